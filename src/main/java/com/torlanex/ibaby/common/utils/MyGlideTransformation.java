/*
 * Glide bitmap transformation that shrinks a loaded image relative to the hosting Activity's
 * screen size and then crops a window out of it. transform ignores Glide's requested output size
 * and hands off to transformCrop. transformCrop reads the display metrics, picks a target size
 * that keeps the aspect ratio, scales, crops by fixed fractions and recycles the intermediate
 * bitmap.
 */
package com.torlanex.ibaby.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片变形  基于glide  在activity  使用例子timeLine
 */
public class MyGlideTransformation extends BitmapTransformation {
	
	

	// 宽高 比例
	private float rateW = 0.6f,rateH=0.5f;
	
	private Activity activity = null;

	public MyGlideTransformation(Context context) {
		super(context);
		// The cast throws ClassCastException for a non-Activity context; the Activity is kept so
		// each transform can read the current display metrics.
		activity = (Activity) context;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
		return transformCrop(pool, bitmap);
    }

	private Bitmap transformCrop(BitmapPool pool, Bitmap bitmap) {
		if (bitmap == null)
			return null;
		
		/*
		 * 1 获取屏幕最大宽高值
		 * 2 获取原始图片的宽高值
		 * 3 裁剪    指定比例x_mb   
		 */
		
		DisplayMetrics dm = new DisplayMetrics();      
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int max_w =dm.widthPixels;
		int max_h =dm.heightPixels;
		
		
		int bmp_width = bitmap.getWidth();
		int bmp_height = bitmap.getHeight();
		int bmpResizeWidth = 0, bmpResizeHeight = 0;
		// Wider-than-tall images are capped at 0.6 of the screen width; square and tall ones go to
		// the height branch, capped at 0.5 of the screen height. Example on a 1080x1920 screen: a
		// 2000x1000 image becomes 648x324, since 1000*648/2000 = 324.
		if(bmp_width>bmp_height){
			if(bmp_width >= max_w){
				bmpResizeWidth = new Double(max_w * rateW).intValue();
				bmpResizeHeight = (bmp_height*bmpResizeWidth)/bmp_width;
			}else{
				if(bmp_width>= new Double(max_w * rateW).intValue()){
					bmpResizeWidth = new Double(max_w * rateW).intValue();
					bmpResizeHeight = (bmp_height*bmpResizeWidth)/bmp_width;
				}else{
					bmpResizeWidth = bmp_width;
					bmpResizeHeight = bmp_height;
				}
			}
		}else{
			if(bmp_height >= max_h){
				bmpResizeHeight = new Double(max_h * rateH).intValue();
				bmpResizeWidth = (bmp_width*bmpResizeHeight)/bmp_height;
			}else{
				if(bmp_height>= new Double(max_h * rateH).intValue()){
					bmpResizeHeight = new Double(max_h * rateH).intValue();
					bmpResizeWidth = (bmp_width*bmpResizeHeight)/bmp_height;
				}else{
					bmpResizeWidth = bmp_width;
					bmpResizeHeight = bmp_height;
				}
			}
		}
		
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bmpResizeWidth, bmpResizeHeight,false);
		
		//首先确保原始宽高比
		int x = 0, y = 0, width, height;
		// Landscape results keep 90% of each side from a 10% offset; others keep 60%. Example:
		// 648x324 gives x=64, y=32 and a 583x291 crop.
		if(bmpResizeWidth > bmpResizeHeight){
			x = new Double(bmpResizeWidth*0.1).intValue();
			y = new Double(bmpResizeHeight*0.1).intValue();
			width = new Double(bmpResizeWidth*0.9).intValue();
			height= new Double(bmpResizeHeight*0.9).intValue();
		}else{
			x = new Double(bmpResizeWidth*0.1).intValue();
			y = new Double(bmpResizeHeight*0.1).intValue();
			width = new Double(bmpResizeWidth*0.6).intValue();
			height= new Double(bmpResizeHeight*0.6).intValue();
		}
    	Bitmap result = Bitmap.createBitmap(scaled, x, y, width, height);
    	// The intermediate scaled bitmap is recycled when it is neither the input nor the result;
    	// the input bitmap stays with the loader.
    	if(scaled != result && scaled != bitmap) {
            scaled.recycle();
        }
    	return result;
	}

	@Override
	public String getId() {
		// The id is the class name, so every instance yields the same cache key.
		return getClass().getName();
	}

}
