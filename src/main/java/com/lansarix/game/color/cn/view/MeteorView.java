/*
 * Draws whatever MeteorAnimator reports. The animator calls drawMeteors each frame; the head
 * positions are copied into a flat x, y array, and onDraw turns each pair into a fading tail with
 * a dot at the head. running remembers start and stop calls made before the animator exists, so
 * the animator created later follows them.
 */
package com.lansarix.game.color.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lansarix.game.color.cn.bean.Meteor;
import com.lansarix.game.color.cn.ui.MeteorAnimator;

import java.util.List;

/**
 * Meteors over the star map. The animator is made once the view has a size and flies them only
 * between start() and stop().
 */
public class MeteorView extends View {

    /**
     * Tail length in pixels along each axis, so a tail spans about 170 px diagonally. Its negative
     * and positive values are also the animator's first two arguments.
     */
    private static final float TAIL = 120;
    // Dark slate, so meteors show on the light theme's window background.
    private static final int COLOR = 0xFF546E7A;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MeteorAnimator animator;
    private boolean running;
    /**
     * Pairs of head x and y. The array starts empty, so onDraw draws nothing before the first
     * frame.
     */
    private float[] heads = new float[0];

    public MeteorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Created once, on the first non-zero size; later size changes keep the same animator.
        if (animator == null && w > 0 && h > 0) {
            // The animator starts itself; a view that isn't in front stops it again at once.
            animator = new MeteorAnimator((int) -TAIL, (int) TAIL, this);
            if (!running) {
                animator.stop();
            }
        }
    }

    public void start() {
        running = true;
        if (animator != null) {
            animator.start();
        }
    }

    public void stop() {
        running = false;
        if (animator != null) {
            animator.stop();
        }
    }

    /**
     * Called each frame with the meteors still in view.
     */
    public void drawMeteors(List<Meteor> meteors) {
        // The array is replaced as a whole rather than edited in place, so onDraw always sees one
        // complete frame's heads.
        float[] points = new float[meteors.size() * 2];
        for (int i = 0; i < meteors.size(); i++) {
            points[i * 2] = meteors.get(i).getX();
            points[i * 2 + 1] = meteors.get(i).getY();
        }
        heads = points;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < heads.length; i += 2) {
            float x = heads[i];
            float y = heads[i + 1];
            // Meteors fall to the lower left, so the tail reaches back to the upper right.
            paint.setShader(new LinearGradient(x, y, x + TAIL, y - TAIL, COLOR, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawLine(x, y, x + TAIL, y - TAIL, paint);
            // The shader is cleared because it takes precedence over the paint colour and would
            // otherwise paint the head dot with the gradient.
            paint.setShader(null);
            paint.setColor(COLOR);
            // A filled dot of radius 4 px; the paint keeps its default FILL style.
            canvas.drawCircle(x, y, 4, paint);
        }
    }
}
