/*
 * A card-framed horizontal tab strip whose tabs are TextViews, with 1dp dividers between
 * neighbours. setTitles rebuilds every tab from scratch, reading the compact and equalWidth flags,
 * so those setters only take effect on the next setTitles call. selectTab is the single path for
 * changing the selection: a click (matched by text), a bound ViewPager's page change or a direct
 * call all end there. selectTab moves the pager, restyles every tab and notifies the listener only
 * when selectedIndex changes. applyTheme repaints from the current theme without touching the
 * selection or notifying anyone.
 */
package me.bakumon.moneykeeper.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;

import me.bakumon.moneykeeper.DimenUtils;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.IndexCallback;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

public final class NaWalletTabLayout extends MaterialCardView implements View.OnClickListener {
    private final LinearLayout tabContainer;
    /**
     * Kept index-aligned with the tab views in tabContainer, so a position here is also the tab's
     * selection index.
     */
    private ArrayList<TextView> tabViews = new ArrayList<>();
    /**
     * Holds one divider fewer than there are tabs, so that applyTheme can recolour them.
     */
    private ArrayList<View> dividers = new ArrayList<>();
    private ViewPager viewPager;
    private boolean equalWidth;
    private boolean compact;
    /**
     * Starts at 0, so the first selectTab(0) restyles tab 0 but does not call the listener.
     */
    private int selectedIndex;
    private IndexCallback<? super Integer, kotlin.Unit> selectionListener;

