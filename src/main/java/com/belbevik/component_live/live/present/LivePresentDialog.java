/*
 * Lists a live room's gifts in a four-column bottom sheet and sends the one picked. The
 * constructor wires the grid and the send button, registers two observers on the activity's
 * LivePresentViewModel through bind, and asks for the gift list. The observers are attached in
 * onStart and removed in onStop, so they only react while the dialog is started. When a send
 * result arrives while the dialog is showing and a gift is selected, the dialog closes and plays
 * that gift's animation in a PresentShowDialog.
 */
package com.belbevik.component_live.live.present;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of a live room (mode 1 below the picture, 2 beside the full-screen picture): pick one
 * and send it; once the server has it, its animation plays.
 */
public class LivePresentDialog extends BottomSheetDialog {
    private final int mLiveID;
    private final LivePresentViewModel mViewModel;
    private GiftBean mSelected;
    /**
     * Deferred observer registrations that run on each onStart; mDetach holds the matching
     * removals, which run on onStop.
     */
    private final List<Runnable> mAttach = new ArrayList<>();
    private final List<Runnable> mDetach = new ArrayList<>();

    private LivePresentDialog(@NonNull AppCompatActivity activity, int liveID) {
        super(activity);
        mLiveID = liveID;
        // Scoped to the activity, so the view model outlives this dialog and is shared with
        // anything else that asks the same activity for it.
        mViewModel = new ViewModelProvider(activity).get(LivePresentViewModel.class);
        setContentView(R.layout.live_dialog_present);
        RecyclerView list = findViewById(R.id.live_present_list);
        View send = findViewById(R.id.live_present_send);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        GiftAdapter adapter = new GiftAdapter();
        list.setAdapter(adapter);
        // Picking a gift stores it, enables sending and redraws every item, so only the picked one
        // shows as selected.
        adapter.setOnItemClickListener((a, v, position) -> {
            mSelected = adapter.getItem(position);
            send.setEnabled(true);
            adapter.notifyDataSetChanged();
        });
        // Sending stays off until a gift is picked, so mSelected is set by the time send can be
        // tapped.
        send.setEnabled(false);
        // The count is always "1", and the room id is sent as text.
        send.setOnClickListener(v -> mViewModel.sendPresent(mSelected.getId(), String.valueOf(mLiveID), "1"));
        bind(activity, mViewModel.mLiveShopListData, response -> {
            // The response data is untyped, so it is written back to JSON and read again as a list
            // of GiftBean.
            List<GiftBean> gifts = GsonUtils.fromJson(GsonUtils.toJson(response.getData()), new TypeToken<List<GiftBean>>() {
            }.getType());
            adapter.setNewInstance(gifts);
        });
        bind(activity, mViewModel.mLiveGiftSendResultListData, s -> {
            // The result LiveData lives on the activity's view model, so a result that comes while
            // the dialog is not showing, or before a gift is picked, is ignored.
            if (mSelected == null || !isShowing()) return;
            dismiss();
            new PresentShowDialog(activity, mSelected.getAnim(), R.style.live_present_show).show();
        });
        mViewModel.dataShop(mLiveID);
    }

    /**
     * The owner is the activity, which outlives the dialog, so each observer's attach and detach
     * are tied to the dialog's start and stop instead.
     */
    private <T> void bind(AppCompatActivity owner, LiveData<T> data, Observer<? super T> observer) {
        mAttach.add(() -> data.observe(owner, observer));
        mDetach.add(() -> data.removeObserver(observer));
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Runnable r : mAttach) r.run();
    }

    @Override
    protected void onStop() {
        // Observers are removed before super.onStop, so no update reaches a dialog that is
        // stopping.
        for (Runnable r : mDetach) r.run();
        super.onStop();
    }

    /**
     * The context must be an AppCompatActivity, because it is cast; the dialog is shown before it
     * is returned.
     */
    public static LivePresentDialog newInstance(Context context, int mode, int liveID) {
        LivePresentDialog dialog = new LivePresentDialog((AppCompatActivity) context, liveID);
        dialog.show();
        return dialog;
    }

    public static LivePresentDialog newInstance(Context context, int liveID) {
        return newInstance(context, 1, liveID);
    }

    private class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
        GiftAdapter() {
            super(R.layout.live_adapter_present);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GiftBean item) {
            helper.setText(R.id.live_present_name, item.getName());
            // Identity comparison: an item counts as selected only if it is the very object that
            // was picked, so a reloaded list shows no highlight.
            helper.itemView.setSelected(item == mSelected);
            Glide.with(getContext()).load(item.getImage()).into((ImageView) helper.getView(R.id.live_present_image));
        }
    }

    /**
     * One gift; anim is the animation PresentShowDialog plays for it (1 to 4).
     */
    static class GiftBean {
        private String id;
        private String name;
        private String image;
        private int anim;

        String getId() {
            return id;
        }

        String getName() {
            return name;
        }

        String getImage() {
            return image;
        }

        int getAnim() {
            return anim;
        }
    }
}
