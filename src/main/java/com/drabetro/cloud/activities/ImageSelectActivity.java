/*
 * Launches the system picker once, collects the URIs it returns, copies each into the picture
 * folder while the combined count stays below the cap, and returns the merged list of paths. A
 * cancel or an empty result closes the screen without setting a result.
 */
package com.drabetro.cloud.activities;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cmstopcloud.librarys.utils.FileUtlis;
import com.drabetro.cloud.base.AppConfig;

import java.util.ArrayList;

/**
 * The picture picker: asks the system's picker for pictures, copies them into the app's picture
 * folder and answers with "selectPhotos", the pictures already picked ("selectPhotos" extra) and
 * the new ones, at most "maxCount" (nine) in all.
 */
public class ImageSelectActivity extends AppCompatActivity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker starts only on first creation. After a configuration change its pending
        // result still arrives here, so launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no "selectPhotos"
        // extra.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // A multiple selection comes back as ClipData, while a single pick may arrive only through
        // getData.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> photos = getIntent().getStringArrayListExtra("selectPhotos");
        // The caller's list is copied, so adding new paths does not change the ArrayList held by
        // the incoming intent.
        photos = photos == null ? new ArrayList<>() : new ArrayList<>(photos);
        int max = getIntent().getIntExtra("maxCount", 9);
        for (Uri uri : uris) {
            // For example, with a cap of 9, 7 pictures already picked and 4 new URIs, the first
            // two are copied (7 to 8, then 8 to 9) and the last two are skipped. A failed copy
            // returns null and takes no slot, so a later URI can still fill it.
            String path = photos.size() < max ? FileUtlis.copyToFile(this, uri, AppConfig.IMAGE_FLODER_PATH, ".jpg") : null;
            if (path != null) {
                photos.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", photos));
        finish();
    }
}
