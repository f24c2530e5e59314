/*
 * Sets up the card screen: a title, then a two-page pager of CardTicketFragment instances, one for
 * "ticket" and one for "exchange", tied to the tab indicator under localized tab names.
 */
package com.belbevik.component_users.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.CardTicketFragment;
import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's coupons: vouchers (by state) and exchange coupons, one tab each.
 */
@Route(path = "/my/card")
public class MyCardAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_card;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle(getString(R.string.my_card));
        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        List<Fragment> fragments = new ArrayList<>();
        // The list order is the tab order. Index 0 must match the first title in the call below
        // (voucher) and index 1 the second (exchange), so a new tab goes into both lists at the
        // same position.
        fragments.add(new CardTicketFragment("ticket"));
        fragments.add(new CardTicketFragment("exchange"));
        adapter.setFragments(fragments);
        initIndicatorAndViewPager2(Arrays.asList(getString(R.string.my_card_voucher), getString(R.string.my_card_exchange)),
                (MagicIndicator) findViewById(R.id.indicator), (ViewPager2) findViewById(R.id.viewPager), adapter, false);
    }
}
