// Replacement for the page-indicator library: a title holding any content view, passing leave/enter to its listener.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c;

public class CommonPagerTitleView extends FrameLayout implements c {
    private b listener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(View content) {
        removeAllViews();
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public void setOnPagerTitleChangeListener(b l) {
        listener = l;
    }

    @Override
    public void a(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) listener.a(leavePercent);
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) listener.b(enterPercent);
    }
}
