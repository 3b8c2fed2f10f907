/*
 * Callback delivering a chosen path together with its adapter position.
 */
package com.galvinia.mobileen.comm.widget.listener;

public interface OnPathSelectedListener {

    void onPathSelected(String path, int adapterPosition);
}
