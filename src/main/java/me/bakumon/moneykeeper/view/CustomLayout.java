/*
 * Supplies the helpers that hand-laid-out subclasses call from their own onMeasure and onLayout:
 * children are measured from their LayoutParams against the parent's already measured size, then
 * placed at absolute offsets. Because the specs use getMeasuredWidth and getMeasuredHeight, a
 * subclass must set its own measured size, for example through super.onMeasure, before measuring
 * children.
 */
package me.bakumon.moneykeeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's hand-measured layouts: the subclass measures and places its children itself
 * with these helpers.
 */
public abstract class CustomLayout extends ViewGroup {

    /** mask bit 4 (Kotlin default argument) means defStyleAttr 0. */
    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        super(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 15 dp at density 2.75 is 41.25, giving 41.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Re-reads the theme colours; subclasses with themed parts override it. */
    public void applyColors() {
    }

    /** Kotlin default-argument form of layoutChild: mask bit 4 means not from the right. */
    public static void layoutChildDefault(CustomLayout self, View child, int x, int y, boolean fromRight, int mask, Object marker) {
        // The mask wins over fromRight: with bit 4 set the child is always placed from the left.
        self.layoutChild(child, x, y, (mask & 4) == 0 && fromRight);
    }

    /** Places a measured child with its top at y and its left at x, or its right x from the right edge. */
    public void layoutChild(View child, int x, int y, boolean fromRight) {
        // Example: a 300 px wide parent, a 48 px child and x 15 with fromRight give left 237, so
        // the child ends 15 px from the right edge.
        int left = fromRight ? getMeasuredWidth() - x - child.getMeasuredWidth() : x;
        // Only the measured size is used, so the child must be measured first.
        child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
    }

    public int horizontalCenterX(View child) {
        return (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
    }

    public int verticalCenterY(View child) {
        // Integer division drops an odd spare pixel, leaving it below the child.
        return (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
    }

    public void autoMeasure(View child) {
        child.measure(defaultWidthMeasureSpec(child, this), defaultHeightMeasureSpec(child, this));
    }

    public int defaultWidthMeasureSpec(View child, ViewGroup parent) {
        return measureSpec(child.getLayoutParams().width, parent.getMeasuredWidth());
    }

    public int defaultHeightMeasureSpec(View child, ViewGroup parent) {
        return measureSpec(child.getLayoutParams().height, parent.getMeasuredHeight());
    }

    private static int measureSpec(int size, int parentSize) {
        switch (size) {
            // MATCH_PARENT takes the parent's full measured size, padding included.
            case LayoutParams.MATCH_PARENT:
                return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
            case LayoutParams.WRAP_CONTENT:
                // A parent measured without a bound (in a scroll view) has size 0: no bound then.
                return MeasureSpec.makeMeasureSpec(parentSize, parentSize == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
            // A fixed size in pixels is used exactly, whatever the parent's size.
            default:
                return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
    }

    public int toExactlyMeasureSpec(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    public int horizontalPadding(View view) {
        return view.getPaddingLeft() + view.getPaddingRight();
    }

    public int verticalPadding(View view) {
        return view.getPaddingTop() + view.getPaddingBottom();
    }
}
