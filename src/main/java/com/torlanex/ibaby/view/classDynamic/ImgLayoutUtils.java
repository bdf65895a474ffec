/*
 * Fills a vertical container with views for the images or video attached to one class post. A
 * single attachment is inflated from a layout and shown as a picture or as a video image chosen by
 * its status, and a tap opens the picture or plays the video. Several attachments become stacked
 * full-width cropped images, and a tap opens a multi-image viewer at that image's position.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.myView.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class ImgLayoutUtils {
    /**
     * Views are appended without clearing the layout first, so calling this twice on the same
     * layout adds a second set; an empty list adds nothing.
     */
    public static void layoutDetailImg(final LinearLayout layout, final List<ClassDynamicFile_SC> fileList) {
        final Context context = layout.getContext();
        //动态没有图片或视频
        if (fileList.size() <= 0) return;
        int picWidth;
        if (fileList.size() <= 1) {
            //动态只有一张图片或一段视频时候
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_vedio, null);
            final MyImageView img = (MyImageView) view.findViewById(R.id.img);
            ImageView imageView = (ImageView) view.findViewById(R.id.masker);
            // The URL is stored on the view itself so the click handler can read it back from the
            // clicked view.
            img.url = fileList.get(0).getUrl();
            layout.addView(view);
            final String urlType = fileList.get(0).getUrlType();
            // Only type 0 (picture) and type 1 (video) are handled; for any other type the
            // inflated view gets no image and its click does nothing.
            switch (urlType) {
                case "0":
                    //图片显示
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    img.setLayoutParams(p);
                    // The load width is 60% of the screen, truncated to an int: a 1080-pixel
                    // screen gives 648.
                    picWidth=new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
                    MyGlide.getInstance().load(context, fileList.get(0).getUrl(), img,R.mipmap.pic_default,picWidth);
                    break;
                case "1":
                    //根据视频状态显示默认图、视频截图或失败图
                    final String status = fileList.get(0).getStatus();
                    // A missing or empty status shows the same default video image as a running or
                    // processing one.
                    if (status == null || status.equals("")){
                        img.setBackgroundResource(R.mipmap.video_default_1);
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }else if( status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)){
                        img.setBackgroundResource(R.mipmap.video_default_1);
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }else if( status.equals(LoveBabyConfig.PUBLISHED)){
                        // Only a published video reveals the overlay view and loads its picture
                        // from the separate image URL rather than the video URL.
                        imageView.setVisibility(View.VISIBLE);
                        MyGlide.getInstance().loadVideoImage(context, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default);
                    }else{
                        img.setBackgroundResource(R.mipmap.vedio_failure_1);
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    break;
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (urlType) {
                        case "0":
                            //图片点击事件
                            MyImageView view = (MyImageView) v;
                            ImageShow.getInstance().showImg(context, view.url);
                            break;
                        case "1":
                            //视频点击事件
                            String status = fileList.get(0).getStatus();
                            MyUtils.LogTrace("视频状态码：" + status);
                            if (status == null || status.equals("")) {
                                Toast.makeText(context, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                            } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                                Toast.makeText(context, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                            } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                                ViewHelper.playVOD(context, fileList.get(0).getUrl());
                            } else {
                                Toast.makeText(context, "视频未通过审核,不能观看!", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });
        } else {
            //对于多张图片进行处理
            final List imgUrls = new ArrayList();
            for (int i = 0; i < fileList.size(); i++) {
                //显示多张图片的效果
                final int finalI = i;
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgUrls.add(fileList.get(i).getUrl());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShow.getInstance().ShowMoreImageView(context, imgUrls, finalI);
                    }
                });
                // Each image fills the width at a fixed 190dp height with an 8dp top margin,
                // including the first.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyUtils.dp2px(context, 190));
                params.topMargin = MyUtils.dp2px(context, 8);
                layout.addView(view, params);

                // Query parameters ask for a picture as wide as the screen and as tall as 190dp in
                // pixels, while the viewer above gets the plain URL.
                String url = fileList.get(i).getUrl() + "?imageView2/1/w/" + LoveBabyConfig.screenWidth +"/h/"+ MyUtils.dp2px(context,190);
                MyGlide.getInstance().load(context, url, view, R.mipmap.pic_default);
            }

        }
    }
}
