/*
 * Redraws the water on every frame. A looping two-second linear animator moves shift from 0 to 1,
 * and each update invalidates the view. onDraw then rebuilds a sine-topped path, clips it to the
 * circle and strokes the border over it.
 */
package brinenex.fastcharger.batterysaver.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A circle filled with water up to the battery level (0 to 100), whose surface moves as a wave
 * while the animation runs, inside a border of the given colour.
 */
public class WaveLoadingView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int progressValue = 0;
    private float shift = 0f;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(0x8000E5FF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shift = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** The water level in percent. */
    public void setProgressValue(int percent) {
        progressValue = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void startAnimation() {
        // A paused animator resumes from its current shift instead of restarting at 0; a running
        // animator is left alone.
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void pauseAnimation() {
        animator.pause();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2;
        clipPath.reset();
        clipPath.addCircle(w / 2, h / 2, r, Path.Direction.CW);
        canvas.save();
        // The clip keeps the water inside the circle. save and restore limit the clip, so the
        // border is drawn without it.
        canvas.clipPath(clipPath);
        // The level is measured from the top: with h = 200 and 75 percent, the water line sits at
        // y = 50.
        float level = h - h * progressValue / 100f;
        // Crests rise and fall by a twentieth of the height, which is 10 pixels when h is 200.
        float amplitude = h / 20f;
        wavePath.reset();
        wavePath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the width. Adding shift slides it by a whole period each
            // cycle, so the wave appears to travel.
            double angle = 2 * Math.PI * (x / w + shift);
            wavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        // Going down the right edge and closing along the bottom makes the path enclose the water
        // below the wave.
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        // The circle is inset by half the stroke width so the whole border line stays inside the
        // view.
        canvas.drawCircle(w / 2, h / 2, r - borderPaint.getStrokeWidth() / 2, borderPaint);
    }
}
