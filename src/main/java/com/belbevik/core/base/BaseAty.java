package com.belbevik.core.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.SDTypeFaces;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Base of the app's screens. A screen either returns its layout from {@link #getContentViewId()}
 * and sets itself up in {@link #init()}, which runs after the layout is set and its views are
 * bound, or overrides onCreate and does both itself. Open screens are kept in
 * {@link BaseApp#activities} from onCreate to onDestroy.
 */
public abstract class BaseAty extends AppCompatActivity {

    /**
     * The view binding of this screen; set here for screens that give a layout id, by the screen
     * itself otherwise. Released in onDestroy.
     */
    protected Unbinder bind;

    /**
     * The default key-value store, set in onCreate; null if the store was not initialised.
     */
    protected MMKV mmkv;

    protected Gson gson = new Gson();

    /**
     * The most recently opened screen that is still open, or the application context when there is
     * none.
     */
    public static Context getContext() {
        int size = BaseApp.activities.size();
        return size == 0 ? BaseApp.getAppContext() : BaseApp.activities.get(size - 1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApp.activities.add(this);
        try {
            mmkv = MMKV.defaultMMKV();
        } catch (IllegalStateException e) {
            mmkv = null;
        }
        int layoutId = getContentViewId();
        if (layoutId != 0) {
            setContentView(layoutId);
            bind = ButterKnife.bind(this);
            init();
        }
    }

    @Override
    protected void onDestroy() {
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
        BaseApp.activities.remove(this);
        super.onDestroy();
    }

    /**
     * The layout of this screen, or 0 when the screen sets its content view itself.
     */
    protected int getContentViewId() {
        return 0;
    }

    /**
     * Sets the screen up; called from onCreate once the layout is set and bound.
     */
    protected void init() {
    }

    /**
     * White status bar with dark icons (gray below Android 6, which cannot darken the icons).
     */
    protected void initStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.GRAY);
        }
    }

    /**
     * A view model that lives as long as this screen.
     */
    protected <T extends ViewModel> T getAtyScopeVm(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    /**
     * A view model shared by the whole application.
     */
    protected <T extends ViewModel> T getAppScopeVm(Class<T> modelClass) {
        return BaseVMProvider.getAppVM(modelClass);
    }

    protected void setTitleTypeface(TextView textView) {
        SDTypeFaces.setTitleTypeface(textView);
    }

    /**
     * Shows the adapter's pages in the pager under a tab indicator; titles.get(i) labels page i.
     */
    protected void initIndicatorAndViewPager2(List<String> titles, MagicIndicator indicator, ViewPager2 viewPager,
                                              BaseViewPager2Adapter adapter, boolean userInputEnabled) {
        viewPager.setUserInputEnabled(userInputEnabled);
        new IndicatorUtil(this)
                .setTitles(titles)
                .setIndicator(indicator)
                .setViewPager(viewPager)
                .setAdapter(adapter)
                .showIndicator();
    }

    /**
     * Asks the launcher to pin a shortcut that opens the page of the given open type and param. The
     * shortcut launches the app with a data URI whose "entry" query holds
     * {"opentype": type, "param": param}, which the main screen routes on.
     */
    protected void addShortCut(Context context, String type, String param, String name, Bitmap icon) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("opentype", type);
        entry.addProperty("param", param);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(new Uri.Builder()
                .scheme("app")
                .authority("shortcut")
                .appendQueryParameter("entry", entry.toString())
                .build());
        ShortcutInfoCompat.Builder shortcut = new ShortcutInfoCompat.Builder(context, type + "_" + param)
                .setShortLabel(name == null || name.isEmpty() ? type : name)
                .setIntent(intent);
        if (icon != null) {
            shortcut.setIcon(IconCompat.createWithBitmap(icon));
        }
        ShortcutManagerCompat.requestPinShortcut(context, shortcut.build(), null);
    }

    /**
     * Short press feedback: the view shrinks a little and springs back.
     */
    protected void buttonClickAnim(View view) {
        view.animate().cancel();
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(100).start())
                .start();
    }

    /**
     * Whether this screen can still show dialogs: not finishing and not destroyed.
     */
    public boolean isValidActivity() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Opens the page of the first push payload in the array that names an "opentype"; payloads
     * may be JSON objects or JSON text. A null or empty array opens nothing.
     */
    protected void dealMobPushArray(JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            JSONObject payload = null;
            if (item instanceof JSONObject) {
                payload = (JSONObject) item;
            } else if (item instanceof String) {
                try {
                    payload = new JSONObject((String) item);
                } catch (JSONException ignored) {
                    // not a JSON payload
                }
            }
            if (payload != null && payload.has("opentype")) {
                AtyIntent.jumpTo(payload.toString());
                return;
            }
        }
    }
}
