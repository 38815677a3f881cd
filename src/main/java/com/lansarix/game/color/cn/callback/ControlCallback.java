/*
 * Four menu actions, one method each, none taking arguments or returning a value.
 */
package com.lansarix.game.color.cn.callback;

/**
 * The game menu's items.
 */
public interface ControlCallback {

    void onUndo();

    void onRestartLevel();

    void onHint();

    void onExit();
}
