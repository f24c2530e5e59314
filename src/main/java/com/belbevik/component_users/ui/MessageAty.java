/*
 * Shows notices in two tabs, message notices and system notices, each a MessageFragment built with
 * its NoticeType code. Tab titles come from the same enum constants and are added in the same
 * order as the fragments, because the base indicator setup pairs them by index. No title bar text
 * is set here.
 */
package com.belbevik.component_users.ui;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.entity.NoticeType;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageAty extends BaseAty {

    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;
    private List<String> titles = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.aty_message;
    }

    @Override
    protected void init() {
        super.init();

        titles.add(NoticeType.MESSAGE_NOTICE.getName());
        titles.add(NoticeType.SYSTEM.getName());

        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        adapter.addFragment(new MessageFragment(NoticeType.MESSAGE_NOTICE.getCode()));
        adapter.addFragment(new MessageFragment(NoticeType.SYSTEM.getCode()));

        initIndicatorAndViewPager2(titles, indicator, viewPager, adapter,false);
    }

}
