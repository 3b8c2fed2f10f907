/*
 * Shows an exhibition's image sets as a row of scrollable text tabs above a swipeable pager that
 * has one page per set. loadImages fetches the sets for the intent's exhibitionId and builds one
 * tab per set. It then highlights the set whose id is in selectedImageId and pages to it. Tapping
 * a tab or swiping a page updates selectedImageId and calls getDeviceInfo to recolour the tabs,
 * which keeps the tabs and the pager in step. The first selection comes from the intent's imageId,
 * read in initViews.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.utils.DensityUtils;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.EmptyView;
import com.galvinia.mobileen.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobileen.entity.exhibition.ExhibitionImage;
import com.galvinia.mobileen.entity.news.ImageEntity;
import com.galvinia.mobileen.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 展会张图片展示
 */
public class ActivityExhibitionPhoto extends BaseActivity {

    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    /**
     * Created on the first successful response and kept after that.
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * The latest list from the server. getCount, getImage and getSelectedPosition all read it, so
     * the pager shows nothing until it arrives.
     */
    List<ExhibitionImage> images;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_photo;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_now_pic;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getToolbarLayoutId() {
        return super.getToolbarLayoutId();
    }

    @Override
    public int getToolbarIconRes() {
        return R.mipmap.global_photo;
    }

    @Override
    public void loadData() {
        swipeHelper.showLoading();
        // The empty view's reload action sends the same request again.
        swipeHelper.getEmptyView().setReloadListener(() -> loadImages(RefreshMode.NORMAL));
        loadImages(RefreshMode.NORMAL);
    }

    /**
     * On success, the pager adapter is created on the first response only. For a non-empty list,
     * the tabs are rebuilt from scratch, each tagged with its index and image id; then the
     * selected tab is highlighted and the pager is refreshed. The page change is posted so it runs
     * after the pager has taken the new count. An empty list shows the empty state, and an error
     * toast shows the error state.
     */
    private void loadImages(RefreshMode refreshMode) {
        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.LOADING);
        swipeHelper.bindRequest(ApiClient.getInstance().createService(ExhibitionApiService.class)
                .getExhibitionImages(getIntent().getStringExtra("exhibitionId")), LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<ExhibitionImage>() {
                    @Override
                    protected void onResponse(Response<ExhibitionImage> response) {
                        super.onResponse(response);
                        images = response.list;
                        if (pagerAdapter == null) {
                            pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
                            // When the intent gave no id, computing the selected items here also
                            // sets selectedImageId to the first set's id.
                            selectedItems = getSelectedItems();
                            viewPager.setAdapter(pagerAdapter);
                        }
                        if (ListUtils.isNotEmpty(images)) {
                            swipeHelper.removeEmptyView();

                            llTitle.removeAllViews();
                            for (int i = 0; i < images.size(); i++) {
                                int rad = DensityUtils.dp2px(getActivity(), 16);
                                TextView text = new TextView(getActivity());
                                text.setGravity(Gravity.CENTER);
                                text.setText(images.get(i).name);
                                text.setTag(R.id.position, i);
                                text.setTag(R.id.value, images.get(i).id);
                                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                                // Each tab gets 10 dp of top padding and 16 dp of right padding,
                                // which spaces the tabs apart.
                                text.setPadding(0, DensityUtils.dp2px(getActivity(), 10), rad, 0);
                                text.setOnClickListener(ActivityExhibitionPhoto.this::onClickTitle);
                                text.setTextColor(ActivityCompat.getColor(getActivity(), R.color.blackColor));
                                llTitle.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            }
                            getDeviceInfo();
                            pagerAdapter.notifyDataSetChanged();
                            viewPager.post(() -> {
                                viewPager.setCurrentItem(getSelectedPosition(), false);
                            });
                        } else {
                            swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.EMPTY);
                        }
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        swipeHelper.getEmptyView().setEmptyType(EmptyView.LoadState.ERROR);
                    }
                });
    }

    /**
     * Recolours the tabs: the tab whose stored id equals selectedImageId turns orange and the rest
     * turn dark grey, all at 17 sp. The scroll to the selected tab is posted so that it uses the
     * tab's x position after layout. When no tab matches, nothing scrolls.
     */
    void getDeviceInfo() {
        for (int i = 0; i < llTitle.getChildCount(); i++) {
            TextView textView = (TextView) llTitle.getChildAt(i);
            if (selectedImageId != null && selectedImageId.equals(textView.getTag(R.id.value))) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView.setTextColor(ActivityCompat.getColor(getActivity(), R.color.orangeColorMore));
                hsv.post(() -> {
                    hsv.smoothScrollTo((int) textView.getX(), 0);
                });
            } else {
                textView.setTextColor(ActivityCompat.getColor(getActivity(), R.color.darkGreyColor));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps selectedImageId in step with swipes, using the page index as an index into
                // images.
                selectedImageId = images.get(i).id;
                getDeviceInfo();
            }
        });
        // The caller's chosen image id. A null value is replaced by the first set's id in
        // getSelectedItems.
        selectedImageId = getIntent().getStringExtra("imageId");
    }

    List<ImageEntity> selectedItems;
    String selectedImageId;

    /**
     * Returns the items of the set whose id matches selectedImageId. An empty images list, or no
     * match, gives an empty list. A null selection is first replaced by the first set's id.
     */
    List<ImageEntity> getSelectedItems() {
        if (!ListUtils.isNotEmpty(images))
            return new ArrayList<>();
        if (selectedImageId == null)
            selectedImageId = images.get(0).id;
        for (ExhibitionImage image : images) {
            if (selectedImageId.equals(image.id))
                return image.items;
        }
        return new ArrayList<>();
    }

    /**
     * Bounds-checked lookup: a position outside 0 to size-1 gives null.
     */
    ExhibitionImage getImage(int position) {
        if (position > -1 && position < images.size())
            return images.get(position);
        return null;
    }

    /**
     * Returns the index of the set with the selected id, or 0. Example: with ids a, b, c and "c"
     * selected it returns 2; a null or unknown id gives 0.
     */
    int getSelectedPosition() {
        if (selectedImageId == null)
            return 0;
        for (int i = 0; i < images.size(); i++) {
            if (selectedImageId.equals(images.get(i).id))
                return i;
        }
        return 0;
    }

    /**
     * Handles a tab tap: the tab's value tag becomes the selection. If the posted page change
     * actually moves the pager, onPageSelected then sets the same id again.
     */
    public void onClickTitle(View view) {
        selectedImageId = (String) view.getTag(R.id.value);
        getDeviceInfo();
        viewPager.post(() -> {
            viewPager.setCurrentItem(getSelectedPosition(), false);
        });
    }

    class PhotoPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages already handed out, keyed by position.
         */
        SparseArray<FragmentExhibitionPhotoPage> fragments = new SparseArray<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentExhibitionPhotoPage page = fragments.get(position,
                    FragmentExhibitionPhotoPage.newInstance(position));
            fragments.append(position, page);
            return page;
        }

        @Override
        public int getCount() {
            // Until the first response arrives there are no pages.
            if (images == null)
                return 0;
            return images.size();
        }
    }
}
