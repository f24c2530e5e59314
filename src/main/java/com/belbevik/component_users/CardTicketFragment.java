/*
 * Shows the user's coupons in a paged, pull-to-refresh list, filtered by a usage state and a
 * coupon type. Tabs for the state appear only for the "ticket" tag. initView wires the views and
 * click handling, and initViewModel subscribes to UsersViewModel and makes the first request.
 * Every load calls getTicket with the shared page, pageSize, state and couponType fields. The
 * ticketLiveData observer reads the current page to decide whether a result replaces the list,
 * appends to it or ends it, so page must already hold the requested page when the result arrives.
 */
package com.belbevik.component_users;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.belbevik.component_users.adapter.NewCardTicketAdapter;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.ui.MyTicketAty;
import com.belbevik.component_users.ui.TicketDetailAty;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.NoLineTriangularPagerIndicator;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CardTicketFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.fragment_card_ticket_indicator)
    MagicIndicator indicator;

    /**
     * page starts at 1. onLoadMore moves it forward; refresh, a tab click and a successful delete
     * set it back to 1; a failed later page steps it back by one. pageSize stays 10 for every
     * request.
     */
    private int page = 1, pageSize = 10;
    /**
     * The usage filter sent with each request is 1, 2 or 3 for the first, second or third tab.
     * initView resets it to 1.
     */
    private int state;
    /**
     * Set in initView: 1 for the "ticket" tag, and 2 for any other tag, including the null left by
     * the no-argument constructor.
     */
    private int couponType = 1; // 1代金券
    /**
     * These tab titles drive the navigator: getCount returns their size and getTitleView reads
     * each one by index.
     */
    private List<String> stateNames = new ArrayList<>();
    private NewCardTicketAdapter cardTicketAdapter;
    private UsersViewModel usersViewModel;
    private LoadService loadService;
    /**
     * This chooses the mode in initView and is compared with "ticket" by equals, so a null value
     * is allowed here and takes the couponType 2 branch.
     */
    private String TAG;

    public CardTicketFragment() {}

    public CardTicketFragment(String TAG) {
        this.TAG = TAG;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_card_ticket;
    }

    @Override
    protected void initView() {
        // Each time the view is built, the filter restarts at the first tab's state so it matches
        // the tab the navigator selects first.
        state = 1;
        if ("ticket".equals(TAG)) {// 代金券
            couponType = 1;
            // Only the "ticket" mode builds the state tabs and makes the indicator visible.
            setIndicator();
        } else{
            couponType = 2;
        }
        // The load service is registered over refreshLayout, so its error and empty pages replace
        // the list area. Tapping one re-requests the current page with the current filters.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                usersViewModel.getTicket(page, pageSize, state, couponType);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardTicketAdapter = new NewCardTicketAdapter(R.layout.card_ticket_adapter_item_new);
        recyclerView.setAdapter(cardTicketAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // This adapter-level empty view is separate from the page-1 empty case, which the observer
        // shows through loadService instead.
        cardTicketAdapter.setEmptyView(R.layout.core_layout_common_empty);
        cardTicketAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row's coupon type picks the target: type 1 opens the web detail page and any
                // other type opens MyTicketAty by ticket id. The observer only adds rows whose
                // coupon is non-null, so getCoupon here has a value.
                CardTicketEntity item = (CardTicketEntity) adapter.getItem(position);
                CardTicketEntity.CouponBean coupon = item.getCoupon();
                if (1 == coupon.getCoupontype()) {
                    // The web address is API_CARD_DETAIL followed directly by the JSON text, for
                    // example {"couponId":<coupon id>,"type":"detail"}, with no encoding step.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("couponId", coupon.getId());
                    jsonObject.addProperty("type", "detail");
                    AtyIntent.to("web",ApiConstance.API_CARD_DETAIL+ GsonUtils.toJson(jsonObject));
                } else {
                    Intent intent = new Intent(getActivity(), MyTicketAty.class);
                    // The ticket's own id is sent as a String extra, not the coupon's id used in
                    // the web branch.
                    intent.putExtra("ticketId", "" + item.getId());
                    startActivity(intent);
                }
            }
        });
        // Only these two child views report clicks to the child listener below; other taps go to
        // the item listener.
        cardTicketAdapter.addChildClickViewIds(R.id.card_ticket_item_btn, R.id.card_ticket_item_delete);
        cardTicketAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CardTicketEntity ticketEntity = (CardTicketEntity) adapter.getItem(position);
                if (view.getId() == R.id.card_ticket_item_btn) {
                    // 代金券跳详情，电子卡券跳会员卡界面
                    if (1 == ticketEntity.getCoupon().getCoupontype()) {
                        // 代金券
                        Intent intent = new Intent(getActivity(), TicketDetailAty.class);
                        // The whole entity goes into the extra, so CardTicketEntity must be
                        // Serializable or Parcelable for this putExtra overload to compile.
                        intent.putExtra("item", ticketEntity);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), MyTicketAty.class);
                        intent.putExtra("ticketId", "" + ticketEntity.getId());
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.card_ticket_item_delete) {
                    // Both buttons dismiss the dialog. Confirming sends the ticket id as a String,
                    // and the list is not reloaded here: the deleteCardFlush observer in
                    // initViewModel does that when the view model reports true.
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitle("确认删除吗?");
                    dialog.setMessage("删除后将无法恢复");
                    dialog.setNegtive("取消");
                    dialog.setPositive("删除");
                    dialog.setPositiveColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    dialog.show();
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            usersViewModel.deleteMyTicket(ticketEntity.getId() + "");
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogDismiss() {}
                    });
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        // Both LiveData fields are observed with the fragment as owner, so results are only
        // delivered while the fragment is at least started.
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        usersViewModel.ticketLiveData.observe(this, new Observer<ArrayList<CardTicketEntity>>() {
            @Override
            public void onChanged(ArrayList<CardTicketEntity> cardTicketEntities) {
                // On page 1, null shows the error page, empty shows the empty page, and anything
                // else replaces the list. On later pages, null toasts and steps the page back, empty ends load-more,
                // and anything else appends.
                if (page == 1) {
                    if (cardTicketEntities == null) {
                        loadService.showCallback(ErrorCallback.class);
                    } else {
                        if (cardTicketEntities.isEmpty()) {
                            loadService.showCallback(EmptyCallback.class);
                        } else {
                            loadService.showSuccess();
                            // On page 1, the old rows are cleared before adding so a refresh
                            // replaces them. Rows with a null coupon are skipped, so a page of 10
                            // with two such rows shows 8.
                            cardTicketAdapter.getData().clear();
                            for (CardTicketEntity item : cardTicketEntities) {
                                if(item.getCoupon()!= null){
                                    cardTicketAdapter.addData(item);
                                }
                            }
                        }
                    }
                } else {
                    if (cardTicketEntities == null) {
                        page--;
                        ToastUtils.showShort(R.string.load_failed);
                    } else {
                        if (cardTicketEntities.isEmpty()) {
                            // An empty later page means the previous page was the last. Load-more
                            // stays disabled until getNetMessage calls setNoMoreData(false).
                            loadService.showSuccess();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            loadService.showSuccess();
                            for (CardTicketEntity item : cardTicketEntities) {
                                if(item.getCoupon()!= null){
                                    cardTicketAdapter.addData(item);
                                }
                            }
                        }
                    }
                }
            }
        });
        // This first request is sent after the ticket observer is attached, so its result reaches
        // the handler above.
        usersViewModel.getTicket(page, pageSize,state,couponType);

        // After a delete reports true, the list is loaded again from page 1 with the current filters.
        usersViewModel.deleteCardFlush.observe(this, aBoolean -> {
            if (aBoolean){
                page = 1;
                usersViewModel.getTicket(page, pageSize,state,couponType);
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request so the observer treats the result as a later page
        // and appends it. If page 2 comes back null, the observer steps page back to 1 and the
        // next load-more asks for 2 again.
        page++;
        usersViewModel.getTicket(page, pageSize,state,couponType);
        // The load-more indicator is closed at once, not when the result arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        usersViewModel.getTicket(page, pageSize,state,couponType);
        // The refresh indicator is closed immediately; the list is replaced later when
        // ticketLiveData delivers page 1.
        refreshLayout.finishRefresh();
    }
    /**
     * Runs on a tab click. It resets to page 1, re-enables load-more and empties the list right
     * away, so rows from the previous state are not shown while the new state loads.
     */
    private void getNetMessage() {
        page = 1;
        refreshLayout.setNoMoreData(false);
        cardTicketAdapter.getData().clear();
        cardTicketAdapter.notifyDataSetChanged();
        usersViewModel.getTicket(page, pageSize,state,couponType);
    }
    /**
     * Builds three equal-width tabs from stateNames on a CommonNavigator. Each tab is a custom
     * layout with a line image and a title, and it is restyled on selection.
     */
    private void setIndicator() {
        indicator.setVisibility(View.VISIBLE);
        stateNames.clear();
        stateNames.add("待使用");
        stateNames.add("已使用");
        stateNames.add("已过期");
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return stateNames == null ? 0 : stateNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
                pagerTitleView.setContentView(R.layout.fragment_card_ticket_indicator_item);
                final ImageView imageLine = pagerTitleView.findViewById(R.id.card_ticket_indicator_item_line);
                final TextView textTitle = pagerTitleView.findViewById(R.id.card_ticket_indicator_item_title);
                textTitle.setText(stateNames.get(index));
                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Tabs 0, 1 and 2 map to states 1, 2 and 3; any other index would leave
                        // state unchanged.
                        switch (index){
                            case 0:
                                state = 1;
                                break;
                            case 1:
                                state = 2;
                                break;
                            case 2:
                                state = 3;
                                break;
                        }

                        // The selected tab shows its line and a 17sp title typeface, and
                        // onDeselected reverts to a hidden line and the 16sp content typeface.
                        imageLine.setVisibility(View.VISIBLE);
                        textTitle.setTextSize(17);
                        SDTypeFaces.setTitleTypeface(textTitle);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        imageLine.setVisibility(View.INVISIBLE);
                        textTitle.setTextSize(16);
                        SDTypeFaces.setContentTypeface(textTitle);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters: onPageSelected runs the title listener's onSelected,
                        // which updates state, before getNetMessage sends the request with it. The
                        // scroll call with offset 0 snaps the indicator to the tapped tab.
                        indicator.onPageSelected(index);
                        indicator.onPageScrolled(index, 0, 0);
                        getNetMessage();

                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // This local variable shadows the indicator field inside this method.
                NoLineTriangularPagerIndicator indicator = new NoLineTriangularPagerIndicator(context);
                indicator.setYOffset(-15);//线的上下偏移
                indicator.setLineColor(ContextCompat.getColor(getContext(), com.belbevik.core.R.color.tv_city_item_title_bg));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
    }
}
