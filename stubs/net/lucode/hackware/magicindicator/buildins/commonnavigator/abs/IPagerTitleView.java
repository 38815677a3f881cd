// Replacement for the page-indicator library: a title view of the CommonNavigator strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library's interface also has onSelected and onDeselected.
 */
public interface IPagerTitleView {
    /** The title at index is leaving the selection by leavePercent (0 still selected, 1 fully left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The title at index is entering the selection by enterPercent (0 not yet, 1 fully selected). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
