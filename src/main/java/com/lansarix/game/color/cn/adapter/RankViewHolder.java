/*
 * Caches the three text views of a ranking row and gives each the medium typeface from FontManager
 * once, when the holder is created. Binding then only has to set text.
 */
package com.lansarix.game.color.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.ui.FontManager;

final class RankViewHolder extends RecyclerView.ViewHolder {

    TextView rankView, nameView, scoreView;

    public RankViewHolder(RankAdapter rankAdapter, View itemView) {
        super(itemView);

        // These ids must exist in item_rank, which RankAdapter inflates for every row.
        rankView = (TextView) itemView.findViewById(R.id.text_rank);
        nameView = (TextView) itemView.findViewById(R.id.text_name);
        scoreView = (TextView) itemView.findViewById(R.id.text_score);

        rankView.setTypeface(FontManager.getInstance().getMediumTypeface());
        nameView.setTypeface(FontManager.getInstance().getMediumTypeface());
        scoreView.setTypeface(FontManager.getInstance().getMediumTypeface());
    }
}
