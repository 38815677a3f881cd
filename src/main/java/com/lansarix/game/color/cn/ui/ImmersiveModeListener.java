package com.lansarix.game.color.cn.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

final class ImmersiveModeListener
        implements View.OnSystemUiVisibilityChangeListener {
    private AlertDialog dialog;

    ImmersiveModeListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    // Re-applies the full-screen flags (immersive sticky from KitKat on) whenever the system UI changes
    public final void onSystemUiVisibilityChange(int visibility) {
        // The flags go to this dialog's own decor view on every change. The dialog must have a
        // window.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5894 : 1799;
        this.dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
