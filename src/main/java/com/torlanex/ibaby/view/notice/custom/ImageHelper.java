/*
 * Builds a Glide request for a Uri whose only result is the image's pixel size. The source stream
 * is cached on disk. Both a fresh stream and a cached file are decoded by OptionsSizeDecoder,
 * which reads just the header bounds into a BitmapFactory.Options.
 */
package com.torlanex.ibaby.view.notice.custom;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import java.io.InputStream;

/**
 * 只读取图片宽高 (不解码像素) 的 Glide 请求, 点击通知图片时用来按原图比例展示
 */
public class ImageHelper {

    /**
     * @return 结果为 BitmapFactory.Options (outWidth/outHeight) 的请求; 原图缓存在磁盘, 与显示图片共用下载
     */
    public static GenericRequestBuilder<Uri, InputStream, BitmapFactory.Options, BitmapFactory.Options> createSizeRequestBuilder(Activity activity) {
        OptionsSizeDecoder decoder = new OptionsSizeDecoder();
        // FileToStreamDecoder reopens the cached file as a stream, so cache hits go through the
        // same bounds decoder as fresh downloads.
        return Glide.with(activity)
                .using(new StreamUriLoader(activity), InputStream.class)
                .from(Uri.class)
                .as(BitmapFactory.Options.class)
                .sourceEncoder(new StreamEncoder())
                .cacheDecoder(new FileToStreamDecoder<BitmapFactory.Options>(decoder))
                .decoder(decoder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE);
    }

    /**
     * 只解码图片边界, 得到宽高
     */
    private static class OptionsSizeDecoder implements ResourceDecoder<InputStream, BitmapFactory.Options> {

        @Override
        public Resource<BitmapFactory.Options> decode(InputStream source, int width, int height) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth
            // and outHeight; if the stream cannot be decoded, both are set to -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(source, null, options);
            return new SimpleResource<>(options);
        }

        @Override
        public String getId() {
            // The class name serves as the decoder id in Glide's cache keys, so every instance of
            // this decoder shares cached results.
            return getClass().getName();
        }
    }
}
