/*
 * Lays out a top bar with a navigation icon on the left, a title either beside the icon or
 * centered, and an action text and action icon on the right. Both action views stay hidden until a
 * caller makes them visible through the getters. applyTheme applies colors and ripple backgrounds
 * from ThemeColors; the constructor calls it outside edit mode, and it can be called again to
 * restyle the bar. onMeasure sizes the bar from the nav icon and title heights, and onLayout
 * places the children from those sizes and the centerTitle flag.
 */
package me.bakumon.moneykeeper.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * 顶部 Bar
 *
 */
public final class TitleBar extends CustomLayout {

    private final ImageView navIcon;
    private final TextView actionText;
    private final ImageView actionIcon;
    private final TextView titleText;

    /**
     * Gap between the nav icon's right edge and the title when the title is not centered.
     */
    private final int titleMargin = dpToPx(15);

    private boolean centerTitle;

    /**
     * @param context context
     * @param attrs   attrs
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 4);
        navIcon = new ImageView(context);
        navIcon.setImageResource(R.drawable.bb);
        int p = dpToPx(7);
        navIcon.setPadding(p, p, p, p);
        navIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(navIcon);

        titleText = new TextView(context);
        titleText.setTextSize(20);
        p = dpToPx(5);
        titleText.setPadding(p, p, p, p);
        titleText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleText);

        actionText = new TextView(context);
        actionText.setText(context.getString(R.string.nj));
        actionText.setGravity(Gravity.CENTER);
        actionText.setPadding(dpToPx(15), actionText.getPaddingTop(), dpToPx(15), actionText.getPaddingBottom());
        actionText.setTextSize(15F);
        // Both action views start GONE, and onLayout skips them until a caller sets them VISIBLE.
        actionText.setVisibility(View.GONE);
        actionText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(actionText);

        actionIcon = new ImageView(context);
        actionIcon.setImageResource(R.drawable.c3);
        int padding = dpToPx(7);
        actionIcon.setPadding(padding, padding, padding, padding);
        actionIcon.setVisibility(View.GONE);
        actionIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(actionIcon);

        int padding2 = dpToPx(8);
        // 8dp padding on all sides. onLayout uses the left and right padding for the edge
        // children, and onMeasure adds the vertical padding to the bar's height.
        setPadding(padding2, padding2, padding2, padding2);

        // In the layout editor the theme lookup is skipped and placeholder title text is shown
        // instead.
        if (!isInEditMode()) {
            applyTheme();
        } else {
            titleText.setText("TITLE");
        }
    }

    public ImageView getNavIcon() {
        return navIcon;
    }

    public TextView getActionText() {
        return actionText;
    }

    public ImageView getActionIcon() {
        return actionIcon;
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * Apply theme
     */
    public void applyTheme() {
        // The text color is read once and used for both icon tints and both text views; the ripple
        // color is read again for each of the three backgrounds.
        int textColor = ThemeColors.getColor("colorTextOnBackground");
        // Each view gets its own ripple drawable from buildRipple, so press state is not shared
        // between views.
        navIcon.setBackground(buildRipple(ThemeColors.getColor("colorRipple")));
        navIcon.setImageTintList(ColorStateList.valueOf(textColor));

        actionIcon.setBackground(buildRipple(ThemeColors.getColor("colorRipple")));
        actionIcon.setImageTintList(ColorStateList.valueOf(textColor));

        titleText.setTextColor(textColor);

        actionText.setBackground(buildRipple(ThemeColors.getColor("colorRipple")));
        actionText.setTextColor(textColor);

    }

    private Drawable buildRipple(int rippleColor) {
        ShapeBuilder shape = new ShapeBuilder();
        shape.rippleStyle();
        // default-argument variant: mask 1 keeps the flag's default value
        ShapeBuilder.ripple$default(shape, false, 1);
        shape.rippleColor(rippleColor);
        return shape.build();
    }

    /**
     * @param centerTitle center title
     */
    public void setCenterTitle(boolean centerTitle) {
        // Only stores the flag and requests no relayout, so the change shows on the next layout
        // pass.
        this.centerTitle = centerTitle;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The nav icon sits against the left padding, centered vertically.
        CustomLayout.layoutChildDefault(this, navIcon, getPaddingLeft(), verticalCenterY(navIcon), false, 4, null);
        if (centerTitle) {
            CustomLayout.layoutChildDefault(this, titleText, horizontalCenterX(titleText), verticalCenterY(titleText), false, 4, null);
        } else {
            // A title that is not centered starts titleMargin past the nav icon. For example, a
            // nav icon ending at x=100 with a titleMargin of 45px puts the title at x=145.
            CustomLayout.layoutChildDefault(this, titleText, navIcon.getRight() + titleMargin, verticalCenterY(titleText), false, 4, null);
        }

        // The action views are placed with layoutChild at the right padding offset, and only while
        // they are visible.
        if (actionText.getVisibility() == View.VISIBLE) {
            layoutChild(actionText, getPaddingRight(), verticalCenterY(actionText), true);
        }
        if (actionIcon.getVisibility() == View.VISIBLE) {
            layoutChild(actionIcon, getPaddingRight(), verticalCenterY(actionIcon), true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        autoMeasure(navIcon);
        autoMeasure(actionIcon);

        autoMeasure(titleText);

        // The action text's height is forced to the nav icon's height so that its ripple
        // background matches the icon's height; its width follows its own layout params.
        actionText.measure(defaultWidthMeasureSpec(actionText, this),
                toExactlyMeasureSpec(navIcon.getMeasuredHeight()));

        // Height = the taller of the nav icon and the title, plus vertical padding. For example, a
        // 60px icon and a 50px title give 60 plus padding. The action views do not count toward
        // the height.
        setMeasuredDimension(getMeasuredWidth(), Math.max(navIcon.getMeasuredHeight(), titleText.getMeasuredHeight()) + verticalPadding(this));

    }
}
