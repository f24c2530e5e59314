package com.belbevik.component_users.entity;

import com.belbevik.component_users.R;

/**
 * Images of notices; a notice's icon number picks one, modulo the length.
 */
public final class MessageIcon {

    public static final int[] imgs = {
            R.drawable.ic_message_system,
            R.drawable.ic_message_notice,
            R.drawable.ic_message_activity
    };

    private MessageIcon() {
    }
}
