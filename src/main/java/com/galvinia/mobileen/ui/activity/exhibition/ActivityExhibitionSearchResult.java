/*
 * Shows a searchable, pull-to-refresh list of exhibitions filtered by keyword, city, sub-region, a
 * start and end date, and a status type. Filters are chosen in a drop-down popup: its left list
 * shows cities or start dates, and its right list shows the children of the highlighted item. Each
 * final choice goes through applyFilter, which stores the four filter fields on the activity and
 * reloads. loadExhibitions sends those fields with keyword, filterType and a paging cursor, then
 * replaces or appends the adapter's items according to the refresh mode. The popup caches the
 * cities and dates it fetches, so reopening it reuses them.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.KeyboardUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.widget.GIFLoadingView;
import com.galvinia.mobileen.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobileen.comm.widget.recyclerView.LoadMoreHelper;
import com.galvinia.mobileen.entity.exhibition.CityEntity;
import com.galvinia.mobileen.entity.exhibition.DateEntity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobileen.entity.exhibition.ExhibitionResponse;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.galvinia.mobileen.ui.adapter.ItemViewHolder;
import com.galvinia.mobileen.ui.adapter.exhibition.ExhibitionListAdapter;
import com.galvinia.mobileen.ui.adapter.exhibition.ExhibitionLocationAdapter;
import com.galvinia.mobileen.ui.adapter.exhibition.LocationAdapter;
import com.dalvoro.frameworkxt.android.util.resources.inject.InjectId;
import com.dalvoro.frameworkxt.android.util.resources.inject.Injector;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the filter state that every list request reads; the popup writes it only through
 * applyFilter, and keyword is written by the text watcher.
 */
