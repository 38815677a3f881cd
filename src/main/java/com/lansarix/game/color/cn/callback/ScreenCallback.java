/*
 * Five button actions of the rank dialog, each a separate method without arguments.
 */
package com.lansarix.game.color.cn.callback;

/**
 * The rank dialog's actions.
 */
public interface ScreenCallback {

    void onPrevious();

    void onNext();

    void onRetry();

    void onBack();

    void onFinish();
}
