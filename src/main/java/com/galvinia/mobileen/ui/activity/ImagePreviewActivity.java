/*
 * Full-screen image viewer. onCreate binds views, then loadImages reads a start "position" plus
 * either plain "images" URLs or "imageOriginal" ImageEntity parcelables from the intent extras and
 * fills a BannerPagerAdapter. Tapping a page closes the screen, and tvIndex shows the current page
 * as "n/total". For entities that carry a width and height, the pager loads the original image at
 * that exact size through Glide instead of using the adapter's default loading. The activity
 * registers itself with ActivityStack for as long as it is alive.
 */
package com.galvinia.mobileen.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.utils.ActivityStack;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.utils.LogUtil;
import com.galvinia.mobileen.comm.utils.StringHelper;
import com.galvinia.mobileen.comm.widget.viewPager.BannerPagerAdapter;
import com.galvinia.mobileen.entity.news.ImageEntity;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity {
    @BindView(R.id.image_preview_viewPager)
    ViewPager imagePreviewViewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    List<ImageEntity> imageEntities;

    //加载网络图片
    public void loadImages() {
        // getExtras() is read without a null check, so this screen must be started with extras.
        int position = getIntent().getExtras().getInt("position");
        ArrayList<String> urls = getIntent().getExtras().getStringArrayList("images");
        if (ListUtils.isNotEmpty(urls)) {
            showUrls(position, urls);
        }
        List<ImageEntity> originImageEntities = getIntent().getExtras().getParcelableArrayList("imageOriginal");
        // When both extras are present, this runs second and replaces the URL adapter, so the
        // entity list wins.
        if (ListUtils.isNotEmpty(originImageEntities)) {
            showEntities(position, originImageEntities);
        }

    }

    void showUrls(int position, List<String> urls) {
        LogUtil.logString("url 加载图片");
        BannerPagerAdapter mAdapter = BannerPagerAdapter.create(this, imagePreviewViewPager, urls);
        // Keeps up to four pages on each side of the current one alive, so nearby images are not
        // reloaded on every swipe.
        imagePreviewViewPager.setOffscreenPageLimit(4);
        imagePreviewViewPager.setAdapter(mAdapter);
        mAdapter.setOnBannerClickListener(index -> finish());
        mAdapter.setCurrentItem(position);
        if (urls.size() == 0) {
            tvIndex.setVisibility(View.GONE);
        } else {
            // The position is zero-based, so opening position 2 of 5 URLs shows "3/5".
            tvIndex.setText(String.format("%d/%d", position + 1, urls.size()));
        }
        mAdapter.setPageSelectedListener(index -> tvIndex.setText(String.format("%d/%d", index + 1, urls.size())));
    }

    //加载原图
    void showEntities(int position, List<ImageEntity> entities) {
        LogUtil.logString("entity 加载图片");
        this.imageEntities = entities;
        List<String> originUrls = new ArrayList<>(entities.size());
        for (ImageEntity entity : entities) {
            // Built in the same order as entities, so the position passed to loadImage indexes
            // both lists alike.
            originUrls.add(StringHelper.toStaticViewUrl(entity.fileUrl));
        }
        BannerPagerAdapter mAdapter = new BannerPagerAdapter(this, imagePreviewViewPager, originUrls,true,false) {
            @Override
            public void loadImage(int position, String url, ImageView imageView) {
                //判断图片宽高
                ImageEntity imageData = entities.get(position);
                // Entities without a positive width and height fall back to the adapter's own
                // loading.
                if (imageData != null && imageData.width >= 1 && imageData.height >= 1) {//有图片宽高的才加载原图
                    LogUtil.logString("查看大图加载原图:"+url+" w:"+imageData.width+" h:"+imageData.height);

                    RequestOptions options = new RequestOptions();
                    // Glide timeouts are in milliseconds, so this allows two minutes for a large
                    // original.
                    options.timeout(120000);
                    // Decoding at the entity's stated size keeps the full resolution instead of
                    // scaling down to the ImageView.
                    options.override(imageData.width, imageData.height);
                    Glide.with(ImagePreviewActivity.this.getBaseContext())
                            .asDrawable()
                            .apply(options)
                            .load(url)
                            .into(imageView);
                    return;
                }
                super.loadImage(position, url, imageView);
            }
        };
        imagePreviewViewPager.setOffscreenPageLimit(4);
        imagePreviewViewPager.setAdapter(mAdapter);
        mAdapter.setOnBannerClickListener(index -> finish());
        mAdapter.setCurrentItem(position);
        if (entities.size() == 0) {
            tvIndex.setVisibility(View.GONE);
        } else {
            tvIndex.setText(String.format("%d/%d", position + 1, entities.size()));
        }
        mAdapter.setPageSelectedListener(index -> tvIndex.setText(String.format("%d/%d", index + 1, entities.size())));

    }


    //=========================================super=========================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        loadImages();

        // Paired with the remove in onDestroy, so the stack holds this activity only while it is
        // alive.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }
}
