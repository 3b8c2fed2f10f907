/*
 * Stand-in for the OpenInstall Android SDK (com.fm.openinstall): the wake-up callback of
 * getWakeUp (a_2.a(Intent, ...)). The app passes a lambda and never names this type.
 */
package com.fm.openinstall.g;

public interface AppWakeUpListener {
    /**
     * @param appData the wake-up parameters
     * @param error   why they could not be read; null on success
     */
    void onWakeUpFinish(com.fm.openinstall.h.a_2 appData, String error);
}
