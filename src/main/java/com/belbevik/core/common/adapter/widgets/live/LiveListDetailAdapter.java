/*
 * Binds a multi-type list of live broadcast entries: type 0 is a single card with poster, title,
 * status and counts, and type 1 is a titled horizontal strip of smaller cards. A bound type-0 card
 * that isn't in state 4 keeps itself current by polling. While its view is attached, a runnable
 * stored on the item asks the app-wide WidgetLiveListModel for that id after 60 seconds, and an
 * observer on the model's live data either redraws the card or schedules the next poll. Listeners
 * and observers are kept in view tags so a recycled view can drop its previous binding before a
 * new one is made. Type-1 rows hook a scroll listener on the parent list to slide the strip
 * sideways.
 */
package com.belbevik.core.common.adapter.widgets.live;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.TextLookMore;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.TimeUT;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.belbevik.core.vm.LiveSubscribeViewModel;
import com.tencent.mmkv.MMKV;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LiveListDetailAdapter extends BaseMultiItemQuickAdapter<LiveListDetailBean, BaseViewHolder> {


    /**
     * Month-day pattern handed to TimeUT when formatting an item's showtime.
     */
    private final DateFormat mFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

    /**
     * Picks the poster aspect ratio in setItem. It is read once from the MMKV key live_posterSize,
     * where 1, also the default when the key is missing, selects the shorter 750:308 ratio.
     */
    private boolean isDefaultSize = true;
    private WidgetLiveListModel widgetLiveListModel;

    /**
     * Starts with no data; view type 0 maps to the single-card layout and type 1 to the
     * horizontal-strip layout.
     */
    public LiveListDetailAdapter() {
        super(null);
        addItemType(0, R.layout.live_adapter_list_detail_common);
        addItemType(1, R.layout.live_adapter_list_detail_vertical);
        MMKV kv = MMKV.defaultMMKV();
        if (kv != null) {
            isDefaultSize = kv.decodeInt("live_posterSize", 1) == 1;
        }


        // Both view models come from app scope, so every card observer in every adapter instance
        // listens to the same live data.
        widgetLiveListModel = BaseVMProvider.getAppVM(WidgetLiveListModel.class);
        subscribeViewModel = BaseVMProvider.getAppVM(LiveSubscribeViewModel.class);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveListDetailBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                setItem(holder, item);
                String title;

                // This chosen title only labels the log lines below; setItem picks the displayed
                // text again by itself.
                if (TextUtils.isEmpty(item.getShort_title())) {
                    title = item.getTitle();
                } else {
                    title = item.getShort_title();
                }
                Log.e("qwh", "convert" + title);
                // Runs before a new listener and observer are added. Otherwise a recycled view
                // would keep the previous item's observer, which would keep polling and redrawing
                // for an item no longer shown there.
                clearLiveBinding(holder.getView(R.id.live_list_adapter));
                // State 4 cards get no polling; after the old binding is cleared they keep only
                // the static content drawn by setItem.
                if (item.getLivestate() == 4) {
                    return;
                }

                View view = holder.getView(R.id.live_list_adapter);
                // One-element array so the attach listener and the observer lambda can share a
                // mutable attached flag; it starts as true.
                boolean[] attachState = {true};
                String finalTitle = title;
                // Attaching schedules a poll and detaching cancels it, so a card that leaves the
                // screen stops requesting updates.
                View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        attachState[0] = true;
                        Log.i("qwh", "attachState: true" + finalTitle);
                        startToopTask(item, widgetLiveListModel);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        attachState[0] = false;
                        Log.i("qwh", "attachState: false" + finalTitle);
                        stopToopTask(item);
                    }
                };
                // Stored under the card's own id so clearLiveBinding can find and remove it on the
                // next bind of this view.
                view.setTag(R.id.live_list_adapter, attachListener);
                view.addOnAttachStateChangeListener(attachListener);


                // Every bound card's observer receives every result from the shared live data.
                // Only a result whose id matches this item is acted on; results for other ids are
                // ignored without rescheduling. A differing non-empty title, a different state or
                // a differing non-empty poster causes a redraw, and otherwise the next poll is
                // scheduled.
                Observer<WidgetLiveBean> liveObserver = liveBean -> {
                    Log.i("qwh", "挂件是否显示: " + attachState[0]);
                    // A result that arrives while the card is detached cancels its pending poll
                    // instead of redrawing.
                    if (!attachState[0]) {
                        stopToopTask(item);
                        return;
                    }
                    if (liveBean != null && item.getId().equals(liveBean.getId())) {
                        // Compared with short_title because upData stores each received title
                        // there, so a repeat of the same title counts as unchanged.
                        if (ObjectUtils.isNotEmpty(liveBean.getTitle()) && !liveBean.getTitle().equals(item.getShort_title())) {
                            upData(holder, item, liveBean);
                        } else if (liveBean.getLivestate() != item.getLivestate()) {
                            upData(holder, item, liveBean);
                        } else if (ObjectUtils.isNotEmpty(liveBean.getPoster()) && !liveBean.getPoster().equals(item.getPoster())) {
                            upData(holder, item, liveBean);
                        } else {
                            Log.i("qwh", "数据相同不必更新");
                            startToopTask(item, widgetLiveListModel);
                        }
                    }
                };
                view.setTag(R.id.live_list_adapter_img, liveObserver);
                // Observed with the hosting activity as lifecycle owner, so any observer not
                // removed by clearLiveBinding is dropped when that activity is destroyed.
                widgetLiveListModel.liveBeanListUnPeekLiveData.observe((LifecycleOwner) AppUtils.scanForActivity(getContext()), liveObserver);

                break;
            case 1:
                RecyclerViewAtViewPager2 mLiveVerticalList = holder.getView(R.id.live_list_vertical_list);
                // The parent list may still hold the listener added on this view's previous bind;
                // removing it first keeps one listener per strip view.
                Object oldScrollListener = mLiveVerticalList.getTag(R.id.live_list_vertical_list);
                if (oldScrollListener instanceof RecyclerView.OnScrollListener) {
                    getRecyclerView().removeOnScrollListener((RecyclerView.OnScrollListener) oldScrollListener);
                }
                // Adds up the parent's vertical scroll only while its scroll state is not 0
                // (idle). Between a third of the screen height and the screen height plus the
                // parent's height, the strip scrolls sideways by a third of each dy. On a 1920 px
                // screen the effect starts after 640 px, and a dy of 30 moves the strip 10 px.
                RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                    private int totalHeight = 0;

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        int scrollState = recyclerView.getScrollState();
                        if (scrollState != 0) {
                            totalHeight += dy;
                            if (totalHeight >= ScreenUtils.getScreenHeight() / 3 && totalHeight <= ScreenUtils.getScreenHeight() + recyclerView.getMeasuredHeight() && mLiveVerticalList.isAttachedToWindow()) {
                                mLiveVerticalList.scrollBy(dy / 3, 0);
                            }
                        }
                    }
                };
                mLiveVerticalList.setTag(R.id.live_list_vertical_list, scrollListener);
                getRecyclerView().addOnScrollListener(scrollListener);
                // The header title and its more button show only when the item has a category name
                // and its show flag is set.
                if (TextUtils.isEmpty(item.getCatename()) || !item.isShow()) {
                    holder.setGone(R.id.live_list_vertical_title, true);
                    holder.setGone(R.id.live_list_vertical_more, true);
                } else {
                    holder.setGone(R.id.live_list_vertical_title, false);
                    holder.setGone(R.id.live_list_vertical_more, false);
                    TextView titleView = holder.getView(R.id.live_list_vertical_title);
                    titleView.setText(item.getCatename());
                    SDTypeFaces.setTitleTypeface(titleView);
                    holder.getView(R.id.live_list_vertical_more).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            //查看更多
                            AtyIntent.jumpTo(item);
                        }
                    });
                }
                // A new inner adapter is created on every bind; a card whose id is empty ignores
                // clicks.
                LiveVerticalListAdapter mLiveVerticalListAdapter = new LiveVerticalListAdapter(R.layout.live_adapter_list_detail_vertical_item);
                mLiveVerticalListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int p) {
                        LiveListDetailBean liveListDetailBean = (LiveListDetailBean) adapter.getItem(p);
                        if (!TextUtils.isEmpty(liveListDetailBean.getId())) {
                            AtyIntent.jumpTo(liveListDetailBean);
                        }
                    }
                });
                mLiveVerticalList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                mLiveVerticalList.setAdapter(mLiveVerticalListAdapter);
                mLiveVerticalListAdapter.setList(item.getItems());
                // With the header hidden, a TextLookMore footer built from the item's opentype and
                // param is placed at the index equal to the item count, which puts it after the
                // last card of the strip.
                if (!item.isShow() || TextUtils.isEmpty(item.getCatename())) {
                    if (item.getItems() != null && item.getItems().size() >= 0) {
                        mLiveVerticalListAdapter.addFooterView(new TextLookMore(getContext(), item.getOpentype(), item.getParam()), item.getItems().size(), LinearLayout.HORIZONTAL);
                    }
                }
                break;

            default:
        }
    }


    /**
     * Copies the polled title into both short_title and title, along with poster, state and type,
     * then redraws. Reaching state 4 cancels the pending poll; any other state schedules the next
     * one, which keeps the poll loop going.
     */
    private void upData(BaseViewHolder holder, LiveListDetailBean item, WidgetLiveBean liveBean) {
        item.setShort_title(liveBean.getTitle());
        item.setPoster(liveBean.getPoster());
        item.setLivestate(liveBean.getLivestate());
        item.setLivetype(liveBean.getLivetype());
        item.setTitle(liveBean.getTitle());
        setItem(holder, item);
        if (item.getLivestate() == 4) {
            stopToopTask(item);
        } else startToopTask(item, widgetLiveListModel);
    }


    /**
     * Fills one type-0 card from the item. It runs on bind and again from upData, so every view it
     * touches is reset from the item's current fields.
     */
    private void setItem(BaseViewHolder holder, LiveListDetailBean item) {
        TextView info = holder.getView(R.id.live_list_adapter_play_title);
        info.setText(TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
        SDTypeFaces.setTitleTypeface(info);
        TextView status = holder.getView(R.id.live_list_adapter_status);
        TextView viewNum = holder.getView(R.id.live_list_adapter_play_count);
        TextView viewData = holder.getView(R.id.live_list_adapter_play_data);

        // Models listed in CoreStringType.deviceModel get twice the normal text sizes, for example
        // 32 instead of 16 for the title.
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            info.setTextSize(32);
            status.setTextSize(24);
            viewNum.setTextSize(22);
            viewData.setTextSize(22);
        } else {
            info.setTextSize(16);
            status.setTextSize(12);
            viewNum.setTextSize(11);
            viewData.setTextSize(11);
        }


        ImageView mLiveListAdapterType = holder.getView(R.id.live_list_adapter_type);

        ConstraintLayout constraintLayout = holder.getView(R.id.live_list_adapter);
        // The poster ratio is applied through a cloned ConstraintSet on every bind, taken from
        // isDefaultSize.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        if (isDefaultSize) {
            set.setDimensionRatio(R.id.live_list_adapter_img, "750:308");
        } else {
            set.setDimensionRatio(R.id.live_list_adapter_img, "750:422");
        }
        set.applyTo(constraintLayout);

        // A show_pv of 0 hides the play count; any other value shows it.
        if (item.getShow_pv() == 0) {
            holder.setGone(R.id.live_list_adapter_play_count, true);
        } else {
            holder.setGone(R.id.live_list_adapter_play_count, false);
        }
        // Group entries get a fixed label, the primary color, the collection's count, no type icon
        // and a hidden date. Other entries show a VR or 4K icon for livetype 2 or 4, the formatted
        // pv count and the state label.
        if (item.getIs_group() == 1) {
            status.setText("专题");
            mLiveListAdapterType.setImageBitmap(null);
            holder.setText(R.id.live_list_adapter_play_count, item.getCollection().getCount() + "场直播");
            status.setBackgroundColor(getContext().getResources().getColor(R.color.primary));
            holder.setVisible(R.id.live_list_adapter_play_data, false);
        } else {

            String type = item.getLivetype();
            if ("2".equals(type)) {
                mLiveListAdapterType.setImageResource(R.drawable.live_vr_logo);
                mLiveListAdapterType.setContentDescription("VR");
            } else if ("4".equals(type)) {
                mLiveListAdapterType.setImageResource(R.drawable.live_sq_logo);
                mLiveListAdapterType.setContentDescription("4K");
            } else {
                mLiveListAdapterType.setImageBitmap(null);
            }
            holder.setText(R.id.live_list_adapter_play_count, NumberUtil.formatNum(item.getPv()));
            initLiveStatus(status, item.getLivestate());
            holder.setVisible(R.id.live_list_adapter_play_data, true);
            // showtime is in seconds and is turned into milliseconds, so 90 becomes 90000L; when
            // it is zero or less the date text is not set here.
            if (item.getShowtime() > 0) {
                String friendlyTimeSpanByNow = TimeUT.getFriendlyTimeSpanByNow(mFormat, item.getShowtime() * 1000L);
                holder.setText(R.id.live_list_adapter_play_data, friendlyTimeSpanByNow);
            }
        }
        Glide.with(getContext()).load(item.getPoster()).centerCrop().into((ImageView) (holder.getView(R.id.live_list_adapter_img)));
    }

    /**
     * Undoes what convert stored in this view's tags: it removes the attach listener from the view
     * and the observer from the shared live data, then clears both tags.
     */
    private void clearLiveBinding(View view) {
        Object listener = view.getTag(R.id.live_list_adapter);
        if (listener instanceof View.OnAttachStateChangeListener) {
            view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) listener);
        }
        Object observer = view.getTag(R.id.live_list_adapter_img);
        if (observer instanceof Observer) {
            widgetLiveListModel.liveBeanListUnPeekLiveData.removeObserver((Observer) observer);
        }
        view.setTag(R.id.live_list_adapter, null);
        view.setTag(R.id.live_list_adapter_img, null);
    }

    private LiveSubscribeViewModel subscribeViewModel;


    /**
     * Sets loopTime to 60 and cancels the item's earlier runnable before posting a new one, so
     * repeated starts replace the poll rather than add another. The delay is 60 * 1000 = 60000 ms
     * on the main thread, and the requestliveBean answer comes back through the observer set up in
     * convert.
     */
    private void startToopTask(LiveListDetailBean item, WidgetLiveListModel model) {
        Log.i("qwh", "attachState: startToopTask" + item.getId());

        item.setLoopTime(60);
        stopToopTask(item);
        Runnable runnable = () -> model.requestliveBean(item.getId());
        item.setRunnable(runnable);
        ThreadUtils.runOnUiThreadDelayed(runnable, item.getLoopTime() * 1000);
    }

    /**
     * Cancels through ThreadUtils' main handler, where the delayed post from startToopTask is
     * queued. A null runnable means no poll was ever scheduled for this item.
     */
    private void stopToopTask(LiveListDetailBean item) {
        if (item.getRunnable() != null) {
            Log.e("qwhh", "stopToopTask" + item.getRunnable());
            ThreadUtils.getMainHandler().removeCallbacks(item.getRunnable());
        }
    }

    /**
     * States 1 to 4 each get their own label and background color; any other value only makes the
     * background transparent and leaves the existing text.
     */
    private void initLiveStatus(TextView mStatus, int liveStatus) {
        switch (liveStatus) {
            case 1:
                mStatus.setText("预告");
                mStatus.setBackgroundColor(getContext().getResources().getColor(R.color.live_not_start_des));
                break;
            case 2:
                mStatus.setText("直播中");
                mStatus.setBackgroundColor(getContext().getResources().getColor(R.color.live_ing_des));
                break;
            case 3:
                mStatus.setText("结束");
                mStatus.setBackgroundColor(getContext().getResources().getColor(R.color.live_end_des));
                break;
            case 4:
                mStatus.setText("回放");
                mStatus.setBackgroundColor(getContext().getResources().getColor(R.color.live_review_des));
                break;
            default:
                mStatus.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Cards for the horizontal strip. Each is fixed to 3/10 of the screen width, read once in the
     * constructor, so a 1080 px screen gives 324 px cards and a little over three fit across.
     */
    private class LiveVerticalListAdapter extends BaseQuickAdapter<LiveListDetailBean, BaseViewHolder> {
        private final int mScreenWidth;

        public LiveVerticalListAdapter(int layoutResId) {
            super(layoutResId);
            mScreenWidth = ScreenUtils.getScreenWidth();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, LiveListDetailBean bean) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = mScreenWidth * 3 / 10;
            holder.itemView.setLayoutParams(layoutParams);
            TextView mLiveListAdapterStatus = holder.getView(R.id.live_list_adapter_status);
            int liveStatus = bean.getLivestate();
            initLiveStatus(mLiveListAdapterStatus, liveStatus);
            holder.setText(R.id.live_list_vertical_item_title, TextUtils.isEmpty(bean.getShort_title()) ? bean.getTitle() : bean.getShort_title());
            if (bean.getShow_pv() == 0) {
                holder.setGone(R.id.live_list_vertical_item_play_count, true);
            } else {
                holder.setGone(R.id.live_list_vertical_item_play_count, false);
            }
            holder.setText(R.id.live_list_vertical_item_play_count, NumberUtil.formatNum(bean.getPv()));
            // The poster is center-cropped first and then given 5 px rounded corners.
            Glide.with(getContext()).load(bean.getPoster()).transform(new CenterCrop(), new RoundedCorners(5)).into((ImageView) (holder.getView(R.id.live_list_vertical_item_img)));
        }
    }
}
