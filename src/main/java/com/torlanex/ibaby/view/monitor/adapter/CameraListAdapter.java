/*
 * Binds each camera row by its status code. Status 1 shows a loaded preview with play marks.
 * Statuses 2 and 3 show fixed images with the marks hidden, and status 3 also replaces the hours
 * with a not-open label. For statuses 1 and 2, at most the first two opening slots are written
 * into two text views. Rows are recycled, so each branch sets the views it relies on; a status
 * outside 1 to 3 leaves the row as it was last bound.
 */
package com.torlanex.ibaby.view.monitor.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.CameraParentList_SC_2;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

import java.util.List;

/**
 * 类描述：摄像头列表的适配器
 */
public class CameraListAdapter extends BaseQuickAdapter<CameraParentList_SC_2, BaseViewHolder> {

    public CameraListAdapter(int layoutResId, @Nullable List<CameraParentList_SC_2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraParentList_SC_2 camera) {
        helper.setText(R.id.tv_title, camera.getMachineName());
        switch (camera.getStatus()) {
            case 1:
                // Loads the camera image with a rounded-corner transform of radius 4, and
                // default_play as the placeholder.
                MyGlide.getInstance().load(mContext, camera.getUrlImg(), (ImageView) helper.getView(R.id.img_picture), R.mipmap.default_play, new RoundTransformation(mContext, 4));
                helper.setVisible(R.id.img_marks, true);
                helper.setVisible(R.id.icon_play_status, true);
                // A row reused from a status-3 camera still reads "未开放".
                helper.setText(R.id.tv_time, "开放时间：");
                // A null or empty slot list leaves both time texts as the recycled row last showed
                // them.
                List<CameraParentList_SC_2.LssTimeBean> lssTime = camera.getLssTime();
                if (lssTime != null) {
                    if (lssTime.size() == 1) {
                        helper.setText(R.id.tv_time_one, lssTime.get(0).getBeginTime() + "-" + lssTime.get(0).getEndTime());
                        helper.setVisible(R.id.tv_time_two, false);
                    } else if (lssTime.size() > 1) {
                        String time1 = lssTime.get(0).getBeginTime() + "-" + lssTime.get(0).getEndTime() + ";";
                        String time2 = lssTime.get(1).getBeginTime() + "-" + lssTime.get(1).getEndTime();
                        helper.setText(R.id.tv_time_one, time1);
                        helper.setText(R.id.tv_time_two, time2);
                        helper.setVisible(R.id.tv_time_two, true);
                    }
                }
                break;
            case 2:
                helper.setImageResource(R.id.img_picture, R.mipmap.image_non_arrival);
                helper.setVisible(R.id.img_marks, false);
                helper.setVisible(R.id.icon_play_status, false);
                helper.setText(R.id.tv_time, "开放时间：");
                List<CameraParentList_SC_2.LssTimeBean> lssTime2 = camera.getLssTime();
                if (lssTime2 != null) {
                    if (lssTime2.size() == 1) {
                        helper.setText(R.id.tv_time_one, lssTime2.get(0).getBeginTime() + "-" + lssTime2.get(0).getEndTime());
                        // Clears the second line's text but keeps its visibility as last set.
                        helper.setText(R.id.tv_time_two, "");
                    } else if (lssTime2.size() > 1) {
                        String time1 = lssTime2.get(0).getBeginTime() + "-" + lssTime2.get(0).getEndTime() + ";";
                        String time2 = lssTime2.get(1).getBeginTime() + "-" + lssTime2.get(1).getEndTime();
                        helper.setText(R.id.tv_time_one, time1);
                        helper.setText(R.id.tv_time_two, time2);
                        helper.setVisible(R.id.tv_time_two, true);
                    }
                }
                break;
            case 3:
                helper.setImageResource(R.id.img_picture, R.mipmap.image_no_open);
                helper.setText(R.id.tv_time, "未开放");
                helper.setVisible(R.id.img_marks, false);
                helper.setVisible(R.id.icon_play_status, false);
                // Clears both time lines so a recycled row shows no hours.
                helper.setText(R.id.tv_time_one, "");
                helper.setText(R.id.tv_time_two, "");
                break;
        }
    }
}
