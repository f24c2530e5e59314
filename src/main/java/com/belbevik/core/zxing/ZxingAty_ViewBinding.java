/*
 * Connects the activity's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view by id, stores it in the matching field and attaches
 * debounced click listeners that call imgAlbum and imgFlash. unbind reverses this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.belbevik.core.zxing;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.belbevik.core.R;
import com.belbevik.core.view.TitleBar;

public class ZxingAty_ViewBinding implements Unbinder {
  private ZxingAty target;

  private View imgAlbumView;

  private View imgFlashView;

  @UiThread
  public ZxingAty_ViewBinding(ZxingAty target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxingAty_ViewBinding(final ZxingAty target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.qrcodeView = Utils.findRequiredViewAsType(source, R.id.qrcode_view, "field 'qrcodeView'", ZXingView.class);
    View view;
    // img_album is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.img_album, "field 'imgAlbum' and method 'imgAlbum'");
    target.imgAlbum = Utils.castView(view, R.id.img_album, "field 'imgAlbum'", ImageView.class);
    imgAlbumView = view;
    // Debounced listeners ignore a repeat click that arrives before the earlier one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_flash, "method 'imgFlash'");
    imgFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgFlash();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ZxingAty target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.qrcodeView = null;
    target.imgAlbum = null;

    // Listeners are removed so the views no longer call into the activity.
    imgAlbumView.setOnClickListener(null);
    imgAlbumView = null;
    imgFlashView.setOnClickListener(null);
    imgFlashView = null;
  }
}
