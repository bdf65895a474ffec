/*
 * Shows the smart hardware screen: two card images are loaded with rounded corners, and taps on
 * the back button or either card are routed to other screens. ButterKnife fills the annotated
 * fields in onCreate, and initView runs after that because it uses title, ivKao and ivBaby.
 */
package com.torlanex.ibaby.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.hardware.PickUpCardActivity;
import com.torlanex.ibaby.view.location.LocationMangerActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SmartDeviceActivity extends BaseAppCompatActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_kaoqin)
    ImageView ivKao;

    @BindView(R.id.iv_baby)
    ImageView ivBaby;
    @BindView(R.id.rlyout_baby_card)
    LinearLayout rlyoutBabyCard;
    @BindView(R.id.rlyout_location_card)
    LinearLayout rlyoutLocationCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_device);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflates; earlier, every bound field would still be null.
        ButterKnife.bind(this);
        setStatusBarDarkMode();
        initView();
    }

    private void initView() {
        title.setText("智能硬件");
        // CenterCrop runs first, so the corners are rounded on the cropped image. The radius comes
        // from the zpx10dp dimension, with a margin of 0, and applies to all four corners. The
        // placeholder shows until the load ends.
        Glide.with(this).load(R.mipmap.kaoqinka)
                .bitmapTransform(new CenterCrop(this), new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen.zpx10dp), 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .crossFade().placeholder(R.mipmap.icon_share_logo).into(ivKao);
        // The second card image goes through the same transformation chain.
        Glide.with(this).load(R.mipmap.dingweika)
                .bitmapTransform(new CenterCrop(this), new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen.zpx10dp), 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .crossFade().placeholder(R.mipmap.icon_share_logo).into(ivBaby);
    }

    @OnClick({R.id.back, R.id.rlyout_baby_card, R.id.rlyout_location_card})
    public void onViewClicked(View view) {
        // Only these three ids have listeners attached by the generated binding, so any other id
        // would fall through and do nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rlyout_baby_card:
                startActivity(PickUpCardActivity.class);
                break;
            case R.id.rlyout_location_card:
                startActivity(LocationMangerActivity.class);
                break;
        }
    }
}
