/*
 * Shows a scrolling chat list and plays gift animations for a live room. Chat lines come from
 * LiveChatRoomViewModel's mLiveChatListData, which loadInitData starts. Each line is appended, and
 * the list follows new lines only while the reader is already at the bottom; otherwise a "more"
 * indicator appears. The send button queues one of three preset gift animations, chosen at random,
 * in a container handed to LPAnimationManager, and onDestroy releases that manager.
 */
package com.belbevik.component_live.live.components;

import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.player.livegift.AnimMessage;
import com.belbevik.core.player.livegift.LPAnimationManager;
import com.belbevik.core.util.NoDoubleClickListener;

import org.jetbrains.annotations.NotNull;

import java.util.Random;

public class LiveChatRoomFragment extends BaseFragment {
    @BindView(R2.id.live_chat_room_gift_container)
    LinearLayout mLiveChatRoomGiftContainer;
    @BindView(R2.id.live_chat_more)
    ImageView mLiveChatMore;
    @BindView(R2.id.live_chat_room_recycle)
    RecyclerView mRecycle;
    @BindView(R2.id.live_chat_send)
    Button mLiveChatSend;
    private LiveChatRoomViewModel mLiveChatRoomViewModel;
    private LiveChatRoomAdapter mLiveChatRoomAdapter;

    public static Fragment newInstance(String param) {
        return new LiveChatRoomFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_chatroom;
    }

    @Override
    protected void initView() {
        // The animation manager is set up with the context before the gift container is registered
        // with it. The release call in onDestroy closes this setup.
        LPAnimationManager.init(getContext());
        LPAnimationManager.addGiftContainer(mLiveChatRoomGiftContainer);
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveChatRoomAdapter = new LiveChatRoomAdapter();
        mRecycle.setAdapter(mLiveChatRoomAdapter);
        mLiveChatSend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // nextInt(3) returns 0, 1 or 2, so each of the three preset gifts is chosen with
                // equal odds.
                int i = new Random().nextInt(3);
                if (i == 0) {
                    LPAnimationManager.addAnimalMessage(new AnimMessage("yu", "", 1, "飞机"));
                } else if (i == 1) {
                    LPAnimationManager.addAnimalMessage(new AnimMessage("y22", "", 1, "飞1222231机"));
                } else {
                    LPAnimationManager.addAnimalMessage(new AnimMessage("y2222", "", 1, "飞1231机"));
                }
            }
        });


    }

    @Override
    protected void initViewModel() {
        mLiveChatRoomViewModel = getFragmentScopeVm(LiveChatRoomViewModel.class);
        // The observer is bound to the view lifecycle owner, so updates stop once the view is
        // destroyed, even while the fragment itself lives on.
        mLiveChatRoomViewModel.mLiveChatListData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                //mRecycle.canScrollVertically(1) 判断是否在底部， true不在底部，false在底部
                if (mRecycle.canScrollVertically(1)) {
                    // The reader has scrolled up, so the line is appended without moving the list
                    // and the "more" indicator is shown; their reading position is kept.
                    mLiveChatRoomAdapter.addData(s);
                    mLiveChatMore.setVisibility(View.VISIBLE);
                } else {
                    // The reader is already at the bottom, so the line is appended and the list
                    // follows it down.
                    mLiveChatRoomAdapter.addData(s);
                    smoothToBottom();
                }
            }
        });
    }

    @Override
    protected void loadInitData() {
        mLiveChatRoomViewModel.requestLiveChatListData();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mRecycle != null) {
            // The list is scrolled down only when it is not already at the bottom and the new
            // orientation is portrait.
            if (mRecycle.canScrollVertically(1)) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    smoothToBottom();
                }
            }
        }
    }

    /**
     * Hides the "more" indicator and smooth-scrolls to the position equal to the adapter's item
     * count, the end of the list. mRecycle is checked for null because this is also reached from
     * onConfigurationChanged.
     */
    public void smoothToBottom() {
        if (mRecycle != null) {
            mLiveChatMore.setVisibility(View.GONE);
            mRecycle.smoothScrollToPosition(mLiveChatRoomAdapter.getItemCount());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LPAnimationManager.release();
    }

    /**
     * A binder adapter that picks a binder by item class. String items go to ChatItemBinder, which
     * writes the text into the item layout's content view.
     */
    private static class LiveChatRoomAdapter extends BaseBinderAdapter {
        public LiveChatRoomAdapter() {
            addItemBinder(String.class, new ChatItemBinder());
        }

        private static class ChatItemBinder extends QuickItemBinder<String> {

            @Override
            public int getLayoutId() {
                return R.layout.live_adapter_chat_room_item;
            }

            @Override
            public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull String s) {
                baseViewHolder.setText(R.id.live_chat_room_item_content, s);
            }

        }
    }
}
