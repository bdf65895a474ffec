/*
 * Shows the list carried by an AllAudioEvent in a RecyclerView, with a count line above it, and
 * keeps one entry marked as current. Selection state lives in each AudioInfo's currClick flag: a
 * row click sets it, redraws the rows and posts a PlayPostionEvent, and the same event type, from
 * any poster, moves the mark. The fragment registers with the default EventBus when its view is
 * built and unregisters only in onDestroy.
 */
package com.torlanex.ibaby.view.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.view.widget.NoConflictRecyclerView;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.AudioInfo;
import com.torlanex.ibaby.model.entity.AllAudioEvent;
import com.torlanex.ibaby.model.entity.PlayPostionEvent;
import com.torlanex.ibaby.view.monitor.custom.OnRvItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllAudioFragment extends Fragment implements OnRvItemClickListener {

    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.recyclerView)
    NoConflictRecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Starts empty; onEvent(AllAudioEvent) swaps in the event's list, so any adapter built before
     * that still points at the old list.
     */
    private List<AudioInfo> audioInfos = new ArrayList<>();
    private AllAudioAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_audio, container, false);
        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init needs the views bound in onCreateView, which runs before this method.
        init();

    }

    private void init() {
        // Until the first AllAudioEvent arrives the adapter shows the empty starting list with
        // type "1".
        adapter = new AllAudioAdapter(getActivity(), audioInfos, "1");
        adapter.setOnRvItemClickListener(this);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onRvItemClick(View v, int position) {

        // Leaves exactly one entry marked when the position is in range, and none otherwise.
        for (int i = 0; i < audioInfos.size(); i++) {
            if (i == position) {
                audioInfos.get(i).setCurrClick(true);
            } else {
                audioInfos.get(i).setCurrClick(false);
            }
        }

        adapter.notifyDataSetChanged();
        // Posted on the main thread to a MAIN-mode subscriber, the event reaches this fragment's
        // own handler at once, which repeats the same marking and redraw.
        EventBus.getDefault().post(new PlayPostionEvent(position));

    }

    /**
     * 音频列表
     * @param allAudioEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllAudioEvent allAudioEvent) {

        // The fragment now shares the event's list object rather than copying it.
        audioInfos = allAudioEvent.getAudioInfos();
        String type = allAudioEvent.getType();
        // Type "1" uses the audio wording and any other type the video wording; a 3-item list of
        // type "1" shows the count 3.
        if ("1".equals(type)) {
            mTvCount.setText("共" + audioInfos.size() + "个音频");
        } else {
            mTvCount.setText("共" + audioInfos.size() + "个视频");
        }
        // Marks the first item current when the list is not empty.
        if (!audioInfos.isEmpty()) {
            // Only the first flag is set here; flags on later entries stay as the event delivered
            // them.
            audioInfos.get(0).setCurrClick(true);
        }
        // A new adapter is needed because the previous one still holds the replaced list; the type
        // is passed on so type "3" hides durations.
        adapter = new AllAudioAdapter(getActivity(), audioInfos, type);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        adapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * 点击其他pos播放音频
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPostionEvent event) {

        int pos = event.getPos();
        // An out-of-range pos, such as -1 or one equal to the size, clears every flag; pos 2 in a
        // list of 4 marks only the third entry.
        for (int i = 0; i < audioInfos.size(); i++) {
            if (i == pos) {
                audioInfos.get(i).setCurrClick(true);
            } else {
                audioInfos.get(i).setCurrClick(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded registration in onCreateView, so one registration spans the
        // fragment's whole life across view rebuilds.
        super.onDestroy();
        // 注销事件
        EventBus.getDefault().unregister(this);
    }
}
