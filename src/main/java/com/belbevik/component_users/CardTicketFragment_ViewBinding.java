/*
 * Binds CardTicketFragment's three view fields from the inflated root view and clears them again.
 * findRequiredViewAsType fails if an id is missing or has the wrong type.
 */
package com.belbevik.component_users;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CardTicketFragment_ViewBinding implements Unbinder {
  private CardTicketFragment target;

  @UiThread
  public CardTicketFragment_ViewBinding(CardTicketFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.fragment_card_ticket_indicator, "field 'indicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    CardTicketFragment target = this.target;
    // A second unbind finds target already null and throws, and fields are nulled only after
    // target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.indicator = null;
  }
}
