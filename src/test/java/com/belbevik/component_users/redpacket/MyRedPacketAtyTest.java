/*
 * One test walks the wallet through its screens in order: it reads the balance, binds an account,
 * tries two cash-outs, then reads the records page. The wallet activity stays alive throughout.
 * Each child screen is built from the intent the wallet started and is driven until it finishes.
 * Results do not flow back on their own under Robolectric, so the test hands the cash-out's result
 * to the wallet itself.
 */
package com.belbevik.component_users.redpacket;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static com.belbevik.component.login.LoginAtyTest.click;
import static com.belbevik.component.login.LoginAtyTest.started;
import static com.belbevik.component.login.LoginAtyTest.toast;
import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.component_users.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The red-packet wallet from the menu's "red_packet" row: the balance and the red packets
 * received; an account is bound, a cash-out beyond the balance is refused and one within it
 * lowers the balance and shows among the cash-out records.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRedPacketAtyTest {

    @BeforeClass
    public static void startServer() {
        LoginAtyTest.startServer();
    }

    @Test
    public void balanceRecordsAndACashOut() throws Exception {
        // A server of its own over stubs/server/data keeps the bound account and the lowered
        // balance out of other tests.
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            signIn(1001);
            AtyIntent.jumpTo("{\"opentype\":\"red_packet\"}");
            MyRedPacketAty wallet = started(MyRedPacketAty.class);
            // redpackets.json: 12.50 from two red packets, no account bound yet
            LocalServer.await(() -> "12.50".contentEquals(wallet.txtRemainMoney.getText()));
            LocalServer.await(() -> texts(wallet.viewPager, new ArrayList<>()).contains("邀请好友红包"));

            click(wallet.txtCashOutAccount);
            InputAccountAty bind = started(InputAccountAty.class);
            ((TextView) bind.findViewById(R.id.txt_account)).setText("wang@example.com");
            click(bind.findViewById(R.id.bt_ensure));
            // The bind screen closing is the sign that the server took the account.
            LocalServer.await(bind::isFinishing);

            click(wallet.txtCashOut);
            // The cash-out screen is started for a result. The recorded request supplies its
            // intent and is also what the result is later sent back against.
            ShadowActivity.IntentForResult request = shadowOf(wallet).getNextStartedActivityForResult();
            CashExchangeAty cashOut = Robolectric.buildActivity(CashExchangeAty.class, request.intent).setup().get();
            TextView money = cashOut.findViewById(R.id.txt_money);
            money.setText("20");
            click(cashOut.findViewById(R.id.bt_ensure));
            // 20 is more than the 12.50 balance, so the cash-out is refused and the screen stays
            // open.
            LocalServer.await(() -> "余额不足".equals(toast()));
            money.setText("5");
            click(cashOut.findViewById(R.id.bt_ensure));
            LocalServer.await(cashOut::isFinishing);
            Intent result = shadowOf(cashOut).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(cashOut).getResultCode());
            // Passing the result back by hand makes the wallet run its result handling. Idling the
            // looper then applies the update: 12.50 minus 5 leaves 7.50.
            shadowOf(wallet).receiveResult(request.intent, Activity.RESULT_OK, result);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("7.50", wallet.txtRemainMoney.getText().toString());

            // The pager's second page lists cash-outs, and the new one shows the bound account and
            // the amount as -5.00.
            wallet.viewPager.setCurrentItem(1, false);
            LocalServer.await(() -> texts(wallet.viewPager, new ArrayList<>()).contains("提现到 wang@example.com"));
            assertTrue(texts(wallet.viewPager, new ArrayList<>()).contains("-5.00"));
        });
    }
}
