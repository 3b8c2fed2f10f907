/*
 * Adds a view to a ListView's parent and makes it the list's empty-state view.
 */
package com.galvinia.mobileen.comm.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ViewUtils {

    public static void setEmptyView(ListView listView, View v) {
        ((ViewGroup) listView.getParent()).addView(v);
        listView.setEmptyView(v);
    }
}
