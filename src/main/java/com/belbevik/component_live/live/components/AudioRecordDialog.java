/*
 * Shows a two-tap recorder: each call makes a new cache file named from the current time, and the
 * positive button toggles a MediaRecorder kept in mRecorder, null meaning idle. Cancel, dismissal,
 * a failed start and each stop go through release, so the recorder is freed however the dialog
 * ends.
 */
package com.belbevik.component_live.live.components;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message: the first tap starts recording, the second stops it and hands the
 * file and its length (ms) to the listener.
 */
public class AudioRecordDialog {

    public interface OnAudioRecordListener {
        void onResult(boolean isAudioSuccess, String filePath, long duration);
    }

    private MediaRecorder mRecorder;
    private long mStart;

    public void newInstance(Context context, OnAudioRecordListener listener) {
        File file = new File(context.getCacheDir(), "live_record_" + System.currentTimeMillis() + ".aac");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("点击开始录音")
                .setPositiveButton("开始", null)
                .setNegativeButton("取消", (d, w) -> release())
                .setOnDismissListener(d -> release())
                .create();
        // The listener is set after show because a builder-set button always dismisses the dialog;
        // replacing it keeps the dialog open after the first tap, and getButton has a view only
        // once the dialog is shown.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (mRecorder == null) {
                try {
                    mRecorder = new MediaRecorder();
                    // MediaRecorder needs source, format, encoder and file set in this order
                    // before prepare and start; otherwise it throws into the catch below.
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mRecorder.setOutputFile(file.getPath());
                    mRecorder.prepare();
                    mRecorder.start();
                    mStart = SystemClock.elapsedRealtime();
                    dialog.setMessage("录音中…");
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("结束");
                } catch (IOException | RuntimeException e) {
                    release();
                    dialog.setMessage("无法录音");
                }
            } else {
                try {
                    // stop throws when no valid audio was captured, for example a stop tapped
                    // right after start; the listener then gets false and a length of 0.
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    release();
                    dialog.dismiss();
                    listener.onResult(false, file.getPath(), 0);
                    return;
                }
                release();
                dialog.dismiss();
                // Started at 10000 ms and stopped at 13500 ms, the reported length is 3500.
                listener.onResult(true, file.getPath(), SystemClock.elapsedRealtime() - mStart);
            }
        }));
        dialog.show();
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
