/*
 * Shows a news list whose first load waits for a local broadcast and then happens once, with a
 * banner header above the list. initHeader builds the header, attaches it to the list and
 * registers this fragment for the broadcast action. onReceiveDalvoRoBroadcast does the first load
 * and sets loaded, which opens the gate in loadInsertedNews for later refreshes. showBanners
 * attaches or removes the header depending on whether the response has banners. onDestroy
 * unregisters the receiver.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.response.NewsResponse;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.ui.activity.design.DesignNewsFragment;
import com.galvinia.mobileen.ui.activity.home.HomeHeaderVM;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class BidNewsFragment extends DesignNewsFragment implements DalvoRoBroadcastManager.Receiver<Object> {

    // 收到广播之前不加载新闻
    private boolean loaded = false;
    private HomeHeaderVM headerVM;

    @Override
    public void showBanners(NewsResponse newsResponse) {
        // With at least one banner the header is attached again and filled; with none it is
        // removed, so no empty banner area is shown.
        if (ListUtils.isNotEmpty(newsResponse.banners)) {
            ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(headerVM.getRootView());
            headerVM.setData(newsResponse);
        } else {
            ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(null);
        }
    }

    @Override
    protected void loadInsertedNews(RefreshMode refreshMode) {
        // Until the broadcast arrives, refresh requests do nothing, so the list stays empty rather
        // than loading early.
        if (loaded) {
            super.loadInsertedNews(refreshMode);
        }
    }

    @Override
    public void initHeader() {
        headerVM = new HomeHeaderVM(getActivity(), R.mipmap.ic_news_type_exhibition);
        ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(headerVM.getRootView());
        // The first broadcast on this action string starts loading; it is unregistered again in
        // onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.FragmentBidNews");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        if (!loaded) {
            // This calls the parent method directly, because this class's own loadInsertedNews
            // would still return early while loaded is false.
            super.loadInsertedNews(RefreshMode.NORMAL);
            loaded = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // API 21 and 22 get the half colour from resources; all other versions get white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            delegate.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_half));
        } else {
            delegate.setStatusBarColor(Color.WHITE);
        }
    }
}
