package com.lansarix.game.color.cn.callback;

/**
 * The game menu's items.
 */
public interface ControlCallback {

    void onUndo();

    void onRestart();

    void onHint();

    void onExit();
}
