package com.drabetro.cloud.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a video ("url", "isVertical"). Only started here, by the legal-aid channel.
 */
public class LiveVideoPalyActivity extends AppCompatActivity {
}
