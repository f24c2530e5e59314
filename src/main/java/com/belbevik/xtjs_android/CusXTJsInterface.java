/*
 * Fills in the device-side hooks of a JavaScript bridge: each cus method reads a JSON request,
 * given as a JSONObject or as a raw string it parses itself, and does the work through helper
 * classes, system services or a started activity or service. Results go back through the inherited
 * sendToHandler with SUCCESS_CODE or FAIL_CODE, mostly later from a listener callback, so most
 * methods return at once with null, an empty object or the unchanged jsTemp. Pending callbacks
 * live in static slots (DialogResultConfig, ScanResultConfig, FilePickerConfig, EventResultConfig)
 * and in the RadioManagerJS singleton. Each slot holds one listener, so a newer request of the
 * same kind takes the slot from an older one. UI work that must wait its turn is posted through
 * the inherited handler.
 */
package com.belbevik.xtjs_android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belbevik.xtjs_android.dialog.ActionSheetResultListener;
import com.belbevik.xtjs_android.dialog.DialogResultConfig;
import com.belbevik.xtjs_android.dialog.JsDialogUtils;
import com.belbevik.xtjs_android.dialog.ModleResultListener;
import com.belbevik.xtjs_android.dialog.SelectJSDialog;
import com.belbevik.xtjs_android.event.EventOnceResultListener;
import com.belbevik.xtjs_android.event.EventResultConfig;
import com.belbevik.xtjs_android.event.EventResultListener;
import com.belbevik.xtjs_android.file.JsFileUtils;
import com.belbevik.xtjs_android.file.JsZipUtils;
import com.belbevik.xtjs_android.gallery.GalleryJSActivity;
import com.belbevik.xtjs_android.media.GlideEngineJS;
import com.belbevik.xtjs_android.picker.FilePickerConfig;
import com.belbevik.xtjs_android.picker.FilePickerUtil;
import com.belbevik.xtjs_android.qrcode.ScanCodeAty;
import com.belbevik.xtjs_android.qrcode.ScanResultConfig;
import com.belbevik.xtjs_android.qrcode.ScanResultListener;
import com.belbevik.xtjs_android.radio.RadioManagerJS;
import com.belbevik.xtjs_android.radio.RadioServiceJS;
import com.belbevik.xtjs_android.radio.WatchRadioListenerJS;
import com.belbevik.xtjs_android.sync.ImageBean;
import com.belbevik.xtjs_android.sync.ProgressJSListener;
import com.belbevik.xtjs_android.sync.SyncUtil;
import com.belbevik.xtjs_android.utils.JsAppUtils;
import com.belbevik.xtjs_android.utils.JsDecryptUtils;
import com.belbevik.xtjs_android.utils.JsDisplayUtils;
import com.belbevik.xtjs_android.utils.JsJumpUtils;
import com.belbevik.xtjs_android.utils.JsLoactionUtils;
import com.belbevik.xtjs_android.utils.JsNetWorkUtils;
import com.belbevik.xtjs_android.utils.JsStorageUtils;
import com.belbevik.xtjs_android.utils.PathsUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds no fields of its own: every override works through mContext, handler, sendToHandler and the
 * other members it gets from XTJsInterface.
 */
public class CusXTJsInterface extends XTJsInterface {
    /**
     * Passes both arguments straight to the XTJsInterface constructor; mContext, used throughout,
     * comes from there.
     */
    public CusXTJsInterface(Object obj, Context context) {
        super(obj, context);
    }

