/*
 * Shows a list of strings in a white drop-down popup below an anchor view, and passes item taps to
 * a listener the caller supplies. setItems must be called before showAsDropDown, because the popup
 * will not open without an adapter.
 */
package com.galvinia.mobileen.comm.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.adapter.popup.PopupListAdapter;

import java.util.List;

public class ListPopup extends PopupWindow {

    private ListView listView;
    /**
     * Kept only so that setItems can build the adapter later.
     */
    private Context context;

    public ListPopup(Context context) {
        super(context);
        this.context = context;
        setupListView(context);
    }

    private void setupListView(Context context) {
        listView = new ListView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);
        // A zero cache color hint is transparent, so rows keep the white popup background behind
        // them while scrolling.
        listView.setCacheColorHint(0);
        listView.setDivider(ContextCompat.getDrawable(context, R.drawable.horizontal_divider));
        listView.setDividerHeight(1);
        setContentView(listView);
        // Outside-touchable with a background set and focus enabled lets a tap outside the popup
        // close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setTouchable(true);
        setFocusable(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.listView.setOnItemClickListener(onItemClickListener);

    }

    public void setItems(List<String> items) {
        // Each call builds a new adapter, replacing any earlier item list.
        PopupListAdapter adapter = new PopupListAdapter(context, items);
        listView.setAdapter(adapter);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Nothing opens when no items were set or when there is exactly one item. Only this
        // single-argument overload is guarded.
        if (listView.getAdapter() == null || 1 == listView.getAdapter().getCount()) {
            return;
        }
        super.showAsDropDown(anchor);
    }

}
