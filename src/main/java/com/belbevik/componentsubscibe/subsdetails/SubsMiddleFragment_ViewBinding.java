/*
 * Looks up the fragment's list by id under the given view at construction, and nulls the field on
 * unbind.
 */
package com.belbevik.componentsubscibe.subsdetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.componentsubscibe.R;

/**
 * Binds SubsMiddleFragment's list to the view of its layout by id; unbind clears it.
 */
public class SubsMiddleFragment_ViewBinding implements Unbinder {
  private SubsMiddleFragment target;

  @UiThread
  public SubsMiddleFragment_ViewBinding(SubsMiddleFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a RecyclerView; the quoted text names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubsMiddleFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
