/*
 * Cordova plugin that lets a web page pick images from the album, take a photo, record a video or
 * save a remote picture to the device's Pictures folder. Each action first asks for runtime
 * permissions or shows a bottom sheet on the UI thread, then starts an external activity;
 * onActivityResult shrinks the returned images and either sends them back as Base64 (type "1") or
 * uploads them and returns the server's URLs. Each execute call overwrites the shared callback,
 * size limit and type, so a pending result goes to the latest caller. Results, including failures
 * and cancels, are sent through success() with a "result" field of "true", "false" or "cancel".
 */
package com.eldero.android.jssdklib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.eldero.android.jscomplat.http.HttpUtils;
import com.eldero.android.jscomplat.http.callback.DownloadCallBack;
import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;
import com.eldero.android.jscomplat.utils.BitmapUtils;
import com.eldero.android.jscomplat.utils.EncryptUtils;
import com.eldero.android.jscomplat.utils.FileUtils;
import com.eldero.android.jscomplat.utils.ElderoUtils;
import com.eldero.android.jscomplat.utils.IntentUtils;
import com.eldero.android.jscomplat.utils.JLog;
import com.eldero.android.jscomplat.utils.NetworkUtils;
import com.eldero.android.jscomplat.utils.StringUtils;
import com.eldero.android.jscomplat.utils.ToastUtils;
import com.eldero.android.jscomplat.utils.UtilsInit;
import com.eldero.android.jscomplat.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.jscomplat.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.jscomplat.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.jssdklib.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseImagePlugin extends CordovaPlugin {

    /** The page's answer to an upload that did not succeed. */
    private static final String UPLOAD_FAILED = "{\"result\": \"false\",\"msg\": \"上传失败\"}";
    /**
     * Static, so every plugin instance shares the same camera output file; intentCamera sets it
     * and the capture branch of onActivityResult replaces it with the file resolved from the
     * output Uri.
     */
    public static File mTmpFile;
    /**
     * Replaced on every execute call, including actions this plugin rejects, so only the most
     * recent caller receives a result.
     */
    protected CallbackContext mCallbackContext;
    /**
     * Kept because the capture branch of onActivityResult reads the output Uri from the intent
     * that was sent, not from the intent the camera returns.
     */
    private Intent mCameraIntent;
    /**
     * Size threshold in KB for compressed images; when the quality-40 JPEG is larger, it is
     * recompressed once at quality 30, which may still exceed it.
     */
    private Double filesize = 500.;
    /**
     * Files collected by onActivityResult for uploadImg; reassigned before each upload.
     */
    private ArrayList<File> filelist;
    /**
     * "1" means a single image returned as Base64 with no upload; any other value allows six album
     * images and uploads them. It keeps its last value when a later call omits it.
     */
    private String type = "";
    /**
     * One handle per permission request; onDestroy disposes the last one stored in each.
     */
    private Disposable tpDisposable;
    private Disposable caDisposable;
    private Disposable tvDisposable;


    @Override
    public boolean execute(String action, final JSONArray args, CallbackContext callbackContext) throws JSONException {
        JLog.vTag("fhj", action);
        mCallbackContext = callbackContext;
        // Returns true so Cordova treats the action as handled, but no result is sent to the page.
        if (!ConstantNew.GOT_MEDIA_PLUGIN) {
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }
        if ("chooseImage".equals(action)) {
            // getDouble throws JSONException when no first argument is given, and Cordova reports
            // that as an error for the call.
            filesize = args.getDouble(0);
            if (args.length() > 1) {
                type = args.getString(1);
            }
            // Dialogs and permission prompts must run on the UI thread, while execute is called on
            // a different thread.
            cordova.getActivity().runOnUiThread(ChooseImagePlugin.this::chooseImage);
            return true;
        } else if ("chooseVideoAndPic".equals(action)) {
            if (args.length() > 0) {
                type = args.getString(0);
            }
            cordova.getActivity().runOnUiThread(ChooseImagePlugin.this::chooseVideoAndPic);
            return true;
        } else if ("takingPictures".equals(action)) {
            filesize = args.getDouble(0);
            if (args.length() > 1) {
                type = args.getString(1);
            }
            cordova.getActivity().runOnUiThread(ChooseImagePlugin.this::takingPicture);
            return true;
        } else if ("savePhoto".equals(action)) {
            final String picUrl = args.getString(0);
            cordova.getActivity().runOnUiThread(() -> downPic(picUrl));
            return true;
        }

        // Returning false makes Cordova report the action as invalid.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tpDisposable != null) tpDisposable.dispose();
        if (caDisposable != null) caDisposable.dispose();
        if (tvDisposable != null)  tvDisposable.dispose();
    }

    public void downPic(final String picUrl){
        RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
        // Shares caDisposable with chooseAlbum, so onDestroy disposes only whichever request was
        // stored last.
        caDisposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                            if (granted) {
                                downLoad(picUrl);
                            } else {
                                ToastUtils.showShort("您已拒绝权限，无法使用保存图片功能");
                            }
                        }
                );
    }

    public void downLoad(String picUrl){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        // The name comes from the current time to the second, so two saves within one second get
        // the same path.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/" + UtilsInit.getApp().getPackageName() + "/" + formatter.format(new Date()) + ".jpg";
        // The folder and name are passed separately but match filePath, which onSuccess uses to
        // tell the media scanner about the new file.
        HttpUtils.downLoad(picUrl).setDirName(Environment.getExternalStorageDirectory().getPath() + "/Pictures/" + UtilsInit.getApp().getPackageName() + "/").setFileName(new File(filePath).getName()).execute(new DownloadCallBack<File>() {
            @Override
            public void onSuccess(File data) {
                try {
                    // On API 19 and later the single file is scanned so it shows in the gallery;
                    // older versions get a media-mounted broadcast for the whole external storage.
                    if (Build.VERSION.SDK_INT >= 19) {
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        File file = new File(filePath);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        UtilsInit.getApp().sendBroadcast(intent);
                    } else {
                        UtilsInit.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                    // Success and failure are both sent through success(); the page tells them
                    // apart by the "result" field.
                    mCallbackContext.success("{\"result\": \"true\",\"msg\": \"保存成功\"}");
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallbackContext.success("{\"result\": \"false\",\"msg\": \"保存失败\"}");
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                mCallbackContext.success("{\"result\": \"false\",\"msg\": \"保存失败\"}");
            }

            @Override
            public void onProgress(int progress, long total) {

            }

        });
    }

    private void takingPicture() {
        RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
        // RxPermissions emits one boolean that is true only when both permissions are granted.
        tpDisposable = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> {
                    if (granted) {
                        intentCamera();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
                    }
                }

        );
    }

    private void chooseAlbum() {
        RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
        caDisposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                            if (granted) {
                                intentSelectImg();
                            } else {
                                ToastUtils.showShort("您已拒绝权限，无法使用选择相册组件");
                            }
                        }

                );
    }

    private void takeVideo() {
        RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
        tvDisposable = rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                            if (granted) {
                                intentVideo();
                            } else {
                                ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
                            }
                        }
                );
    }

    private void chooseImage() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍照", "从相册中获取"})
                .setItemClickListener((item, position) -> {
                    // Positions follow the order of the items array: 0 is the camera, 1 the album.
                    switch (position) {
                        case 0:
                            takingPicture();
                            break;
                        case 1:
                            chooseAlbum();
                            break;
                    }
                }).create().show();

    }

    private void showTakingPhotosAndVideosDialog() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍摄", "拍照"})
                .setItemClickListener((item, position) -> {
                    switch (position) {
                        case 0:
                            takeVideo();
                            break;
                        case 1:
                            takingPicture();
                            break;
                    }
                }).create().show();

    }
    private void showVideoAndPicDialog(){
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍摄", "拍照", "从相册中获取"})
                .setItemClickListener((item, position) -> {
                    // Position 0 records a video, 1 takes a photo and 2 opens the album, matching
                    // the item labels.
                    switch (position) {
                        case 0:
                            takeVideo();
                            break;
                        case 1:
                            takingPicture();
                            break;
                        case 2:
                            chooseAlbum();
                            break;
                    }
                }).create().show();

    }

    private void chooseVideoAndPic() {
        showVideoAndPicDialog();
    }

    public void intentCamera() {
        try {
            // If creation fails or the file does not exist, the camera is not started and only a
            // toast is shown.
            mTmpFile = FileUtils.createTmpFile(cordova.getActivity());
        } catch (IOException e) {
            e.printStackTrace();
            mTmpFile = null;
        }
        if (mTmpFile != null && mTmpFile.exists()) {
            mCameraIntent = IntentUtils.getCameraIntent(mTmpFile);
            // The result comes back in onActivityResult with this request code and is read there
            // through mCameraIntent.
            cordova.startActivityForResult(ChooseImagePlugin.this, mCameraIntent, 2);
        } else {
            ToastUtils.showShort(R.string.mis_error_image_not_exist);
        }
    }


    public void intentSelectImg() {
        Intent intent = new Intent(cordova.getActivity(), MultiImageSelectorActivity.class);
        // The picker's limit matches the later branch: "1" returns one Base64 image, otherwise up
        // to six images are uploaded.
        if ("1".equals(type)) {
            intent.putExtra("max_select_count", 1);
        } else {
            intent.putExtra("max_select_count", 6);
        }
        cordova.startActivityForResult(ChooseImagePlugin.this, intent, ConstantNew.IMAGE_CODE);
    }

    public void intentVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  //画质
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011); //字节
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT , 15); //秒
        cordova.startActivityForResult(ChooseImagePlugin.this, intent, ConstantNew.TAKE_VIDEO_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, for any request code, falls to the else branch and is
        // reported as a cancel.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ConstantNew.IMAGE_CODE) {
                // Paths of the images chosen in MultiImageSelectorActivity.
                ArrayList<String> resultlist = intent.getStringArrayListExtra("select_result");
                if ("1".equals(type)) {
                    // This local list shadows the filelist field; these Base64 strings are
                    // returned directly and never uploaded.
                    List<String> filelist = new ArrayList<>();
                    for (String imageurl : resultlist) {
                        String encodeimg = encodeImage(imageurl);
                        filelist.add(encodeimg);
                    }
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("result", "true");
                    map.put("picPath", filelist);
                    JSONObject jsonResult = new JSONObject(map);
                    mCallbackContext.success(jsonResult);
                } else {
                    filelist = new ArrayList<>();
                    for (String imageurl : resultlist) {
                        try {
                            File file = new File(imageurl);
                            // Decoded with bounds of 480 by 800 before the copy is opened for
                            // writing, so the copy's original bytes are no longer needed.
                            Bitmap bitmap = BitmapUtils.getBitmap(imageurl, 480, 800);
                            String timestamp = AudioTimeUtils.getTimestamp();
                            String str = file.getName();
                            // The copy keeps the source's extension even though JPEG data is
                            // written, e.g. "a.png" becomes "<timestamp>.png"; a name with no dot
                            // yields the whole name as the extension.
                            String fileType = str.substring(str.lastIndexOf(".") + 1);
                            String newimgurl = ConstantNew.JSSDK_UPLOADFOLDER + timestamp + "." + fileType;
                            // An image is skipped when copying fails, and any exception only drops
                            // that image, so fewer files than were chosen may be uploaded.
                            if (FileUtils.copyFile(file.getAbsolutePath(), newimgurl)) {
                                File newfile = new File(newimgurl);
                                // Opening the stream truncates the copy, so its content becomes
                                // the compressed JPEG rather than the copied original.
                                try (FileOutputStream fos = new FileOutputStream(newfile)) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                                    // Example: a 600,000-byte result is about 585 KB, which is
                                    // above the default 500, so it is rewritten at quality 30.
                                    if (FileUtils.getFileLength(newfile) / 1024 > filesize) {
                                        // Without truncating, the second JPEG would be written
                                        // after the first; truncate moves the position back to 0.
                                        fos.getChannel().truncate(0);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                                    }
                                }
                                filelist.add(newfile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs even when every image was skipped, uploading an empty file map.
                    upload();
                }
            } else if (requestCode == ConstantNew.CAPTURE_CODE) {
                // The camera writes to the Uri set in the outgoing intent, so the photo is found
                // there rather than in the returned intent.
                Uri uri = mCameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                mTmpFile = FileUtils.getFileFromUri(cordova.getActivity(), uri);
                // If the Uri cannot be resolved to a file, no result is sent.
                if (mTmpFile != null) {
                    if ("1".equals(type)) {
                        List<String> filelist = new ArrayList<>();
                        String encodeimg = encodeImage(mTmpFile.getAbsolutePath());
                        filelist.add(encodeimg);
                        Map<String, Object> map = new HashMap<>();
                        map.put("result", "true");
                        map.put("picPath", filelist);
                        JSONObject jsonResult = new JSONObject(map);
                        mCallbackContext.success(jsonResult);
                    } else {
                        filelist = new ArrayList<>();
                        Bitmap bit = null;
                        try {
                            // The photo must be decoded before the stream below truncates the same
                            // file, since it is overwritten in place.
                            bit = BitmapUtils.getBitmap(mTmpFile.getAbsolutePath(), 480, 800);
                            try (FileOutputStream fos = new FileOutputStream(mTmpFile)) {
                                bit.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                                if (FileUtils.getFileLength(mTmpFile) / 1024 > filesize) {
                                    fos.getChannel().truncate(0);
                                    bit.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An unreadable photo or a failed write ends the flow with this
                            // failure result and no upload.
                            mCallbackContext.success("{\"result\": \"false\",\"msg\": \"图片处理失败\"}");
                            return;
                        }
                        filelist.add(mTmpFile);
                        upload();
                    }
                }
            }else if(requestCode == ConstantNew.TAKE_VIDEO_CODE){
                filelist = new ArrayList<>();
                // The recorded video's location comes from the returned intent; if it is null, no
                // result is sent.
                Uri uri = intent.getData();
                if(uri != null) {
                    File videoFile = FileUtils.getFileFromUri(cordova.getActivity(), uri);
                    filelist.add(videoFile);
                    upload();
                }
            }
        } else {
            // The page receives "cancel" via success(), not error().
            JSONObject callbackJson = new JSONObject();
            try {
                callbackJson.put("result", "cancel");
                callbackJson.put("message","用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(callbackJson);
        }
    }

    private String encodeImage(String picpath) {
        Bitmap bit = BitmapUtils.getBitmap(picpath, 480, 800);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        // Same two-step rule as for files, measured in memory: for example 600,000 bytes is 585
        // KB, above 500, so the buffer is cleared and refilled at quality 30.
        if (baos.size() / 1024 > filesize) {
            baos.reset();
            bit.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        }
        byte[] imageBytes = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output, and the page receives the string
        // with them.
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    private void upload() {
        // With no network only a toast is shown; the page's callback receives no result.
        if ("none".equals(NetworkUtils.getNetworkType())) {
            ToastUtils.showShort("网络连接异常！");
        } else {
            uploadImg();
        }
    }

    private void uploadImg() {
        long currenttime = System.currentTimeMillis();
        // The MD5 token is built from this millisecond value, which is also sent as uniquecode, so
        // both fields come from the same timestamp.
        String tokenuuid = EncryptUtils.encryptMD5ToString(currenttime + "318qwe" + ConstantNew.UUID);

        Map paramsFile = new HashMap<>();
        // Videos go under "videofile", so a second video would replace the first; images are keyed
        // by list index, so [a.jpg, b.jpg, c.jpg] become picfile, picfile1 and picfile2, and an
        // index taken by a video leaves a gap.
        for (int i = 0; filelist != null && i < filelist.size(); i++) {
            String filename = filelist.get(i).getName().toLowerCase();
            if(filename.endsWith("mp4") || filename.endsWith("3gp")){
                paramsFile.put("videofile", filelist.get(i));
            }else {
                if (i == 0) {
                    paramsFile.put("picfile", filelist.get(i));
                } else {
                    paramsFile.put("picfile" + i, filelist.get(i));
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("udid", ConstantNew.UUID);
        params.put("uniquecode", String.valueOf(currenttime) );
        params.put("tokenuuid",tokenuuid);

        JPaaSRequest.upload("jmopennzjk", "mtwjsc", params, null,null, paramsFile, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (StringUtils.isEmpty(data)) {
                    ToastUtils.showShort("图片保存到云端失败！");
                    mCallbackContext.success(UPLOAD_FAILED);
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    // A missing code defaults to "0", which is treated as a failure.
                    String code = json.optString("code", "0");
                    if (code.equals("200")) {
                        // The "data" field holds JSON as a string, so it is parsed a second time.
                        String datastr = json.optString("data", "");
                        if (StringUtils.isSpace(datastr)) {
                            mCallbackContext.success(UPLOAD_FAILED);
                            return;
                        }
                        json = new JSONObject(datastr);
                        String result = json.optString("result", "false");
                        String jsonarraystr = json.optString("picjsonArray", "");
                        String videoUrl = json.optString("videojson", "");
                        if ("true".equals(result)) {
                            // The image URLs come back as a JSON string and are turned into an
                            // array for the page; videojson is passed on as a plain string.
                            JSONArray jsonarray = ElderoUtils.jsontojsonarray(jsonarraystr);

                            // The upload folder is emptied only after a successful upload; after a
                            // failure the compressed copies stay there.
                            deleteFile();

                            JSONObject mapjson = new JSONObject();
                            mapjson.put("result", "true");
                            mapjson.put("picPath", jsonarray);
                            mapjson.put("videoPath",videoUrl);
                            // Always empty here, so the page gets the same keys as from other
                            // media actions.
                            mapjson.put("audioPath","");
                            mCallbackContext.success(mapjson);
                        } else {
                            ToastUtils.showShort("图片保存到云端失败！");
                            mCallbackContext.success(UPLOAD_FAILED);
                        }
                    } else {
                        mCallbackContext.success(UPLOAD_FAILED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON, at either level, is reported as a failed
                    // upload.
                    mCallbackContext.success(UPLOAD_FAILED);
                }
            }

            @Override
            public void onFail(int errCode, String errorMsg) {
                ToastUtils.showShort("图片保存到云端失败！" + errorMsg);
                mCallbackContext.success(UPLOAD_FAILED);
            }
        });
    }

    private void deleteFile() {
        File dirfile = new File(ConstantNew.JSSDK_UPLOADFOLDER);
        // listFiles returns null when the folder is missing or cannot be read, which is handled
        // the same as an empty folder.
        File[] listfile = dirfile.listFiles();
        if (listfile == null || listfile.length == 0) {
            return;
        }
        // Every file in the folder is removed, not only the ones in filelist.
        for (File file : listfile) {
            // rename before deleting so the old path is released immediately
            File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
            // A file whose rename fails is left in place.
            if (file.renameTo(to)) {
                to.delete();
            }
        }
    }
}
