package com.drabetro.cloud.broken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.baotounews.api.m.R;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.tencent.map.geolocation.TencentLocation;

/**
 * Picks the place of a report. No map runs here: the address is typed (filled from the last known
 * location, if any), and the answer holds it with that location's "lng" and "lat" (empty when none).
 */
public class NewsBrokeMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_edit_map);
        TencentLocation location = LocationUtils.getInstance().getLocation();
        EditText address = findViewById(R.id.et_address);
        if (location != null) {
            address.setText(location.getCity() + location.getDistrict() + location.getStreet());
        }
        findViewById(R.id.txt_confirm).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("address", address.getText().toString())
                    .putExtra("lng", location == null ? "" : String.valueOf(location.getLongitude()))
                    .putExtra("lat", location == null ? "" : String.valueOf(location.getLatitude())));
            finish();
        });
    }
}
