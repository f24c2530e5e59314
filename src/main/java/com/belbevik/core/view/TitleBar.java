/*
 * Title bar built on ConstraintLayout. It inflates the common title layout at a fixed dp_50
 * height, binds its views with ButterKnife through TitleBar_ViewBinding, and offers setters for
 * the back button, the middle title and a right icon or right text. ConstraintSet calls move the
 * title between being centered on the whole bar and sitting between the back and right icons.
 */
package com.belbevik.core.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.util.SDTypeFaces;

public class TitleBar extends ConstraintLayout {

    /**
     * Filled by TitleBar_ViewBinding during ButterKnife.bind; null before the bind and after
     * unbind.
     */
    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.txt_middle_title)
    TextView txtMiddleTitle;
    @BindView(R2.id.img_right)
    ImageView imgRight;
    @BindView(R2.id.txt_right)
    TextView txtRight;
    @BindView(R2.id.title_line)
    View viewLine;
    @BindView(R2.id.titleBar)
    ConstraintLayout backLayout;
    public String title;
    private Context context;
    View view;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with no root, so the layout's own root params are dropped and replaced by the
        // full-width, dp_50-high params below.
        view = LayoutInflater.from(context).inflate(R.layout.core_layout_common_titlebar, null);
        addView(
                view,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (getResources().getDimension(R.dimen.dp_50))
                )
        );
        // Must run before any bound field is touched, including the visibility check that follows.
        ButterKnife.bind(this);
        SDTypeFaces.setTitleTypeface(txtMiddleTitle);
        //左侧显示且右侧有隐藏时，标题相对父布局居中
        if (imgBack.getVisibility() == VISIBLE && (txtRight.getVisibility() == GONE || imgRight.getVisibility() == GONE)) {
        //Constraint动态居中
        ConstraintLayout layout = view.findViewById(R.id.titleBar);
        // connect with sides 1 (LEFT) and 2 (RIGHT) to id 0 (PARENT_ID) pins both sides of the
        // title to the parent. The visibilities tested come from the XML, since no setter has run
        // yet.
        ConstraintSet smallSet = new ConstraintSet();
        smallSet.clone(layout);
        smallSet.connect(R.id.txt_middle_title, 1, 0 , 1);
        smallSet.connect(R.id.txt_middle_title, 2, 0, 2);
            smallSet.applyTo(layout);
        }

    }

    /**
     * Finishes the activity only when the context is an Activity; setLeftClickListener replaces
     * this handler.
     */
    @OnClick(R2.id.img_back)
    void imgBack() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void setLeftGone() {
        imgBack.setVisibility(GONE);
    }

    /**
     * Replaces the listener bound by ButterKnife, so the back button no longer finishes the
     * activity.
     */
    public void setLeftClickListener(OnClickListener listener) {
        imgBack.setOnClickListener(listener);
    }

    public void setMiddleTitle(String title) {
        this.title = title;
        txtMiddleTitle.setText(title);
    }

    public void setMiddleTitleColor(int color) {
        txtMiddleTitle.setTextColor(color);
    }

    public void setBackColor(int color) {
        backLayout.setBackgroundColor(color);
    }

    public void setMiddleTitle(int strId) {
        // title keeps the resolved string, the same as the String overload does.
        title = context.getString(strId);
        txtMiddleTitle.setText(strId);
    }

    public void setMiddleTitleTextSize(float size) {
        txtMiddleTitle.setTextSize(size);
    }

    public void setMiddleClickListener(OnClickListener listener) {

        txtMiddleTitle.setOnClickListener(listener);
    }

    public void setRightIcon(int iconId) {
        imgRight.setVisibility(VISIBLE);
        txtRight.setVisibility(GONE);
        imgRight.setImageResource(iconId);
        //Constraint动态居中
        ConstraintLayout layout = view.findViewById(R.id.titleBar);
        ConstraintSet smallSet = new ConstraintSet();
        smallSet.clone(layout);
        // Constrains the title between the back image and the right image instead of the whole
        // parent.
        smallSet.connect(R.id.txt_middle_title, 1, R.id.img_back, 2);
        smallSet.connect(R.id.txt_middle_title, 2, R.id.img_right, 1);
        smallSet.applyTo(layout);
    }

    public void setRightContentDescription(String des) {
        imgRight.setContentDescription(des);
    }

    /**
     * Sets padding in pixels, not margins, with 50 px on the right.
     */
    public void setRightImageMargen() {
        imgRight.setPadding(10, 10, 50, 10);
    }

    /**
     * Always hides the right image; empty or null text hides the right text too, leaving both
     * hidden. The title constraints are not changed.
     */
    public void setRightText(String text) {
        imgRight.setVisibility(GONE);
        if (TextUtils.isEmpty(text)) {
            txtRight.setVisibility(GONE);
        } else {
            txtRight.setVisibility(VISIBLE);
            txtRight.setText(text);
        }
    }

    public void setRightClickListener(OnClickListener listener) {
        // Attaches to whichever right view is visible at call time, so it must follow setRightIcon
        // or setRightText; if neither is visible, the listener is not kept.
        if (imgRight.getVisibility() == VISIBLE) {
            imgRight.setOnClickListener(listener);
        } else if (txtRight.getVisibility() == VISIBLE) {
            txtRight.setOnClickListener(listener);
        }
    }
    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setViewLineVisibility(int visible){
        viewLine.setVisibility(visible);
    }
}
