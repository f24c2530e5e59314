/*
 * Publishes a live entry made of a short text and one background image. Tapping the image runs a
 * permission check and then a single-image picker, which stores and previews the real path. The
 * publish button trims the text. Only when both the text and a picked image exist does it show a
 * progress dialog and upload the image through FileBurstUtils. The upload observer then calls
 * LiveAddVM.addLive with the text saved at click time and the first file's online URL. The view
 * model's mAddLiveData reply closes the dialog, shows a toast and finishes the host activity.
 */
package com.belbevik.component_live.add_live;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.util.DefaultPictureSelectorStyle;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.OnMyPermissionsListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.EpProgressDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class LiveAddFragment extends BaseFragment {

    private LiveAddVM mLiveAddVM;

    @BindView(5002)
    TextView mTitle;
    @BindView(R2.id.live_add_bg)
    ImageView mLiveAddBG;
    @BindView(R2.id.live_add_edit_count)
    TextView mLiveAddEditCount;
    @BindView(R2.id.live_add_edit)
    EditText mLiveAddEdit;
    @BindView(R2.id.live_add)
    Button mLiveAdd;
    private EpProgressDialog epProgressDialog;
    /**
     * Real path of the last picked background image. It stays null until a pick succeeds, and
     * publishing needs it.
     */
    private String mLastMediaPath;
    /**
     * Trimmed text from the last publish tap, read later by the upload observer when the upload
     * finishes.
     */
    private String trim;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_add;
    }

    @Override
    protected void initView() {
        SDTypeFaces.setTitleTypeface(mTitle);
        // Uploads report back through this shared LiveData, so addLive runs only after a non-empty
        // result list arrives.
        FileBurstUtils.upLoadFileResultData.observe(this, fileResultBeans -> {
            if (fileResultBeans != null && fileResultBeans.size() > 0) {
                mLiveAddVM.addLive(trim, fileResultBeans.get(0).getMediaOnlineUrl());
            }
        });
        mLiveAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                trim = mLiveAddEdit.getText().toString().trim();
                // With empty text, or with text but no picked image, the tap does nothing and
                // shows no message.
                if (!TextUtils.isEmpty(trim)) {
                    // The dialog is fetched even when no image is picked, but it is shown only
                    // right before an upload starts.
                    epProgressDialog = EpProgressDialog.getInstance(getContext());
                    if (!TextUtils.isEmpty(mLastMediaPath)){
                        epProgressDialog.show();
                        FileBurstUtils.uploadFile(mLastMediaPath,getActivity(),"");
                    }
                }
            }
        });
        mLiveAddBG.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MyPermissionDialogUtils.checkPermission(getActivity(), 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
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
        mLiveAddEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows remaining characters against a budget of 20; for example, 7 typed
                // characters display 剩余13字.
                mLiveAddEditCount.setText("剩余" + (20 - s.length()) + "字");
            }
        });
    }

    @Override
    protected void initViewModel() {
        // Obtained via getAppScopeVm, while mAddLiveData is observed with this fragment as
        // lifecycle owner.
        mLiveAddVM = getAppScopeVm(LiveAddVM.class);
        mLiveAddVM.mAddLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any emitted value counts as success: the dialog closes, a toast confirms
                // publishing, and the host activity finishes.
                if (epProgressDialog != null) epProgressDialog.dismiss();
                Toast.makeText(getContext(), "发布成功", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        });
    }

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
                            // cancel leaves the previous path unchanged.
                            mLastMediaPath = result.get(0).getRealPath();
                            Glide.with(getContext()).load(mLastMediaPath).into(mLiveAddBG);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
