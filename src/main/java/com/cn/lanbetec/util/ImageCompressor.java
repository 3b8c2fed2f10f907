package com.cn.lanbetec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 把图片数据压缩到指定大小以内（JPEG）
 */
public class ImageCompressor {

    private static final int MIN_QUALITY = 10;

    /**
     * 先逐步降低 JPEG 质量，最低质量仍超出时把尺寸减半再试，直到不超过 maxBytes。
     * 数据无法解码为图片时原样返回。
     */
    public static byte[] compressToSize(byte[] data, long maxBytes) {
        if (data == null || data.length <= maxBytes) {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return data;
        }
        byte[] result = data;
        while (true) {
            for (int quality = 90; quality >= MIN_QUALITY; quality -= 10) {
                result = encode(bitmap, quality);
                if (result.length <= maxBytes) {
                    bitmap.recycle();
                    return result;
                }
            }
            int width = bitmap.getWidth() / 2;
            int height = bitmap.getHeight() / 2;
            if (width < 1 || height < 1) {
                bitmap.recycle();
                return result;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
            bitmap = scaled;
        }
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
