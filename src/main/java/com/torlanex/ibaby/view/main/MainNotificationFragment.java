/*
 * Dialog showing how many unread notifications there are, built through actionIntance so the count
 * travels in the fragment's arguments and survives recreation. onCreateView binds the views and
 * fills the text. The close icon dismisses the dialog, and the look button opens MessageActivity
 * before dismissing. The Butter Knife binding made in onCreateView is released in onDestroyView.
 */
package com.torlanex.ibaby.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.message.MessageActivity;

/**
 * 首页通知弹窗：显示未读通知数，“立即查看”进入消息中心，关闭按钮关掉弹窗
 */
public class MainNotificationFragment extends DialogFragment {

    /**
     * Argument key shared by actionIntance and onCreateView.
     */
    private static final String ARG_COUNT = "notification_count";

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_notification_count)
    TextView tvNotificationCount;
    @BindView(R.id.tv_look)
    TextView tvLook;
    Unbinder unbinder;

    /**
     * @param count 未读通知数
     */
    public static MainNotificationFragment actionIntance(int count) {
        MainNotificationFragment fragment = new MainNotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_COUNT, count);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set in onCreate, before the dialog is created, for the style and no-title flag
        // to apply.
        setStyle(STYLE_NO_TITLE, R.style.GeneralDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_main_notification, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Falls back to 0 if arguments are missing, so the text then reports zero new
        // notifications.
        int count = getArguments() != null ? getArguments().getInt(ARG_COUNT, 0) : 0;
        tvNotificationCount.setText("您有" + count + "条新通知未查看");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they don't outlive the view hierarchy.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.tv_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_look:
                //查看通知：进入消息中心
                startActivity(new Intent(getContext(), MessageActivity.class));
                dismiss();
                break;
        }
    }
}
