/*
 * Pages through the star list held by GameData, one page per star, showing its image and name.
 * Each page also shows either the completed level count or the player's star total against the
 * star's heart value. An entry whose id is -1 gets a fixed image with no name or counts. As in
 * LevelAdapter, the adapter is also the page-change listener. onPageSelected sets currentPosition,
 * which gates taps on the star image, and saves the index through AppPrefs.saveStarIndex. The list
 * is read from GameData once, in the constructor.
 */
package com.lansarix.game.color.cn.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.bean.Star;
import com.lansarix.game.color.cn.callback.ItemCallback;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.AppUtil;
import com.lansarix.game.color.cn.ui.DialogHelper;
import com.lansarix.game.color.cn.ui.FontManager;
import com.lansarix.game.color.cn.ui.GameData;

import java.util.List;

public class StarAdapter extends PagerAdapter implements
        ViewPager.OnPageChangeListener {

    private Context context;
    private List<Star> stars;
    private LayoutInflater inflater;

    /**
     * Last page reported by onPageSelected; each page's click handler compares its captured
     * position with it.
     */
    int currentPosition;

    public StarAdapter(Context context) {
        super();

        this.context = context;
        // The list is taken once here, and getCount treats a null list as zero pages.
        stars = GameData.getInstance().getStarList();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return stars != null ? stars.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        View view = inflater.inflate(R.layout.view_star, null);


        ImageView starImage = (ImageView) view.findViewById(R.id.image_star);
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.layout_info);
        TextView nameView = (TextView) view.findViewById(R.id.text_name);
        TextView countView = (TextView) view.findViewById(R.id.text_value);
        TextView heartView = (TextView) view.findViewById(R.id.text_heart);

        nameView.setTypeface(FontManager.getInstance().getMediumTypeface());
        countView.setTypeface(FontManager.getInstance().getMediumTypeface());
        heartView.setTypeface(FontManager.getInstance().getMediumTypeface());

        final Star star = stars.get(position);
        // An id of -1 marks a special entry with the fixed icon_star_too image, an empty name and
        // neither the count nor the info panel.
        if (star.getId() == -1) {
            countView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            starImage.setImageBitmap(DialogHelper.loadBitmap(context, R.mipmap.icon_star_too));
            nameView.setText("");
        } else {
            // Unlocked stars show completed over total levels, so 4 of 12 gives "4/12". Locked
            // stars show the info panel with the GameData star total over this star's heart value,
            // such as "30/45".
            if (star.isUnlocked()) {
                countView.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                countView.setText(star.getCompletedCount() + "/" + star.getLevels().size());
            } else {
                countView.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                heartView.setText(GameData.getInstance().getStars() + "/" + star.getHeart());
            }

            // The image is looked up by name from the page position, so page 0 uses mipmap
            // icon_star_1; the drawable names must follow the list order, not the star id.
            starImage.setImageBitmap(DialogHelper.loadBitmap(context,
                    AppUtil.getResId(context, "icon_star_" + (position + 1), "mipmap")));
            // star.getName() is treated as a string resource name and resolved to its text.
            nameView.setText(context.getString(AppUtil.getStringId(context, star.getName())));
        }

        container.addView(view);

        // Only the currently selected page reacts to clicks
        starImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                if (currentPosition == position && clickListener != null) {
                    // Passes null as the view, unlike LevelAdapter, which passes the tapped view.
                    clickListener.onItemClick(null, star, position);
                }
            }
        });

        return view;
    }

    @Override
    public int getItemPosition(final Object object) {

        // POSITION_NONE forces every page to be rebuilt after notifyDataSetChanged, so lock state
        // and counts are refreshed.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Saved on each selection so the last viewed star can be restored.
        AppPrefs.saveStarIndex(context, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Set through setClickListener; while it is null, taps are ignored.
     */
    ItemCallback clickListener;

    public final void setClickListener(final ItemCallback clickListener) {
        this.clickListener = clickListener;
    }
}
