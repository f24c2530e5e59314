/*
 * Connects EditLiveAty's annotated fields, title-change handler and two click handlers to the
 * views in its layout, and undoes the link on unbind. The constructor looks up each view by id,
 * assigns the activity's fields, and adds a text watcher on the title that forwards changes. It
 * also puts debounced click listeners on the change-poster and confirm views. The views and the
 * watcher are held in fields so unbind can detach exactly what was attached, and unbind may run
 * only once.
 */
package com.belbevik.component_users.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class EditLiveAty_ViewBinding implements Unbinder {
  private EditLiveAty target;

  private View txtTitleView;

  /**
   * Kept so the same watcher instance can be removed in unbind, since removal matches by instance.
   */
  private TextWatcher txtTitleWatcher;

  private View txtChangePosterView;

  private View btEnsureView;

  @UiThread
  public EditLiveAty_ViewBinding(EditLiveAty target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLiveAty_ViewBinding(final EditLiveAty target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtWords = Utils.findRequiredViewAsType(source, R.id.txt_words, "field 'txtWords'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'txtTitle' and method 'txtTitle'");
    target.txtTitle = Utils.castView(view, R.id.txt_title, "field 'txtTitle'", EditText.class);
    txtTitleView = view;
    // Only onTextChanged forwards, passing the full current text; the handler may edit that same
    // text from inside the callback.
    txtTitleWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.txtTitle(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(txtTitleWatcher);
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'imgPoster'", ImageView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
    // These two views have no field on the activity; only their click methods are bound.
    view = Utils.findRequiredView(source, R.id.txt_change_poster, "method 'txtChangePoster'");
    txtChangePosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtChangePoster();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ensure, "method 'btEnsure'");
    btEnsureView = view;
    // Debouncing filters rapid repeat taps, so a double tap does not start two saves or uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btEnsure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLiveAty target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity stops holding its views once unbinding is done.
    target.titleBar = null;
    target.txtWords = null;
    target.txtTitle = null;
    target.imgPoster = null;
    target.layoutContainer = null;

    ((TextView) txtTitleView).removeTextChangedListener(txtTitleWatcher);
    txtTitleWatcher = null;
    txtTitleView = null;

    txtChangePosterView.setOnClickListener(null);
    txtChangePosterView = null;
    btEnsureView.setOnClickListener(null);
    btEnsureView = null;
  }
}
