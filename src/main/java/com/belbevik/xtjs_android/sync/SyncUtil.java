/*
 * Network and file helpers that move data between the app and a server: query strings are built
 * from JSON parameters, files are uploaded as multipart forms, files and images are saved to the
 * cache directory or album, and a server list is stored in shared preferences. Calls queued
 * through SyncApi report back only through a ProgressJSListener: onFinish with a path or text,
 * onFail with a message, or onFinishArray for a batch. An upload flows from upload through
 * getFileBuilder to detailBuilder and addParamForJson, which fill one multipart builder in turn.
 * Downloads share save and getCacheDir for writing files.
 */
package com.belbevik.xtjs_android.sync;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbevik.xtjs_android.power.JsAndroid;
import com.belbevik.xtjs_android.utils.PathsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static methods and no fields; shared values such as the org id and token are read
 * from JsAndroid at call time.
 */
public class SyncUtil {
    /**
     * 拼接参数，将json中的参数以key=value&拼接补到url后面
     *
     * @param url       请求url
     * @param paramJson 请求参数的json字符串
     * @return 返回拼接后的url地址
     */
    public static String splicUrl(String url, String paramJson) {
        // The pairs are appended straight after url with no separator added, so url must already
        // end with '?' or '&'; for example url "h/a?" with {"x":1,"y":"b"} gives "h/a?x=1&y=b".
        StringBuilder urlBuilder = new StringBuilder(url);
        try {
            // An empty string returns url unchanged; a null paramJson throws here, is caught
            // below, and also yields url.
            if (paramJson.length() == 0) {
                return url;
            }
            JSONObject jsonObject = new JSONObject(paramJson);
            // A "url" key overrides everything: its value is returned as the whole result, and the
            // other keys and the base url are ignored.
            if (jsonObject.has("url")) {
                return jsonObject.getString("url");
            }
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Each value goes through toString without URL encoding, so a nested object
                // appears as raw JSON text.
                urlBuilder.append(key + "=" + jsonObject.get(key).toString() + "&");
            }

            if (urlBuilder.length() > 0) {
                // Drops the final character, which is the trailing '&' when at least one key was
                // appended.
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            }
            return urlBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * @param filePath         上传文件的本地地址
     * @param mimeType         文件的类型
     * @param paramJson        上传文件携带的其他数据
     * @param progressListener 上传图片的回调监听，主要是用来返回远程文件地址
     */
    public static void upload(String url, String filePath, String mimeType, String paramJson, ProgressJSListener progressListener) {
        // The body is built synchronously from the file and parameters, then the call is queued
        // and this method returns at once; results arrive only through progressListener.
        Call<ResponseBody> responseBodyCall = SyncApi.init(false, progressListener)
                .upload(url, getFileBuilder(filePath, paramJson, mimeType, url).build());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i("xuzh", "onResponse123");
                if (progressListener != null) {
                    // Retrofit gives a null body for an unsuccessful HTTP status, which is
                    // reported through onFail with the status message.
                    ResponseBody body = response.body();
                    try {
                        if (body != null) {
                            String result = body.string();
                            JSONObject jsonObject = new JSONObject(result);
                            // The reply must be a JSON object whose data object holds the remote
                            // path, so {"data":{"path":"p"}} calls onFinish("p"); a missing key or
                            // a non-JSON reply throws and goes to onFail.
                            String url = jsonObject.getJSONObject("data").getString("path");
                            progressListener.onFinish(url);
                        } else {
                            progressListener.onFail(response.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressListener.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("xuzh", "onFailure123" + t.getMessage());
                progressListener.onFail(t.getMessage());
            }
        });
    }


    /**
     * 获得要请求的参数对象构造
     *
     * @param filePath  上传文件的本地地址
     * @param paramJson 上传文件携带的其他数据
     * @param mimeType  文件的类型
     * @return 返回构造完成后的MultipartBody.Builder
     */
    private static MultipartBody.Builder getFileBuilder(String filePath, String paramJson, String mimeType, String url) {
        // Chooses the file part's media type and the pathConfig value passed on to detailBuilder;
        // every branch adds the part under the name "file" with the file's own name.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(filePath);
        //不为空，直接有mimeType可以用，就不用管了
        if (!TextUtils.isEmpty(mimeType)) {
            // A caller-given mimeType is used both as the part's media type and, unchanged, as
            // pathConfig.
            RequestBody requestBody = RequestBody.create(file, MediaType.parse(mimeType));
            builder.addFormDataPart("file", file.getName(), requestBody);
            return detailBuilder(builder, mimeType, paramJson,url);
        }
        String extensionName = PathsUtils.getExtensionName(filePath);
        // Extension matching is case-sensitive, and both "wav" and "mp3" map to audio/wav here.
        if ("wav".equals(extensionName) || "mp3".equals(extensionName)) {
            RequestBody requestBody = RequestBody.create(file, MediaType.parse("audio/wav"));
            builder.addFormDataPart("file", file.getName(), requestBody);
            return detailBuilder(builder, "audio/wav", paramJson,url);
        } else if ("mp3".equals(extensionName)) {
            RequestBody requestBody = RequestBody.create(file, MediaType.parse("audio/mpeg"));
            builder.addFormDataPart("file", file.getName(), requestBody);
            return detailBuilder(builder, "audio/mpeg", paramJson,url);
        } else if ("png".equals(extensionName) || "jpg".equals(extensionName) || "PNG".equals(extensionName) || "JPG".equals(extensionName) || "jpeg".equals(extensionName)) {
            RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/*"));
            builder.addFormDataPart("file", file.getName(), requestBody);
            return detailBuilder(builder, "image", paramJson,url);
        } else {
            RequestBody requestBody = RequestBody.create(file, MediaType.parse("video/*"));
            builder.addFormDataPart("file", file.getName(), requestBody);
            return detailBuilder(builder, "video", paramJson,url);
        }
    }

    /**
     * Adds the fields sent with every upload after the file part, in this order: platform, token,
     * uploadParam, then any custom url field.
     */
    private static MultipartBody.Builder detailBuilder(MultipartBody.Builder builder, String pathConfig, String paramJson, String url) {
        //上传文件总需要的其他参数
        builder.addFormDataPart("platform", "chuangqi");
        // uploadParam is a JSON string combining a fixed group, the org id from JsAndroid and the
        // pathConfig chosen by getFileBuilder; a JSONException only leaves keys out, and the part
        // is still added.
        JSONObject uploadParam = new JSONObject();
        try {
            uploadParam.put("group", "chuangqi");
            uploadParam.put("orgid", JsAndroid.orgId);
            uploadParam.put("pathConfig", pathConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is read from JsAndroid on each upload; when it is null or empty, a fixed
        // literal is sent instead.
        if (TextUtils.isEmpty(JsAndroid.cqToken)) {
            builder.addFormDataPart("token", "YOUR_DEFAULT_TOKEN");
        } else {
            builder.addFormDataPart("token", JsAndroid.cqToken);
        }
        builder.addFormDataPart("uploadParam", uploadParam.toString());
        addParamForJson(builder, paramJson,url);
        return builder;
    }

    /**
     * 添加自定义参数
     *
     * @param builder
     * @param paramJson 参数
     */
    public static void addParamForJson(MultipartBody.Builder builder, String paramJson,String url) {
        // Follows the same rules as splicUrl, but the result is added as a single "url" form field
        // instead of being returned; with url "u?" and {"x":1} it adds url=u?x=1.
        StringBuilder urlBuilder = new StringBuilder(url);
        try {
            // An empty paramJson adds no url field at all; a null one throws, is caught, and has
            // the same effect.
            if (paramJson.length() == 0) {
                return;
            }
            //JSONObject为json格式的String字符串
            JSONObject jsonObject = new JSONObject(paramJson);
            // A "url" key becomes the field value on its own, and the other keys are not sent.
            if (jsonObject.has("url")) {
                builder.addFormDataPart("url", jsonObject.getString("url"));
                return;
            }
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                urlBuilder.append(key + "=" + jsonObject.get(key).toString() + "&");
            }

            if (urlBuilder.length() > 0) {
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            }
            builder.addFormDataPart("url", urlBuilder.toString());

        } catch (Exception s) {
            s.printStackTrace();
        }

    }

    /**
     * Writes the downloaded body into the file and closes both streams; a null body throws.
     */
    private static void save(ResponseBody body, File file) throws IOException {
        try (InputStream inputStream = body.byteStream();
             FileOutputStream outputStream = new FileOutputStream(file)) {
            byte[] bytes = new byte[2048];
            int len = -1;
            // read returns -1 at end of stream; writing only len bytes matters because the last
            // read usually fills just part of the 2048-byte buffer.
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
                outputStream.flush();
            }
        }
    }

    /**
     * Downloads url into the cache directory under a time-based name, asks the media scanner to
     * index it, and passes the absolute path to onFinish.
     */
    public static void download(Context mContext, String url, ProgressJSListener progressListener) {
        SyncApi.init(progressListener).download(url).enqueue(new Callback<ResponseBody>() {
            // Guards onFinish so that this call reports success at most once.
            private volatile boolean isFinish = false;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A url ending in .mp4 fetched at time 123 becomes <cache dir>/123.mp4; when
                    // getCacheDir returns "", the path is relative.
                    File file = new File(getCacheDir(mContext) + System.currentTimeMillis() + "." + PathsUtils.getExtensionName(url));
                    if (file.exists()) {
                        // If an old file cannot be deleted, or createNewFile reports that the file
                        // already exists, the method returns without calling the listener.
                        if (!file.delete()) {
                            return;
                        }
                    }
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    boolean newFile = file.createNewFile();
                    if (!newFile) {
                        return;
                    }
                    // A null body from an unsuccessful response makes save throw, which is
                    // reported through onFail below.
                    save(response.body(), file);
                    Uri parse = Uri.fromFile(file);
                    // Broadcasting the scan intent lets the media provider pick up the new file so
                    // that galleries can show it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(parse);
                    mContext.sendBroadcast(intent);
                    if (!isFinish) {
                        progressListener.onFinish(file.getAbsolutePath());
                        Log.i("xuzh", "结束了");
                        isFinish = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    progressListener.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressListener.onFail(t.getMessage());
            }
        });
    }

    /**
     * Case-sensitive check of four spellings, so "jpeg" or "Jpg" return false.
     */
    private static boolean isImage(String url) {
        return "JPG".equals(PathsUtils.getExtensionName(url)) || "jpg".equals(PathsUtils.getExtensionName(url)) || "PNG".equals(PathsUtils.getExtensionName(url)) || "png".equals(PathsUtils.getExtensionName(url));
    }

    /**
     * 获取文件缓存地址
     *
     * @param context 上下文参数
     * @return 返回缓存文件夹
     */
    public static String getCacheDir(Context context) {
        File cacheDir = null;
        // External cache is used only when shared storage is mounted; otherwise the app-internal
        // cache is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null) {
            // The trailing slash lets callers append a file name directly; an empty string is
            // returned when no directory is available.
            return cacheDir.getAbsolutePath() + "/";
        }
        return "";
    }

    /**
     * Fetches a list from url, expects a JSON object with a data object, saves that object's text
     * under the key "whiteList", and then reports it via onFinish.
     */
    public static void getWhiteList(Context mContext, String url, ProgressJSListener progressListener) {
        SyncApi.init(progressListener).getWhiteList(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i("xuzh", "onResponse123");
                if (progressListener != null) {
                    ResponseBody body = response.body();
                    try {
                        // A null body from an unsuccessful response throws here and is reported
                        // through onFail.
                        String result = body.string();
                        Log.e("qwh", "body.string()" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the
                        // stored list is in place before onFinish runs.
                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sdk", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("whiteList", jsonObject1.toString());
                        editor.commit();
                        progressListener.onFinish(jsonObject1.toString());
                    } catch (Exception e) {
                        // Errors are printed and reported through onFail.
                        e.printStackTrace();
                        progressListener.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressListener != null) {
                    progressListener.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads downloadUrl as a bitmap with Glide, saves it to the album and reports the saved file
     * path; without write permission it only requests the permission, and no callback is made.
     */
    public static void saveImg2Local(String downloadUrl, Context context, ProgressJSListener progressListener) {
        // A null context returns silently without calling the listener.
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Glide.with(context).asBitmap().load(downloadUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    File file = null;
                    // Only a JPG or jpg extension keeps JPEG compression; every other url,
                    // including jpeg, is saved as PNG.
                    if ("JPG".equals(PathsUtils.getExtensionName(downloadUrl)) || "jpg".equals(PathsUtils.getExtensionName(downloadUrl))) {
                        file = ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG);
                    } else {
                        file = ImageUtils.save2Album(resource, Bitmap.CompressFormat.PNG);
                    }
                    // The returned file's existence is checked before success is reported; a
                    // missing file is reported as a failure.
                    if (FileUtils.isFileExists(file)) {
                        progressListener.onFinish(file.getAbsolutePath());
                    } else {
                        progressListener.onFail("图片保存失败!");
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    progressListener.onFail("图片保存失败!");
                }
            });
        } else {
            // The cast requires context to be an Activity; the request uses code 101, and this
            // method does not retry the save afterwards.
            ActivityCompat.requestPermissions(Objects.requireNonNull((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }

    /**
     * Starts one download per url at once and collects the saved paths into one shared list;
     * onFinishArray runs once that list holds as many entries as urls.
     */
    public static void downloadArray(Context mContext, ArrayList<String> urls, ProgressJSListener progressListener) {
        // Shared by all callbacks; entries are added in completion order, so they may not match
        // the order of urls.
        ArrayList<ImageBean> imageBeanArrayList = new ArrayList<>();
        // An empty urls list starts no downloads and never calls the listener.
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            SyncApi.init(progressListener).download(url).enqueue(new Callback<ResponseBody>() {
                private volatile boolean isFinish = false;

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        File file = new File(getCacheDir(mContext) + System.currentTimeMillis() + "." + PathsUtils.getExtensionName(url));
                        if (file.exists()) {
                            if (!file.delete()) {
                                return;
                            }
                        }
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        boolean newFile = file.createNewFile();
                        if (!newFile) {
                            return;
                        }
                        save(response.body(), file);
                        Uri parse = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(parse);
                        mContext.sendBroadcast(intent);
                        if (!isFinish) {
                            ImageBean imageBean = new ImageBean(url, file.getAbsolutePath());
                            imageBeanArrayList.add(imageBean);
                            // A failed url reports onFail and adds no entry, so the list can then
                            // never reach urls.size(), and onFinishArray is not called.
                            if (imageBeanArrayList.size() == urls.size()) {
                                progressListener.onFinishArray(imageBeanArrayList);
                            }
                            Log.i("xuzh", "结束了");
                            isFinish = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressListener.onFail(e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressListener.onFail(t.getMessage());
                }
            });
        }
    }

    /**
     * Images are saved through saveImg2Local, so the same permission and Activity rules apply.
     */
    public static void downloadImg(Context context, String url, ProgressJSListener progressListener) {

        SyncUtil.saveImg2Local(url, context, progressListener);
    }
}
