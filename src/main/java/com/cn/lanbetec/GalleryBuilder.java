/*
 * Collects gallery options into one Bundle and launches GalleryActivity for a result with them.
 * Builder writes maxCount and cropWidth/cropHeight, and build() hands that same Bundle object to
 * the GalleryBuilder. Each start call adds a mode entry before all entries are copied into the
 * Intent as extras.
 */
package com.cn.lanbetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cn.lanbetec.activity.GalleryActivity;

public class GalleryBuilder {

    private Bundle options;

    private GalleryBuilder(Bundle options) {
        this.options = options;
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtras(options);
        return intent;
    }

    /**
     * 跳转到图库(调用该方法时请确保使用的 launchMode != singleTask or singleInTop)
     */
    public void start(Activity activity, GalleryActivity.SelectMode mode, int requestCode) {
        // Because mode is written into the shared Bundle, a second start call replaces the first
        // mode value, and the Builder that produced this object sees the change too.
        options.putInt("mode", mode.getValue());
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    /**
     * 跳转到图库(调用该方法时请确保使用的 launchMode != singleTask or singleInTop)
     */
    public void start(android.support.v4.app.Fragment fragment, GalleryActivity.SelectMode mode, int requestCode) {
        options.putInt("mode", mode.getValue());
        // Builds the Intent from the host activity but starts it through the fragment, so the
        // fragment receives the result for requestCode.
        fragment.startActivityForResult(createIntent(fragment.getActivity()), requestCode);
    }

    public static class Builder {
        private Bundle options;

        public Builder() {
            options = new Bundle();
        }

        /**
         * 单选和裁剪模式，该值无效
         */
        public Builder maxCount(int count) {
            options.putInt("maxCount", count);
            return this;
        }

        public Builder crop(int outPutWidth, int outPutHeight) {
            options.putInt("cropWidth", outPutWidth);
            options.putInt("cropHeight", outPutHeight);
            return this;
        }

        public GalleryBuilder build() {
            return new GalleryBuilder(options);
        }

    }
}
