/*
 * Binds each image address to a zoomable page in the gallery pager, with a position counter such
 * as 2/5 and, when enabled, a save button. A long press decodes the shown bitmap as a QR code and,
 * if one is found, opens a dialog offering to save. The save button opens a confirm dialog
 * directly. Both paths end in saveImg2Local, which checks the storage write permission. With the
 * permission it loads the bitmap again through Glide and writes it to the photo album; without it,
 * it asks for the permission.
 */
package com.belbevik.xtjs_android.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.belbevik.xtjs_android.R;
import com.belbevik.xtjs_android.dialog.CommonJSDialog;
import com.belbevik.xtjs_android.utils.PathsUtils;

import java.util.List;
import java.util.Objects;

public class GalleryListJSAdapter extends RecyclerView.Adapter<GalleryListJSAdapter.Holder> {
    /**
     * Must be an Activity whenever the write permission is missing, because saveImg2Local casts it
     * to request the permission.
     */
    Context context;
    List<GalleryImageJS> images;
    boolean showMenu;
    public GalleryListJSAdapter(List<GalleryImageJS> images, boolean showMenu, Context context) {
        this.images = images;
        this.context = context;
        this.showMenu = showMenu;
    }

    @Override
    public Holder onCreateViewHolder( ViewGroup viewGroup, int i) {
        //此方法用来 填充View布局
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_gallery_js, viewGroup, false);
        // ViewPager2 requires each page to fill the pager, so the inflated item is forced to match
        // parent in both directions.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder( final Holder holder, int i) {
        //此方法用来赋值
        final GalleryImageJS item = images.get(i);
        // Glide loads asynchronously, so the long-press handler may find no bitmap yet.
        Glide.with(context).load(item.getUrl()).into(holder.galleryIv);

        final int j = i + 1;
        // Only ever makes the save button visible; with showMenu false its visibility is whatever
        // the item layout sets.
        if (showMenu){
            holder.galleryDown.setVisibility(View.VISIBLE);
        }
        // Position is zero-based, so the first of three images shows 1/3.
        holder.galleryTv.setText(j + "/" + images.size());

        holder.galleryIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Drawable drawable = holder.galleryIv.getDrawable();
                // Only a bitmap drawable can be handed to the QR decoder; any other drawable, or
                // no image yet, makes the long press do nothing.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    Bitmap   bitmap = bd.getBitmap();
                    scan(bitmap,item.getUrl());
                }

                return false;
            }
        });
        // 保存图片
        holder.galleryDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlert(item.getUrl());
            }
        });
    }

    public class Holder extends RecyclerView.ViewHolder {

        private PhotoView galleryIv;

        private TextView galleryTv;
        private ImageView galleryDown;
        public Holder(View view) {
            super(view);
            galleryIv = (PhotoView) view.findViewById(R.id.gallery_iv);
            galleryTv =  (TextView) view.findViewById(R.id.gallery_tv);
            galleryDown = (ImageView) view.findViewById(R.id.gallery_down);
        }
    }

    @Override
    public int getItemCount() {
        //返回Item总条数
        return images.size();
    }

    private void showAlert(String imgUrl){
        CommonJSDialog dialog = new CommonJSDialog(context);
        dialog.setTitle("保存图片").setPositive("确定").setNegtive("取消").setOnClickBottomListener(new CommonJSDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                saveImg2Local(imgUrl);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        }).show();
    }

    /**
     * Decodes synchronously on the calling thread; a null result means no code was found and no
     * dialog appears.
     */
    private void scan(Bitmap bitmap,String  imgUrl){
        // 解码二维码
        String encodeResult = QRCodeDecoder.syncDecodeQRCode(bitmap);


        if(encodeResult == null){
            return;
        }

        // With an empty address no dialog is shown at all.
        if (!TextUtils.isEmpty(imgUrl)) {
            // When the decoded text is the image address itself, only the plain save dialog is
            // offered; otherwise a dialog with two choices appears.
            if (encodeResult.equals(imgUrl)) {
                showAlert(imgUrl);
            } else {
                showSelectAlert(imgUrl,encodeResult);
            }
        }

    }

    /**
     * Choice dialog for an image holding a QR code whose text differs from the image address; its
     * positive button saves the image.
     */
    private void showSelectAlert(String imgUrl,String  encodeResult){
        CommonJSDialog dialog = new CommonJSDialog(context);
        dialog.setTitle("请选择").setPositive("保存图片").setNegtive("识别二维码").setNegtiveColor().setOnClickBottomListener(new CommonJSDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                saveImg2Local(imgUrl);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onDialogDismiss() {

            }
        }).show();
    }


    public void saveImg2Local(String imgUrl) {
        // Without a context neither Glide nor the permission check can run.
        if(context == null){
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            // The bitmap is requested again from the address instead of being read from the page
            // view.
            Glide.with(context).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    java.io.File path = null;
                    // jpg or JPG give JPEG; any other extension, including jpeg, gives PNG.
                    if ("JPG".equals(PathsUtils.getExtensionName(imgUrl)) || "jpg".equals(PathsUtils.getExtensionName(imgUrl))) {
                        path = ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG);
                    } else {
                        path = ImageUtils.save2Album(resource, Bitmap.CompressFormat.PNG);
                    }

                    // Success is judged only by whether the returned file exists; a null path
                    // counts as failure.
                    boolean fileExists = FileUtils.isFileExists(path);
                    Toast.makeText(context, fileExists ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

        } else {
            // Requesting the permission needs an Activity. This branch does not save: request code
            // 101 goes back to the activity, and the save must be started again after the
            // permission is granted.
            Objects.requireNonNull((Activity)context);

            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 101);
        }
    }
}
