/*
 * Lets the user write feedback text, an optional contact and at most one picture, then submits it.
 * Tapping the add image either asks for storage permission and opens a single-image gallery
 * picker, or, once a picture is held, opens a preview of it. On submit a progress dialog is shown.
 * With a picture, the file is uploaded first, and the upload result observer in init builds the
 * attachment JSON and calls the view model's feedback method; without one, feedback is sent at
 * once with an empty attachment string. Dismissing the progress dialog closes the screen.
 */
package com.belbevik.component_users.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.util.DefaultPictureSelectorStyle;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.OnMyPermissionsListener;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/feedback")
public class FeedbackAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_content)
    EditText txtContent;
    @BindView(R2.id.txt_contact)
    EditText txtContact;
    @BindView(R2.id.img_add)
    ImageView imgAdd;
    @BindView(R2.id.img_delete)
    ImageView imgDelete;
    /**
     * Picker result. It holds at most one item because the picker is capped at one, and only index
     * 0 is ever read. It stays null until a picture is first chosen.
     */
    private List<LocalMedia> images;
    /**
     * A new dialog is created on each valid submit. Both observers dismiss it, and dismissing it
     * finishes the activity.
     */
    private EpProgressDialog progressDialog;
    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_feedback;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle(getString(R.string.user_feedback));
        titleBar.setRightText(getString(R.string.submit));

        usersViewModel = getAtyScopeVm(UsersViewModel.class);

        // Any feedback response, whatever its text, is toasted and then ends the screen through
        // the dialog's dismiss listener.
        usersViewModel.feedbackLiveData.observe(this, s -> {
            ToastUtils.showShort(s);
            progressDialog.dismiss();
        });

        // Shared upload result stream. The first uploaded item becomes a one-element JSON array
        // that pairs its online URL and attach id with the width and height of the locally picked
        // image.
        FileBurstUtils.upLoadFileResultData.observe(this, list -> {
            if (list != null && list.size() > 0) {
                JsonArray array = new JsonArray();
                JsonObject imageJson = new JsonObject();
                imageJson.addProperty("poster", list.get(0).getMediaOnlineUrl());
                imageJson.addProperty("type", "Photo");
                imageJson.addProperty("width", images.get(0).getWidth());
                imageJson.addProperty("height", images.get(0).getHeight());
                imageJson.addProperty("from", "app");
                imageJson.addProperty("attachId", list.get(0).getAttachId());
                array.add(imageJson);
                usersViewModel.feedback(txtContent.getText().toString(), array.toString(), txtContact.getText().toString());
            } else {
                // A null or empty result still dismisses the dialog, so a failed upload also
                // closes the screen and no feedback is sent.
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }


    @OnClick({R2.id.img_add})
    void imgAdd() {
        showDialog();
    }


    @OnClick({R2.id.img_delete})
    void imgDelete() {
        // Clearing the list, rather than setting it to null, makes selectPicture open the gallery
        // again on the next tap, because it tests isEmpty.
        images.clear();
        imgDelete.setVisibility(View.GONE);
        imgAdd.setImageResource(R.drawable.ic_add);
    }

    @OnClick({R2.id.txt_right})
    void txtRight() {
        // Only the content is required; the contact field may be left empty.
        if (TextUtils.isEmpty(txtContent.getText())) {
            ToastUtils.showShort(R.string.please_input_content);
        } else {
            progressDialog = EpProgressDialog.createDialog(this);
            progressDialog.show();
            // Whichever path ends the request, dismissing the dialog finishes this activity.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            if (images != null && images.size() > 0) {
                // The feedback call is made later, by the upload observer registered in init.
                FileBurstUtils.uploadFile(images.get(0).getRealPath(), this, "");
            } else {
                usersViewModel.feedback(txtContent.getText().toString(), "", txtContact.getText().toString());
            }
        }
    }


    private void showDialog() {
        // selectPicture runs only once the check reports the permission as held; dismissing the
        // permission dialog does nothing.
        MyPermissionDialogUtils.checkPermission(this, 1, getString(R.string.permission_read_storage), new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                selectPicture();
            }

            @Override
            public void dialogDismiss() {

            }
        });
   }

    private void selectPicture() {
        // With nothing picked, the gallery opens; otherwise the picked image is previewed, and
        // removing it goes through the delete icon.
        if (images == null || images.isEmpty()) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .setSelectorUIStyle(new DefaultPictureSelectorStyle())
                    .setPermissionsInterceptListener(new OnMyPermissionsListener(1))
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // The cast in the preview branch relies on this field keeping the
                            // ArrayList that the picker returned.
                            images = result;
                            Log.i("image", "onResult: " + images);
                            if (images != null && images.size() > 0) {
                                // Shows the chosen file in place of the add icon, center-cropped
                                // with 3-pixel rounded corners.
                                Glide.with(FeedbackAty.this).load(new File(images.get(0).getRealPath()))
                                        .transform(new CenterCrop(), new RoundedCorners(3))
                                        .into(imgAdd);
                                imgDelete.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            PictureSelector.create(this).openPreview()
                    .setSelectorUIStyle(new DefaultPictureSelectorStyle())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .startActivityPreview(0, false, (ArrayList<LocalMedia>) images);
        }
    }

}
