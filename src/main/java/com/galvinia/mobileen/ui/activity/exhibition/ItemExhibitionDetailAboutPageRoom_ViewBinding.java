/*
 * Connects ItemExhibitionDetailAboutPageRoom to its layout. It binds siv and listView, and routes
 * clicks on both the image and the room row to onClickImage. Each click goes through a
 * DebouncingOnClickListener, which ignores clicks arriving before the next frame after a handled
 * one. The clicked views are kept so that unbind can remove their listeners as well as clear the
 * fields.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.ui.view.ExpandedListView;

public class ItemExhibitionDetailAboutPageRoom_ViewBinding implements Unbinder {
    private ItemExhibitionDetailAboutPageRoom target;

    /**
     * Kept only so unbind can detach this view's click listener.
     */
    private View sivView;
    private View roomRowView;

    public ItemExhibitionDetailAboutPageRoom_ViewBinding(final ItemExhibitionDetailAboutPageRoom target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.siv_room, "field 'siv' and method 'onClickImage'");
        target.siv = Utils.castView(view, R.id.siv_room, "field 'siv'", ScaleImageView.class);
        sivView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickImage(clicked);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.elv_room, "field 'listView'", ExpandedListView.class);
        view = Utils.findRequiredView(source, R.id.rl_room, "method 'onClickImage'");
        roomRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickImage(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ItemExhibitionDetailAboutPageRoom target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.siv = null;
        target.listView = null;

        // Listeners are removed so these views no longer call into the detached target.
        sivView.setOnClickListener(null);
        sivView = null;
        roomRowView.setOnClickListener(null);
        roomRowView = null;
    }
}
