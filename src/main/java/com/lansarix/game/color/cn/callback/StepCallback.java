/*
 * Two methods: onStep carries the dialog's key, while onFinish carries nothing.
 */
package com.lansarix.game.color.cn.callback;

/**
 * Answer of an image or confirm dialog: onStep gets the dialog's key when its button is tapped.
 */
public interface StepCallback {

    void onStep(int step);

    void onFinish();
}
