/*
 * Callback contract that receives the integer position of a selected page.
 */
package com.galvinia.mobileen.comm.widget.viewPager.listener;

public interface PageSelectedListener {
    void onPageSelected(int position);
}