    public NaWalletTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer = layout;
        setCardElevation(0f);
        setRadius(DimenUtils.dp(7));
        setCardBackgroundColor(ThemeColors.INSTANCE.getColor("colorCardBackground"));
        setStrokeColor(ThemeColors.INSTANCE.getColor("colorTabStroke"));
        setStrokeWidth(DimenUtils.dp(1));
        // The strip fills the card's width (-1, MATCH_PARENT) and wraps its content's height (-2).
        addView(tabContainer, -1, -2);
        equalWidth = true;
    }

    public final void setTitles(String... titles) {
        Intrinsics.checkNotNullParameter(titles, "titles");
        tabViews.clear();
        dividers.clear();
        // Clearing both lists and the container together keeps list positions matching the rebuilt
        // tabs; selectedIndex is not reset, and no tab is highlighted until selectTab or
        // applyTheme runs.
        tabContainer.removeAllViews();

        int index = 0;
        for (String title : titles) {
            int i = index;
            index++;
            final TextView item = new TextView(getContext());
            if (compact) {
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                item.setPadding(DimenUtils.dp(12), DimenUtils.dp(6), DimenUtils.dp(12), DimenUtils.dp(6));
            } else {
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                item.setPadding(DimenUtils.dp(6), DimenUtils.dp(6), DimenUtils.dp(6), DimenUtils.dp(6));
            }
            // Every tab is given this layout's own id, so tabs are told apart by list position or
            // text, not by id.
            item.setId(getId());
            item.setText(title);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnCardBackground"));
            item.setOnClickListener(this);

            tabViews.add(item);
            if (equalWidth) {
                // A width of 0 with weight 1 splits the row evenly; wrap-content with weight 1
                // shares only the leftover space, so longer titles get wider tabs.
                tabContainer.addView(item, new LinearLayout.LayoutParams(0, -2, 1f));
            } else {
                tabContainer.addView(item, new LinearLayout.LayoutParams(-2, -2, 1f));
            }

            // A divider is added only between tabs. For titles A, B and C the children are A,
            // divider, B, divider, C, and no divider follows the last tab.
            if (i < titles.length - 1) {
                View dividerView = new View(getContext());
                dividers.add(dividerView);
                dividerView.setBackgroundColor(ThemeColors.INSTANCE.getColor("colorTabStroke"));
                tabContainer.addView(dividerView, DimenUtils.dp(1), -1);
            }
        }
    }

    public final void selectTab(int index) {
        // An out-of-range index is ignored, and so is every call made before setTitles, while the
        // list is still empty.
        if (index < 0 || index >= tabViews.size()) return;

        int currentIndex = 0;
        for (TextView textView : tabViews) {
            int i = currentIndex;
            currentIndex++;
            if (i == index) {
                // The pager is moved before the tab is restyled, and only when its getCurrentItem()
                // differs from i.
                if (viewPager == null || viewPager.getCurrentItem() != i) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(i);
                    }
                }
                // The selected tab gets a square, strokeless rectangle filled with the primary
                // colour, and its text is drawn in the on-main colour.
                int mainColor = ThemeColors.INSTANCE.getPrimaryColor();
                int strokeColor = ThemeColors.INSTANCE.getStrokeColor();
                ShapeBuilder shapeBuilder = new ShapeBuilder();
                ShapeBuilder.setGradient(shapeBuilder, false, 1);
                shapeBuilder.rectangle();
                shapeBuilder.strokeWidth(0);
                shapeBuilder.strokeColor(strokeColor);
                shapeBuilder.solidColor(mainColor);
                shapeBuilder.setCornerRadius(0);
                textView.setBackground(shapeBuilder.build());
                textView.setTextColor(ThemeColors.INSTANCE.getColor("colorOnMain"));

                // The listener fires only on a real change, after selectedIndex is updated. A
                // repeated selectTab(i), such as one coming back through the bound pager's
                // onPageSelected, therefore does not notify a second time.
                if (selectedIndex != i) {
                    selectedIndex = i;
                    IndexCallback<? super Integer, kotlin.Unit> listener = selectionListener;
                    if (listener != null) {
                        listener.invoke(Integer.valueOf(i));
                    }
                }
            } else {
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnCardBackground"));
            }
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Uses the same two tab styles as selectTab, keyed on the stored selectedIndex, so a theme
     * switch keeps the highlighted tab and raises no callback.
     */
    public void applyTheme() {
        setCardBackgroundColor(ThemeColors.INSTANCE.getColor("colorCardBackground"));
        setStrokeColor(ThemeColors.INSTANCE.getColor("colorTabStroke"));
        int index = 0;
        for (TextView tabView : tabViews) {
            int i = index;
            index++;
            if (selectedIndex == i) {
                int mainColor = ThemeColors.INSTANCE.getPrimaryColor();
                int strokeColor = ThemeColors.INSTANCE.getStrokeColor();
                ShapeBuilder shapeBuilder = new ShapeBuilder();
                ShapeBuilder.setGradient(shapeBuilder, false, 1);
                shapeBuilder.rectangle();
                shapeBuilder.strokeWidth(0);
                shapeBuilder.strokeColor(strokeColor);
                shapeBuilder.solidColor(mainColor);
                shapeBuilder.setCornerRadius(0);
                tabView.setBackground(shapeBuilder.build());
                tabView.setTextColor(ThemeColors.INSTANCE.getColor("colorOnMain"));
            } else {
                tabView.setBackgroundColor(Color.TRANSPARENT);
                tabView.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnCardBackground"));
            }
        }
        for (View view : dividers) {
            view.setBackgroundColor(ThemeColors.INSTANCE.getColor("colorTabStroke"));
        }
    }

    public final void setSelectionListener(IndexCallback<? super Integer, kotlin.Unit> listener) {
        selectionListener = listener;
    }

    public final void bindViewPager(ViewPager viewPager) {
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        this.viewPager = viewPager;
        // Syncs the strip to the pager's current page first. Because the pager is already on that
        // item, selectTab does not call setCurrentItem back.
        selectTab(viewPager.getCurrentItem());
        // Each call registers another listener on the given pager, so binding the same pager again
        // adds a second page-change callback.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public final void setEqualWidth(boolean equal) {
        equalWidth = equal;
    }

    public final void setCompact(boolean value) {
        compact = value;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!(view instanceof TextView)) return;
        int index = 0;
        for (Iterator<TextView> iterator = tabViews.iterator(); iterator.hasNext(); index++) {
            TextView textView = iterator.next();
            int i = index;
            // The clicked tab is found by comparing text with each tab in order. With duplicate
            // titles, the first matching tab is selected.
            if (Intrinsics.areEqual(((TextView) view).getText(), textView.getText())) {
                selectTab(i);
                return;
            }
        }
    }
}
