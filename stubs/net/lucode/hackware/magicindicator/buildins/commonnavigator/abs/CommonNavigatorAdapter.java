// Replacement for the page-indicator library: the CommonNavigator's adapter (count, title views, data changed).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    private Runnable observer;

    /** Number of titles. */
    public abstract int getCount();

    /** The title view for index. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** Data changed: the registered navigator rebuilds its titles. */
    public final void notifyDataSetChanged() {
        if (observer != null) observer.run();
    }

    /** Registers the navigator's observer (null unregisters). */
    public final void setObserver(Runnable r) {
        // Keeps one observer; the library's adapter keeps a list of them.
        observer = r;
    }
}
