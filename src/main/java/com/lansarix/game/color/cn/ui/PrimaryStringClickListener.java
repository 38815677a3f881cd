/*
 * Click listener that submits a fixed string through onTextSubmitted, then dismisses the dialog. A
 * null callback or a null dialog is skipped.
 */
package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.TextCallback;

final class PrimaryStringClickListener
        implements View.OnClickListener {
    private TextCallback callback;
    private String text;
    private AlertDialog dialog;

    PrimaryStringClickListener(TextCallback textCallback, String text, AlertDialog dialog) {
        this.callback = textCallback;
        this.text = text;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The callback runs before dismissal.
        if (this.callback != null)
            this.callback.onTextSubmitted(this.text);
        if (this.dialog != null)
            dialog.dismiss();
    }
}
