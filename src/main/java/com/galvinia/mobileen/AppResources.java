package com.galvinia.mobileen;

import android.content.Context;
import android.content.res.Resources;

/**
 * 自定义控件读取的属性组（供 obtainStyledAttributes 使用），下标与控件读取的位置一致。
 * 属性按名称在应用资源里查找（attr 类型，如布局中的 app:scale）；未定义的属性 id 为 0，控件取默认值。
 */
public class AppResources {

    public static final class ImageStyleables {
        /**
         * ScaleLayout：0 scale（高 = 宽 × scale，float）
         */
        public static final int[] ScaleLayout = attrs("scale");

        /**
         * UploadImageLayout：0 columnCount（列数），1 maxCount（最多图片数）
         */
        public static final int[] UploadImage = attrs("columnCount", "maxCount");

        /**
         * AppRecyclerView：0 layoutMode（column=0, row=1, flow=3），1 itemSpacing（未读取），
         * 2 orientation（vertical=0, horizontal=1），3 spanCount
         */
        public static final int[] AppRecyclerView = attrs("layoutMode", "itemSpacing", "orientation", "spanCount");
    }

    private static int[] attrs(String... names) {
        Context context = JJRWAApplication.getInstance();
        Resources resources = context.getResources();
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = resources.getIdentifier(names[i], "attr", context.getPackageName());
        }
        return ids;
    }
}
