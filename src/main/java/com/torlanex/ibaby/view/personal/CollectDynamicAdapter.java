/*
 * Renders collected class-dynamic posts: author, class name, collection time, text run through the
 * emoji parser, and a grid of attached media, with the avatar always hidden. convert fills each
 * recycled row, and layoutMediaFiles wires the grid so each tap either plays a lone video, shows a
 * lone image, opens a multi-image viewer or opens the post's detail screen. The detail path passes
 * the item as a Serializable extra under the same key CollectDynamicFragment uses, so the detail
 * screen receives it the same way from both places.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.gradeSpace.GradeSpceDetailsActivity;
import com.torlanex.ibaby.view.myView.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectDynamicAdapter extends BaseQuickAdapter<ClassDailyList_SC_2,BaseViewHolder> {

    public CollectDynamicAdapter(@LayoutRes int layoutResId, @Nullable List<ClassDailyList_SC_2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, ClassDailyList_SC_2 itemBean) {
        final ImageView headImg = holder.getView(R.id.head_iv);
        // Every row hides the avatar, so nothing is ever loaded into it here.
        headImg.setVisibility(View.GONE);
        holder.setText(R.id.name_tv, itemBean.getAuthor());
        holder.setText(R.id.classname_tv,itemBean.getClassName());

        TextView time = holder.getView(R.id.time_tv);
        // The row shows when the item was collected, not when it was posted, formatted by
        // MyDateUtils.formatDateTime.
        time.setText(MyDateUtils.formatDateTime(itemBean.getCollectDate()));
        TextView content = holder.getView(R.id.content_tv);
        // Visibility is set on both branches because the row may be recycled from an item with the
        // opposite state.
        if (TextUtils.isEmpty(itemBean.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            // The text passes through ParseEmojiMsgUtil.getExpression, and the returned
            // CharSequence is shown instead of the raw string.
            CharSequence text = ParseEmojiMsgUtil.getExpression(mContext, itemBean.getContent());
            content.setText(text);
            content.setVisibility(View.VISIBLE);
        }
        NineGridLayout nineLayout = holder.getView(R.id.img_layout);
        // An empty file list removes the grid entirely; otherwise the grid gets this item's files
        // and a new click listener.
        if (itemBean.getFileList().size() > 0) {
            nineLayout.setVisibility(View.VISIBLE);
            layoutMediaFiles(nineLayout,itemBean);
        } else {
            nineLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Both the list and the listener are reset on every bind, so a recycled grid reacts to the
     * current item's files; the listener captures fileList and itemBean for that.
     */
    private void layoutMediaFiles(NineGridLayout nineLayout, final ClassDailyList_SC_2 itemBean) {
        final List<ClassDynamicFile_SC> fileList =  itemBean.getFileList();
        nineLayout .setList(fileList);
        nineLayout.setOnItemClickListener(new NineGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Only a lone file is checked for video; with two or more files every URL goes to
                // the image viewer whatever its type.
                if(fileList.size()==1){
                    //videoPlay
                    if("1".equals(fileList.get(0).getUrlType())){
                        String statusCode = fileList.get(0).getStatus();
                        MyUtils.LogTrace("视频状态码："+statusCode);
                        // The null check must stay before the equals calls or a missing status
                        // would throw. Null, RUNNING and PROCESSING all get the under-review
                        // toast, only PUBLISHED plays, and any other status gets the not-approved
                        // toast.
                        if( statusCode == null){
                            Toast.makeText(mContext,"视频正在审核中，请稍候观看...",Toast.LENGTH_SHORT).show();
                        }else if(statusCode.equals(LoveBabyConfig.RUNNING) || statusCode.equals(LoveBabyConfig.PROCESSING)){
                            Toast.makeText(mContext,"视频正在审核中，请稍候观看...",Toast.LENGTH_SHORT).show();
                        }else if(statusCode.equals(LoveBabyConfig.PUBLISHED)){
                            ViewHelper.playVOD(mContext, fileList.get(0).getUrl());
                        }else{
                            Toast.makeText(mContext,"视频未通过审核，请重新提交...",Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        // Shows the tapped file's URL in the single-image viewer.
                        ImageShow.getInstance().showImg(mContext, fileList.get(index).getUrl());
                    }
                }else{
                    // All URLs are gathered so the viewer can page through them from the tapped
                    // one; tapping the third cell (index 2) opens the viewer on the third URL.
                    List<String> ImageList = new ArrayList<>();
                    for(int i=0;i<fileList.size();i++){
                        ImageList.add(fileList.get(i).getUrl());
                    }
                    // The ninth cell, index 8, opens the post's detail screen instead of the
                    // viewer.
                    if(index==8){
                        //打开班级动态详情
                        Intent intent = new Intent(mContext, GradeSpceDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // This key matches CollectDynamicFragment.adapterItemClick, so both entry
                        // points hand the detail screen the same data.
                        bundle.putSerializable("classDailyList_SC_2", itemBean);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                    }else {
                        ImageShow.getInstance().ShowMoreImageView(mContext, ImageList, index);
                    }
                }

            }
        });
    }
}
