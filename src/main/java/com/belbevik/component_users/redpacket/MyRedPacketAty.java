/*
 * Shows the user's red packet balance and two tabs, one listing red packet records and one listing
 * cash-out records, and opens the cash-out and account screens. init binds the view model,
 * registers the result launcher, builds the tab pager and subscribes to balance and rule data
 * before firing the three requests, so each observer is in place before its reply lands. The money
 * and alipayAccount fields are filled from the balance reply and read by the two click handlers. A
 * cash-out result lowers money locally without fetching the balance again.
 */
package com.belbevik.component_users.redpacket;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Route(path = "/my/redpacket")
public class MyRedPacketAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @BindView(R2.id.indicator)
    MagicIndicator indicator;

    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    @BindView(R2.id.txt_remain_money)
    TextView txtRemainMoney;

    @BindView(R2.id.txt_cash_out)
    TextView txtCashOut;

    @BindView(R2.id.txt_cash_out_account)
    TextView txtCashOutAccount;

    private final List<String> titles = new ArrayList<>();
    private UsersViewModel usersViewModel;
    /**
     * Raw launcher for the cash-out screen; it is registered in init, before the activity starts,
     * as the activity result API requires.
     */
    private ActivityResultLauncher launcher;
    /**
     * Balance last received from the server, minus any amounts reported back by the cash-out
     * screen.
     */
    private float money;
    /**
     * Null until the balance reply arrives; the account click handler uses it to choose which
     * screen to open.
     */
    private String alipayAccount;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_red_packet;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        titleBar.setMiddleTitle(getString(R.string.my_red_packet));
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only a successful result that carries extras counts; a result with no data
                // leaves the balance alone.
                if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                    float m = result.getData().getFloatExtra("money", 0);
                    // Example: a balance of 12.5 and a returned 2.0 leaves 10.5, which is then
                    // formatted for display.
                    money = money - m;
                    txtRemainMoney.setText(String.valueOf(NumberUtil.formatRedPacketMoney(money)));
                }
            }
        });
        titles.add(getString(R.string.red_packet_record));
        titles.add(getString(R.string.cashout_record));
        // Swiping is off, so pages change only through the indicator tabs.
        viewPager.setUserInputEnabled(false);
        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecordFragment());
        fragments.add(new CashOutRecordFragment());
        adapter.setFragments(fragments);
        IndicatorUtil indicatorUtil = new IndicatorUtil(this);
        // Titles and fragments are matched by index: tab 0 is the red packet record list and tab 1
        // the cash-out list.
        indicatorUtil.setTitles(titles).setIndicator(indicator).setViewPager(viewPager).setAdapter(adapter).showIndicator();
        usersViewModel.moneyLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (jsonObject != null) {
                    // Both values come from the same reply, so the balance and the account update
                    // together.
                    money = jsonObject.get("money").getAsFloat();
                    alipayAccount = jsonObject.get("alipay_account").getAsString();
                    txtRemainMoney.setText("" + NumberUtil.formatRedPacketMoney(money));
                }
            }
        });
        usersViewModel.ruleLiveData.observe(this, new Observer<PayRulesEntity>() {
            @Override
            public void onChanged(PayRulesEntity entity) {
                // The rules are cached as JSON under the key rule in the mmkv store rather than
                // kept in a field.
                mmkv.encode("rule", GsonUtils.toJson(entity));
            }
        });
        // The three requests run after all observers are attached; the record request asks for
        // page 1 with 10 items.
        usersViewModel.getPayAccount();
        usersViewModel.getRedPacketRecord(1, 10);
        usersViewModel.getPayRule();
    }

    @OnClick(R2.id.txt_cash_out)
    void txtCashOut() {
        Intent intent = new Intent(this, CashExchangeAty.class);
        // Passes the current balance to the cash-out screen; the amount it sends back is
        // subtracted in the launcher callback.
        intent.putExtra("money", money);
        launcher.launch(intent);
        toPoint(txtCashOut.getText().toString());
    }

    @OnClick(R2.id.txt_cash_out_account)
    void txtCashOutAccount() {
        Intent intent;
        // With no saved account the input screen opens; otherwise the account screen opens with
        // the account passed along.
        if (TextUtils.isEmpty(alipayAccount)) {
            intent = new Intent(this, InputAccountAty.class);
        } else {
            intent = new Intent(this, MyAccountAty.class);
            intent.putExtra("account", alipayAccount);
        }
        startActivity(intent);
        toPoint(txtCashOutAccount.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs a withdraw-click event tagged with the tapped button's visible text, so both buttons
     * share one event type and differ by label.
     */
    private void toPoint(String title) {
        PointBean bean = new PointBean();
        bean.setButton_name(title);
        PointUtil.onEvent(PointConstant.WITHDRAW_CLICK, bean);
    }
}
