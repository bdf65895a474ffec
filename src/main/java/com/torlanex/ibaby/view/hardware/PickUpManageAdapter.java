/*
 * Fills each pick-up person row with an avatar, a name and a delete button. The edit button
 * appears only for rows created by the user, and the linked students are listed only when they
 * have a card id. The activity supplies rows through setNewData and clears them with removeAll.
 */
package com.torlanex.ibaby.view.hardware;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.weight.PickUpManageLinearLayout;
import com.torlanex.ibaby.model.responseVO.PickUpCheckStudents_SC;
import com.torlanex.ibaby.model.responseVO.PickUpCheck_SC;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 接送人的管理adapter
 *
 */

public class PickUpManageAdapter extends BaseQuickAdapter<PickUpCheck_SC, BaseViewHolder> {
  
  /**
   * Used for Glide loading and for building the rounded-corner transformation.
   */
  private Context context;
  
  public PickUpManageAdapter(Context context) {
    // Passing null data makes the base adapter start with an empty list.
    super(R.layout.item_pick_up_manage, null);
    this.context = context;
  }
  
  @Override
  protected void convert(BaseViewHolder helper, PickUpCheck_SC item) {
    //圆角的头像
    if (!TextUtils.isEmpty(item.getPhoto())){
      // Loads the photo into iv_head with rounded corners, using R.mipmap.head as the placeholder.
      MyGlide.getInstance().load(context, item.getPhoto(), (ImageView) helper.getView(R.id.iv_head), R.mipmap.head, new RoundTransformation(context, 5));
    }else {
      // With no photo, the default head image is set directly.
      helper.setImageResource(R.id.iv_head, R.mipmap.head);
    }
    //createSelfStatus 为 1 时才显示编辑按钮
    if (!TextUtils.isEmpty(item.getCreateSelfStatus()) && "1".equals(item.getCreateSelfStatus())){
      // The click listener is registered only when the button is shown, so hidden edit buttons
      // never reach the activity's click switch.
      helper.setGone(R.id.tv_medication, true).addOnClickListener(R.id.tv_medication);
    }else {
      helper.setGone(R.id.tv_medication, false);
    }
    //名字和删除按钮
    helper.setText(R.id.tv_name, item.getName())
          .addOnClickListener(R.id.tv_delete);
    
    //显示此接送人关联的学生，如果这个接送人没关联学生或者学生的ShuttleCardId显示的是空的，当然不显示关联的啊
    if (item.getStudents() != null && item.getStudents().size() > 0){
      PickUpManageLinearLayout linearLayout = helper.getView(R.id.manager_ll);
  
      List<PickUpCheckStudents_SC> students = new ArrayList<PickUpCheckStudents_SC>();
      for (int i = 0; i < item.getStudents().size(); i++) {
        // This is the same card-id filter as the delete warning; for example, three students with
        // one card id show one entry.
        if (!TextUtils.isEmpty(item.getStudents().get(i).getShuttleCardId())){
          students.add(item.getStudents().get(i));
        }
      }
      
      if (students.size() > 0){
        // Visibility is set on every branch, because recycled rows would otherwise keep the
        // visibility of an earlier item.
        helper.setGone(R.id.manager_ll, true);
        linearLayout.setmDatas(students);
      }else {
        helper.setGone(R.id.manager_ll, false);
      }
    }else {
      helper.setGone(R.id.manager_ll, false);
    }
    
  }
  
  //清空列表
  public  void removeAll(){
    if (getData() != null){
      // Clears the list in place and then redraws, leaving the adapter empty until the next
      // setNewData.
      getData().clear();
    }
    notifyDataSetChanged();
  }
}
