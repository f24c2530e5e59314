/*
 * Fragment that hands its layout to the base class, which gets it through getContentViewId, and
 * has a pull-to-refresh container and a list bound from that layout.
 */
package com.belbevik.component_volunteer.home;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubsVolunteerFragment extends BaseFragment {

    /**
     * Uses R2 because ButterKnife annotations need compile-time constant ids in library modules.
     */
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getContentViewId() {
        // Plain R works here, since a return value needs no constant.
        return R.layout.fragment_subsdetail_volunteer_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewModel() {

    }
}
