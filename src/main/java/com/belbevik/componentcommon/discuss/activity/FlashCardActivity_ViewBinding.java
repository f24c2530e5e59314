/*
 * Finds the flash-card screen's container, account strip, pager, hint text and hint icon and
 * stores them into the activity, then wires the back view so a click calls ivBack(). unbind()
 * undoes this once: it nulls the fields, removes the click listener and drops its own references.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.componentcommon.R;

public class FlashCardActivity_ViewBinding implements Unbinder {
  private FlashCardActivity target;

  private View viewIvBack;

  public FlashCardActivity_ViewBinding(FlashCardActivity target) {
    // Uses the window's decor view as the root, so it needs the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public FlashCardActivity_ViewBinding(final FlashCardActivity target, View source) {
    this.target = target;

    View view;
    target.layoutFlashcard = Utils.findRequiredViewAsType(source, R.id.layout_flashcard, "field 'layoutFlashcard'", ConstraintLayout.class);
    target.accountRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_recyclerView, "field 'accountRecyclerView'", RecyclerView.class);
    target.accountPager = Utils.findRequiredViewAsType(source, R.id.account_pager, "field 'accountPager'", ViewPager2.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.ivSlide = Utils.findRequiredViewAsType(source, R.id.iv_slide, "field 'ivSlide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    viewIvBack = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls ivBack() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivBack();
      }
    });
  }

  @Override
  public void unbind() {
    FlashCardActivity target = this.target;
    // A second unbind() throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFlashcard = null;
    target.accountRecyclerView = null;
    target.accountPager = null;
    target.tvNext = null;
    target.ivSlide = null;

    // Removing the listener means the back view no longer keeps a reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
