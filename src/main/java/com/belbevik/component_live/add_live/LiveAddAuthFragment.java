/*
 * Collects a real name, an 18-digit ID card number and one ID photo, then sends them as an
 * authentication request in two stages. The release button checks the inputs, shows a progress
 * dialog and starts uploading the picked photo through FileBurstUtils. The observer registered in
 * initView gets the upload result. It passes the first file's online URL, with the name and number
 * saved in fields at click time, to LiveAddVM.addAuth. When the view model's mAuthLiveData emits,
 * the dialog closes and navigation moves to the status screen with the authed status.
 */
package com.belbevik.component_live.add_live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.util.DefaultPictureSelectorStyle;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.OnMyPermissionsListener;
import com.belbevik.core.view.EpProgressDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class LiveAddAuthFragment extends BaseFragment {
    @BindView(R2.id.live_add_auth_name)
    EditText mLiveAddAuthName;
    @BindView(R2.id.live_add_auth_card_name)
    EditText mLiveAddAuthCardName;
    @BindView(R2.id.live_add_auth_img)
    ImageView mLiveAddAuthImg;
    @BindView(R2.id.live_add_auth_release)
    Button mLiveAddAuthRelease;
    /**
     * Real local path of the chosen ID photo. It stays empty until the picker returns a result,
     * and the release check refuses to submit while it is empty.
     */
    private String mSelectedCard;
    private LiveAddVM mLiveAddVM;
    private EpProgressDialog epProgressDialog;
    /**
     * The name and ID number are captured on the release click and read back later by the upload
     * observer, so they must be set before the upload starts.
     */
    private String authName;
    private String authCard;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_add_auth;
    }

    @Override
    protected void initView() {
        // Upload results arrive later on this shared static LiveData. Only the first file's URL is
        // used, and a null or empty list sends nothing.
        FileBurstUtils.upLoadFileResultData.observe(this, fileResultBeans -> {
            if (fileResultBeans != null && fileResultBeans.size() > 0) {
                mLiveAddVM.addAuth(authName, authCard, fileResultBeans.get(0).getMediaOnlineUrl());
            }
        });
        mLiveAddAuthImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The photo picker opens only after the permission check reports access;
                // dismissing the dialog does nothing.
                MyPermissionDialogUtils.checkPermission(getActivity(), 1, "用于上传或存储图片、音视频等内容以及更新APP等场景。", new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {
                        openGallery();
                    }

                    @Override
                    public void dialogDismiss() {

                    }
                });
            }
        });
        mLiveAddAuthRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                authName = mLiveAddAuthName.getText().toString().trim();
                authCard = mLiveAddAuthCardName.getText().toString().trim();
                // Checks run in order and stop at the first failure with a toast: empty name,
                // empty number, a number that fails the 18-digit ID card check, then no photo
                // selected.
                if (TextUtils.isEmpty(authName)) {
                    ToastUtils.showShort("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(authCard)) {
                    ToastUtils.showShort("身份证号码不能为空");
                    return;
                }
                if (!RegexUtils.isIDCard18(authCard)) {
                    ToastUtils.showShort("身份证号码格式错误");
                    return;
                }
                if (TextUtils.isEmpty(mSelectedCard)) {
                    ToastUtils.showShort("请上传身份证照片");
                    return;
                }
                // A new dialog is created for each submission and kept in the field so the view
                // model observer can dismiss it.
                epProgressDialog = EpProgressDialog.newInstance(getContext());
                epProgressDialog.show();
                // This only starts the upload; addAuth is called later from the upload observer
                // above.
                FileBurstUtils.uploadFile(mSelectedCard, getActivity(), "");
            }
        });
    }

    @Override
    protected void initViewModel() {
        mLiveAddVM = getFragmentScopeVm(LiveAddVM.class);
        // Any value from mAuthLiveData is treated as success; the emitted string itself is not
        // read.
        mLiveAddVM.mAuthLiveData.observe(this, s -> {
            if (epProgressDialog != null) epProgressDialog.dismiss();
            Bundle bundle = new Bundle();
            // Status 3 (LIVE_AUTHED) makes the status screen show the submitted message with back
            // and change buttons.
            bundle.putInt("status", LiveAddStatusFragment.LiveAddStatus.LIVE_AUTHED);
            Navigation.findNavController(mLiveAddAuthRelease).navigate(R.id.action_live_add_auth_fragment_to_live_add_status_fragment, bundle);
        });
    }

    /**
     * Single-image picker for the ID photo; the first result's real path is kept and previewed.
     */
    private void openGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(new DefaultPictureSelectorStyle())
                .setMaxSelectNum(1)
                .setPermissionsInterceptListener(new OnMyPermissionsListener(1))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && !result.isEmpty()) {
                            // Only the first result is used, since the picker allows one image; a
                            // cancel keeps any earlier path.
                            mSelectedCard = result.get(0).getRealPath();
                            Glide.with(getContext()).load(mSelectedCard).into(mLiveAddAuthImg);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
