package com.belbevik.core.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.callback.LoadingCallback;
import com.belbevik.core.common.Constant;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.MobRegisterIdListener;
import com.google.gson.JsonObject;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: initialises the router, the key-value store, the utilities and the load
 * states, and holds the signed-in user and the open screens.
 */
public class BaseApp extends Application implements ViewModelStoreOwner {
    /**
     * Route tables of the router itself and those the route processor writes (module name "app").
     * They are registered by name because the router finds no dex files to scan on a JVM.
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app"};

    private static BaseApp instance;

    public static String orgid = "";

    public static boolean isVolun;

    public static boolean isSd;

    public static List<BaseAty> activities = new ArrayList<>();

    public static BaseAty mainAty;

    public VolunteerViewModel volunteerViewModel;

    private final ViewModelStore viewModelStore = new ViewModelStore();

    private UserEntity userEntity;

    private UserEntity userEntityChildren;

    private JSONObject tvConfig;

    private String pushRid;

    private JsonObject myMenuConfigData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        MMKV.initialize(this);
        registerRoutes();
        ARouter.init(this);
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new ErrorCallback())
                .commit();
        // the lists' pull-up: without a footer a load-more never finishes
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        orgid = AppUtils.getOrgId();
    }

    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                try {
                    Class.forName(table);
                    register.invoke(null, table);
                } catch (ClassNotFoundException ignored) {
                    // no routes of this kind in the build
                }
            }
        } catch (ReflectiveOperationException e) {
            Log.e("BaseApp", "route registration failed", e);
        }
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void clearUserEntity() {
        userEntity = null;
    }

    public UserEntity getUserEntityChildren() {
        return userEntityChildren;
    }

    public void clearUserEntityChildren() {
        userEntityChildren = null;
    }

    /**
     * The volunteer site's home address that relative page addresses are resolved against: the
     * "home_url" of the base config the start screen keeps.
     */
    public String getHomeUrl() {
        try {
            return new JSONObject(MMKV.defaultMMKV().decodeString("base_config_info", "{}")).optString(Constant.HOME_URL);
        } catch (JSONException e) {
            return "";
        }
    }

    public void setPushRid(String pushRid) {
        this.pushRid = pushRid;
    }

    public void setMyMenuConfigData(JsonObject myMenuConfigData) {
        this.myMenuConfigData = myMenuConfigData;
    }

    /**
     * Asks the push service for this device's registration id. The push SDK is not part of this
     * build, so no id arrives.
     */
    public void getMobRegistrationId(MobRegisterIdListener listener) {
        Log.i("BaseApp", "push registration not available");
    }

    public void setTvConfig(JSONObject tvConfig) {
        this.tvConfig = tvConfig;
    }
}
