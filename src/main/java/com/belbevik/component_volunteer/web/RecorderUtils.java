/*
 * Records audio to an MP3 file named after the current time in milliseconds, inside the cache
 * voice directory. init must run before startVoice, because startVoice needs the stored Context.
 * startVoice sets audioPath and the started flag, and finishVoice or release stops the recorder
 * only while that flag is set.
 */
package com.belbevik.component_volunteer.web;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.belbevik.core.util.CacheUtils;

import java.io.File;

public class RecorderUtils {
    private MP3Recorder mRecorder;
    private volatile boolean isStartRecorder = false;

    public String audioPath = "";
    private String voiceName;
    private Context mContext;
    public void init(Context mContext){
        this.mContext = mContext;
    }
    public boolean startVoice() {
        // Two starts within the same millisecond would reuse one file name.
        voiceName = System.currentTimeMillis()+".mp3";
        File file = new File(CacheUtils.getVoiceDir(mContext), voiceName);
        audioPath = file.getPath();
        boolean mkDir = FileUtils.createOrExistsFile(file);
        if (mkDir) {
            mRecorder = new MP3Recorder(file);
            try {
                mRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // The flag is set only after start succeeds, so after a failed start finishVoice
            // reports that recording has not begun.
            isStartRecorder = true;
            return true;
        }
        return false;
    }

    public boolean finishVoice() {
        if (isStartRecorder) {
            isStartRecorder = false;
            mRecorder.stop();
            return true;
        } else {
            ToastUtils.showShort("未开始录音");
            return false;
        }
    }

    public void release(){
        if (isStartRecorder){
            mRecorder.stop();
        }
    }
}
