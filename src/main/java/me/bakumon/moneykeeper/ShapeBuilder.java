/*
 * Collects shape settings in mutable fields and turns them into a new Drawable on each build.
 * Fields keep their values between builds, so one configured builder can be built many times.
 * build makes a GradientDrawable from the shape, corners and solid colour, and lays the gradient
 * and stroke over it. When ripple is on, it wraps the result in a RippleDrawable masked by a
 * second drawable of the same shape.
 */
package me.bakumon.moneykeeper;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Builds a shape drawable: a rectangle (or oval) with corner radius, solid colour or linear
 * gradient, stroke, and optionally a ripple bounded by the shape. Every setter returns the builder.
 */
public final class ShapeBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int cornerRadius;
    private int solidColor = Color.TRANSPARENT;
    private int strokeWidth;
    private int strokeColor;
    /**
     * gradient is the on switch and gradientColors records that a colour was given; build needs
     * both before it draws a gradient.
     */
    private boolean gradient;
    private boolean gradientColors;
    private int angle;
    private int startColor;
    private int endColor;
    private boolean ripple;
    private int rippleColor = 0x1F000000;

    /** Kotlin default-argument form of gradient(useGradient = true): mask bit 1 means the default. */
    public static ShapeBuilder setGradient(ShapeBuilder builder, boolean useGradient, int mask) {
        // Example: mask 1 with useGradient false still turns the gradient on, while mask 0 sets it
        // to useGradient as passed, so it can also turn it off.
        builder.gradient = (mask & 1) != 0 || useGradient;
        return builder;
    }

    /** Kotlin default-argument form of ripple(useRipple = true): mask bit 1 means the default. */
    public static ShapeBuilder ripple$default(ShapeBuilder builder, boolean useRipple, int mask) {
        // Same rule as setGradient: mask 1 turns the ripple on whatever useRipple says.
        builder.ripple = (mask & 1) != 0 || useRipple;
        return builder;
    }

    public ShapeBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    /** Round ripple for icon buttons: an oval shape. */
    public ShapeBuilder rippleStyle() {
        // Sets only the oval shape; the ripple itself still has to be switched on through
        // ripple$default.
        shape = GradientDrawable.OVAL;
        return this;
    }

    public ShapeBuilder linearGradient() {
        gradient = true;
        return this;
    }

    /** Gradient direction in degrees: 0 left to right, 90 bottom to top, 180, 270 top to bottom. */
    public ShapeBuilder setAngle(int angle) {
        this.angle = angle;
        return this;
    }

    public ShapeBuilder setStartColor(int color) {
        startColor = color;
        // Either colour alone activates the gradient; the other one stays 0, which is transparent,
        // so setting only a start colour fades it to transparent.
        gradientColors = true;
        return this;
    }

    public ShapeBuilder setEndColor(int color) {
        endColor = color;
        gradientColors = true;
        return this;
    }

    public ShapeBuilder setCornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    public ShapeBuilder solidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeBuilder strokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public ShapeBuilder rippleColor(int color) {
        rippleColor = color;
        return this;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(cornerRadius);
        // The solid colour goes on first; setColors in build replaces it when the gradient is
        // active.
        drawable.setColor(color);
        return drawable;
    }

    public Drawable build() {
        GradientDrawable drawable = shape(solidColor);
        // The gradient takes effect once its colours are given; otherwise the solid colour stays.
        if (gradient && gradientColors) {
            drawable.setOrientation(orientation());
            drawable.setColors(new int[]{startColor, endColor});
        }
        // A zero or negative width means no stroke, and strokeColor is then ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        if (!ripple) {
            return drawable;
        }
        // When nothing is visible, null content lets the ripple draw on a transparent background
        // while the mask still clips it to the shape.
        boolean empty = solidColor == Color.TRANSPARENT && !(gradient && gradientColors) && strokeWidth == 0;
        // Only the mask's opaque area matters, so white here just marks the same corners or oval
        // for the ripple.
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), empty ? null : drawable, shape(Color.WHITE));
    }

    private GradientDrawable.Orientation orientation() {
        // Normalises any angle to 0 through 359, then buckets it by 45 degrees. For example, -90
        // becomes 270, which is bucket 6, TOP_BOTTOM. 100 falls in bucket 2, BOTTOM_TOP, because
        // angles between steps round down.
        switch (((angle % 360) + 360) % 360 / 45) {
            case 1:
                return GradientDrawable.Orientation.BL_TR;
            case 2:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 3:
                return GradientDrawable.Orientation.BR_TL;
            case 4:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 5:
                return GradientDrawable.Orientation.TR_BL;
            case 6:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 7:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
