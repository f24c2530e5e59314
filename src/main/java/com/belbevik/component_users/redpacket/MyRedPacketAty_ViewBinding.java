/*
 * Connects MyRedPacketAty's annotated fields and click methods to the views in its layout, and
 * undoes that link on unbind. The constructor looks up each view by id and assigns it to the
 * activity's field. For the two cash-out views it also keeps the view and attaches a debounced
 * click listener that calls the activity's handler. unbind clears the activity's fields and
 * detaches those listeners, and may run only once.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyRedPacketAty_ViewBinding implements Unbinder {
  private MyRedPacketAty target;

  /**
   * Held only so unbind can remove the click listener later; txtCashOutAccountView serves the same
   * purpose.
   */
  private View txtCashOutView;

  private View txtCashOutAccountView;

  @UiThread
  public MyRedPacketAty_ViewBinding(MyRedPacketAty target) {
    // With no root given, the window's decor view is searched, so the activity's content must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRedPacketAty_ViewBinding(final MyRedPacketAty target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.txtRemainMoney = Utils.findRequiredViewAsType(source, R.id.txt_remain_money, "field 'txtRemainMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_cash_out, "field 'txtCashOut' and method 'txtCashOut'");
    target.txtCashOut = Utils.castView(view, R.id.txt_cash_out, "field 'txtCashOut'", TextView.class);
    txtCashOutView = view;
    // The debounced listener filters rapid repeat taps, so a double tap does not launch the
    // cash-out screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtCashOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cash_out_account, "field 'txtCashOutAccount' and method 'txtCashOutAccount'");
    target.txtCashOutAccount = Utils.castView(view, R.id.txt_cash_out_account, "field 'txtCashOutAccount'", TextView.class);
    txtCashOutAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtCashOutAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRedPacketAty target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.indicator = null;
    target.viewPager = null;
    target.txtRemainMoney = null;
    target.txtCashOut = null;
    target.txtCashOutAccount = null;

    txtCashOutView.setOnClickListener(null);
    txtCashOutView = null;
    txtCashOutAccountView.setOnClickListener(null);
    txtCashOutAccountView = null;
  }
}
