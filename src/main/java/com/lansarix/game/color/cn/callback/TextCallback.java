/*
 * Three methods with no return value; the first two receive the dialog's current text.
 */
package com.lansarix.game.color.cn.callback;

/**
 * The agreement dialog's two buttons hand on its text; onFinish when it is closed.
 */
public interface TextCallback {

    void onTextChanged(String text);

    void onTextSubmitted(String text);

    void onFinish();
}
