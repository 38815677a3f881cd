// Replacement for the page-indicator library: the CommonNavigator's adapter (count, title views, data changed).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;

public abstract class a_2 {
    private Runnable observer;

    /** Number of titles. */
    public abstract int a();

    /** The title view for index. */
    public abstract c a(Context context, int index);

    /** Data changed: the registered navigator rebuilds its titles. */
    public final void b() {
        if (observer != null) observer.run();
    }

    /** Registers the navigator's observer (null unregisters). */
    public final void setObserver(Runnable r) {
        observer = r;
    }
}
