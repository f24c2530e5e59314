/*
 * Opens the comment screen through AtyIntent.toDiscuss for article a1 against the local server,
 * and drives its DiscussFragment through the fragment's fields. open builds the started DiscussAty
 * and waits until the list has groups. comment, type, longPress and toast read from or act on the
 * list, the input dialog, the long-press menu and the latest toast. Server-backed actions are
 * followed by LocalServer.await polls, since their answers arrive asynchronously. The writing test
 * runs against the stubs/server/data directory and signs out before it ends.
 */
package com.belbevik.componentcommon.discuss.activity;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belbevik.componentcommon.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The comment screen as an article opens it (AtyIntent.toDiscuss): the article's comments from the
 * server a page at a time, newest first with their replies; signed in, a comment is posted (an
 * empty one refused), praised and unpraised, reported, and its writer blocked.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussAtyTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /**
     * The fragment sits in android.R.id.content. Waiting for a first group makes sure the first
     * page has arrived before any test reads the list.
     */
    private static DiscussFragment open() {
        AtyIntent.toDiscuss("a1", "article");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DiscussAty aty = Robolectric.buildActivity(DiscussAty.class, started).setup().get();
        DiscussFragment page = (DiscussFragment) aty.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalServer.await(() -> page.commentExpandableListView.getExpandableListAdapter().getGroupCount() > 0);
        return page;
    }

    private static CommentBean comment(DiscussFragment page, int i) {
        return (CommentBean) page.commentExpandableListView.getExpandableListAdapter().getGroup(i);
    }

    /**
     * Clicking the edit field adds the input dialog fragment under the tag input.
     * executePendingTransactions makes it findable at once; the text is then set and the ensure
     * button sends it.
     */
    private static void type(DiscussFragment page, String text) {
        page.editText.performClick();
        page.getChildFragmentManager().executePendingTransactions();
        DialogFragment input = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("input");
        ((EditText) input.getDialog().findViewById(R.id.input_text_content)).setText(text);
        input.getDialog().findViewById(R.id.input_text_ensure).performClick();
    }

    @Test
    public void commentsArePagedNewestFirstWithTheirReplies() throws Exception {
        DiscussFragment page = open();
        ExpandableListView list = page.commentExpandableListView;
        // The first page holds 10 of the 11 comments the counter reports; the eleventh comes with
        // the next page.
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        assertEquals("说得好", comment(page, 0).getCommentContent());
        assertEquals("11条评论", page.textNumber.getText().toString());
        assertEquals(View.VISIBLE, page.layoutCommon.getVisibility());
        // comments.json: c12 answers c11
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(texts(list, new ArrayList<>()).contains("张先生 回复 李女士：同意"));

        // the load-more listener the list registered, as a pull at the end calls it
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(page.smartRefreshLayout)).onLoadMore(page.smartRefreshLayout);
        // The older comment is appended at index 10, so the list stays newest first across pages.
        LocalServer.await(() -> list.getExpandableListAdapter().getGroupCount() == 11);
        assertEquals("项目早日建成", comment(page, 10).getCommentContent());
    }

    @Test
    public void signedInAUserPostsPraisesReportsAndBlocks() throws Exception {
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            signIn(1001);
            DiscussFragment page = open();

            // A comment of spaces only is refused with a toast, the same as an empty one.
            type(page, "  ");
            LocalServer.await(() -> "评论内容不能为空".equals(toast()));
            type(page, "路修好了");
            // Posting raises the counter from 11 to 12. The new comment is first, under the
            // signed-in user's name, with a time in yyyy-MM-dd HH:mm form.
            LocalServer.await(() -> "12条评论".contentEquals(page.textNumber.getText()));
            assertEquals("读者小王", comment(page, 0).getLoginName());
            assertEquals("路修好了", comment(page, 0).getCommentContent());
            assertTrue(comment(page, 0).getCreateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

            // praise the newest comment of 李女士 (c11, praised twice before), then take it back
            CommentBean c11 = comment(page, 1);
            // The first click goes to the row the list laid out for group 1; the second asks the
            // adapter for a group view bound to the same comment.
            View praise = page.commentExpandableListView.getChildAt(page.commentExpandableListView.getFlatListPosition(
                    ExpandableListView.getPackedPositionForGroup(1))).findViewById(R.id.discuss_item_praise);
            praise.performClick();
            LocalServer.await(() -> c11.getIsPraise() == 1);
            // The two earlier praises plus this one make 3, and taking it back returns the count
            // to 2.
            assertEquals(3, c11.getPraiseCount());
            page.commentExpandableListView.getExpandableListAdapter().getGroupView(1, true, null, page.commentExpandableListView)
                    .findViewById(R.id.discuss_item_praise).performClick();
            LocalServer.await(() -> c11.getIsPraise() == 0);
            assertEquals(2, c11.getPraiseCount());

            // long press: report it, then block its writer
            longPress(page, 1, 0);
            page.getChildFragmentManager().executePendingTransactions();
            DialogFragment report = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("input");
            ((EditText) report.getDialog().findViewById(R.id.input_text_content)).setText("广告");
            report.getDialog().findViewById(R.id.input_text_ensure).performClick();
            LocalServer.await(() -> "举报已提交".equals(toast()));

            // Menu item 1 blocks the writer: the counter falls from 12 to 8, and none of the 8
            // comments left is by the blocked writer.
            longPress(page, 1, 1);
            LocalServer.await(() -> "8条评论".contentEquals(page.textNumber.getText()));
            List<String> names = new ArrayList<>();
            for (int i = 0; i < 8; i++) names.add(comment(page, i).getLoginName());
            assertFalse(names.contains("李女士"));
            // Signing out inside the block keeps this user from carrying into later tests.
            BaseApp.getInstance().setUserEntity(null);
        });
    }

    /**
     * Reads the message view of the latest toast, or returns null if no toast has been shown yet.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void longPress(DiscussFragment page, int group, int item) {
        ExpandableListView list = page.commentExpandableListView;
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // The long-press listener is called directly with a null view and the group's flat
        // position, as a long press on that row would call it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, flat, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item index picks the entry in the dialog's list: 0 reports the comment and 1 blocks
        // its writer.
        dialog.getListView().performItemClick(null, item, 0);
    }
}
