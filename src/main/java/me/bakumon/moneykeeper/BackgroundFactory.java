/*
 * Builds the themed Drawables with ShapeBuilder and reads every colour from ThemeColors at the
 * moment of the call. A drawable made after a theme switch takes the new colours, while drawables
 * built earlier keep the old ones.
 */
package me.bakumon.moneykeeper;

import android.graphics.drawable.Drawable;

import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * Themed backgrounds: the window gradient, the title area, and rounded cards.
 */
public final class BackgroundFactory {
    public static final BackgroundFactory INSTANCE = new BackgroundFactory();
    public static final BackgroundFactory instance = INSTANCE;

    private BackgroundFactory() {
    }

    /** Window background: colorWindowBackground at the top to colorWindowBackground0 below. */
    public Drawable getMainBackground(int radius) {
        return ShapeBuilder.setGradient(new ShapeBuilder(), true, 0).linearGradient().setAngle(270)
                .setStartColor(ThemeColors.getColor("colorWindowBackground"))
                .setEndColor(ThemeColors.getColor("colorWindowBackground0")).setCornerRadius(radius).build();
    }

    /** Title area: the theme's colour pair, secondary at the left to primary at the right. */
    public Drawable getTitleBackground(int radius) {
        // Angle 0 runs the gradient horizontally, so the start colour, secondary, sits at the left
        // edge.
        return ShapeBuilder.setGradient(new ShapeBuilder(), true, 0).linearGradient().setAngle(0)
                .setStartColor(ThemeColors.getSecondaryColor())
                .setEndColor(ThemeColors.getPrimaryColor()).setCornerRadius(radius).build();
    }

    /** A rounded card of one colour. */
    public Drawable createBackground(int color, int radius) {
        return new ShapeBuilder().rectangle().solidColor(color).setCornerRadius(radius).build();
    }

    /** Kotlin default-argument form: mask bit 1 = colorCardBackground, bit 2 = a 10dp radius. */
    public static Drawable createBackground$default(BackgroundFactory factory, int color, int radius, int mask) {
        // Each set bit replaces the argument passed in. For example, mask 3 gives a 10dp card in
        // colorCardBackground, mask 1 keeps the given radius, and mask 0 uses both arguments
        // unchanged.
        if ((mask & 1) != 0) {
            color = ThemeColors.getColor("colorCardBackground");
        }
        if ((mask & 2) != 0) {
            radius = DimenUtils.dp(10);
        }
        return factory.createBackground(color, radius);
    }
}
