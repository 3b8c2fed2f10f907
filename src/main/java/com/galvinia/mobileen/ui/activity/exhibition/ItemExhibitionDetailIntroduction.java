/*
 * Shows an exhibition's introduction as formatted text, and opens ActivityShowInfoMore with the
 * raw intro when the expand area is tapped. setDetail must run before any tap, because the click
 * handler reads detail.intro.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobileen.ui.base.BaseView;

/**
 * 展会的简介介绍
 */
public class ItemExhibitionDetailIntroduction extends BaseView<Object> {

    @BindView(R.id.tv_description)
    TextView tvDescription;

    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailIntroduction(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_introduction;
    }

    @Override
    public void initViews() {
    }

    /**
     * Keeps detail for the click handler. The intro is passed through StringHelper.toSpanned
     * before it is displayed.
     */
    public void setDetail(ExhibitionDetailEntity detail){
        this.detail = detail;
        tvDescription.setText(StringHelper.toSpanned(this.detail.intro));
    }

    @OnClick(R.id.ll_expand)
    public void onClickExpand(View view){
        Intent intent = new Intent(context, ActivityShowInfoMore.class);
        // The unformatted intro is sent under the key "imageType", so the opened activity must
        // read it by that key.
        intent.putExtra("imageType", detail.intro);
        context.startActivity(intent);
    }

}
