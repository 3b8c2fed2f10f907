/*
 * Page contract: show title, message and hint text, set a page index, and report storage path and
 * current URL.
 */
package com.galvinia.mobileen.ui;

import com.galvinia.mobileen.comm.utils.AppStorage;

public interface PageView {

        public void showTitle(String title);
        public void showMessage(String msg);

        public void showHint(String hint);

        public AppStorage.StoragePath getDeviceInfo();
        public void setPageIndex(int index);

        public String getCurrentUrl();
}
