/*
 * Binds the "today hot news" widget, showing the category name and a ranked vertical list of
 * NewsBean rows built from the widget item. Each row gets a rank number and a rank color, plus a
 * play button wired to the app-wide RadioViewModel. The shared field currentPlayItem is filled by
 * a playing-item observer and read by both the per-row radio-state observer and the play-button
 * handler to decide whether a row is the one playing. A tap on a row title opens its target
 * through AtyIntent. A tap on the play button either starts a new broadcast or toggles pause and
 * resume on the current one.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.view.UserCateDialog;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.core.vm.ToadyRecommendViewModel;

import java.util.ArrayList;

/**
 * 今日热点大号
 */
public class WidgetTodayHotNewsProvider extends BaseWidgetProvider<CommonNewsBean> {

    /**
     * Last BroadcastListEntity emitted by playingItemLiveData; it stays null until the first
     * emission. It is shared by every row this provider binds, so all rows compare their id
     * against the same value.
     */
    private BroadcastListEntity currentPlayItem;

    /**
     * Keeps currentPlayItem in step with playingItemLiveData. Registered once, on the first bind.
     */
    private Observer<BroadcastListEntity> playingItemObserver;


    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_today_hot_news;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {
        holder.setText(R.id.tv_catename, item.getCatename());
        // The cast requires getItems to return an ArrayList; any other List implementation would
        // throw ClassCastException here.
        ArrayList<NewsBean> newsBeans = (ArrayList<NewsBean>) item.getItems(NewsBean.class);
        RecyclerView recyclerView = holder.getView(R.id.news_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        NewsAdapter newsAdapter = new NewsAdapter();
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setNewInstance(newsBeans);
        newsAdapter.setEmptyView(R.layout.core_layout_hot_recommend_empty);
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewsBean bean = (NewsBean) adapter.getItem(position);
                AtyIntent.jumpTo(bean);
            }
        });
        // itemDecoration is one field instance shared across binds. Removing it before adding
        // keeps a reused RecyclerView from stacking the same offsets again on every bind.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        recyclerView.addItemDecoration(itemDecoration);
        // Keyed by the widget id so each widget gets its own instance in the context's store.
        // getContext() must be a ViewModelStoreOwner or the cast throws.
        ToadyRecommendViewModel viewModel = new ViewModelProvider(((ViewModelStoreOwner) getContext())).get("" + item.getWidgetid(), ToadyRecommendViewModel.class);
        View cl_set_like_cate = holder.getView(R.id.cl_set_like_cate);
        cl_set_like_cate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCateDialog dialog = new UserCateDialog(getContext(), "" + item.getWidgetid());
                // When the dialog saves, the list it returns replaces the adapter's data directly.
                dialog.setOnSaveItemListener(newsAdapter::setNewInstance);

                dialog.show();
            }
        });
    }

    @Override
    public int getItemViewType() {
        // Fixed view type under which this provider is registered.
        return 75;
    }


    /**
     * 今日热点-大号
     * bean NewsBean
     */
    class NewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
        public NewsAdapter() {
            super(R.layout.item_hot_news);
        }

        /**
         * The rank is found with getItemPosition(bean). Positions 0, 1 and 2 each get their own
         * color, and every later row shares one default color.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, NewsBean bean) {
            //设置每一个序号的颜色
            switch (getItemPosition(bean)) {
                case 0:
                    helper.setTextColor(R.id.tv_order, Color.parseColor("#FFD30E25"));
                    break;
                case 1:
                    helper.setTextColor(R.id.tv_order, Color.parseColor("#FFFF510C"));
                    break;
                case 2:
                    helper.setTextColor(R.id.tv_order, Color.parseColor("#FFFFBA00"));
                    break;
                default:
                    helper.setTextColor(R.id.tv_order, Color.parseColor("#FF333333"));
                    break;
            }
            // Zero-pads ranks below ten. For example, position 0 shows "01", position 8 shows "09"
            // and position 9 shows "10".
            helper.setText(R.id.tv_order, (getItemPosition(bean) + 1) < 10 ? ("0" + (getItemPosition(bean) + 1)) : ((getItemPosition(bean) + 1) + ""));
            helper.setText(R.id.tv_title, bean.getTitle());
            RadioViewModel radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
            // Resolves the "/play/audio" route and casts the result; the route must yield a
            // PlayAudioProvider.
            PlayAudioProvider audioProvider = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();

            // Observers are tied to the hosting context's lifecycle. The playing-item observer is
            // registered once; the state observer below is registered again on each bind.
            if (playingItemObserver == null) {
                playingItemObserver = new Observer<BroadcastListEntity>() {
                    @Override
                    public void onChanged(BroadcastListEntity itemBean) {
                        currentPlayItem = itemBean;
                    }
                };
                radioViewModel.playingItemLiveData.observe((LifecycleOwner) getContext(), playingItemObserver);
            }
            // Repaints only once currentPlayItem is known; while it is null the row keeps whatever
            // state it last had. A row matching the playing id shows the play icon and highlighted
            // title only while the state equals START; every other case falls back to the default
            // icon and color.
            radioViewModel.radioLiveData.observe((LifecycleOwner) getContext(), s -> {
                if (currentPlayItem != null) {
                    if (bean.getId().equals(currentPlayItem.getId())) {
                        if (RadioState.START.getState().equals(radioViewModel.radioLiveData.getValue())) {//播放状态
                            helper.setImageResource(R.id.iv_play_radio, R.drawable.ic_hot_radio_play);
                            helper.setTextColor(R.id.tv_title, Color.parseColor("#FFD30E25"));
                        } else {
                            helper.setImageResource(R.id.iv_play_radio, R.drawable.ic_hot_radio_default);
                            helper.setTextColor(R.id.tv_title, Color.parseColor("#FF333333"));
                        }
                    } else {
                        helper.setImageResource(R.id.iv_play_radio, R.drawable.ic_hot_radio_default);
                        helper.setTextColor(R.id.tv_title, Color.parseColor("#FF333333"));
                    }
                }
            });
            // The play button is hidden when the bean has no speech URL.
            helper.setVisible(R.id.iv_play_radio, !TextUtils.isEmpty(bean.getSpeech()));
            helper.getView(R.id.iv_play_radio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing has played yet, so an entity is built from the row, the audio
                    // provider is started, and the entity is posted for playback.
                    if (currentPlayItem == null) {
                        BroadcastListEntity entity = new BroadcastListEntity();
                        entity.setFileurl(bean.getSpeech());
                        entity.setId(bean.getId());
                        entity.setTitle(bean.getTitle());
                        entity.setThumbnail(bean.getThumbnail());
                        audioProvider.start();
                        radioViewModel.clickBroadcastListLiveData.postValue(entity);
                    } else {
                        if (currentPlayItem.getId().equals(bean.getId())) {
                            // Same row tapped while playing: post PAUSE_CONTINUE and show the idle
                            // look at once, without waiting for the observer. postValue delivers
                            // later on the main thread.
                            if (RadioState.START.getState().equals(radioViewModel.radioLiveData.getValue())) {//播放状态
                                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                                helper.setImageResource(R.id.iv_play_radio, R.drawable.ic_hot_radio_default);
                                helper.setTextColor(R.id.tv_title, Color.parseColor("#FF333333"));
                            } else {
                                // An empty state means playback never began, so START is posted;
                                // otherwise PAUSE_CONTINUE is posted, and it serves as the resume
                                // toggle too.
                                if (TextUtils.isEmpty(radioViewModel.radioLiveData.getValue())) {
                                    radioViewModel.radioLiveData.postValue(RadioState.START.getState());
                                } else {
                                    radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                                }
                                helper.setImageResource(R.id.iv_play_radio, R.drawable.ic_hot_radio_play);
                                helper.setTextColor(R.id.tv_title, Color.parseColor("#FFD30E25"));
                            }

                        } else {
                            // A different row was tapped, so only a new entity is posted;
                            // audioProvider.start() is not called on this path.
                            BroadcastListEntity entity = new BroadcastListEntity();
                            entity.setFileurl(bean.getSpeech());
                            entity.setId(bean.getId());
                            entity.setTitle(bean.getTitle());
                            entity.setThumbnail(bean.getThumbnail());
                            radioViewModel.clickBroadcastListLiveData.postValue(entity);
                        }
                    }
                }
            });

        }
    }

    /**
     * With more than one item, rows after the first get a 23dp top gap and the last row also gets
     * a 22dp bottom gap. For 3 items: position 0 gets none, position 1 gets top 23, and position 2
     * gets top 23 and bottom 22. With one item, no items or no adapter, each row gets only a 22dp
     * bottom gap.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() != null && parent.getAdapter().getItemCount() > 1) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    if (parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1)) {
                        outRect.set(0, SizeUtils.dp2px(23), 0, SizeUtils.dp2px(22));
                    } else {
                        outRect.set(0, SizeUtils.dp2px(23), 0, 0);
                    }

                }
            } else {
                outRect.set(0, 0, 0, SizeUtils.dp2px(22));
            }
        }
    };
}
