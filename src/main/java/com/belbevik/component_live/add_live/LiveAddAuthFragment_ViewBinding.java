/*
 * Fills LiveAddAuthFragment's four view fields from the given source view and sets them back to
 * null on unbind.
 */
package com.belbevik.component_live.add_live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

/**
 * Copies the name, ID number, ID photo and submit button of live_fragment_add_auth into
 * LiveAddAuthFragment's fields. unbind clears them and may run only once per binding.
 */
public class LiveAddAuthFragment_ViewBinding implements Unbinder {
    private LiveAddAuthFragment target;

    @UiThread
    public LiveAddAuthFragment_ViewBinding(LiveAddAuthFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name goes into that error's message.
        target.mLiveAddAuthName = Utils.findRequiredViewAsType(source, R.id.live_add_auth_name, "field 'mLiveAddAuthName'", EditText.class);
        target.mLiveAddAuthCardName = Utils.findRequiredViewAsType(source, R.id.live_add_auth_card_name, "field 'mLiveAddAuthCardName'", EditText.class);
        target.mLiveAddAuthImg = Utils.findRequiredViewAsType(source, R.id.live_add_auth_img, "field 'mLiveAddAuthImg'", ImageView.class);
        target.mLiveAddAuthRelease = Utils.findRequiredViewAsType(source, R.id.live_add_auth_release, "field 'mLiveAddAuthRelease'", Button.class);
    }

    @Override
    public void unbind() {
        LiveAddAuthFragment target = this.target;
        // A second unbind throws here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        target.mLiveAddAuthName = null;
        target.mLiveAddAuthCardName = null;
        target.mLiveAddAuthImg = null;
        target.mLiveAddAuthRelease = null;
    }
}
