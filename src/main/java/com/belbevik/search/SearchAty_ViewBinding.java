/*
 * Connects SearchAty's layout to its fields and clicks. The constructor looks up each required
 * view by id and stores it in the activity. It also routes taps on the delete and back views to
 * goDel and goBack. unbind undoes all of this. The binding has to be built after the activity's
 * content view is set, and unbind may run only once.
 */
package com.belbevik.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_search.R;
import com.belbevik.core.js.LoadingX5WebView;

public class SearchAty_ViewBinding implements Unbinder {
  private SearchAty target;

  private View searchDelView;

  private View searchBackView;

  @UiThread
  public SearchAty_ViewBinding(SearchAty target) {
    // With no root given, views are looked up in the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAty_ViewBinding(final SearchAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.searchClose = Utils.findRequiredViewAsType(source, R.id.search_close, "field 'searchClose'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", LoadingX5WebView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.searchHotSpotRv = Utils.findRequiredViewAsType(source, R.id.search_hot_spot_rv, "field 'searchHotSpotRv'", RecyclerView.class);
    target.searchHotTitle = Utils.findRequiredViewAsType(source, R.id.search_hot_title, "field 'searchHotTitle'", TextView.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", RelativeLayout.class);
    target.searchHistoryRv = Utils.findRequiredViewAsType(source, R.id.search_history_rv, "field 'searchHistoryRv'", RecyclerView.class);
    // The delete view is both a field and a click target. It is looked up once and kept in
    // searchDelView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.search_del, "field 'searchDel' and method 'goDel'");
    target.searchDel = Utils.castView(view, R.id.search_del, "field 'searchDel'", ImageView.class);
    searchDelView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a quick double tap calls goDel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDel();
      }
    });
    target.searchHotwordRv = Utils.findRequiredViewAsType(source, R.id.search_hotword_rv, "field 'searchHotwordRv'", RecyclerView.class);
    // The back view has only a click and no field; searchBackView keeps it so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.search_back, "method 'goBack'");
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchAty target = this.target;
    // A second unbind throws instead of running with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are nulled.
    this.target = null;

    target.searchClose = null;
    target.webView = null;
    target.searchEt = null;
    target.searchTv = null;
    target.searchHotSpotRv = null;
    target.searchHotTitle = null;
    target.searchHistory = null;
    target.searchHistoryRv = null;
    target.searchDel = null;
    target.searchHotwordRv = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    searchDelView.setOnClickListener(null);
    searchDelView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;
  }
}
