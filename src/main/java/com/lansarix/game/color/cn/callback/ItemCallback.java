/*
 * Passes the tapped view, its bound data object and its position in one call.
 */
package com.lansarix.game.color.cn.callback;

import android.view.View;

/**
 * A tap on a pager item.
 */
public interface ItemCallback {

    void onItemClick(View view, Object item, int position);
}
