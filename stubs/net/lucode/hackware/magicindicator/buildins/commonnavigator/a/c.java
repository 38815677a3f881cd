// Replacement for the page-indicator library: a title view of the CommonNavigator strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface c {
    /** The title at index is leaving the selection by leavePercent (0 still selected, 1 fully left). */
    void a(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The title at index is entering the selection by enterPercent (0 not yet, 1 fully selected). */
    void b(int index, int totalCount, float enterPercent, boolean leftToRight);
}
