/*
 * A press-and-hold button that records microphone audio into an AMR file. Touch events drive a
 * three-state machine (normal, recording, want-to-cancel), and changeState keeps the label in step
 * with it. ACTION_DOWN calls startRecord, which creates a uniquely named file under cache/audio
 * and starts MediaRecorder. On release, stopRecord returns the elapsed seconds. Recordings that
 * were cancelled, interrupted or shorter than one second are deleted; otherwise the listener gets
 * the seconds and the file path. mMediaRecorder, mCurrentFilePath and mStartTime are set by
 * startRecord and read by the stop and delete helpers.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.util.UUID;

/**
 * 功能描述： 按住说话的录音按钮 <br>
 * 按下开始录音，松开结束并回调录音时长（秒）和文件路径；
 * 按住时手指上滑到按钮外再松开则取消；录音不足1秒不算。
 */
public class AudioRecorderButton extends Button {

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    /** 上滑超过这个距离算取消 */
    private static final int DISTANCE_Y_CANCEL = 50;
    /** 最短录音时长（秒） */
    private static final float MIN_SECONDS = 1f;

    private int mCurState = STATE_NORMAL;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private long mStartTime;
    private AudioFinishRecorderListener mListener;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If the recorder fails to start, the state stays NORMAL, so the MOVE and UP cases
                // for this gesture do nothing.
                if (startRecord()) {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurState != STATE_NORMAL) {
                    // Checked again on every move, so sliding back inside the zone returns the
                    // button to RECORDING.
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mCurState == STATE_RECORDING) {
                    float seconds = stopRecord();
                    // Example: releasing after 0.6 s gives 0.6 < 1, so the file is deleted and a
                    // toast is shown. A failed stop returns 0 and also ends up here.
                    if (seconds < MIN_SECONDS) {
                        deleteCurrentFile();
                        Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
                    } else if (mListener != null) {
                        // The file is kept on this path; the button never deletes it afterwards.
                        mListener.onFinish(seconds, mCurrentFilePath);
                    }
                } else if (mCurState == STATE_WANT_TO_CANCEL) {
                    stopRecord();
                    deleteCurrentFile();
                }
                changeState(STATE_NORMAL);
                break;
            // A cancelled gesture always throws the recording away, even if it was long enough.
            case MotionEvent.ACTION_CANCEL:
                if (mCurState != STATE_NORMAL) {
                    stopRecord();
                    deleteCurrentFile();
                }
                changeState(STATE_NORMAL);
                break;
        }
        // Returning true for every event keeps MOVE and UP events coming to this view for the
        // whole gesture.
        return true;
    }

    private boolean wantToCancel(int x, int y) {
        // The horizontal bounds are the exact edges, while vertically there is a 50 px margin.
        // Example with height 100: y = -40 still records, y = -60 or y = 160 means cancel.
        return x < 0 || x > getWidth() || y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    private void changeState(int state) {
        // Skips setText when the state has not changed, since MOVE calls this on every event.
        if (mCurState == state) {
            return;
        }
        mCurState = state;
        switch (state) {
            case STATE_NORMAL:
                setText("按住 说话");
                break;
            case STATE_RECORDING:
                setText("松开 结束");
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开手指，取消发送");
                break;
        }
    }

    /**
     * 开始录音，文件放在应用缓存目录的 audio 下
     */
    private boolean startRecord() {
        try {
            File dir = new File(getContext().getCacheDir(), "audio");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID gives each recording its own file, so a new recording never overwrites
            // an earlier one.
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs source, then format, then encoder and output file, then prepare,
            // then start; changing this order makes the calls throw.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Taken after start() succeeds, so stopRecord measures only the actual recording time.
            mStartTime = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Frees a half-configured recorder and sets the field to null, so stopRecord and the
            // next startRecord do not reuse it.
            releaseRecorder();
            Toast.makeText(getContext(), "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 停止录音，返回录音时长（秒）
     */
    private float stopRecord() {
        // Duration is worked out before stop(), so the time stop() takes is not counted.
        float seconds = (System.currentTimeMillis() - mStartTime) / 1000f;
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // 录音太短时 stop 会抛异常
                seconds = 0;
            }
        }
        // Runs whether or not stop() threw, so the recorder is always released and the field
        // becomes null.
        releaseRecorder();
        return seconds;
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void deleteCurrentFile() {
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
        }
    }

    /**
     * 录音完成的回调
     */
    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }
}
