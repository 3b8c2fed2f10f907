/*
 * Callback signalling when a load starts and when it ends.
 */
package com.galvinia.mobileen.comm.widget.listener;

public interface OnLoadStateListener {

    void onLoadStart();

    void onLoadEnd();
}
