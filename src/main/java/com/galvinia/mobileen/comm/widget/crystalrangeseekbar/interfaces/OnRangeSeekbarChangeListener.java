package com.galvinia.mobileen.comm.widget.crystalrangeseekbar.interfaces;

/**
 * Receives the selected lower and upper values of a CrystalRangeSeekbar, boxed in the type its
 * data type names.
 */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
