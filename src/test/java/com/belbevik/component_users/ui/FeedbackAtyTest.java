/*
 * The test counts the server's log lines before acting and then checks only the lines logged after
 * that point, so a line kept by an earlier test cannot satisfy it. User 1001 is signed in first,
 * because the kept line must name that user.
 */
package com.belbevik.component_users.ui;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static com.belbevik.component.login.LoginAtyTest.logFrom;
import static com.belbevik.component.login.LoginAtyTest.started;
import static com.belbevik.component.login.LoginAtyTest.toast;
import static com.belbevik.component.login.LoginAtyTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component_users.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Feedback from the menu's "feedback" row: an empty text is refused on the screen, a text sent is
 * kept by the server (which logs what it keeps) and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAtyTest {

    @BeforeClass
    public static void startServer() {
        LoginAtyTest.startServer();
    }

    @Test
    public void anEmptyTextIsRefusedAndASentOneKept() {
        signIn(1001);
        AtyIntent.jumpTo("{\"opentype\":\"feedback\",\"title\":\"意见反馈\"}");
        FeedbackAty feedback = started(FeedbackAty.class);

        // logFrom(kept) later yields only the lines logged after this count.
        int kept = logFrom(0).size();
        click(feedback.findViewById(R.id.txt_right));
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());

        ((TextView) feedback.findViewById(R.id.txt_content)).setText("夜间模式字太小");
        ((TextView) feedback.findViewById(R.id.txt_contact)).setText("13800000001");
        // The same title-bar button as the first try, now pressed with text and a contact filled
        // in.
        click(feedback.findViewById(R.id.txt_right));
        LocalServer.await(feedback::isFinishing);
        assertEquals("反馈已提交", toast());
        // The kept line has a numeric id between the word feedback and the sender, followed by the
        // text exactly as typed.
        assertTrue(logFrom(kept).stream().anyMatch(line -> line.matches("feedback \\d+ from 1001: 夜间模式字太小")));
    }
}
