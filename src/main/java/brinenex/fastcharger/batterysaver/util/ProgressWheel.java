package brinenex.fastcharger.batterysaver.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular gauge: a full rim circle with a bar arc drawn over it, progress degrees long (0 to
 * 360), starting at the top and running clockwise.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;
    private int startAngle = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, e.g. 12 px at density 2.
        float width = 6 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(0x33FFFFFF);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.WHITE);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    /** Sets the bar's length in degrees, kept within 0 to 360. */
    public void setProgress(int degrees) {
        // Example: 400 becomes 360 and -5 becomes 0.
        progress = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the progress in degrees, the bar's start angle in degrees clockwise from the top, and
     * the bar and rim widths in pixels, where a width of 0 keeps the current one.
     */
    public void setProgressValues(int progress, int startAngle, int barWidth, int rimWidth) {
        this.startAngle = startAngle;
        if (barWidth > 0) {
            barPaint.setStrokeWidth(barWidth);
        }
        if (rimWidth > 0) {
            rimPaint.setStrokeWidth(rimWidth);
        }
        // Called last, so its invalidate also redraws with the new widths.
        setProgress(progress);
    }

    /** Empties the wheel. */
    public void resetProgress() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the wider stroke so that neither stroke is cut off at the view's edge.
        float inset = Math.max(barPaint.getStrokeWidth(), rimPaint.getStrokeWidth()) / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        // Centres the square in a view that is not square.
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Canvas angle 0 is at 3 o'clock, and -90 moves it to the top. startAngle 0 with progress
        // 90 draws from 12 to 3 o'clock.
        canvas.drawArc(bounds, startAngle - 90, progress, false, barPaint);
    }
}
