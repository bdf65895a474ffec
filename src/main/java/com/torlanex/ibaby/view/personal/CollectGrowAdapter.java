/*
 * Renders collected growth records: the child's rounded avatar, author, name, age, emoji-parsed
 * text and a media grid. convert fills each recycled row and wires an avatar tap to the child's
 * detail screen. layoutMediaFiles wires grid taps to play a lone video, show a lone image, open a
 * multi-image viewer or open the growth detail screen. The detail extras match those sent by
 * CollectGrowFragment.adapterItemClick, so the detail screen gets the same inputs from both
 * places.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Intent;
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
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.CollectionList_Grow_SC_2;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.growth.GrowthDetailsActivity;
import com.torlanex.ibaby.view.im.BabyDetailsActivity;
import com.torlanex.ibaby.view.myView.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectGrowAdapter extends BaseQuickAdapter<CollectionList_Grow_SC_2,BaseViewHolder> {

    public CollectGrowAdapter(@LayoutRes int layoutResId, @Nullable List<CollectionList_Grow_SC_2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CollectionList_Grow_SC_2 itemBean) {

        final ImageView headImg = holder.getView(R.id.head_iv);
        // The avatar loads from getBabyUrl with icon_default_myhead as placeholder and corners
        // rounded with radius 4.
        MyGlide.getInstance().load(mContext, itemBean.getBabyUrl(), headImg, R.mipmap.icon_default_myhead, new RoundTransformation(mContext, 4));

        // A new listener is set on every bind so a recycled row opens the child of the item it now
        // shows.
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BabyDetailsActivity.class);
                MyUtils.LogTrace("打开宝贝详情ID"+itemBean.getStudentId());
                // The child's detail screen receives the student id under the key "Id".
                intent.putExtra("Id", itemBean.getStudentId());
                mContext.startActivity(intent);

            }
        });

        holder.setText(R.id.name_tv, itemBean.getAuthor());
        // In this layout classname_tv shows the record's name, not a class.
        holder.setText(R.id.classname_tv,itemBean.getName());

        TextView time = holder.getView(R.id.time_tv);
        // time_tv shows the child's age here, where the dynamic list shows a collection date.
        time.setText(itemBean.getAge());
        TextView content = holder.getView(R.id.content_tv);
        // Both branches set visibility because the row may come from a recycled item with the
        // opposite state.
        if (TextUtils.isEmpty(itemBean.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            // The text passes through ParseEmojiMsgUtil.getExpression before it is shown.
            CharSequence text = ParseEmojiMsgUtil.getExpression(mContext, itemBean.getContent());
            content.setText(text);

        }
        NineGridLayout nineLayout = holder.getView(R.id.img_layout);
        // An empty file list removes the grid; otherwise it gets this item's files and a fresh
        // listener.
        if (itemBean.getFileList().size() > 0) {
            nineLayout.setVisibility(View.VISIBLE);
            layoutMediaFiles(nineLayout,itemBean);
        } else {
            nineLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The list and listener are reset on each bind so a recycled grid answers for the current
     * item; the listener captures fileList and itemBean.
     */
    private void layoutMediaFiles(NineGridLayout nineLayout, final CollectionList_Grow_SC_2 itemBean) {
        final List<ClassDynamicFile_SC> fileList =  itemBean.getFileList();
        nineLayout .setList(fileList);
        nineLayout.setOnItemClickListener(new NineGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Only a lone file can be treated as a video; with several files every URL goes to
                // the image viewer.
                if(fileList.size()==1){
                    //videoPlay
                    if("1".equals(fileList.get(0).getUrlType())){
                        String statusCode = fileList.get(0).getStatus();
                        MyUtils.LogTrace("视频状态码："+statusCode);
                        // The null check must come before the equals calls. Null, RUNNING and
                        // PROCESSING show the under-review toast, only PUBLISHED plays through
                        // ViewHelper.playVOD, and any other status shows the not-approved toast.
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
                    // Every URL is collected so the viewer can page through them from the tapped
                    // cell; index 3 opens on the fourth URL.
                    List<String> ImageList = new ArrayList<>();
                    for(int i=0;i<fileList.size();i++){
                        ImageList.add(fileList.get(i).getUrl());
                    }
                    // The ninth cell, index 8, opens the growth detail screen instead of the
                    // viewer.
                    if(index==8){
                        //打开成长详情
                        Intent intent = new Intent(mContext, GrowthDetailsActivity.class);
                        // The whole record goes along as Gson JSON under "Data", next to its id,
                        // tabId "1" and iscollect "1", the same extras the fragment's row click
                        // sends.
                        intent.putExtra("Data", new Gson().toJson(itemBean));
                        intent.putExtra("GrowID", itemBean.getId());
                        intent.putExtra("tabId", "1");
                        intent.putExtra("iscollect", "1");
                        mContext.startActivity(intent);

                    }else {
                        ImageShow.getInstance().ShowMoreImageView(mContext, ImageList, index);
                    }
                }

            }
        });
    }
}
