/*
 * Fills a notice's photo grid with square thumbnails and fetches each photo's original pixel size
 * into a Point array indexed like the image list. A tap reports the photo's position, its
 * ImageView and that Point to the OnFeedPhotoClickListener given at construction.
 */
package com.torlanex.ibaby.view.notice.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.notice.custom.ImageHelper;

import java.util.List;

public class NoticeFeedPhotoListAdapter extends BaseRecyclerViewAdapter<NoticeFeedPhotoViewHolder> {

    private List<String> mImages;
    private Activity mActivity;
    private NoticeFeedPhotoListAdapter.OnFeedPhotoClickListener mOnFeedPhotoClickListener;

    /**
     * One Point per image, created up front so size callbacks and clicks can write and read by
     * index; each stays 0 by 0 until the size request for that photo finishes.
     */
    private Point[] mImageSize;

    public NoticeFeedPhotoListAdapter(
            List<String> images,
            Activity activity,
            NoticeFeedPhotoListAdapter.OnFeedPhotoClickListener listener) {
        mImages = images;
        mActivity = activity;
        mOnFeedPhotoClickListener = listener;

        // The array is sized from images.size(), so images must be non-null at construction, even
        // though getItemCount accepts null.
        mImageSize = new Point[mImages.size()];
        for (int i = 0; i < mImageSize.length; i++) {
            mImageSize[i] = new Point();
        }
    }



    @Override
    public String getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public NoticeFeedPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeFeedPhotoViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final NoticeFeedPhotoViewHolder holder, int position) {
        // Thumbnails are decoded as bitmaps at the small notice size in both dimensions,
        // center-cropped, and cached on disk in all forms.
        Glide.with(mActivity)
                .load(getItem(position))
                .asBitmap()
                .override(mActivity.getResources().getDimensionPixelSize(R.dimen.size_notice_img_small),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.size_notice_img_small))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.pic_default)
                .into(holder.mIvNoticeFeedPhoto);

        final int sizePosition = position;
        // A second request through ImageHelper yields BitmapFactory.Options, whose outWidth and
        // outHeight are copied into the Point for this photo.
        ImageHelper.createSizeRequestBuilder(mActivity)
                .load(Uri.parse(getItem(position)))
                .into(new SimpleTarget<BitmapFactory.Options>() {
                    @Override
                    public void onResourceReady(BitmapFactory.Options resource,
                                                GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                        // Stored under the position this request was made for, even if the
                        // holder has since been bound elsewhere.
                        mImageSize[sizePosition].set(resource.outWidth, resource.outHeight);
                    }
                });

        // The click reads the holder's current layout position, so both the reported index and the
        // size Point follow where the holder sits now.
        holder.mIvNoticeFeedPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFeedPhotoClickListener != null) {
                    mOnFeedPhotoClickListener.onFeedPhotoClick(
                            holder.getLayoutPosition(),
                            holder.mIvNoticeFeedPhoto,
                            mImageSize[holder.getLayoutPosition()]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImages == null ? 0 : mImages.size();
    }



    public interface OnFeedPhotoClickListener {
        void onFeedPhotoClick(int position, ImageView targetView, Point imgSize);
    }

}
