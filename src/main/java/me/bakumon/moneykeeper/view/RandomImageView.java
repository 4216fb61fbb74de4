/*
 * Shows one image resource chosen at random from the array passed to setImages and records which
 * one through selectedIndex. The static accessors let other code read and change that index.
 * Clicks go to a RandomImageClickListener created with this view.
 */
package me.bakumon.moneykeeper.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.random.Random;

public final class RandomImageView extends AppCompatImageView {
    private int selectedIndex;
    private int[] images = new int[0];

    public RandomImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");

        setOnClickListener(new RandomImageClickListener(this));
    }

    public static final int getSelectedIndex(RandomImageView view) {
        return view.selectedIndex;
    }

    public static final void setSelectedIndex(RandomImageView view, int value) {
        view.selectedIndex = value;
    }

    public final int[] getImages() {
        return images;
    }

    /**
     * An empty array is stored, but the current image and selectedIndex are left unchanged.
     */
    public final void setImages(int[] value) {
        Intrinsics.checkNotNullParameter(value, "value");
        images = value;
        if (value.length != 0) {
            Intrinsics.checkNotNullParameter(value, "$this$indices");
            Intrinsics.checkNotNullParameter(value, "$this$lastIndex");
            int lastIndex = value.length - 1;
            // The range is inclusive at both ends. With 3 images, the picked index is 0, 1 or 2,
            // each equally likely.
            IntRange range = new IntRange(0, lastIndex);
            Random.Default random = Random.Default;
            Intrinsics.checkNotNullParameter(range, "$this$random");
            Intrinsics.checkNotNullParameter(random, "random");
            int index;
            try {
                index = kotlin.random.RandomKt.nextInt(random, range);
            }
            catch (IllegalArgumentException e) {
                String message = e.getMessage();
                throw new NoSuchElementException(message);
            }
            this.selectedIndex = index;
            this.setImageResource(images[index]);
        }
    }
}
