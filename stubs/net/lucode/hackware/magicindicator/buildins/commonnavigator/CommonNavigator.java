// Replacement for the page-indicator library: a horizontally scrolling strip of title views made by its adapter,
// keeping the selected title centred and telling titles how far they leave or enter as pages scroll and select.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };
    private CommonNavigatorAdapter adapter;
    private boolean skimOver;
    private int selected, scrollState, scrollPosition;
    private float scrollOffset, lastScroll;
    private float[] amount = new float[0]; // 1 = fully selected, 0 = fully deselected, per title

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        scrollView.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSkimOver(boolean skim) { skimOver = skim; }

    public void setLeftPadding(int px) {
        titleContainer.setPadding(px, titleContainer.getPaddingTop(), titleContainer.getPaddingRight(), titleContainer.getPaddingBottom());
    }

    public void setRightPadding(int px) {
        titleContainer.setPadding(titleContainer.getPaddingLeft(), titleContainer.getPaddingTop(), px, titleContainer.getPaddingBottom());
    }

    public void setAdapter(CommonNavigatorAdapter a) {
        if (adapter == a) return;
        if (adapter != null) adapter.setObserver(null);
        adapter = a;
        if (a != null) a.setObserver(observer);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachToMagicIndicator() {
        if (titles.isEmpty()) notifyDataSetChanged();
    }

    @Override
    public void onDetachFromMagicIndicator() { }

    /** Rebuilds the titles from the adapter, keeping the selection. */
    @Override
    public void notifyDataSetChanged() {
        titleContainer.removeAllViews();
        titles.clear();
        int n = adapter == null ? 0 : adapter.getCount();
        // Only titles are built here; the library's navigator also adds the indicator its adapter
        // supplies.
        for (int i = 0; i < n; i++) {
            IPagerTitleView t = adapter.getTitleView(getContext(), i);
            titles.add(t);
            if (t instanceof View) {
                titleContainer.addView((View) t, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        amount = new float[n];
        selected = n == 0 ? 0 : Math.max(0, Math.min(selected, n - 1));
        scrollPosition = selected;
        scrollOffset = 0;
        select(selected, true);
        requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int n = titles.size();
        if (n == 0) return;
        float now = position + positionOffset;
        boolean leftToRight = now >= lastScroll;
        lastScroll = now;
        scrollPosition = position;
        scrollOffset = positionOffset;
        int next = position + 1;
        boolean involved = position == selected || next == selected;
        if (skimOver || involved) {
            if (skimOver) {
                for (int i = 0; i < n; i++) if (i != position && i != next && amount[i] != 0) leave(i, 1f, leftToRight);
            }
            if (position >= 0 && position < n) leave(position, positionOffset, leftToRight);
            if (next < n) enter(next, positionOffset, leftToRight);
        }
        scrollToCentre(false);
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.size()) return;
        boolean leftToRight = position >= selected;
        selected = position;
        select(position, leftToRight);
        if (scrollState == 0) {
            scrollPosition = position;
            scrollOffset = 0;
            scrollToCentre(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { scrollState = state; }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToCentre(false);
    }

    private void select(int index, boolean leftToRight) {
        for (int i = 0; i < titles.size(); i++) {
            if (i == index) enter(i, 1f, leftToRight);
            else leave(i, 1f, leftToRight);
        }
    }

    private void leave(int i, float leavePercent, boolean leftToRight) {
        amount[i] = 1f - leavePercent;
        titles.get(i).onLeave(i, titles.size(), leavePercent, leftToRight);
    }

    private void enter(int i, float enterPercent, boolean leftToRight) {
        amount[i] = enterPercent;
        titles.get(i).onEnter(i, titles.size(), enterPercent, leftToRight);
    }

    private float centreOf(int i) {
        View v = titleContainer.getChildAt(i);
        return v == null ? 0 : (v.getLeft() + v.getRight()) / 2f;
    }

    /** Scrolls so that the (interpolated) current title sits in the middle of the strip. */
    private void scrollToCentre(boolean smooth) {
        int n = titleContainer.getChildCount();
        if (n == 0 || getWidth() == 0) return;
        int p = Math.max(0, Math.min(scrollPosition, n - 1));
        float x = centreOf(p);
        if (p + 1 < n && scrollOffset > 0) x += (centreOf(p + 1) - x) * scrollOffset;
        int target = Math.round(x - scrollView.getWidth() / 2f);
        if (smooth) scrollView.smoothScrollTo(target, 0);
        else scrollView.scrollTo(target, 0);
    }
}
