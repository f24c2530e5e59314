/*
 * Sets up the topic screen: a back button that finishes the activity, a styled title, and a
 * vertical list backed by PaikHeadAdapter. The topics come from PaikeViewModel. The observer is
 * registered before the request, and each list it receives replaces the adapter's data.
 */
package com.belbevik.componentothers.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.adapter.PaikHeadAdapter;
import com.belbevik.componentothers.net.PaikeViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * All snapshot topics in a list; a tap opens the topic's page (PaiKeAty with the topic as "BEAN").
 */
@Route(path = "/otherstheme/PaikeThemeAty")
public class PaikeThemeAty extends BaseAty {

    /**
     * Kept as a field so the click listener can read the tapped PaikeTheme by its position.
     */
    private PaikHeadAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.paike_theme_aty_layout;
    }

    @Override
    protected void init() {
        initStatusBar();
        ImageView imageLeft = findViewById(R.id.img_left);
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        TextView textTitle = findViewById(R.id.text_title);
        setTitleTypeface(textTitle);

        RecyclerView recyclerView = findViewById(R.id.paike_theme_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaikHeadAdapter(R.layout.paike_head_item, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, PaiKeAty.class);
            // Only BEAN is set, so PaiKeAty passes a null param to its fragment, and the topic
            // reaches the fragment through the Serializable PaikeTheme instead.
            intent.putExtra("BEAN", adapter.getItem(position));
            startActivity(intent);
        });

        PaikeViewModel viewModel = getAtyScopeVm(PaikeViewModel.class);
        // setNewInstance takes the posted list itself as the adapter's data. A failed request
        // posts nothing, so the list stays empty.
        viewModel.mCommentDataTheme.observe(this, list -> adapter.setNewInstance(list));
        viewModel.requestPaikesTheme();
    }
}
