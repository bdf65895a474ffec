/*
 * A Glide BitmapTransformation that returns a bitmap of the requested size. The bitmap is filled
 * with a center-cropped copy of the source, drawn as a rounded rectangle.
 */
package com.torlanex.ibaby.view.classDynamic.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换: 先按目标大小居中裁剪, 再把四个角裁成圆角
 */
public class RoundTransformation extends BitmapTransformation {

    /**
     * Already converted to pixels, and also part of the cache id.
     */
    private final float radius; // px

    /**
     * @param context 上下文
     * @param radius  圆角半径 dp
     */
    public RoundTransformation(Context context, int radius) {
        super(context);
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                radius, context.getResources().getDisplayMetrics());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // A non-positive target size falls back to the source's own dimension.
        int width = outWidth > 0 ? outWidth : toTransform.getWidth();
        int height = outHeight > 0 ? outHeight : toTransform.getHeight();
        // ARGB_8888 keeps an alpha channel for the area outside the rounded corners.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // 居中裁剪: 按较大的缩放比例铺满, 多出的部分居中裁掉
        float scale = Math.max((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        float dx = (width - toTransform.getWidth() * scale) / 2f;
        float dy = (height - toTransform.getHeight() * scale) / 2f;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Including the radius keeps transforms with different radii cached separately.
        return getClass().getName() + radius;
    }
}
