/*
 * Callback for a changed index and for a reset notice.
 */
package com.galvinia.mobileen.comm.widget.listener;

public interface OnIndexChangedListener {

    void onIndexChanged(int index);

    void onReset();
}
