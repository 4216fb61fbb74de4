/*
 * Paints a price card: a rounded rectangle filled with the theme's VIP price color, plus an
 * outline when the view is selected. Colors are read on every draw, so an invalidate is enough to
 * repaint it after a theme change.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import me.bakumon.moneykeeper.DimenUtils;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.theme.ThemeColors;

public final class PriceBackgroundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius = DimenUtils.dp(15);
    private final float strokeWidth = DimenUtils.dp(3);
    private final float strokeInset = strokeWidth / 2;

    public PriceBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The shared Paint may still be in STROKE mode from an earlier selected draw, so its style
        // and color are reset first.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ThemeColors.INSTANCE.getColor("colorVipPriceBackground"));
        float f = cornerRadius;
        canvas.drawRoundRect(0f, 0f, (float) getWidth(), (float) getHeight(), f, f, paint);
        if (isSelected()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(-3369886);
            // A stroke is centered on its path, so insetting by half its width keeps all of it
            // inside the bounds. For example, a 9 px stroke runs the rect from 4.5 to width - 4.5
            // and covers 0 to 9.
            float f2 = strokeInset;
            float width = ((float) getWidth()) - strokeInset;
            float height = ((float) getHeight()) - strokeInset;
            float f3 = cornerRadius;
            canvas.drawRoundRect(f2, f2, width, height, f3, f3, paint);
        }
    }
}
