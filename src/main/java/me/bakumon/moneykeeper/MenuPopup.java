/*
 * Shows a menu resource as a custom drop-down below an anchor view, drawn with its own colours
 * rather than the platform popup menu's look. The constructor fixes the anchor, placement and
 * PopupWindow, and setMenu or inflateMenu fills the Menu. Each call to show builds a fresh column
 * of text rows from the visible items and drops it below the anchor. A tapped row dismisses the
 * window first and then passes its item to whatever listener is set at that moment, so the
 * listener may be set before or after show.
 */
package me.bakumon.moneykeeper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu anchored to a view: the items of a menu resource, drawn in a {@link Style}, each
 * handing its MenuItem to the listener and closing the popup when tapped.
 */
public class MenuPopup {
    private final Context context;
    private final View anchor;
    private final int gravity;
    private final Style style;
    private final int xOffset;
    private final int yOffset;
    private final Menu menu;
    private final PopupWindow window;
    /**
     * Read when a row is tapped, not when show runs; while it is null, a tap only closes the
     * popup.
     */
    private PopupMenu.OnMenuItemClickListener listener;

    /**
     * Callers use the Kotlin default-argument shape: a set bit of defaults leaves its argument at
     * the default (4: gravity END, 16: xOffset 0, 32: yOffset 0, 64: no dismiss listener).
     */
    public MenuPopup(Context context, View anchor, int gravity, Style style, int xOffset, int yOffset,
                     PopupWindow.OnDismissListener onDismiss, int defaults) {
        this.context = context;
        this.anchor = anchor;
        // Example: defaults 4|16 with gravity START and xOffset 12 gives gravity END and xOffset
        // 0, while yOffset keeps the value passed in.
        this.gravity = (defaults & 4) != 0 ? Gravity.END : gravity;
        this.style = style;
        this.xOffset = (defaults & 16) != 0 ? 0 : xOffset;
        this.yOffset = (defaults & 32) != 0 ? 0 : yOffset;
        // The PopupMenu is never shown; it only supplies an empty Menu that MenuInflater can fill
        // and show can read.
        this.menu = new PopupMenu(context, anchor).getMenu();
        window = new PopupWindow(context);
        // Focusable so the window receives key events, such as back, while it is shown.
        window.setFocusable(true);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With bit 64 set, onDismiss is ignored even when it is non-null, so no dismiss callback
        // is installed.
        if ((defaults & 64) == 0) {
            window.setOnDismissListener(onDismiss);
        }
    }

    public static final class Style {
        private final int backgroundColor;
        private final int textColor;
        private final int cornerRadius;

        /** cornerRadius in px. */
        public Style(int backgroundColor, int textColor, int cornerRadius) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.cornerRadius = cornerRadius;
        }
    }

    /**
     * Clearing first makes a second call replace the items instead of appending to them; the
     * change shows on the next show.
     */
    public void setMenu(int menuRes) {
        menu.clear();
        new MenuInflater(context).inflate(menuRes, menu);
    }

    public void inflateMenu(int menuRes) {
        setMenu(menuRes);
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Views and background are built anew on every show from the current menu, so items
        // changed through setMenu appear the next time.
        int padding = DimenUtils.dp(8);
        content.setPadding(0, padding, 0, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.backgroundColor);
        background.setCornerRadius(style.cornerRadius);
        window.setBackgroundDrawable(background);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Hidden items get no row, so the popup can show fewer rows than menu.size().
            if (!item.isVisible()) {
                continue;
            }
            TextView text = new TextView(context);
            text.setText(item.getTitle());
            text.setTextColor(style.textColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setPadding(DimenUtils.dp(20), DimenUtils.dp(10), DimenUtils.dp(40), DimenUtils.dp(10));
            text.setOnClickListener(v -> {
                // Dismissing before the callback means a listener that opens another popup or
                // screen does so with this one already closed.
                window.dismiss();
                if (listener != null) {
                    listener.onMenuItemClick(item);
                }
            });
            content.addView(text);
        }
        window.setContentView(content);
        // Offsets are in px; with gravity END the popup's end edge lines up with the anchor's end
        // edge.
        window.showAsDropDown(anchor, xOffset, yOffset, gravity);
    }

    public void dismiss() {
        window.dismiss();
    }
}
