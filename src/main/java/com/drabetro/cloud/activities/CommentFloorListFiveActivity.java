package com.drabetro.cloud.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The comment floors of a topic ("topicSourceId", "app_id"). Only started here, by the legal-aid channel.
 */
public class CommentFloorListFiveActivity extends AppCompatActivity {
}
