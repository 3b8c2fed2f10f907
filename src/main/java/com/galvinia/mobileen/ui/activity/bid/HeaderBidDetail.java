/*
 * A header view that inflates header_bid_detail and binds its web view. initViews does nothing, so
 * the web view is left as the layout inflates it, and the constructor passes null to BaseView.
 */
package com.galvinia.mobileen.ui.activity.bid;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.galvinia.mobileen.entity.news.NewsEntity;
import com.galvinia.mobileen.ui.base.BaseView;

public class HeaderBidDetail extends BaseView<NewsEntity> {

    protected HeaderBidDetail() {
        super(null);
    }
    @BindView(R.id.appWebView)
    AppWebView webView;

    @Override
    public void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_bid_detail;
    }

}
