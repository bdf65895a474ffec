/*
 * Turns text into QR code bitmaps with ZXing, optionally with a logo in the middle.
 * syncEncodeQRCode colours each pixel straight from the bit matrix, then draws the logo over the
 * centre at one fifth of the width. createImage first shrinks the logo with getScaleLogo, then
 * encodes with UTF-8, error level H and no margin, and uses logo pixels in place of the code
 * wherever the logo is not fully transparent. Both return null when ZXing cannot encode the text.
 */
package com.torlanex.ibaby.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.Hashtable;

/**
 * Extends the library's CodeUtils, so its static helpers can also be called through this class
 * name.
 */
public class MyCodeUtils extends CodeUtils {
    /**
     * 同步方法生成二维码
     *
     * @param str   字符串内容
     * @param size  二维码边长
     * @param black 前景色
     * @param white 背景色
     * @param logo  中心Logo（可以为null）
     * @return 二维码Bitmap
     */
    public static Bitmap syncEncodeQRCode(String str, int size, int black, int white, Bitmap logo){
        try{
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, size, size);
            // Pixels are stored row by row at index y * size + x; for size 4, the point x=1, y=2
            // goes to index 9.
            int[] pixels = new int[size * size];
            //下面这里按照二维码的算法,逐个生成二维码的图片,
            //两个for循环是图片横列扫描的结果
            for(int y = 0; y < size; y++){
                for(int x = 0; x < size; x++){
                    if(matrix.get(x, y)){
                        pixels[y * size + x] = black;
                    } else {
                        pixels[y * size + x] = white;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            // With a null logo the plain code bitmap is returned unchanged.
            return addLogoToQRCode(bitmap, logo);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 添加logo到二维码中
     */
    private static Bitmap addLogoToQRCode(Bitmap qr, Bitmap logo) {
        if (qr == null || logo == null) {
            return qr;
        }
        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
//        由于超过容错率的部分影响扫描，请控制logo的尺寸大小，在设置容错级别为H的情况下 建议控制在 qr码的1/5以内
        float scaleFactor = qrWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qr, 0, 0, null);
            // The logo is drawn at its centred position after scaling around the bitmap's centre;
            // because that centre is a fixed point of the scale, the shrunken logo stays centred.
            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            // If drawing fails, the caller gets null rather than the code without the logo.
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度
     * @param heightPix 图片高度
     * @param color     二维码颜色
     * @param logoBm    二维码中心的Logo图标（可以为null）
     * @return 二维码Bitmap
     */
    public static Bitmap createImage(String content, int widthPix, int heightPix, int color, Bitmap logoBm) {
        // Null or empty content returns null before any encoding starts.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {

            Bitmap bitmap = getScaleLogo(logoBm, widthPix, heightPix);
            // 中心图片左上角的坐标
            int[] logoXY = new int[]{widthPix / 2, heightPix / 2};
            int logoWidth = 0;
            int logoHeight = 0;
            if (null != bitmap) {
                logoWidth = bitmap.getWidth();
                logoHeight = bitmap.getHeight();
                // 使图片centerInside
                logoXY[0] = (widthPix - logoWidth) / 2;
                logoXY[1] = (heightPix - logoHeight) / 2;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
            // 容错级别，这里选择最高H级别
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 边缘空白大小为0
            hst.put(EncodeHintType.MARGIN, 0);
            // ZXing returns a matrix at least widthPix by heightPix in size, so every x and y in
            // the loops below is a valid coordinate.
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // The logo rectangle includes its left and top edges but not its right and
                    // bottom edges, which matches the logo bitmap's pixel indices.
                    boolean isLimit = (x >= logoXY[0]) && (x < (logoXY[0] + logoWidth)) && (y >= logoXY[1]) && (y < (logoXY[1] + logoHeight));
                    if (isLimit && null != bitmap) {
                        int pixel = bitmap.getPixel(x - logoXY[0], y - logoXY[1]);
                        // Color.TRANSPARENT is 0, so only fully transparent black pixels let the
                        // code show through, and there it is drawn in plain black and white
                        // instead of the chosen colour.
                        if (pixel == Color.TRANSPARENT) {
                            if (matrix.get(x, y)) {
                                pixels[y * widthPix + x] = Color.BLACK;
                            } else {
                                pixels[y * widthPix + x] = Color.WHITE;
                            }
                        } else {
                            pixels[y * widthPix + x] = pixel;
                        }
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = color;
                        } else {
                            // -1 is 0xFFFFFFFF, opaque white, used as the background outside the
                            // logo.
                            pixels[y * widthPix + x] = -1;
                        }
                    }
                }
            }
            Bitmap bitmap1 = Bitmap
                    .createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap1.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap1;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将logo图片缩放为指定大小，原尺寸过大的话中间图片显示不出来
     */
    private static Bitmap getScaleLogo(Bitmap logoBm, int widthPix, int heightPix) {
        if (null == logoBm) {
            return null;
        }
        Matrix matrix = new Matrix();
        // 缩放到二维码尺寸的1/5以内
        float sx = widthPix * 1.0f / 5 / logoBm.getWidth();
        float sy = heightPix * 1.0f / 5 / logoBm.getHeight();
        float scale = Math.min(sx, sy);
        matrix.postScale(scale, scale);
        // Filtering smooths the resized logo.
        return Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(), logoBm.getHeight(),
                matrix, true);
    }
}
