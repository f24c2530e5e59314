/*
 * Shows a full-screen, swipeable preview of one or more images. initView gathers image addresses
 * from the launch intent and reduces them to one JSON shape with current and urls before parsing;
 * the addresses come as a parcelable list with an index, a single address, or a JSON string. The
 * parsed list feeds GalleryListJSAdapter inside a ViewPager2, and the back icon closes the screen.
 */
package com.belbevik.xtjs_android.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.xtjs_android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//图片预览页面
@Route(path = "/common/gallery")
public class GalleryJSActivity extends Activity {
    /**
     * Stays null if parsing fails; the null check after parsing uses this to reject bad input.
     */
    List<GalleryImageJS> images;
    GalleryListJSAdapter adapter;
    ViewPager2 viewPager;
    int index = 0;
    /**
     * Read only when the JSON has showMenu; the JSON built from a parcelable list never has it, so
     * those previews keep it false.
     */
    boolean showMenu = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aty_gallery_js);
        // Setting the status bar colour needs API 21, together with the flag that lets the window
        // draw system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //5.0及以上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.BLACK);
        }
        initView();

    }

    private void initView() {
        String json = getIntent().getStringExtra("params");
        // the app's rows (AtyIntent.to(index, images)) hand the images and the index; a link of
        // type full_image hands one image's address as "param"
        ArrayList<GalleryImage> rows = getIntent().getParcelableArrayListExtra("images");
        // Single-image fallback, used only when no list was passed.
        if (rows == null && getIntent().getStringExtra("param") != null) {
            rows = new ArrayList<>(Collections.singletonList(new GalleryImage(getIntent().getStringExtra("param"))));
        }
        if (rows != null) {
            JSONArray urls = new JSONArray();
            for (GalleryImage row : rows) urls.put(row.getUrl());
            // A passed list overrides any params string; index 2 with addresses a and b gives
            // {"current":2,"urls":["a","b"]}.
            json = "{\"current\":" + getIntent().getIntExtra("index", 0) + ",\"urls\":" + urls + "}";
        }
        try {
            JSONObject data = new JSONObject(json);
            index = data.getInt("current");
            if (data.has("showMenu")){
                showMenu = data.getBoolean("showMenu");
            }
            JSONArray jsonarr = data.getJSONArray("urls");
            images = new ArrayList<>();
            for (int i = 0; i < jsonarr.length(); i++){
                GalleryImageJS image = new GalleryImageJS((String) jsonarr.get(i));
                images.add(image);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        viewPager = (ViewPager2) findViewById(R.id.gallery_viewpager);
        ImageView back = (ImageView) findViewById(R.id.back);

        // Reached when parsing failed or no JSON came in; a short notice is shown and the screen
        // closes.
        if(images == null){
            Toast.makeText(this,"数据为空!",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Log.e("qwh", "imagesList.size()== " + images.size());
        adapter = new GalleryListJSAdapter(images, showMenu,this);
        viewPager.setAdapter(adapter);

        // Index 0 is already the first page; an out-of-range value, such as 3 with three images,
        // also leaves the preview on the first image.
        if (index > 0 && index < images.size()) {//如果传过来的index大于0且小于总集合数就设置为其当前值
            viewPager.setCurrentItem(index, false);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
