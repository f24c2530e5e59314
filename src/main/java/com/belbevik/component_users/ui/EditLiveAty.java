/*
 * Lets the user edit a live stream's title and poster, then saves them through the view model.
 * init reads the live type and existing entry from the intent, sizes the poster to the type and
 * fills the form. It also subscribes to two results: an upload result that triggers the save with
 * the new poster URL, and a save result that shows a toast and closes the screen. The title
 * watcher caps the title at MAX_COUNT characters and keeps the remaining-count label in step.
 * Picking a picture only stores its local path; the confirm button uses that path to decide
 * whether to upload first or save directly.
 */
package com.belbevik.component_users.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.component_users.entity.LiveType;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.view.TitleBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

public class EditLiveAty extends BaseAty {

    /**
     * Title length limit in characters, used both to truncate the title and to compute the
     * remaining-count label.
     */
    private static final int MAX_COUNT = 30;

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @BindView(R2.id.txt_words)
    TextView txtWords;

    @BindView(R2.id.txt_title)
    EditText txtTitle;

    @BindView(R2.id.img_poster)
    ImageView imgPoster;

    @BindView(R2.id.layout_container)
    ConstraintLayout layoutContainer;

    /**
     * Local path of a newly picked poster; while it is empty, btEnsure keeps the existing poster.
     */
    private String imagePath;
    private UsersViewModel usersViewModel;
    private LiveType liveType;
    private LiveInfoEntity liveInfoEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_edit_live;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle(getString(R.string.my_live_title));
        liveType = (LiveType) getIntent().getSerializableExtra("type");
        liveInfoEntity = (LiveInfoEntity) getIntent().getSerializableExtra("item");
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        usersViewModel.editLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showShort(s);
                // Any message from the save is shown as a toast and then closes the screen.
                finish();
            }
        });
        FileBurstUtils.upLoadFileResultData.observe(this, item -> {
            if (item != null && item.size() > 0) {
                // Only the first uploaded file's online URL is used, together with the title text
                // as it reads when the upload completes.
                usersViewModel.editLiveInfo(liveInfoEntity.getId(), txtTitle.getText().toString(), item.get(0).getMediaOnlineUrl());
            }
        });
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layoutContainer);
        // Landscape posters use 16:9. Other types use 2:3 at 30% of the container width; width 0
        // means match constraints, which lets the percent width apply.
        if (liveType == LiveType.LANDSCAPE) {
            constraintSet.setDimensionRatio(R.id.img_poster, "16:9");
        } else {
            constraintSet.setDimensionRatio(R.id.img_poster, "2:3");
            constraintSet.constrainWidth(R.id.img_poster, 0);
            constraintSet.constrainPercentWidth(R.id.img_poster, 0.3f);
        }
        // Cloned constraints take effect only when they are applied back to the container.
        constraintSet.applyTo(layoutContainer);
        if (liveInfoEntity != null) {
            txtTitle.setText(liveInfoEntity.getTitle());
            Glide.with(this).load(liveInfoEntity.getPoster()).placeholder(R.drawable.img_loading_709x400).error(R.drawable.img_loading_709x400).into(imgPoster);
            // Example: a stored title of 12 characters shows 18 remaining.
            txtWords.setText(getString(R.string.words_count, (MAX_COUNT - txtTitle.getText().length())));
        }
    }

    @OnTextChanged(R2.id.txt_title)
    void txtTitle(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            // An empty title shows the full allowance of 30.
            txtWords.setText(getString(R.string.words_count, MAX_COUNT));
        } else {
            // Cut the title back to MAX_COUNT characters
            if (charSequence.length() > MAX_COUNT) {
                txtWords.setText(getString(R.string.words_count, 0));
                // Example: pasting 35 characters shows 0 and deletes characters 30 to 34. The
                // delete fires this callback again with length 30, which again shows 0.
                txtTitle.getText().delete(MAX_COUNT, charSequence.length());
            } else {
                txtWords.setText(getString(R.string.words_count, (MAX_COUNT - charSequence.length())));
            }
        }
    }

    @OnClick(R2.id.txt_change_poster)
    void txtChangePoster() {
        // The gallery opens only once read-storage permission is granted, and only one image can
        // be picked; dismissing the dialog does nothing.
        MyPermissionDialogUtils.checkPermission(this, 1, getString(R.string.permission_read_storage), new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                PictureSelector.create(EditLiveAty.this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()).setMaxSelectNum(1).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // Only the path is kept and previewed here; the upload waits until the
                            // confirm button is pressed.
                            imagePath = result.get(0).getRealPath();
                            Glide.with(EditLiveAty.this).load(new File(imagePath)).into(imgPoster);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void dialogDismiss() {

            }
        });
    }

    @OnClick(R2.id.bt_ensure)
    void btEnsure() {
        if (TextUtils.isEmpty(imagePath)) {
            if (TextUtils.isEmpty(txtTitle.getText())) {
                ToastUtils.showShort("标题不能为空");
            } else {
                // An unchanged title with no new image closes the screen without sending a
                // request.
                if (liveInfoEntity.getTitle().equals(txtTitle.getText().toString())) {
                    finish();
                } else {
                    // Sends the new title and keeps the current poster URL.
                    usersViewModel.editLiveInfo(liveInfoEntity.getId(), txtTitle.getText().toString(), liveInfoEntity.getPoster());
                }
            }
        } else {
            // With a new image, an empty title only shows a toast. Otherwise the file is uploaded
            // first and the save happens in the upload observer.
            if (TextUtils.isEmpty(txtTitle.getText())) {
                ToastUtils.showShort("标题不能为空");
            } else {
                FileBurstUtils.uploadFile(imagePath, EditLiveAty.this, "");
            }
        }
    }
}
