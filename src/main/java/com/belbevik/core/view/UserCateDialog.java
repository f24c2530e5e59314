/*
 * Lets the user pick favourite news categories for one widget in a bottom sheet, then saves them
 * and passes the widget's refreshed news back to the caller. It acts as its own LifecycleOwner and
 * holds a private ViewModelStore, so its ToadyRecommendViewModel observers follow the dialog
 * rather than the host. Channels come from the local database with every like flag cleared; the
 * server's liked categories are then marked and collected in channelSet, and taps toggle
 * membership. Saving sends the joined ids, a successful save triggers a widget refresh, and the
 * recommendNewsData entry for this widget id goes to OnSaveItemListener before the sheet closes.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.text.StrJoiner;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.core.R;
import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.UserLikeCatesBean;
import com.belbevik.core.vm.ToadyRecommendViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserCateDialog extends BottomSheetDialog implements LifecycleOwner {

    public interface OnSaveItemListener {
        void success(ArrayList<NewsBean> data);
    }

    private OnSaveItemListener onSaveItemListener;

    public void setOnSaveItemListener(OnSaveItemListener onSaveItemListener) {
        this.onSaveItemListener = onSaveItemListener;
    }

    private RecyclerView cateRecyclerView;
    private ImageView ivClose;
    private Button btSave;

    private ChannelAdapter channelAdapter;

    private Context context;
    private String widgetId;
    EpProgressDialog dialog;
    /**
     * Currently selected channels. The objects added and removed are the adapter's own items, so
     * toggling finds the same instance.
     */
    private Set<ChannelData> channelSet = new HashSet<>();

    public static final int COLUMN = 4;

    /**
     * The dialog's own lifecycle, moved to RESUMED in onCreate and to DESTROYED in onStop; the
     * LiveData observers registered with this owner follow it.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    private final ViewModelStore viewModelStore = new ViewModelStore();

    public UserCateDialog(Context context, String widgetId) {
        super(context, R.style.fragment_dialog);
        this.context = context;
        this.widgetId = widgetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_user_cate);

        // Must be RESUMED before the observe calls below so that the observers are active and
        // receive values as soon as they are set.
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);

        // Kept in the dialog's own store, so each dialog gets its own instance and the host's
        // models are left alone.
        ToadyRecommendViewModel toadyRecommendViewModel = new ViewModelProvider(viewModelStore, new ViewModelProvider.NewInstanceFactory()).get(widgetId, ToadyRecommendViewModel.class);

        cateRecyclerView = findViewById(R.id.cate_recyclerView);
        ivClose = findViewById(R.id.iv_close);
        btSave = findViewById(R.id.bt_save);

        // 使用 ContextCompat.getDrawable 获取 drawable
        Drawable normalDrawable = ContextCompat.getDrawable(context, R.drawable.shape_bt_login_2);
        Drawable pressedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_bt_login_2);

        // 如果 pressedDrawable 不为空，设置透明度
        if (pressedDrawable != null) {
            // The pressed copy is drawn at alpha 150 of 255, while the normal one stays opaque.
            pressedDrawable.setAlpha(150);
        }

        // 创建 StateListDrawable 并设置正常和按下状态的 drawable
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first matching
        // entry, and the empty state set matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);

        // 设置按钮的背景
        btSave.setBackground(stateListDrawable);

        ivClose.setOnClickListener(v -> {
            dismiss();
        });

        btSave.setOnClickListener(v -> {
            // Selected ids are joined with commas, so channels 3, 7 and 12 give "3,7,12" in
            // HashSet iteration order, which need not match the order of tapping.
            StrJoiner strJoiner = StrJoiner.of(",");
            if (ObjectUtils.isNotEmpty(channelSet)) {
                for (ChannelData channelData : channelSet) {
                    strJoiner.append(channelData.getId());
                }
            }
            // The save result arrives through saveCateData, whose observer below then refreshes
            // this widget's news.
            toadyRecommendViewModel.saveUserLike(widgetId, strJoiner.toString());
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), COLUMN);
        cateRecyclerView.setLayoutManager(layoutManager);

        channelAdapter = new ChannelAdapter();
        cateRecyclerView.setAdapter(channelAdapter);

        // Every local channel starts unliked, so highlighted cells come only from the server's
        // likeCateData and the user's own taps.
        List<ChannelData> channelDataList = AppDatabase.getInstance().channelDao().getAll();
        for (ChannelData channelData : channelDataList) {
            channelData.setLike(false);
        }

        channelAdapter.setNewInstance(channelDataList);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChannelData channelData = (ChannelData) adapter.getItem(position);
                // Flips the flag, redraws that cell and keeps channelSet in step, so the set
                // mirrors the cells shown as liked.
                channelData.setLike(!channelData.isLike());
                adapter.notifyItemChanged(position);

                if (channelData.isLike()) {
                    channelSet.add(channelData);
                } else {
                    channelSet.remove(channelData);
                }
            }
        });

        // The check prevents a second decoration from being added, which would double the spacing.
        if (cateRecyclerView.getItemDecorationCount() == 0) {
            cateRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int totalPosition = parent.getChildAdapterPosition(view);

                    // outRect.set takes left, top, right and bottom, so the first value is a left
                    // gap and the second a top gap. Every column but the first gets 8dp on its
                    // left, and every row after the first gets 9.5dp on top. For example, position
                    // 5 in the 4-column grid gets both gaps, and position 0 gets neither.
                    int rightSpace = totalPosition % COLUMN != 0 ? SizeUtils.dp2px(8) : 0;

                    int bottomSpace = totalPosition >= COLUMN ? SizeUtils.dp2px((float) 9.5) : 0;
                    outRect.set(rightSpace, bottomSpace, 0, 0);
                }
            });
        }

        toadyRecommendViewModel.likeCateData.observe(this, new Observer<ArrayList<UserLikeCatesBean>>() {
            @Override
            public void onChanged(ArrayList<UserLikeCatesBean> results) {
                // Each server category is matched against the adapter items by id. The first match
                // is marked liked, redrawn and added to channelSet, and ids with no local channel
                // are skipped.
                if (ObjectUtils.isNotEmpty(results)) {
                    for (int i = 0; i < results.size(); i++) {
                        for (int j = 0; j < channelAdapter.getItemCount(); j++) {
                            ChannelData item = channelAdapter.getItem(j);
                            if (results.get(i).getCateid().equals(item.getId())) {
                                item.setLike(true);
                                channelAdapter.notifyItemChanged(j);

                                channelSet.add(item);
                                break;
                            }
                        }
                    }
                }
            }
        });

        toadyRecommendViewModel.loadingData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Each true value creates and shows a new progress dialog, and false dismisses
                // only the one most recently stored in the field.
                if (isLoading) {
                    dialog = EpProgressDialog.createDialog(context);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // A successful save asks for this widget's news to be refreshed; the answer comes back
        // through recommendNewsData.
        toadyRecommendViewModel.saveCateData.observe(this, success -> {
            if (success) {
                toadyRecommendViewModel.refreshWidgetData(widgetId);
            }
        });

        toadyRecommendViewModel.recommendNewsData.observe(this, new Observer<Map<String, ArrayList<NewsBean>>>() {
            @Override
            public void onChanged(Map<String, ArrayList<NewsBean>> stringArrayListHashMap) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only the entry whose key equals the widget id is passed to the listener. The
                // sheet is dismissed afterwards whether or not such an entry exists.
                for (Map.Entry<String, ArrayList<NewsBean>> entry : stringArrayListHashMap.entrySet()) {
                    if (String.valueOf(widgetId).equals(entry.getKey())) {
                        if (onSaveItemListener != null) {
                            onSaveItemListener.success(entry.getValue());
                        }
                        break;
                    }
                }
                dismiss();
            }
        });

        // Called last, after every observer is registered, so the liked categories and loading
        // state it produces are all handled.
        toadyRecommendViewModel.getUserLikeCate(widgetId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        View bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // The sheet height is a fixed fraction of the screen height. Multiplying before
            // dividing keeps integer precision, so 1920 px gives 1920*326/821 = 762 px.
            layoutParams.height = ScreenUtils.getScreenHeight() * 326 / 821;
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // Dragging and hiding are turned off and the sheet is forced open, so the user cannot
            // swipe it away.
            bottomSheetBehavior.setDraggable(false);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setHideable(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the state is DESTROYED, LiveData drops every observer registered with this owner.
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public void dismiss() {
        // Clearing the dialog's store discards its ViewModel. The next dialog therefore gets a new
        // instance rather than re-receiving the old LiveData values.
        super.dismiss();
        viewModelStore.clear();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    class ChannelAdapter extends BaseQuickAdapter<ChannelData, BaseViewHolder> {

        public ChannelAdapter() {
            super(R.layout.item_user_like_channel);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ChannelData item) {
            holder.setText(R.id.tv_channel, item.getCatename());
            // The background and text colour both follow the like flag on every bind, so recycled
            // cells never keep a stale selection look.
            holder.setBackgroundResource(R.id.cl_channel, item.isLike() ? R.drawable.shape_frame_5_selected : R.drawable.shape_frame_5_normal);
            holder.setTextColorRes(R.id.tv_channel, item.isLike() ? R.color.primary : R.color.title);
        }
    }
}
