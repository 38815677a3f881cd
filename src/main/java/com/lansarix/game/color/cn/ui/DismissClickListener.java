package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener
        implements View.OnClickListener {
    private AlertDialog dialog;

    DismissClickListener(AlertDialog paramAlertDialog) {
        this.dialog = paramAlertDialog;
    }

    /**
     * The dialog must not be null, because it is dismissed without a check.
     */
    public final void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
