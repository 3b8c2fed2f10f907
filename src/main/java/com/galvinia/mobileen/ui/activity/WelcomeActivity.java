/*
 * Welcome screen with a two-page image pager and a circle indicator. onClickStart goes to the
 * login lead screen on the first launch and to the main screen otherwise, records that the first
 * launch has happened, and finishes this activity either way. Back presses are ignored, so
 * onClickStart is the only way forward. Each resume also lets the application show whatever it has
 * pending for this activity.
 */
package com.galvinia.mobileen.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobileen.ui.MainActivity;
import com.galvinia.mobileen.ui.activity.user.LoginLeadActivity;

import java.util.ArrayList;

public class WelcomeActivity extends AppCompatActivity {
    private final static int[] guideImages = new int[]{R.mipmap.ic_launcher_bottom_logo, R.mipmap.bg_top_date};
    ViewPager pager;
    BannerCirclePageIndicator indicator;

    /**
     * The empty override swallows back presses on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    public void onClickStart(View v) {
        AppPreferences mAppPreferences = AppPreferences.getInstance(getApplication());
        if (mAppPreferences.isFirstOpen()) {
            ActivityNavigator.startActivity(this, LoginLeadActivity.class);
            // The first-open flag is cleared only on this path, so the lead screen appears once.
            mAppPreferences.setNotFirstOpen();
        } else {
            ActivityNavigator.startActivity(this, MainActivity.class);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        pager = (ViewPager) findViewById(R.id.vp_welcome);
        indicator = (BannerCirclePageIndicator) findViewById(R.id.banner_indicator);
        // With auto scroll off and the count set by hand to the number of images, the indicator
        // follows the pages only through the listener below.
        indicator.setViewPager(pager);
        // All guide images are built up front, and GuidePagerAdapter reuses the same ImageViews
        // instead of recreating them.
        adapter = new GuidePagerAdapter(this, guideImages);
        pager.setAdapter(adapter);
        indicator.setAutoScroll(false);
        indicator.setCount(guideImages.length);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int position) {}

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }

    GuidePagerAdapter adapter;

    /**
     * Pager adapter over a fixed list of prebuilt full-size, centre-cropped ImageViews, one for
     * each image resource.
     */
    static class GuidePagerAdapter extends PagerAdapter {

        private ArrayList<ImageView> views;
        private Context context;

        private ImageView createImageView(int res) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(res);
            return image;
        }

        public GuidePagerAdapter(Context context, int[] images) {
            this.context = context;
            views = new ArrayList<>();
            for (int i = 0; i < images.length; i++) {
                views.add(createImageView(images[i]));
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = views.get(position);
            // A view can have only one parent, so a view still attached from an earlier pass is
            // detached before it is added again.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        JJRWAApplication.showPendingOnResume(this);
    }


}
