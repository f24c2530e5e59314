/*
 * Opens a quiz question dialog built from JSON, with two options, on a plain activity backed by
 * the local server. The test taps the first option twice and then presses the release button. It
 * expects the empty-content toast and a dialog that stays open, so a selection that was tapped off
 * counts as no answer.
 */
package com.belbevik.core.view.answerquestion;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.Views;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A live quiz question answered in its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionDialogTest {

    @Test
    public void anOptionTappedOnAndOffIsNotSentAsAnAnswer() {
        LocalServer.start();
        AppCompatActivity aty = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Question JSON in the shape the dialog reads: one question key, two options that refer
        // back to it, and a stay duration of 60.
        AnswerQuestionBean bean = new Gson().fromJson("{\"questionActiveKey\":\"q15\",\"questionKey\":\"k1\",\"questionType\":17,\"title\":\"本届运动会在哪里举办？\",\"stayDuration\":60,"
                + "\"optionVoList\":[{\"optionKey\":\"o1\",\"questionKey\":\"k1\",\"content\":\"市体育中心\"},{\"optionKey\":\"o2\",\"questionKey\":\"k1\",\"content\":\"市图书馆\"}]}", AnswerQuestionBean.class);
        // The view model comes from the activity's ViewModelProvider, so it lives as long as that
        // screen.
        AnswerQuestionDialog quiz = new AnswerQuestionDialog(aty, bean, new ViewModelProvider(aty).get(AnswerQuestionViewModle.class), "15", false);
        quiz.show();
        RecyclerView options = quiz.findViewById(R.id.answer_question_dialog_recyclerview);
        // The first tap selects option o1.
        Views.laidOut(options).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The holder is looked up again on the laid-out list, and the second tap on the same row
        // takes the selection back.
        Views.laidOut(options).findViewHolderForAdapterPosition(0).itemView.performClick();
        quiz.findViewById(R.id.answer_question_dialog_release).performClick();
        // The toast may come only after main-looper work, so the test polls with LocalServer.await
        // (up to 10 s) and compares the text of the toast's message view.
        LocalServer.await(() -> ShadowToast.getLatestToast() != null && "内容不能为空"
                .contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText()));
        // Nothing was sent, so the dialog is still on screen for another try.
        assertTrue(quiz.isShowing());
    }
}
