/*
 * Text view that collapses long text to a set number of lines and switches between that and the
 * full text through a clickable label. setContent shows the full text and posts a runnable that
 * reads its layout. When there are more lines than maxLine, the runnable replaces the text with
 * the cut lines, an ellipsis, two ideographic spaces and the expand label. Clicking a label calls
 * setSpanText, which builds the expanded or collapsed form, and posts to openLiveData. setSpanText
 * and setRetract reuse the layout and line count captured by that runnable, so setContent must
 * have run first.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.R;

public class CommentTextView extends AppCompatTextView {
    /**
     * Must be at least 1, because line maxLine - 1 is read when collapsing.
     */
    private int maxLine = 3;
    private int count;
    private Layout layout;
    private float maxLineWidth;
    private String content;
    public final MutableLiveData<Boolean> openLiveData = new MutableLiveData<>();

    private String expandStr = "展开全文";
    private String packUpStr = "收起";
    private String ellipsisStr = "...";
    /**
     * 0 means the label uses the app's primary colour, so a colour value of 0 cannot be chosen.
     */
    private int textColor = 0;

    public CommentTextView(Context context) {
        this(context, null);
    }

    public CommentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param maxLine 收起时的最大行数
     * @param str     展开按钮的文字
     */
    public void setMaxLine(int maxLine, String str) {
        this.maxLine = maxLine;
        this.expandStr = str;
    }
    /**
     * @param textColor 字体颜色
     */
    public void setColor(int textColor) {
        this.textColor = textColor;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setPackUpStr(String packUpStr) {
        this.packUpStr = packUpStr;
    }

    /**
     * 收起文本
     */
    public void setRetract() {
        // Shows the collapsed form with the expand label, reusing the layout from the last
        // setContent.
        setSpanText(expandStr);
    }

    /**
     * 设置展开收起文本
     */
    public void setContent(String content) {
        this.content = content;
        // The full text is set first so the posted runnable measures all of it.
        setText(content);
        showContent();
    }

    private void showContent() {
        try {
            // Deferred with post so the layout is read later on the UI thread; the catch here
            // covers only the posting, not the runnable's own work.
            post(new Runnable() {
                @Override
                public void run() {

                    // 概要展示 并设置收起展开
                    layout = getLayout();
                    count = layout.getLineCount();
                    maxLineWidth = layout.getLineWidth(count - 1);
                    Log.i("TAG", "setContent: " + maxLineWidth);
                    // Collapses only when there are more lines than maxLine: with maxLine 3, five
                    // lines are cut, while three lines are shown as they are.
                    if (count > maxLine) {
                        //新建一个spannable ,并设置RelativeSizeSpan
                        SpannableStringBuilder spannable = new SpannableStringBuilder();
                        int startIndex = layout.getLineStart(maxLine - 1);
                        int endIndex = layout.getLineStart(maxLine);
                        // Cuts the first maxLine lines short by the ellipsis and label lengths to
                        // make room on the last line. E.g. with maxLine 3 and getLineStart(3) =
                        // 40, "..." (3) and "展开全文" (4) leave characters 0–32. If those lines hold
                        // fewer than 7 characters, none of them are kept.
                        spannable.append(content.substring(0, Math.max(0, endIndex - ellipsisStr.length() - expandStr.length())))
                                .append(ellipsisStr)
                                .append("　").append("　")
                                .append(expandStr)
                                .setSpan(new ClickText(expandStr), spannable.length() - expandStr.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new RelativeSizeSpan(1.1f), spannable.length() - expandStr.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // 设置可点击文字效果
                        setText(spannable);
                        //开始响应点击事件
                        setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        setText(content);
                    }
                }
            });
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * str names the label the new state should show: packUpStr builds the expanded text, and any
     * other value builds the collapsed one.
     */
    private void setSpanText(String str) {
        SpannableStringBuilder spannable;
        if (packUpStr.equals(str)) {
            spannable = new SpannableStringBuilder(content);
            // 概要展示 并设置收起展开
            setText(spannable);
            int startIndex = layout.getLineStart(count - 1);
            // Holds the character count of the first line. The new line is padded with that count
            // less the label length less 1 ideographic spaces: a 20-character first line with "收起"
            // gives 17 spaces, and a first line of 3 or fewer characters gives none.
            int endIndex = layout.getLineStart(1);
            String last = content.substring(startIndex);
            int k = last.length();
            spannable.append("\r\n");
            for (int i = 0; i < endIndex - packUpStr.length()-1; i++) {
                spannable.append("　");
            }
            spannable.append(packUpStr);
            spannable.setSpan(new ClickText(packUpStr), spannable.length() - packUpStr.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.1f), spannable.length() - packUpStr.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            //新建一个spannable ,并设置RelativeSizeSpan
            spannable = new SpannableStringBuilder();
            int startIndex = layout.getLineStart(maxLine - 1);
            int endIndex = layout.getLineStart(maxLine);
            // Unlike showContent, this keeps the lines before the last visible one whole and trims
            // only that line. With maxLine 3 and lines starting at 0, 15, 30 and 45, characters
            // 0–29 stay, then 30–37 (45 − 3 − 4 = 38, exclusive), then the ellipsis.
            spannable.append(content.substring(0, startIndex));
            spannable.append(content.substring(startIndex, Math.max(startIndex, endIndex - ellipsisStr.length() - expandStr.length())))
                    .append(ellipsisStr)
                    .append("　").append("　")
                    .append(expandStr)
                    .setSpan(new ClickText(expandStr), spannable.length() - expandStr.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
            spannable.setSpan(new RelativeSizeSpan(1.1f), spannable.length() - expandStr.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 设置可点击文字效果
        setText(spannable);
        //开始响应点击事件
        setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Each span keeps its own label and compares it with the current expandStr to decide which way
     * to toggle.
     */
    class ClickText extends ClickableSpan {
        private String text;

        public ClickText(String str) {
            this.text = str;
        }

        @Override
        public void onClick(View widget) {
            Log.e("qwhhh", text.equals(expandStr) ? packUpStr : expandStr);
            setSpanText(text.equals(expandStr) ? packUpStr : expandStr);
            // True means the expand label was clicked, so the text is now expanded; postValue
            // delivers the value asynchronously on the main thread.
            openLiveData.postValue(text.equals(expandStr));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // 去掉下划线
            ds.setUnderlineText(false);
            // 设置颜色
            if (textColor == 0) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.primary));
            } else {
                ds.setColor(textColor);
            }

        }
    }
}
