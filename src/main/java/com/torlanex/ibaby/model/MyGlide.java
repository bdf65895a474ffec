/*
 * Wraps Glide image loads into an ImageView, with an error drawable for each overload. The sized
 * overloads read the pixel size from a path ending in "_W*H", append a resize query and choose
 * display sizes from the screen. Those overloads cast context to Activity to read display metrics,
 * so they need an Activity context.
 */
package com.torlanex.ibaby.model;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torlanex.ibaby.common.utils.MyGlideTransformation;

public class MyGlide {
	private Context context;
	protected MyGlideCall callback = null;

	public MyGlide(Context context) {
		this.context = context;
	}

	/**
	 * 有默认图
	 */
	public void load(String path, ImageView imageView, int defID) {
		// Any exception from this load is swallowed silently.
		try {
			Glide.with(context).load(path).error(defID)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.fitCenter().into(imageView);
		} catch (Exception e) {
		}

	}

	/**
	 * 有默认图
	 */
	public void load(String path, ImageView imageView, int defID, MyGlideTransformation mt) {
		try {
			Glide.with(context).load(path).error(defID)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.transform(mt).dontAnimate().into(imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载图片，不带回调
	 */
	public void load(String path, ImageView imageView, int defID, int type) {

		try {
			// type 0 loads a video cover. Any other value caps the requested size of the image's
			// shorter side.
			if (type == 0) {
				loadVedioImgage(path, imageView, defID);
			} else {
				loadSingle(path, imageView, defID, type);
			}
		} catch (Exception e) {
			// A path without a parsable "_W*H" suffix, or a non-Activity context, ends here and
			// shows the default image.
			imageView.setImageResource(defID);
		}
	}

	/**
	 *
	 * 加载视频封面图
	 */

	private void loadVedioImgage(String path, ImageView imageView, int defID) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// 60% of the screen width, with the height keeping the screen's aspect ratio: on a
		// 1080x1920 screen this gives 648x1152.
		int width = new Double(screenWidth * 0.6).intValue();

		int height = (screenHeight * width) / screenWidth;

		Glide.with(context).load(path).error(defID).diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.override(width, height)
				.into(imageView);

	}

	private void loadSingle(String path, ImageView imageView, int defID, int type) {
		String str1 = "_";
		String str2 = "*";

		int underscoreIndex = path.lastIndexOf(str1);
		int starIndex = path.lastIndexOf(str2);

		int wid = Integer.parseInt(path.substring(underscoreIndex + 1, starIndex));
		int heg = Integer.parseInt(path.substring(starIndex + 1, path.length()));

		int widData = 0;
		int hegData = 0;

		// For "x_800*600" with type 300, the request is h/300. A square image also requests by
		// height, but it takes the portrait display size below, because that test is wid > heg.
		if (wid >= heg) {

			hegData = heg;
			if (type < heg) {
				hegData = type;
			}
			path = path + "?imageView2/2/h/" + hegData + "/q/70";
		} else {

			widData = wid;
			if (type < wid) {
				widData = type;
			}
			path = path + "?imageView2/2/w/" + widData + "/q/70";
		}

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		int width;
		int height;

		if (wid > heg) {
			width = new Double(screenWidth * 0.6).intValue();
			height = (screenHeight * width) / screenWidth;
		} else {
			// For portrait images the height is 30% of the screen height and the width follows the
			// screen's aspect ratio: on a 1080x1920 screen this gives 324x576.
			height = new Double(screenHeight * 0.3).intValue();
			width = (screenWidth * height) / screenHeight;
		}

		Glide.with(context).load(path).error(defID).diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.override(width, height).into(imageView);
	}

	/**
	 * 加载图片 不带缓存，不带回调
	 */
	public void load(String path, ImageView imageView, int defID, int width, int height) {

		try {
			// Paths containing this host are treated as video covers.
			if (path.indexOf("letvimg.com") != -1) {
				loadVedioImgage(path, imageView, defID);
			} else {
				String str1 = "_";
				String str2 = "*";
				int underscoreIndex = path.lastIndexOf(str1);
				int starIndex = path.lastIndexOf(str2);
				// These parsed sizes are not used further, but a path without a "_W*H" suffix
				// throws here, so nothing is loaded.
				int wid = Integer.parseInt(path.substring(underscoreIndex + 1, starIndex));
				int heg = Integer.parseInt(path.substring(starIndex + 1, path.length()));
				path = path + "?imageView2/1/w/" + width + "/h/" + height + "/q/70";

				// The disk cache is turned off, so each load fetches again.
				Glide.with(context).load(path).error(defID).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface MyGlideCall<T> {
		/**
		 * call back
		 */
		void onCallBack(T result);
	}

}
