/*
 * Full-screen image viewer: it reads a JSON array of image strings and a start position from the
 * launching Intent, shows each entry as a zoomable PhotoView page in a ViewPager, and keeps an
 * "n/total" counter in step with paging. The field index is shared state: onCreate seeds it from
 * the extra, onPageSelected updates it, and the download click reads it, so the saved image is the
 * page on screen. Tapping any image closes the activity.
 */
package com.torlanex.ibaby.view.myView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ViewPagerAdapter;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.ImageLoad;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MyShowPictureActivity extends Activity {
    private TextView showCount;// 显示图片位置,数量
    private FrameLayout flContainer;// 下载图片按钮

    private Context context;
    private LayoutInflater inflater;
    private ViewPagerAdapter viewPagerAdapter;
    private HackyViewPager vPager;
    private Gson mGson;
    private static final String ISLOCKED_ARG = "isLocked";
    /**
     * Zero-based page position; the counter shows index + 1.
     */
    private int index;// 图片的位置
    /**
     * Starts empty and is replaced by the parsed list; getCount and the click handler both read
     * this field.
     */
    private List<String> listImages = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are set here, before super.onCreate and setContentView attach the layout.
        MyUtils.setFullScreen(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_picture);
        // Falls back to page 0 when the "index" extra is absent.
        index = getIntent().getIntExtra("index", 0);
        String list = getIntent().getStringExtra("list");
        // Must run before the parse below, because initView is where mGson is created.
        initView();

        // If the "list" extra is missing or is not a JSON string array, the exception is caught
        // and printed, and the pager is left without an adapter.
        try {
            listImages = mGson.fromJson(list, new TypeToken<List<String>>() {
            }.getType());
            showCount = (TextView) findViewById(R.id.showCount);
            vPager = (HackyViewPager) findViewById(R.id.vPager);
            // Example: index 2 in a list of 5 shows "3/5".
            showCount.setText((index + 1) + "/" + listImages.size());
            // A single image hides the counter, since "1/1" carries no information.
            if (listImages.size() > 1) {
                showCount.setVisibility(View.VISIBLE);
            } else {
                showCount.setVisibility(View.GONE);
            }
            vPager.setAdapter(new SamplePagerAdapter());
            // On recreation, the pager's lock flag is read back from the saved state under
            // ISLOCKED_ARG, defaulting to unlocked.
            if (savedInstanceState != null) {
                boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
                vPager.setLocked(isLocked);
            }
            // The start page is set before the listener is attached, so this jump does not go
            // through onPageSelected; the counter text was already set above.
            vPager.setCurrentItem(index);
            vPager.addOnPageChangeListener(onPageChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        context = this;
        mGson = new Gson();
        inflater = LayoutInflater.from(context);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        // A click shows a toast, then saves the image string at the current index under a file
        // name made of the current millisecond time plus ".jpg".
        flContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "请稍等，正在下载图片", Toast.LENGTH_SHORT).show();
                new ImageLoad(context).loadImageToSDK(System.currentTimeMillis() + ".jpg", listImages.get(index));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each position gets a freshly inflated page, and that page view is returned as the key that
     * ViewPager passes back to destroyItem and isViewFromObject.
     */
    class SamplePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return listImages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and then added to the container with
            // MATCH_PARENT in both directions.
            View view = inflater.inflate(R.layout.show_picture_img, null);

            PhotoView photoView = (PhotoView) view.findViewById(R.id.myImageView);
            photoView.setOnPhotoTapListener(new PhotoTapListener());

            PhotoView small = (PhotoView) view.findViewById(R.id.small);
            // Both PhotoViews close the viewer on tap, whichever of them is on top.
            small.setOnPhotoTapListener(new PhotoTapListener());
            RelativeLayout progressBar = (RelativeLayout) view.findViewById(R.id.head_progressBar);

            // Only the main PhotoView is given the image for this position.
            MyGlide.getInstance().load(view.getContext(), listImages.get(position), photoView, R.mipmap.pic_default);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return view == object;
        }
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    // Keeps index current so the download click saves the visible page.
                    index = arg0;
                    showCount.setText((arg0 + 1) + "/" + listImages.size());
                }
            };
}
