/*
 * Fills LiveAddStatusFragment's five view fields by id from the given root view and later empties
 * them. unbind reads the stored fragment, sets the stored reference to null, then nulls each
 * field, so only the first call succeeds and later ones throw.
 */
package com.belbevik.component_live.add_live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;

/**
 * Copies the text, picture and three buttons of live_fragment_add_status into
 * LiveAddStatusFragment's fields. unbind clears them and may run only once per binding.
 */
public class LiveAddStatusFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind.
     */
    private LiveAddStatusFragment target;

    @UiThread
    public LiveAddStatusFragment_ViewBinding(LiveAddStatusFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, naming the field in the
        // message, so the layout must hold all five ids.
        target.mLiveStatusDes = Utils.findRequiredViewAsType(source, R.id.live_status_des, "field 'mLiveStatusDes'", TextView.class);
        target.mLiveStatusImg = Utils.findRequiredViewAsType(source, R.id.live_status_img, "field 'mLiveStatusImg'", ImageView.class);
        target.mLiveStatusBack = Utils.findRequiredViewAsType(source, R.id.live_status_back, "field 'mLiveStatusBack'", Button.class);
        target.mLiveStatusChange = Utils.findRequiredViewAsType(source, R.id.live_status_change, "field 'mLiveStatusChange'", Button.class);
        target.mLiveStatusAuth = Utils.findRequiredViewAsType(source, R.id.live_status_auth, "field 'mLiveStatusAuth'", Button.class);
    }

    @Override
    public void unbind() {
        LiveAddStatusFragment target = this.target;
        // Null here means this binding was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveStatusDes = null;
        target.mLiveStatusImg = null;
        target.mLiveStatusBack = null;
        target.mLiveStatusChange = null;
        target.mLiveStatusAuth = null;
    }
}
