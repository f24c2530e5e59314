/*
 * Presents an update prompt built from an UpdateBean and starts either an in-app download or a
 * browser download. The bean's type code decides both behaviours. Codes 1 and 1001 can be
 * cancelled, and 1002 and 1004 force the update. Codes 1 and 1004 download in-app through
 * UpdateService after a permission check, while 1001 and 1002 open the download URL in a browser.
 * Progress arrives through the app-level DownloadViewModel, is relayed to the main thread to
 * update the button text, and closes the dialog at 100. Cancel and force choices are stored in the
 * default MMKV store.
 */
package com.belbevik.core.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.service.UpdateService;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.vm.DownloadViewModel;
import com.mob.tools.utils.DH;
import com.tencent.mmkv.MMKV;

public class UpdateDialog extends DialogFragment {

    private TextView txtVersionHint;
    private TextView txtVersion;
    private TextView txtContent;
    private TextView txtCancel;
    private Button btUpdate;

    /**
     * Kept from downloadApp so that the cancel action can stop the same UpdateService it started.
     */
    private Intent intent;
    private UpdateBean updateBean;
    private DownloadViewModel downloadViewModel;

    private int code;
    /**
     * Becomes true once downloadApp starts the service, which switches the cancel action from
     * storing a cancel flag to stopping the download.
     */
    private boolean isUpdating;

    private MMKV mmkv;

    public UpdateDialog() {
    }

    /**
     * When the framework recreates the fragment through the no-argument constructor, this bean is
     * null, so the null checks below leave the texts unset and the update button without effect.
     */
    public UpdateDialog(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_update, null, false);

        txtVersionHint = view.findViewById(R.id.txt_version_hint);
        txtVersion = view.findViewById(R.id.txt_version);
        txtContent = view.findViewById(R.id.txt_content);
        txtCancel = view.findViewById(R.id.txt_cancel);
        btUpdate = view.findViewById(R.id.bt_update);

        SDTypeFaces.setTitleTypeface(txtVersionHint);

        txtContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mmkv = MMKV.defaultMMKV();

        if (updateBean != null) {
            txtVersion.setText(updateBean.getVersion());
            txtContent.setText(updateBean.getIntro() + "\n\n");

            // Type codes other than these four keep the layout's default cancel visibility and the
            // dialog's default cancelability.
            switch (updateBean.getTypeCode()) {
                case 1:
                case 1001:
                    // 可以取消更新
                    txtCancel.setVisibility(View.VISIBLE);
                    getDialog().setCancelable(true);
                    getDialog().setCanceledOnTouchOutside(true);
                    txtCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    txtCancel.setOnClickListener(v -> {
                        // The time is stored in whole seconds, so 12,345 ms is stored as 12.
                        mmkv.encode("check_version_time", System.currentTimeMillis() / 1000);
                        mmkv.encode("online_app_version", updateBean.getVersion());
                        // During a download, cancel stops the service; before a download starts,
                        // it only stores the cancel_update flag.
                        if (isUpdating) {
                            getActivity().stopService(intent);
                        } else {
                            mmkv.encode("cancel_update", true);
                        }
                        dismiss();
                    });
                    break;
                case 1002:
                case 1004:
                    // 强制更新
                    mmkv.encode("force_to_update", true);
                    txtCancel.setVisibility(View.GONE);
                    getDialog().setCancelable(false);
                    getDialog().setCanceledOnTouchOutside(false);
                    break;
            }
        }

        btUpdate.setOnClickListener(v -> {
            if (updateBean != null) {
                int typeCode = updateBean.getTypeCode();
                // Codes 1 and 1004 go through the permission flow, 1001 and 1002 open the browser,
                // and any other code does nothing on tap.
                if (typeCode == 1 || typeCode == 1004) {
                    //应用内下载
                    showDialog();
                }

                if (typeCode == 1001 || typeCode == 1002) {
                    //跳转到浏览器下载
                    toBrowserDownload();
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The ViewModel is app-scoped, so progress reported for the service reaches this dialog
        // through shared LiveData; observing with the fragment as owner ties delivery to its
        // lifecycle.
        downloadViewModel = BaseVMProvider.getAppVM(DownloadViewModel.class);
        downloadViewModel.updateProgressData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                // Progress is posted to the main-looper handler, which rewrites the button label
                // with the percentage, so a value of 42 shows 42%.
                Message message = new Message();
                message.obj = aLong;
                handler.sendMessage(message);
                // The boxed value is unboxed and compared with 100, so the dialog closes when
                // progress reports completion.
                if (aLong == 100) {
                    dismiss();
                }
            }
        });
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            long progress = (long) msg.obj;
            btUpdate.setText("正在下载" + progress + "%");
        }
    };

    private void downloadApp() {
        // A null or empty URL only shows a toast; no state changes and no service starts.
        if (TextUtils.isEmpty(updateBean.getUrl())) {
            ToastUtils.showShort("下载地址为空");
            return;
        }
        isUpdating = true;
        btUpdate.setEnabled(false);
        // The button is disabled and its background removed, so it acts as a progress label until
        // the dialog closes.
        btUpdate.setBackground(null);
        btUpdate.setText("正在下载...");
        btUpdate.setTextColor(ContextCompat.getColor(getContext(), R.color.update_download_hint));
        txtCancel.setText("取消升级");
        intent = new Intent(getContext(), UpdateService.class);
        intent.putExtra("url", updateBean.getUrl());
        getActivity().startService(intent);
    }

    private void toBrowserDownload() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateBean.getUrl()));
        startActivity(intent);
    }

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created. After the user returns from the all-files settings screen, the
     * download starts only if that access is now granted.
     */
    private final ActivityResultLauncher<Intent> settingIntent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Log.i("www", "Storage: " + result);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                downloadApp();
            }
        }
    });

    private void showDialog() {
        MyPermissionDialogUtils.checkPermission(getActivity(), 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                // From API level R on, the download needs all-files access. If it is held, the
                // download starts at once; otherwise the settings page for this package opens and
                // settingIntent resumes the flow. Earlier levels download as soon as the helper
                // reports permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        downloadApp();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + DH.SyncMtd.getPackageName()));
                        settingIntent.launch(intent);
                    }
                } else {
                    downloadApp();
                }
            }

            @Override
            public void dialogDismiss() {

            }
        });
    }
}
