package com.torlanex.ibaby.view.personal;

import android.os.Bundle;

/**
 * 接送卡 - 修改接送人照片
 * 与修改头像相同（拍照或相册选图，选中的本地路径以 "path"、结果码 4 返回），
 * 只是当前照片地址由 CardDetailsActivity.IMAGE_URL 传入。
 */
public class CardUpdatePhotoActivity extends UpdatePhotoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UpdatePhotoActivity 读取 "url"
        getIntent().putExtra("url", getIntent().getStringExtra(CardDetailsActivity.IMAGE_URL));
        super.onCreate(savedInstanceState);
    }
}
