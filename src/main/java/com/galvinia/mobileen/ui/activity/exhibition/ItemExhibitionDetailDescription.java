/*
 * Shows an exhibition's description text and a button that opens the exhibition's website in
 * H5Activity, shown only when the exhibition's websiteDisplay flag is set. bindData must run
 * before the button is tapped, because the click reads detail.website.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.ui.activity.H5Activity;
import com.galvinia.mobileen.ui.base.BaseView;

/**
 * 展会介绍
 */

public class ItemExhibitionDetailDescription extends BaseView<Object> {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.btn)
    Button btn;

    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailDescription(Context context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    public void bindData(ExhibitionDetailEntity detail) {
        this.detail = detail;
        tv.setText(detail.statement);
        // GONE rather than INVISIBLE, so a hidden button takes no space.
        btn.setVisibility(detail.websiteDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_description;
    }

    @OnClick(R.id.btn)
    public void onClickWebside(View view) {
        Bundle bundle = new Bundle();
        // Besides the URL, the extras carry an image resource and a notice text for the H5 screen.
        bundle.putString("h5Url", detail.website);
        bundle.putInt("imageRes", R.mipmap.bg_empty_explore);
        bundle.putString("text", "Relevant information is not available yet.\nTry again later.");
        ActivityNavigator.startActivityWithExtras((Activity) context, H5Activity.class, bundle);
    }
}
