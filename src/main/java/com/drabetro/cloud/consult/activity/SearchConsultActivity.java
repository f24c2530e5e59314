package com.drabetro.cloud.consult.activity;

import android.app.Activity;

/**
 * The consult search, opened from the consult home with the platform's areas (extra "areaList").
 * Its screen is not in this tree: a minimal class, so that the home's start of it compiles and
 * runs.
 */
public class SearchConsultActivity extends Activity {
}
