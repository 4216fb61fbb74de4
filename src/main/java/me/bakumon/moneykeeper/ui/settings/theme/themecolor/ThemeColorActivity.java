/*
 * Shows the theme color settings screen: a list of preset primary and secondary color pairs, a
 * large live preview, a custom color dialog and a reset action. Picking a preset, choosing a
 * custom color or resetting writes to the shared ThemeColors singleton, then redraws the preview
 * and rebuilds the list through refreshColorList. onCreate styles the views and registers the item
 * binder before populateColorList first fills the adapter. Every view is looked up through
 * findCachedView, which memoizes findViewById per id.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themecolor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.BiCallback;
import kotlin.collections.CollectionsKt;
import com.afollestad.materialdialogs.color.DialogColorChooserExtKt;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.IndexCallback;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import com.afollestad.materialdialogs.MaterialDialog;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.theme.ThemeName;
import me.bakumon.moneykeeper.view.TitleBar;

public final class ThemeColorActivity extends BaseActivity {

    public static final int DEFAULT_COLOR_INDEX;

    /**
     * Created lazily by findCachedView; maps a view id to the view found for it, which may be
     * null.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * One adapter serves the whole activity: onCreate registers the ThemeColorItem binder and
     * attaches it to the R.id.pa list, and populateColorList replaces its items on each rebuild.
     */
    private final MultiTypeAdapter colorAdapter = new MultiTypeAdapter();

    static {
        DEFAULT_COLOR_INDEX = 0;
    }

    /**
     * Static entry point that lets the click listener and the selection callbacks rebuild the list
     * of a given activity.
     */
    public static final void refreshColorList(ThemeColorActivity activity) {
        activity.populateColorList();
    }

    /**
     * Builds the eight preset items afresh, each constructed with false and 4, swaps them into the
     * adapter, then scrolls to every item whose isSelected is true; if several report selected,
     * the last scroll wins.
     */
    @SuppressLint("NotifyDataSetChanged")
    private final void populateColorList() {
        ArrayList<Object> list = new ArrayList<>();
        // Position counter kept beside the for-each loop, which gives no index of its own.
        int index = 0;
        list.add(new ThemeColorItem(-6981892, -9324293, false, 4));
        list.add(new ThemeColorItem(-14575885, -11088708, false, 4));
        list.add(new ThemeColorItem(-32597, -19545, false, 4));
        list.add(new ThemeColorItem(-16738680, -13705309, false, 4));
        list.add(new ThemeColorItem(-769226, -25236, false, 4));
        list.add(new ThemeColorItem(-4613118, -1782189, false, 4));
        list.add(new ThemeColorItem(-7708334, -5469598, false, 4));
        list.add(new ThemeColorItem(-14402993, -13941410, false, 4));
        colorAdapter.setItems(list);
        colorAdapter.notifyDataSetChanged(); // 强制刷新 否则判断是否是选中色不生效
        // Scroll to the currently selected color
        for (Object entry : list) {
            // Guards against the counter wrapping negative past Integer.MAX_VALUE;
            // throwIndexOverflow raises the error, so the throw null after it only marks the
            // branch as ending.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (((ThemeColorItem) entry).isSelected()) {
                ((RecyclerView) findCachedView(R.id.pa)).scrollToPosition(index);
            }
            index++;
        }
    }

    /**
     * The base class reaches the screen root, R.id.p6, through this override.
     */
    @Override
    public View getRootView() {
        return findCachedView(R.id.p6);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at);

        // The root gets a gradient at angle 90 between the two window background colors with
        // square corners; the preview view repeats this recipe with 15dp corners.
        View root = findCachedView(R.id.p6);
        ThemeColors colors = ThemeColors.INSTANCE;
        int startColor = colors.getColor("colorWindowBackground");
        int endColor = colors.getColor("colorWindowBackground0");
        ShapeBuilder rootBackground = new ShapeBuilder();
        ShapeBuilder.setGradient(rootBackground, false, 1);
        rootBackground.linearGradient();
        rootBackground.setAngle(90);
        rootBackground.setStartColor(startColor);
        rootBackground.setEndColor(endColor);
        rootBackground.setCornerRadius(0);
        root.setBackground(rootBackground.build());

        ((FrameLayout) findCachedView(R.id.gj))
                .setBackgroundColor(colors.getColor("colorWindowSecondaryBackground"));

        ((TextView) findCachedView(R.id.e_)).setTextColor(colors.getColor("colorTextOnBackground"));

        // The custom color text gets a 7dp rounded ripple background in colorRipple, so taps show
        // feedback.
        TextView custom = (TextView) findCachedView(R.id.e_);
        int cornerRadius = DimenUtils.dp(7);
        int rippleColor = colors.getColor("colorRipple");
        ShapeBuilder customBackground = new ShapeBuilder();
        customBackground.setCornerRadius(cornerRadius);
        ShapeBuilder.ripple$default(customBackground, false, 1);
        customBackground.rippleColor(rippleColor);
        custom.setBackground(customBackground.build());

        // findCachedView returns null when the layout has no view with this id, so the divider is
        // tinted only when present.
        View divider = findCachedView(R.id.jx);
        if (divider != null) {
            divider.setBackgroundColor(colors.getColor("colorWindowSecondaryBackground"));
        }

        ((TitleBar) findCachedView(R.id.tk)).getNavIcon()
                .setOnClickListener(new ThemeColorClickListener(0, this));
        ((TitleBar) findCachedView(R.id.tk)).getTitleText()
                .setText(getString(R.string.o5) + "(" + colors.getThemeName() + ")");
        ((TitleBar) findCachedView(R.id.tk)).getActionText().setVisibility(View.VISIBLE);
        ((TitleBar) findCachedView(R.id.tk)).getActionText()
                .setText(getString(R.string.o6));
        ((TitleBar) findCachedView(R.id.tk)).getActionText()
                .setOnClickListener(new ThemeColorClickListener(1, this));

        RecyclerView colorList = (RecyclerView) findCachedView(R.id.pa);
        DimenUtils.setupRecyclerView(colorList);

        // Callback handed to the item binder; it receives the tapped ThemeColorItem, and the 1
        // passed to super matches invoke's single parameter.
        final class ColorSelectAction extends LambdaBase implements IndexCallback<ThemeColorItem, Unit> {
            @Override
            public Unit invoke(ThemeColorItem item) {
                ThemeColorActivity activity = ThemeColorActivity.this;
                int primaryColor = item.getPrimaryColor();
                int secondaryColor = item.getSecondaryColor();
                // A preset sets primary and secondary separately. The preview is redrawn right
                // after so it shows the new pair, and the list is rebuilt so the mark moves to it.
                ThemeColors.INSTANCE.setColors(primaryColor, secondaryColor);
                ((ThemeColorPreviewLargeView) activity.findCachedView(R.id.t_)).applyPreviewTheme();
                ThemeColorActivity.refreshColorList(activity);
                return Unit.INSTANCE;
            }

            ColorSelectAction() {
                super(1);
            }
        }
        // The adapter needs a binder for ThemeColorItem before populateColorList hands it those
        // items.
        colorAdapter.register(ThemeColorItem.class, new ThemeColorItemBinder(new ColorSelectAction()));

        RecyclerView adapterTarget = (RecyclerView) findCachedView(R.id.pa);
        adapterTarget.setAdapter(colorAdapter);

        ((TextView) findCachedView(R.id.e_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // A modal dialog titled with R.string.o5, the same string that starts the title
                // bar text.
                MaterialDialog dialog = new MaterialDialog(ThemeColorActivity.this, com.afollestad.materialdialogs.ModalDialog.INSTANCE);
                dialog.title(R.string.o5, null);
                // Receives the color picked in the chooser; unlike a preset, it is stored as both
                // primary and secondary, so the preview header gradient becomes one flat color.
                final class CustomColorAction extends LambdaBase implements BiCallback<MaterialDialog, Integer, Unit> {
                    @Override
                    public Unit invoke(MaterialDialog shownDialog, Integer selectedColor) {
                        int color = ((Number) selectedColor).intValue();
                        ThemeColorActivity activity = ThemeColorActivity.this;
                        ThemeColors.INSTANCE.setColors(color, color);
                        ((ThemeColorPreviewLargeView) activity.findCachedView(R.id.t_)).applyPreviewTheme();
                        ThemeColorActivity.refreshColorList(ThemeColorActivity.this);
                        return Unit.INSTANCE;
                    }

                    CustomColorAction() {
                        super(2);
                    }
                }
                // The preset palette from ThemeName, converted to an int array, fills the chooser,
                // with the current primary color preselected.
                DialogColorChooserExtKt.colorChooser(dialog, CollectionsKt.toIntArray(ThemeName.getPresetColors().values()),
                        null, ThemeColors.INSTANCE.getPrimaryColor(), true, true, false, false,
                        new CustomColorAction());
                dialog.show();
            }
        });

        // Runs last, after the adapter is attached, so the first items appear and the scroll
        // applies to a list that already has its adapter.
        populateColorList();
    }

    /**
     * On a miss it calls findViewById and stores the result; a stored null reads back as a miss,
     * so an absent id is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
