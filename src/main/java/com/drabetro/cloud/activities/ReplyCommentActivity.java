package com.drabetro.cloud.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Writes a comment on a content ("content_id", "app_id"). Only started here, by the legal-aid channel.
 */
public class ReplyCommentActivity extends AppCompatActivity {
}
