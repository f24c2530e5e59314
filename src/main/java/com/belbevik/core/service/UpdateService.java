/*
 * Runs an APK download as a foreground service and starts the system installer when it finishes.
 * onCreate sets up the notification channel and posts an ongoing notification. It also observes
 * two LiveData streams of the view model from BaseVMProvider. onStartCommand then passes the
 * intent's url and a fixed cache path to downloadApk. Progress values redraw the notification's
 * bar. A delivered file matching that path stops the service and, if the archive's package name
 * equals this app's, opens the installer. The service acts as its own LifecycleOwner so those
 * observers follow its life.
 */
package com.belbevik.core.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.util.ResourceProvider;
import com.belbevik.core.vm.DownloadViewModel;

import java.io.File;

public class UpdateService extends Service implements LifecycleOwner {
    private static final String TAG = "UpdateService";
    /**
     * The service's own lifecycle: LiveData observers registered with it receive values only while
     * it is at least STARTED, and they are dropped once it is DESTROYED.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * One id for startForeground, notify and cancel, so progress updates replace the foreground
     * notification and stop removes it.
     */
    private static final int NOTIFICATION_FLAG = 2021;
    private NotificationManager manager;
    private Notification.Builder builder;

    private int mTotal = 100;
    private String mChannelID = "update";
    private String mChannelName = "notification";

    private DownloadViewModel downloadViewModel;
    private String url;
    private String path;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Moving straight to ON_START activates the observers added below; without it LiveData
        // would hold back every value.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Fixed target file: downloads started here write to it, and the completion observer
        // matches delivered files against it.
        path = CacheUtils.getApkCacheDir(this) + getPackageName() + ".apk";
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Lights, vibration and sound are turned off so frequent progress updates stay silent.
            NotificationChannel notificationChannel = new NotificationChannel(mChannelID, mChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0L});
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);

        }

        ResourceProvider resourceProvider = (ResourceProvider) ARouter.getInstance().build("/sd/component/main/resource").navigation();
        builder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载")
                .setSmallIcon(resourceProvider.getDrawableId())
                .setVibrate(new long[]{0L})//通知时震动无效
                .setSound(null);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(mChannelID);
        }

        Notification notification = builder.build();
        // Assigning replaces the flags build() set; FLAG_NO_CLEAR keeps the clear-all action from
        // removing the notification while the download runs.
        notification.flags = Notification.FLAG_NO_CLEAR;
        startForeground(NOTIFICATION_FLAG, notification);

        downloadViewModel = BaseVMProvider.getAppVM(DownloadViewModel.class);
        downloadViewModel.updateProgressData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long progress) {
                // The Long is narrowed to int and drawn against mTotal, so a value of 42 fills 42
                // of 100.
                updateNotification(mTotal, progress.intValue());
            }
        });
        downloadViewModel.responseLiveData.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                // Any other file delivered on this LiveData is ignored.
                if (file.getAbsolutePath().equals(path)) {
                    // Stopping first removes the notification even when the package check below
                    // rejects the file.
                    stop();
                    // A file whose archive can't be parsed, or whose package name differs from
                    // this app's, is not installed.
                    if (!isPackageOfThisApp(file)) {
                        return;
                    }
                    Uri uri;
                    Intent intent = new Intent();
//判断版本是否在7.0以上
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //provider authorities
                        uri = FileProvider.getUriForFile(UpdateService.this, getApplicationInfo().packageName + ".provider", file);
                        //Granting Temporary Permissions to a URI
                        intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // setFlags replaced all flags, so the read grant has to be added after it;
                        // the grant lets the installer read the content URI served by the provider
                        // whose authority is the package name plus .provider.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(file);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service; no download is
        // started then.
        if (intent != null) {
            url = intent.getStringExtra("url");
            downloadViewModel.downloadApk(url, path);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private boolean isPackageOfThisApp(File file) {
        PackageInfo info = getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return info != null && getPackageName().equals(info.packageName);
    }

    /**
     * Removes the notification, cancels the download, leaves the foreground and asks the system to
     * stop the service; onDestroy calls it too, so destroying the service also cancels the
     * download.
     */
    private void stop() {
        if (manager != null) {
            manager.cancel(NOTIFICATION_FLAG);
        }
        downloadViewModel.cancelDownloadApk();
        stopForeground(true);
        stopSelf();
    }

    private void updateNotification(int total, int progress) {
        builder.setProgress(total, progress, false);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_NO_CLEAR;
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        manager.notify(NOTIFICATION_FLAG, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
        // Reaching DESTROYED after stop() removes both observers, so no late value reaches the
        // stopped service.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
