/*
 * Shows a block of HTML text, taken from the intent's "imageType" extra, in a TextView under a
 * toolbar. Its links can be tapped, and the layout's web view is hidden.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.widget.AppWebView;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class ActivityShowInfoMore extends BaseActivity {

    @BindView(R.id.web_tv)
    TextView webTV;

    private  String infoText;

    private String url = "https://www.exhibition-app.example/exhibition/route.html?id=%s";
    @BindView(R.id.webView)
    AppWebView appWebView;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_show_info_more;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_exhibition_info;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void loadData() {
        infoText = getIntent().getStringExtra("imageType");
        // Html.fromHtml turns tags into styled spans, and without LinkMovementMethod on the next
        // line the links would display but not respond to taps.
        webTV.setText(Html.fromHtml(infoText));
        webTV.setMovementMethod(LinkMovementMethod.getInstance());
        webTV.setVisibility(View.VISIBLE);
        // The web view is hidden so that only the text view is visible.
        appWebView.setVisibility(View.GONE);
    }
    @OnClick(R.id.btn_back)
    public void onClickBack(View view) {
        finish();
    }



    @Override
    public int getToolbarIconRes() {
        return R.mipmap.global_show_info;
    }
}
