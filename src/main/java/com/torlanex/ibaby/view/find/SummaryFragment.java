/*
 * Shows a summary text that arrives as an AllAudioEvent through EventBus. onCreateView inflates
 * the layout, registers for events and binds the views. onEvent runs on the main thread and shows
 * either the summary block with the text or the empty block. Registration is undone in onDestroy.
 */
package com.torlanex.ibaby.view.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.entity.AllAudioEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SummaryFragment extends Fragment {
    @BindView(R.id.tv_summary)
    TextView mTvSummary;
    @BindView(R.id.ll_summary)
    LinearLayout mLlSummary;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.ll_empty)
    LinearLayout   mLlEmpty;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        // Registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // The container background is set to the white colour resource once the activity exists.
        mLlContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllAudioEvent event) {
        // Null or empty summary shows the empty block instead.
        if (TextUtils.isEmpty(event.getSummary())) {
            mLlSummary.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlSummary.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            // The title is hidden whenever a summary is shown, and nothing here shows it again.
            mTvTitle.setVisibility(View.GONE);
            mTvSummary.setText(event.getSummary());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
