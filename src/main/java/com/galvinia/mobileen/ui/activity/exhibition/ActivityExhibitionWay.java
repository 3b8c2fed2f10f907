/*
 * Shows a route screen whose only control is a back button. On Lollipop and later it makes the
 * status bar transparent and pushes the button below it. On API 21 and 22 only, it also adds a
 * fully transparent, status-bar-high view to the header, which is kept in statusBarView.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.StatusBarUtils;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class ActivityExhibitionWay extends BaseActivity {
    @BindView(R.id.btn_nav)
    ImageButton btnNav;

    private View statusBarView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_way;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        super.initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Once the status bar is transparent, content draws under it, so the button needs room
            // for the bar's height.
            swipeHelper.setStatusBarColor(Color.TRANSPARENT);

            // 距顶部的间距
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btnNav
                    .getLayoutParams();
            // The margin is 7 dp plus the status bar height; at density 3 with a 72 px bar, that
            // is 21+72=93 px. btnNav's parent must be a FrameLayout, or the cast above throws.
            layoutParams.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 7,
                    getResources().getDisplayMetrics())
                    + StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(layoutParams);
        }

        // This block covers only API 21 and 22; from M onward nothing is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (statusBarHeight)));
            statusBarView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this,R.color.color_half));

            // The view has the color_half background but starts with alpha 0, so at first it takes
            // up the status bar's space without being seen.
            ViewCompat.setAlpha(statusBarView, 0f);
            // The layout must contain a FrameLayout with id fl_header_view, or this cast throws.
            FrameLayout flHead = (FrameLayout) findViewById(R.id.fl_header_view);
            flHead.addView(statusBarView);
        }
    }

    @OnClick({R.id.btn_nav})
    public void onClickBack(View view) {
        finish();
    }

}
