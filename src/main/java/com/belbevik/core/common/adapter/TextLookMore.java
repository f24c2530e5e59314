/*
 * Builds a "more" label that ends a widget's horizontal list and, when tapped, hands the widget's
 * opentype and param to AtyIntent.to. The constructor does all of the setup. The target is fixed
 * once the label is built, so a widget with a different target needs a new footer.
 */
package com.belbevik.core.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * "More" link added as the footer at the end of a widget's horizontal list; a tap opens the
 * widget's own target (opentype and param) through AtyIntent.
 */
public class TextLookMore extends AppCompatTextView {

    /**
     * Final, so the listener created in the constructor always opens the target the footer was
     * built with.
     */
    private final String opentype;
    private final String param;

    public TextLookMore(Context context, String opentype, String param) {
        super(context);
        this.opentype = opentype;
        this.param = param;
        int side = context.getResources().getDimensionPixelSize(R.dimen.feed_widget_side_space);
        // MATCH_PARENT height makes the label as tall as the list it ends, so the centred text
        // sits level with the cards; the width wraps the text plus the side padding set below.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setPadding(side, 0, side, 0);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(ContextCompat.getColor(context, R.color.feed_look_more_text));
        setText(R.string.feed_look_more);
        setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Reads the view's fields through TextLookMore.this, which hold the same values as
                // the constructor arguments.
                AtyIntent.to(TextLookMore.this.opentype, TextLookMore.this.param);
            }
        });
    }
}
