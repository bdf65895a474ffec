/*
 * Wraps Glide requests for ImageViews and bitmap downloads behind a lazily created instance. The
 * load overloads use typeId as both the placeholder and error image, cache the source image on
 * disk, and choose sizing from their arguments: fit-center, center-crop plus a caller
 * transformation, a screen-based override size, or an imageView2 query on the URL. downLoad
 * fetches a bitmap asynchronously and hands it to a MyGlideCall, keeping url_KEY and callback as
 * fields across calls. Six of the eight public methods catch exceptions thrown while the request
 * is built.
 */
package com.torlanex.ibaby.common.utils;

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

	private MyGlide() {

	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static MyGlide getInstance() {
		if (instance == null) {
			instance = new MyGlide();
		}
		return instance;
	}

	public void load(Context context, String url, ImageView iv, int typeId) {
		try {
			// Exceptions thrown while building the request are dropped without logging.
			Glide.with(context).load(url).placeholder(typeId).error(typeId).diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.dontAnimate().fitCenter().into(iv);
		} catch (Exception e) {
		}
	}

	/*
	 * 裁剪图片
	 */
	public void load(Context context, int url, ImageView iv, int typeId, BitmapTransformation bt) {
		try {
			// CenterCrop runs before bt, so the caller's transformation receives the cropped
			// bitmap. This resource-id overload cross-fades, while the String overload below
			// disables animation.
			Glide.with(context).load(url).placeholder(typeId).error(typeId)
					.transform(new CenterCrop(context), bt).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade()
					.into(iv);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/*
	 * 裁剪图片
	 */
	public void load(Context context, String url, ImageView iv, int typeId, BitmapTransformation bt) {
		try {
			Glide.with(context).load(url).placeholder(typeId).error(typeId)
					.transform(new CenterCrop(context), bt).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
					.into(iv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载图片 url  途径
	 * iv    控件
	 * typeId 默认
	 * maxSize 最大值
	 */
	public void load(Context context, String url, ImageView iv, int typeId, int maxSize) {
		try {
			// A maxSize of 0 selects screen-based sizing with the URL as given. Any other value
			// requires a URL ending in _width*height, which loadSingle parses.
			if (maxSize == 0) {
				loadVedioImgage(context, url, iv, typeId);//加载粗略图
			} else {
				loadSingle(context, url, iv, typeId, maxSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载粗略图
	 */
	private void loadVedioImgage(Context context, String url, ImageView iv, int typeId) {
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		//获得屏幕宽高
		int mWidth = metric.widthPixels;
		int mHeight = metric.heightPixels;
		// The override size is 60% of the screen width, keeping the screen's aspect ratio: on a
		// 1080x1920 screen that is 648x1152. context must be an Activity, or the cast throws
		// ClassCastException, which the calling load methods catch.
		int width = new Double(mWidth * 0.6).intValue();
		int height = (mHeight * width) / mWidth;
		Glide.with(context).load(url).placeholder(typeId).error(typeId).diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.override(width, height)
				.dontAnimate().into(iv);
	}

	public void loadVedioImgageForUri(Context context, Uri url, ImageView iv, int typeId) {
		Glide.with(context).load(url).placeholder(typeId).into(iv);
	}

	/**
	 * 加载图片 url  途径
	 * iv    控件
	 * typeId 默认
	 */
	public void loadVideoImage(Context context, String url, ImageView iv, int typeId) {
		Glide.with(context).load(url).placeholder(typeId).error(typeId).diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.dontAnimate().into(iv);
	}

	/**
	 * 加载单张图片，地址以 _宽*高 结尾
	 */
	private void loadSingle(Context context, String url, ImageView iv, int typeId, int maxSize) {
		String new_url = "";
		//获取多媒体
		int firstIndex = url.lastIndexOf("_");
		// Width and height are read between the last "_" and the last "*", and after the "*": for
		// a URL ending in _800*600, w=800 and h=600. Missing markers or non-numeric text throw,
		// and the calling load catches the exception.
		int secondIndex = url.lastIndexOf("*");
		int w = Integer.parseInt(url.substring(firstIndex + 1, secondIndex));
		int h = Integer.parseInt(url.substring(secondIndex + 1, url.length()));
		// The query caps the shorter side at maxSize: with w=800, h=600 and maxSize 300 the URL
		// gets /2/h/300. A maxSize above that side leaves the side's own value.
		if (w >= h) {
			new_url = url + "?imageView2/2/h/" + (maxSize < h ? maxSize : h);
		} else {
			new_url = url + "?imageView2/2/w/" + (maxSize < w ? maxSize : w);
		}
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		//获得屏幕宽高
		int mWidth = metric.widthPixels;
		int mHeight = metric.heightPixels;

		int width = 0;
		int height = 0;
		// Landscape images get 60% of the screen width and others get 30% of the screen height,
		// each keeping the screen's aspect ratio; on 1080x1920 a portrait image gets 324x576.
		// Square images take the h query above but the portrait size here.
		if (w > h) {
			width = new Double(mWidth * 0.6).intValue();
			height = (mHeight * width) / mWidth;
		} else {
			height = new Double(mHeight * 0.3).intValue();
			width = (mWidth * height) / mHeight;
		}
		Glide.with(context).load(new_url).placeholder(typeId).error(typeId).diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.override(width, height)
				.dontAnimate().into(iv);

	}

	/*
 * 加载图片( 指定大小的，实现的方式)
 */
	public void load(Context context, String url, ImageView iv, int typeId, int w, int h) {
		try {
			// URLs on this domain ignore w and h and use the screen-based size; all others get an
			// imageView2/1 query asking for w by h.
			if (url.indexOf("letvimg.com") != -1) {  //地址含有该域名时按粗略图加载
				loadVedioImgage(context, url, iv, typeId);
			} else {
				int firstIndex = url.lastIndexOf("_");
				int secondIndex = url.lastIndexOf("*");
				url = url + "?imageView2/1/w/" + w + "/h/" + h;
				Glide.with(context).load(url).placeholder(typeId).error(typeId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * url_KEY records the latest URL passed to downLoad, including any appended resize query.
	 * callback holds the last non-null MyGlideCall until a completed load clears it.
	 */
	protected String url_KEY;
	protected Bitmap bp;
	 protected MyGlideCall callback=null;

	/**
	 * Receives the result of downLoad; every call made here passes the loaded Bitmap.
	 */
	public interface MyGlideCall<T>{
		 void onCallBack(T t);
	 }

	/**
	 * For URLs containing the cdn prefix, the width is capped at 100 and the bitmap is loaded at
	 * 100x100 through a target that reports to call. Other URLs load through their own target that
	 * reports to the callback stored for that call. Both load asynchronously.
	 */
	public void downLoad(Context context, String url, MyGlideCall call) {
		//先把图片改为小图
		if (!TextUtils.isEmpty(url) && url.contains("http://cdn.example")) {
			url=url+"?imageView2/2/w/100";
		}
		url_KEY=url;
		// A null call keeps the callback from an earlier request until a load has reported to it.
		if (call!=null){
			callback=call;
		}
		try {
		if (!TextUtils.isEmpty(url) && url.contains("http://cdn.example")) {
			// This branch decodes to a 100x100 target and reports only to call, so a null call
			// receives nothing.
			Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
				@Override
				public void onResourceReady(Bitmap mbitmap, GlideAnimation glideAnimation) {
					if (call!=null){
						call.onCallBack(mbitmap);
					}
					if (callback == call) callback = null;
				}
			});
		}else {
			// cb captures callback when the request starts, so a later downLoad that replaces
			// callback does not redirect this result; the field is cleared only if it still holds
			// cb.
			final MyGlideCall cb = callback;
			Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
					if (callback == cb) callback = null;
					if (cb != null) {
						cb.onCallBack(bitmap);
					}
				}
			});
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
