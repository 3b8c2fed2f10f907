/*
 * Wires VHExhibitionFourImage's fields to views found by id in the row, routes taps on the delete
 * label to onClickDelete, and undoes both in unbind. Typed fields are looked up with
 * findRequiredViewAsType. The delete view is looked up once and then cast, so one View serves both
 * the field and the click listener. unbind clears the target reference first, so a repeated call
 * throws IllegalStateException.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VHExhibitionFourImage_ViewBinding implements Unbinder {
    private VHExhibitionFourImage target;

    /**
     * Held apart from target.tvDelete so that unbind can still detach the click listener after the
     * holder's fields are nulled.
     */
    private View deleteView;

    public VHExhibitionFourImage_ViewBinding(final VHExhibitionFourImage target, View source) {
        this.target = target;

        View view;
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'circleImageView'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.glImage = Utils.findRequiredViewAsType(source, R.id.gl_image, "field 'glImage'", GridLayout.class);
        target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
        target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", ImageView.class);
        target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'ivImage3'", ImageView.class);
        target.ivImage4 = Utils.findRequiredViewAsType(source, R.id.iv_image4, "field 'ivImage4'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvIsPrivate = Utils.findRequiredViewAsType(source, R.id.tv_is_private, "field 'tvIsPrivate'", TextView.class);
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickDelete'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        deleteView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
        // re-enable post, so a fast double tap reaches onClickDelete once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete(v);
            }
        });
        // vDivider is declared as a plain View, so no type check is needed.
        target.vDivider = Utils.findRequiredView(source, R.id.aa_line1, "field 'vDivider'");
    }

    @Override
    public void unbind() {
        VHExhibitionFourImage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleImageView = null;
        target.tvName = null;
        target.tvContent = null;
        target.glImage = null;
        target.ivImage1 = null;
        target.ivImage2 = null;
        target.ivImage3 = null;
        target.ivImage4 = null;
        target.tvDate = null;
        target.tvIsPrivate = null;
        target.tvDelete = null;
        target.vDivider = null;

        // Removing the listener ends the reference from the view back to the target held by the
        // anonymous listener.
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
