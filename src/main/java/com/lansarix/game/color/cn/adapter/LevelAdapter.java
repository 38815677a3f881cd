/*
 * Shows one pager page per level, drawing each level's colors, move count, best result and lock
 * state, and passes taps on the selected page to an ItemCallback. The adapter is also the pager's
 * page-change listener. onPageSelected updates currentPosition, which the click handler built in
 * instantiateItem checks. It also stores the index in AppPrefs under starId. The adapter must be
 * registered as the ViewPager's listener for both to work. Until a page is selected,
 * currentPosition stays at its default of 0.
 */
package com.lansarix.game.color.cn.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.callback.ItemCallback;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.FontManager;
import com.lansarix.game.color.cn.view.ColorView;

import java.util.List;

public class LevelAdapter extends PagerAdapter implements
        ViewPager.OnPageChangeListener {

    private Context context;
    private List<Level> levels;
    private LayoutInflater inflater;
    /**
     * Index of the page last reported by onPageSelected; the click handlers created in
     * instantiateItem compare their own page index against it.
     */
    int currentPosition;
    /**
     * Key passed to AppPrefs.saveLevelIndex, so the saved level index is kept separately for each
     * star.
     */
    private int starId;

    public LevelAdapter(Context context, List<Level> levels, int starId) {
        super();

        this.context = context;
        this.levels = levels;
        this.starId = starId;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without a parent; the page is attached to the pager by container.addView
        // further down.
        View view = inflater.inflate(R.layout.view_level, null);

        ColorView colorView = (ColorView) view.findViewById(R.id.view_color);
        TextView movesView = (TextView) view.findViewById(R.id.text_moves);
        TextView bestView = (TextView) view.findViewById(R.id.text_best);
        ImageView lockView = (ImageView) view.findViewById(R.id.image_lock);

        movesView.setTypeface(FontManager.getInstance().getLightTypeface());
        bestView.setTypeface(FontManager.getInstance().getLightTypeface());

        final Level level = levels.get(position);
        colorView.setLevel(level, true, false);
        colorView.updateOrder();

        movesView.setText(String.valueOf(level.getMoves()));

        // The best result is shown only for completed levels; otherwise GONE removes the view from
        // the layout instead of leaving a blank gap.
        if (level.isCompleted()) {
            bestView.setText(String.valueOf(level.getBestNum()));
            bestView.setVisibility(View.VISIBLE);
        } else {
            bestView.setVisibility(View.GONE);
        }

        // The lock icon appears only while the level is still locked.
        if (level.isUnlocked()) {
            lockView.setVisibility(View.GONE);
        } else {
            lockView.setVisibility(View.VISIBLE);
        }

        container.addView(view);

        // Only the currently selected page reacts to clicks
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // position is captured when the page is built, so a tap on a neighbouring page
                // that is partly on screen is ignored, such as page 3 while currentPosition is 2.
                if (currentPosition == position && clickListener != null) {
                    clickListener.onItemClick(v, level, position);
                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed after
        // notifyDataSetChanged, so pages are destroyed and rebuilt from the current level list.
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Saving on every selection lets the last viewed level for this star be restored later.
        AppPrefs.saveLevelIndex(context, starId, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Set through setClickListener; while it is null, taps on the selected page do nothing.
     */
    ItemCallback clickListener;

    public final void setClickListener(final ItemCallback clickListener) {
        this.clickListener = clickListener;
    }
}
