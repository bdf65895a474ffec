/*
 * Shows an expiry notice with a close button and a renew button, its image loaded with rounded top
 * corners. The host passes a callback through setOnDialogConfimListener, and renew runs it before
 * dismissing. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.torlanex.ibaby.view.monitor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.common.listener.CommonSimpleCallBack;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 已过期
 *
 */
public class ExpireDialogFragment extends DialogFragment {


    @BindView(R.id.expire_iv)
    ImageView mExpireIv;
    Unbinder unbinder;

    /**
     * Must be set before renew is tapped, since onViewClicked calls it without a null check.
     */
    CommonSimpleCallBack mSimpleCallBack;

    public void setOnDialogConfimListener(CommonSimpleCallBack simpleCallBack) {
        mSimpleCallBack = simpleCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title-less dialog using the GeneralDialogStyle theme.
        setStyle(STYLE_NO_TITLE,R.style.GeneralDialogStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_expire, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // A 10dp radius, converted to pixels by dp2px, is applied only to the top corners of the
        // image.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(getContext(), MyUtils.dp2px(getContext(),10.0F), 0, RoundedCornersTransformation.CornerType.TOP);
        Glide.with(this)
                .load(R.mipmap.pic_expire)
                .bitmapTransform(transformation)
                .crossFade()
                .into(mExpireIv);

    }

    @OnClick({R.id.close_btn, R.id.renewal_tv})
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.renewal_tv:
                // The callback runs before dismiss, so the host acts while the dialog is still
                // attached.
                mSimpleCallBack.onCallBack();
                dismiss();
                break;
        }
    }

}
