/*
 * Shows a square progress dialog while one file downloads into the public DCIM folder.
 * onCreateView creates a fragment-scoped DownloadViewModel and observes its progress and result
 * streams. On first creation only, it starts the download with the URL set earlier through
 * setDownloadUrl. Progress reaches the circular bar only between onStart and onStop. A finished
 * file is handed to the media scanner, a toast is shown and the dialog closes.
 */
package com.belbevik.core.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.view.KbWithWordsCircleProgressBar;
import com.belbevik.core.vm.DownloadViewModel;

import java.io.File;

public class DownloadFragment extends DialogFragment {

    /**
     * Dialog side length, a quarter of the screen width, used for both width and height in
     * onStart; for example, 1080 px gives a 270 × 270 window.
     */
    private int width = ScreenUtils.getScreenWidth() / 4;
    private KbWithWordsCircleProgressBar mProgressBar;
    private String downloadUrl;
    private boolean mHasStarted;
    private DownloadViewModel downloadViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_video_download, null, false);
        mProgressBar = view.findViewById(R.id.download_progressbar);
        // Sets the bar's scale to 100, so a progress value of 50 fills half of it.
        mProgressBar.setMaxProgress(100);
        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        downloadViewModel.progressLiveData.observe(this,new Observer<Long>() {
            @Override
            public void onChanged(Long currentProgress) {
                setProgress(currentProgress.intValue());
            }
        });
        downloadViewModel.responseLiveData.observe(this,new Observer<File>() {
            @Override
            public void onChanged(File file) {
                downLoadCompleted(file);
            }
        });
        // setDownloadUrl must be called before the view is first created. The file name is the current
        // time in milliseconds followed by AppUtils' extension for the URL.
        if (savedInstanceState == null) {
            // Skipped when the fragment is recreated from saved state, so a restored dialog does
            // not start a second download.
            downloadViewModel.downloadFile(downloadUrl, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + System.currentTimeMillis() + AppUtils.getExtensionName(downloadUrl));
        }
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the dialog by any route also removes the fragment, allowing state loss so this
        // still works after state has been saved.
        dismissAllowingStateLoss();
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public void downLoadCompleted(String path){
        downLoadCompleted(FileUtils.getFileByPath(path));
    }

    public void downLoadCompleted(File file){
        Uri uri = Uri.fromFile(file);
        // Asking the media scanner to scan the new file lets gallery apps list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        getContext().getApplicationContext().sendBroadcast(intent);
        ToastUtils.showShort("下载完成");
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = width;
        window.setAttributes(params);
        // Marks the window as shown; setProgress ignores values until this runs.
        mHasStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mHasStarted = false;
    }

    public void setProgress(int progress) {
        // Values arriving while stopped are dropped; the bar shows the next value that arrives
        // after onStart.
        if (mHasStarted) {
            Log.i("download", ".........." + progress);
            mProgressBar.setProgress(progress);
        }
    }

}
