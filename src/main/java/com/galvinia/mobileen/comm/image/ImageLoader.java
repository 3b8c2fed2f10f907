/*
 * Wraps Glide to load images into ImageViews. display uses one shared option set with no disk or
 * memory caching. loadBitmap builds fresh options from a LoadOptions and returns a bitmap request
 * builder, which displayUrl and displayWebUrl then finish with a URL and an optional listener.
 * Before loading, relative URLs are prefixed with a fixed base address.
 */
package com.galvinia.mobileen.comm.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galvinia.mobileen.R;

/**
 * 图片加载
 */

public class ImageLoader {

    /**
     * Only display uses this, and the static block below configures it once.
     */
    private static final RequestOptions requestOptions = new RequestOptions();

    static {
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);
        requestOptions.dontTransform();
        requestOptions.dontAnimate();
        // The timeout is 1 × 120 × 1000 = 120000 ms, two minutes, the same value loadBitmap sets.
        requestOptions.timeout(1 * 120 * 1000);
    }

    public static void clear(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    public static void display(Context context, ImageView imageView, int resId) {
        Glide.with(context).asDrawable().apply(requestOptions).load(Integer.valueOf(resId)).into(imageView);
    }

    public static RequestBuilder<Bitmap> loadBitmap(Context context) {
        return loadBitmap(context, new LoadOptions());
    }

    /**
     * Each call gets its own RequestOptions, so one caller's settings never reach another.
     */
    public static RequestBuilder<Bitmap> loadBitmap(Context context, LoadOptions options) {
        RequestOptions requestOptions1 = new RequestOptions();
        requestOptions1.timeout(1 * 120 * 1000);
        if (options != null) {
            // A value of -1 turns off the placeholder or error drawable; the LoadOptions defaults
            // keep both on.
            if (-1 != options.placeholderRes) {
                requestOptions1.placeholder(options.placeholderRes);
            }
            if (-1 != options.errorRes) {
                requestOptions1.error(options.errorRes);
            }
            // A width of 0 means no size override, and height is then ignored. Width 200 with
            // height 100 passes 200 × 100 to override.
            if (options.width != 0) {
                requestOptions1.override(options.width, options.height);
            }
            // cacheEnabled false, the default, disables the disk cache; true caches only the
            // original source data.
            requestOptions1.diskCacheStrategy(options.cacheEnabled ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
        } else {
            // Null options set the same drawables as the LoadOptions defaults, but no disk
            // strategy, so Glide's default applies.
            requestOptions1.placeholder(R.drawable.init_loading)
                    .error(R.drawable.bg_placeholder);
        }
        return Glide.with(context).asBitmap().apply(requestOptions1);
    }

    public static void displayUrl(RequestBuilder<Bitmap> requestBuilder, ImageView imageView, String
            url, ImageLoadListener listener) {
        RequestBuilder<Bitmap> requestManager;
        // A null url, or one starting with "http", is loaded as given. Anything else is treated as
        // a path under the base address, so "img/a.png" becomes the base followed by "img/a.png".
        if (url == null || url.startsWith("http")) {
            // listener may be null, which the three-argument overload passes.
            requestManager = requestBuilder.listener(listener);
        } else {
            requestManager = requestBuilder.listener(listener);
            url = String.format("%s%s", "https://static.example/view/", url);
        }
        // Only this method adds the cross-fade; displayWebUrl loads with no transition.
        requestManager.load(url).transition(BitmapTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void displayUrl(RequestBuilder<Bitmap> requestBuilder, ImageView
            imageView, String url) {
        displayUrl(requestBuilder, imageView, url, null);
    }

    public static void displayUrlSafe(RequestBuilder<Bitmap> requestBuilder, ImageView
            imageView, String url) {
        displayUrl(requestBuilder, imageView, url);
    }

    public static void displayLargePlaceholder(Context context, ImageView imageView) {
        ImageLoader.display(context, imageView, R.drawable.bg_placeholder_large);
    }

    public static void displayWebUrl(RequestBuilder<Bitmap> requestBuilder, ImageView imageView, String url) {
        displayWebUrl(requestBuilder, imageView, url, null);
    }

    public static void displayWebUrl(RequestBuilder<Bitmap> requestBuilder, ImageView imageView, String url, ImageLoadListener listener) {
        RequestBuilder<Bitmap> requestManager;
        // Uses the same prefixing as displayUrl; a null url stays unchanged in both.
        if (url != null && (!url.startsWith("http") && !url.startsWith("https"))) {
            requestManager = requestBuilder.listener(listener);
            url = String.format("%s%s", "https://static.example/view/", url);
        } else {
            requestManager = requestBuilder.listener(listener);
        }
        requestManager.load(url).into(imageView);
    }



    /**
     * Defaults: loading and error drawables on, disk cache off, no size override.
     */
    public static class LoadOptions {
        public int placeholderRes = R.drawable.init_loading;
        public int errorRes = R.drawable.bg_placeholder;
        public boolean cacheEnabled;
        public int width;
        public int height;

    }

    /**
     * Both callbacks return false, so Glide still sets the bitmap or error drawable on the target;
     * subclasses override onLoadComplete to learn the outcome.
     */
    public static abstract class ImageLoadListener implements RequestListener<Bitmap> {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                         boolean isFirstResource) {
            onLoadComplete(false);
            return false;
        }


        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                         DataSource dataSource, boolean isFirstResource) {
            onLoadComplete(true);
            return false;
        }

        /**
         * Empty by default; called with true on success and false on failure.
         */
        public void onLoadComplete(boolean success) {

        }
    }
}
