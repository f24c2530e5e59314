/*
 * Binds the views of a TvSdtvNewChosenFragment layout into that fragment's fields and clears them
 * again in unbind. The constructor looks up each view by id in source; ButterKnife's required
 * lookups throw if a view is absent or not of the stated type, so the layout must contain every
 * listed id. No click listeners are attached, so unbind only nulls fields. Binding and unbinding
 * pair one to one: after unbind the binding refuses to run again.
 */
package com.belbevik.tv.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TvSdtvNewChosenFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; its null value marks the binding as
   * already released.
   */
  private TvSdtvNewChosenFragment target;

  public TvSdtvNewChosenFragment_ViewBinding(TvSdtvNewChosenFragment target, View source) {
    this.target = target;

    // Each string names the field so a failed lookup reports which binding broke.
    target.banner = Utils.findRequiredViewAsType(source, R.id.sdtv_banner, "field 'banner'", ViewPager2.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.sdtv_name, "field 'textTitle'", TextView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.sdtv_menu_layout, "field 'menuLayout'", LinearLayout.class);
    target.textMenu = Utils.findRequiredViewAsType(source, R.id.sdtv_menu, "field 'textMenu'", TextView.class);
    target.imageMenu = Utils.findRequiredViewAsType(source, R.id.sdtv_menu_image, "field 'imageMenu'", ImageView.class);
    target.channelLayout = Utils.findRequiredViewAsType(source, R.id.sdtv_channel_layout, "field 'channelLayout'", LinearLayout.class);
    target.channelListRecycler = Utils.findRequiredViewAsType(source, R.id.sdtv_channel_list, "field 'channelListRecycler'", RecyclerView.class);
    // The refresh layout and the bottom channel list, with its empty view, are bound as separate
    // fields, so the fragment controls each of them directly.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sdtv_channel_bottom_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.channelBottomListRecycler = Utils.findRequiredViewAsType(source, R.id.sdtv_channel_bottom_list, "field 'channelBottomListRecycler'", RecyclerView.class);
    target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.sdtv_channel_bottom_empty, "field 'commonEmptyView'", CommonEmptyView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.sdtv_date_layout, "field 'dateLayout'", LinearLayout.class);
    target.dateBottomRecyclerview = Utils.findRequiredViewAsType(source, R.id.sdtv_date_bottom_recyclerview, "field 'dateBottomRecyclerview'", RecyclerView.class);
    target.dateBottomEmptyView = Utils.findRequiredViewAsType(source, R.id.sdtv_date_bottom_emptyview, "field 'dateBottomEmptyView'", CommonEmptyView.class);
  }

  @Override
  public void unbind() {
    TvSdtvNewChosenFragment target = this.target;
    // Thrown on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail fast rather than touch the
    // fragment again.
    this.target = null;

    // Nulling every bound field lets the fragment drop its references to views of a destroyed
    // layout.
    target.banner = null;
    target.textTitle = null;
    target.menuLayout = null;
    target.textMenu = null;
    target.imageMenu = null;
    target.channelLayout = null;
    target.channelListRecycler = null;
    target.smartRefreshLayout = null;
    target.channelBottomListRecycler = null;
    target.commonEmptyView = null;
    target.dateLayout = null;
    target.dateBottomRecyclerview = null;
    target.dateBottomEmptyView = null;
  }
}
