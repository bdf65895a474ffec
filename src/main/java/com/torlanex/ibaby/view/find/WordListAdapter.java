/*
 * A list adapter that draws one row for each AudioInfo. Each row shows the creation date, the file
 * name cut down to 25 characters, and an icon chosen from the file type. convert fills a row, and
 * setFileTypeImage maps the type to an icon.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.model.AudioInfo;

import java.util.List;

public class WordListAdapter extends BaseQuickAdapter<AudioInfo, BaseViewHolder> {
    private String tabType;
    private boolean isEdit;

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public WordListAdapter(@LayoutRes int layoutResId, @Nullable List<AudioInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AudioInfo item) {
        // createTime is formatted with the pattern yyyy-MM-dd for the date field.
        helper.setText(R.id.tv_time, MyDateUtils.formatTime("yyyy-MM-dd", item.getCreateTime()));

        // Names longer than 25 characters keep only their first 25 characters plus "...". For
        // example, a 30-character name is shown as 28 characters.
        if (item.getFileName().length()>25){
            helper.setText(R.id.tv_file_name, item.getFileName().substring(0,25)+"...");
        }else {
            helper.setText(R.id.tv_file_name, item.getFileName());
        }

        String type = item.getFileType();
        // The type "1" gets the general R.mipmap.icon and skips the extension lookup.
        if ("1".equals(type)) {
            helper.setImageResource(R.id.iv_img, R.mipmap.icon);
        } else {
            setFileTypeImage(item.getFileType(), helper);
        }

    }

    private void setFileTypeImage(String fileType, BaseViewHolder holder) {
        // The lookup is a case-sensitive string match, so "PDF" or "Docx" falls through to the
        // default icon. For example, "docx" gets icon_docx.
        switch (fileType) {
            case "doc":
            case "docx":
                holder.setImageResource(R.id.iv_img, R.mipmap.icon_docx);
                break;
            case "ppt":
            case "pptx":
                holder.setImageResource(R.id.iv_img, R.mipmap.icon_ppt);
                break;
            case "xls":
            case "xlsx":
                holder.setImageResource(R.id.iv_img, R.mipmap.icon_xlsx);
                break;
            case "pdf":
                holder.setImageResource(R.id.iv_img, R.mipmap.icon_pd);
                break;
            case "txt":
                holder.setImageResource(R.id.iv_img, R.mipmap.icon_txt);
                break;
            // All three image extensions share one picture icon.
            case "jpg":
            case "png":
            case "gif":
                holder.setImageResource(R.id.iv_img, R.mipmap.icon_pic);
                break;
            // vsd, pot, pps, rtf, wps, et, dps and epub have no icon of their own and get the
            // default one, like any other type.
            default:
                holder.setImageResource(R.id.iv_img, R.mipmap.icon_qita);
                break;
        }
    }

    interface OnItemClickListener {
        void onItemClick();
    }
}
