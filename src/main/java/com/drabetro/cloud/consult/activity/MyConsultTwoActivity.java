package com.drabetro.cloud.consult.activity;

import android.app.Activity;

/**
 * The member's own consults, opened from the consult home (extra "name", its title). Its screen
 * is not in this tree: a minimal class, so that the home's start of it compiles and runs.
 */
public class MyConsultTwoActivity extends Activity {
}
