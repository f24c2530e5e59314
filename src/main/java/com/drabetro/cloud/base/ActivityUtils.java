package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baotounews.api.m.R;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.cloud.activities.ImageSelectActivity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;

import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.helper.LoginHelper;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;

/**
 * Screen-wide actions.
 */
public class ActivityUtils {

    /**
     * Credits the logged-in member for an action (e.g. "SYS_LOGIN"); the stored account takes the
     * new total. Nothing happens when nobody is logged in.
     */
    public static void getIntegarl(Context context, String action) {
        String memberId = AccountUtils.getMemberId(context);
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        CTMediaCloudRequest.getInstance().getIntegarl(memberId, action, AccountEntity.class, new CmsSubscriber<AccountEntity>(context) {
            @Override
            public void onSuccess(AccountEntity entity) {
                if (entity != null && memberId.equals(AccountUtils.getMemberId(context))) {
                    AccountUtils.setAccountEntity(context, entity);
                }
            }

            @Override
            public void onFailure(String errStr) {
            }
        });
    }

    /** The colour the cloud screens are themed in. */
    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.color_3981F1);
    }

    /** Opens a news item's page. */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, boolean fromList) {
        intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(item.getUrl())).putExtras(bundle);
        context.startActivity(intent);
    }

    /** Opens a news item's page, opened from a source (list, slide, link ...) at a position. */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, int source, int position) {
        startNewsDetailActivity(context, intent, bundle, item, true);
    }

    /** Starts the login (one-key login first, then the phone screen) for the screen that asked. */
    public static void startLoginActivity(Activity activity, LoginType type) {
        LoginHelper.Companion.startLoginAty(activity);
    }

    /** Tells why a permission is needed (the message resource), after the system stopped asking. */
    public static void showPermDialog(Activity activity, int messageRes, DialogUtils.OnAlertDialogListener listener) {
        DialogUtils.getInstance(activity).createAlertDialog(null, activity.getString(messageRes), null, null, listener).show();
    }

    /** Opens the picture picker; its result (the request code) holds "selectPhotos": the pictures picked, at most nine. */
    public static void startSelectImageActivity(Activity activity, ArrayList<String> selected, ArrayList<BrokeMediaIndex> ids, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class).putExtra("selectPhotos", selected), requestCode);
    }

    /** The same with a largest number of pictures. */
    public static void startSelectImageActivity(Activity activity, ArrayList<String> selected, int maxCount, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class).putExtra("selectPhotos", selected)
                .putExtra("maxCount", maxCount), requestCode);
    }

    public static void startSelectImageActivity(Fragment fragment, ArrayList<String> selected, ArrayList<BrokeMediaIndex> ids, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageSelectActivity.class).putExtra("selectPhotos", selected), requestCode);
    }
}
