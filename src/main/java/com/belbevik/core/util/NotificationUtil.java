package com.belbevik.core.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.vm.RadioViewModel;

/**
 * The radio's media notification: title of the item playing and buttons for previous,
 * play/pause, next and close. A button posts its RadioState to RadioViewModel.radioLiveData, where
 * RadioService acts on it. RadioService puts the notification in the foreground under id 100.
 * Use on the main thread.
 */
public class NotificationUtil {

    /** The id RadioService passes to startForeground. */
    private static final int NOTIFICATION_ID = 100;
    private static final String CHANNEL_ID = "radio_player";
    private static final String CHANNEL_NAME = "广播播放";
    private static final String EXTRA_STATE = "state";

    /** The item shown; kept when a call passes null. */
    private static BroadcastListEntity current;
    private static boolean playing;
    /** False after deleteNotice(): state updates then post nothing until an item is shown again. */
    private static boolean shown;
    private static BroadcastReceiver receiver;
    /** The context the receiver is registered on. */
    private static Context receiverContext;

    private NotificationUtil() {
    }

    /**
     * Builds the notification for startForeground, showing entity (or the last item when null).
     */
    public static Notification createPlayerNotification(BroadcastListEntity entity) {
        if (entity != null) {
            current = entity;
        }
        shown = true;
        return build(BaseApp.getAppContext());
    }

    /**
     * Shows the item now starting; posts the notification again if it had been removed.
     */
    public static void updateTitle(BroadcastListEntity entity) {
        if (entity != null) {
            current = entity;
        }
        shown = true;
        post();
    }

    /**
     * Switches the play/pause button: true shows the playing state (the button pauses).
     */
    public static void updatePlayerStateNotification(boolean isPlaying) {
        playing = isPlaying;
        if (shown) {
            post();
        }
    }

    /**
     * After previous/next: the next item is starting, so the notification shows playing.
     */
    public static void playNextOrPreNotification() {
        updatePlayerStateNotification(true);
    }

    /**
     * Removes the notification.
     */
    public static void deleteNotice() {
        shown = false;
        NotificationManager manager = manager(BaseApp.getAppContext());
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private static void post() {
        Context context = BaseApp.getAppContext();
        NotificationManager manager = manager(context);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, build(context));
        }
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private static Notification build(Context context) {
        registerReceiver(context);
        NotificationManager manager = manager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            // Low importance: no sound or vibration on every update.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        String title = current != null && !TextUtils.isEmpty(current.getTitle())
                ? current.getTitle() : context.getString(R.string.app_name);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIcon())
                .setContentTitle(title)
                .setContentText(playing ? "正在播放" : "已暂停")
                .setOngoing(playing)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .addAction(action(context, android.R.drawable.ic_media_previous, "上一个", RadioState.PLAY_PRE))
                .addAction(playing
                        ? action(context, android.R.drawable.ic_media_pause, "暂停", RadioState.PAUSE_CONTINUE)
                        : action(context, android.R.drawable.ic_media_play, "播放", RadioState.PAUSE_CONTINUE))
                .addAction(action(context, android.R.drawable.ic_media_next, "下一个", RadioState.PLAY_NEXT))
                .addAction(action(context, android.R.drawable.ic_menu_close_clear_cancel, "关闭", RadioState.CLOSE))
                .setStyle(new Notification.MediaStyle().setShowActionsInCompactView(0, 1, 2));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }

    /**
     * The app logo from the resource provider; a system play icon when the route is not there.
     */
    private static int smallIcon() {
        ResourceProvider resourceProvider = (ResourceProvider) ARouter.getInstance().build("/sd/component/main/resource").navigation();
        return resourceProvider != null ? resourceProvider.getDrawableId() : android.R.drawable.ic_media_play;
    }

    @SuppressWarnings("deprecation")
    private static Notification.Action action(Context context, int icon, String title, RadioState state) {
        Intent intent = new Intent(action(context)).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_STATE, state.getState());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // One request code per state, so the buttons' intents do not replace each other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, state.ordinal(), intent, flags);
        return new Notification.Action.Builder(icon, title, pendingIntent).build();
    }

    private static String action(Context context) {
        return context.getPackageName() + ".RADIO_CONTROL";
    }

    /**
     * Registered once per application context, for the app's own button intents only.
     */
    private static void registerReceiver(Context context) {
        if (receiver != null && receiverContext == context) {
            return;
        }
        receiverContext = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String state = intent.getStringExtra(EXTRA_STATE);
                if (!TextUtils.isEmpty(state)) {
                    // Receivers run on the main thread.
                    BaseVMProvider.getAppVM(RadioViewModel.class).radioLiveData.setValue(state);
                }
            }
        };
        IntentFilter filter = new IntentFilter(action(context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
