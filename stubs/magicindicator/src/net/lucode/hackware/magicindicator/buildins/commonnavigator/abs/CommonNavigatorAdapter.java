// Stand-in for MagicIndicator, written for this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Supplies a CommonNavigator with its titles and its indicator. notifyDataSetChanged makes the
 * navigator it is set on rebuild the titles.
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /** The title view for page index; it has to be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator, a View, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
