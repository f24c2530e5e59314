package com.drabetro.cloud.consult.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.baotounews.api.m.R;

/**
 * Shown once a consult is sent: says so, and closes on its button.
 */
public class ConsultCompleteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_edit_complete);
        findViewById(R.id.txt_back).setOnClickListener(v -> finish());
    }
}
