/*
 * Re-encodes a video with FFmpeg to H.264 video and AAC audio in a fixed output file, and reports
 * the result through a callback. The constructor picks a folder on external storage, or internal
 * storage when none is mounted, and creates it. compressor stores the input and callback, loads
 * the FFmpeg binary and then runs the command. The run's handler reads the stored callback and
 * output path when the run ends.
 */
package com.torlanex.ibaby.common.FFmpegAndroid;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.torlanex.ibaby.common.utils.MyUtils;

import java.io.File;

public class VedioCompressor {
    private Context context;
    private FFmpeg ffmpeg;
    private String folder = "/videokit/";
    private String fileName = "output.mp4";
    private String outputVideoPath;//压缩完的输出路径
    private IcallBack icallBack;
    private String inputPath;//压缩视频的输入路径

    /**
     * The output path is built once, so every compression writes to the same file, and the next
     * call deletes it.
     */
    public VedioCompressor(Context context) {
        this.context = context;
        this.ffmpeg = FFmpeg.getInstance(context);
        File file = new File(getFilePath());
        if (file.exists() == false) {
            file.mkdirs();
        }
        outputVideoPath = getFilePath() + fileName;
        Log.e("ibaby", "视频压缩输出路径：" + outputVideoPath);
    }


    private boolean isHaveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    /**
     * The returned path ends in a slash, so fileName can be appended directly.
     */
    private String getFilePath() {//得到视频保存的文件路径
        if (isHaveSDCard()) {
            return Environment.getExternalStorageDirectory() + folder;
        } else {
            // Falls back to the app's internal files directory when external storage is not mounted.
            return context.getFilesDir() + folder;
        }
    }

    public void compressor(String inputPath, IcallBack icallBack) {
        // While an earlier command runs, reports null and leaves the stored input and callback
        // unchanged, so the running job still reports to its own callback.
        if (ffmpeg.isFFmpegCommandRunning()) {
            icallBack.onCallBack(null);
            return;
        }
        this.inputPath = inputPath;
        this.icallBack = icallBack;
        // -y overwrites the output, -strict -2 permits experimental codecs, and libx264 with the
        // ultrafast preset and CRF 28 favours speed and size over quality; audio becomes stereo
        // AAC at 44100 Hz and 96 kbit/s.
        String[] com = {"-y", "-i", inputPath, "-strict", "-2", "-vcodec", "libx264", "-preset", "ultrafast",
              "-crf", "28", "-acodec", "aac", "-ar", "44100", "-ac", "2", "-b:a", "96k", outputVideoPath};
        // Removes the previous result so that, if this run fails, no older file stays at the
        // output path.
        File file = new File(outputVideoPath);
        if (file.exists()) {
            file.delete();
        }
        // The binary is loaded on every call; a load failure is only logged, and execution is
        // still attempted.
        loadFFMpegBinary();
        execFFmpegBinary(com);
    }

    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    MyUtils.LogTrace("onFailure");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            MyUtils.LogTrace("FFmpegNotSupportedException:" + e);
        }
    }

    /**
     * Results reach the caller only through this handler, which uses the icallBack field set in
     * compressor.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            // The callback gets the output path on success and null on failure; if a command is
            // already running, it gets null.
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    MyUtils.LogTrace("FAILED with output : " + s);
                    icallBack.onCallBack(null);
                }

                @Override
                public void onSuccess(String s) {
                    MyUtils.LogTrace("SUCCESS with output : " + s);
                    icallBack.onCallBack(outputVideoPath);
                }

                @Override
                public void onProgress(String s) {
                    Log.e("ibaby", "视频正在压缩...");
                }

                @Override
                public void onStart() {
                    Log.e("ibaby", "Started command : ffmpeg：" + command);
                }

                @Override
                public void onFinish() {
                    Log.e("ibaby", "Finished command : ffmpeg：" + command);

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // another command is still running, this one is not started
            icallBack.onCallBack(null);
        }
    }


    /**
     * Generic in T, but this class only passes a String path or null, and it stores the callback
     * as a raw type.
     */
    public interface IcallBack<T> {
        void onCallBack(T t);
    }
}
