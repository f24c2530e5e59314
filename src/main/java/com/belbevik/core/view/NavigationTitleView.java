package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belbevik.core.R;
import com.belbevik.core.util.SDTypeFaces;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * Tab title of the channel rows: one line of text, grey at 16sp when not selected; the selected
 * tab turns red, 17sp and bold (the title typeface). Its content bounds are those of its text, so
 * the indicator sits under the words.
 */
public class NavigationTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {

    private static final float NORMAL_SIZE_SP = 16f;
    private static final float SELECTED_SIZE_SP = 17f;

    protected int normalColor;
    protected int selectedColor;

    public NavigationTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        normalColor = ContextCompat.getColor(context, R.color.navigation_title_normal);
        selectedColor = ContextCompat.getColor(context, R.color.navigation_title_selected);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, NORMAL_SIZE_SP);
        setTextColor(normalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, SELECTED_SIZE_SP);
        SDTypeFaces.setTitleTypeface(this);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, NORMAL_SIZE_SP);
        SDTypeFaces.setContentTypeface(this);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    // Content bounds: the text's width and line height, centred in the space inside the padding,
    // in the parent's coordinates.

    private int textWidth() {
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.min(inner, (int) getPaint().measureText(String.valueOf(getText())));
    }

    private int textHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        return Math.min(getHeight(), (int) (fm.descent - fm.ascent));
    }

    @Override
    public int getContentLeft() {
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        return getLeft() + getPaddingLeft() + (inner - textWidth()) / 2;
    }

    @Override
    public int getContentTop() {
        return getTop() + (getHeight() - textHeight()) / 2;
    }

    @Override
    public int getContentRight() {
        return getContentLeft() + textWidth();
    }

    @Override
    public int getContentBottom() {
        return getContentTop() + textHeight();
    }
}
