/*
 * Declares one callback, reloadData, that takes no arguments and returns nothing.
 */
package com.galvinia.mobileen.ui.activity.mine;

public interface DataLoadable {

    void reloadData();
}
