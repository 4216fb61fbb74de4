/*
 * Shows the theme image picker screen. onCreate inflates the layout, wires the title bar's back
 * icon and the custom button, registers ThemeImageBinder on one shared MultiTypeAdapter, fills the
 * list through loadThemeImages, and then paints the gradient and ripple backgrounds from
 * ThemeColors. Every view is fetched through getCachedView, which memoizes findViewById by id. The
 * static helpers loadHeadImage and refreshThemeImages take the activity as a parameter, so code
 * outside the instance can store a chosen head image in ThemeColors, show it in the large preview
 * through Coil, and rebuild the list.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeimage;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;

import me.bakumon.moneykeeper.BaseActivity;
import coil.Coil;
import kotlin.collections.CollectionsKt;
import me.bakumon.moneykeeper.DimenUtils;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.TitleBar;

/**
 * 主题图片
 */
public final class ThemeImageActivity extends BaseActivity {

    /**
     * Created lazily on the first lookup; maps boxed view ids to the views found for them.
     */
    private HashMap viewCache;

    /**
     * Looks the id up in the cache and falls back to findViewById on a miss. A null result is
     * stored, but it reads back as a miss, so an id that is absent from the layout is searched
     * again on every call.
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

    /**
     * Built once with the activity; each loadThemeImages call replaces its items instead of
     * creating a new adapter.
     */
    private final com.drakeet.multitype.MultiTypeAdapter adapter = new com.drakeet.multitype.MultiTypeAdapter();

    /**
     * Returns the same root view whose background onCreate replaces with the vertical gradient.
     */
    @Override
    public View getRootView() {
        return (View) getCachedView(R.id.p6);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Must run before any getCachedView call, because findViewById finds nothing until the
        // layout is set.
        setContentView(R.layout.av);

        ((TitleBar) getCachedView(R.id.tk)).getNavIcon().setOnClickListener(new NavigationClickListener(this));
        ((TitleBar) getCachedView(R.id.tk)).getTitleText().setText(getString(R.string.ob)+"("+ThemeColors.INSTANCE.getThemeName()+")");

        RecyclerView rvThemeImage = (RecyclerView) getCachedView(R.id.pc);
        Intrinsics.checkNotNullExpressionValue(rvThemeImage, "rvThemeImage");
        // The id is looked up again below when the adapter is set; the cache returns the same
        // RecyclerView both times.
        DimenUtils.setupRecyclerView(rvThemeImage);

        ((TextView) getCachedView(R.id.e_)).setOnClickListener(new CustomClickListener(this));

        // Registration must come before setItems so that each ThemeImageItem resolves to
        // ThemeImageBinder; the callback holds this activity.
        adapter.register(ThemeImageItem.class, new ThemeImageBinder(new ThemeImageCallback(this)));

        RecyclerView rvThemeImageAdapter = (RecyclerView) getCachedView(R.id.pc);
        Intrinsics.checkNotNullExpressionValue(rvThemeImageAdapter, "rvThemeImage");
        rvThemeImageAdapter.setAdapter(adapter);

        loadThemeImages();
        final View root = (View) this.getCachedView(R.id.p6);
        Intrinsics.checkNotNullExpressionValue(root, "root");
        final int windowBackground = ThemeColors.INSTANCE.getColor("colorWindowBackground");
        final int windowBackground0 = ThemeColors.INSTANCE.getColor("colorWindowBackground0");
        ShapeBuilder rootBackground = new ShapeBuilder();
        // Full-screen background: a rectangle with a 90-degree gradient from colorWindowBackground
        // to colorWindowBackground0 and no rounded corners.
        ShapeBuilder.setGradient(rootBackground, false, 1);
        rootBackground.rectangle();
        rootBackground.setAngle(90);
        rootBackground.setStartColor(windowBackground);
        rootBackground.setEndColor(windowBackground0);
        rootBackground.setCornerRadius(0);
        Drawable rootDrawable = rootBackground.build();
        root.setBackground(rootDrawable);
        final FrameLayout options = (FrameLayout) this.getCachedView(R.id.gj);
        options.setBackgroundColor(ThemeColors.INSTANCE.getColor("colorWindowSecondaryBackground"));
        TextView customText = (TextView) this.getCachedView(R.id.e_);
        customText.setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnBackground"));
        TextView custom = (TextView) this.getCachedView(R.id.e_);
        Intrinsics.checkNotNullExpressionValue(custom, "custom");
        // The custom button gets 7dp corners with a colorRipple touch ripple.
        final int cornerRadius = DimenUtils.dp(Integer.valueOf(7));
        final int colorRipple = ThemeColors.INSTANCE.getColor("colorRipple");
        ShapeBuilder customBackground = new ShapeBuilder();
        customBackground.setCornerRadius(cornerRadius);
        ShapeBuilder.ripple$default(customBackground, false, 1);
        customBackground.rippleColor(colorRipple);
        custom.setBackground(customBackground.build());
        View secondaryBackgroundView = this.getCachedView(R.id.jx);
        // The view with id jx is optional; getCachedView returns null when the layout lacks it,
        // and then no color is set.
        if (secondaryBackgroundView != null) {
            secondaryBackgroundView.setBackgroundColor(ThemeColors.INSTANCE.getColor("colorWindowSecondaryBackground"));
        }
        loadThemeImages();
    }

