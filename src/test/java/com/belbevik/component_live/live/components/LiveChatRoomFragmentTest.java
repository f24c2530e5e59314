package com.belbevik.component_live.live.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSType;
import com.belbevik.core.ws.WSViewModel;
import com.belbevik.sd.LocalServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The chat tab of a live room, hosted as a page: the room's messages arrive over the websocket
 * and its gifts play through the animation queue, a few rows at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatRoomFragmentTest {
    private ActivityController<FragmentActivity> host;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @After
    public void close() {
        // the page's end releases the gift queue
        if (host != null) host.pause().stop().destroy();
    }

    @Test
    public void aSentMessageShowsInTheRoomAndAGiftPlays() {
        WSViewModel ws = BaseVMProvider.getAppVM(WSViewModel.class);
        if (!ws.isConnect()) ws.wsConnect();
        LocalServer.await(ws::isConnect);
        ws.subs("live", "12");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        LiveChatRoomFragment chat = (LiveChatRoomFragment) LiveChatRoomFragment.newInstance("12");
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();

        // a viewer's message goes out on the room's channel and comes back to everyone in it
        DanMarkBean message = new DanMarkBean();
        message.setName("小王");
        message.setMessage("加油");
        WSBroadBean barrage = new WSBroadBean(WSType.WS_BARRAGE);
        barrage.setData(message);
        ws.sendMsg("live", "12", barrage);
        LocalServer.await(() -> chat.mRecycle.getAdapter().getItemCount() == 1);
        chat.mRecycle.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        chat.mRecycle.layout(0, 0, 1080, chat.mRecycle.getMeasuredHeight());
        RecyclerView.ViewHolder row = chat.mRecycle.findViewHolderForAdapterPosition(0);
        assertEquals("小王：加油", String.valueOf(((TextView) row.itemView).getText()));

        chat.mLiveChatSend.performClick();
        assertEquals(1, chat.mLiveChatRoomGiftContainer.getChildCount());
        assertTrue(String.valueOf(((TextView) chat.mLiveChatRoomGiftContainer.getChildAt(0)).getText()).contains(" 送出 "));
    }
}
