/*
 * Reports the position the user chose in the item dialog as one int.
 */
package com.lansarix.game.color.cn.callback;

/**
 * The item dialog's choice.
 */
public interface IndexCallback {

    void onIndexSelected(int index);
}
