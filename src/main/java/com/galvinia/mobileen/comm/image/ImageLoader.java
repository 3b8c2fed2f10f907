package com.galvinia.mobileen.comm.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.c_2;
import com.b.a.d.b.i;
import com.b.a.d.b.p;
import com.b.a.d.d.a.f;
import com.b.a.h.a.h;
import com.b.a.h.d_2;
import com.b.a.h.e;
import com.b.a.j_2;
import com.galvinia.mobileen.R;

/**
 * 图片加载
 */

public class ImageLoader {

    private static final e requestOptions = new e();

    static {
        requestOptions.b(i.b);
        requestOptions.b(true);
        requestOptions.h();
        requestOptions.i();
        requestOptions.c(1 * 120 * 1000);
    }

    public static void clear(Context context, ImageView imageView) {
        c_2.b(context).a(imageView);
    }

    public static void display(Context context, ImageView imageView, int resId) {
        c_2.b(context).g().a(requestOptions).a(Integer.valueOf(resId)).a(imageView);
    }

    public static j_2<Bitmap> loadBitmap(Context context) {
        return loadBitmap(context, new LoadOptions());
    }

    public static j_2<Bitmap> loadBitmap(Context context, LoadOptions options) {
        e requestOptions1 = new e();
        requestOptions1.c(1 * 120 * 1000);
        if (options != null) {
            if (-1 != options.placeholderRes) {
                requestOptions1.a(options.placeholderRes);
            }
            if (-1 != options.errorRes) {
                requestOptions1.b(options.errorRes);
            }
            if (options.width != 0) {
                requestOptions1.a(options.width, options.height);
            }
            requestOptions1.b(options.cacheEnabled ? i.c : i.b);
        } else {
            requestOptions1.a(R.drawable.init_loading)
                    .b(R.drawable.bg_placeholder);
        }
        return c_2.b(context).f().a(requestOptions1);
    }

    public static void displayUrl(j_2<Bitmap> requestBuilder, ImageView imageView, String
            url, ImageLoadListener listener) {
        j_2<Bitmap> requestManager;
        if (url == null || url.startsWith("http")) {
            requestManager = requestBuilder.a(listener);
        } else {
            requestManager = requestBuilder.a(listener);
            url = String.format("%s%s", "https://static.example/view/", url);
        }
        requestManager.a(url).a(f.c()).a(imageView);
    }

    public static void displayUrl(j_2<Bitmap> requestBuilder, ImageView
            imageView, String url) {
        displayUrl(requestBuilder, imageView, url, null);
    }

    public static void displayUrlSafe(j_2<Bitmap> requestBuilder, ImageView
            imageView, String url) {
        displayUrl(requestBuilder, imageView, url);
    }

    public static void displayLargePlaceholder(Context context, ImageView imageView) {
        ImageLoader.display(context, imageView, R.drawable.bg_placeholder_large);
    }

    public static void displayWebUrl(j_2<Bitmap> requestBuilder, ImageView imageView, String url) {
        displayWebUrl(requestBuilder, imageView, url, null);
    }

    public static void displayWebUrl(j_2<Bitmap> requestBuilder, ImageView imageView, String url, ImageLoadListener listener) {
        j_2<Bitmap> requestManager;
        if (url != null && (!url.startsWith("http") && !url.startsWith("https"))) {
            requestManager = requestBuilder.a(listener);
            url = String.format("%s%s", "https://static.example/view/", url);
        } else {
            requestManager = requestBuilder.a(listener);
        }
        requestManager.a(url).a(imageView);
    }



    public static class LoadOptions {
        public int placeholderRes = R.drawable.init_loading;
        public int errorRes = R.drawable.bg_placeholder;
        public boolean cacheEnabled;
        public int width;
        public int height;

    }

    public static abstract class ImageLoadListener implements d_2<Bitmap> {
        @Override
        public boolean a(p e, Object model, h<Bitmap> target,
                         boolean isFirstResource) {
            onLoadComplete(false);
            return false;
        }


        @Override
        public boolean a(Bitmap resource, Object model, h<Bitmap> target,
                         com.b.a.d.a_2 dataSource, boolean isFirstResource) {
            onLoadComplete(true);
            return false;
        }

        public void onLoadComplete(boolean success) {

        }
    }
}
