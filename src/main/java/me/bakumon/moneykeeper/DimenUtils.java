/*
 * Stateless helpers shared by the screens: dp to pixel conversion, login and VIP checks read from
 * AccountInfo, and small view setups. These cover list and scroll containers without over-scroll
 * glow, bottom padding that follows the navigation bar inset, image tinting, themed text field
 * colours and the window's full-screen flag. Colours come from ThemeColors at call time, so
 * callers must apply them again after a theme change.
 */
package me.bakumon.moneykeeper;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * Dimension, view and account helpers.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** dp to px, rounded. */
    public static int dp(Number dp) {
        // Uses the system display density, not an activity's. For example, at density 2.75, dp(16)
        // is 16 × 2.75 = 44 px, and dp(1.5) at density 2.0 gives 3 px.
        return Math.round(dp.floatValue() * Resources.getSystem().getDisplayMetrics().density);
    }

    /** A user id and a token are stored. */
    public static boolean isLoggedIn() {
        // Both stored values must be non-empty; a user id without a token counts as logged out.
        return AccountInfo.getUserId().length() > 0 && AccountInfo.getToken().length() > 0;
    }

    /** This build carries Google Play Billing: the Google Play build. */
    public static boolean isGooglePlayBuild() {
        // Always true here, whatever the build.
        return true;
    }

    public static boolean isVip() {
        return AccountInfo.isVip();
    }

    /** The app's list setup: a vertical list unless a layout manager is set, no over-scroll glow. */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        // A layout manager set in XML or by the caller is kept; only a missing one is filled in.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /** No over-scroll glow on a scroll container. */
    public static void setScrollEffect(View scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /** Pads a scroll container's bottom by the navigation bar, so its end is not covered. */
    public static void addNavigationBarPadding(View view) {
        // The padding is captured once, outside the listener, so repeated inset passes do not add
        // up. With 8 px of padding and a 48 px bar, every pass sets 56 px, never 104.
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + insets.getSystemWindowInsetBottom());
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }

    /** Lays the colour over the image, which stays visible under it. */
    public static void setTint(ImageView imageView, int color) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.SRC_ATOP);
    }

    /** Theme colours for a text field: hint, focused hint and box stroke. */
    public static void applyTextInputColors(TextInputLayout layout) {
        // The unfocused hint uses the secondary text colour; the focused hint and the box stroke
        // use the primary colour.
        layout.setDefaultHintTextColor(ColorStateList.valueOf(ThemeColors.getColor("colorTextSecondaryOnBackground")));
        layout.setHintTextColor(ColorStateList.valueOf(ThemeColors.getPrimaryColor()));
        layout.setBoxStrokeColor(ThemeColors.getPrimaryColor());
    }

    /**
     * True adds the window's FLAG_FULLSCREEN and false clears it, so calling twice with the same
     * value changes nothing.
     */
    public static void setWindowFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
