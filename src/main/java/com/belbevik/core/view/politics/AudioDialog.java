/*
 * Shows a bottom-sheet style dialog that records one MP3 voice clip with a time limit and hands
 * the file path and length to a caller-supplied callback. The record button toggles between
 * startVoice and finishVoice, and isStartRecorder decides which one runs. The Chronometer is
 * started with its base recordTime seconds in the future, so it counts down, and its tick listener
 * stops the recording when the limit is reached. finishVoice derives duration from the same base,
 * and the release button passes audioPath and duration to SendAudioMessage before closing.
 * Stopping the dialog also ends any running recording.
 */
package com.belbevik.core.view.politics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.belbevik.core.R;
import com.belbevik.core.util.CacheUtils;

import java.io.File;

public class AudioDialog extends Dialog implements View.OnClickListener {
    private String audioPath = "";
    private TextView textCancle, textRelease, textEds;
    private Chronometer mChronometer;
    private ImageButton imageAudio;
    private AnimationDrawable mMediaAudioAnimDrawable;
    private String voiceName;
    private long lastSpeakTime;
    private MP3Recorder mRecorder;
    private Group group;
    private volatile boolean isStartRecorder = false;
    private SendAudioMessage sendAudioMessage;
    private MediaPlayer mediaPlayer;
    /**
     * Length in milliseconds of the last finished recording, or 0 while none has finished.
     */
    private long duration;
    /**
     * Maximum recording length in seconds; it sets both the countdown start and the automatic
     * stop.
     */
    private int recordTime;

    public interface SendAudioMessage {
        void audioMessage(String audioPath,long duration);
    }

    private Context mContext;

    /**
     * The audioPath given here is what the callback receives if the user releases without having
     * recorded anything.
     */
    public AudioDialog(Context context, String audioPath, SendAudioMessage sendAudioMessage,int recordTime) {
        super(context);
        this.mContext = context;
        this.audioPath = audioPath;
        this.sendAudioMessage = sendAudioMessage;
        this.recordTime = recordTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.politics_iwill_audio);
        setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends an active recording so the recorder is not left running once the dialog is no
        // longer visible.
        if (isStartRecorder) {
            finishVoice();
        }
    }

    @Override
    public void show() {
        super.show();
        //获取Dialog所在的窗体
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //设置Dialog从窗体底部弹出
        lp.gravity = Gravity.BOTTOM;
        // The window is pinned to the bottom, spans the full screen width and takes half the
        // screen height; for example, a 2400px-high screen gives a 1200px dialog.
        int screenHeight = ScreenUtils.getScreenHeight();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = screenHeight / 2;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        textCancle = findViewById(R.id.politics_audio_cancle);
        textRelease = findViewById(R.id.politics_audio_release);
        textEds = findViewById(R.id.live_release_media_time_des);
        mChronometer = findViewById(R.id.live_release_media_time);
        group = findViewById(R.id.live_release_media_audio);
        imageAudio = findViewById(R.id.live_release_media_time_control);
        textCancle.setOnClickListener(this);
        textRelease.setOnClickListener(this);
        imageAudio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.politics_audio_cancle) {
            dismiss();
        } else if (id == R.id.politics_audio_release) {
            // Any running recording is finished first, so audioPath and duration describe it
            // before they are handed to the callback.
            if (isStartRecorder){
                finishVoice();
            }
            sendAudioMessage.audioMessage(audioPath,duration);
            dismiss();
        } else if (id == R.id.live_release_media_time_control) {
            // A single button both starts and stops recording, and the volatile flag selects which
            // action runs.
            if (isStartRecorder){
                finishVoice();
            }else {
                startVoice();
            }
        }
    }
    private void showHint(){
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("当前已有录音，是否覆盖现在已有的录音？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startVoice();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        }).show();
    }
    private void startVoice(){
        imageAudio.setContentDescription("点击停止录音");
        imageAudio.setSelected(true);
        textEds.setText("点击停止录音");
        isStartRecorder = true;
        // A base in the future makes the Chronometer count toward it. With recordTime 60, the
        // display starts one minute before the base and the elapsed time reaches 0 exactly when
        // the limit is hit.
        mChronometer.setBase(SystemClock.elapsedRealtime() + (recordTime*1000));
        mChronometer.setFormat("%s");
        mChronometer.start();
        //设置时间
        mChronometer.setText(getRecordTime());

        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                String s = mChronometer.getText().toString();
                // A Chronometer whose base is still ahead shows a leading minus sign, and dropping
                // the first character shows the remaining time without it.
                final String outTime = s.substring(1);
                mChronometer.setText(outTime);

                long elapsedTime = mChronometer.getBase();
                long hasRecord = SystemClock.elapsedRealtime() ;
                // Becomes true once the current time has reached the base, that is, after
                // recordTime seconds. After finishVoice stops the Chronometer, no further ticks
                // arrive.
                if (hasRecord - elapsedTime >= 0) {
                    //超过了规定录音时长
                    finishVoice();
                    Toast.makeText(mContext,"录音完成，请点击确定",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Each recording gets a new file in the voice cache directory, named by the current time
        // in milliseconds.
        voiceName = System.currentTimeMillis() + ".mp3";
        File file = new File(CacheUtils.getVoiceDir(mContext),voiceName);

        if (FileUtils.createOrExistsFile(file)) {
            mRecorder = new MP3Recorder(file);
            try {
                mRecorder.start();
                lastSpeakTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
                isStartRecorder = false;
                mChronometer.stop();
                imageAudio.setContentDescription("点击开始录音");
                imageAudio.setSelected(false);
                textEds.setText("点击开始录音");
            }
        }
    }

    /**
     * Called only while isStartRecorder is true in this class, which is also when mRecorder has
     * been created.
     */
    private void finishVoice(){
        imageAudio.setContentDescription("点击开始录音");
        imageAudio.setSelected(false);
        textEds.setText("点击开始录音");
        isStartRecorder = false;
        mRecorder.stop();
        mChronometer.stop();
        audioPath = CacheUtils.getVoiceDir(mContext)+voiceName;
        // Adding recordTime back cancels the offset used for the base, so duration equals the real
        // time recorded. Stopping after 12.5 s with recordTime 60 gives (now + 60000) − (start +
        // 60000) = 12500 ms.
        long hasRecord = SystemClock.elapsedRealtime() + recordTime * 1000L;
        duration = hasRecord - mChronometer.getBase();
        // A recording under one second only produces a toast. audioPath and duration stay set.
        if (duration < 1000){
            Toast.makeText(mContext,"不能小于1秒",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Formats the limit as minutes and seconds, padding seconds under 10 after a minute value. 90
     * gives "1:30", 65 gives "1:05" and 45 gives "0:45".
     */
    private String getRecordTime() {
        StringBuilder recordTime = new StringBuilder();
        if(this.recordTime >= 60){
            int minute = this.recordTime /60;
            int second = this.recordTime % 60;
            if (second < 10){
                recordTime.append(minute).append(":0").append(second);
            }else {
                recordTime.append(minute).append(":").append(second);
            }
        }else{
            recordTime.append("0:").append(this.recordTime);
        }
        return recordTime.toString();
    }
}
