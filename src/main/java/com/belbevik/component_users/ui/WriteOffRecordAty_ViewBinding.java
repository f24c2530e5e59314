/*
 * Fills four view fields of WriteOffRecordAty from its root view and sends clicks on
 * txt_month_record_hint and img_back to the activity. unbind nulls those fields and detaches both
 * listeners, and it may run only once.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WriteOffRecordAty_ViewBinding implements Unbinder {
  private WriteOffRecordAty target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View txtMonthRecordHintView;

  private View imgBackView;

  public WriteOffRecordAty_ViewBinding(WriteOffRecordAty target) {
    // The decor view is used as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public WriteOffRecordAty_ViewBinding(final WriteOffRecordAty target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type.
    target.txtRecordNum = Utils.findRequiredViewAsType(source, R.id.txt_record_num, "field 'txtRecordNum'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_month_record_hint, "field 'txtMonthRecordHint' and method 'txtMonthRecordHint'");
    target.txtMonthRecordHint = Utils.castView(view, R.id.txt_month_record_hint, "field 'txtMonthRecordHint'", TextView.class);
    txtMonthRecordHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtMonthRecordHint();
      }
    });
    // img_back has no field on the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'imgBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBack();
      }
    });
  }

  @Override
  public void unbind() {
    WriteOffRecordAty target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRecordNum = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.txtMonthRecordHint = null;

    txtMonthRecordHintView.setOnClickListener(null);
    txtMonthRecordHintView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