public class ActivityExhibitionSearchResult extends BaseActivity {
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 城市
     */
    private CityEntity selectedCity;
    /**
     * 地区
     */
    private CityEntity locationCity;
    /**
     * 起始日期
     */
    private DateEntity startDate;
    /**
     * 结束日期
     */
    private DateEntity endDate;
    /**
     * Paging position sent as a string; it is reset to 0 for a new search, a pull-down refresh or
     * a filter type change, and advanced to response.lastCursor after each non-empty page.
     */
    private long cursor;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_location)
    TextView tvLocaltion;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_location_date)
    LinearLayout llLocationDate;
    @BindView(R.id.v_half)
    View vHalf;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_timeout)
    TextView tvTimeOut;
    /**
     * 筛选类型：999 全部，-1 对应 tvStart，0 对应 tvTimeOut
     */
    private String filterType = "999";
    /**
     * Created lazily by onClickDate or onClickLocation and reused afterwards, so its cached cities
     * and dates outlive each dismissal.
     */
    ExhibitionFilterPopup filterPopup;
    private GIFLoadingView loadingView;
    private LoadMoreHelper loadHelper;
    private ExhibitionListAdapter exhibitionAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_search_result;
    }

    /**
     * 更新城市和地区，日期
     *
     * @param city
     * @param locationCity
     */
    void applyFilter(CityEntity city, CityEntity locationCity, DateEntity startDate, DateEntity endDate) {
        // All four fields are overwritten, so a null argument clears that filter;
        // onClickSearch(null) then resets the cursor and runs a NORMAL load that replaces the
        // list.
        this.selectedCity = city;
        this.locationCity = locationCity;
        this.startDate = startDate;
        this.endDate = endDate;
        //更新
        onClickSearch(null);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void loadData() {
        // Posting waits until llLocationDate is attached, so the popup has an anchor to drop down
        // from. No exhibition request starts here; the first list load happens when a choice
        // reaches applyFilter, such as the automatic click on an initChecked selectable city.
        llLocationDate.post(() ->
                onClickLocation(null));
    }

    @Override
    public void initViews() {
        super.initViews();
        applyStatusBarPadding();
        loadHelper = new LoadMoreHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadHelper.setLoadingView(loadingView);
        ((AppRecyclerView) pullRefreshView.refreshableView).setFooterView(loadingView);
        // Pull-down (DOWN) restarts from cursor 0, while load-more (UP) appends the page after the
        // current cursor.
        pullRefreshView.setOnRefreshListener(refreshView -> loadExhibitions(RefreshMode.DOWN, false));
        loadHelper.setLoadMoreListener((LoadMoreHelper.LoadMoreListener) () -> loadExhibitions(RefreshMode.UP, false));
        // Initial label for the region tab; the popup replaces it with the chosen city's or
        // sub-region's nameEn.
        tvLocaltion.setText("Region");
        ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 10))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position == 0)
                .build());
        // Tapping the field closes the popup so it does not cover the typing area.
        etKey.setOnClickListener(v -> {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
        });
        // Returning true consumes the keyboard's search action; other actions fall through to the
        // default handling.
        etKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClickSearch(etKey);
                return true;
            }
            return false;
        });
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword follows every edit, so any later load sends the current text even if
                // search was never pressed; it stays null until the first edit.
                keyword = s.toString();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the popup window from staying attached to a
        // finishing activity.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        super.onDestroy();
    }

    public void onClickBackground(View view) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        finish();
    }

    /**
     * Opens the popup on the date tab. The dates shown come from locationCity if set, otherwise
     * selectedCity, otherwise an empty list. For example, a sub-region whose date request has not
     * returned yet still has null dates, so filterPopup.dates becomes null and showAsDropDown then
     * fetches the dates for all cities.
     */
    public void onClickDate(View view) {
        if (filterPopup == null) {
            filterPopup = new ExhibitionFilterPopup(this);
        }
        KeyboardUtils.hideSoftInput(this, etKey);

        // The orange arrow marks the active tab; the other tab's arrow is set to black.
        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        tvLocaltion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_black, 0);


        filterPopup.dates = new ArrayList<>();
        if (selectedCity != null) {
            filterPopup.dates = selectedCity.dates;
        }

        LogUtil.logObject(locationCity);
        if (locationCity != null) {
            filterPopup.dates = locationCity.dates;
            LogUtil.logString("赋值城市的日期" + filterPopup.dates);
        }
        // Must run before showAsDropDown: when the popup is hidden, switchTab only records
        // tabIndex, and showAsDropDown uses that index to choose what to load.
        filterPopup.switchTab(1);
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llLocationDate, 0, 3);
        }
    }

    /**
     * The view's tag must be a non-null String, because switch on a null String throws. The tags
     * "999", "-1" and "0" highlight the matching label in orange; any other tag is still sent as
     * the filter, but the colours stay unchanged.
     */
    public void onClickFilterType(View view) {
        filterType = (String) view.getTag();
        switch (filterType) {
            case "999":
                tvAll.setTextColor(android.support.v4.app.ActivityCompat.getColor
                        (getActivity(), R.color.orangeColor));
                this.tvStart.setTextColor(android.support.v4.app.ActivityCompat.getColor
                        (getActivity(), R.color.darkGreyColor));
                this.tvTimeOut.setTextColor(android.support.v4.app.ActivityCompat.getColor
                        (getActivity(), R.color.darkGreyColor));
                break;
            case "-1":
                tvAll.setTextColor(android.support.v4.app.ActivityCompat.getColor
                        (getActivity(), R.color.darkGreyColor));
                this.tvStart.setTextColor(android.support.v4.app.ActivityCompat.getColor
                        (getActivity(), R.color.orangeColor));
                this.tvTimeOut.setTextColor(android.support.v4.app.ActivityCompat.getColor
                        (getActivity(), R.color.darkGreyColor));
                break;
            case "0":
                tvAll.setTextColor(android.support.v4.app.ActivityCompat.getColor
                        (getActivity(), R.color.darkGreyColor));
                this.tvStart.setTextColor(android.support.v4.app.ActivityCompat.getColor
                        (getActivity(), R.color.darkGreyColor));
                this.tvTimeOut.setTextColor(android.support.v4.app.ActivityCompat.getColor
                        (getActivity(), R.color.orangeColor));
                break;
        }
        // A new filter type restarts paging and shows the loading indicator. The scroll to the top
        // runs right after the request starts, not when its response arrives.
        cursor = 0;
        loadExhibitions(RefreshMode.NORMAL, true);
        if (exhibitionAdapter != null && exhibitionAdapter.getItemCount() > 0) {
            ((AppRecyclerView) pullRefreshView.refreshableView).getRecyclerView().scrollToPosition(0);
        }
    }

    public void onClickHidePopWindow(View view) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Same as onClickDate, but for the region tab; region data is loaded or reused inside
     * showAsDropDown.
     */
    public void onClickLocation(View view) {
        if (filterPopup == null) {
            filterPopup = new ExhibitionFilterPopup(this);
        }
        KeyboardUtils.hideSoftInput(this, etKey);

        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_black, 0);
        tvLocaltion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);

        filterPopup.switchTab(0);

        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llLocationDate, 0, 3);
        }
    }

    /**
     * The view argument is unused; applyFilter passes null. The cursor is reset so that the NORMAL
     * load replaces the list instead of continuing it.
     */
    public void onClickSearch(View view) {
        KeyboardUtils.hideSoftInput(this, etKey);
        cursor = 0;
        loadExhibitions(RefreshMode.NORMAL, false);
    }

    /**
     * 展会城市和日期
     */
    class ExhibitionFilterPopup extends PopupWindow {
        @InjectId(id = R.id.lv_menu)
        ListView cityListView;
        @InjectId(id = R.id.rv_menu)
        RecyclerView dateListView;

        ExhibitionLocationAdapter cityAdapter;
        LocationAdapter dateAdapter;
        List<CityEntity> cities;
        /**
         * These fields hide the activity's selectedCity, startDate and endDate inside this class.
         * Here selectedCity is the first loaded city with an empty id, clickedCity is the last
         * city clicked in the left list, and selectedLocation is the last sub-region clicked.
         */
        CityEntity selectedCity, clickedCity, selectedLocation;
        DateEntity startDate, endDate;
        /**
         * Typed as Object because the lists hold CityEntity items on tab 0 and DateEntity items on
         * tab 1. cityItems backs the left ListView and dateItems backs the right RecyclerView.
         */
        List<Object> cityItems = new ArrayList<>();
        List<Object> dateItems = new ArrayList<>();
        List<DateEntity> dates;
        /**
         * 0 is the region tab and 1 is the date tab; both click listeners and showAsDropDown
         * branch on it.
         */
        int tabIndex;

        ExhibitionFilterPopup(Context context) {
            super(context, null, 0, R.style.PopWindow);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_exhibition_search, null, false);
            setContentView(view);
            setFinishOnTouchOutside(true);
            // Fills the @InjectId list views from the inflated layout; it must run before the
            // adapters are attached on the next lines.
            Injector.injecting(this, view);
            cityAdapter = new ExhibitionLocationAdapter(getActivity(), cityItems);
            dateAdapter = new LocationAdapter(getActivity(), dateListView, dateItems);
            cityListView.setAdapter(cityAdapter);
            dateListView.setAdapter(dateAdapter);
            // On the region tab, a selectable city becomes the filter at once: location and dates
            // are cleared, its dates are prefetched and the popup closes. A city that is not
            // selectable is highlighted and its sub-regions are shown on the right. On the date
            // tab, the clicked item is a start date, and its end dates are shown on the right.
            cityListView.setOnItemClickListener((parent, view1, position, id) -> {
                if (tabIndex == 0) {
                    selectedCity = null;
                    clickedCity = (CityEntity) cityAdapter.getItem(position);
                    if (clickedCity.selectAble) {
                        selectedLocation = null;
                        startDate = endDate = null;
                        loadDates(clickedCity);
                        tvLocaltion.setText(clickedCity.nameEn);
                        tvDate.setText("Time");
                        dateAdapter.showChildren(null);
                        cityAdapter.setSelectedPosition(-1);
                        // selectedCity was nulled just above, so getSelectedCity returns
                        // clickedCity here.
                        applyFilter(getSelectedCity(), null, null, null);
                        dismiss();
                        return;
                    } else {
                        cityAdapter.setSelectedPosition(position);
                        dateAdapter.showChildren(clickedCity);
                    }
                } else {
                    startDate = (DateEntity) cityAdapter.getItem(position);
                    cityAdapter.setSelectedPosition(position);
                    dateAdapter.showChildren(startDate);
                }
            });
            // On the region tab, a sub-region becomes the location filter alongside clickedCity,
            // with the dates cleared and its dates prefetched. On the date tab, the end date
            // completes the range; startDate must already have been set by a left-list click, and
            // the label becomes the start name followed by the end name.
            dateAdapter.setOnItemClickListener((parent, view12, position, id) -> {
                if (tabIndex == 0) {
                    selectedCity = null;
                    startDate = endDate = null;
                    selectedLocation = (CityEntity) dateAdapter.getItem(position);
                    tvLocaltion.setText(selectedLocation.nameEn);
                    tvDate.setText("Time");
                    dateAdapter.showChildren(null);
                    cityAdapter.setSelectedPosition(-1);
                    loadDates(selectedLocation);
                    applyFilter(getSelectedCity(), selectedLocation, null, null);
                } else {
                    endDate = (DateEntity) dateAdapter.getItem(position);
                    tvDate.setText(startDate.nameEn);
                    tvDate.append(endDate.nameEn);
                    dateAdapter.showChildren(null);
                    cityAdapter.setSelectedPosition(-1);
                    applyFilter(getSelectedCity(), selectedLocation, startDate, endDate);
                }
                dismiss();
            });
        }


        /**
         * Prefers the city found after loading that has an empty id, otherwise the last clicked
         * city; either may be null.
         */
        CityEntity getSelectedCity() {
            return selectedCity != null ? selectedCity : clickedCity;
        }

        /**
         * When the popup is hidden, this only records the index, and showAsDropDown rebuilds the
         * lists. When it is showing and the tab is unchanged, it does nothing. Otherwise it clears
         * both lists and their selections and rebuilds them for the new tab.
         */
        void switchTab(int index) {
            if (isShowing()) {
                if (tabIndex == index) {
                    return;
                }
                cityItems.clear();
                dateItems.clear();
                dateAdapter.selectedPosition = cityAdapter.selectedPosition = -1;
                LogUtil.logObject(clickedCity != null ? clickedCity : "null");
                LogUtil.logObject(selectedLocation != null ? selectedLocation : "null");

                if (index == 0) {
                    if (ListUtils.isNotEmpty(cities)) {
                        cityItems.addAll(cities);

                        if (clickedCity != null && ListUtils.isNotEmpty(clickedCity.items)) {
                            // indexOf gives -1 when clickedCity is not in the current cities list;
                            // then the right list stays empty, although showChildren is still
                            // called.
                            cityAdapter.selectedPosition = cities.indexOf(clickedCity);
                            if (cityAdapter.selectedPosition != -1)
                                dateItems.addAll(clickedCity.items);
                            dateAdapter.showChildren(clickedCity);
                        } else {
                            // With no earlier city choice, the first initChecked city is
                            // highlighted and expanded.
                            CityEntity t;
                            for (int i = 0; i < cityItems.size(); i++) {
                                t = (CityEntity) cityItems.get(i);
                                if (t.initChecked) {
                                    cityAdapter.selectedPosition = i;
                                    dateItems.addAll(t.items);
                                    dateAdapter.showChildren(t);
                                    break;
                                }
                            }
                        }

                    }

                } else {
                    LogUtil.logObject(dates);
                    if (ListUtils.isNotEmpty(dates)) {
                        cityItems.addAll(dates);
                        dateAdapter.showChildren(null);
                    } else {
                        // With no cached dates, the full date list is requested, and the response
                        // appends to cityItems after this method has already notified the
                        // adapters.
                        loadDates(null);
                        dateAdapter.showChildren(null);
                    }
                }
                cityAdapter.notifyDataSetInvalidated();
                dateAdapter.notifyDataSetChanged();
            }
            // Set last, so the check at the top compares against the tab that was shown before.
            tabIndex = index;
        }

        /**
         * There are three paths. A null city fetches the dates for all cities into the left list
         * without caching them. A city with cached dates reuses them. Otherwise the dates are
         * fetched by id, or by locationId when id fails ListUtils.isNotEmpty, and cached on both
         * dates and city.dates without changing the list.
         */
        void loadDates(CityEntity city) {
            if (city == null) {
                swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getExhibitionDate(""),
                        LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<DateEntity>() {
                    @Override
                    protected void onResponse(Response<DateEntity> response) {
                        if (response.list != null)
                            cityItems.addAll(response.list);
                        cityAdapter.notifyDataSetInvalidated();
                    }
                });
                return;
            }
            if (city.dates != null) {
                dates = city.dates;
                return;
            }
            String id;
            if (ListUtils.isNotEmpty(city.id)) {
                id = city.id;
            } else {
                id = city.locationId;
            }
            LogUtil.logString("id:" + city.id);
            LogUtil.logString("locationId:" + city.locationId);
            LogUtil.logString("id=" + id);
            swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getExhibitionDate(id),
                    LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<DateEntity>() {
                @Override
                protected void onResponse(Response<DateEntity> response) {
                    // Arrives asynchronously, so onClickDate may read null dates if the date tab
                    // is opened before this response.
                    dates = response.list;
                    city.dates = response.list;
                    LogUtil.logString("加载完,设置值" + city);
                }
            });
        }

        @Override
        public void dismiss() {
            // Hides the dimming view and re-enables swipeHelper's swipe, reversing what
            // showAsDropDown does.
            super.dismiss();
            vHalf.setVisibility(View.GONE);
            swipeHelper.setSwipeEnabled(true);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            super.showAsDropDown(anchor, xoff, yoff);
            vHalf.setVisibility(View.VISIBLE);
            swipeHelper.setSwipeEnabled(false);
            // The first opening of the region tab fetches the cities. The initChecked click is
            // posted so the ListView has refreshed first, and it passes null views and id 0, so
            // the listener may only rely on position. That click runs before selectedCity is set
            // below, so its applyFilter uses clickedCity.
            if (tabIndex == 0 && cities == null) {
                swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getExhibitionCity(),
                        LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<CityEntity>() {
                    @Override
                    protected void onResponse(Response<CityEntity> response) {
                        cities = response.list;
                        cityItems.clear();
                        if (response.list != null)
                            cityItems.addAll(response.list);
                        cityAdapter.notifyDataSetInvalidated();
                        cityListView.post(() -> {
                            CityEntity t;
                            for (int i = 0; i < cityItems.size(); i++) {
                                t = (CityEntity) cityItems.get(i);
                                if (t.initChecked) {
                                    cityListView.getOnItemClickListener().onItemClick(null, null, i, 0);
                                    break;
                                }
                            }
                            for (int i = 0; i < cityItems.size(); i++) {
                                t = (CityEntity) cityItems.get(i);
                                if (!ListUtils.isNotEmpty(t.id)) {
                                    selectedCity = t;
                                    break;
                                }
                            }
                        });
                    }
                });
            } else if (tabIndex == 1 && dates == null) {
                // The first opening of the date tab with no known dates fetches the full date list
                // and caches it in dates.
                swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).getExhibitionDate(""),
                        LoadingTransformer.LoadingType.LOADING).subscribe(new ApiObserver<DateEntity>() {
                    @Override
                    protected void onResponse(Response<DateEntity> response) {
                        dates = response.list;
                        cityItems.clear();
                        if (response.list != null)
                            cityItems.addAll(response.list);
                        cityAdapter.notifyDataSetInvalidated();
                    }
                });
            } else {
                // Reopening rebuilds the left list from the cache and clears both highlights, so
                // the right list starts empty; on the region tab, the posted click runs after this
                // reset and can expand a city again.
                cityItems.clear();
                if (tabIndex == 0) {
                    if (cities != null)
                        cityItems.addAll(cities);
                    // Each reopening repeats the automatic click on the initChecked city, unless
                    // that city is selectable, which would reset the filter and close the popup.
                    cityListView.post(() -> {
                        CityEntity t;
                        for (int i = 0; i < cityItems.size(); i++) {
                            t = (CityEntity) cityItems.get(i);
                            if (t.initChecked && !t.selectAble) {
                                cityListView.getOnItemClickListener().onItemClick(null, null, i, 0);
                                break;
                            }
                        }
                    });
                } else if (dates != null) {
                    cityItems.addAll(dates);
                }
                dateAdapter.selectedPosition = -1;
                dateAdapter.showChildren(null);
                cityAdapter.selectedPosition = -1;
                cityAdapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * 加载和下拉刷新
     *
     * @param refreshMode
     */
    private void loadExhibitions(RefreshMode refreshMode, boolean isShowLoading) {
        // A pull-down refresh restarts paging and re-enables load-more and the no-more tip.
        if (refreshMode == RefreshMode.DOWN) {
            cursor = 0;
            loadHelper.resetLoadMore();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        // A missing filter is sent as an empty string; the city is sent by id and the sub-region
        // by locationId. "status" is always sent alongside filterType.
        String cityId = (selectedCity == null) ? "" : selectedCity.id;//城市Id
        String locationId = (locationCity == null) ? "" : locationCity.locationId;//地区Id
        String startTime = (startDate == null) ? "" : startDate.value;//开始时间
        String endTime = (endDate == null) ? "" : endDate.value;//结束时间
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class).exhibitionList(String.valueOf(cursor), keyword, cityId, locationId, startTime, endTime, "status",
                filterType), isShowLoading ? LoadingTransformer.LoadingType.LOADING : LoadingTransformer.LoadingType.NORMAL).subscribe(new ApiObserver<ExhibitionResponse>() {

            @Override
            protected void onData(ExhibitionResponse response) {
                super.onData(response);
                resetRefresh();
                // The adapter is created on the first response, so exhibitionAdapter is null
                // before any load returns.
                if (exhibitionAdapter == null) {
                    exhibitionAdapter = new SearchResultAdapter(new ArrayList<>(), getActivity());
                    ((AppRecyclerView) pullRefreshView.refreshableView).setAdapter(exhibitionAdapter);
                }
                // With items, the cursor advances: UP appends, while NORMAL and DOWN replace. With
                // no items, only a NORMAL load clears the list; DOWN and UP keep what is shown.
                // Load-more is disabled either way.
                if (ListUtils.isNotEmpty(response) && ListUtils.isNotEmpty(response.exhibitions)) {
                    cursor = response.lastCursor;
                    loadHelper.enableLoadMore();
                    if (refreshMode != RefreshMode.UP) {
                        exhibitionAdapter.replaceAll(response.exhibitions);
                    } else {
                        exhibitionAdapter.addAll(response.exhibitions);
                    }
                } else {
                    if (refreshMode == RefreshMode.NORMAL) {
                        exhibitionAdapter.replaceAll((List<ExhibitionEntity>) null);
                    }
                    loadHelper.disableLoadMore();
                }
            }

            @Override
            protected void showToast(String msg) {
                super.showToast(msg);
                // A failed NORMAL load clears the list so results for the previous filters are not
                // left showing; the spinners stop in every case.
                if (refreshMode == RefreshMode.NORMAL && exhibitionAdapter != null) {
                    exhibitionAdapter.replaceAll((List<ExhibitionEntity>) null);
                }
                resetRefresh();
            }
        });
    }

    /**
     * Stops whichever indicator the finished request started: the load-more footer or the
     * pull-down header.
     */
    private void resetRefresh() {
        if (loadHelper.isLoading()) {
            loadHelper.stopLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Shows the shared exhibition item layout with a white background behind each row.
     */
    class SearchResultAdapter extends ExhibitionListAdapter {
        public SearchResultAdapter(List<ExhibitionEntity> data, Context context) {
            super(data, context);
        }

        @Override
        public void bindItem(ItemViewHolder holder, int position) {
            super.bindItem(holder, position);
            holder.itemView.setBackgroundColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.whiteColor));
        }
    }

}
