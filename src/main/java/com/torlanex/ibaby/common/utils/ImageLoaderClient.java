/*
 * Contract for loading a source into an ImageView with placeholder and error resources, optionally
 * with rounded corners.
 */
package com.torlanex.ibaby.common.utils;

import android.widget.ImageView;

public interface ImageLoaderClient {
  void loadImage(ImageView view, String source, int placeholderResId, int errorResId);

  void loadImage(ImageView view, String source, int placeholderResId, int errorResId, float cornerRadius);
}
