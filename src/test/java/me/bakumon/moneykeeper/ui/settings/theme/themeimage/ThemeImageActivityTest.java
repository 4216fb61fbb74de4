/*
 * Tests ThemeImageActivity's two sources for the theme background image: a preset from its list
 * and an image picked through the system document picker. The preset path checks the url stored in
 * ThemeColors, the selected flag on the adapter item, and that the preview background is still a
 * GradientDrawable. The custom path checks the picker intent, feeds a content uri back through
 * Robolectric's result delivery and expects that uri's string to be stored unchanged.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;

@RunWith(RobolectricTestRunner.class)
public class ThemeImageActivityTest {

    private static ThemeImageActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("me.bakumon.moneykeeper", ThemeImageActivity.class.getName());
        ThemeImageActivity activity = Robolectric.buildActivity(ThemeImageActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void presetImageIsStoredAndMarkedWhileThePreviewKeepsItsGradient() {
        ThemeImageActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.pc);
        // Taps the third preset; its exact expected url is compared next, so any change in the
        // preset list's order fails here.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String img3 = "https://cdn.jsdelivr.net/gh/example-org/static@0.0.3/theme/img3.jpg";
        assertEquals(img3, ThemeColors.getThemeImageUrl());
        assertTrue(((ThemeImageItem) ((MultiTypeAdapter) list.getAdapter()).getItems().get(2)).isSelected());
        // The preview background must still be a GradientDrawable after the choice, not replaced
        // by another drawable.
        assertTrue(activity.findViewById(R.id.in).getBackground() instanceof GradientDrawable);
    }

    @Test
    public void customPicksAnImageOfTheUsersOwn() {
        ThemeImageActivity activity = launch();
        activity.findViewById(R.id.e_).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers RESULT_OK with the uri as data to the activity, as if the picker
        // had returned it; the uri's string form is what must be stored.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(image.toString(), ThemeColors.getThemeImageUrl());
    }
}
