/*
 * Draws WAVES rings from one animator's phase. The animator sweeps phase from 0 to 1 every three
 * seconds without end, and each update triggers a redraw. draw() places the rings a third of a
 * cycle apart.
 */
package brinenex.fastcharger.batterysaver.util;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

/**
 * Rings that grow from the centre to the given radius and fade out as they go, one after another,
 * while the animation runs.
 */
public class WaveDrawable extends Drawable {

    private static final int WAVES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final int radius;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float phase = 0f;

    public WaveDrawable(int color, int radius) {
        this.color = color;
        this.radius = radius;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // invalidateSelf asks the drawable's host to redraw, which calls draw() with the
                // new phase.
                phase = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setWaveInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void startAnimation() {
        // Skips start() while the animator is running, because start() would jump phase back to 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        // Cancelling leaves phase at its last value, so the rings freeze where they are.
        animator.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        for (int i = 0; i < WAVES; i++) {
            // At phase 0.5 the rings sit at fractions 0.5, 0.833 and 0.167. The modulo sends each
            // ring back to the centre once it reaches the edge.
            float f = (phase + (float) i / WAVES) % 1f;
            // setColor also resets the alpha to the colour's own, so the fade has to be applied
            // after it.
            paint.setColor(color);
            paint.setAlpha((int) (255 * (1f - f)));
            canvas.drawCircle(cx, cy, radius * f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
