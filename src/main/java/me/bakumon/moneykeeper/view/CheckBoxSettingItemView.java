/*
 * Lays out a themed setting row by hand on CustomLayout: onMeasure sizes the icon and check box
 * first and gives both texts the width that remains, and onLayout centres icon and check box
 * vertically at the two edges with title and summary stacked beside the icon. Getters expose the
 * children so callers can set text, icon and checked state.
 */
package me.bakumon.moneykeeper.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * A setting row like SettingItemView (icon, title, summary) with a check box at its right end.
 * Tapping the row toggles the check box.
 */
public final class CheckBoxSettingItemView extends CustomLayout {
    /**
     * Space between the icon and the texts and between the texts and the check box.
     */
    private final int gap = dpToPx(15);
    private final AppCompatImageView icon;
    private final TextView titleView;
    private final TextView summaryView;
    private final CheckBox checkBox;

    public CheckBoxSettingItemView(Context context, AttributeSet attrs) {
        // Mask 4 makes the base pass 0 as defStyleAttr.
        super(context, attrs, 0, 4);
        icon = new AppCompatImageView(context);
        icon.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(20), dpToPx(20)));
        addView(icon);
        titleView = new TextView(context);
        titleView.setTextSize(16f);
        // The title stays on one line and ends in an ellipsis when the width onMeasure leaves is
        // too small; the summary may wrap.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleView);
        summaryView = new TextView(context);
        summaryView.setTextSize(14f);
        summaryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(summaryView);
        checkBox = new AppCompatCheckBox(context);
        checkBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(checkBox);
        setPadding(dpToPx(15), dpToPx(10), dpToPx(15), dpToPx(10));
        // Calling applyColors again repaints the row with the current theme colours.
        applyColors();
        // A click anywhere on the row toggles the box, so a listener on the box's checked state
        // sees it too.
        setOnClickListener(v -> checkBox.toggle());
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public AppCompatImageView getIcon() {
        return icon;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public void applyColors() {
        // A new rounded ripple background is built on each call, so repeated theme changes replace
        // the old one rather than stack.
        ShapeBuilder shapeBuilder = new ShapeBuilder();
        shapeBuilder.setCornerRadius(dpToPx(7));
        ShapeBuilder.ripple$default(shapeBuilder, false, 1);
        shapeBuilder.rippleColor(ThemeColors.getColor("colorRipple"));
        setBackground(shapeBuilder.build());
        icon.setImageTintList(ColorStateList.valueOf(ThemeColors.getColor("colorTextSecondaryOnBackground")));
        titleView.setTextColor(ThemeColors.getColor("colorTextOnBackground"));
        summaryView.setTextColor(ThemeColors.getColor("colorTextSecondaryOnCardBackground"));
        checkBox.setButtonTintList(ColorStateList.valueOf(ThemeColors.getAccentColor()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        autoMeasure(icon);
        autoMeasure(checkBox);
        // The texts get the width between the icon and the check box.
        int textWidth = getMeasuredWidth() - icon.getMeasuredWidth() - checkBox.getMeasuredWidth() - 2 * gap - horizontalPadding(this);
        titleView.measure(toExactlyMeasureSpec(textWidth), defaultHeightMeasureSpec(titleView, this));
        summaryView.measure(toExactlyMeasureSpec(textWidth), defaultHeightMeasureSpec(summaryView, this));
        int textHeight = titleView.getMeasuredHeight() + summaryView.getMeasuredHeight();
        // The height is the taller of the stacked texts and the check box plus vertical padding,
        // replacing the height super.onMeasure set.
        setMeasuredDimension(getMeasuredWidth(), Math.max(textHeight, checkBox.getMeasuredHeight()) + verticalPadding(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChild(icon, getPaddingLeft(), verticalCenterY(icon), false);
        layoutChild(titleView, icon.getRight() + gap, getPaddingTop(), false);
        layoutChild(summaryView, titleView.getLeft(), titleView.getBottom(), false);
        // fromRight makes paddingRight the distance from the row's right edge to the check box's
        // right side.
        layoutChild(checkBox, getPaddingRight(), verticalCenterY(checkBox), true);
    }
}
