/*
 * A filter panel that lists the options for one of four tabs, chosen by tabType: 0 group, 1 type,
 * 2 area, 3 date. It is registered for a load-data broadcast while attached, and a broadcast
 * carrying its tabType calls loadData, which fetches that tab's list only while the list is empty.
 * The shared adapter reads whichever list tabType selects. Tapping a row stores the row's entity
 * as selectedItem, and sendSelection broadcasts the tab, the key and that item's id and name.
 */
package com.galvinia.mobileen.ui.activity.bid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.bid.BidApiService;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.entity.bid.BidCity;
import com.galvinia.mobileen.entity.bid.BidDate;
import com.galvinia.mobileen.entity.bid.BidType;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @fuction 搜索界面，主要有4种搜索
 *
 */
public class ViewBidSearchPage extends LinearLayout implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver {

    /**
     * Any value above 3 is treated as the date tab by the adapter and by sendSelection, but
     * loadData fetches nothing for it.
     */
    int tabType;  // 一级选择项
    /**
     * Holds whichever entity type matches tabType; getView compares it by reference to highlight a
     * row.
     */
    Object selectedItem;    // 选择项的数据
    /**
     * Passed through unchanged in every selection broadcast.
     */
    String key;   // 搜索关键词
    @BindView(R.id.lv_menu)
    ListView lvMenu;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    /**
     * Each list starts empty and is only ever appended to; loadData treats an empty list as not
     * yet loaded.
     */
    List<BidType> groupList = new ArrayList<>();
    List<BidType> typeList = new ArrayList<>();
    List<BidCity> cityList = new ArrayList<>();
    List<BidDate> dateList = new ArrayList<>();
    LayoutInflater inflater;
    BidSearchAdapter adapter;
    LoadingTransformer requestManager;
    /**
     * Taken from ivLoading's drawable, so the layout must give that image an AnimationDrawable.
     */
    AnimationDrawable loadingAnimation;

