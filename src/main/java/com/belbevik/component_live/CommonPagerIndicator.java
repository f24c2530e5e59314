package com.belbevik.component_live;

import android.content.Context;

/**
 * The live module's name for the app's tab indicator; it is
 * {@link com.belbevik.core.view.CommonPagerIndicator}, under this name for the screens that
 * import it from here.
 */
public class CommonPagerIndicator extends com.belbevik.core.view.CommonPagerIndicator {

    public CommonPagerIndicator(Context context) {
        super(context);
    }
}
