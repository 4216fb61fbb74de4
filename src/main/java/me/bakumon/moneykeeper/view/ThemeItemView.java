/*
 * Draws a small theme preview card: a rounded gradient background, two bar shapes, a radio button
 * and a title below them. bindPreview copies the name, colors and checked state from a
 * ThemePreviewModel into newly built shape drawables. The title color is read from ThemeColors in
 * the constructor and read again in refreshTextColor. onMeasure sizes each child from the card's
 * own measured width and height. onLayout then places the children from those sizes, and both
 * passes use the same padding of one eighth of the width.
 */
package me.bakumon.moneykeeper.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import me.bakumon.moneykeeper.DrawableBuilders;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * 主题预览 item view
 *
 */
public final class ThemeItemView extends CustomLayout {

    /**
     * Height of both bars, fixed at 20dp and given to them as their layout-param height.
     */
    private final int barHeight;
    private final View bgView;
    private final TextView titleView;
    private final View topBar;
    private final View bottomBar;
    private final RadioButton radioButton;

    /**
     * @param context context
     * @param attrs   attrs
     */
    public ThemeItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 4);
        this.barHeight = dpToPx(20);

        // Children are added in drawing order, so the background is painted first and the title,
        // bars and radio appear on top of it.
        this.bgView = new View(context);
        this.bgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bgView);

        this.titleView = new TextView(context);
        this.titleView.setText("经典");
        this.titleView.setTextSize(13F);
        this.titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleView);

        this.topBar = new View(context);
        this.topBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        addView(topBar);

        this.bottomBar = new View(context);
        this.bottomBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        addView(bottomBar);

        this.radioButton = new RadioButton(context);
        // Not clickable, so its checked state changes only through setRadioChecked or bindPreview,
        // not through taps on the radio itself.
        this.radioButton.setClickable(false);
        this.radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(radioButton);

        // Sets the initial title color from the current theme; refreshTextColor repeats this read
        // when the color must be picked up again.
        this.titleView.setTextColor(ThemeColors.getColor("colorTextOnBackground"));

    }

    /**
     * @param checked radio checked
     */
    public void setRadioChecked(boolean checked) {
        this.radioButton.setChecked(checked);
    }

    /**
     * @return radio checked
     */
    public boolean isRadioChecked() {
        return radioButton.isChecked();
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void refreshTextColor() {
        titleView.setTextColor(ThemeColors.getColor("colorTextOnBackground"));
    }

    /**
     * @param model model
     */
    public void bindPreview(ThemePreviewModel model) {
        titleView.setText(model.getName());

        // Background drawable: a linear gradient at angle 90 from bgStartColor to bgColor, with
        // 10dp corners and a 2dp outline in bgStrokeColor.
        ShapeBuilder shapeBg = new ShapeBuilder();
        // default-argument variant: mask 1 keeps the flag's default value
        ShapeBuilder.setGradient(shapeBg, false, 1);
        shapeBg.linearGradient();
        shapeBg.setAngle(90);
        shapeBg.setEndColor(model.getBgColor());
        shapeBg.setStartColor(model.getBgStartColor());
        shapeBg.setCornerRadius(dpToPx(10));
        shapeBg.strokeColor(model.getBgStrokeColor());
        shapeBg.strokeWidth(dpToPx(2));
        bgView.setBackground(shapeBg.build());

        // Each bar gets its own builder and drawable, both styled the same way: 3dp corners,
        // itemBgColor fill and a 1dp itemStrokeColor outline.
        ShapeBuilder shapeTopBar = new ShapeBuilder();
        shapeTopBar.rectangle();
        shapeTopBar.setCornerRadius(dpToPx(3));
        shapeTopBar.solidColor(model.getItemBgColor());
        shapeTopBar.strokeColor(model.getItemStrokeColor());
        shapeTopBar.strokeWidth(dpToPx(1));
        topBar.setBackground(shapeTopBar.build());

        ShapeBuilder shapeBottomBar = new ShapeBuilder();
        shapeBottomBar.rectangle();
        shapeBottomBar.setCornerRadius(dpToPx(3));
        shapeBottomBar.solidColor(model.getItemBgColor());
        shapeBottomBar.strokeColor(model.getItemStrokeColor());
        shapeBottomBar.strokeWidth(dpToPx(1));
        bottomBar.setBackground(shapeBottomBar.build());

        // Tints the radio button with one color for every state, then mirrors the model's checked
        // flag.
        radioButton.setButtonTintList(ColorStateList.valueOf(model.getRadioColor()));
        radioButton.setChecked(model.isChecked());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The background starts at the top-left corner; onMeasure sets its height to leave room
        // for the title below it.
        CustomLayout.layoutChildDefault(this, bgView, 0, 0, false, 4, null);

        // Same one-eighth-of-width padding as onMeasure. For example, a card 160px wide gives a
        // padding of 20, so the title sits 6px (20/3 rounded down) above the bottom edge, centered
        // horizontally.
        int padding = getMeasuredWidth() / 8;
        CustomLayout.layoutChildDefault(this, titleView, horizontalCenterX(titleView), getMeasuredHeight() - titleView.getMeasuredHeight() - padding / 3, false, 4, null);

        // The top bar is inset by padding from the left and the top. The bottom bar shares its
        // left edge and starts padding/2 below it, 10px in the 160px example. The bottom bar reads
        // topBar's left and bottom, so it must be laid out after the top bar.
        CustomLayout.layoutChildDefault(this, topBar, padding, padding, false, 4, null);
        CustomLayout.layoutChildDefault(this, bottomBar, topBar.getLeft(), topBar.getBottom() + padding / 2, false, 4, null);

        // The radio is centered across bgView's width and centered vertically in the gap between
        // the bottom bar and the background's bottom edge. It reads positions set above, so it is
        // laid out last.
        CustomLayout.layoutChildDefault(this, radioButton,
                bgView.getMeasuredWidth() / 2 - radioButton.getMeasuredWidth() / 2,
                bottomBar.getBottom() + (bgView.getBottom() - bottomBar.getBottom()) / 2 - radioButton.getMeasuredHeight() / 2,
                false, 4, null);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first, because the padding and every child spec below are
        // derived from the width and height it measures.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int padding = getMeasuredWidth() / 8;
        // The title is measured before the background because its height is subtracted from the
        // background's height.
        autoMeasure(titleView);

        // Background height = card height - padding - title height. For example, a card 200px high
        // and 160px wide with a 20px title gives 200 - 20 - 20 = 160.
        bgView.measure(defaultWidthMeasureSpec(bgView, this),
                toExactlyMeasureSpec(getMeasuredHeight() - padding - titleView.getMeasuredHeight()));

        // Each bar is exactly the card width minus padding on both sides, 160 - 40 = 120 in the
        // example. This matches the padding offset the bars get in onLayout.
        topBar.measure(toExactlyMeasureSpec(getMeasuredWidth() - 2 * padding),
                defaultHeightMeasureSpec(topBar, this));

        bottomBar.measure(toExactlyMeasureSpec(getMeasuredWidth() - 2 * padding),
                defaultHeightMeasureSpec(bottomBar, this));
        autoMeasure(radioButton);

        // The width grows to the title's width when the title is wider than the card; the height
        // stays as super measured it.
        setMeasuredDimension(Math.max(getMeasuredWidth(), titleView.getMeasuredWidth()), getMeasuredHeight());
    }

    /**
     * Holds the data for one preview: a name, six colors and a checked flag, with equals, hashCode
     * and toString built from those values.
     */
    public static final class ThemePreviewModel {
        private final String name;
        private final int bgStartColor;
        private final int bgColor;
        private final int bgStrokeColor;
        private final int itemBgColor;
        private final int itemStrokeColor;
        private final int radioColor;
        private boolean checked;

        /**
         * @param defaultMask bit 0x80 set means {@code checked} falls back to false
         */
        public ThemePreviewModel(String name, int bgStartColor, int bgColor, int bgStrokeColor, int itemBgColor, int itemStrokeColor, int radioColor, boolean checked, int defaultMask) {
            this.name = name;
            this.bgStartColor = bgStartColor;
            this.bgColor = bgColor;
            this.bgStrokeColor = bgStrokeColor;
            this.itemBgColor = itemBgColor;
            this.itemStrokeColor = itemStrokeColor;
            this.radioColor = radioColor;
            // Only bit 0x80 of defaultMask is tested here; any other bits have no effect.
            this.checked = (defaultMask & 128) != 0 ? false : checked;
        }

        public final int getBgColor() {
            return bgColor;
        }

        public final int getBgStartColor() {
            return bgStartColor;
        }

        public final int getBgStrokeColor() {
            return bgStrokeColor;
        }

        public final int getItemBgColor() {
            return itemBgColor;
        }

        public final String getName() {
            return name;
        }

        public final int getItemStrokeColor() {
            return itemStrokeColor;
        }

        public final int getRadioColor() {
            return radioColor;
        }

        public final boolean isChecked() {
            return checked;
        }

        @Override
        public boolean equals(Object other) {
            // The same instance returns true at once. Otherwise all eight fields must match, and
            // names are compared null-tolerantly, so two null names count as equal.
            if (this != other) {
                if (other instanceof ThemePreviewModel) {
                    ThemePreviewModel themePreviewModel = (ThemePreviewModel) other;
                    if (Intrinsics.areEqual(this.name, themePreviewModel.name) && this.bgStartColor == themePreviewModel.bgStartColor && this.bgColor == themePreviewModel.bgColor && this.bgStrokeColor == themePreviewModel.bgStrokeColor && this.itemBgColor == themePreviewModel.itemBgColor && this.itemStrokeColor == themePreviewModel.itemStrokeColor && this.radioColor == themePreviewModel.radioColor && this.checked == themePreviewModel.checked) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.name;
            // Starts from the name's hash, or 0 when the name is null, then multiplies by 31
            // before adding each color, and adds 1 or 0 for checked last. For example, a null
            // name, all colors 0 and checked true give 1. It covers the same eight fields as
            // equals, so equal models hash equally.
            int hashCode = ((((((((str != null ? str.hashCode() : 0) * 31 + this.bgStartColor) * 31 + this.bgColor) * 31 + this.bgStrokeColor) * 31 + this.itemBgColor) * 31 + this.itemStrokeColor) * 31 + this.radioColor) * 31) + (this.checked ? 1 : 0);
            return hashCode;
        }

        @Override
        public String toString() {
            StringBuilder sb = DrawableBuilders.newStringBuilder("ThemePreviewModel(name=");
            sb.append(this.name);
            // The label bgColor0 is printed for bgStartColor.
            sb.append(", bgColor0=");
            sb.append(this.bgStartColor);
            sb.append(", bgColor=");
            sb.append(this.bgColor);
            sb.append(", bgStrokeColor=");
            sb.append(this.bgStrokeColor);
            sb.append(", itemBgColor=");
            sb.append(this.itemBgColor);
            sb.append(", itemStrokeColor=");
            sb.append(this.itemStrokeColor);
            sb.append(", radioColor=");
            sb.append(this.radioColor);
            sb.append(", isChecked=");
            sb.append(this.checked);
            sb.append(")");
            return sb.toString();
        }
    }
}
