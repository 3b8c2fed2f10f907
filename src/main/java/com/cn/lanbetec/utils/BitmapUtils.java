package com.cn.lanbetec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片解码与上传前的压缩
 */
public class BitmapUtils {

    private static final int UPLOAD_QUALITY = 80;

    /**
     * 把 base64 编码的图片（可带 "data:image/...;base64," 前缀）解码为 Bitmap；不是有效的 base64 时返回 null。
     */
    public static Bitmap decodeBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        String body = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        byte[] bytes;
        try {
            bytes = Base64.decode(body, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 在 io 线程把每张本地图片缩到不大于屏幕的尺寸、按拍摄方向摆正并编码为 JPEG，
     * 按原顺序在主线程发出全部结果。解码失败的路径被跳过。
     */
    public static Observable<List<byte[]>> compressImages(List<String> paths, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
        final List<String> sources = new ArrayList<>(paths);
        return Observable.fromCallable(() -> {
            List<byte[]> result = new ArrayList<>();
            for (String path : sources) {
                byte[] bytes = compressFile(path, maxSide);
                if (bytes != null) {
                    result.add(bytes);
                }
            }
            return result;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static byte[] compressFile(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        // Power-of-two sampling first, the exact scale afterwards.
        while (longSide / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int sampledLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide > 0 && sampledLong > maxSide) {
            float scale = maxSide / (float) sampledLong;
            matrix.postScale(scale, scale);
        }
        int degrees = readRotation(path);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * 图片 EXIF 里记录的旋转角度（0、90、180、270）
     */
    public static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
