/*
 * Drives the coupon screens against the local server's coupons.json data. It covers the voucher
 * list and its state tabs, a voucher's detail with the code drawn for it, paging and deleting
 * across two pages, and the write-off record count for this month or for all months. Each test
 * signs in as reader 1001 before routing, because the lists are that reader's. The paging test
 * runs its own server on an enlarged copy of the data.
 */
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component_users.R;
import com.belbevik.component_users.CardTicketFragment;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.adapter.NewCardTicketAdapter;
import com.belbevik.component_users.entity.CardTicketEntity;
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

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when no view in the tree matches; here it only proves that the indicator widget is present.
     */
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
        // The used voucher must be absent while the default state tab is selected, which shows
        // that the list is filtered by state.
        assertFalse(texts(page, new ArrayList<>()).contains("餐饮代金券"));
        View states = page.findViewById(R.id.fragment_card_ticket_indicator);
        assertTrue(find(states, NoLineTriangularPagerIndicator.class) != null);

        ArrayList<View> hits = new ArrayList<>();
        states.findViewsWithText(hits, "已使用", View.FIND_VIEWS_WITH_TEXT);
        // The matched text sits inside the tab's title view, so the loop climbs parents to the
        // CommonPagerTitleView, which is the view that takes the click; this relies on that title
        // view being an ancestor.
        View used = hits.get(0);
        while (!(used instanceof CommonPagerTitleView)) used = (View) used.getParent();
        click(used);
        LocalServer.await(() -> texts(page, new ArrayList<>()).contains("餐饮代金券"));
        assertFalse(texts(page, new ArrayList<>()).contains("超市满减券"));

        ArrayList<View> buttons = new ArrayList<>();
        page.findViewsWithText(buttons, "餐饮代金券", View.FIND_VIEWS_WITH_TEXT);
        // Climbing from the matched text to the view whose parent is the RecyclerView gives the
        // whole row, so the button is looked up inside this voucher's row and not in the first row
        // on the page.
        View row = buttons.get(0);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        click(row.findViewById(R.id.card_ticket_item_btn));
        TicketDetailAty detail = started(TicketDetailAty.class);
        // The provider scoped to the detail activity gives the UsersViewModel kept for that
        // activity, and the test polls its qrcodeLiveData until a non-empty code arrives.
        UsersViewModel codes = new ViewModelProvider(detail).get(UsersViewModel.class);
        LocalServer.await(() -> codes.qrcodeLiveData.getValue() != null);
        assertTrue(codes.qrcodeLiveData.getValue().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVoucherDeletedFromTheSecondPageLeavesTheListOnceReloaded() throws Exception {
        // eleven more usable vouchers of reader 1001: twelve, over two pages of ten
        StringBuilder more = new StringBuilder();
        // Each appended entry starts with a comma so that it joins the existing array right after
        // the entry the replace targets; state 1 matches the usable voucher.
        for (int i = 21; i <= 31; i++) {
            more.append(", {\"id\": ").append(i).append(", \"user\": 1001, \"state\": 1, \"coupon\": {\"id\": ").append(i)
                    .append(", \"coupontype\": 1, \"amount\": \"5\", \"tag\": \"优惠券\", \"title\": \"券").append(i)
                    .append("\", \"startdate\": \"2024-01-01 00:00\", \"enddate\": \"2099-12-31 23:59\", \"thumb\": \"\", \"cateid\": \"5\"}}");
        }
        // The replace anchors on the entry whose cateid is "6" and inserts the extra vouchers
        // after it, and the body runs inside onServer with this altered copy of coupons.json.
        LocalServer.onServer(LocalServer.dataWith("coupons.json", s -> s.replace("\"cateid\": \"6\"}}", "\"cateid\": \"6\"}}" + more)), () -> {
            signIn(1001);
            AtyIntent.jumpTo("{\"opentype\":\"coupon_my\"}");
            MyCardAty cards = started(MyCardAty.class);
            CardTicketFragment[] vouchers = new CardTicketFragment[1];
            LocalServer.await(() -> {
                // A voucher fragment is taken only once its view exists; the one-element array
                // lets the lambda hand the fragment it found back out.
                for (Fragment f : cards.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CardTicketFragment && f.getView() != null) vouchers[0] = (CardTicketFragment) f;
                }
                return vouchers[0] != null;
            });
            RecyclerView list = vouchers[0].requireView().findViewById(R.id.recyclerView);
            // Waiting for exactly 10 rows makes sure the first page has arrived before the second
            // page is asked for.
            LocalServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
            // onLoadMore is called directly with the fragment's refresh layout instead of a
            // simulated pull; reaching 12 rows shows that the second page of 2 was appended rather
            // than swapped in.
            vouchers[0].onLoadMore(vouchers[0].requireView().findViewById(R.id.refreshLayout));
            LocalServer.await(() -> list.getAdapter().getItemCount() == 12);

            NewCardTicketAdapter rows = (NewCardTicketAdapter) list.getAdapter();
            CardTicketEntity last = rows.getData().get(11);
            // Scrolling to position 11 and idling lays that row out, so
            // findViewHolderForAdapterPosition(11) returns a holder whose delete button can be
            // clicked.
            list.scrollToPosition(11);
            shadowOf(Looper.getMainLooper()).idle();
            click(list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.card_ticket_item_delete));
            // The dialog's positive button confirms the deletion.
            click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive));
            // the list starts again from page 1, without the deleted voucher
            LocalServer.await(() -> rows.getData().size() == 10 && rows.getData().stream().noneMatch(row -> row.getId() == last.getId()));
        });
    }

    @Test
    public void writeOffRecordsOfThisMonthOrAll() {
        signIn(1001);
        AtyIntent.jumpTo("{\"opentype\":\"coupon_record\"}");
        WriteOffRecordAty records = started(WriteOffRecordAty.class);
        // coupons.json: reader 1001 wrote off two coupons, both in an earlier month
        LocalServer.await(() -> "0".contentEquals(records.txtRecordNum.getText()));
        // The count starts at 0 because the default range is this month only; choosing the all
        // option in the dialog that the month hint opens raises it to 2.
        click(records.txtMonthRecordHint);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txt_all));
        LocalServer.await(() -> "2".contentEquals(records.txtRecordNum.getText()));
        LocalServer.await(() -> texts(records.recyclerView, new ArrayList<>()).contains("超市满减券"));
        java.util.List<String> shown = texts(records.recyclerView, new ArrayList<>());
        // Both index checks require the exchange coupon 电影兑换券 to be present and rendered above the
        // voucher 超市满减券 in the record list.
        assertTrue(shown.indexOf("电影兑换券") >= 0 && shown.indexOf("电影兑换券") < shown.indexOf("超市满减券"));
    }
}
