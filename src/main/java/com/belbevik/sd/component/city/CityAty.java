/*
 * Shows a province and city list in a four-column grid and, when location permission allows, takes
 * a single AMap location fix whose city goes into tvReload. initView() binds views, checks
 * permission (starting location or showing a request dialog), sets up the grid and loads provinces
 * from CityModel. An MMKV integer keyed by the permission name records denial.
 * onRequestPermissionsResult writes 2 into it, and the checks compare against 2 to choose between
 * a request dialog, a settings hint, or nothing. Province data arrives through mutableLiveData.
 * Any value on provinceBeanData finishes the activity. onDestroy releases the location client.
 */
package com.belbevik.sd.component.city;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.belbevik.sd.view.CommonDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/sd/component/main/CityAty")
@RuntimePermissions
public class CityAty extends BaseAty {

    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CityModel viewModel;
    /**
     * Created in startLocation; destroyed after the first location callback and again in onDestroy
     * if still set.
     */
    public AMapLocationClient mLocationClient = null;
    CityAdapter adapter = new CityAdapter();

    CommonDialog dialog;
    List<ProvinceBean> provincLists;
    MMKV mmkv;

    /**
     * One-shot listener: whatever the outcome, the client is destroyed after the first callback,
     * so each startLocation yields at most one label update. A null location changes neither the
     * label nor shows a toast.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    Log.e("qwh", "城市：" + location.getCity());
                    tvReload.setText("当前定位:" + location.getCity());
                    ToastUtils.showShort(R.string.city_reload_success);
                } else {
                    Log.e("qwh", "定位错误:" + "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    ToastUtils.showShort(R.string.city_reload_error);
                }
            }
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
        }
    };
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        initView();
    }

    private void initView() {
        // Must follow setContentView, since the views are looked up in the inflated layout.
        bind = ButterKnife.bind(this);
        titleBar.setMiddleTitle(R.string.city_title);
        initStatusBar();
        mmkv = MMKV.defaultMMKV();
        // Runs before the list is requested, so a location fix may reach tvReload before provinces
        // appear.
        checkPremission();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Items of view type 1 take one of the four columns, so four fit per row; every
                // other type spans all four columns and gets a row to itself.
                return adapter.getItemViewType(position) == 1 ? 1 : gridLayoutManager.getSpanCount();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        getCiryList();
    }

    /**
     * 检查权限
     */
    private void checkPremission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.e("qwh", "有权限");
            startLocation();
        } else {
            Log.e("qwh", "无权限");
            // An unwritten key reads as 5; only the value 2, written after a permission result, is
            // treated specially.
            int count = mmkv.getInt(Manifest.permission.ACCESS_FINE_LOCATION, 5);

            // With a stored 2, no dialog is shown and the label keeps its layout text.
            if (count!=2){
               initDialog();
            }


        }
    }
    //自定义弹窗，申请权限
    private void initDialog() {
        // A stored 2 chooses the settings hint below instead of the request dialog.
        int count = mmkv.getInt(Manifest.permission.ACCESS_FINE_LOCATION, 5);
        if (count!=2){
            dialog = new CommonDialog(this);
            dialog.setMessageHtml(getString(R.string.per_con_location))
                    .setTitle("定位权限申请")
                    .setNegtive("取消")
                    .setPositive("同意开启")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // Goes through the generated dispatcher, which runs permissionsSuccess
                            // at once if permission is already granted and otherwise triggers the
                            // system request.
                            CityAtyPermissionsDispatcher.permissionsSuccessWithPermissionCheck(CityAty.this);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                            // Declining leaves location off and says so in the label instead of a
                            // city.
                            tvReload.setText("定位权限关闭");
                        }

                        @Override
                        public void onDialogDissmiss() {

                        }
                    }).show();
        }else {
            com.belbevik.core.view.CommonDialog dialog = new com.belbevik.core.view.CommonDialog(this);
            dialog.setTitle("权限申请")
                    .setMessage("可在设置-应用-" + AppUtils.getAppName() + "-权限中开启位置信息权限")
                    .setNegtive("取消")
                    .setPositive("去设置")
                    .setOnClickBottomListener(new com.belbevik.core.view.CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // Opens this app's system details page, where the user can grant
                            // location manually.
                            PermissionUtils.launchAppDetailsSettings();
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogDismiss() {

                        }
                    }).show();
        }

    }

    /***
     * 开启定位
     */
    private void startLocation() {
        try {
            // Declares the privacy notice shown and agreed, which the AMap SDK expects before a
            // location client is constructed.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);//设置定位场景
            //给定位客户端对象设置定位参数
            if (mLocationClient != null) {
                // Stopping first means a client that is somehow already running restarts with the
                // new option.
                mLocationClient.setLocationOption(option);
                //停止定位
                mLocationClient.stopLocation();
                //启动定位
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            // Any failure is only printed, so the label keeps its previous text and no toast
            // appears.
            e.printStackTrace();
        }

    }

    //获取城市数据
    private void getCiryList() {
        viewModel = getAppScopeVm(CityModel.class);
        // Both observers are registered before requestCityList so the response is delivered to
        // them.
        viewModel.mutableLiveData.observe(this, new Observer<List<ProvinceBean>>() {
            @Override
            public void onChanged(List<ProvinceBean> provinceBeans) {
                provincLists = provinceBeans;
                // Each emission replaces the list. For every province with children, its cities
                // are copied into a List<BaseNode> and set as node children. Provinces with null
                // children get none.
                for (ProvinceBean p : provincLists) {
                    if (p.getChildren() != null) {
                        List<BaseNode> children = new ArrayList<>();
                        for (CityBean city : p.getChildren()) {
                            children.add(city);
                        }
                        p.setChildNode(children);
                    }
                    // Only the province whose catename is "山东" starts expanded; comparing from the
                    // literal tolerates a null catename.
                    if ("山东".equals(p.getCatename())) {
                        p.setExpanded(true);
                    }
                }
                adapter.setList(provincLists);
            }
        });
        viewModel.provinceBeanData.observe(this, new Observer<ProvinceBean>() {
            @Override
            public void onChanged(ProvinceBean provinceBean) {
                // The emitted value is ignored; any emission simply closes the screen.
                finish();
            }
        });
        viewModel.requestCityList();
    }

    //同意重试重新获取定位
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    public void permissionsSuccess() {
        Log.e("qwh", "permissionsSuccess");
        Log.e("qwh", "有权限");
        startLocation();
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void showNotAsk() {
        Log.e("qwh", "showNotAsk");
        // The dispatcher calls this before the loop below stores 2. On the first "don't ask again"
        // the count is still 5, so nothing happens; only a later never-ask result with a stored 2
        // opens settings.
        int count = mmkv.getInt(Manifest.permission.ACCESS_FINE_LOCATION, 5);
        if (2==count){
            DeviceUtil.toSelfSetting(this);
        }

    }

    /**
     * Denial needs no action here; the request dialog is closed in onRequestPermissionsResult.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void showDenied() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dispatches to permissionsSuccess, showDenied or showNotAsk according to the grant
        // results.
        CityAtyPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        Log.e("qwh", "onRequestPermissionsResult");
        for (int i = 0; i < grantResults.length; i++) {
            boolean is = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            // Whenever the rationale check is false, 2 is stored under the location key, whatever
            // grantResults[i] is. Only one key is written, because only location is requested.
            if (!is) {
                mmkv.putInt(Manifest.permission.ACCESS_FINE_LOCATION, 2);
            }
            Log.e("qwh", "申请权限结果:" + is + permissions[i] + grantResults[i]);

        }
        // Closes the custom request dialog if it is still on screen after the system prompt.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the client if the location callback has not already destroyed it, and clears
        // the reference.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }
}
