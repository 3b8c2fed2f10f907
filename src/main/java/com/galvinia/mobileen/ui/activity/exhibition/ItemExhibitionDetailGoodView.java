/*
 * Holds the good view section of an exhibition page: ten image views and a more link, all bound
 * from its layout by annotation. Nothing here loads the images. The only action is the more link,
 * which opens the exhibition square with type 2 in its extras.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.ui.base.BaseView;

/**
 * 展会 好景
 */

public class ItemExhibitionDetailGoodView extends BaseView<Object> implements View.OnClickListener {
    @BindView(R.id.good_view_long_iv)
    ImageView longIv;
    @BindView(R.id.good_view_iv1)
    ImageView imageView1;
    @BindView(R.id.good_view_iv2)
    ImageView imageView2;
    @BindView(R.id.good_view_long_iv1)
    ImageView longIv1;
    @BindView(R.id.good_view_iv3)
    ImageView imageView3;
    @BindView(R.id.good_view_iv4)
    ImageView imageView4;
    @BindView(R.id.good_view_long_iv2)
    ImageView longIv2;
    @BindView(R.id.good_view_iv5)
    ImageView imageView5;
    @BindView(R.id.good_view_iv6)
    ImageView imageView6;
    @BindView(R.id.good_view_long_iv3)
    ImageView longIv3;
    @BindView(R.id.good_view_more)
    TextView goodViewMore;

    /**
     * Protected, so only subclasses or classes in this package can build it.
     */
    protected ItemExhibitionDetailGoodView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibition_detail_good_view;
    }


    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.good_view_more)
    public void OnClickMore(View view) {
        // Type 2 is the only extra; no exhibition id is sent, so this view needs no bound data
        // before a click.
        Bundle bundle=new Bundle();
        bundle.putInt("type",2);
        ActivityNavigator.startActivityWithExtras((Activity)context,ActivityExhibitionSquare.class,bundle);
    }
}
