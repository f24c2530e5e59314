package com.belbevik.sd.component.main.news;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelDao;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.sd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen channel editing over the local channel database. "My channels" are the locked
 * channels followed by the liked ones (the tabs the news page shows); the rest are "more
 * channels". A tap on a more channel adds it; in edit mode (the edit button) a tap on an unlocked
 * channel of mine removes it, outside it the tap opens that channel. A long press drags an
 * unlocked channel of mine to a new place. On dismiss the choice is stored (liked flags, and
 * positions in the new order) and handed to {@link OnDissmissInterface} with the page to show.
 */
public class ChannelEditDialog extends Dialog {

    private static final int COLUMN = 4;

    /**
     * Hears the edited channel list when the dialog closes.
     */
    public interface OnDissmissInterface {
        /**
         * dataList: my channels in their new order; position: index in it of the page to show,
         * -1 when the channel shown before was removed.
         */
        void onDissmiss(List<ChannelData> dataList, int position);
    }

    /**
     * Index in my channels of the page shown when the dialog opened; set by the caller right after
     * show(). That channel is marked, and the page to show on close follows it.
     */
    public int posit;

    private OnDissmissInterface onDissmissInterface;

    private final ChannelDao channelDao;

    private final List<ChannelData> mineList = new ArrayList<>();

    private final List<ChannelData> moreList = new ArrayList<>();

    /**
     * My channels as they were when the dialog opened, for reading posit.
     */
    private final List<ChannelData> openedList = new ArrayList<>();

    /**
     * The channel to show on close: the one tapped, or else the one shown when the dialog opened.
     */
    private ChannelData chosen;

    private boolean editing;

    private TextView editToggle;

    private MineAdapter mineAdapter;

    private MoreAdapter moreAdapter;

    public ChannelEditDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        channelDao = AppDatabase.getInstance().channelDao();
    }

    public void setOnDissmissInterface(OnDissmissInterface onDissmissInterface) {
        this.onDissmissInterface = onDissmissInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_channel_edit);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        loadChannels();

        findViewById(R.id.channel_edit_close).setOnClickListener(v -> dismiss());
        editToggle = findViewById(R.id.channel_edit_toggle);
        editToggle.setOnClickListener(v -> setEditing(!editing));

        RecyclerView mineView = findViewById(R.id.channel_edit_mine);
        mineView.setLayoutManager(new GridLayoutManager(getContext(), COLUMN));
        mineAdapter = new MineAdapter();
        mineView.setAdapter(mineAdapter);
        mineAdapter.setNewInstance(mineList);
        mineAdapter.setOnItemClickListener((adapter, view, position) -> onMineClick(position));
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(mineView);

        RecyclerView moreView = findViewById(R.id.channel_edit_more);
        moreView.setLayoutManager(new GridLayoutManager(getContext(), COLUMN));
        moreAdapter = new MoreAdapter();
        moreView.setAdapter(moreAdapter);
        moreAdapter.setNewInstance(moreList);
        moreAdapter.setOnItemClickListener((adapter, view, position) -> onMoreClick(position));
    }

    /**
     * Mine: locked channels, then liked ones not locked; more: every other stored channel.
     */
    private void loadChannels() {
        mineList.clear();
        moreList.clear();
        mineList.addAll(channelDao.loadAllIsLock(true));
        for (ChannelData data : channelDao.loadAllIsLike(true)) {
            if (!mineList.contains(data)) {
                mineList.add(data);
            }
        }
        for (ChannelData data : channelDao.getAll()) {
            if (!mineList.contains(data)) {
                moreList.add(data);
            }
        }
        openedList.clear();
        openedList.addAll(mineList);
    }

    /**
     * The channel shown when the dialog opened, read from posit once it is set.
     */
    private ChannelData current() {
        if (chosen == null && posit >= 0 && posit < openedList.size()) {
            chosen = openedList.get(posit);
        }
        return chosen;
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        editToggle.setText(editing ? R.string.channel_edit_done : R.string.channel_edit_start);
        mineAdapter.notifyDataSetChanged();
    }

    private void onMineClick(int position) {
        ChannelData data = mineList.get(position);
        if (!editing) {
            chosen = data;
            dismiss();
            return;
        }
        if (isLocked(data)) {
            return;
        }
        mineList.remove(position);
        mineAdapter.notifyItemRemoved(position);
        moreList.add(0, data);
        moreAdapter.notifyItemInserted(0);
    }

    private void onMoreClick(int position) {
        ChannelData data = moreList.remove(position);
        moreAdapter.notifyItemRemoved(position);
        mineList.add(data);
        mineAdapter.notifyItemInserted(mineList.size() - 1);
    }

    private static boolean isLocked(ChannelData data) {
        return data.getLock() == 1;
    }

    /**
     * Stores the new choice and order, then reports it. Closing by back or the close button goes
     * through here too.
     */
    @Override
    public void dismiss() {
        if (!isShowing()) {
            super.dismiss();
            return;
        }
        ChannelData shown = current();
        List<ChannelData> all = new ArrayList<>(mineList.size() + moreList.size());
        for (int i = 0; i < mineList.size(); i++) {
            ChannelData data = mineList.get(i);
            data.setPosition(i);
            data.setLike(true);
            all.add(data);
        }
        for (int i = 0; i < moreList.size(); i++) {
            ChannelData data = moreList.get(i);
            data.setPosition(mineList.size() + i);
            data.setLike(false);
            all.add(data);
        }
        channelDao.insertAll(all.toArray(new ChannelData[0]));
        super.dismiss();
        if (onDissmissInterface != null) {
            int position = shown == null ? -1 : mineList.indexOf(shown);
            onDissmissInterface.onDissmiss(new ArrayList<>(mineList), position);
        }
    }

    /**
     * My channels: the shown one in the selected colour, locked ones grey, and the remove mark on
     * unlocked ones in edit mode.
     */
    private class MineAdapter extends BaseQuickAdapter<ChannelData, BaseViewHolder> {
        MineAdapter() {
            super(R.layout.item_channel_edit);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ChannelData item) {
            helper.setText(R.id.channel_edit_name, item.getCatename());
            int color;
            if (item.equals(current())) {
                color = R.color.navigation_title_selected;
            } else if (isLocked(item)) {
                color = R.color.news_channel_locked;
            } else {
                color = R.color.news_channel_text;
            }
            helper.setTextColor(R.id.channel_edit_name, ContextCompat.getColor(getContext(), color));
            helper.setVisible(R.id.channel_edit_remove, editing && !isLocked(item));
        }
    }

    private static class MoreAdapter extends BaseQuickAdapter<ChannelData, BaseViewHolder> {
        MoreAdapter() {
            super(R.layout.item_channel_edit);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ChannelData item) {
            helper.setText(R.id.channel_edit_name, item.getCatename());
            helper.setGone(R.id.channel_edit_remove, true);
        }
    }

    /**
     * Long-press drag within my channels; locked channels neither move nor are passed over.
     */
    private class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || isLocked(mineList.get(position))) {
                return 0;
            }
            int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(drag, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            int from = viewHolder.getBindingAdapterPosition();
            int to = target.getBindingAdapterPosition();
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || isLocked(mineList.get(to))) {
                return false;
            }
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mineList, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mineList, i, i - 1);
                }
            }
            mineAdapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
