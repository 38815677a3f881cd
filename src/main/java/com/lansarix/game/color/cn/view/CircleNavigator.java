/*
 * Implements MagicIndicator's IPagerNavigator, so the indicator forwards the pager's callbacks
 * here. onPageScrolled records the scrolled page and fraction, and onDraw turns them into each
 * circle's radius and colour. onPageSelected and onPageScrollStateChanged settle the drawing on
 * the chosen page once the scroll stops. Setters that change the row's size call requestLayout,
 * because onMeasure derives the size from count, maxRadius and spacing. Colour and minRadius
 * setters only redraw.
 */
package com.lansarix.game.color.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lansarix.game.color.cn.callback.IntCallback;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * The star map's page indicator: a centred row of circles. The selected circle is drawn larger in the
 * selected colour, and while the pager scrolls its size and colour pass over to the next circle. Tapping
 * a circle hands its index to the click listener.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount, normalColor = Color.LTGRAY, selectedColor = Color.RED;
    /**
     * Radii and spacing are in pixels and all start at 0, so nothing shows until setMaxRadius is
     * called.
     */
    private int maxRadius, minRadius, circleSpacing;
    /**
     * selected is the page the pager last chose. position is the left page of the current scroll,
     * whose circle is fully or partly selected.
     */
    private int selected, position;
    /**
     * The fraction from 0 to 1 scrolled from position toward position + 1.
     */
    private float offset;
    private IntCallback clickListener;

    public CircleNavigator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleCount(int count) {
        circleCount = Math.max(0, count);
        // Clamps both indices into the new range. Shrinking from 5 circles to 3 while page 4 is
        // selected moves both to 2; a count of 0 moves both to 0.
        if (selected >= circleCount) selected = position = Math.max(0, circleCount - 1);
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int color) { normalColor = color; invalidate(); }

    public void setSelectedCircleColor(int color) { selectedColor = color; invalidate(); }

    public void setMaxRadius(int r) { maxRadius = r; requestLayout(); invalidate(); }

    public void setMinRadius(int r) { minRadius = r; invalidate(); }

    public void setCircleSpacing(int spacing) { circleSpacing = spacing; requestLayout(); invalidate(); }

    public void setCircleClickListener(IntCallback listener) { clickListener = listener; }

    /** Width of the row: every circle takes 2 * maxRadius, with circleSpacing between neighbours. */
    private int rowWidth() {
        // Example: 5 circles, maxRadius 10 and spacing 8 give 5 * 20 + 4 * 8 = 132.
        return circleCount == 0 ? 0 : circleCount * 2 * maxRadius + (circleCount - 1) * circleSpacing;
    }

    /** x of the centre of circle i. */
    float centreX(int i) {
        // Centres the row in the width inside the padding. When the view is narrower than the row,
        // left falls before the padding and circles are cut off at both ends.
        int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth()) / 2;
        // Continuing the example in a 200 px view without padding: left = (200 - 132) / 2 = 34,
        // circle 0 is centred at 44 and circle 1 at 44 + 28 = 72.
        return left + maxRadius + i * (2f * maxRadius + circleSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = rowWidth() + getPaddingLeft() + getPaddingRight();
        int h = 2 * maxRadius + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps within the parent's EXACTLY or AT_MOST limit, so a fixed size
        // overrides the computed one.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < circleCount; i++) {
            // At offset 0.25 from page 2, circle 2 is 0.75 selected, circle 3 is 0.25 selected and
            // every other circle is 0. With minRadius 6 and maxRadius 10, circle 2's radius is 6 +
            // 4 * 0.75 = 9.
            float part = i == position ? 1f - offset : i == position + 1 ? offset : 0f; // share of "selected"
            paint.setColor(blend(normalColor, selectedColor, part));
            canvas.drawCircle(centreX(i), cy, minRadius + (maxRadius - minRadius) * part, paint);
        }
    }

    /** Colour between from (f = 0) and to (f = 1), channel by channel. */
    private static int blend(int from, int to, float f) {
        // Alpha is blended as well, so a translucent normal colour fades in or out as a circle is
        // selected.
        return Color.argb(mix(Color.alpha(from), Color.alpha(to), f), mix(Color.red(from), Color.red(to), f),
                mix(Color.green(from), Color.green(to), f), mix(Color.blue(from), Color.blue(to), f));
    }

    private static int mix(int a, int b, float f) {
        // Math.round stays within 0..255 because f stays between 0 and 1.
        return Math.round(a + (b - a) * f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or circles, touches go to View's default handling, so the view does
        // not swallow them.
        if (clickListener == null || circleCount == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking the DOWN is what lets the matching UP reach this view.
                return true;
            case MotionEvent.ACTION_UP:
                // Each circle owns half the spacing on each side, so the hit zones meet and cover
                // the whole row. Only x is checked; an UP outside every zone selects nothing but
                // is still consumed.
                float half = maxRadius + circleSpacing / 2f;
                for (int i = 0; i < circleCount; i++) {
                    if (Math.abs(event.getX() - centreX(i)) <= half) {
                        // performClick runs before the listener, so the standard click and
                        // accessibility handling happen as for an ordinary click.
                        performClick();
                        clickListener.accept(i);
                        break;
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // Adds nothing to View's behaviour; it pairs with the call made from onTouchEvent.
        return super.performClick();
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
        // Scroll events that arrive before any circles exist are ignored.
        if (circleCount == 0) return;
        position = pagePosition;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int index) {
        // Out-of-range pages are ignored, which includes every page while the count is 0.
        if (index < 0 || index >= circleCount) return;
        selected = index;
        // Mid-scroll, only the target is recorded, and position stays with the scroll so the
        // transfer is not cut short. The idle state later snaps position to the target.
        if (offset == 0f) position = index;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager's SCROLL_STATE_IDLE. At rest the drawing snaps to the selected page
        // with no partial transfer left.
        if (state == 0) {
            position = selected;
            offset = 0f;
            invalidate();
        }
    }
}
