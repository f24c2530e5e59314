/*
 * Starts either the camera's video capture or the content picker once. It then copies the returned
 * URI into the app's folder as an .mp4 file and returns it, wrapped in a one-element VideoEntity
 * list, under "list".
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.cmstopcloud.librarys.utils.FileUtlis;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.VideoEntity;

import java.util.ArrayList;

/**
 * The video picker: records a video with the system's camera ("isRecord") or picks one, copies it
 * into the app's media folder and answers with "list", that one video.
 */
public class VideoUploadActivity extends AppCompatActivity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is skipped on recreation, so a rotation does not start a second capture or picker
        // while the first result is pending.
        if (savedInstanceState == null) {
            Intent pick = getIntent().getBooleanExtra("isRecord", false) ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, missing data or a failed copy all leave path null.
        String path = resultCode == RESULT_OK && data != null && data.getData() != null
                ? FileUtlis.copyToFile(this, data.getData(), AppConfig.IMAGE_FLODER_PATH, ".mp4") : null;
        // When there is no path, no result is set, so the caller sees RESULT_CANCELED with no
        // "list" extra. The copy goes into IMAGE_FLODER_PATH, the same folder as the pictures.
        if (path != null) {
            ArrayList<VideoEntity> list = new ArrayList<>();
            list.add(new VideoEntity(path));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("list", list));
        }
        finish();
    }
}
