/*
 * Declares what MeFragment and MineFragment provide: showing a message, switching content, and
 * sharing.
 */
package com.galvinia.mobileen.ui.activity.mine;

public interface MineView {

    void showMessage(String message);

    void toggleContent();

    void share();

}
