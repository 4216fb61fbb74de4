/*
 * Runs the app's custom views under Robolectric with native graphics, so measuring, layout and
 * drawing into bitmaps really happen. Each test builds a view on the activity from setUp and
 * mounts it with host. It then checks colours against ThemeColors, child bounds, listener calls or
 * pixels read back through draw. host must come before draw, because draw sizes its bitmap from
 * the width and height that host's layout pass set.
 */
package me.bakumon.moneykeeper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import kotlin.Unit;
import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.DarkThemeProvider;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;

/** Each custom view in a plain host screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * A fresh activity is made before each test and serves both as the views' context and as the
     * screen they are placed in.
     */
    private BaseActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views are built against
        // a running screen.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Wraps the view in a FrameLayout with the given width and height, which may be pixels or
     * MATCH_PARENT/WRAP_CONTENT, and makes it the content view. For example, host(view, 90, 140)
     * leaves the view at 90x140 at (0,0).
     */
    private <T extends View> T host(T view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        // The root is measured and laid out by hand at exactly 1080x1920, so the view has its size
        // as soon as host returns, without waiting for a layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return view;
    }

    /**
     * The bitmap takes the view's laid-out size, so a view that has not been laid out, or has a
     * zero size, cannot be drawn here. ARGB_8888 keeps alpha, which the overlap test reads as 140.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void titleBarShowsItsPartsInTheThemeColours() {
        // The theme is set before the bar is built, so the bar picks up the dark colours.
        AccountInfo.setCurrentTheme("dark");
        TitleBar bar = host(new TitleBar(activity, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int text = ThemeColors.getColor("colorTextOnBackground");
        // Pinning the dark text colour makes the test fail if the lookup returns another theme's
        // colour, instead of the view and the lookup agreeing by accident.
        assertEquals(0xFFECEEF2, text);
        assertEquals(text, bar.getTitleText().getCurrentTextColor());
        assertEquals(text, bar.getNavIcon().getImageTintList().getDefaultColor());
        assertEquals(text, bar.getActionIcon().getImageTintList().getDefaultColor());
        assertEquals(text, bar.getActionText().getCurrentTextColor());
        assertEquals(View.GONE, bar.getActionText().getVisibility());
        assertEquals("Done", bar.getActionText().getText().toString());

        bar.getTitleText().setText("Theme");
        bar.getActionIcon().setVisibility(View.VISIBLE);
        // The bar is measured again after the title is set and the action icon is shown; AT_MOST
        // lets it take its own height. The checks expect an 8 px inset on both sides (so the
        // action icon ends at 1072), 15 px between the nav icon and the title, and a height 16
        // more than the taller of the two. A 48 px icon and a 40 px title give 64.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 1080, bar.getMeasuredHeight());
        assertEquals(8, bar.getNavIcon().getLeft());
        assertEquals(bar.getNavIcon().getRight() + 15, bar.getTitleText().getLeft());
        assertEquals(1080 - 8, bar.getActionIcon().getRight());
        assertEquals(Math.max(bar.getNavIcon().getMeasuredHeight(), bar.getTitleText().getMeasuredHeight()) + 16, bar.getMeasuredHeight());
    }

    @Test
    public void settingItemColoursFollowEnabledAndHeightComesFromTheTexts() {
        SettingItemView item = host(new SettingItemView(activity, null), ViewGroup.LayoutParams.MATCH_PARENT, 300);
        item.getTitleView().setText("Language");
        item.getSummaryView().setText("Follow system");
        assertEquals(ThemeColors.getColor("colorTextOnBackground"), item.getTitleView().getCurrentTextColor());
        assertEquals(ThemeColors.getColor("colorTextSecondaryOnCardBackground"), item.getSummaryView().getCurrentTextColor());
        assertEquals(ThemeColors.getColor("colorTextSecondaryOnBackground"), item.getIcon().getImageTintList().getDefaultColor());

        // Disabling the row turns the title, the summary and the icon tint all to colorUnEnable.
        item.setEnabled(false);
        int disabled = ThemeColors.getColor("colorUnEnable");
        assertEquals(disabled, item.getTitleView().getCurrentTextColor());
        assertEquals(disabled, item.getSummaryView().getCurrentTextColor());
        assertEquals(disabled, item.getIcon().getImageTintList().getDefaultColor());

        // A row with a fixed height still measures the texts at their own height.
        item.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        int texts = item.getTitleView().getMeasuredHeight() + item.getSummaryView().getMeasuredHeight();
        // Keeping the texts under 150 shows that the EXACTLY 300 spec is not what sets the height.
        // Texts of 50 and 40 give a measured height of 110, not 300.
        assertTrue(texts < 150);
        assertEquals(texts + 20, item.getMeasuredHeight());
    }

    @Test
    public void tabLayoutSelectsTheClickedTabAndReportsOnlyChanges() {
        NaWalletTabLayout tabs = host(new NaWalletTabLayout(activity, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<Integer> heard = new ArrayList<>();
        // The listener is a Kotlin function returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        tabs.setSelectionListener(index -> {
            heard.add(index);
            return Unit.INSTANCE;
        });
        tabs.setTitles("Outlay", "Income");
        // Selecting index 0 reports nothing, since only a change of selection reaches the
        // listener.
        tabs.selectTab(0);
        LinearLayout row = (LinearLayout) tabs.getChildAt(0);
        // The row holds a child between the two tabs, so the second tab sits at index 2.
        assertEquals(3, row.getChildCount());
        TextView outlay = (TextView) row.getChildAt(0);
        TextView income = (TextView) row.getChildAt(2);
        assertEquals("Income", income.getText().toString());
        assertEquals(ThemeColors.getColor("colorOnMain"), outlay.getCurrentTextColor());
        assertTrue(heard.isEmpty());

        income.performClick();
        assertEquals(1, tabs.getSelectedIndex());
        assertEquals(ThemeColors.getColor("colorOnMain"), income.getCurrentTextColor());
        assertEquals(ThemeColors.getColor("colorTextSecondaryOnCardBackground"), outlay.getCurrentTextColor());
        // Clicking the tab that is already selected and selecting the out-of-range index 5 both
        // leave the listener unheard, so only the first click is recorded.
        income.performClick();
        tabs.selectTab(5);
        assertEquals(List.of(1), heard);
    }

    @Test
    public void themeItemDrawsItsPreviewAndShowsTheRadioState() {
        ThemeItemView item = host(new ThemeItemView(activity, null), 90, 140);
        ThemeItemView.ThemePreviewModel dark = DarkThemeProvider.Companion.getPreview();
        item.bindPreview(dark);
        // The item is measured and laid out again after binding, so the preview draws at its full
        // 90x140.
        item.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(140, View.MeasureSpec.EXACTLY));
        item.layout(0, 0, 90, 140);
        // The radio starts unchecked; once checked, its button tint takes the preview's radio
        // colour.
        assertFalse(item.isRadioChecked());
        item.setRadioChecked(true);
        assertTrue(item.isRadioChecked());
        assertEquals(dark.getRadioColor(), item.getRadioButton().getButtonTintList().getDefaultColor());

        Bitmap bitmap = draw(item);
        // The top bar sits at (w/8, w/8), 20 high, filled with the item colour.
        assertEquals(dark.getItemBgColor(), bitmap.getPixel(45, 11 + 10));
        TextView title = (TextView) item.getChildAt(1);
        assertEquals("Dark", title.getText().toString());
        // The title has to fit inside the item and sit below the first child.
        assertTrue(title.getBottom() <= 140 && title.getTop() > item.getChildAt(0).getBottom() - 1);
    }

    @Test
    public void overlapSquaresDrawTheFirstColourUnderTheSecond() {
        OverlapSquaresView squares = host(new OverlapSquaresView(activity, null), 120, 60);
        squares.setColors(Color.RED, Color.BLUE);
        Bitmap bitmap = draw(squares);
        // (20,10) is covered by the first square only, and (110,52) by the second only.
        int topLeft = bitmap.getPixel(20, 10);
        int bottomRight = bitmap.getPixel(110, 52);
        assertEquals(140, Color.alpha(topLeft));
        // OR-ing in 0xFF000000 forces full alpha, so only the RGB is compared after the alpha
        // check.
        assertEquals(Color.RED, topLeft | 0xFF000000);
        assertEquals(Color.BLUE, bottomRight | 0xFF000000);
        int overlap = bitmap.getPixel(60, 30);
        // Where the squares overlap, blue must lead while some red still shows, so the second
        // colour lies over the first.
        assertTrue(Color.blue(overlap) > Color.red(overlap) && Color.red(overlap) > 0);
    }

    @Test
    public void randomImageShowsOneOfItsImagesAndATapPicksAnother() {
        RandomImageView image = host(new RandomImageView(activity, null), 48, 48);
        int[] images = {R.drawable.bb, R.drawable.c2, R.drawable.c3};
        image.setImages(images);
        int shown = shadowOf(image.getDrawable()).getCreatedFromResId();
        assertTrue(List.of(R.drawable.bb, R.drawable.c2, R.drawable.c3).contains(shown));
        // Each of the five taps must show one of the three images and a different one from before.
        // With three images, each tap picks one of the other two.
        for (int i = 0; i < 5; i++) {
            image.performClick();
            int next = shadowOf(image.getDrawable()).getCreatedFromResId();
            assertTrue(List.of(R.drawable.bb, R.drawable.c2, R.drawable.c3).contains(next));
            assertNotEquals(shown, next);
            shown = next;
        }
    }
}
