package com.belbevik.component_users.ui;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static com.belbevik.component.login.LoginAtyTest.started;
import static com.belbevik.sd.Views.texts;
import static com.belbevik.component.login.LoginAtyTest.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.NoLineTriangularPagerIndicator;
import com.belbevik.sd.LocalServer;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * My coupons from the menu's "coupon_my" row: the voucher tab's states under their indicator (the
 * used one on its state tab), and a voucher's detail with the code the server draws for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardAtyTest {

    @BeforeClass
    public static void startServer() {
        LoginAtyTest.startServer();
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void vouchersByStateAndACouponsCode() {
        signIn(1001);
        AtyIntent.jumpTo("{\"opentype\":\"coupon_my\"}");
        MyCardAty cards = started(MyCardAty.class);
        View page = cards.getWindow().getDecorView();
        // coupons.json: a usable voucher, a used one and an exchange coupon of reader 1001
        LocalServer.await(() -> texts(page, new ArrayList<>()).contains("超市满减券"));
        assertFalse(texts(page, new ArrayList<>()).contains("餐饮代金券"));
        View states = page.findViewById(R.id.fragment_card_ticket_indicator);
        assertTrue(find(states, NoLineTriangularPagerIndicator.class) != null);

        ArrayList<View> hits = new ArrayList<>();
        states.findViewsWithText(hits, "已使用", View.FIND_VIEWS_WITH_TEXT);
        View used = hits.get(0);
        while (!(used instanceof CommonPagerTitleView)) used = (View) used.getParent();
        click(used);
        LocalServer.await(() -> texts(page, new ArrayList<>()).contains("餐饮代金券"));
        assertFalse(texts(page, new ArrayList<>()).contains("超市满减券"));

        ArrayList<View> buttons = new ArrayList<>();
        page.findViewsWithText(buttons, "餐饮代金券", View.FIND_VIEWS_WITH_TEXT);
        View row = buttons.get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        click(row.findViewById(R.id.card_ticket_item_btn));
        TicketDetailAty detail = started(TicketDetailAty.class);
        UsersViewModel codes = new ViewModelProvider(detail).get(UsersViewModel.class);
        LocalServer.await(() -> codes.qrcodeLiveData.getValue() != null);
        assertTrue(codes.qrcodeLiveData.getValue().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writeOffRecordsOfThisMonthOrAll() {
        signIn(1001);
        AtyIntent.jumpTo("{\"opentype\":\"coupon_record\"}");
        WriteOffRecordAty records = started(WriteOffRecordAty.class);
        // coupons.json: reader 1001 wrote off two coupons, both in an earlier month
        LocalServer.await(() -> "0".contentEquals(records.txtRecordNum.getText()));
        click(records.txtMonthRecordHint);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txt_all));
        LocalServer.await(() -> "2".contentEquals(records.txtRecordNum.getText()));
        LocalServer.await(() -> texts(records.recyclerView, new ArrayList<>()).contains("超市满减券"));
        java.util.List<String> shown = texts(records.recyclerView, new ArrayList<>());
        assertTrue(shown.indexOf("电影兑换券") >= 0 && shown.indexOf("电影兑换券") < shown.indexOf("超市满减券"));
    }
}