    /**
     * Saves a remote image or file through SyncUtil.downloadImg and reports the saved location
     * asynchronously under "url"; the null return carries no result.
     */
    @Override
    protected JSONObject cusSaveToPhotos(final JSONObject jsonObject, final JSONObject jsTemp) {
        try {
            // Starts empty so a request with neither "image" nor "file" still reaches downloadImg,
            // with an empty string; "image" wins when both keys are present.
            String uri = "";
            JSONObject params = jsonObject.getJSONObject("params");
            if (params.has("image")) uri = params.getString("image");
            else if (params.has("file")) uri = params.getString("file");
            // Progress and array callbacks are left empty because this request only ever reports a
            // single saved location.
            SyncUtil.downloadImg(mContext, uri, new ProgressJSListener() {
                @Override
                public void onProgress(long current) {

                }

                @Override
                public void onFinish(String url) {
                    try {
                        // The same jsTemp the caller passed in is filled and sent, so the caller's
                        // object ends up holding the url too.
                        jsTemp.put("url", url);
                        sendToHandler(jsonObject, jsTemp, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String msg) {
                    sendToHandler(jsonObject, jsTemp, FAIL_CODE);
                }

                @Override
                public void onFinishArray(ArrayList<ImageBean> filePathList) {

                }
            });
        } catch (Exception e) {
            // A missing "params" object lands here and nothing is sent back to the page.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected JSONObject cusDownload(final JSONObject jsonObject, final String progressJS, final JSONObject jsTemp) {
        // A local handler bound to the main looper, so each progress script reaches sendMsg on the
        // main thread whatever thread SyncUtil calls onProgress from.
        @SuppressLint("HandlerLeak") Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // The message object is always the finished script string built in onProgress.
                sendMsg(message.obj.toString());
            }
        };
        try {
            JSONObject params = jsonObject.getJSONObject("params");
            String url = params.getString("url");
            SyncUtil.download(mContext, url, new ProgressJSListener() {
                @Override
                public void onProgress(long current) {
                    // A null template turns progress reporting off; the download and its final
                    // result still happen.
                    if (progressJS != null) {
                        // Divides by 100 as a float, so a progress value of 4550 becomes "45.5"
                        // and 37 becomes "0.37" in the script text.
                        String str = progressJS.replace("@var", current / 100f + "");
                        Message msg = new Message();
                        msg.obj = str;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onFinish(String url) {
                    try {
                        jsTemp.put("url", url);
                        sendToHandler(jsonObject, jsTemp, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String msg) {
                    sendToHandler(jsonObject, jsTemp, FAIL_CODE);
                }

                @Override
                public void onFinishArray(ArrayList<ImageBean> filePathList) {
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty object is returned at once; the downloaded location arrives later through
        // sendToHandler.
        return new JSONObject();
    }

    /**
     * Downloads a list of urls and answers with a JSON array string of {url, file} pairs, written
     * into the caller's jsTemp array.
     */
    @Override
    protected JSONObject cusDownloadArray(final JSONObject jsonObject, final JSONArray jsTemp) {
        try {
            JSONObject params = jsonObject.getJSONObject("params");


            // Without "urls" the list stays empty and is still handed to downloadArray.
            ArrayList<String> urls = new ArrayList<>();
            if (params.has("urls")) {
                JSONArray jsonArray = params.getJSONArray("urls");
                for (int i = 0; i < jsonArray.length(); i++) {
                    urls.add(jsonArray.getString(i));
                }
            }
            // The single-item callbacks stay empty; completion for this call is signalled only
            // through onFinishArray or onFail.
            SyncUtil.downloadArray(mContext, urls, new ProgressJSListener() {
                @Override
                public void onProgress(long current) {

                }

                @Override
                public void onFinish(String url) {

                }

                @Override
                public void onFail(String msg) {
                    // On failure the array is sent as it stands, which is empty unless the caller
                    // passed one that already held entries.
                    sendToHandler(jsonObject, jsTemp.toString(), FAIL_CODE);
                }

                @Override
                public void onFinishArray(ArrayList<ImageBean> list) {
                    try {
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject obj = new JSONObject();
                            obj.put("url", list.get(i).getUrl());
                            obj.put("file", list.get(i).getFile());
                            // Index i of the result list maps to index i of jsTemp, so entry 0
                            // holds the first bean's url and file.
                            jsTemp.put(i, obj);
                        }

                        sendToHandler(jsonObject, jsTemp.toString(), SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Uploads the file named by params "url" and reports the server's reply under "url"; progress
     * scripts go through the inherited handler.
     */
    @Override
    protected JSONObject cusUpload(final JSONObject jsonObject, final JSONObject jsTemp) {
        try {
            JSONObject params = jsonObject.getJSONObject("params");
            // Optional "urlParameters" object is forwarded as its JSON text; absent, an empty
            // string is sent instead.
            String urlParameters = "";
            if (params.has("urlParameters")) {
                urlParameters = params.getJSONObject("urlParameters").toString();
            }
            String type = "";
            if (params.has("type")) {
                type = params.getString("type");
            }

            // The upload endpoint is the "upload.host" system property, or a built-in default
            // host, followed by a fixed path ending in "?"; a missing params "url" throws here and
            // takes the failure branch below.
            SyncUtil.upload(System.getProperty("upload.host", "https://upload.example/") + "cq-app-upload/trans/upload/attach/file?", params.getString("url"), type, urlParameters, new ProgressJSListener() {
                @Override
                public void onProgress(long current) {
                    try {
                        // Unlike cusDownload, the progress template is read from the top-level
                        // "progress" key, not passed in as a separate argument.
                        if (jsonObject.has("progress")) {
                            // Same scaling as cusDownload: a progress value of 250 becomes "2.5"
                            // in the script.
                            String str = jsonObject.getString("progress").replace("@var", current / 100f + "");
                            Message msg = new Message();
                            msg.obj = str;

                            // Uses the inherited handler, so what happens to this message depends
                            // on that handler's handleMessage.
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(String url) {
                    try {
                        Log.w("XTJs", url);
                        jsTemp.put("url", url);
                        sendToHandler(jsonObject, jsTemp, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String msg) {
                    sendToHandler(jsonObject, jsTemp, FAIL_CODE);
                }

                @Override
                public void onFinishArray(ArrayList<ImageBean> filePathList) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the request or starting the upload is reported as a
            // failure, so the page is not left waiting.
            sendToHandler(jsonObject, jsTemp, FAIL_CODE);
        }
        // Returns null; the outcome always arrives later through sendToHandler.
        return null;
    }

    /**
     * Opens FileSelectAty filtered by the requested extensions and reports the first chosen path
     * under "filePath".
     */
    @Override
    protected JSONObject cusSelectFile(final JSONObject jsonObject, final JSONObject jsTemp) {
        try {
            JSONObject params = jsonObject.getJSONObject("params");
            // "extensions" is required: without it getJSONArray throws, the catch below swallows
            // it and no picker opens.
            JSONArray extensions = params.getJSONArray("extensions");

            ArrayList<String> fileTypes = new ArrayList<>();
            if (extensions.length() < 1) fileTypes.add("*/*");
            else {
                for (int i = 0; i < extensions.length(); i++) {
                    // Each extension is turned into a picker type by FilePickerUtil.handleType,
                    // one entry per extension in the same order.
                    String fileType = FilePickerUtil.handleType(extensions.getString(i));
                    fileTypes.add(fileType);
                }
            }
            // The listener goes into the static slot before the activity starts, so it is in place
            // whatever order the picker later reports in.
            FilePickerConfig.mFilePickerResultListener = result -> {
                // An empty result, such as a cancelled pick, sends nothing back; only the first
                // path is kept when several come back.
                if (result.size() > 0) {
                    try {
                        jsTemp.put("filePath", result.get(0));
                        sendToHandler(jsonObject, jsTemp, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The picker receives the types as a String[] under the "fileType" extra.
            String[] type = fileTypes.toArray(new String[0]);
            Intent intent = new Intent(mContext, FileSelectAty.class);
            intent.putExtra("fileType", type);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the media picker or camera for the requested "mediaType" and returns one JSON array
     * describing every picked item.
     */
    @Override
    protected JSONObject cusChooseMedia(final JSONObject jsonObject, final JSONObject jsTemp) {
        // mContext must be an Activity here; any other Context makes this cast throw.
        PictureSelector selector = PictureSelector.create((Activity) mContext);
        OnResultCallbackListener listener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // A null or empty result sends nothing, and onCancel below does nothing either, so
                // a cancelled pick never answers the page.
                if (result != null && result.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (LocalMedia media : result) {
                        JSONObject object = new JSONObject();
                        try {
                            // Each item reports its real file path as "tempFilePath", plus width
                            // and height; "duration" is added only for video mime types.
                            object.put("tempFilePath", media.getRealPath());
                            // mime types look like "video/mp4"
                            if (media.getMimeType().startsWith("video")) {
                                object.put("duration", media.getDuration());
                            }
                            object.put("width", media.getWidth());
                            object.put("height", media.getHeight());
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    sendToHandler(jsonObject, jsonArray.toString(), SUCCESS_CODE);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        try {
            JSONObject params = jsonObject.getJSONObject("params");
            // Only "image", "video", "audio" and "mix" open anything; any other value falls
            // through and the page gets no reply.
            if (params.getString("mediaType").equals("image")) {
                openPhotoSelect(selector, listener, params, SelectMimeType.ofImage());
            } else if (params.getString("mediaType").equals("video")) {
                openPhotoSelect(selector, listener, params, SelectMimeType.ofVideo());
            } else if (params.getString("mediaType").equals("audio")) {
                openPhotoSelect(selector, listener, params, SelectMimeType.ofAudio());
            } else if (params.getString("mediaType").equals("mix")) {
                openPhotoSelect(selector, listener, params, SelectMimeType.ofAll());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses between camera and gallery from params "sourceType"; "sourceType" and, for the
     * camera, "camera" must be present or this throws JSONException to the caller.
     */
    private void openPhotoSelect(PictureSelector pictureSelector, OnResultCallbackListener listener, JSONObject params, int mimeType) throws JSONException {
        // For "camera", "camera" equal to "front" selects the front camera; any other value keeps
        // the default.
        if (params.getString("sourceType").equals("camera")) {
            // A mixed request cannot open one camera mode, so the user first picks between photo
            // and video in an action sheet.
            if (mimeType == SelectMimeType.ofAll()) {
                ArrayList<String> actionStrings = new ArrayList<>();
                actionStrings.add("拍照");
                actionStrings.add("录像");
                // The sheet is posted to the handler while its listener is set straight after, so
                // the listener is in place before the sheet can take a tap.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SelectJSDialog.getInstance(mContext, "选择打开", null, actionStrings);
                    }
                });
                // Shares the static actionSheetResultListener slot with cusShowActionSheet, so
                // whichever of the two set it last gets the next sheet result.
                DialogResultConfig.actionSheetResultListener = new ActionSheetResultListener() {
                    @Override
                    public void onResult(boolean isOpen, int position) {
                        if (isOpen) {
                            try {
                                // Position 0 is the first entry added above and opens the photo
                                // camera; any other position opens the video camera.
                                if (position == 0) {
                                    pictureSelector.openCamera(SelectMimeType.ofImage()).isCameraAroundState(params.getString("camera").equals("front")).forResult(listener);
                                } else {
                                    pictureSelector.openCamera(SelectMimeType.ofVideo()).isCameraAroundState(params.getString("camera").equals("front")).forResult(listener);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            } else {
                pictureSelector.openCamera(mimeType).isCameraAroundState(params.getString("camera").equals("front")).forResult(listener);
            }

        } else {
            // "all" shows the gallery with an optional camera tile; every other non-camera value
            // opens a plain gallery.
            if (params.getString("sourceType").equals("all")) {
                // The camera tile appears whenever a "camera" key exists, whatever its value;
                // without "count" the limits default to 9 images and 1 video, while a given
                // "count" sets both limits.
                pictureSelector.openGallery(mimeType).isDisplayCamera(params.has("camera"))
                        .setImageEngine(GlideEngineJS.createGlideEngine())
                        .isCameraAroundState(params.has("camera") && params.getString("camera").equals("front"))
                        .setMaxSelectNum(params.has("count") ? params.getInt("count") : 9)
                        .setMaxVideoSelectNum(params.has("count") ? params.getInt("count") : 1)
                        .forResult(listener);
            } else {
                // This branch needs "count"; when it is missing getInt throws and no gallery
                // opens.
                pictureSelector.openGallery(mimeType).setMaxSelectNum(params.getInt("count")).isDisplayCamera(false)
                        .setImageEngine(GlideEngineJS.createGlideEngine())
                        .forResult(listener);
            }

        }
    }

    /**
     * Reports the device location into jsTemp once both fine and coarse location permissions are
     * held.
     */
    @Override
    protected JSONObject cusGetLocation(final JSONObject jsonObject, final JSONObject jsTemp) {
        // Both permissions must be granted; missing either one triggers a request for both.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 101 is the same one cusScanCode and cusZipFiles use.
            ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            try {
                // Fails at once with code 9004 instead of waiting for the user's answer, so the
                // page has to call again after granting.
                jsTemp.put("code", 9004);
                jsTemp.put("message", "无权限");
                sendToHandler(jsonObject, jsTemp, FAIL_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsTemp;
        }
        // JsLoactionUtils is given jsTemp, and the listener below sends that same object, so the
        // location helper fills it.
        JsLoactionUtils gpsUtils = new JsLoactionUtils(mContext, jsTemp);
        gpsUtils.setOnLocationMsgListener(new JsLoactionUtils.OnLocationMsgListener() {
            @Override
            public JSONObject onLocationMsgListener(boolean success) {
                // The listener only chooses the result code; the data sent is whatever jsTemp
                // holds at that moment.
                if (success)
                    sendToHandler(jsonObject, jsTemp, SUCCESS_CODE);
                else
                    sendToHandler(jsonObject, jsTemp, FAIL_CODE);
                return null;
            }
        });
        gpsUtils.getLocation();
        // jsTemp is returned before getLocation's listener has necessarily run, so the caller may
        // see it still empty.
        return jsTemp;
    }

    /**
     * Hands the whole request, serialised, to GalleryJSActivity under "params"; nothing is
     * reported back.
     */
    @Override
    protected void cusPreviewImage(JSONObject jsonObject) {
        Intent intent = new Intent(mContext, GalleryJSActivity.class);
        intent.putExtra("params", jsonObject.toString());
        mContext.startActivity(intent);
    }

    @Override
    protected void cusVibrateShort(JSONObject jsonObject) {
        // A short buzz of 500 ms; the request argument is not read.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
    }

    @Override
    protected void cusVibrateLong() {
        // A long buzz of 2000 ms.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(2000);
    }

    /**
     * Opens the scanner activity once camera permission is held and reports the scanned text and
     * type.
     */
    @Override
    protected JSONObject cusScanCode(JSONObject jsonObject, final JSONObject jsTemp) {
        try {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // As in cusGetLocation, the request fails at once with 9004 while the permission
                // dialog is still showing.
                ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.CAMERA}, 101);
                jsTemp.put("code", 9004);
                jsTemp.put("msg", "无权限");
                sendToHandler(jsonObject, jsTemp, FAIL_CODE);
                return jsTemp;
            }

            Intent intent = new Intent(mContext, ScanCodeAty.class);
            // The scanner gets only the "params" object; a request without it throws here and ends
            // in the failure branch below.
            intent.putExtra("params", jsonObject.getJSONObject("params").toString());
            // Set before startActivity so the scanner can find the listener when it reports.
            ScanResultConfig.scanResultListener = new ScanResultListener() {
                @Override
                public void onResult(String result, String type, boolean isSuccess, boolean isNotWhiteList) {
                    try {
                        if (isSuccess) {
                            jsTemp.put("result", result);
                            // The type argument is returned under the key "path".
                            jsTemp.put("path", type);
                            sendToHandler(jsonObject, jsTemp, SUCCESS_CODE);
                        } else {
                            // A failed scan carries code 9004 only when the result was refused as
                            // a non-whitelisted address; other failures send jsTemp as it stands.
                            if (isNotWhiteList) {
                                jsTemp.put("code", 9004);
                                jsTemp.put("msg", "非白名单地址");
                            }
                            sendToHandler(jsonObject, jsTemp, FAIL_CODE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.getLocalizedMessage();
            // Any exception, including a missing "params", is reported as a failure.
            sendToHandler(jsonObject, jsTemp, FAIL_CODE);
        }
        return jsTemp;
    }

    @Override
    protected void cusOpenLink(JSONObject jsonObject) {
        try {
            // Reads "url" from the top level of the request rather than from a "params" object.
            String url = jsonObject.getString("url");
            JsJumpUtils.openBrowser(mContext, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusNavigateToMiniProgram(JSONObject jsonObject) {
        try {
            // The "userName" value is passed to JumpToWX as its app id argument; "path" is
            // required too.
            String appId = jsonObject.getString("userName");
            String path = jsonObject.getString("path");
            String param = null;
            // "extraData" is optional and forwarded as JSON text; when absent the helper receives
            // null.
            if (jsonObject.has("extraData")) param = jsonObject.getJSONObject("extraData").toString();
            JsJumpUtils.JumpToWX(mContext, appId, path, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusClearCache() {
        // The cache clear is posted through handler instead of running on the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                clearCache(true);
            }
        });
    }

    @Override
    protected void cusOpenDebugMode() {
        // Debugging is switched on through a post to handler, like every other call here that
        // touches the inherited view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setWebContentsDebuggingEnabled(true);
            }
        });
    }

    @Override
    protected void cusCloseDebugMode() {
        // The matching switch-off, posted the same way.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setWebContentsDebuggingEnabled(false);
            }
        });
    }

    @Override
    protected JSONObject cusGetWindowInfo(JSONObject jsonObject, JSONObject jsTemp) {
        // These four info hooks hand jsTemp to a helper and return whatever it returns,
        // synchronously.
        return JsDisplayUtils.getWindowsInfo(mContext, jsTemp);
    }

    @Override
    protected JSONObject cusGetAppBaseInfo(JSONObject jsonObject, JSONObject jsTemp) {
        return JsAppUtils.getAppBaseInfo(mContext, jsTemp);
    }

    @Override
    protected JSONObject cusGetDeviceInfo(JSONObject jsonObject, JSONObject jsTemp) {
        return JsAppUtils.getDeviceInfo(mContext, jsTemp);
    }

    @Override
    protected JSONObject cusGetNetworkType(JSONObject jsonObject, JSONObject jsTemp) {
        return JsNetWorkUtils.getNetworkType(mContext, jsTemp);
    }

    @Override
    protected void cusSetStorage(JSONObject jsonObject) {
        try {
            String key = jsonObject.getString("key");
            String data = jsonObject.getString("data");
            // "encrypt" is required; a request without it throws and nothing is stored.
            Boolean isUseEncrypt = jsonObject.getBoolean("encrypt");
            JsStorageUtils.setStorage(mContext, key, data, isUseEncrypt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusRemoveStorage(JSONObject jsonObject) {
        try {
            String key = jsonObject.getString("key");
            // Removes one key; a missing "key" in the request is swallowed and nothing is removed.
            JsStorageUtils.removeStorage(mContext, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject cusGetStorage(JSONObject jsonObject, JSONObject jsTemp) {
        try {
            String key = jsonObject.getString("key");
            // The helper writes the stored value into jsTemp, which is returned even if the lookup
            // threw.
            JsStorageUtils.getStorage(mContext, key, jsTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsTemp;
    }

    @Override
    protected void cusClearStorage() {
        // Clears everything JsStorageUtils keeps, not just one key.
        JsStorageUtils.clearStorage(mContext);
    }

    @Override
    protected void cusRedirectTo(String dd) {
        try {
            JSONObject obj = new JSONObject(dd);
            JSONObject params = obj.getJSONObject("params");
            final String url = params.getString("url");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(url);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a persistent event listener; the raw subscription string is stored under "eventOn"
     * so each emitted event can be sent with it.
     */
    @Override
    protected void cusEventOn(String obj) {
        // Stored unencrypted and under a fixed key, so a later cusEventOn overwrites both the
        // stored string and the listener slot.
        JsStorageUtils.setStorage(mContext, "eventOn", obj, false);
        EventResultConfig.eventResultListener = new EventResultListener() {
            @Override
            public void onResult(JSONObject obj) {
                // Reads the stored string back at emit time rather than capturing obj, so it uses
                // the most recent subscription.
                String key = JsStorageUtils.getStorage(mContext, "eventOn");
                sendToHandler(key, obj);
            }
        };
    }

    /**
     * Delivers one event to both the persistent and the one-shot listener when present; with
     * neither registered the event is dropped.
     */
    @Override
    protected void cusEventEmit(JSONObject obj) {
        if (EventResultConfig.eventResultListener != null) {
            EventResultConfig.eventResultListener.onResult(obj);
        }
        if (EventResultConfig.eventOnceResultListener != null) {
            EventResultConfig.eventOnceResultListener.onResult(obj);
        }
    }

    @Override
    protected void cusEventOnce(String obj) {
        // Same scheme as cusEventOn under the separate key "eventOnce", so one persistent and one
        // one-shot subscription can coexist.
        JsStorageUtils.setStorage(mContext, "eventOnce", obj, false);
        EventResultConfig.eventOnceResultListener = new EventOnceResultListener() {
            @Override
            public void onResult(JSONObject obj) {
                String key = JsStorageUtils.getStorage(mContext, "eventOnce");
                sendToHandler(key, obj);
                // Clears its own slot after the first delivery, so a second emit reaches only the
                // persistent listener.
                EventResultConfig.eventOnceResultListener = null;
            }
        };
    }

    /**
     * Drops both listeners whatever obj says; the stored subscription strings are left in storage.
     */
    @Override
    protected void cusEventOff(JSONObject obj) {
        if (EventResultConfig.eventResultListener != null) {
            EventResultConfig.eventResultListener = null;
        }
        if (EventResultConfig.eventOnceResultListener != null) {
            EventResultConfig.eventOnceResultListener = null;
        }
    }

    @Override
    protected JSONObject cusEncryptSm(JSONObject jsonObject, JSONObject jsTemp) {
        // The crypto hooks all pass the request and jsTemp to the matching JsDecryptUtils method
        // and return its result synchronously.
        return JsDecryptUtils.encryptSm(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusDecryptSm(JSONObject jsonObject, JSONObject jsTemp) {
        return JsDecryptUtils.decryptSm(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusEncryptSm3(JSONObject jsonObject, JSONObject jsTemp) {
        return JsDecryptUtils.encryptSm3(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusEncryptSm4(JSONObject jsonObject, JSONObject jsTemp) {
        return JsDecryptUtils.encryptSm4(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusDecryptSm4(JSONObject jsonObject, JSONObject jsTemp) {
        return JsDecryptUtils.decryptSm4(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusEncryptAes(JSONObject jsonObject, JSONObject jsTemp) {
        return JsDecryptUtils.encryptAes(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusDecryptAes(JSONObject jsonObject, JSONObject jsTemp) {
        return JsDecryptUtils.decryptAes(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusMd5(JSONObject jsonObject, JSONObject jsTemp) {
        return JsDecryptUtils.encryptMd5(jsonObject, jsTemp);
    }

    @Override
    protected void cusShowToast(JSONObject params) {
        // Both toast calls go through handler so the dialog helper runs in that handler's order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsDialogUtils.showToastDialog(mContext, params);
            }
        });
    }

    @Override
    protected void cusHideToast(JSONObject jsonObject) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsDialogUtils.hideToastDialog();
            }
        });
    }

    @Override
    protected void cusShowModal(final String dd) {
        // Unlike the toast and action sheet, the modal is shown directly on the calling thread
        // before its listener is set.
        JsDialogUtils.showModal(mContext, dd);
        DialogResultConfig.modleResultListener = new ModleResultListener() {
            @Override
            public void onResult(boolean isConfirm, String result) {
                try {
                    // Confirm and cancel both report SUCCESS_CODE; the page tells them apart by
                    // which key, "confirm" or "cancel", is present.
                    JSONObject obj = new JSONObject();
                    if (isConfirm) {
                        obj.put("confirm", "确定");
                        // The request string is parsed again here so the reply is tied to the same
                        // request that opened the modal.
                        sendToHandler(new JSONObject(dd), obj, SUCCESS_CODE);
                    } else {
                        obj.put("cancel", "取消");
                        sendToHandler(new JSONObject(dd), obj, SUCCESS_CODE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void cusShowLoading(JSONObject jsonObject) {
        try {
            // "title" is required; without it no loading dialog is shown.
            String title = jsonObject.getString("title");
            JsDialogUtils.showProgressDialog(mContext, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusHideLoading(JSONObject jsonObject) {
        JsDialogUtils.hideProgressDialog();
    }

    /**
     * Shows a list dialog built from the request string and reports the tapped index as
     * "tapIndex".
     */
    @Override
    protected void cusShowActionSheet(final String dd) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsDialogUtils.showListDialog(mContext, dd);
            }
        });
        // The same static slot openPhotoSelect uses for its photo/video choice.
        DialogResultConfig.actionSheetResultListener = new ActionSheetResultListener() {
            @Override
            public void onResult(boolean isOpen, int position) {
                try {
                    JSONObject obj = new JSONObject();
                    if (isOpen) {
                        obj.put("tapIndex", position);
                        sendToHandler(new JSONObject(dd), obj, SUCCESS_CODE);
                    } else {
                        // A dismissed sheet reports FAIL_CODE with an empty object.
                        sendToHandler(new JSONObject(dd), obj, FAIL_CODE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }


    @Override
    protected void cusSaveFile(String dd) {
        try {
            JSONObject json = new JSONObject();
            JSONObject obj = new JSONObject(dd);
            JSONObject params = obj.getJSONObject("params");
            String oldPath = params.getString("savedFilePath");
            // Files inside the app's private data folder are refused, except those under the
            // download cache; see isAppsOwnFile.
            if (isAppsOwnFile(oldPath)) {
                sendToHandler(new JSONObject(dd), json, FAIL_CODE);
                return;
            }
            // Appending "" turns the File into its path string, which the File constructors below
            // take as the parent.
            final File files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
            if (!files.exists()) {
                files.mkdirs();
            }
            File file;
            // The copy is named "copy" plus the current time in milliseconds, with the source's
            // extension kept when the path has a dot and PathsUtils finds a non-empty extension; a
            // path with no dot gets no extension at all.
            if (oldPath.contains(".")) {
                String ext = PathsUtils.getExtensionName(oldPath);
                if (ext.isEmpty() || ext.length() < 0) {
                    file = new File(files + "/", "copy" + System.currentTimeMillis());
                } else {
                    file = new File(files + "/", "copy" + System.currentTimeMillis() + "." + ext);
                }
            } else {
                file = new File(files + "/", "copy" + System.currentTimeMillis());
            }
            // An empty target is created first; copyFile then fills it.
            if (!file.exists()) file.createNewFile();
            if (JsFileUtils.copyFile(oldPath, file.getPath())) {
                // Only a successful copy is passed to galleryAddPic and reported; a failed copy
                // reports FAIL_CODE and the created file stays.
                JsZipUtils.galleryAddPic(mContext, file.getAbsolutePath());
                json.put("savedFilePath", file.getPath());
                sendToHandler(new JSONObject(dd), json, SUCCESS_CODE);
            } else sendToHandler(new JSONObject(dd), json, FAIL_CODE);
        } catch (Exception e) {
            // Covers bad JSON, an IOException from canonical path lookup and file creation errors;
            // the reply is sent with an empty object.
            e.printStackTrace();
            try {
                sendToHandler(new JSONObject(dd), new JSONObject(), FAIL_CODE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Whether the path names one of the app's own files (in its private data folder, less the
     * cache that downloads use), which is not to be copied into public storage.
     */
    private boolean isAppsOwnFile(String path) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so a path that only appears to be
        // outside, or inside, the data folder is judged by where it really lies.
        String source = new File(path).getCanonicalPath();
        // The trailing separator keeps a sibling folder whose name starts with the same text, such
        // as "app2" next to "app", from counting as inside.
        return source.startsWith(new File(mContext.getApplicationInfo().dataDir).getCanonicalPath() + File.separator)
                && !source.startsWith(new File(SyncUtil.getCacheDir(mContext)).getCanonicalPath() + File.separator);
    }

    @Override
    protected void cusRemoveSavedFile(String dd) {
        try {
            JSONObject obj = new JSONObject(dd);
            JSONObject params = obj.getJSONObject("params");
            String filePath = params.getString("filePath");
            if (JsFileUtils.deleteFile(filePath)) {
                // The deleted path is still passed to galleryAddPic after removal.
                JsZipUtils.galleryAddPic(mContext, filePath);
                sendToHandler(new JSONObject(dd), new JSONObject(), SUCCESS_CODE);
            } else sendToHandler(new JSONObject(dd), new JSONObject(), FAIL_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                sendToHandler(new JSONObject(dd), new JSONObject(), FAIL_CODE);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void cusZipFiles(String dd) {
        // Asks for read permission when missing but does not wait for the answer; the zip is
        // attempted straight away.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        }
        try {
            JSONObject json = new JSONObject(dd);
            JSONObject params = new JSONObject();
            JSONObject obj = json.getJSONObject("params");
            JSONArray files = obj.getJSONArray("files");
            ArrayList<String> fileList = new ArrayList<>();
            // A single path inside the app's private area fails the whole request before any file
            // is written.
            for (int i = 0; i < files.length(); i++) {
                if (isAppsOwnFile(files.getString(i))) {
                    sendToHandler(new JSONObject(dd), params, FAIL_CODE);
                    return;
                }
                fileList.add(files.getString(i));
            }
            final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The archive is named "zip" plus the current time in milliseconds, with no extension.
            File zipFile = new File(dir + "/", "zip" + System.currentTimeMillis());

            // Proceeds when the file already exists or was just created; if creation fails the
            // request fails.
            if (zipFile.exists() || (!zipFile.exists() && zipFile.createNewFile())) {
                // galleryAddPic runs and "filePath" is reported only after zipFiles returns true.
                if (JsZipUtils.zipFiles(fileList, zipFile.getPath())) {
                    JsZipUtils.galleryAddPic(mContext, zipFile.getAbsolutePath());
                    params.put("filePath", zipFile.getAbsolutePath());
                    sendToHandler(new JSONObject(dd), params, SUCCESS_CODE);
                } else sendToHandler(new JSONObject(dd), params, FAIL_CODE);
            } else sendToHandler(new JSONObject(dd), params, FAIL_CODE);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendToHandler(new JSONObject(dd), new JSONObject(), FAIL_CODE);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Extracts an archive into a fixed "unzip" folder under public Downloads and reports the
     * extracted files.
     */
    @Override
    protected void cusUnzipFile(String dd) {
        try {
            JSONObject json = new JSONObject(dd);
            JSONObject obj = json.getJSONObject("params");
            JSONObject params = new JSONObject();
            String file = obj.getString("filePath");

            final File zipDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/unzip");
            // An existing folder is reused, so files from earlier extractions stay alongside the
            // new ones.
            if (zipDir.exists() || (zipDir.mkdirs())) {

                List<File> files = JsZipUtils.unzipFile(file, zipDir.getAbsolutePath());
                // A null list means extraction failed; an empty list still reports success with an
                // empty object.
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        // Entries are keyed "files0", "files1" and so on in the order unzipFile
                        // returned them.
                        params.put("files" + i, files.get(i));
                        JsZipUtils.galleryAddPic(mContext, files.get(i).getPath());
                    }
                    sendToHandler(new JSONObject(dd), params, SUCCESS_CODE);
                } else sendToHandler(new JSONObject(dd), params, FAIL_CODE);
            } else sendToHandler(new JSONObject(dd), params, FAIL_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendToHandler(new JSONObject(dd), new JSONObject(), FAIL_CODE);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void cusPlayVoice(String dd) {
        try {
            JSONObject json = new JSONObject(dd);
            JSONObject params = json.getJSONObject("params");
            String url = params.getString("url");
            String key = params.getString("key");
            // The service receives the url plus the command "play"; "url" and "key" are both
            // required before anything starts.
            Intent intent = new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("url", url);
            intent.putExtra("state", "play");
            mContext.startService(intent);
            // The key is kept in the RadioManagerJS singleton so cusWatchVoice can report it
            // later.
            RadioManagerJS.getInstance().setRadioKey(key);
            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS() {
                @Override
                public void play() {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("key", key);
                        // The success reply is sent from the listener, so it waits for the
                        // service's play callback instead of the startService call.
                        sendToHandler(json, obj, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void watch(String dd) {

                }

                @Override
                public void pause() {

                }

                @Override
                public void stop() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusPauseVoice(String str) {
        Log.i("TAG", "pauseVoice: " + str);

        try {
            JSONObject json = new JSONObject(str);
            JSONObject params = json.getJSONObject("params");
            // Only the key is read; the service is told to pause without it.
            String key = params.getString("key");
            Intent intent = new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("state", "pause");
            mContext.startService(intent);
            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS() {
                @Override
                public void pause() {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("key", key);
                        sendToHandler(json, obj, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void watch(String dd) {

                }

                @Override
                public void play() {

                }

                @Override
                public void stop() {

                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusStopVoice(String str) {
        Log.i("TAG", "playVoice: " + str);

        try {
            JSONObject json = new JSONObject(str);
            JSONObject params = json.getJSONObject("params");
            String key = params.getString("key");
            Intent intent = new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("state", "stop");
            mContext.startService(intent);
            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS() {
                @Override
                public void pause() {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("key", key);
                        sendToHandler(json, obj, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void watch(String dd) {

                }

                @Override
                public void play() {

                }

                @Override
                public void stop() {

                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusSeekVoice(String str) {
        Log.i("TAG", "seekVoice: " + str);
        try {
            JSONObject json = new JSONObject(str);
            JSONObject params = json.getJSONObject("params");
            String key = params.getString("key");
            Intent intent = new Intent(mContext, RadioServiceJS.class);
            // No position is put into the intent; only the command name is passed.
            intent.putExtra("state", "progress");
            mContext.startService(intent);
            JSONObject obj = new JSONObject();
            obj.put("key", key);
            sendToHandler(json, obj, SUCCESS_CODE);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void cusWatchVoice(String dd) {
        Log.i("TAG", "watchVoice: " + dd);
        try {
            JSONObject json = new JSONObject(dd);
            JSONObject params = json.getJSONObject("params");
            // "success", "complete" and params "handles"."change" are all read before the service
            // starts, so a request missing any of them starts nothing.
            String success = json.getString("success");
            JSONObject keyData = new JSONObject();
            keyData.put("key", RadioManagerJS.getInstance().getRadioKey());
            // The stored key replaces "@var", so a template "cb(@var)" with key k1 becomes
            // cb({"key":"k1"}).
            String successMsg = success.replace("@var", keyData.toString());
            String complete = json.getString("complete");
            // The complete script gets an empty object in place of "@var".
            String completeMsg = complete.replace("@var", "{}");
            JSONObject change = params.getJSONObject("handles");
            String cMsg = change.getString("change");
            Intent intent = new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("state", "watch");
            mContext.startService(intent);

            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS() {
                @Override
                public void watch(String dd) {
                    // Each update is posted through handler, and the change template's "@var" is
                    // replaced by the update text dd.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendMsg(cMsg.replace("@var", dd));
                        }
                    });
                }

                @Override
                public void pause() {

                }

                @Override
                public void play() {

                }

                @Override
                public void stop() {

                }

            });
            // Posted after the listener is set; success is sent before complete, in one runnable,
            // so they keep that order.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendMsg(successMsg);
                    sendMsg(completeMsg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The hooks from here to the end do nothing; those with a JSONObject return hand back jsTemp
     * unchanged.
     */
    @Override
    protected void cusLogin(String dd) {

    }

    @Override
    protected JSONObject cusCheckSession(JSONObject jsonObject, JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected void cusAuthorize(String dd) {

    }

    @Override
    protected void cusCheckVersion(String dd) {

    }

    @Override
    protected void cusGetUserInfo(String dd) {

    }

    @Override
    protected void cusNavigateTo(String dd) {

    }

    @Override
    protected void cusNavigateBack(String dd) {

    }


    @Override
    protected JSONObject cusToShare(JSONObject jsonObject, JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusOnMenuShareTimeline(JSONObject jsonObject, JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusOnMenuShareAppMessage(JSONObject jsonObject, JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusOnMenuShareQQ(JSONObject jsonObject, JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusOnMenuShareWeibo(JSONObject jsonObject, JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusOnMenuShareQZone(JSONObject jsonObject, JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusUpdateAppMessageShareData(JSONObject jsonObject, JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusUpdateTimelineShareData(JSONObject jsonObject, JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected void cusSetBackgroundColor(String dd) {

    }

    @Override
    protected void cusSetNavigationBarTitle(String dd) {

    }

    @Override
    protected void cusSetNavigationBarColor(String dd) {

    }

    @Override
    protected JSONObject cusLoadFontFace(JSONObject jsonObject, JSONObject jsTemp) {
        return jsTemp;
    }
}
