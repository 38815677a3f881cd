/*
 * Callback that receives the adapter position of a tapped photo row.
 */
package com.lansarix.game.color.cn.adapter;

public interface PhotoRemoveListener {

    void onRemove(int pos);
}