    @SuppressLint("NotifyDataSetChanged")
    private final void loadThemeImages() {
        // Builds a fixed list of eight ThemeImageItem entries, each made with the same false and 2
        // arguments, so every call yields an identical list.
        final ArrayList items = new ArrayList();
        Intrinsics.checkNotNullParameter(items, "items");
        items.add(new ThemeImageItem("https://cdn.jsdelivr.net/gh/example-org/static@0.0.3/theme/img1.jpg", false, 2));
        items.add(new ThemeImageItem("https://cdn.jsdelivr.net/gh/example-org/static@0.0.3/theme/img2.jpg", false, 2));
        items.add(new ThemeImageItem("https://cdn.jsdelivr.net/gh/example-org/static@0.0.3/theme/img3.jpg", false, 2));
        items.add(new ThemeImageItem("https://cdn.jsdelivr.net/gh/example-org/static@0.0.3/theme/img4.jpg", false, 2));
        items.add(new ThemeImageItem("https://cdn.jsdelivr.net/gh/example-org/static@0.0.3/theme/img5.jpg", false, 2));
        items.add(new ThemeImageItem("https://cdn.jsdelivr.net/gh/example-org/static@0.0.3/theme/img6.jpg", false, 2));
        items.add(new ThemeImageItem("https://cdn.jsdelivr.net/gh/example-org/static@0.0.3/theme/img7.jpg", false, 2));
        items.add(new ThemeImageItem("https://cdn.jsdelivr.net/gh/example-org/static@0.0.3/theme/img8.jpg", false, 2));


        // The whole item list is replaced, so notifyDataSetChanged redraws every row instead of
        // notifying about single positions.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // Scrolls to each selected item in order, so if several are selected the last one wins. i
        // can only become negative if it wraps past Integer.MAX_VALUE, which the overflow check
        // turns into an exception.
        int i = 0;
        for (Object item : items) {
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (((ThemeImageItem) item).isSelected()) {
                ((RecyclerView) getCachedView(R.id.pc)).scrollToPosition(i);
            }
            i++;

        }

    }

    /**
     * Stores the path in ThemeColors first, then reaches the head ImageView inside the large
     * preview through that view's own cache. Coil loads the image asynchronously, so the picture
     * appears after this method returns.
     */
    public static final void loadHeadImage(final ThemeImageActivity activity, String imagePath) {
        ThemeColors.INSTANCE.setHeadImage(imagePath);
        ShapeableImageView ivHead = (ShapeableImageView)((ThemeImagePreviewLargeView) activity.getCachedView(R.id.tf)).getCachedView(R.id.in);
        Intrinsics.checkNotNullExpressionValue(ivHead, "ivHead");

        Coil.imageLoader(
                ivHead.getContext()
        ).enqueue(
                new coil.request.ImageRequest.Builder(ivHead.getContext())
                        .data(imagePath)
                        .target(ivHead)
                        .build());
    }
    /**
     * Rebuilds the list from the same fixed items and resets the adapter contents.
     */
    public static final void refreshThemeImages(final ThemeImageActivity activity) {
        activity.loadThemeImages();

    }
}
