/*
 * Feeds a ViewPager from a list of image URLs and listens to that same pager's page changes, both
 * to report selections and to run the loop-mode wrap-around. The constructor registers the adapter
 * as a page-change listener but does not set it as the pager's adapter; the caller must do that.
 * Until then, onPageSelected and the jump in onPageScrollStateChanged do nothing. Page numbers
 * coming from the pager go through toRealPosition before they reach listeners, and setCurrentItem
 * maps the other way.
 */
package com.galvinia.mobileen.comm.widget.viewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.widget.viewPager.listener.PageSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播适配器，每页一个 ImageView。
 * 循环模式下（loop 且多于一张）页数为 n + 2：第 0 页是最后一张的副本，第 n + 1 页是第一张的副本，
 * 停在副本上时无滑动地跳到对应的真实页，所以真实的第一张在第 1 页。
 * 对外的位置（点击、页选中回调、setCurrentItem）都是图片在列表中的下标。
 */
public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private Context context;
    private ViewPager viewPager;
    private List<String> urls;
    // 大图预览：完整显示图片；否则裁剪铺满
    private boolean preview;
    private boolean loop;
    private OnBannerClickListener onBannerClickListener;
    /**
     * Every listener added stays registered, and each one receives every selection.
     */
    private List<PageSelectedListener> pageSelectedListeners = new ArrayList<>();

    /**
     * 轮播图：循环、裁剪铺满
     */
    public BannerPagerAdapter(Context context, ViewPager viewPager, List<String> urls) {
        this(context, viewPager, urls, false, true);
    }

    public BannerPagerAdapter(Context context, ViewPager viewPager, List<String> urls, boolean preview, boolean loop) {
        this.context = context;
        this.viewPager = viewPager;
        // A null list becomes empty, so getCount is 0 and no page is built. A given list is stored
        // by reference, so later edits to it are seen by getCount and instantiateItem.
        this.urls = urls == null ? new ArrayList<>() : urls;
        this.preview = preview;
        this.loop = loop;
        // Unhooks the banner adapter currently set on the pager, if there is one, before this
        // adapter starts listening.
        if (viewPager.getAdapter() instanceof BannerPagerAdapter) {
            viewPager.removeOnPageChangeListener((BannerPagerAdapter) viewPager.getAdapter());
        }
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 大图预览：不循环、完整显示图片
     */
    public static BannerPagerAdapter create(Context context, ViewPager viewPager, List<String> urls) {
        return new BannerPagerAdapter(context, viewPager, urls, true, false);
    }

    private boolean isLooping() {
        // A single image never loops: one image gives one page and no copies to swipe to.
        return loop && urls.size() > 1;
    }

    /**
     * 页码换算成图片下标，例如 3 张循环时页 0 -> 2，页 4 -> 0，页 2 -> 1
     */
    private int toRealPosition(int position) {
        if (!isLooping()) {
            return position;
        }
        int size = urls.size();
        if (position == 0) {
            return size - 1;
        }
        if (position == size + 1) {
            return 0;
        }
        return position - 1;
    }

    @Override
    public int getCount() {
        // For example, 3 images in loop mode give 5 pages: a copy of image 2, images 0, 1 and 2,
        // and a copy of image 0.
        return isLooping() ? urls.size() + 2 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A copy page resolves to the index of the image it copies, so both the click and the load
        // use the real index.
        final int realPosition = toRealPosition(position);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(preview ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        // The listener is read at click time, so setting it after pages exist still takes effect.
        imageView.setOnClickListener(v -> {
            if (onBannerClickListener != null) {
                onBannerClickListener.onBannerClick(realPosition);
            }
        });
        loadImage(realPosition, urls.get(realPosition), imageView);
        container.addView(imageView);
        // The ImageView itself is the page key that isViewFromObject matches and destroyItem
        // removes.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 加载第 position 张图片，子类可替换加载方式
     */
    public void loadImage(int position, String url, ImageView imageView) {
        ImageLoader.displayUrl(ImageLoader.loadBitmap(context), imageView, url);
    }

    /**
     * 跳到第 position 张图片（无滑动）
     */
    public void setCurrentItem(int position) {
        // In loop mode, image 0 is page 1, not either copy; with 3 images, image 2 is page 3.
        viewPager.setCurrentItem(isLooping() ? position + 1 : position, false);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    /**
     * 添加一个页选中监听，先前添加的仍然保留（例如指示器和标题各一个）
     */
    public void setPageSelectedListener(PageSelectedListener listener) {
        pageSelectedListeners.add(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 换过适配器后旧适配器仍挂在 ViewPager 上，只由当前适配器通知
        if (viewPager.getAdapter() != this) {
            return;
        }
        // Copy pages report their real image. With 3 images, selecting page 0 reports 2, and the
        // jump that then lands on page 3 reports 2 again, so listeners can get the same index
        // twice.
        int realPosition = toRealPosition(position);
        for (PageSelectedListener listener : pageSelectedListeners) {
            listener.onPageSelected(realPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 停在副本页上时跳到对应的真实页
        if (state == ViewPager.SCROLL_STATE_IDLE && isLooping() && viewPager.getAdapter() == this) {
            // The jump happens only once scrolling is idle, so a swipe that only passes a copy is
            // never cut short.
            int current = viewPager.getCurrentItem();
            if (current == 0) {
                // With 3 images, resting on page 0 jumps to page 3 (image 2) and resting on page 4
                // jumps to page 1 (image 0). Both jumps are instant, so the swipe looks
                // continuous.
                viewPager.setCurrentItem(urls.size(), false);
            } else if (current == urls.size() + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}
