/*
 * Adds a banner header to the inherited news list and keeps the header's date current. initHeader
 * creates the HomeHeaderVM and attaches its view to the AppRecyclerView. showBanners then either
 * keeps that header and fills it, or removes it. A DateChangeReceiver registered in onCreate and
 * unregistered in onDestroy calls updateDate on the header. showBanners dereferences headerVm, so
 * initHeader must run before it.
 */
package com.galvinia.mobileen.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.response.NewsResponse;
import com.galvinia.mobileen.comm.receiver.DateChangeReceiver;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.ui.activity.design.DesignNewsFragment;

public class HomeFragment extends DesignNewsFragment {
    private HomeHeaderVM headerVm;

    private DateChangeReceiver dateChangeReceiver;

    @Override
    public void showBanners(final NewsResponse newsListResponse) {
        // When the response has no banners (as judged by ListUtils), the header is removed by
        // passing null. Otherwise the same header view is reattached before its data is set, which
        // also restores a header removed by an earlier call.
        if (ListUtils.isNotEmpty(newsListResponse.banners)) {
            ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(headerVm.getRootView());
            headerVm.setData(newsListResponse);
        } else {
            ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(null);
        }
    }

    @Override
    public void initHeader() {
        headerVm = new HomeHeaderVM(getActivity(), R.mipmap.ic_news_type_home);
        ((AppRecyclerView) pullRefreshView.refreshableView).setHeaderView(headerVm.getRootView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headerVm is only assigned in initHeader, so the receiver built here can fire before a
        // header exists; the null check skips the update in that case.
        dateChangeReceiver = new DateChangeReceiver(() -> {
            if (headerVm != null) {
                headerVm.updateDate();
            }
        });
        DateChangeReceiver.register(getActivity(), dateChangeReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver object, using the host activity that onCreate registered
        // it with.
        DateChangeReceiver.unregister(getActivity(), dateChangeReceiver);
    }
}
