/*
 * Shows the signed-in user's live items in a vertical list. A fragment-scoped UsersViewModel does
 * the fetching: each resume calls getMyLives, and the observer set in initViewModel passes the
 * result to the adapter, which replaces all its rows. Rows bind only the title and poster, and a
 * tap passes the whole item to the edit screen.
 */
package com.belbevik.component_users;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.component_users.ui.EditLiveAty;
import com.belbevik.core.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import butterknife.BindView;

/**
 * The user's own live items ("/my/live"): poster and title of each; a tap opens the edit screen
 * with the item and its poster shape. The list is asked for again whenever the page shows, so an
 * edit is seen on return.
 */
public class MyLiveFragment extends BaseFragment {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private UsersViewModel viewModel;
    private BaseQuickAdapter<LiveInfoEntity, BaseViewHolder> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_live;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Glide uses the same drawable as both placeholder and error image, so a row with a poster
        // that is still loading, missing or failed looks the same.
        adapter = new BaseQuickAdapter<LiveInfoEntity, BaseViewHolder>(R.layout.item_my_live) {
            @Override
            protected void convert(BaseViewHolder holder, LiveInfoEntity item) {
                holder.setText(R.id.txt_title, item.getTitle());
                Glide.with(getContext()).load(item.getPoster()).placeholder(R.drawable.img_loading_709x400)
                        .error(R.drawable.img_loading_709x400).into((ImageView) holder.getView(R.id.img_poster));
            }
        };
        // Shown whenever the adapter holds no rows, including after a reload that returns nothing.
        adapter.setEmptyView(R.layout.core_layout_common_empty);
        adapter.setOnItemClickListener((a, view, position) -> {
            LiveInfoEntity item = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), EditLiveAty.class);
            // The item's type is sent as its own extra under "type" next to the whole item under
            // "item", so the edit screen can read it without unpacking the item.
            intent.putExtra("type", item.getType());
            intent.putExtra("item", item);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVm(UsersViewModel.class);
        // myLiveData is null when the request failed or the server refused it, and setList gets
        // that null as it is.
        viewModel.myLiveData.observe(getViewLifecycleOwner(), lives -> adapter.setList(lives));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result comes back only through the observer, so a screen that never ran
        // initViewModel has nothing listening here.
        viewModel.getMyLives();
    }
}
