/*
 * Lists the user's cash-out records with RecordAdapter, filled from a single request on a
 * fragment-scoped UsersViewModel.
 */
package com.belbevik.component_users.redpacket;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseFragment;

/**
 * The user's cash-out records.
 */
public class CashOutRecordFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initViewModel() {
        // The list is set up here rather than in the empty initView, so getView() must already be
        // non-null when this runs.
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        RecordAdapter recordAdapter = new RecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
        UsersViewModel usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        // Each emitted entity replaces the whole list with its records; the observer is tied to
        // the view's lifecycle, so it stops with the view.
        usersViewModel.cashOutRecordLiveData.observe(getViewLifecycleOwner(), entity -> recordAdapter.setNewInstance(entity.getLists()));
        // This request with 1 and 10 is the only load made here.
        usersViewModel.getCashOutRecord(1, 10);
    }
}
