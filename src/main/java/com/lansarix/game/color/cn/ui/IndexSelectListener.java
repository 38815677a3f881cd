package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lansarix.game.color.cn.callback.IndexCallback;

final class IndexSelectListener implements View.OnClickListener {
    private IndexCallback callback;
    private int index;
    private AlertDialog dialog;

    IndexSelectListener(IndexCallback paramIndexCallback, int paramInt, AlertDialog paramAlertDialog) {
        this.callback = paramIndexCallback;
        this.index = paramInt;
        this.dialog = paramAlertDialog;
    }

    /**
     * The callback must not be null. It receives the index before the dismissal, and a null dialog
     * is skipped.
     */
    public final void onClick(View paramView) {
        this.callback.onIndexSelected(this.index);
        if (this.dialog != null)
            dialog.dismiss();
    }
}
