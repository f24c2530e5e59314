/*
 * One button toggles recording. The first tap creates a file named by the current time and starts
 * the recorder. The second tap stops it, works out the elapsed seconds and returns the path and
 * time. The recorder field is non-null exactly while recording, and this is the state the click
 * handler and onDestroy share.
 */
package com.drabetro.cloud.broken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baotounews.api.m.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.drabetro.cloud.base.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * Records an audio attachment: the button starts recording and stops it; the answer holds the
 * file ("path") and its length in seconds ("time").
 */
public class BrokeAudioRecordActivity extends AppCompatActivity {
    private MP3Recorder recorder;
    private File file;
    private long started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_edit_audio_record);
        TextView record = findViewById(R.id.txt_record);
        record.setOnClickListener(v -> {
            if (recorder == null) {
                file = new File(AppConfig.IMAGE_FLODER_PATH, System.currentTimeMillis() + ".m4a");
                // Creates the folder if it is missing. The result is ignored, so a failure only
                // shows up when start is called.
                file.getParentFile().mkdirs();
                recorder = new MP3Recorder(file);
                try {
                    recorder.start();
                    // The start time is taken only after start succeeds. elapsedRealtime is
                    // monotonic, so changing the wall clock does not skew the length.
                    started = SystemClock.elapsedRealtime();
                    record.setText(R.string.audio_record_stop);
                } catch (IOException | RuntimeException e) {
                    // Clearing the recorder makes the next tap try again instead of calling stop
                    // on a recorder that never started.
                    recorder = null;
                    ToastUtils.show(this, getString(R.string.audio_record_fail));
                }
            } else {
                recorder.stop();
                recorder = null;
                // The length is in whole seconds, truncated, so 2900 ms becomes 2.
                int time = (int) ((SystemClock.elapsedRealtime() - started) / 1000);
                setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()).putExtra("time", time));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen mid-recording stops the recorder, and no result is set in that case.
        if (recorder != null) {
            recorder.stop();
        }
        super.onDestroy();
    }
}
