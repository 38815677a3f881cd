/*
 * Routes the animator's message codes: 1 to spawnMeteor, 2 to updateMeteors, and any other code is
 * ignored.
 */
package com.lansarix.game.color.cn.ui;

import android.os.Handler;
import android.os.Message;

final class MeteorHandler extends Handler {
    private MeteorAnimator animator;

    MeteorHandler(MeteorAnimator meteorAnimator) {
        this.animator = meteorAnimator;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 1:
                animator.spawnMeteor();
                return;
            // Case 2 falls out of the switch to the updateMeteors call below.
            case 2:
        }
        animator.updateMeteors();
    }
}
