/*
 * Exercises ThemeColorActivity's three ways of setting the primary and secondary colour pair:
 * tapping a preset in the list, picking one custom colour in a dialog, and resetting from the
 * title bar action. Each path is checked in three places: the pair stored in ThemeColors, the
 * floating action button tint used as the live preview, and the selected flags of the preset items
 * behind the list adapter. launch() and tap() idle the main looper after each action. This way the
 * RecyclerView has laid out its holders and the click's posted work has run before anything is
 * read.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themecolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.theme.ThemeName;
import me.bakumon.moneykeeper.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorActivityTest {

    private static ThemeColorActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("me.bakumon.moneykeeper", ThemeColorActivity.class.getName());
        ThemeColorActivity activity = Robolectric.buildActivity(ThemeColorActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns only laid-out holders, so the position must be on
     * screen after launch(); otherwise the call yields null and the click throws.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The preview colour is read as the tint list's default colour.
     */
    private static int fabColor(ThemeColorActivity activity) {
        FloatingActionButton fab = activity.findViewById(R.id.g4);
        return fab.getBackgroundTintList().getDefaultColor();
    }

    /**
     * Reads the items backing the preset list through its MultiTypeAdapter, where each
     * ThemeColorItem carries its selected flag.
     */
    private static List<Object> presets(ThemeColorActivity activity) {
        return ((MultiTypeAdapter) ((RecyclerView) activity.findViewById(R.id.pa)).getAdapter()).getItems();
    }

    @Test
    public void presetPairIsStoredMarkedAndPreviewed() {
        ThemeColorActivity activity = launch();
        // Position 1 is the second preset, whose primary 0xFF2196F3 and secondary 0xFF56CCBC must
        // become the stored pair and the button tint; only that item may end up marked.
        tap(activity.findViewById(R.id.pa), 1);

        assertEquals(0xFF2196F3, ThemeColors.getPrimaryColor());
        assertEquals(0xFF56CCBC, ThemeColors.getSecondaryColor());
        assertEquals(0xFF2196F3, fabColor(activity));
        assertTrue(((ThemeColorItem) presets(activity).get(1)).isSelected());
        assertFalse(((ThemeColorItem) presets(activity).get(0)).isSelected());
    }

    @Test
    public void customColorIsChosenInTheDialogAndStoredAsBothColours() {
        ThemeColorActivity activity = launch();
        // The custom entry opens a MaterialDialog, which is found as the latest dialog
        // Robolectric's ShadowDialog recorded rather than through the activity.
        activity.findViewById(R.id.e_).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();

        // The colour grid sits somewhere inside the dialog's custom view, so firstList searches
        // for it. Tapping its first swatch and then the positive button must store that one colour
        // as both primary and secondary.
        tap(firstList(DialogCustomViewExtKt.getCustomView(dialog)), 0);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The expected colour is the first value of ThemeName.getPresetColors(), so the test
        // follows that map's iteration order instead of a fixed number.
        int first = ThemeName.getPresetColors().values().iterator().next();
        assertEquals(first, ThemeColors.getPrimaryColor());
        assertEquals(first, ThemeColors.getSecondaryColor());
        assertEquals(first, fabColor(activity));
        // A custom pick matches no preset entry, so every preset must end up unselected.
        for (Object preset : presets(activity)) {
            assertFalse(((ThemeColorItem) preset).isSelected());
        }
    }

    @Test
    public void resetGoesBackToTheThemesOwnPair() {
        // The pair is overridden before launch so the reset has something to undo; the expected
        // values are the theme's own colours, looked up by the "primary" and "secondary" keys.
        ThemeColors.setColors(0xFF123456, 0xFF654321);
        ThemeColorActivity activity = launch();
        ((TitleBar) activity.findViewById(R.id.tk)).getActionText().performClick();

        // No looper idle follows the title action, so the reset must store and preview the pair
        // synchronously.
        assertEquals(ThemeColors.getColor("primary"), ThemeColors.getPrimaryColor());
        assertEquals(ThemeColors.getColor("secondary"), ThemeColors.getSecondaryColor());
        assertEquals(ThemeColors.getColor("primary"), fabColor(activity));
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * one found among its descendants, or null when the tree holds none.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
