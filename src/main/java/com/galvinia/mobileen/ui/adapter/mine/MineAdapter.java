/*
 * Lists the entries of the "mine" screen and decides what tapping a row does. A tap first checks
 * the mode given at construction. In mode 1 it passes a route string to the MineView callback,
 * using the recruiter routes while multi-select is on and the personal routes otherwise. In any
 * other mode it opens an activity. In both cases the row's position picks the target, and
 * positions without a case do nothing.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.entity.mine.MineEntity;
import com.galvinia.mobileen.ui.activity.comment.UserCommentManagerActivity;
import com.galvinia.mobileen.ui.activity.mine.ActivityAbout;
import com.galvinia.mobileen.ui.activity.mine.ActivityBooking;
import com.galvinia.mobileen.ui.activity.mine.ActivityContribute;
import com.galvinia.mobileen.ui.activity.mine.FavoriteActivity;
import com.galvinia.mobileen.ui.activity.mine.MineView;
import com.galvinia.mobileen.ui.adapter.HeaderFooterAdapter;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;

import java.util.List;

public class MineAdapter extends HeaderFooterAdapter<MineEntity> {

    /**
     * Fixed at construction: 1 selects route-string navigation, and any other value opens
     * activities.
     */
    private int editMode;

    private MineView navigator;
    /**
     * Set by setEditMode and read only when editMode is 1.
     */
    private boolean multiSelect;

    public MineAdapter(List<MineEntity> data, Context context, int editMode, MineView view) {
        super(data, context);
        this.editMode = editMode;
        this.navigator = view;
    }

    public void setEditMode(boolean select) {
        multiSelect = select;
    }

    @Override
    protected ItemViewHolder createItemHolder() {
        return new VH(inflater.inflate(R.layout.item_mine, null), context);
    }

    public class VH extends ItemViewHolder<MineEntity> {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public VH(View view, Context context) {
            super(view, context);
            // The mode is checked when the row is tapped, so a later setEditMode call changes the
            // next tap without rebinding the row.
            view.setOnClickListener(v -> {
                if (editMode == 1) {
                    navigateMine();
                    return;
                }
                openPage();
            });
        }

        private void navigateMine() {

            if (multiSelect) {
                navigateRecruit();
                return;
            }

            // Example: with editMode 1 and multiSelect false, the row at position 3 sends
            // "/my/collectJob"; with multiSelect true, the same row sends "/recruit/gongsi".
            switch (getPosition()) {
                case 1:
                    navigator.showMessage("/my/resumeEdit");
                    return;
                case 2:
                    navigator.showMessage("/my/applyRecord");
                    return;
                case 3:
                    navigator.showMessage("/my/collectJob");
                    return;
                case 4:
                    navigator.showMessage("/my/jobSub");
                    return;
                case 5:
                    navigator.showMessage("/my/setAccount/PrivacySet");
                    return;
            }
        }

        private void navigateRecruit() {
            // Only positions 1 to 4 have a recruiter route; position 5 and any other position do
            // nothing here.
            switch (getPosition()) {
                case 1:
                    navigator.showMessage("/recruit/jobManage/onlineJob");
                    return;
                case 2:
                    navigator.showMessage("/recruit/recruitManage");
                    return;
                case 3:
                    navigator.showMessage("/recruit/gongsi");
                    return;
                case 4:
                    navigator.showMessage("/recruit/setAccount");
            }
        }

        private void openActivity(Class<? extends Activity> clazz) {
            // The holder's context is cast to Activity, so the adapter must be built with an
            // Activity context.
            ActivityNavigator.startActivity((Activity) context, clazz);
        }

        private void openPage() {
            Class<? extends Activity> clazz = null;
            // Example: with editMode 0, tapping position 2 opens FavoriteActivity; a position
            // without a case leaves clazz null and nothing starts.
            switch (getPosition()) {
                case 1:
                    clazz = ActivityAbout.class;
                    break;
                case 2:
                    clazz = FavoriteActivity.class;
                    break;
                case 3:
                    clazz = ActivityBooking.class;
                    break;
                case 4:
                    clazz = UserCommentManagerActivity.class;
                    break;
                case 5:
                    clazz = ActivityContribute.class;
                    break;
            }
            if (clazz != null) openActivity(clazz);
        }

        @Override
        public void bindData() {
            super.bindData();
            tvTitle.setText(data.name);
            // The icon is looked up by name among the mipmap resources at runtime, so data.icon
            // must be the exact name of a mipmap in this package.
            Drawable drawable = ContextCompat.getDrawable(context, context.getResources().getIdentifier(data.icon, "mipmap", context.getPackageName()));
            // setCompoundDrawables draws each drawable within its own bounds, so both icons get
            // their intrinsic size here; without this their bounds would be empty and they would
            // not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Drawable rightArrow = ContextCompat.getDrawable(context, R.mipmap.ic_arrow_right);
            rightArrow.setBounds(0, 0, rightArrow.getIntrinsicWidth(), rightArrow.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(drawable, null, rightArrow, null);
        }
    }


}
