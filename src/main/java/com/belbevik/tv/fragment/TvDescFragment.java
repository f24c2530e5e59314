/*
 * Fills the description tab from the programme chosen on the detail page. It observes
 * programSelectData in the activity-scoped TvRadioViewModel, which the on-demand tab also posts
 * to, so the text follows every change of choice made there.
 */
package com.belbevik.tv.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.tv.R;
import com.belbevik.tv.vm.TvRadioViewModel;

/**
 * Description tab of the TV/radio detail page: the title, source and date, and summary of the
 * programme the page shows.
 */
@Route(path = ArouterFgtPath.ATY_SESC_PATH)
public class TvDescFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_desc;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initViewModel() {
        // requireView throws when no view exists yet, so this setup relies on running after the
        // layout has been created.
        View root = requireView();
        TextView title = root.findViewById(R.id.txt_title);
        TextView date = root.findViewById(R.id.txt_date);
        TextView desc = root.findViewById(R.id.txt_desc);
        getAtyScopeVm(TvRadioViewModel.class).programSelectData.observe(getViewLifecycleOwner(), item -> {
            // A null choice leaves the previous text in place.
            if (item == null) {
                return;
            }
            title.setText(item.getTitle());
            date.setText(item.getCopyfrom() + " " + item.getDate());
            // Without share data the summary is blanked rather than left showing the previous
            // programme's text.
            desc.setText(item.getShare() == null ? "" : item.getShare().getDesc());
        });
    }
}
