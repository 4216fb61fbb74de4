/*
 * In onCreate the screen applies the full-screen setting, paints the window background and records
 * the theme's signature. Each onResume compares the current signature with the recorded one. When
 * they differ, it repaints the window and calls onThemeChanged, which subclasses override to
 * recolour their own views.
 */
package me.bakumon.moneykeeper;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * Base of the app's screens: themed window background, the full-screen setting, snackbars, and a
 * call of onThemeChanged when the theme changed while the screen was away.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Signature of the theme the window was last painted with, compared in onResume.
     */
    private String appliedTheme;

    /** The screen's root view, which shows the snackbars. */
    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    /** Re-applies the theme's colours to the screen's views. */
    public void onThemeChanged() {
    }

    /** Window background colour. */
    public int getBackgroundColor() {
        return ThemeColors.getColor("colorWindowBackground");
    }

    /** Whether the screen may be closed with a swipe from its edge. */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DimenUtils.setWindowFullScreen(this, AccountInfo.isFullScreen());
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        // Recorded after painting, so the first onResume finds the signatures equal and does not
        // repaint.
        appliedTheme = ThemeColors.getSignature();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String theme = ThemeColors.getSignature();
        if (!theme.equals(appliedTheme)) {
            appliedTheme = theme;
            getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
            onThemeChanged();
        }
    }

    public void showSnackMsg(String msg, int duration) {
        // Anchored on getRootView(), android.R.id.content unless overridden. duration is a
        // Snackbar LENGTH_ constant or a time in milliseconds.
        Snackbar.make(getRootView(), msg, duration).show();
    }
}
