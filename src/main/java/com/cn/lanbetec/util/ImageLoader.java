package com.cn.lanbetec.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cn.lanbetec.R;

/**
 * 图库内的图片加载
 */
public class ImageLoader {

    /**
     * 把本地图片加载到 imageView。width、height 大于 0 时按该尺寸解码，否则按控件尺寸。
     */
    public static void load(Context context, String path, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_place_holder);
        if (width > 0 && height > 0) {
            options.override(width, height);
            options.centerCrop();
        }
        // Glide treats a string that starts with "/" as a file path.
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
