/*
 * Draws a preview of the current theme colors: a header gradient, a floating action button and
 * twenty blank card rows over a window gradient. The constructor inflates the layout into itself,
 * fills the list with placeholders and paints once. The activity calls applyPreviewTheme again
 * after every color change, so the header, button and background follow ThemeColors. The rows read
 * their card colors only when they are created, so applyPreviewTheme leaves them unchanged.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themecolor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.drakeet.multitype.ViewDelegate;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.DrawableBuilders;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

public final class ThemeColorPreviewLargeView extends ConstraintLayout {

    /**
     * The same per-id lookup cache as the activity's, filled lazily by findCachedView.
     */
    private HashMap<Integer, View> viewCache;

    public ThemeColorPreviewLargeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the inflated R.layout.da children to this ConstraintLayout, so the
        // ids looked up below are found inside this view.
        inflater.inflate(R.layout.da, this, true);

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(String.class, new PreviewItemBinder());
        ArrayList<Object> items = new ArrayList<>();
        // Twenty empty strings serve only as row placeholders; their String type routes each one
        // to PreviewItemBinder.
        for (int i = 1; i <= 20; i++) {
            items.add("");
        }
        adapter.setItems(items);

        RecyclerView list = (RecyclerView) findCachedView(R.id.k4);
        list.setAdapter(adapter);

        RecyclerView layoutTarget = (RecyclerView) findCachedView(R.id.k4);
        layoutTarget.setLayoutManager(new NoScrollLinearLayoutManager(context));

        // Paints once at construction, so the preview is correct before any color is picked.
        applyPreviewTheme();
    }

    /**
     * Reads ThemeColors fresh on each call, so it shows whatever setColors or resetColors last
     * stored.
     */
    public final void applyPreviewTheme() {
        View header = findCachedView(R.id.h5);
        int cornerRadius = DimenUtils.dp(10);
        ThemeColors colors = ThemeColors.INSTANCE;
        int primaryColor = colors.getPrimaryColor();
        int colorSecondary = colors.getSecondaryColor();
        ShapeBuilder shapeBuilder = new ShapeBuilder();
        ShapeBuilder.setGradient(shapeBuilder, false, 1);
        shapeBuilder.linearGradient();
        // Angle 0, unlike the 90 of the background below, runs the header gradient across from
        // secondary to primary; with a custom color both ends are equal.
        shapeBuilder.setAngle(0);
        shapeBuilder.setStartColor(colorSecondary);
        shapeBuilder.setEndColor(primaryColor);
        shapeBuilder.setCornerRadius(cornerRadius);
        header.setBackground(shapeBuilder.build());

        // float action button
        FloatingActionButton fab = (FloatingActionButton) findCachedView(R.id.g4);
        // A single-color ColorStateList tints the button with the primary color in every state.
        fab.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.INSTANCE.getPrimaryColor()));

        // bg
        int backgroundRadius = DimenUtils.dp(15);
        ThemeColors windowColors = ThemeColors.INSTANCE;
        int color = windowColors.getColor("colorWindowBackground");
        int color2 = windowColors.getColor("colorWindowBackground0");
        ShapeBuilder backgroundBuilder = new ShapeBuilder();
        ShapeBuilder.setGradient(backgroundBuilder, false, 1);
        backgroundBuilder.linearGradient();
        backgroundBuilder.setAngle(90);
        backgroundBuilder.setStartColor(color);
        backgroundBuilder.setEndColor(color2);
        backgroundBuilder.setCornerRadius(backgroundRadius);
        // Sets the background of this preview view itself, matching the activity root's gradient
        // but with 15dp corners.
        setBackground(backgroundBuilder.build());
    }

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

    /**
     * Builds the placeholder rows; it is static because it needs nothing from the enclosing view.
     */
    public static final class PreviewItemBinder extends ViewDelegate {

        @Override
        public void onBindView(View view, Object item) {
            // Placeholder rows carry no data to bind
        }

        @Override
        public View onCreateView(Context context) {
            // Width -1 is MATCH_PARENT and the height is 30dp, with 15dp above each row, so twenty
            // rows span 20 × (30 + 15) = 900dp.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-1,
                    DimenUtils.dp(Integer.valueOf(30)));
            lp.topMargin = DimenUtils.dp(15);
            View v = new View(context);
            v.setLayoutParams(lp);
            // Colors are read when a row is created, not when it is bound, so each row keeps the
            // colors current at that moment.
            int cardBackground = ThemeColors.INSTANCE.getColor("colorCardBackground");
            int colorCardStroke = ThemeColors.INSTANCE.getColor("colorCardStroke");
            ShapeBuilder builder = DrawableBuilders.newShapeBuilder();
            builder.setCornerRadius(DimenUtils.dp(7));
            builder.solidColor(cardBackground);
            builder.strokeColor(colorCardStroke);
            builder.strokeWidth(DimenUtils.dp(1.5));
            v.setBackground(builder.build());
            return v;
        }
    }
}
