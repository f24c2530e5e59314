/*
 * Drives the live room activity under Robolectric against the local stub server, checking that a
 * chosen gift is sent and its animation shown, that the shop sheet lists a room's goods or says it
 * has none, and that a quiz question pushed over the websocket can be answered and then scored in
 * the record dialog. Each test goes through open(), which signs a user in and starts the room
 * through AtyIntent, and close() tears the activity down and signs the user out again. Server
 * replies arrive asynchronously, so state is checked with LocalServer.await rather than read at
 * once.
 */
package com.belbevik.component_live.live;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.present.PresentShowDialog;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.answerquestion.AnswerQuestionDialog;
import com.belbevik.core.view.answerquestion.AnswerQuestionRecordDialog;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSViewModel;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.Views;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * A live room's gifts, shop and quiz (rooms 15 and 16 of lives.json, which have them on).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomExtrasTest {
    /**
     * Set by open() and used by close(), so every test must call open() before it ends, because
     * close() uses it without a null check.
     */
    private ActivityController<LiveAty> controller;

    @BeforeClass
    public static void startServer() {
        // Runs once for the whole class, so all tests share one server and its data.
        LocalServer.start();
    }

    @After
    public void close() {
        // Runs the lifecycle down in order so the room's observers and connections are released
        // before the next test builds another one.
        controller.pause().stop().destroy();
        // Signs the user out so no test starts with the previous test's session.
        BaseApp.getInstance().setUserEntity(null);
    }

    /**
     * Signs in a fixed user, routes to the room with the given id and returns the built, resumed
     * activity.
     */
    private LiveAty open(String id) {
        UserEntity user = new UserEntity();
        user.setId(1002);
        user.setNickname("市民小李");
        user.setToken("token-1002");
        BaseApp.getInstance().setUserEntity(user);
        // The router only starts an activity, so the intent it started is taken back from the
        // shadow application and used to build the activity with the same extras.
        AtyIntent.to("live", id);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LiveAty.class, started).setup();
        return controller.get();
    }

    @Test
    public void aGiftSentPlaysItsAnimation() {
        LiveAty live = open("15");
        View present = live.findViewById(R.id.live_present_button);
        // The gift button shows only once the room's data has loaded, so clicking it earlier would
        // do nothing.
        LocalServer.await(() -> present.getVisibility() == View.VISIBLE);
        present.performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView list = gifts.findViewById(R.id.live_present_list);
        // lives.json: four gifts
        LocalServer.await(() -> list.getAdapter().getItemCount() == 4);
        // RecyclerView makes no view holders until it is measured and laid out, so the list is
        // laid out first; position 1 picks the second of the four gifts.
        Views.laidOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        gifts.findViewById(R.id.live_present_send).performClick();
        // the gift's animation is shown over the room, the gift sheet closed
        LocalServer.await(() -> ShadowDialog.getLatestDialog() instanceof PresentShowDialog);
        assertTrue(!gifts.isShowing());
    }

    @Test
    public void theShopListsTheRoomsGoodsAndOpensOne() {
        LiveAty live = open("15");
        View shop = live.findViewById(com.belbevik.core.R.id.sd_shopping);
        // The shopping view is looked up again on each poll because it appears only after the room
        // has loaded.
        LocalServer.await(() -> live.findViewById(com.belbevik.core.R.id.sd_shopping) != null);
        live.findViewById(com.belbevik.core.R.id.sd_shopping).performClick();
        // A one-element array lets the polling lambda store the fragment it finds, since a lambda
        // cannot assign a local variable.
        DialogFragment[] dialog = new DialogFragment[1];
        LocalServer.await(() -> (dialog[0] = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("sd_live_shopping")) != null
                && dialog[0].getView() != null
                && "共2件商品".equals(String.valueOf(((TextView) dialog[0].getView().findViewById(R.id.shopping_goods_count)).getText())));
        RecyclerView goods = dialog[0].getView().findViewById(R.id.rc_shopping_goods);
        // Tapping the first goods row starts an activity on the shadow of the room itself, and
        // that activity's data is the goods link.
        Views.laidOut(goods).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(live).getNextStartedActivity();
        assertEquals("https://example.com/goods/g1", opened.getDataString());
    }

    @Test
    public void aRoomWithoutGoodsSaysSo() {
        // Room 16 has the shop entry but no goods, so the sheet opens and shows its empty-state
        // text instead of a count.
        LiveAty live = open("16");
        LocalServer.await(() -> live.findViewById(com.belbevik.core.R.id.sd_shopping) != null);
        live.findViewById(com.belbevik.core.R.id.sd_shopping).performClick();
        LocalServer.await(() -> {
            DialogFragment dialog = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("sd_live_shopping");
            return dialog != null && dialog.getView() != null && texts(dialog.getView(), new ArrayList<>()).contains("暂无商品");
        });
    }

    @Test
    public void aQuizQuestionIsAnsweredAndItsRecordScored() {
        LiveAty live = open("15");
        // the question as the websocket brings it: lives.json's question of quiz q15
        WSViewModel ws = BaseVMProvider.getAppVM(WSViewModel.class);
        // The pushed message is read only by a connected websocket model, so the test waits for
        // the connection first.
        LocalServer.await(() -> ws.isConnect());
        WSBroadBean question = new WSBroadBean("interactDati");
        question.setData("{\"questionActiveKey\":\"q15\",\"questionKey\":\"k1\",\"questionType\":1,\"title\":\"本届运动会在哪里举办？\",\"stayDuration\":60,"
                + "\"optionVoList\":[{\"optionKey\":\"o1\",\"questionKey\":\"k1\",\"content\":\"市体育中心\"},{\"optionKey\":\"o2\",\"questionKey\":\"k1\",\"content\":\"市图书馆\"}]}");
        WSBean<WSBroadBean> message = new WSBean<>();
        message.setModule("live");
        // Module "live" and symbol "15" match the open room, so the room takes the message as its
        // own.
        message.setSymbol("15");
        message.setData(question);
        // setValue on the main thread notifies active observers synchronously, so the quiz dialog
        // is already showing on the next line and no await is needed.
        ws.wsMutableLiveData.setValue(message);
        Dialog quiz = ShadowDialog.getLatestDialog();
        assertTrue(quiz instanceof AnswerQuestionDialog);
        // Picks the first option and then submits; the success view appears only after the server
        // has accepted the answer.
        Views.laidOut(quiz.findViewById(R.id.answer_question_dialog_recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        quiz.findViewById(R.id.answer_question_dialog_release).performClick();
        LocalServer.await(() -> quiz.findViewById(R.id.answer_question_dialog_success).getVisibility() == View.VISIBLE);

        live.findViewById(R.id.live_answer_record_button).performClick();
        Dialog record = ShadowDialog.getLatestDialog();
        assertTrue(record instanceof AnswerQuestionRecordDialog);
        TextView score = record.findViewById(R.id.answer_question_record_dialog_number);
        // The score text is filled in once the record request returns, so it is polled until it
        // shows the expected total.
        LocalServer.await(() -> "总得分：100.00".equals(String.valueOf(score.getText())));
    }
}
