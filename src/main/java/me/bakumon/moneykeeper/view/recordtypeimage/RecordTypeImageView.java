/*
 * Shows a record type icon on a filled circle whose colour comes from the theme. The icon set is
 * chosen by a style key. setThemeTypeImage and setDefaultTypeImage differ only in where that key
 * comes from, and both go through loadTypeImage. loadTypeImage maps the key to an image source and
 * sets the resource that source gives for the type.
 */
package me.bakumon.moneykeeper.view.recordtypeimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * 带圆形背景的类型图标
 */
public final class RecordTypeImageView extends AppCompatImageView {
    private final Paint circlePaint;

    /**
     * Field initialisers run after super() and before the rest of the constructor body, so the
     * paint set up below already sees this colour.
     */
    private int backgroundColor = ThemeColors.INSTANCE.getColor("colorTypeImageBackground");

    public RecordTypeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTypeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(backgroundColor);
    }

    /**
     * The theme colour is otherwise read only at construction, so call this after a theme change;
     * invalidate() makes onDraw repaint the circle with the new paint colour.
     */
    public void refreshBackgroundColor() {
        backgroundColor = ThemeColors.INSTANCE.getColor("colorTypeImageBackground");
        circlePaint.setColor(backgroundColor);
        invalidate();
    }

    private void loadTypeImage(String style, String type) {
        ImageSource imageSource;

        // Any key not listed falls through to the default source, because "default" and the
        // default label share a branch; a null key makes the string switch throw
        // NullPointerException.
        switch (style) {
            case "default":
            default:
                imageSource = new DefaultImageSource();
                break;
            case "clipart":
                imageSource = new ClipartImageSource();
                break;
            case "doodle":
                imageSource = new DoodleImageSource();
                break;
            case "fluent":
                imageSource = new FluentImageSource();
                break;
            case "kawaii":
                imageSource = new KawaiiImageSource();
                break;
        }

        setImageResource(imageSource.getResId(type));
    }

    public void setThemeTypeImage(String type) {
        loadTypeImage(ThemeColors.INSTANCE.getIconKey(), type);
    }

    public void setDefaultTypeImage(String type) {
        loadTypeImage(AccountInfo.getImageStyle(), type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景圆形
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f, circlePaint);
        // The circle is drawn first, so the icon drawn by the superclass lands on top of it.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 设置内边距
        int padding = Math.min(w, h) / 5;
        setPadding(padding, padding, padding, padding);
    }
}
