/*
 * Shows the about section of an exhibition detail. setDetail places a room subview in the
 * container and toggles a divider. Five tap targets open ActivityExhibitionSquare with the
 * exhibition id and a type of 0, 1 or 2. The click handlers read detail.id, so setDetail must have
 * received a non-null detail before any tap.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.ui.base.BaseView;

public class ItemExhibitionDetailAbout extends BaseView<Object> {


    @BindView(R.id.fl_container)
    FrameLayout container;
    ItemExhibitionDetailAboutPageRoom roomView;
    @BindView(R.id.v_divider)
    View vDivider;

    public ItemExhibitionDetailAbout(Context context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    public void setDetail(ExhibitionDetailEntity detail) {
        this.detail = detail;
        // A null detail is stored, but nothing is built, so the container stays empty.
        if (detail == null) return;
        roomView = new ItemExhibitionDetailAboutPageRoom(context);
        container.addView(roomView.getRootView());
        roomView.setDetail(detail);
        // The divider shows when any one of visitor, company or area is empty, and hides only when
        // all three have text.
        vDivider.setVisibility(TextUtils.isEmpty(detail.visitor) || TextUtils.isEmpty(detail.company) || TextUtils.isEmpty(detail.area) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_about;

    }

    ExhibitionDetailEntity detail;

    /**
     * Both the section title and the expand row open type 0.
     */
    @OnClick({R.id.tv_title0, R.id.ll_expand})
    public void onClickSquare(View v) {
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        extras.putString("exhibitionId", detail.id);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionSquare.class, extras);
    }

    @OnClick(R.id.tv_title1)
    public void onClickBusiness(View v) {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putString("exhibitionId", detail.id);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionSquare.class, extras);
    }

    @OnClick(R.id.tv_title2)
    public void onClickMarchant(View v) {
        Bundle extras = new Bundle();
        extras.putInt("type", 2);
        extras.putString("exhibitionId", detail.id);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionSquare.class, extras);
    }
    @OnClick(R.id.ll_search)
    public void onClickMarchantSearch(View v) {
        Bundle extras = new Bundle();
        extras.putInt("type", 2);
        // Same destination and type 2 as onClickMarchant, plus showKeyboard set to 1.
        extras.putInt("showKeyboard",1);
        extras.putString("exhibitionId", detail.id);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionSquare.class, extras);
    }
}
