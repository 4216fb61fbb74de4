/*
 * Checks ThemeIconActivity: tapping the third icon set in its list previews that set and records
 * it as the image style, while the stored icon key stays at "default" until the title bar action
 * applies it. launchAndChooseClipart puts every test in the same state, with a looper idle after
 * launch and after the click, so the list is laid out and the preview has been updated. Applying
 * without VIP must open VipActivity, keep the key and leave the screen open.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.ui.settings.vip.VipActivity;
import me.bakumon.moneykeeper.view.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class ThemeIconActivityTest {

    private static ThemeIconActivity launchAndChooseClipart() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("me.bakumon.moneykeeper", ThemeIconActivity.class.getName());
        ThemeIconActivity activity = Robolectric.buildActivity(ThemeIconActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.pb);
        // Position 2 is the clipart set, as the asserts on "clipart" and the clipart food drawable
        // require.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void choosingAnIconSetPreviewsItOnly() {
        ThemeIconActivity activity = launchAndChooseClipart();

        assertEquals("clipart", AccountInfo.getImageStyle());
        // The large preview's first child is the food sample; Robolectric's drawable shadow
        // reports the resource the drawable was built from.
        ImageView food = (ImageView) ((ThemeIconPreviewLargeView) activity.findViewById(R.id.td)).getChildAt(0);
        assertEquals(R.drawable.clipart_food, shadowOf(food.getDrawable()).getCreatedFromResId());
        // Previewing alone must not change the stored icon key.
        assertEquals("default", ThemeColors.getIconKey());
        // ThemeIconActivity names the clipart set's second sample by this number.
        assertEquals(2131689634, R.mipmap.do_);
    }

    @Test
    public void applyingWithoutVipOpensTheVipScreenAndStoresNothing() {
        ThemeIconActivity activity = launchAndChooseClipart();
        ((TitleBar) activity.findViewById(R.id.tk)).getActionText().performClick();

        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("default", ThemeColors.getIconKey());
        // Refusing for lack of VIP must not finish the screen.
        assertFalse(activity.isFinishing());
    }
}
