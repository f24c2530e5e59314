/*
 * Reads "groupid" in initData, then requests the department once the views exist. On success it
 * fills the title view and a plain list with the consult titles, and on failure it shows the error
 * text as a toast. The request is made only once.
 */
package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baotounews.api.m.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.ConsultDepartmentEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A department's page: its name over the titles of the consults sent to it ("groupid" extra).
 */
public class ConsultTwoDepartmentActivity extends BaseActivity {
    private String groupid;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_consult_department;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This is null when the extra is missing and is passed to the request unchanged.
        groupid = getIntent().getStringExtra("groupid");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void afterViewInit() {
        // The request is issued in afterViewInit, the last step of BaseActivity's onCreate, so the
        // views the callback looks up already exist.
        CTMediaCloudRequest.getInstance().requestConsultDepartment(groupid, ConsultDepartmentEntity.class,
                new CmsSubscriber<ConsultDepartmentEntity>(this) {
                    // Each simple_list_item_1 row shows one title string, and a fresh adapter is
                    // set on every success.
                    @Override
                    public void onSuccess(ConsultDepartmentEntity entity) {
                        ((TitleView) findViewById(R.id.title_view)).setTitle(entity.getName());
                        ((ListView) findViewById(R.id.lv_consults)).setAdapter(
                                new ArrayAdapter<>(ConsultTwoDepartmentActivity.this, android.R.layout.simple_list_item_1, entity.getTitles()));
                    }

                    @Override
                    public void onFailure(String errStr) {
                        // The message is shown exactly as the subscriber hands it over.
                        showToast(errStr);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
