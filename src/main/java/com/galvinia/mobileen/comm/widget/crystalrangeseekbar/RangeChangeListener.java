/*
 * Callback reporting a view's newly chosen minimum and maximum values.
 */
package com.galvinia.mobileen.comm.widget.crystalrangeseekbar;

import android.view.View;

public interface RangeChangeListener {
    void onRangeChanged(View view, double min, double max);
}
