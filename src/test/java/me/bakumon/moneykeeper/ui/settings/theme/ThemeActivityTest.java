/*
 * Drives ThemeActivity under Robolectric to check that picking a card in its style strip stores
 * the theme and recolours screens, and that a VIP-only card opens the VIP screen instead. launch()
 * builds the activity from a launcher intent and pumps the main looper until the strip stops
 * reporting a pending change, so every test starts from a settled strip. The first test creates
 * and pauses a ThemeColorActivity before the switch and resumes it afterwards. This shows whether
 * a screen already in the background picks up the new window colour. Both tests read the stored
 * theme back through AccountInfo.
 */
package me.bakumon.moneykeeper.ui.settings.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.DarkThemeProvider;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ui.settings.theme.themecolor.ThemeColorActivity;
import me.bakumon.moneykeeper.ui.settings.vip.VipActivity;
import me.bakumon.moneykeeper.view.SettingItemView;
import me.bakumon.moneykeeper.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * Builds an explicit launcher intent that names the given class inside the app's package, so
     * the activity starts as if from the home screen.
     */
    private static Intent launcher(Class<?> screen) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("me.bakumon.moneykeeper", screen.getName());
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about five seconds in all, idling the main
     * looper each round so queued callbacks can run; it returns even if the flag is still set.
     */
    private static ThemeActivity launch() throws InterruptedException {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, launcher(ThemeActivity.class)).setup().get();
        // The flag is true until the VIP query (no wallet server runs here) answers.
        for (int i = 0; i < 500 && strip(activity).getChanged(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private static StyleHorizontalScrollView strip(ThemeActivity activity) {
        return activity.findViewById(R.id.rl);
    }

    @Test
    public void choosingACardStoresTheThemeAndRecoloursTheScreens() throws InterruptedException {
        // The controller is created, started, resumed and paused before the theme changes, so the
        // later resume() exercises the reaction to a theme chosen while this screen was in the
        // background.
        ActivityController<ThemeColorActivity> before = Robolectric.buildActivity(ThemeColorActivity.class,
                launcher(ThemeColorActivity.class)).setup().pause();
        ThemeActivity activity = launch();
        StyleHorizontalScrollView strip = strip(activity);
        // No looper idle follows the click, so the asserts below need the click handling to store
        // the theme and update the radios synchronously.
        StyleHorizontalScrollView.accessDarkView(strip).performClick();

        Map<String, Integer> dark = DarkThemeProvider.Companion.getColors();
        assertEquals("dark", AccountInfo.getCurrentTheme());
        assertTrue(StyleHorizontalScrollView.accessDarkView(strip).isRadioChecked());
        assertFalse(StyleHorizontalScrollView.accessDayView(strip).isRadioChecked());
        // The title text colour must equal the dark palette's colorTextOnBackground, so the open
        // ThemeActivity itself is recoloured.
        assertEquals((int) dark.get("colorTextOnBackground"), ((TitleBar) activity.findViewById(R.id.tk)).getTitleText().getCurrentTextColor());
        assertEquals("Colours of the Dark theme", ((SettingItemView) activity.findViewById(R.id.ec)).getSummaryView().getText().toString());

        // Resuming the paused screen is what brings the new window background into effect; the
        // cast requires the decor background to be a plain ColorDrawable.
        before.resume();
        ColorDrawable window = (ColorDrawable) before.get().getWindow().getDecorView().getBackground();
        assertEquals((int) dark.get("colorWindowBackground"), window.getColor());
    }

    @Test
    public void aVipThemeWithoutVipOpensTheVipScreenAndChangesNothing() throws InterruptedException {
        ThemeActivity activity = launch();
        // The warm card is treated as VIP-only; with no VIP status, the click must start
        // VipActivity and leave both the stored day theme and the day radio untouched.
        StyleHorizontalScrollView.accessWarmView(strip(activity)).performClick();

        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("day", AccountInfo.getCurrentTheme());
        assertTrue(StyleHorizontalScrollView.accessDayView(strip(activity)).isRadioChecked());
        assertFalse(StyleHorizontalScrollView.accessWarmView(strip(activity)).isRadioChecked());
    }
}
