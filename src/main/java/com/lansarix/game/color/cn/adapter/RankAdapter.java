/*
 * Shows a ranking list in a RecyclerView, with each row showing its 1-based place, a name and a
 * number taken from a Rank. Rows are appended through addRanks, and no method here removes them.
 */
package com.lansarix.game.color.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.bean.Rank;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter {

    private final List<Rank> ranks;

    public RankAdapter(Context context) {
        ranks = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
        return new RankViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        RankViewHolder rankViewHolder = (RankViewHolder) viewHolder;

        // The local is named level but holds the Rank for this row.
        Rank level = ranks.get(position);

        // The place comes from the row position, not from the Rank, so the list must already be in
        // ranking order; position 0 shows 1.
        rankViewHolder.rankView.setText(String.valueOf(position + 1));
        rankViewHolder.nameView.setText(level.getName());
        rankViewHolder.scoreView.setText(String.valueOf(level.getNum()));
    }

    public final void addRanks(List<Rank> ranks) {
        // Appends to the existing rows rather than replacing them, so adding the same list twice
        // shows it twice.
        this.ranks.addAll(ranks);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

}
