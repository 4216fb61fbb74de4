/*
 * A settings row with an icon on the left and a title above a summary, positioned by hand rather
 * than by a standard layout. onMeasure gives both texts the width left over after the icon, the
 * gap and the padding, and sizes the row to the two texts' heights. onLayout then places the
 * children from those measurements in a fixed order. applyColors styles the row from ThemeColors
 * and runs again on every setEnabled call, using a single disabled colour for all parts when the
 * row is off.
 */
package me.bakumon.moneykeeper.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import me.bakumon.moneykeeper.R;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * 设置项
 */
@SuppressLint("SetTextI18n")
public final class SettingItemView extends CustomLayout {
    /**
     * The space between the icon's right edge and the text. onMeasure subtracts it and onLayout
     * adds it, so the two always agree.
     */
    private final int iconTextGap = dpToPx(15);
    // 图标
    private final AppCompatImageView icon;
    // 标题
    private final TextView titleView;
    // 摘要
    private final TextView summaryView;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 4);

        Intrinsics.checkNotNullParameter(context, "context");

        final AppCompatImageView imageView = new AppCompatImageView(context, null);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(20), dpToPx(20)));
        addView(imageView);

        icon = imageView;

        final TextView titleText = new TextView(context);
        titleText.setTextSize(16.0f);
        // The title stays on one line and is cut with an ellipsis at the end, while the summary
        // may wrap onto further lines.
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        addView(titleText);

        titleView = titleText;

        final TextView summaryText = new TextView(context);
        summaryText.setTextSize(14.0f);
        summaryText.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        addView(summaryText);

        summaryView = summaryText;
        setPadding(dpToPx(15), dpToPx(10), dpToPx(15), dpToPx(10));

        // The layout editor preview shows a sample icon and placeholder text instead of loading
        // theme colours.
        if (!isInEditMode()) {
            applyColors();
        } else {
            icon.setImageResource(R.drawable.c2);
            titleView.setText("TITLE");
            summaryView.setText("SUMMARY");
        }

        // Setting a listener makes the row clickable, so the ripple background reacts to presses
        // even before a real listener replaces this one.
        setOnClickListener(NoOpClickListener.instance);
    }

    public final AppCompatImageView getIcon() {
        return icon;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public void applyColors() {
        int titleTextColor = ThemeColors.INSTANCE.getColor("colorTextOnBackground");
        int iconTintColor = ThemeColors.INSTANCE.getColor("colorTextSecondaryOnBackground");
        int disabledColor = ThemeColors.INSTANCE.getColor("colorUnEnable");
        int subtitleTextColor = ThemeColors.INSTANCE.getColor("colorTextSecondaryOnCardBackground");
        int radius = dpToPx(7);
        int rippleColor = ThemeColors.INSTANCE.getColor("colorRipple");
        ShapeBuilder shapeBuilder = new ShapeBuilder();
        shapeBuilder.setCornerRadius(radius);
        // The ripple background has rounded 7dp corners.
        ShapeBuilder.ripple$default(shapeBuilder, false, 1);
        shapeBuilder.rippleColor(rippleColor);
        setBackground(shapeBuilder.build());
        if (isEnabled()) {
            icon.setImageTintList(ColorStateList.valueOf(iconTintColor));
            titleView.setTextColor(titleTextColor);
            summaryView.setTextColor(subtitleTextColor);
        } else {
            icon.setImageTintList(ColorStateList.valueOf(disabledColor));
            titleView.setTextColor(disabledColor);
            summaryView.setTextColor(disabledColor);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Order matters here: the title is placed from the icon's right edge and the summary from
        // the title's left and bottom, so each child must be laid out before the next one reads
        // its bounds.
        layoutChildDefault(this, icon, getPaddingLeft(), verticalCenterY(icon), false, 4, null);
        layoutChildDefault(this, titleView, icon.getRight() + iconTextGap, getPaddingTop(), false, 4, null);
        layoutChildDefault(this, summaryView, titleView.getLeft(), titleView.getBottom(), false, 4, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        autoMeasure(icon);
        // For example, with a measured width of 400, an icon 50 wide, a gap of 37 and
        // horizontalPadding returning 74, each text gets exactly 400 - 50 - 37 - 74 = 239.
        int widthUsed = (getMeasuredWidth() - icon.getMeasuredWidth() - iconTextGap - horizontalPadding(this));
        titleView.measure(toExactlyMeasureSpec(widthUsed), defaultHeightMeasureSpec(titleView, this));
        summaryView.measure(toExactlyMeasureSpec(widthUsed), defaultHeightMeasureSpec(summaryView, this));
        // The row's height comes only from the two texts plus padding. The icon's height is not
        // counted, and it is centred vertically in onLayout.
        setMeasuredDimension(getMeasuredWidth(), titleView.getMeasuredHeight() + summaryView.getMeasuredHeight() + verticalPadding(this));
    }

    @Override
    public void setEnabled(boolean value) {
        super.setEnabled(value);
        applyColors();
    }
}
