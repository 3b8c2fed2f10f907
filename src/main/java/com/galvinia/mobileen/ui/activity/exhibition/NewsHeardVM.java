/*
 * A header view that shows one image taken from a URL string, with getLayoutId supplying its
 * layout.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.ui.base.BaseView;

public class NewsHeardVM extends BaseView<String> {

    @BindView(R.id.top_iv)
    ImageView topIv;

    public NewsHeardVM(Context context) {
        super(context);
    }

    @Override
    public void initViews() {

        // An empty or null URL shows the large placeholder and starts no load; otherwise
        // ImageLoader loads data into topIv using the inherited imageRequest.
        if (TextUtils.isEmpty(data)) {
            topIv.setImageResource(R.drawable.bg_placeholder_large);
        } else {
            ImageLoader.displayUrl(imageRequest, topIv, data);
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_heard_vm;
    }
}
