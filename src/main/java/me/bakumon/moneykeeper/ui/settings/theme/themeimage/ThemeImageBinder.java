/*
 * Renders each ThemeImageItem as an 80 by 50dp ImageView with center-crop scaling. Its background
 * is a rounded gradient in the theme's current secondary and primary colours, which shows through
 * 3dp of padding around the picture. The picture itself is loaded asynchronously by Coil from the
 * item's URL, and a tap passes the item to the callback.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeimage;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drakeet.multitype.ViewDelegate;

import coil.Coil;
import coil.request.ImageRequest;
import kotlin.Unit;

import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.IndexCallback;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * A preset header image as a thumbnail over the theme's gradient, framed when selected. A tap
 * hands it to the callback.
 */
public final class ThemeImageBinder extends ViewDelegate<ThemeImageItem, ImageView> {
    private final IndexCallback<ThemeImageItem, Unit> onSelect;

    public ThemeImageBinder(IndexCallback<ThemeImageItem, Unit> onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    public ImageView onCreateView(Context context) {
        ImageView view = new ImageView(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DimenUtils.dp(80), DimenUtils.dp(50));
        params.setMarginEnd(DimenUtils.dp(10));
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int padding = DimenUtils.dp(3);
        // The 3dp padding leaves a strip of the background visible, so the gradient and any
        // selection stroke show as a frame around the thumbnail.
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void onBindView(ImageView view, ThemeImageItem item) {
        ShapeBuilder frame = new ShapeBuilder();
        ShapeBuilder.setGradient(frame, false, 1);
        frame.linearGradient().setAngle(0).setStartColor(ThemeColors.getSecondaryColor()).setEndColor(ThemeColors.getPrimaryColor())
                .setCornerRadius(DimenUtils.dp(7));
        if (item.isSelected()) {
            // A fresh frame is built on each bind, so a recycled view drops the stroke when it is
            // rebound to an unselected item.
            frame.strokeColor(ThemeColors.getColor("colorTextOnBackground")).strokeWidth(DimenUtils.dp(3));
        }
        view.setBackground(frame.build());
        // A new request is enqueued on every bind, and Coil sets the loaded image on the view when
        // it arrives.
        Coil.imageLoader(view.getContext()).enqueue(
                new ImageRequest.Builder(view.getContext()).data(item.getUrl()).target(view).build());
        // This is set on each bind so that a recycled view reports the item it currently shows.
        view.setOnClickListener(v -> onSelect.invoke(item));
    }
}
