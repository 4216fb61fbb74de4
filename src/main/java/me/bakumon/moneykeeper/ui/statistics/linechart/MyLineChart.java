/*
 * Scales every line against the largest value of all lines, places month i at an evenly spaced x
 * between side margins and draws the labels along the bottom. setData and clear only store state
 * and invalidate; animateY runs a 0 to 1 animator whose value, phaseY, multiplies each point's
 * height, so each repaint raises the lines further.
 */
package me.bakumon.moneykeeper.ui.statistics.linechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * Draws monthly sums as lines over a row of month labels; animateY lets the lines rise from the
 * bottom.
 */
public final class MyLineChart extends View {

    /** Month labels and, per line, one value per month with the line's colour. */
    public static final class Data {
        public final List<String> labels;
        public final float[][] values;
        public final int[] colors;

        public Data(List<String> labels, float[][] values, int[] colors) {
            this.labels = labels;
            this.values = values;
            this.colors = colors;
        }
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Data data;
    /**
     * Height factor for all points: 1 is full height; animateY drives it up from 0 and clear
     * resets it to 1.
     */
    private float phaseY = 1f;
    private ValueAnimator animator;

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DimenUtils.dp(2));
        textPaint.setTextSize(DimenUtils.dp(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void clear() {
        if (animator != null) {
            // Stopping the animator first keeps its updates from repainting after the data is
            // gone.
            animator.cancel();
        }
        data = null;
        phaseY = 1f;
        invalidate();
    }

    public void setData(Data data) {
        this.data = data;
        invalidate();
    }

    public Data getData() {
        return data;
    }

    public void animateY(int durationMillis) {
        if (animator != null) {
            // A running animation is cancelled so two animators never write phaseY at once.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The label count fixes the number of points; every values row must have at least that
        // many entries, and colors one entry per row.
        if (data == null || data.labels.isEmpty()) {
            return;
        }
        int count = data.labels.size();
        // max never goes below 0; when all values are 0 every point sits on the bottom line.
        float max = 0f;
        for (float[] line : data.values) {
            for (float v : line) {
                max = Math.max(max, v);
            }
        }
        float left = getPaddingLeft() + DimenUtils.dp(24);
        float right = getWidth() - getPaddingRight() - DimenUtils.dp(24);
        // Two text heights at the bottom are kept free for the month labels.
        float bottom = getHeight() - getPaddingBottom() - textPaint.getTextSize() * 2;
        float top = getPaddingTop() + DimenUtils.dp(4);
        // Example: 300 px between the margins and 4 months give a step of 100, so x is left,
        // left+100, left+200 and left+300; a single month is centred instead.
        float step = count > 1 ? (right - left) / (count - 1) : 0f;
        textPaint.setColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnCardBackground"));
        for (int i = 0; i < count; i++) {
            float x = count > 1 ? left + step * i : (left + right) / 2;
            canvas.drawText(data.labels.get(i), x, getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2, textPaint);
        }
        for (int line = 0; line < data.values.length; line++) {
            path.reset();
            for (int i = 0; i < count; i++) {
                float x = count > 1 ? left + step * i : (left + right) / 2;
                // Example: value 50 with max 200, a plot height of 160 and phaseY 1 puts the point
                // 40 px above bottom.
                float y = bottom - (max > 0 ? data.values[line][i] / max : 0f) * (bottom - top) * phaseY;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(data.colors[line]);
            canvas.drawPath(path, linePaint);
            // A one-month path is only a moveTo and draws no visible line, so a dot marks the
            // point.
            if (count == 1) {
                canvas.drawCircle((left + right) / 2, bottom - (max > 0 ? data.values[line][0] / max : 0f) * (bottom - top) * phaseY, DimenUtils.dp(3), linePaint);
            }
        }
    }
}
