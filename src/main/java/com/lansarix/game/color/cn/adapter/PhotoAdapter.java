/*
 * Lists photo files in a RecyclerView, with an optional footer view placed after the last photo.
 * View type 1 marks the footer row and type 2 a photo row. getItemCount adds one slot when a
 * footer is set, and onBindViewHolder loads a bitmap only for photo rows. Each PhotoViewHolder
 * keeps the remove listener it was given when it was created, so setRemoveListener must be called
 * before rows are built.
 */
package com.lansarix.game.color.cn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.ui.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    private final List<File> photos;

    private PhotoRemoveListener removeListener;

    /**
     * When non-null, the footer takes the last position; with 3 photos it sits at position 3.
     */
    View footerView;

    public PhotoAdapter(Context context) {
        photos = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // With a footer and 3 photos, getItemCount is 4, so position 3 gets type 1 and positions 0
        // to 2 get type 2.
        return footerView != null && position == getItemCount() - 1 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        PhotoViewHolder photoViewHolder;
        if (footerView != null && viewType == 1) {
            // The single footer view object is wrapped in a holder as-is rather than inflated.
            photoViewHolder = new PhotoViewHolder(this, footerView, removeListener);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_photo, parent, false);
            photoViewHolder = new PhotoViewHolder(this, view, removeListener);
        }

        return photoViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;

        // Footer rows have no image to bind, so only type 2 rows read from the photo list.
        if (getItemViewType(position) == 2) {
            File file = photos.get(position);
            // Asks BitmapLoader for the file at 180 by 180, once for every bind.
            Bitmap bitmap = BitmapLoader.load(file, 180, 180);
            photoViewHolder.photoView.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemCount() {

        // A set footer adds exactly one slot after the photos.
        int count;
        if (footerView == null) {
            count = photos.size();
        } else if (footerView != null) {
            count = photos.size() + 1;
        } else {
            count = photos.size() + 2;
        }
        return count;
    }

    public final void addPhoto(File file) {
        photos.add(file);
        // Rebinds every row, including the footer, after the append.
        notifyDataSetChanged();
    }

    public final void setRemoveListener(PhotoRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public final void addFooterView(View v) {
        footerView = v;
        // footerView is assigned first, so getItemCount already counts the footer and
        // getItemCount() - 1 is its new position.
        notifyItemInserted(getItemCount() - 1);
    }

    public final List<File> getPhotos() {
        // Returns the adapter's own list, so changes made through it do not notify the
        // RecyclerView.
        return photos;
    }

    public final void removePhoto(int pos) {
        // Removes by index; a pos outside the list makes List.remove throw before anything is
        // notified.
        photos.remove(pos);
        notifyItemRemoved(pos);
    }

}
