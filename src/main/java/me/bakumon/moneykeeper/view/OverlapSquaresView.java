/*
 * Draws two translucent rounded squares that overlap diagonally: the first from the top-left
 * corner and the second reaching the bottom-right. Their geometry is recomputed in onSizeChanged
 * and painted in onDraw, and setColors repaints them with new colours.
 */
package me.bakumon.moneykeeper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 叠加方形View，展示两个颜色
 */
public final class OverlapSquaresView extends View {
    private float radiusX = 8.0F;
    private float radiusY = 8.0F;
    /**
     * Both squares are drawn at this alpha out of 255, so the overlap shows the two colours
     * blended.
     */
    private int alpha = 140;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF frontRect = new RectF();
    private RectF backRect = new RectF();
    private int frontColor = -6981892;
    private int backColor = -9324293;

    public OverlapSquaresView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");

    }

    
    public final void setColors(int front, int back) {
        frontColor = front;
        backColor = back;
        invalidate();
    }

    
    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        paint.setColor(frontColor);
        // setColor also replaces the paint's alpha with the colour's own, so the alpha has to be
        // set again after each setColor.
        paint.setAlpha(alpha);
        canvas.drawRoundRect(frontRect, radiusX, radiusY, paint);
        paint.setColor(backColor);
        paint.setAlpha(alpha);
        // The back rectangle is painted second, so it lies over the front one where they overlap.
        canvas.drawRoundRect(backRect, radiusX, radiusY, paint);
    }

    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Corner radii are one eighth of each side, so the rounding scales with the view.
        radiusX = (float) this.getWidth() / (float) 8;
        radiusY = (float) this.getHeight() / (float) 8;
        frontRect.left = (float) 0;
        frontRect.top = (float) 0;
        // Each square spans two thirds of the view. For a width of 120, the front runs from 0 to
        // 60 + 20 = 80 and the back from 60 - 20 = 40 to 120, so they overlap between 40 and 80.
        // The heights work the same way.
        frontRect.right = (float) this.getWidth() / (float) 2 + (float) this.getWidth() / (float) 6;
        frontRect.bottom = (float) this.getHeight() / (float) 2 + (float) this.getHeight() / 6.0f;
        backRect.left = (float) this.getWidth() / (float) 2 - (float) this.getWidth() / 6.0f;
        backRect.top = (float) this.getHeight() / 2.0f - (float) this.getHeight() / 6.0f;
        backRect.right = (float) this.getWidth();
        backRect.bottom = (float) this.getHeight();
    }
}
