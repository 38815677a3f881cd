/*
 * Click listener that dismisses the stored dialog, and does nothing when the dialog is null.
 */
package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

final class NullSafeDismissListener
        implements View.OnClickListener {
    private AlertDialog dialog;

    NullSafeDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (this.dialog != null)
            this.dialog.dismiss();
    }

}
