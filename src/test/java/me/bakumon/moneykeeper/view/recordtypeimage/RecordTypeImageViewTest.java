/*
 * Checks that RecordTypeImageView chooses its drawable from an icon style and a type name. The
 * "default" style is used first, then the "doodle" style once ThemeColors.setIconKey selects it. A
 * name the style lacks falls back to that style's "other" icon. setDefaultTypeImage follows the
 * style set with AccountInfo.setPreviewIcon.
 */
package me.bakumon.moneykeeper.view.recordtypeimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;

@RunWith(RobolectricTestRunner.class)
public class RecordTypeImageViewTest {

    @Test
    public void showsTheIconOfTheChosenStyleForATypeName() {
        RecordTypeImageView view = new RecordTypeImageView(Robolectric.buildActivity(BaseActivity.class).setup().get(), null);
        view.setThemeTypeImage("food");
        assertEquals(R.drawable.default_food, shadowOf(view.getDrawable()).getCreatedFromResId());

        ThemeColors.setIconKey("doodle");
        view.setThemeTypeImage("salary");
        assertEquals(R.drawable.doodle_salary, shadowOf(view.getDrawable()).getCreatedFromResId());
        view.setThemeTypeImage("a type of the user's own");
        assertEquals(R.drawable.doodle_other, shadowOf(view.getDrawable()).getCreatedFromResId());

        // The preview style set here wins over the "doodle" key set above, so setDefaultTypeImage
        // gives the kawaii icon.
        AccountInfo.setPreviewIcon("kawaii");
        view.setDefaultTypeImage("gift");
        assertEquals(R.drawable.kawaii_gift, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
