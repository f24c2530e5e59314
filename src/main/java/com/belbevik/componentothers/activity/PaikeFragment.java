/*
 * Shows a feed of posts in a two-column staggered grid with pull-to-refresh and load-more, in one
 * of three modes: the general feed, a single topic, or the user's own posts. The routing param
 * injected by ARouter is parsed in initView to pick the mode and category id, and the view is then
 * configured to match. initViewModel subscribes to the shared PaikeViewModel's LiveData and calls
 * initData, which reads the mode flags set in initView, so initView must run first. Each resume
 * reloads the user, shows a floating window and drops posts whose ids other screens stored in
 * MMKV. Button clicks share, search, post or go back depending on the mode.
 */
package com.belbevik.componentothers.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.adapter.PaikHeadAdapter;
import com.belbevik.componentothers.adapter.PaikeAdapter;
import com.belbevik.componentothers.bean.PaiKeBean;
import com.belbevik.componentothers.bean.PaikeCateInfo;
import com.belbevik.componentothers.bean.PaikeShareBean;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.belbevik.componentothers.net.PaikeViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.widgets.ColumnBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.InputTextFragment;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import java.util.Iterator;
import java.util.List;

@Route(path = "/other/ac/PaikeFragment")
public class PaikeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView imageLeft;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_right)
    ImageView imageRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.paike_iwill)
    ImageView imageIwill;
    /**
     * One-based page number. It is reset to 1 on refresh and on the first load, and raised by one
     * on each load-more; the list observer reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * When true, posts come from requestMyPaikes, the title is fixed, the post and right buttons
     * are hidden and no topic header is added.
     */
    boolean isMine;
    ColumnBean columnBean;

    /**
     * Sent as the category filter to requestPaikes. It stays empty for the general feed and holds
     * the raw param when that is not column JSON.
     */
    private String mCateid = "";//栏目id
    private PaikeViewModel viewModel;
    private PaikeAdapter paikeAdapter;
    private PaikHeadAdapter headAdapter;
    String title = "";
    PaikeTheme paikeTheme;
    /**
     * Set only in the catch path of initView, when param is not a ColumnBean JSON object; marks a
     * single-topic page.
     */
    private boolean isTheme = false;
    /**
     * Horizontal topic strip built in code; it is added as the feed's header only in general feed
     * mode.
     */
    private RecyclerView recyclerHeard;
    /**
     * Last non-null share data from the view model; sharing does nothing until it arrives.
     */
    private PaikeShareBean mShareBean;
    /**
     * Supplies the id and name prefilled for a new post when paikeTheme is null.
     */
    private PaikeCateInfo mCateInfo;
    private UserEntity userEntity;
    private LoadService loadService;
    @BindView(R.id.paikeCommonEmpty)
    CommonEmptyView commonEmptyView;

    /**
     * Filled by ARouter.inject in initView; holds either ColumnBean JSON or a topic id.
     */
    @Autowired
    String param;


    @Override
    protected int getContentViewId() {
        return R.layout.paike_fragment_layout;
    }

    @Override
    protected void initView() {
        // Must run before param is read further down, or param would still be null.
        ARouter.getInstance().inject(PaikeFragment.this);
        setTitleTypeface(textTitle);
        // The back button is hidden, but keeps its space, when the host activity's class name
        // contains "MainAty".
        if (getActivity().getLocalClassName().contains("MainAty")) {
            imageLeft.setVisibility(View.INVISIBLE);
        }

        imageLeft.setOnClickListener(this);
        imageRight.setOnClickListener(this);
        imageIwill.setOnClickListener(this);

        recyclerHeard = new RecyclerView(getActivity());
        recyclerHeard.setBackgroundColor(Color.parseColor("#F6F6F8"));
        LinearLayoutManager firstManager = new LinearLayoutManager(getActivity());
        firstManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerHeard.setLayoutManager(firstManager);
        headAdapter = new PaikHeadAdapter(R.layout.paike_head_item, getActivity());
        recyclerHeard.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // An entry with an empty id is the placeholder that the theme observer appends, so
                // it opens the theme list; any other entry opens PaiKeAty with that theme.
                PaikeTheme paikeTheme = headAdapter.getItem(position);
                if (!TextUtils.isEmpty(paikeTheme.getId())) {
                    Intent intent = new Intent(getActivity(), PaiKeAty.class);
                    intent.putExtra("BEAN", paikeTheme);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PaikeThemeAty.class);
                    intent.putExtra("TYPE", "PAIKE");
                    startActivity(intent);
                }

            }
        });

        // LoadSir wraps the refresh layout; the post observer calls showSuccess once data arrives.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);

        // spanCount is a field set to 2 when the object is built, so it already holds 2 here
        // although it is declared further down.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        paikeAdapter = new PaikeAdapter(R.layout.paike_item, getActivity());
        recyclerView.setAdapter(paikeAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Automatic gap handling is off, so span assignments are invalidated on every
                // scroll to make the layout reassign items to columns.
                layoutManager.invalidateSpanAssignments();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After a refresh the first load-more asks for page "2" and the next for "3". The
                // indicator is closed at once instead of waiting for the response.
                page = page + 1;
                if (isMine) {
                    viewModel.requestMyPaikes(page + "");
                } else {
                    viewModel.requestPaikes(page + "", "", mCateid);
                }

                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if (isMine) {
                    viewModel.requestMyPaikes(page + "");
                } else {
                    viewModel.requestPaikes(page + "", "", mCateid);
                }
                refreshLayout.finishRefresh();
            }
        });

        paikeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PaiKeBean item = paikeAdapter.getItem(position);
                item.getGallery();
                // Opens the detail route with the tapped post's id.
                AtyIntent.to("snapshot_detail1", item.getId());

            }
        });
        try {
            if (!TextUtils.isEmpty(param)) {
                // A bare id such as 42 is not a JSON object, so fromJson throws and control moves
                // to the catch block.
                columnBean = new Gson().fromJson(param, ColumnBean.class);
            }
        } catch (Exception e) {
            // param is not column JSON, so it is a topic id
            mCateid = param;
            isTheme = true;
            e.getLocalizedMessage();
        }

        // A theme takes precedence over a column. It logs an "enter_topic" event with the topic
        // name and sets a title such as "#Travel#".
        if (paikeTheme != null) {
            mCateid = paikeTheme.getId();
            String catename = paikeTheme.getCatename();
            PointBean bean = new PointBean();
            bean.setTopic(catename);
            PointUtil.onEvent("enter_topic", bean);
            title = "#" + catename + "#";
        } else if (columnBean != null) {
            title = columnBean.getOpen_name();
        }
        showOrHideView();
    }

    private int spanCount = 2;

    /**
     * With no title, topic mode leaves the title blank so the category-info observer can fill it
     * later; other modes show a default caption.
     */
    private void showOrHideView() {
        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        } else {
            if (!isTheme) {
                textTitle.setText("随手拍");
            }
        }
        // In topic mode the right button opens the more/share action; otherwise it opens search.
        if (paikeTheme != null || isTheme) {
            imageRight.setVisibility(View.VISIBLE);
            imageRight.setImageResource(R.drawable.news_detali_more);
            imageRight.setContentDescription("更多");
        } else {
            imageRight.setVisibility(View.VISIBLE);
            imageRight.setImageResource(com.belbevik.core.R.drawable.server_search_bt);
            imageRight.setContentDescription("搜索");
        }
        // My-posts mode overrides whatever title was set above.
        if (isMine) {
            textTitle.setText("我的拍客");
            imageIwill.setVisibility(View.GONE);
            imageRight.setVisibility(View.GONE);
        } else {
            SDTypeFaces.setTitleTypeface(textTitle);
        }

        if (!isMine && paikeTheme == null && !isTheme) {
            paikeAdapter.addHeaderView(recyclerHeard);
        }
    }

    @Override
    protected void initViewModel() {
        // Scoped to the activity, so other fragments in the same activity share this view model's
        // data.
        viewModel = getAtyScopeVm(PaikeViewModel.class);
        viewModel.mCommentData.observe(this, new Observer<List<PaiKeBean>>() {
            @Override
            public void onChanged(List<PaiKeBean> list) {
                loadService.showSuccess();
                commonEmptyView.setVisibility(View.GONE);
                // An empty result on page 1 shows the empty notice. On a later page it returns and
                // the loaded items stay unchanged.
                if (list == null || list.size() <= 0) {
                    if (page == 1) {
                        commonEmptyView.setEmptyNotice("暂无相关内容");
                        commonEmptyView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Page 1 replaces the adapter's list and later pages append to it.
                if (page == 1) {
                    paikeAdapter.setNewInstance(list);
                } else {
                    paikeAdapter.addData(list);
                }
            }
        });


        viewModel.mCommentDataTheme.observe(this, new Observer<List<PaikeTheme>>() {
            @Override
            public void onChanged(List<PaikeTheme> list) {
                // Appends a placeholder entry that has a name but no id; the header click handler
                // uses the missing id to open the full theme list.
                PaikeTheme paikeTheme = new PaikeTheme();
                paikeTheme.setCatename("更多");
                list.add(paikeTheme);
                headAdapter.setNewInstance(list);
            }
        });

        viewModel.paikeShareBeanLiveData.observe(this, new Observer<PaikeShareBean>() {

            @Override
            public void onChanged(PaikeShareBean paikeShareBean) {
                // A null value keeps the share data received before.
                if (paikeShareBean != null) {
                    mShareBean = paikeShareBean;
                }
            }
        });
        viewModel.paikeCateinfoLiveData.observe(this, new Observer<PaikeCateInfo>() {
            @Override
            public void onChanged(PaikeCateInfo paikeCateInfo) {
                // Only info that has an id is kept. The title is filled only if it is still empty,
                // so a column or theme title set earlier wins.
                if (paikeCateInfo != null && !TextUtils.isEmpty(paikeCateInfo.getId())) {
                    mCateInfo = paikeCateInfo;
                    if (TextUtils.isEmpty(textTitle.getText().toString())) {
                        textTitle.setText("#" + mCateInfo.getCatename() + "#");
                    }

                }
            }
        });
        initData();
    }

    /**
     * The general feed also requests the topics for the header strip; topic mode requests only its
     * posts.
     */
    private void initData() {
        page = 1;
        if (isMine) {
            viewModel.requestMyPaikes(page + "");
        } else {
            if (!isTheme) {
                viewModel.requestPaikes(page + "", "", mCateid);
                viewModel.requestPaikesTheme();
            } else {
                viewModel.requestPaikes(page + "", "", mCateid);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume so the post button sees a login made on another screen.
        userEntity = BaseApp.getInstance().getUserEntity();
        // The floating window is shown for the general feed, or for the current topic using
        // mCateid or the theme's id.
        if (paikeTheme == null && !isTheme) {
            FloatWindowView.newInstance(getActivity()).showCus("snapshot");
        } else {
            if (isTheme) {
                FloatWindowView.newInstance(getActivity()).showCus("snapshottopic", mCateid);
            } else {
                FloatWindowView.newInstance(getActivity()).showCus("snapshottopic", paikeTheme.getId());
            }


        }
        // Runs on every resume so that posts removed on other screens disappear here.
        refreshData();
    }

    // Removes items whose ids were stored under "snapshot" (e.g. deleted elsewhere)
    private void refreshData() {
        // Stored as a JSON array of id strings. The key is removed right after reading, so each
        // stored set is applied once.
        String string = MMKV.defaultMMKV().decodeString("snapshot", "");
        if (ObjectUtils.isNotEmpty(string)) {
            Log.e("qwhh", "ids:" + string);
            MMKV.defaultMMKV().remove("snapshot");
            List<String> list = GsonUtils.fromJson(string, new TypeToken<List<String>>() {
            }.getType());
            List<PaiKeBean> data = paikeAdapter.getData();
            synchronized (data) {
                // Iterator.remove deletes while iterating without a
                // ConcurrentModificationException. A post matching any listed id is dropped.
                final Iterator<PaiKeBean> it = data.iterator();
                while (it.hasNext()) {
                    final PaiKeBean next = it.next();
                    for (String id : list) {
                        if (next.getId().equals(id)) {
                            it.remove();
                        }
                    }

                }
            }
            // A full refresh, because removals can happen at any positions.
            paikeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closed on every pause; onResume shows it again.
        FloatWindowView.newInstance(getActivity()).close();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_left) {
            getActivity().finish();
        } else if (id == R.id.img_right) {
            if (paikeTheme != null || isTheme) {
                // Until share data has arrived, tapping the button does nothing.
                if (mShareBean == null) {
                    return;
                }
                ShareDialog dialog = new ShareDialog();
                dialog.show(getActivity().getSupportFragmentManager(), "share");
                ShareParam shareParam = new ShareParam();
                shareParam.setTitle(mShareBean.getTitle());
                shareParam.setImage(mShareBean.getImage());
                shareParam.setUrl(mShareBean.getUrl());
                shareParam.setArticleId(mCateid);
                shareParam.setType("snapshot");
                dialog.setShareParam(shareParam);
                // The report parameters reuse the share title with type "snapshot" and the current
                // category id.
                dialog.setReportParam(mShareBean.getTitle(), "snapshot", mCateid);
                dialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void onItemClick(ShareEntity info) {
                        // Choosing the item whose id is 12 opens a text input dialog and dismisses
                        // the share dialog.
                        if (info.getId() == 12) {
                            InputTextFragment inputTextFragment = new InputTextFragment();
                            inputTextFragment.show(getActivity().getSupportFragmentManager(), "input");
                            inputTextFragment.setTitle("举报");
                            inputTextFragment.setContentHint("请说明举报原因");
                            dialog.dismiss();
                        }

                    }
                });

            } else {
                // Opens search with param "blog" and an empty hot word.
                ARouter.getInstance()
                        .build("/search/SearchAty")
                        .withString("param", "blog")
                        .withString("hotword", "")
                        .navigation(getActivity());
            }
        } else if (id == R.id.paike_iwill) {
            // A logged-out user goes to login, tagged with PAIKE_FROM.
            if (userEntity != null) {
                String s = "";
                if (paikeTheme != null) {
                    // Builds "id,name", for example "7,Travel". It stays empty when there is
                    // neither a theme nor category info.
                    s = paikeTheme.getId() + "," + paikeTheme.getCatename();
                } else {
                    if (mCateInfo != null) {
                        s = mCateInfo.getId() + "," + mCateInfo.getCatename();
                    }
                }
                AtyIntent.to("snapshot_submit", s);
            } else {
                PointUtil.toLogin(PointConstant.PAIKE_FROM);
            }
        }
    }
}
