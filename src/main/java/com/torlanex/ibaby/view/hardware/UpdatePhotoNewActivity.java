package com.torlanex.ibaby.view.hardware;

import com.torlanex.ibaby.view.personal.UpdatePhotoActivity;

/**
 * 接送人头像：与个人头像页面相同（显示当前头像，拍照或从相册选择新头像，
 * 以 result code 4 和 "path" 返回），只是当前头像的地址以 "imgUrl" 传入。
 */
public class UpdatePhotoNewActivity extends UpdatePhotoActivity {

    @Override
    protected void initOnCreate() {
        getIntent().putExtra("url", getIntent().getStringExtra("imgUrl"));
        super.initOnCreate();
    }
}
