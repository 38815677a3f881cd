// Replacement for the page-indicator library: listener told how far a CommonPagerTitleView leaves or enters.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

public interface b {
    void a(float leavePercent);

    void b(float enterPercent);
}
