/*
 * Implemented by the screen that hosts the board, which receives both calls from the board view.
 */
package com.lansarix.game.color.cn.view;

/**
 * What ColorView tells its screen: the step count after each swap, and a sorted board.
 */
public interface OnViewListener {

    void onStepChanged(int step);

    void onLevelCompleted();
}
