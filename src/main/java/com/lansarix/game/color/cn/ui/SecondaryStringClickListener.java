/*
 * Click listener that passes a fixed string to onTextChanged, then dismisses the dialog. Each step
 * is skipped when its reference is null.
 */
package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.TextCallback;

final class SecondaryStringClickListener
        implements View.OnClickListener {
    private TextCallback callback;
    private String text;
    private AlertDialog dialog;

    SecondaryStringClickListener(TextCallback textCallback, String text, AlertDialog dialog) {
        this.callback = textCallback;
        this.text = text;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The callback sees the text while the dialog is still showing.
        if (this.callback != null)
            this.callback.onTextChanged(this.text);
        if (this.dialog != null)
            this.dialog.dismiss();
    }
}
