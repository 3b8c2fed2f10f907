/*
 * Contract a page implements so that PageDelegate can build its toolbar and content, hold back
 * loading until login, and pass reload, back and permission events back to it.
 */
package com.galvinia.mobileen.ui.activity;

import com.galvinia.mobileen.ui.MenuButton;

public interface BasePageView {

    int getContentLayoutId();

    int getToolbarIconRes();

    int getTitleRes();

    MenuButton[] getMenuItems();

    boolean hasToolbar();

    int getToolbarLayoutId();

    void initViews();

    void loadData();

    void onLoggedIn();

    void popBack();

    void onLoginCancelled();

    boolean needLogin();

    void onReload();

    void onPermissionDenied(int requestCode);

    void onPermissionGranted(int requestCode);
}
