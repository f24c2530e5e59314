/*
 * Butter Knife binding for RankSubsNewsFragment. The constructor finds the three bound views by id
 * in the source view and assigns them to the fragment's fields. unbind clears those fields, and a
 * second call to unbind throws.
 */
package com.belbevik.componentsubscibe.rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentsubscibe.R;
import com.belbevik.core.view.RecyclerViewAtViewPager2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RankSubsNewsFragment_ViewBinding implements Unbinder {
  private RankSubsNewsFragment target;

  @UiThread
  public RankSubsNewsFragment_ViewBinding(RankSubsNewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is of
    // another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ranksubs_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ranksubs_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headList = Utils.findRequiredViewAsType(source, R.id.ranksubs_headlist, "field 'headList'", RecyclerViewAtViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankSubsNewsFragment target = this.target;
    // target is cleared before the fields are, so any repeated call to unbind finds null and
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.headList = null;
  }
}
