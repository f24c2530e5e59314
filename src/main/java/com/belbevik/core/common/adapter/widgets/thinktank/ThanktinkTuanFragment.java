/*
 * Shows one think-tank entry as a ViewPager page. Its name, introduction, description and button
 * text come from a WidgetThanktinkBean, and a tap on the tuan_back area opens the entry's target.
 * The bean is passed in through the constructor and is read both when the views are filled and
 * when they are clicked.
 */
package com.belbevik.core.common.adapter.widgets.thinktank;

import android.os.Build;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;

public class ThanktinkTuanFragment extends BaseFragment {

    @BindView(R2.id.tuan_name)
    TextView tuanName;
    @BindView(R2.id.tuan_sub)
    TextView tuanSub;
    @BindView(R2.id.tuan_introduction)
    TextView tuanIntroduction;
    @BindView(R2.id.tuan_desc)
    TextView tuanDesc;
    @BindView(R2.id.tuan_back)
    RelativeLayout tuanBack;

    /**
     * This stays null when the no-argument constructor is used; initView and JumpToAty then return
     * without doing anything.
     */
    WidgetThanktinkBean bean;

    public ThanktinkTuanFragment(WidgetThanktinkBean bean) {
        this.bean = bean;
    }

    public ThanktinkTuanFragment() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.core_layout_fragment_thinktank_tuan;
    }

    @Override
    protected void initView() {

        if(bean == null) return;

        // Only listed device models get larger text; other models keep the sizes set in the
        // layout.
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            tuanName.setTextSize(30);
            tuanIntroduction.setTextSize(24);
            tuanDesc.setTextSize(28);
            tuanSub.setTextSize(28);
        }

        tuanName.setText(bean.getTitle());
        tuanIntroduction.setText(bean.getSub_title());
        tuanDesc.setText(bean.getDesc());
        tuanSub.setText(bean.getBtn_text());
    }


    @OnClick(R2.id.tuan_back)
    public void JumpToAty(){
        // A click that NoDoubleClickUtils counts as a repeat is dropped before the bean is
        // checked.
        if(NoDoubleClickUtils.isDoubleClick()) return;

        if(bean == null) return;

        // Opens the target chosen by the bean's opentype, with param as its argument.
        AtyIntent.to(bean.getOpentype(),bean.getParam());
    }

    @Override
    protected void initViewModel() {

    }

}
