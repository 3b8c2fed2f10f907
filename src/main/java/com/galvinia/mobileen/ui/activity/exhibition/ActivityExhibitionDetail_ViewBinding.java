/*
 * Connects an ActivityExhibitionDetail to the views of its inflated layout. The constructor looks
 * up each required view by id and stores typed references in the activity's fields. It also
 * attaches debounced click listeners that forward to the activity's handler methods. Views that
 * only carry a handler are kept in this object's own fields so that unbind() can detach their
 * listeners later. unbind() must run once, after construction: it clears the activity's view
 * fields, removes every listener set here, and throws on a second call.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class ActivityExhibitionDetail_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set in the constructor and set to null by unbind(), which uses
     * that null to detect a repeated call.
     */
    private ActivityExhibitionDetail target;
    /**
     * Each clickable view is kept only so unbind() can remove the listener attached to it. Each
     * one is non-null from construction until unbind().
     */
    private View favoriteView;
    private View shareView;
    private View navView;
    private View backView;
    private View backTopView;
    private View moreView;
    private View meShareView;
    private View commentView;

    /**
     * If an id is missing from view, Utils.findRequiredView throws an IllegalStateException whose
     * message includes the description string. A layout change that drops one of these ids
     * therefore fails here, at bind time, rather than later with a null field.
     */
    public ActivityExhibitionDetail_ViewBinding(final ActivityExhibitionDetail activityExhibitionDetail, View view) {
        this.target = activityExhibitionDetail;
        activityExhibitionDetail.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        activityExhibitionDetail.linearLayoutCompat = Utils.findRequiredViewAsType(view, R.id.llc_container, "field 'linearLayoutCompat'", LinearLayout.class);
        activityExhibitionDetail.rlHeaderView = Utils.findRequiredViewAsType(view, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
        // The favorite button is looked up once and used twice: it is cast to TextView for the
        // btnFavorite field, and it is given the click listener.
        View view2 = Utils.findRequiredView(view, R.id.btn_favorite, "field 'btnFavorite' and method 'onClickFavorite'");
        activityExhibitionDetail.btnFavorite = Utils.castView(view2, R.id.btn_favorite, "field 'btnFavorite'", TextView.class);
        this.favoriteView = view2;
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled, so a fast double tap calls onClickFavorite once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activityExhibitionDetail.onClickFavorite(view);
            }
        });
        View iconFontView2 = Utils.findRequiredView(view, R.id.btn_share, "field 'btnShare' and method 'onClickShare'");
        activityExhibitionDetail.btnShare = Utils.castView(iconFontView2, R.id.btn_share, "field 'btnShare'", TextView.class);
        this.shareView = iconFontView2;
        iconFontView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activityExhibitionDetail.onClickShare(view);
            }
        });
        activityExhibitionDetail.tvCommentNum = Utils.findRequiredViewAsType(view, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        // Both btn_nav here and btn_back below route to onClickBack, so the two controls behave
        // the same.
        View view3 = Utils.findRequiredView(view, R.id.btn_nav, "field 'btnNav' and method 'onClickBack'");
        activityExhibitionDetail.btnNav = Utils.castView(view3, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
        this.navView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activityExhibitionDetail.onClickBack(view);
            }
        });
        // btn_back has no field in the activity; only its listener is bound.
        View view4 = Utils.findRequiredView(view, R.id.btn_back, "method 'onClickBack'");
        this.backView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activityExhibitionDetail.onClickBack(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.iv_back_top, "method 'onClickBackTop'");
        this.backTopView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activityExhibitionDetail.onClickBackTop(view);
            }
        });
        View iconFontView = Utils.findRequiredView(view, R.id.iv_me_more, "method 'onClickMore'");
        this.moreView = iconFontView;
        iconFontView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activityExhibitionDetail.onClickMore(view);
            }
        });
        // iv_me_share shares onClickShare with btn_share, so both share controls run the same
        // handler.
        View view6 = Utils.findRequiredView(view, R.id.iv_me_share, "method 'onClickShare'");
        this.meShareView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activityExhibitionDetail.onClickShare(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.rl_comment, "method 'onClickAllComment'");
        this.commentView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activityExhibitionDetail.onClickAllComment(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and then nulling it makes a second unbind() fail fast with
        // IllegalStateException instead of touching views that are already released.
        ActivityExhibitionDetail activityExhibitionDetail = this.target;
        if (activityExhibitionDetail == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activityExhibitionDetail.scrollView = null;
            activityExhibitionDetail.linearLayoutCompat = null;
            activityExhibitionDetail.rlHeaderView = null;
            activityExhibitionDetail.btnFavorite = null;
            activityExhibitionDetail.btnShare = null;
            activityExhibitionDetail.tvCommentNum = null;
            activityExhibitionDetail.btnNav = null;
            // Listeners are removed before the view references are dropped. Each anonymous
            // listener captures the activity, so detaching it removes that reference from the
            // view.
            this.favoriteView.setOnClickListener(null);
            this.favoriteView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.navView.setOnClickListener(null);
            this.navView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.backTopView.setOnClickListener(null);
            this.backTopView = null;
            this.moreView.setOnClickListener(null);
            this.moreView = null;
            this.meShareView.setOnClickListener(null);
            this.meShareView = null;
            this.commentView.setOnClickListener(null);
            this.commentView = null;
        }
    }
}
