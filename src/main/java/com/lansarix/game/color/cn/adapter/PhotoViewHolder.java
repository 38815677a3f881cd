/*
 * Holds one PhotoAdapter row. It finds the photo ImageView only for photo rows and sends each tap
 * on the row to the PhotoRemoveListener with the row's position.
 */
package com.lansarix.game.color.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lansarix.game.color.cn.R;

final class PhotoViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    private PhotoRemoveListener listener;

    /**
     * Stays null for the footer row, which is why PhotoAdapter binds images only for view type 2.
     */
    ImageView photoView;

    public PhotoViewHolder(PhotoAdapter photoAdapter, View itemView,
                           PhotoRemoveListener listener) {

        super(itemView);

        this.listener = listener;
        itemView.setOnClickListener(this);

        // The footer view has no photo image
        if (itemView != null && itemView != photoAdapter.footerView) {
            photoView = (ImageView) itemView.findViewById(R.id.image_photo);
        }
    }

    @Override
    public final void onClick(final View v) {
        listener.onRemove(getPosition());
    }
}
