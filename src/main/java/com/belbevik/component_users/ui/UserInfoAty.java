/*
 * Lets the signed-in user view and edit their profile and sign out. Nickname, sex, birthday and
 * signature are loaded from the app-wide user entity into text views. They are edited through
 * input fragments, bottom sheets and a date picker, and sent together as one JSON body when the
 * title bar's right text is tapped. An avatar comes from the camera, which writes to a temp file
 * in the cache directory, or from the gallery picker, which compresses the pick; either way it is
 * uploaded as a multipart part. Replies arrive through the view model's live data and, on success,
 * update the local entity, the user database and the app-scoped live data.
 */
package com.belbevik.component_users.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.belbevik.component_users.FileUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bigdata.BigDataUtils;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DefaultPictureSelectorStyle;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.OnMyPermissionsListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.AppUserViewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.imgHeader)
    ImageView imgHeader;
    @BindView(R2.id.txtNickname)
    TextView txtNickname;
    @BindView(R2.id.txtSex)
    TextView txtSex;
    @BindView(R2.id.txtBirthday)
    TextView txtBirthday;
    @BindView(R2.id.txtSign)
    TextView txtSign;

    private UsersViewModel usersViewModel;
    private AppUserViewModel appUserViewModel;

    private EpProgressDialog progressDialog;
    private TimePickerView timePickerView;

    /**
     * Taken from BaseApp in init. When it is null, the fields stay empty and both success
     * observers stop after their toast without storing anything.
     */
    private UserEntity userEntity;

    /**
     * Width and height passed to FileUtils.compressImage for a gallery pick; camera shots are
     * uploaded without this step.
     */
    public static final int COMPRESS_IMAGE_WIDTH_HEIGHT = 256;

    @Override
    protected int getContentViewId() {
        // Besides returning the layout, this sets up the status bar as a side effect.
        initStatusBar();
        return R.layout.aty_user_info;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle(getString(R.string.account_manage));
        titleBar.setRightText(getString(R.string.save));
        userEntity = BaseApp.getInstance().getUserEntity();
        if(userEntity != null) {
            txtNickname.setText(userEntity.getNickname());
            Glide.with(this).load(userEntity.getAvatar()).circleCrop().error(R.drawable.placeholder_account).into(imgHeader);
            txtSex.setText(userEntity.getSex());
            // An empty signature only sets a hint, so the view's text stays empty and a save sends
            // an empty string.
            if(TextUtils.isEmpty(userEntity.getSignature())) {
                txtSign.setHint(getString(R.string.introduce_self));
            } else {
                txtSign.setText(userEntity.getSignature());
            }
            // Unlike the signature, a missing birthday puts the placeholder into the real text.
            // That is why getBirthdayText has to map it back to an empty string.
            if(TextUtils.isEmpty(userEntity.getBirthday())) {
                txtBirthday.setText(R.string.select_birthday);
            } else {
                txtBirthday.setText(userEntity.getBirthday());
            }
        }
        // Two scopes are used: the app-scoped model carries the shared updated user and finish
        // signal, and the activity-scoped one does this screen's requests.
        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        Calendar currentCalendar = Calendar.getInstance();
        int year = currentCalendar.get(Calendar.YEAR);
        Calendar startDate = Calendar.getInstance();
        // With current year Y, the picker spans January 1 of Y-100 to December 31 of Y+100;
        // Calendar months are zero-based, hence 0 and 11.
        startDate.set(year - 100, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year + 100, 11, 31);
        // Built once and reused by txtBirthday. A selection only rewrites the text as yyyy-MM-dd;
        // nothing is sent until save is tapped.
        timePickerView = new TimePickerBuilder(
                this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        txtBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                    }
                })
                .setTitleText(getString(R.string.select_date))
                .setTitleSize(16)
                .setTitleColor(ContextCompat.getColor(this, R.color.text))
                .setSubCalSize(15)
                .setCancelColor(ContextCompat.getColor(this, R.color.primary))
                .setSubmitColor(ContextCompat.getColor(this, R.color.primary))
                .setDate(currentCalendar)
                .setRangDate(startDate, endDate)
                .build();

        // Handles the reply to editUserInfo, dismissing the progress dialog that txtRight opened.
        usersViewModel.editUserLiveData.observe(this, user -> {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            if(user != null) {
                // When the edit is held for review, the views show the values returned by the
                // server and the local entity is left as it was.
                if(user.isEditNeedAudit()) {
                    ToastUtils.showLong(user.getNeedAuditMsg());
                    txtNickname.setText(user.getNickname());
                    txtSex.setText(user.getSex());
                    txtBirthday.setText(user.getBirthday());
                    txtSign.setText(user.getSignature());
                } else {
                    ToastUtils.showShort(R.string.save_success);
                    if(userEntity == null) {
                        return;
                    }
                    // On success the entity is filled from what is on screen, not from the reply.
                    // It is then stored in BaseApp and the database, and posted app-wide so other
                    // observers see the change.
                    userEntity.setNickname(txtNickname.getText().toString());
                    userEntity.setSex(txtSex.getText().toString());
                    userEntity.setBirthday(getBirthdayText());
                    userEntity.setSignature(txtSign.getText().toString());
                    BaseApp.getInstance().setUserEntity(userEntity);
                    UserDatabase.getInstance().getUserDao().updateUser(userEntity);
                    appUserViewModel.updateUserLiveData.postValue(userEntity);
                }
            }
        });

        // Handles the reply to uploadAvatar, whether the image came from the camera or the
        // gallery.
        usersViewModel.userLiveData.observe(this, user -> {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            if(user != null) {
                if(user.isEditNeedAudit()) {
                    ToastUtils.showLong(user.getNeedAuditMsg());
                    // While under review, the header goes back to the stored avatar, replacing the
                    // preview that the gallery callback drew.
                    Glide.with(this).load(userEntity != null ? userEntity.getAvatar() : null).circleCrop().error(R.drawable.avatar).into(imgHeader);
                } else {
                    Glide.with(this).load(user.getAvatar()).circleCrop().error(R.drawable.avatar).into(imgHeader);
                    ToastUtils.showShort(R.string.update_success);
                    if(userEntity == null) {
                        return;
                    }
                    // Only the avatar field is copied from the reply; the other profile fields on
                    // the entity are left as they are.
                    userEntity.setAvatar(user.getAvatar());
                    BaseApp.getInstance().setUserEntity(userEntity);
                    UserDatabase.getInstance().getUserDao().updateUser(userEntity);
                    appUserViewModel.updateUserLiveData.postValue(userEntity);
                }
            } else {
                // A null reply is treated as a failed upload.
                ToastUtils.showShort(R.string.update_fail);
            }
        });

        usersViewModel.logoutLiveData.observe(this, logout -> {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            // A null or empty value is ignored, which is what makes the reset in onDestroy
            // harmless. A message comes once the view model has signed out (cookies, stored user,
            // menu), and the screen closes.
            if(!TextUtils.isEmpty(logout)) {
                ToastUtils.showShort(logout);
                finish();
            }
        });

        // Any value posted to the app-scoped finish signal closes this screen, whatever its
        // content.
        appUserViewModel.finishLiveData.observe(this, finish -> {
            finish();
        });

    }

    // 上传文件至服务器
    void uploadAvatar(String path) {
        // A new progress dialog is made for each upload; the userLiveData observer dismisses it.
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();
        // 创建 RequestBody，用于封装构建RequestBody
        File avatar = new File(path);
        RequestBody requestFile = RequestBody.create(avatar, MediaType.parse("image/*"));
        // MultipartBody.Part，这里的Key叫 file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", avatar.getName(), requestFile);
        usersViewModel.uploadAvatar(body);
    }

    @OnClick(R2.id.txtRight)
    void txtRight() {
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("nickname", txtNickname.getText().toString());
        params.addProperty("sex", txtSex.getText().toString());
        params.addProperty("birthday", getBirthdayText());
        params.addProperty("signature", txtSign.getText().toString());

        RequestBody body = RequestBody.create(params.toString(), MediaType.parse("application/json"));
        usersViewModel.editUserInfo(body);
    }

    /**
     * Maps the birthday placeholder to an empty string and returns a picked date unchanged, so the
     * placeholder text is never sent or stored.
     */
    private String getBirthdayText() {
        String birthday = txtBirthday.getText().toString();
        return birthday.equals(getString(R.string.select_birthday)) ? "" : birthday;
    }

    @OnClick(R2.id.layoutHeader)
    void layoutHeader() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_layout_choose_picture);
        TextView tvCamera = bottomSheetDialog.findViewById(R.id.tv_camera);
        TextView tvPicture = bottomSheetDialog.findViewById(R.id.tv_picture);
        TextView tvCancel = bottomSheetDialog.findViewById(R.id.tv_cancel);
        bottomSheetDialog.show();
        tvCamera.setOnClickListener(v -> {
            requestPermission();
            bottomSheetDialog.dismiss();

        });
        tvPicture.setOnClickListener(v -> {
            requestStoragePermission();
            bottomSheetDialog.dismiss();

        });
        tvCancel.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
    }

    private void requestPermission() {
        // Permission check for the camera path; on grant it goes straight to openCameraNew, and
        // dismissing the dialog does nothing.
        MyPermissionDialogUtils.checkPermission(this, 4, "",
                new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {//用户授权
                        openCameraNew();
                    }

                    @Override
                    public void dialogDismiss() {
                    }
                });
    }

    private void requestStoragePermission() {
        // Same flow for the gallery, with the read-storage explanation text; on grant it opens the
        // picker.
        MyPermissionDialogUtils.checkPermission(this, 1, getString(R.string.permission_read_storage),
                new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {//用户授权
                        openGallery();
                    }

                    @Override
                    public void dialogDismiss() {
                    }
                });
    }

    private final ActivityResultLauncher<Intent> settingIntent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {    Log.i("www", "Storage: "+result);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {// 是否已获得所有文件访问权限
            if (Environment.isExternalStorageManager()){
                openCameraNew();
            }
        }
    });

    void openCamera() {
    }

    /**
     * Path of the latest temp photo file. createImageFile sets it, and onActivityResult reads it
     * to know what to upload.
     */
    String mCurrentPhotoPath;

    /**
     * createImageFile has to run first: it assigns both the image field and mCurrentPhotoPath,
     * which the FileProvider call and onActivityResult then read.
     */
    private void openCameraNew() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create the File where the photo should go
            mCurrentPhotoPath = createImageFile().getAbsolutePath();
            uri = FileProvider.getUriForFile(this,
                    this.getPackageName() + ".provider",
                    image);
            takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before N, a plain file URI can be passed to the camera app directly.
            uri = Uri.fromFile(createImageFile());
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 100 is what onActivityResult matches to start the upload.
        startActivityForResult(takePictureIntent, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. A cancelled capture leaves the temp file unused and uploads
        // nothing.
        if (resultCode == -1) {
            if (requestCode == 100) {
                // The photo the camera wrote into the temp file is uploaded at full size.
                uploadAvatar(mCurrentPhotoPath);
            }
        }

    }



    /**
     * Last file made by createImageFile; openCameraNew reads it right after the call on Android N
     * and above.
     */
    File image;

    /**
     * Creates an empty .jpg in the app's cache directory, named JPEG_ plus a timestamp plus an
     * underscore. createTempFile appends a random part, so two calls in the same second still get
     * different files. On any exception it logs and returns null.
     */
    private File createImageFile() {
        // Create an image file name
        File storageDir = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            storageDir = getCacheDir();
            image = File.createTempFile(imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            mCurrentPhotoPath = image.getAbsolutePath();
            return image;
        } catch (Exception e) {
            Log.e("111", e.getMessage());
        }
        return null;
    }

    private void openGallery() {
        // Opens the picker for at most one image, with this module's Glide engine, UI style and
        // permission interceptor.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(new DefaultPictureSelectorStyle())
                .setMaxSelectNum(1)
                .setPermissionsInterceptListener(new OnMyPermissionsListener(1))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Nothing happens when the picker returns no items.
                        if(result == null || result.isEmpty()) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        String availablePath = media.getAvailablePath();
                        Glide.with(UserInfoAty.this).load(PictureMimeType.isContent(availablePath) ? (Object) Uri.parse(availablePath) : (Object) availablePath)
                                .transform(new CenterCrop(), new CircleCrop()).into(imgHeader);
                        // The pick is compressed to the 256 by 256 bounds before upload, and the
                        // upload sends the path that comes back.
                        String compressImage = FileUtils.compressImage(UserInfoAty.this, media, COMPRESS_IMAGE_WIDTH_HEIGHT, COMPRESS_IMAGE_WIDTH_HEIGHT);
                        uploadAvatar(compressImage);
                    }
                    @Override
                    public void onCancel() {

                    }
                });

    }

    private void showDialog() {
        if(PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            openGallery();
            return;
        }

        if(TextUtils.isEmpty(mmkv.decodeString("STORAGE"))) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("读写存储空间权限说明")
                    .setMessage("用于上传或存储图片、音视频等内容以及更新APP等场景。")
                    .setNegtive("取消")
                    .setPositive("确定")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            PermissionUtils.permissionGroup("STORAGE")
                                    .callback(new PermissionUtils.SimpleCallback() {
                                        @Override
                                        public void onGranted() {
                                            openGallery();
                                        }

                                        @Override
                                        public void onDenied() {
                                            // 记录已拒绝，下次改为引导去设置
                                            mmkv.encode("STORAGE", "storage");
                                        }
                                    }).request();
                            dialog.dismiss();
                        }
                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                        @Override
                        public void onDialogDismiss() {

                        }
                    }).show();
        } else {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("权限申请")
                    .setMessage("您可在设置-应用-" + AppUtils.getAppName()+ "-权限中开启存储空间权限")
                    .setNegtive("取消")
                    .setPositive("去设置")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            PermissionUtils.launchAppDetailsSettings();
                            dialog.dismiss();
                        }
                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                        @Override
                        public void onDialogDismiss() {

                        }
                    }).show();
        }

    }

    @OnClick(R2.id.txtNickname)
    void txtNickname() {
        InputTextFragment fragment = new InputTextFragment();
        fragment.show(getSupportFragmentManager(), "input");
        fragment.setTitle(getString(R.string.nickname));
        if(userEntity != null) {
            fragment.setContent(userEntity.getNickname());
        }
        fragment.setContentHint(getString(R.string.please_input_nickname));
        fragment.setContentLength(16);
        fragment.setOnTextListener(new InputTextFragment.OnTextListener() {
            @Override
            public void setText(String text) {
                txtNickname.setText(text);
                if(userEntity != null) {
                    userEntity.setNickname(text);
                }
            }
        });
    }

    @OnClick(R2.id.txtSex)
    void txtSex() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_dialog_sex);
        Button btMale = dialog.findViewById(R.id.bt_male);
        Button btFemale = dialog.findViewById(R.id.bt_female);
        Button btSecret = dialog.findViewById(R.id.bt_secret);
        Button btCancel = dialog.findViewById(R.id.bt_cancel);
        btMale.setOnClickListener(v -> {
            txtSex.setText(btMale.getText());
            dialog.cancel();
        });
        btFemale.setOnClickListener(v -> {
            txtSex.setText(btFemale.getText());
            dialog.cancel();
        });
        btSecret.setOnClickListener(v -> {
            txtSex.setText(btSecret.getText());
            dialog.cancel();
        });
        btCancel.setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.show();
    }

    @OnClick(R2.id.txtBirthday)
    void txtBirthday() {
        timePickerView.show();
    }

    @OnClick(R2.id.txtSign)
    void txtSign() {
        InputTextFragment fragment = new InputTextFragment();
        fragment.show(getSupportFragmentManager(), "input");
        fragment.setTitle(getString(R.string.self_sign));
        fragment.setContentHint(getString(R.string.please_input_sign));
        if(userEntity != null) {
            fragment.setContent(userEntity.getSignature());
        }
        fragment.setOnTextListener(new InputTextFragment.OnTextListener() {
            @Override
            public void setText(String text) {
                txtSign.setText(text);
            }
        });
    }

    @OnClick(R2.id.tvChangePasswd)
    void tvChangePasswd() {
        PointBean point = new PointBean();
        point.setButton_name(getString(R.string.change_passwd));
        PointUtil.onEvent("psw_change", point);
        AtyIntent.to("change_passwd");
    }

    @OnClick(R2.id.bt_logout)
    void btLogout() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.ensure_exit));
        dialog.show();
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // A progress dialog is created only when none exists yet, then shown.
                if(progressDialog == null) {
                    progressDialog = EpProgressDialog.createDialog(UserInfoAty.this);
                }
                progressDialog.show();
                // The view model's logout runs first, then BigDataUtils.logout resets analytics
                // user state without waiting for the reply.
                usersViewModel.logout();

                // 重置用户信息
                BigDataUtils.logout();
            }
            @Override
            public void onNegativeClick() {

            }
            @Override
            public void onDialogDismiss() {

            }
        });
    }

    @OnClick(R2.id.txtForeverLogout)
    void txtForeverLogout() {
        showExit();
    }

    /**
     * Shows a bottom sheet offering sign-out or account deletion. It opens fully expanded and
     * cannot be dragged, so it is closed only by its buttons or by the dialog's own dismissal.
     */
    private void showExit() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_logout, null);
        BottomSheetDialog dialog1 = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog1.setContentView(view);
        // After setContentView the inflated view's parent is the sheet container, which is why the
        // behavior can be taken from it only after that call.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setDraggable(false);
        dialog1.show();
        Button btExit = view.findViewById(R.id.bt_exit);
        Button btDeleteAccount = view.findViewById(R.id.bt_delete_account);
        // Same sequence as the confirmed logout in btLogout, but with no confirmation step, and
        // the sheet closes right away.
        btExit.setOnClickListener(v -> {
            // 退出登录的逻辑
            if (progressDialog == null) {
                progressDialog = EpProgressDialog.createDialog(UserInfoAty.this);
            }
            progressDialog.show();
            usersViewModel.logout();
            // 重置用户信息
            BigDataUtils.logout();
            dialog1.dismiss();
        });

        // Deleting the account is handed to the route named here; this screen only closes the
        // sheet.
        btDeleteAccount.setOnClickListener(v -> {
            // 注销账号的逻辑
            AtyIntent.toAty("/login/logout");
            dialog1.dismiss();
        });
    }

    @OnClick(R2.id.changePhone)
    void changePhone() {
        AtyIntent.to("webapp", "https://app.news.example/service2/modify-phone/index.html?__SHARE_DISABLE__=1#/");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LiveData hands its latest value to each new observer, so clearing it keeps an old logout
        // message from reaching a later observer.
        usersViewModel.logoutLiveData.postValue(null);
    }
}
