/*
 * Turns an image file into smaller JPEG bytes in two steps, which compress chains. compressSize
 * decodes the file subsampled by a factor from computeSize, and compressQuality re-encodes that
 * bitmap at quality 70.
 */
package com.torlanex.ibaby.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Description: 图片压缩工具类
 */

public class CompressUtil {


    /**
     * 压缩
     *
     * @param imgFilePath 图片路径
     * @return 字节数组
     */
    public static byte[] compress(String imgFilePath) {
        Bitmap bitmap = compressSize(imgFilePath);
        return compressQuality(bitmap);
    }

    /**
     * 按照大小尺寸压缩
     *
     * @param imgFilePath 图片路径
     * @return 位图
     */
    public static Bitmap compressSize(String imgFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解析图片边沿,获取宽高.
        // This first pass only fills outWidth and outHeight for computeSize; the second decode,
        // with the flag cleared, returns the subsampled bitmap.
        BitmapFactory.decodeFile(imgFilePath, options);
        options.inSampleSize = computeSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgFilePath, options);
    }

    /**
     * 分辨率
     * @param options 选项
     * @return 缩放比例
     */
    public static int computeSize(BitmapFactory.Options options) {
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        // Odd sizes are rounded up to even before the short/long ratio is taken.
        srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;
        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);
        float scale = ((float) shortSide / (float) longSide);
        int inSampleSize = 1;
        // For ratios from 0.5625 up to square, the factor depends on the long side, so 3000x4000
        // (ratio 0.75, long side 4000) gives 2. From 0.5 to 0.5625 it is the long side divided by
        // 1280, so 1080x1920 gives 1. Narrower shapes divide the long side by 1280/ratio and round
        // up.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                inSampleSize = 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                inSampleSize = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                inSampleSize = 4;
            } else {
                inSampleSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            inSampleSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            inSampleSize = (int) Math.ceil(longSide / (1280.0 / scale));
        }
        return inSampleSize;
    }

    /**
     * 按质量压缩
     * @param bitmap 位图
     * @return 字节数组
     */
    public static byte[] compressQuality(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is recycled after encoding, so callers must not use it afterwards.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        bitmap.recycle();
        return baos.toByteArray();
    }
}
