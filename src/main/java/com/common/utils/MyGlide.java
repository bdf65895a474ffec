/*
 * Wraps Glide to load images into ImageViews with a placeholder and error image, source-level disk
 * caching and optional transforms, and to fetch raw bitmaps for a callback. Callers reach it
 * through a singleton created on the first getInstance call. Some loaders size the request from
 * the screen: loadVedioImgage targets 60% of the screen width at the screen's aspect ratio, while
 * loadSingle reads the image's pixel size from the end of its URL, appends a resize query and
 * picks a view size from the image's orientation. downLoad keeps the latest callback in a field
 * that a finished load clears only if it still holds that load's callback.
 */
package com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class MyGlide {

	public static MyGlide instance;
	private MyGlide(){

	}

	public static MyGlide getInstance(){
		if(instance == null) {
			instance = new MyGlide();
		}
		return instance;
	}

	//带默认加载
	public void load(Context context, String url, ImageView imageView, int resid){
		// Any exception thrown while building this request is caught and dropped without logging.
		try {
			Glide.with(context)
					.load(url)
					.placeholder(resid)
					.error(resid)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.dontAnimate()
					.fitCenter()	//fitCenter()用于加载填满整个ImageView的原始比例的图片，不进行裁剪
					.into(imageView);
		}catch (Exception e){
		}

	}

	//带默认加载
	public void load(Context context, int id, ImageView imageView, int resid, BitmapTransformation transformation){
		try {
			// CenterCrop runs first and the caller's transformation then works on the cropped
			// bitmap; the image comes from a resource id, not a URL.
			Glide.with(context)
					.load(id)
					.placeholder(resid)
					.error(resid)
					.transform(new CenterCrop(context),transformation)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					//实现淡入效果
					.crossFade()
					.into(imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	//带默认加载
	public void load(Context context, String url, ImageView imageView, int resid, BitmapTransformation transformation){
		try {
			Glide.with(context)
					.load(url)
					.placeholder(resid)
					.error(resid)
					.transform(new CenterCrop(context),transformation)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.dontAnimate()
					.into(imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	//转换图片尺寸
	public void load(Context context, String url, ImageView imageView, int resid, int maxSize){
		try {
			// A maxSize of 0 skips the URL-based sizing, so the URL needs no size suffix and only
			// the screen decides the target size.
			if(maxSize == 0){
				loadVedioImgage(context,url,imageView,resid);
			}else{
				loadSingle(context,url,imageView,resid,maxSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadVedioImgage(Context context, String url, ImageView imageView, int resid) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		// Example: a 1080x1920 screen gives a target 648 wide and 648*1920/1080 = 1152 high.
		int imageViewWidth = new Double(w_screen*0.6).intValue();
		int imageViewHeight = imageViewWidth*h_screen/w_screen;
		Glide.with(context)
				.load(url)
				.placeholder(resid)
				.error(resid)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.override(imageViewWidth,imageViewHeight)
				.dontAnimate().into(imageView);
	}

	public void loadVedioImgageForUri(Context context, Uri url, ImageView imageView, int resid) {
		Glide.with(context)
				.load(url)
				.placeholder(resid)
				.into(imageView);
	}

	public void loadVideoImage(Context context, String url, ImageView imageView, int order_video) {
		Glide.with(context)
				.load(url)
				.placeholder(order_video)
				.error(order_video)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.dontAnimate()
				.into(imageView);
	}

	private void loadSingle(Context context, String url, ImageView imageView, int resid, int maxSize) {
		// The URL must end in _<width>*<height>; for example a suffix _800*600 gives width 800 and
		// height 600, and any other ending makes parsing throw into the catch in load.
		int n = url.lastIndexOf("_");
		int m = url.lastIndexOf("*");
		int width = Integer.parseInt(url.substring(n+1,m));
		int height = Integer.parseInt(url.substring(m+1,url.length()));
		//根据原图尺寸计算转换图片尺寸
		if(width>=height){
			url += "?imageView2/2/h/";
			url += maxSize<=height?maxSize:height;
		}else{
			url +="?imageView2/2/w/";
			url += maxSize<=width?maxSize:width;
		}
		//防止变形，宽>高,设置imgeView宽高为　手机屏幕的0.6宽和高
		//防止变形，宽<高,设置imgeView宽高为　手机屏幕的0.3宽和高
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		int imageViewWidth;
		int imageViewHeight;
		// Square images take the else branch here and get 30% of the screen height; example: a
		// 1080x1920 screen gives 576 high and 1080*576/1920 = 324 wide.
		if(width>height){
			imageViewWidth = new Double(w_screen*0.6).intValue();
			imageViewHeight = imageViewWidth*h_screen/w_screen;
		}else{
			imageViewHeight = new Double(h_screen*0.3).intValue();
			imageViewWidth = w_screen * imageViewHeight / h_screen;
		}


		Glide.with(context)
				.load(url)
				.placeholder(resid)
				.error(resid)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.override(imageViewWidth,imageViewHeight)
				.dontAnimate().into(imageView);
	}
	//转换图片尺寸
	public void load(Context context, String url, ImageView imageView, int resid, int width, int height){
		try {
			// URLs containing this host substring are sized from the screen rather than given a
			// resize query.
			if(url.indexOf("letvimg.com")!=-1){
				loadVedioImgage(context,url,imageView,resid);
			}else{
				int n = url.lastIndexOf("_");
				int m = url.lastIndexOf("*");
				// The caller's width and height are appended as given, and no override size is
				// set, so Glide sizes the request from the target view.
				url += "?imageView2/1/w/"+width+"/h/"+height;


				Glide.with(context)
						.load(url)
						.placeholder(resid)
						.error(resid)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(imageView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the last URL passed to downLoad, after any query suffix has been appended.
	 */
	protected String url_KEY;
	protected Bitmap bp;
	protected MyGlideCall callback = null;
	public void downLoad(Context context, String url, MyGlideCall callback){
		// Matching URLs get a width query appended; the test below still matches afterwards, so
		// these URLs take the 100x100 target.
		if(!TextUtils.isEmpty(url) && url.contains("http://images.example")){
			url += "?imageView2/2/w/100";
		}
		this.url_KEY = url;
		// A null callback keeps the previously stored one until a load has reported to it.
		if (callback != null) {
			this.callback = callback;
		}
		try {
			if (!TextUtils.isEmpty(url) && url.contains("http://images.example")) {
				// Loads at 100x100 through its own target, which reports to this call's callback.
				Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
					@Override
					public void onResourceReady(Bitmap bp, GlideAnimation glideAnimation) {
						if (callback != null) callback.onCallBack(bp);
						// Clears the stored callback only if no later downLoad call has replaced
						// it in the meantime.
						if (MyGlide.this.callback == callback) MyGlide.this.callback = null;
					}
				});
			}else {
				// Other URLs load asynchronously and report through their own target to the
				// callback stored for this call.
				final MyGlideCall call = this.callback;
				Glide.with(context).load(url)
						.asBitmap()
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
								// Clearing before delivery means a downLoad made from inside the
								// callback with a null callback does not pick this same callback
								// up again.
								if (MyGlide.this.callback == call) {
									MyGlide.this.callback = null;
								}
								if (call != null) {
									call.onCallBack(bitmap);
								}
							}
						});
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 自定义回调
	 */
	public interface MyGlideCall<T> {
		void onCallBack(T t);
	}
}
