/*
 * Finds the five required views of a booking category row (logo image, title, subtitle, counts
 * text and subscribe icon) in the row view and assigns them to the VH fields. unbind clears them
 * again. A missing id makes construction throw.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class BookingAdapterCategory$VH_ViewBinding implements Unbinder {

    private BookingAdapterCategory.VH target;

    public BookingAdapterCategory$VH_ViewBinding(BookingAdapterCategory.VH target, View source) {
        this.target = target;
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitlSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitlSub'", TextView.class);
        target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
        target.ivBooking = Utils.findRequiredViewAsType(source, R.id.iv_booking, "field 'ivBooking'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookingAdapterCategory.VH target = this.target;
        // Because target is nulled below, a second unbind throws rather than succeeding silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tvTitle = null;
        target.tvTitlSub = null;
        target.tvBooking = null;
        target.ivBooking = null;
    }
}
