/*
 * Shows images from URLs, either one image in a dialog or a whole list handed to
 * MyShowPictureActivity. showImg builds a new dialog on every call: a tap on the dialog closes it,
 * and a tap on the image container starts saving the picture. ShowMoreImageView passes the list to
 * the activity as a JSON extra. A shared instance keeps the inflater and Gson between calls.
 */
package com.torlanex.ibaby.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.ImageLoad;
import com.torlanex.ibaby.view.myView.MyShowPictureActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageShow {
    public static ImageShow instance;
    LayoutInflater inflater = null;

    /**
     * Creates the shared instance on the first call and returns that same one on later calls.
     */
    public static ImageShow getInstance() {
        if (instance == null)
            instance = new ImageShow();
        return instance;
    }

    public void showImg(final Context context, final String url) {
        inflater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context,
                R.style.ImageDailog);
        View view = inflater.inflate(R.layout.image_dialog, null);
        FrameLayout container = (FrameLayout) view
                .findViewById(R.id.fl_container);
        dialog.setContentView(view);
        dialog.show();
        // Taps that reach the root view close the dialog; the clickable container takes taps on
        // itself through its own listener instead.
        view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }
        );
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,
                        "请稍等，正在下载图片",
                        Toast.LENGTH_SHORT).show();
                // The file name is the current time in milliseconds plus ".jpg", so saves made in
                // different milliseconds get different names.
                new ImageLoad(context).loadImageToSDK(System.currentTimeMillis() + ".jpg", url);
            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        MyGlide.getInstance().load(context, url, imageView, R.mipmap.pic_default);
    }

    //通知显示图片
    public void ShowMoreImageView(Context context, List<String> imgUrls, int position) {
        // Copies the URLs into a new list, stores it as JSON under the "list" extra, and sends the
        // starting position under "index".
        Intent intent = new Intent(context, MyShowPictureActivity.class);
        List<String> images = new ArrayList<>();
        for (int i = 0; i < imgUrls.size(); i++) {
            images.add(imgUrls.get(i));
        }
        // Each call replaces the stored Gson with a new one.
        gson = new Gson();
        intent.putExtra("list", gson.toJson(images));
        intent.putExtra("index", position);
        context.startActivity(intent);
    }

    private Gson gson = null;
}
