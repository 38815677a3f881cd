/*
 * Click listener that dismisses the dialog passed at construction; there is no null check, so the
 * dialog must be set.
 */
package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener
        implements View.OnClickListener {
    private AlertDialog dialog;

    DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
