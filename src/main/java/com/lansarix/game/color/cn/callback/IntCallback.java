/*
 * Single-method callback that hands one int value to its implementer.
 */
package com.lansarix.game.color.cn.callback;

public interface IntCallback {
    void accept(int value);
}
