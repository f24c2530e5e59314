/*
 * Puts a CommentTextView in a fresh activity and sets its content. It measures the view 1080 px
 * wide with unbounded height, lays it out, and idles the main looper so any posted collapse step
 * runs before getText is read. tap invokes each ClickableSpan whose covered text equals the label.
 * The cases are four one-letter lines collapsing to the ellipsis and expand label, and a longer
 * first line expanding and collapsing again.
 */
package com.belbevik.core.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Long content collapsed to three lines with the expand label, expanded and collapsed again.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTextViewTest {

    private static CommentTextView shown(String content) {
        AppCompatActivity aty = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentTextView view = new CommentTextView(aty);
        aty.setContentView(view);
        view.setContent(content);
        // UNSPECIFIED height means no height limit cuts the text, so the number of lines depends
        // only on the content and the width.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void tap(CommentTextView view, String label) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Every span whose text matches is clicked, not only the first.
            if (label.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) span.onClick(view);
        }
    }

    @Test
    public void fourOneLetterLinesCollapseToTheExpandLabel() {
        CommentTextView view = shown("a\nb\nc\nd");
        // Four lines are one more than the three-line limit. Here nothing of the content is kept,
        // only the ellipsis and the label.
        assertEquals("...　　展开全文", view.getText().toString());
    }

    @Test
    public void shortLastLinesCollapseAgainAfterExpanding() {
        CommentTextView view = shown("abcdefgh\nb\nc\nd");
        tap(view, "展开全文");
        assertEquals("abcdefgh\nb\nc\nd\r\n　　　　　　收起", view.getText().toString());
        tap(view, "收起");
        // After collapsing, the first two lines stay and the third line becomes the ellipsis plus
        // the label, so three lines show.
        assertEquals("abcdefgh\nb\n...　　展开全文", view.getText().toString());
    }
}
