/*
 * Lists the paths of the device's images, newest first, as checkable rows and returns the checked
 * ones when the button is tapped. The whole list is read from the media store in onCreate, on the
 * main thread. The same paths list backs both the adapter and the result, so each row position
 * maps directly to one path.
 */
package com.eldero.android.jscomplat.widget.choose_image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Picks up to "max_select_count" pictures of the album; "完成" returns their paths as
 * "select_result", back returns nothing.
 */
public class MultiImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, up to 9 pictures may be picked.
        int max = getIntent().getIntExtra("max_select_count", 9);
        ArrayList<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves the list empty rather than throwing.
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        Button done = new Button(this);
        done.setText("完成");
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The list has already checked the tapped row, so going over max unchecks it again;
            // with max 9, a tenth tap leaves nine checked.
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
            }
        });
        done.setOnClickListener(v -> {
            ArrayList<String> result = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            // Walks positions in list order, so the result keeps the newest-first order, not the
            // order of the taps.
            for (int i = 0; i < paths.size(); i++) {
                if (checked.get(i)) {
                    result.add(paths.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The button is added first, so it sits above the list.
        layout.addView(done);
        layout.addView(list);
        setContentView(layout);
    }
}
