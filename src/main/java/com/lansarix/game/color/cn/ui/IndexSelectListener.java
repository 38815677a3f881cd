/*
 * Click listener that reports a fixed index to an IndexCallback, then dismisses the dialog if one
 * was given.
 */
package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.IndexCallback;

final class IndexSelectListener implements View.OnClickListener {
    private IndexCallback callback;
    private int index;
    private AlertDialog dialog;

    IndexSelectListener(IndexCallback callback, int index, AlertDialog dialog) {
        this.callback = callback;
        this.index = index;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The callback runs before dismissal, and it is not null-checked.
        this.callback.onIndexSelected(this.index);
        if (this.dialog != null)
            dialog.dismiss();
    }
}
