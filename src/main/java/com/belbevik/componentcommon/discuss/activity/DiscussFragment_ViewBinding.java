/*
 * Looks up the discussion fragment's header, refresh layout, comment input, comment list, title
 * bar and refresh-text views in a given root view and stores them into the fragment's fields.
 * unbind() later sets those fields back to null. The constructor needs the fragment's layout to
 * exist already, and unbind() may run only once per binding.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentcommon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscussFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value here marks the bindings as already cleared.
   */
  private DiscussFragment target;

  /**
   * Each lookup is required: a missing id or a view of another type makes it throw, naming the
   * field from the quoted description, so the layout ids and these fields must change together.
   */
  public DiscussFragment_ViewBinding(DiscussFragment target, View source) {
    this.target = target;

    target.layoutCommon = Utils.findRequiredViewAsType(source, R.id.discuss_head_common, "field 'layoutCommon'", RelativeLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.discuss_head_layout, "field 'layoutHead'", RelativeLayout.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.discuss_head_text, "field 'textNumber'", TextView.class);
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.discuss_head_close, "field 'imageClose'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discuss_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.discuss_pinglun_edit, "field 'editText'", TextView.class);
    target.commentExpandableListView = Utils.findRequiredViewAsType(source, R.id.discuss_commentexpandalelistview, "field 'commentExpandableListView'", ExpandableListView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imageLeft'", ImageView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imageRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.headPingLun = Utils.findRequiredViewAsType(source, R.id.discuss_head_pinglun, "field 'headPingLun'", LinearLayout.class);
    target.bottomPingLun = Utils.findRequiredViewAsType(source, R.id.discuss_text_layout, "field 'bottomPingLun'", LinearLayout.class);
    target.textFlush = Utils.findRequiredViewAsType(source, R.id.discuss_flush, "field 'textFlush'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscussFragment target = this.target;
    // A second call throws instead of returning quietly, so double teardown shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference keeps the fragment from holding the old view hierarchy after
    // its view is gone.
    target.layoutCommon = null;
    target.layoutHead = null;
    target.textNumber = null;
    target.imageClose = null;
    target.smartRefreshLayout = null;
    target.editText = null;
    target.commentExpandableListView = null;
    target.imageLeft = null;
    target.imageRight = null;
    target.tvTitle = null;
    target.headPingLun = null;
    target.bottomPingLun = null;
    target.textFlush = null;
  }
}