    public ViewBidSearchPage(Context context, int tabType, String key) {
        super(context);
        this.key = key;
        this.tabType = tabType;
        this.requestManager = LoadingTransformer.create(context);
        // Set here even though the field is declared further down; the receiver methods and
        // sendSelection depend on it.
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        inflater = LayoutInflater.from(context);
        // 解析布局
        View view = inflater.inflate(R.layout.pager_bid_search_pop, null, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 绑定View与数据
        ButterKnife.bind(this, view);
        lvMenu.setAdapter(adapter = new BidSearchAdapter());
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        // Broadcast registration follows attach and detach, handled in the listener methods below.
        addOnAttachStateChangeListener(this);
    }

    /**
     * 根据类型加载数据
     */
    void loadData() {
        // Each tab's list is fetched only while it is empty.
        switch (tabType) {
            // Tab 0 falls through into tab 1, so with both lists empty two requests start. If
            // groupList is filled and typeList empty, only the type request runs, and a filled
            // typeList ends the method.
            case 0:
                if (!ListUtils.isNotEmpty(groupList)) {
                if (!loadingAnimation.isRunning()) {
                    loadingAnimation.start();
                }
                requestManager.applyLoading(LoadingTransformer.LoadingType.NORMAL,
                        ApiClient.getInstance().createService(BidApiService.class).loadBidGroup()).subscribe(new ApiObserver<BidType>() {
                    @Override
                    protected void onResponse(Response<BidType> response) {
                        // Every reply stops the animation and hides the image, even if a request
                        // started by the fall-through is still pending.
                        loadingAnimation.stop();
                        ivLoading.setVisibility(View.GONE);
                        // An empty or missing list leaves the data empty, so the next loadData for
                        // this tab asks again.
                        if (ListUtils.isNotEmpty(response.list)) {
                            groupList.addAll(response.list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                }
                // 继续执行 case 1，同时加载类型数据
            case 1:
                if (ListUtils.isNotEmpty(typeList)) {
                    return;
                }
                if (!loadingAnimation.isRunning()) {
                    loadingAnimation.start();
                }
                requestManager.applyLoading(LoadingTransformer.LoadingType.NORMAL,
                        ApiClient.getInstance().createService(BidApiService.class).loadBidType()).subscribe(new ApiObserver<BidType>() {
                    @Override
                    protected void onResponse(Response<BidType> response) {
                        loadingAnimation.stop();
                        ivLoading.setVisibility(View.GONE);
                        if (ListUtils.isNotEmpty(response.list)) {
                            typeList.addAll(response.list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 2:
                if (ListUtils.isNotEmpty(cityList)) {
                    return;
                }
                if (!loadingAnimation.isRunning()) {
                    loadingAnimation.start();
                }
                requestManager.applyLoading(LoadingTransformer.LoadingType.NORMAL,
                        ApiClient.getInstance().createService(BidApiService.class).loadBidAre()).subscribe(new ApiObserver<BidCity>() {
                    @Override
                    protected void onResponse(Response<BidCity> response) {
                        loadingAnimation.stop();
                        ivLoading.setVisibility(View.GONE);
                        if (ListUtils.isNotEmpty(response.list)) {
                            cityList.addAll(response.list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 3:
                if (ListUtils.isNotEmpty(dateList)) {
                    return;
                }
                if (!loadingAnimation.isRunning()) {
                    loadingAnimation.start();
                }
                requestManager.applyLoading(LoadingTransformer.LoadingType.NORMAL,
                        ApiClient.getInstance().createService(BidApiService.class).loadBidDate()).subscribe(new ApiObserver<BidDate>() {
                    @Override
                    protected void onResponse(Response<BidDate> response) {
                        loadingAnimation.stop();
                        ivLoading.setVisibility(View.GONE);
                        if (ListUtils.isNotEmpty(response.list)) {
                            dateList.addAll(response.list);
                        }
                       adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }


    /**
     * 处理广播 点击了 某类型，加载相应类型的数据
     */
    public void handleBroadcast(Context context, Intent intent, Integer obj) {
        // The Integer is unboxed for the compare, so equal values match. A null payload is
        // ignored.
        if (obj != null) {
            if (obj != tabType) {
                return;
            }
            loadData();
        }
    }

    /**
     * 发送广播通知选择结果
     */
    void sendSelection() {
        // "type" and "key" are always sent, while "left" (the id) and "text" (the name) are added
        // only when an item is selected.
        Bundle value = new Bundle();
        value.putInt("type", tabType);
        value.putString("key", key);
        // The cast matches the list shown for the tab: BidType for 0 and 1, BidCity for 2, and
        // BidDate otherwise.
        if (tabType == 0) {
            if (selectedItem != null) {
                value.putString("left", ((BidType) selectedItem).id);
                value.putString("text", ((BidType) selectedItem).name);
            }
        } else if (tabType == 1) {
            if (selectedItem != null) {
                value.putString("left", ((BidType) selectedItem).id);
                value.putString("text", ((BidType) selectedItem).name);
            }
        } else if (tabType == 2) {
            if (selectedItem != null) {
                value.putString("left", ((BidCity) selectedItem).id);
                value.putString("text", ((BidCity) selectedItem).name);
            }
        } else {
            if (selectedItem != null) {
                value.putString("left", ((BidDate) selectedItem).id);
                value.putString("text", ((BidDate) selectedItem).name);
            }
        }
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_ONCLICK_ITEM", value);
    }

    protected DalvoRoBroadcastManager broadcastManager;

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object obj) {
        // The payload must be an Integer or null, or the cast throws ClassCastException.
        handleBroadcast(context, intent, (Integer) obj);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Registered only while attached, so a detached page ignores load broadcasts.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.bid.ACTION_LOAD_DATA");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        broadcastManager.unregisterReceiver(this);
    }

    /**
     * Reads the list that matches tabType on each call. It stores each row's entity in the view
     * tag R.id.value so the click handler can recover it.
     */
    class BidSearchAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // For example, tabType 2 counts cityList, and any value above 2 counts dateList.
            List right = tabType == 0 ? groupList : tabType == 1 ? typeList : tabType == 2 ? cityList : dateList;
            return right.size();
        }

        @Override
        public Object getItem(int position) {
            // Entities are reached through the row's view tag rather than through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_bind_search, parent, false);
                // The click listener is set once, when a row is created. Recycled rows keep it,
                // and their tag is refreshed below on every getView.
                convertView.setOnClickListener(this);
            }
            TextView tvText = (TextView) convertView.findViewById(R.id.tv);
            String text;
            if (tabType == 0) {
                BidType value = groupList.get(position);
                convertView.setTag(R.id.value, value);
                // The selected row gets a white background and all others are transparent; the
                // reference compare highlights only the same instance.
                tvText.setBackgroundColor(selectedItem == value ? Color.WHITE : Color.TRANSPARENT);
                text = value.name;
            } else if (tabType == 1) {
                BidType value = typeList.get(position);
                convertView.setTag(R.id.value, value);
                tvText.setBackgroundColor(selectedItem == value ? Color.WHITE : Color.TRANSPARENT);
                text = value.name;
            } else if (tabType == 2) {
                BidCity value = cityList.get(position);
                convertView.setTag(R.id.value, value);
                tvText.setBackgroundColor(selectedItem == value ? Color.WHITE : Color.TRANSPARENT);
                text = value.name;
            } else {
                BidDate value = dateList.get(position);
                convertView.setTag(R.id.value, value);
                tvText.setBackgroundColor(selectedItem == value ? Color.WHITE : Color.TRANSPARENT);
                text = value.name;
            }
            tvText.setText(text);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The tag was set by the latest getView for this row, so it names the entity now shown
            // there.
            selectedItem = v.getTag(R.id.value);
            sendSelection();
        }

    }

}
