package com.drabetro.cloud.consult.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drabetro.cloud.activities.Consult3DetailActivity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;

/**
 * Opens the consults of the lists.
 */
public class ConsultNewItemUtils {

    /** Opens the consult's detail page; view is the row that was tapped. */
    public static void openItem(Activity activity, ConsultNewsItem item, View view) {
        activity.startActivity(new Intent(activity, Consult3DetailActivity.class).putExtra("contentId", item.getContentid()));
    }
}
