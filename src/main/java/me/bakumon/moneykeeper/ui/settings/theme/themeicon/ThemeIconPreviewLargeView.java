/*
 * Inflates a fixed set of record-type icon views into a four-column grid with a rounded
 * window-colour gradient behind it, then has each icon draw its default image. The constructor
 * calls refresh once, and calling it again redraws the icons.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridLayout;

import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.recordtypeimage.RecordTypeImageView;

/**
 * The record-type icons in the icon set being previewed (AccountInfo's preview icon), on the
 * theme's window gradient. refresh shows a newly chosen set.
 */
public final class ThemeIconPreviewLargeView extends GridLayout {

    public ThemeIconPreviewLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
        int padding = DimenUtils.dp(10);
        setPadding(padding, padding, padding, padding);
        // Attaches the inflated children directly to this grid. refresh relies on every child
        // being a RecordTypeImageView whose tag is a String.
        LayoutInflater.from(context).inflate(R.layout.db, this, true);
        ShapeBuilder background = new ShapeBuilder();
        ShapeBuilder.setGradient(background, false, 1);
        background.linearGradient().setAngle(90).setStartColor(ThemeColors.getColor("colorWindowBackground"))
                .setEndColor(ThemeColors.getColor("colorWindowBackground0")).setCornerRadius(DimenUtils.dp(10));
        setBackground(background.build());
        // Runs last, after the children exist, so the first draw already shows images.
        refresh();
    }

    /** Each icon's tag names its record type. */
    public void refresh() {
        // Walks every child in order and passes its tag through as the type to draw; a child
        // without a tag passes null.
        for (int i = 0; i < getChildCount(); i++) {
            RecordTypeImageView icon = (RecordTypeImageView) getChildAt(i);
            icon.setDefaultTypeImage((String) icon.getTag());
        }
    }
}
