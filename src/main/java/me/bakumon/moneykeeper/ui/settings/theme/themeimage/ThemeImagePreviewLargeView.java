/*
 * Builds a theme preview panel from layout dc. It holds a vertical list of twenty identical card
 * rows that cannot scroll, a rounded gradient background, and a head image that gets a tint, a
 * primary-to-secondary gradient behind it and the current theme image loaded by Coil. Every color
 * is read from ThemeColors once, in the constructor, so the panel shows the theme that is active
 * when it is inflated. ThemeImageActivity.loadHeadImage later reaches the head image through
 * getCachedView to swap the picture.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ViewDelegate;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;

import coil.Coil;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.DrawableBuilders;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

public final class ThemeImagePreviewLargeView extends ConstraintLayout {

    /**
     * Created on first use; maps view ids to the children found under this layout.
     */
    private HashMap viewCache;

    /**
     * Returns the cached child, or searches with findViewById on a miss. A stored null counts as a
     * miss, so missing ids are searched again on each call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public ThemeImagePreviewLargeView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");

        // Inflating with attachToRoot true must happen first; every later getCachedView call
        // searches the children it adds.
        LayoutInflater.from(context).inflate(R.layout.dc, this, true);

        // The adapter is held only by the RecyclerView below; nothing in this class replaces its
        // items afterwards.
        final com.drakeet.multitype.MultiTypeAdapter adapter = new com.drakeet.multitype.MultiTypeAdapter();
        adapter.register(String.class, new ImageCardBinder());

        final ArrayList items = new ArrayList();
        // Runs for i from 1 to 20 inclusive, giving twenty rows. The string values themselves are
        // never read by ImageCardBinder.
        for (int i = 1; i <= 20; i++) {
            items.add("");
        }

        adapter.setItems(items);

        RecyclerView list = (RecyclerView) this.getCachedView(R.id.k4);
        Intrinsics.checkNotNullExpressionValue(list, "list");
        list.setAdapter(adapter);
        // The second lookup returns the same cached RecyclerView, so the layout manager goes on
        // the list that already has the adapter.
        list = (RecyclerView) this.getCachedView(R.id.k4);
        Intrinsics.checkNotNullExpressionValue(list, "list");
        // Vertical list whose scrolling is turned off
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The panel background uses 10dp corners and the same window colors and 90-degree angle as
        // the activity's full-screen gradient.
        final int radius = DimenUtils.dp(10);
        final int windowBackground = ThemeColors.INSTANCE.getColor("colorWindowBackground");
        final int windowBackground0 = ThemeColors.INSTANCE.getColor("colorWindowBackground0");
        ShapeBuilder background = new ShapeBuilder();
        ShapeBuilder.setGradient(background, false, 1);
        background.rectangle();
        background.setAngle(90);
        background.setStartColor(windowBackground);
        background.setEndColor(windowBackground0);
        background.setCornerRadius(radius);
        Drawable backgroundDrawable = background.build();
        this.setBackground(backgroundDrawable);
        ShapeableImageView ivHeadMask = (ShapeableImageView) this.getCachedView(R.id.in);
        Intrinsics.checkNotNullExpressionValue(ivHeadMask, "ivHead");
        // Tints the head image with colorImageMaskTint through DimenUtils.setTint; lines further
        // down apply the same tint to the same view.
        DimenUtils.setTint(ivHeadMask, ThemeColors.INSTANCE.getColor("colorImageMaskTint"));
        ImageView ivHeadBackground = (ShapeableImageView) this.getCachedView(R.id.in);
        Intrinsics.checkNotNullExpressionValue(ivHeadBackground, "ivHead");
        // The gradient runs at 0 degrees, starting at the primary color and ending at the
        // secondary color, despite the variable names.
        final int backgroundStart = ThemeColors.INSTANCE.getSecondaryColor();
        final int backgroundEnd = ThemeColors.INSTANCE.getPrimaryColor();
        ShapeBuilder headBackground = new ShapeBuilder();
        ShapeBuilder.setGradient(headBackground, false, 1);
        headBackground.rectangle();
        headBackground.setAngle(0);
        headBackground.setStartColor(backgroundEnd);
        headBackground.setEndColor(backgroundStart);
        headBackground.setCornerRadius(0);
        Drawable headDrawable = headBackground.build();
        ivHeadBackground.setBackground(headDrawable);

        ShapeableImageView ivHead = ((ShapeableImageView)this.getCachedView(R.id.in));
        Intrinsics.checkNotNullExpressionValue(ivHead, "ivHead");
        DimenUtils.setTint(ivHead, ThemeColors.INSTANCE.getColor("colorImageMaskTint"));

        ImageView ivHeadImage = ((ShapeableImageView) this.getCachedView(R.id.in));
        Intrinsics.checkNotNullExpressionValue(ivHeadImage, "ivHead");
        // The URL comes from ThemeColors at construction. Coil fills the view asynchronously, and
        // loadHeadImage can later replace the picture with a new request.
        String imageUrl = ThemeColors.INSTANCE.getThemeImageUrl();
        Coil.imageLoader(
                ivHeadImage.getContext()
        ).enqueue(
                new coil.request.ImageRequest.Builder(ivHeadImage.getContext())
                        .data(imageUrl)
                        .target(ivHeadImage)
                        .build());

    }

    /**
     * Gives each String item a fixed-size card ImageView. onBindView reads nothing from the item,
     * so every row looks the same.
     */
    public static final class ImageCardBinder extends ViewDelegate {

        @Override
        public void onBindView(View view, Object item) {
            ImageView imageView = (ImageView) view;
            String itemText = (String) item;
            Intrinsics.checkNotNullParameter(imageView, "view");
            Intrinsics.checkNotNullParameter(itemText, "item");
        }

        @Override
        public View onCreateView(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The width of -1 is MATCH_PARENT. A 30dp height plus a 15dp top margin means each row
            // takes 45dp, so twenty rows need 900dp.
            MarginLayoutParams params = new MarginLayoutParams(-1, DimenUtils.dp((Number) 30));
            params.topMargin = DimenUtils.dp((Number) 15);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            final int cardBackground = ThemeColors.INSTANCE.getColor("colorCardBackground");
            final int strokeColor = ThemeColors.INSTANCE.getColor("colorCardStroke");
            // The card uses 7dp corners, a solid colorCardBackground fill and a 1.5dp
            // colorCardStroke border, set as the view's background.
            ShapeBuilder cardShape = DrawableBuilders.newShapeBuilder();
            cardShape.setCornerRadius(DimenUtils.dp((Number) 7));
            cardShape.solidColor(cardBackground);
            cardShape.strokeColor(strokeColor);
            cardShape.strokeWidth(DimenUtils.dp((Number) 1.5));
            Drawable cardDrawable = cardShape.build();
            imageView.setBackground(cardDrawable);
            return (View) imageView;
        }
    }
}
