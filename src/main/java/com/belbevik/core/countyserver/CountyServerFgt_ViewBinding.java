/*
 * Binds each view field of the county service fragment to the view with its resource id under the
 * given root, and clears those fields again on unbind. The constructor needs the inflated layout
 * as source. Utils.findRequiredViewAsType fails when an id is missing or refers to a view of
 * another type, and its message names the field. unbind works once: it drops the target first, so
 * a second call throws IllegalStateException.
 */
package com.belbevik.core.countyserver;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.R;
import com.belbevik.core.view.CommonEmptyView;

public class CountyServerFgt_ViewBinding implements Unbinder {
  private CountyServerFgt target;

  /**
   * Looks up all fifteen views in field order, so a layout lacking any of these ids fails here
   * rather than later in the fragment's initView.
   */
  public CountyServerFgt_ViewBinding(CountyServerFgt target, View source) {
    this.target = target;

    target.mCountyServerTitle = Utils.findRequiredViewAsType(source, R.id.county_server_title, "field 'mCountyServerTitle'", TextView.class);
    target.editToast = Utils.findRequiredViewAsType(source, R.id.county_server_edit_toast, "field 'editToast'", TextView.class);
    target.mCountyServerSearch = Utils.findRequiredViewAsType(source, R.id.county_server_search, "field 'mCountyServerSearch'", EditText.class);
    target.mCountyServerEdit = Utils.findRequiredViewAsType(source, R.id.county_server_edit, "field 'mCountyServerEdit'", TextView.class);
    target.mServerList = Utils.findRequiredViewAsType(source, R.id.server_list, "field 'mServerList'", RecyclerView.class);
    target.mRvTabs = Utils.findRequiredViewAsType(source, R.id.server_tab, "field 'mRvTabs'", RadioGroup.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizonLScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.mServerDetail = Utils.findRequiredViewAsType(source, R.id.county_server_detail, "field 'mServerDetail'", CoordinatorLayout.class);
    target.mServerSearchResultList = Utils.findRequiredViewAsType(source, R.id.county_server_search_result, "field 'mServerSearchResultList'", RecyclerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.county_server_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.county_server_search_null, "field 'commonEmptyView'", CommonEmptyView.class);
    target.mmServerSearchClose = Utils.findRequiredViewAsType(source, R.id.county_server_search_close, "field 'mmServerSearchClose'", ImageView.class);
    target.mServerMineList = Utils.findRequiredViewAsType(source, R.id.rc_server_mine, "field 'mServerMineList'", RecyclerView.class);
    target.mServerMineHeadView = Utils.findRequiredViewAsType(source, R.id.rc_server_mine_head_recyclerview, "field 'mServerMineHeadView'", RecyclerView.class);
    target.mServerMineBottomView = Utils.findRequiredViewAsType(source, R.id.rc_server_mine_bottom_recyclerview, "field 'mServerMineBottomView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the view fields can still be
    // cleared below while the binding itself no longer holds the fragment.
    CountyServerFgt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the fragment keeps no references to views that are being
    // released.
    target.mCountyServerTitle = null;
    target.editToast = null;
    target.mCountyServerSearch = null;
    target.mCountyServerEdit = null;
    target.mServerList = null;
    target.mRvTabs = null;
    target.horizontalScrollView = null;
    target.mServerDetail = null;
    target.mServerSearchResultList = null;
    target.searchLayout = null;
    target.commonEmptyView = null;
    target.mmServerSearchClose = null;
    target.mServerMineList = null;
    target.mServerMineHeadView = null;
    target.mServerMineBottomView = null;
  }
}
