/*
 * Hosts a three-page exhibition screen: a ViewPager of location, map and merchant fragments, and
 * two matching rows of tab titles, one in the content header and one in a compact bar. Tab clicks,
 * page swipes and incoming broadcasts all go through selectTab and setCurrentItem, so the title
 * colours and underline bars stay in step with the visible page. Every page change is rebroadcast
 * as ACTION_TAB_CHANGE carrying the new position. The activity also listens for scroll broadcasts
 * from the pages and cross-fades the header row with the bar row. It opens a hall dialog when
 * asked and unregisters its receiver in onDestroy.
 */
package com.galvinia.mobileen.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobileen.ui.activity.BaseActivity;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

import java.util.List;

public class ActivityExhibitionSquare extends BaseActivity implements DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.tv_title0)
    TextView tvTitle0;
    @BindView(R.id.tv_title0_bar)
    TextView tvTitle0Bar;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title1_bar)
    TextView tvTitle1Bar;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title2_bar)
    TextView tvTitle2Bar;
    @BindView(R.id.v_title0_bar)
    View vTitle0Bar;
    @BindView(R.id.v_title1_bar)
    View vTitle1Bar;
    @BindView(R.id.v_title2_bar)
    View vTitle2Bar;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.hsv_bar)
    HorizontalScrollView hsvBar;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    @BindView(R.id.hsv_content)
    HorizontalScrollView hsvContent;
    /**
     * Text colour for the selected title in the content header; barColor is the selected colour
     * for the compact bar row.
     */
    int selectedColor;
    int barColor;
    /**
     * Made once in initViews; it caches its three fragments, so each page is built only once per
     * adapter.
     */
    ExhibitionPagerAdapter pagerAdapter;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exhibition_square;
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

    }

    /**
     * Registers for four actions before the pager is wired up, so broadcasts sent while the pages
     * are created can reach this activity.
     */
    @Override
    public void initViews() {
        super.initViews();
        this.hsvContent.setTag(1);
        this.barColor = android.support.v4.app.ActivityCompat.getColor(this, R.color.blackColor);
        this.selectedColor=android.support.v4.app.ActivityCompat.getColor(this,R.color.orangeColor);
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.SELECT_ALL_HALL");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitonDetailAboutPageRoom.SELECTED_HALL");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT");
        pagerAdapter=new ExhibitionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every fragment alive, so pages that are off
        // screen still receive broadcasts.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Fires for swipes and for setCurrentItem calls that change the page, so tab clicks
            // also end up broadcasting ACTION_TAB_CHANGE.
            @Override
            public void onPageSelected(int i) {
                selectTab(i);
                Bundle bundle=new Bundle();
                bundle.putInt("position",i);
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE",bundle);
            }
        });
        // The "type" extra picks the starting page (0 location, 1 map, 2 merchant); for 0,
        // selectTab is not called here and the first tab keeps the look set in the layout.
        int type=getIntent().getIntExtra("type",0);

        if (type!=0) {
            selectTab(type);
            viewPager.setCurrentItem(type,false);
        }


    }

    /**
     * Repaints both title rows and the underline bars; an index outside 0..2 leaves all titles
     * grey and all underlines hidden.
     */
    void selectTab(int index){
        setTabColor(tvTitle0,index==0,selectedColor);
        setTabColor(tvTitle1,index==1,selectedColor);
        setTabColor(tvTitle2,index==2,selectedColor);
        setTabColor(tvTitle0Bar,index==0,barColor);
        setTabColor(tvTitle1Bar,index==1,barColor);
        setTabColor(tvTitle2Bar,index==2,barColor);
        vTitle0Bar.setVisibility(index==0? View.VISIBLE:View.INVISIBLE);
        vTitle1Bar.setVisibility(index==1? View.VISIBLE:View.INVISIBLE);
        vTitle2Bar.setVisibility(index==2? View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Indices 0 and 1 give the location and map fragments, and any other index gives the merchant
     * fragment; each new fragment gets the activity's intent extras as its arguments.
     */
    class ExhibitionPagerAdapter extends FragmentPagerAdapter{
        FragmentExhibitionSquareLocation locationFragment;
        FragmentExhibitionSquareMap mapFragment;
        FragmentExhibitionSquareMerchant merchantFragment;
        public ExhibitionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                if (locationFragment != null) {
                    return locationFragment;
                } else {
                    locationFragment = new FragmentExhibitionSquareLocation();
                    locationFragment.setArguments(getIntent().getExtras());
                    return locationFragment;
                }
            } else if (i == 1) {
                if (mapFragment != null) {
                    return mapFragment;
                } else {
                    mapFragment = new FragmentExhibitionSquareMap();
                    mapFragment.setArguments(getIntent().getExtras());
                    return mapFragment;
                }
            } else {
                if (merchantFragment != null) {
                    return merchantFragment;
                } else {
                    merchantFragment = new FragmentExhibitionSquareMerchant();
                    merchantFragment.setArguments(getIntent().getExtras());
                    return merchantFragment;
                }
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
    /**
     * Unselected titles always use darkGreyColor, whatever colour is passed in.
     */
    void setTabColor(TextView textView,boolean select,int color){
        if (select) {
            textView.setTextColor(color);
        }
        else{
            textView.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.darkGreyColor));
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onLoginCancelled() {

    }

    @OnClick(R.id.btn_back)
    public void onClickBack(View view){
        finish();
    }
    /**
     * Each tab has a view in both rows; either one maps to the same page index.
     */
    @OnClick({R.id.tv_title0,R.id.tv_title1,R.id.tv_title2,R.id.tv_title0_bar,R.id.tv_title1_bar,R.id.tv_title2_bar})
    public void onClickTitle(View view){
        int position= -1;
        if (view == tvTitle0||view==tvTitle0Bar) {
            position=0;
        } else if (view == tvTitle1||view==tvTitle1Bar) {
            position=1;
        } else if (view == tvTitle2||view==tvTitle2Bar) {
            position=2;
        }
        else {
            return;
        }
        // setCurrentItem without animation jumps straight to the page, and onPageSelected then
        // repaints the tabs again and broadcasts the change.
        selectTab(position);
        viewPager.setCurrentItem(position,false);
    }

    DalvoRoBroadcastManager broadcastManager;
    DialogHeaderExhibitionSquareMap mapDialog;
    /**
     * The receiver is unregistered before the dialog is closed, and a dialog still showing when
     * its activity is destroyed would leak its window.
     */
    @Override
    protected void onDestroy() {
        broadcastManager.unregisterReceiver(this);
        if (mapDialog != null && mapDialog.isShowing()) {
            mapDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {

        String action=intent.getAction();
        switch (action) {
            case "com.galvinia.mobile.ui.activity.exhibition.SELECT_ALL_HALL":
                // The dialog is built once from the data of the first SELECT_ALL_HALL broadcast,
                // and later broadcasts only show it again, so their data is not used.
                if (mapDialog == null) {
                    mapDialog = new DialogHeaderExhibitionSquareMap(this, (List) data);
                }
                if (!mapDialog.isShowing()) {
                    mapDialog.show();
                }
                break;
            case "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitonDetailAboutPageRoom.SELECTED_HALL":
                selectTab(1);
                // Unlike the other page switches this one animates, because it uses the
                // one-argument setCurrentItem.
                viewPager.setCurrentItem(1);
                break;
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE":
                // Negative dy is clamped to 0; barAlpha stays 0 up to 50 px, then rises linearly
                // to 1 at 182 px. For example, dy=116 gives (116-50)/132=0.5.
                float mTotalScrolled=Math.max(intent.getFloatExtra("dy",0f),0f);
                LogUtil.logString("mTotalScrolled:" + mTotalScrolled);
                float barAlpha=Math.min(Math.max(mTotalScrolled-50,0)/132f,1f);
                // The content row is hidden only when the bar is fully opaque and the scroll is
                // more than twice the content row's height; otherwise the two rows cross-fade.
                if ((double)barAlpha > 0.99&& mTotalScrolled> hsvContent.getHeight()*2) {
                    hsvContent.setVisibility(View.GONE);
                    ViewCompat.setAlpha(hsvContent,0f);
                    ViewCompat.setAlpha(this.hsvBar, 1f);
                    llBar.setVisibility(View.GONE);
                } else {
                    hsvContent.setVisibility(View.VISIBLE);
                    ViewCompat.setAlpha(this.hsvBar, barAlpha);
                    ViewCompat.setAlpha(this.hsvContent,1- barAlpha);
                    // The bar row's container shows only while barAlpha is at most 0.2; at dy=60,
                    // barAlpha is about 0.076, so it is visible.
                    llBar.setVisibility((double)barAlpha > 0.2 ? View.GONE : View.VISIBLE);
                }
                break;
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT":
                // Switches to the merchant page first, then asks it to raise the keyboard.
                selectTab(2);
                viewPager.setCurrentItem(2,false);
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT_KEYBORD");
                break;

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // post queues the check on the main thread so it runs after onResume returns. While the
        // "showKeyboard" extra is 1, the keyboard broadcast is sent on every resume.
        viewPager.post(() -> {
            if (getIntent().getIntExtra("showKeyboard",0)==1) {
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT_KEYBORD");
            }
        });

    }

    @Override
    public int getToolbarIconRes() {
        return -1;
    }
}
