/*
 * Factories that hand out builders already set up: a ShapeBuilder preset to a rectangle and a
 * StringBuilder seeded with a prefix.
 */
package me.bakumon.moneykeeper;

/**
 * Small factories: a plain shape builder and a string builder with a prefix.
 */
public final class DrawableBuilders {
    private DrawableBuilders() {
    }

    public static ShapeBuilder newShapeBuilder() {
        // Each call returns a new builder, so callers never share one builder's state.
        return new ShapeBuilder().rectangle();
    }

    public static StringBuilder newStringBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
