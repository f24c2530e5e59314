/*
 * A ClickableSpan that routes to the /users/web screen when tapped, passing its own text as the
 * title and the agreement or privacy URL. It draws itself in a fixed colour without an underline.
 */
package com.belbevik.component.login;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.net.ApiConstance;

/**
 * A link in the agreement line: type 1 opens the user agreement, 2 the privacy policy.
 */
public class TextSpan extends ClickableSpan {

    private final int type;
    private final String text;

    public TextSpan(int type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Only type 1 opens the agreement; any other type, 2 included, opens the privacy policy
        // and also passes an int extra "type" of 1 to the web screen.
        if (type == 1) {
            ARouter.getInstance().build("/users/web").withString("title", text)
                    .withString("url", ApiConstance.API_AGREEMENT).navigation();
        } else {
            ARouter.getInstance().build("/users/web").withString("title", text)
                    .withString("url", ApiConstance.API_PRIVACY).withInt("type", 1).navigation();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(Color.parseColor("#2F7BE5"));
        // Turning off the underline overrides ClickableSpan's default link style; the colour set
        // above replaces the link colour.
        ds.setUnderlineText(false);
    }
}
