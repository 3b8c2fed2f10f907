/*
 * Shows a bottom-anchored, full-screen dialog with a vertical list of recommendation rows and a
 * cancel control. The constructor inflates the layout, binds the views and attaches a
 * RecommendAdapter. onCreate then sizes the window to the display and hides the empty view. The
 * cancel text, the outer area and every list row all lead to dismiss; rows do so because each
 * holder is given the dialog itself as its click listener.
 */
package com.galvinia.mobileen.ui.activity.news;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.widget.EmptyView;

public class DialogNewsDetailAudioRecommend extends Dialog implements View.OnClickListener {

    Context context;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.rv_data)
    RecyclerView recyclerView;

    RecommendAdapter adapter;

    public DialogNewsDetailAudioRecommend(Context context) {
        super(context, R.style.bottom_dialog);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.context = context;
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // inside it and fails on any missing id.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_news_detail_audio_recommend, null));
        ButterKnife.bind(this, this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);


        // A LinearLayoutManager with default settings lays the rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecommendAdapter(context);

        recyclerView.setAdapter(adapter);

    }

    /**
     * Reached through row clicks, since RecommendViewHolder registers the dialog as each item's
     * listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }


    @OnClick({R.id.tv_cancel, R.id.v_outer})
    public void onClickCancel(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The size comes from the display metrics, so the dialog covers the whole screen width and
        // height and is anchored to the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = getContext().getResources().getDisplayMetrics().heightPixels;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        // Hidden on creation; nothing in this class shows it again.
        emptyView.setVisibility(View.GONE);
    }


    class RecommendAdapter extends RecyclerView.Adapter<RecommendViewHolder> {

        LayoutInflater inflater;

        public RecommendAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            LogUtil.logString("getItemCount");
            return 20;
        }

        @Override
        public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LogUtil.logString("onCreateViewHolder");
            return new RecommendViewHolder(DialogNewsDetailAudioRecommend.this, inflater.inflate(R.layout.itme_dialog_news_detail_audio_recommend, null, false));
        }

        @Override
        public void onBindViewHolder(RecommendViewHolder holder, int position) {

        }
    }


    class RecommendViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView title;
        TextView subtitle;

        /**
         * The listener is attached to the whole row view. The three child views are looked up once
         * here by id and kept for later binding.
         */
        public RecommendViewHolder(View.OnClickListener clickListener, View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
            layout = (LinearLayout) itemView.findViewById(R.id.ll);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_title_sub);
        }
    }
}
