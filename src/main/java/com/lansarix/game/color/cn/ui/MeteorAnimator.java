/*
 * Runs a meteor animation on a MeteorView with two Handler loops that reschedule themselves.
 * Message 1 restarts one hidden meteor every 2 to 6 seconds. Message 2 advances the visible
 * meteors and redraws every 20 ms. A fixed pool of five Meteor objects is reused, each judged
 * visible by its own check against limitX and the view height. Both loops run on the handler's
 * thread, and the two loop methods are synchronized on the animator.
 */
package com.lansarix.game.color.cn.ui;

import android.os.Handler;

import com.lansarix.game.color.cn.bean.Meteor;
import com.lansarix.game.color.cn.view.MeteorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class MeteorAnimator {
    private Handler handler;
    private int limitX;
    private int startY;
    private List<Meteor> meteors;
    private Random random;
    private final MeteorView view;
    private List<Meteor> visibleMeteor;
    private int viewWidth;
    private int viewHeight;

    public MeteorAnimator(int limitX, int startY, MeteorView view) {
        this.handler = new MeteorHandler(this);
        this.random = new Random();
        this.view = view;
        this.meteors = new ArrayList<Meteor>();
        this.visibleMeteor = new ArrayList<Meteor>();
        // The view size is read once here; an unmeasured view reports 0, and later resizes are not
        // seen.
        this.viewWidth = view.getWidth();
        this.viewHeight = view.getHeight();
        this.limitX = limitX;
        this.startY = startY;
        for (int i = 0; i < 5; i++)
            this.meteors.add(new Meteor(0.0F, this.viewHeight));
        start();
    }

    public final void start() {
        // A loop that is running has its next message queued; start only the loops that have none.
        if (!this.handler.hasMessages(1)) this.handler.sendEmptyMessage(1);
        if (!this.handler.hasMessages(2)) this.handler.sendEmptyMessage(2);
    }

    public final void stop() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
    }

    final synchronized void spawnMeteor() {
        for (Meteor meteor : meteors) {
            if (meteor.isMeteorVisible(limitX, viewHeight))
                continue;
            // x is drawn from 0 to twice the view width, y starts startY above the top, and the
            // third value is drawn from 10 to 15.
            meteor.resetPosition(random.nextFloat() * viewWidth * 2.0F, -startY, 10.0F + 5.0F * random.nextFloat());
            // At most one meteor restarts per tick; if all five are visible, none does.
            break;
        }
        // nextInt(5) gives 0 to 4, so the next spawn comes 2 to 6 seconds later.
        this.handler.sendEmptyMessageDelayed(1, 1000 * (2 + this.random.nextInt(5)));
    }

    final synchronized void updateMeteors() {
        // The list is rebuilt on every frame and handed to the view.
        this.visibleMeteor.clear();
        for (Meteor meteor : meteors) {
            if (!meteor.isMeteorVisible(limitX, viewHeight))
                continue;
            meteor.updataPosition();
            this.visibleMeteor.add(meteor);
        }
        // The view is not called when no meteor is visible.
        if (this.visibleMeteor.size() > 0)
            this.view.drawMeteors(this.visibleMeteor);
        this.handler.sendEmptyMessageDelayed(2, 20L);
    }
}
