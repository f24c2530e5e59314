/*
 * Fills LiveAddFragment's view fields from an inflated layout and empties them again. The
 * constructor keeps the fragment and looks up each view by id under source, casting it to the
 * field's type. unbind drops its own reference before nulling the fields, which is what turns a
 * repeated call into an exception.
 */
package com.belbevik.component_live.add_live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

/**
 * Copies the title, background, text and its count, and the submit button of live_fragment_add
 * into LiveAddFragment's fields. unbind clears them and may run only once per binding.
 */
public class LiveAddFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the check in unbind relies on this.
     */
    private LiveAddFragment target;

    @UiThread
    public LiveAddFragment_ViewBinding(LiveAddFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent under source or the
        // view has another type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.live_add_title, "field 'mTitle'", TextView.class);
        target.mLiveAddBG = Utils.findRequiredViewAsType(source, R.id.live_add_bg, "field 'mLiveAddBG'", ImageView.class);
        target.mLiveAddEditCount = Utils.findRequiredViewAsType(source, R.id.live_add_edit_count, "field 'mLiveAddEditCount'", TextView.class);
        target.mLiveAddEdit = Utils.findRequiredViewAsType(source, R.id.live_add_edit, "field 'mLiveAddEdit'", EditText.class);
        target.mLiveAdd = Utils.findRequiredViewAsType(source, R.id.live_add, "field 'mLiveAdd'", Button.class);
    }

    @Override
    public void unbind() {
        LiveAddFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mLiveAddBG = null;
        target.mLiveAddEditCount = null;
        target.mLiveAddEdit = null;
        target.mLiveAdd = null;
    }
}
