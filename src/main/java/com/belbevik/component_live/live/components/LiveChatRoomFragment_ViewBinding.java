/*
 * Butter Knife view binder: the constructor looks up four views by id and assigns them straight
 * into the fragment's fields, and unbind later nulls the same four fields, so the fragment drops
 * its view references once unbound.
 */
package com.belbevik.component_live.live.components;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

/**
 * Copies the gift container, the "more" marker, the chat list and the send button of
 * live_fragment_live_chatroom into LiveChatRoomFragment's fields. unbind clears them and may run
 * only once per binding.
 */
public class LiveChatRoomFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind uses that to reject a second call.
     */
    private LiveChatRoomFragment target;

    @UiThread
    public LiveChatRoomFragment_ViewBinding(LiveChatRoomFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is of
        // another class; the quoted field name goes into that error's text.
        target.mLiveChatRoomGiftContainer = Utils.findRequiredViewAsType(source, R.id.live_chat_room_gift_container, "field 'mLiveChatRoomGiftContainer'", LinearLayout.class);
        target.mLiveChatMore = Utils.findRequiredViewAsType(source, R.id.live_chat_more, "field 'mLiveChatMore'", ImageView.class);
        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.live_chat_room_recycle, "field 'mRecycle'", RecyclerView.class);
        target.mLiveChatSend = Utils.findRequiredViewAsType(source, R.id.live_chat_send, "field 'mLiveChatSend'", Button.class);
    }

    @Override
    public void unbind() {
        LiveChatRoomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveChatRoomGiftContainer = null;
        target.mLiveChatMore = null;
        target.mRecycle = null;
        target.mLiveChatSend = null;
    }
}
