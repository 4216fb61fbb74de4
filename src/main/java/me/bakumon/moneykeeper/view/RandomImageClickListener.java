/*
 * Shows another image of the view's set on each tap, never the one already shown; sets of fewer
 * than two images ignore taps.
 */
package me.bakumon.moneykeeper.view;

import android.view.View;

import kotlin.random.Random;

/**
 * A tap on a RandomImageView shows another image of its set, picked at random.
 */
final class RandomImageClickListener implements View.OnClickListener {
    private final RandomImageView view;

    RandomImageClickListener(RandomImageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int[] images = view.getImages();
        if (images.length < 2) {
            return;
        }
        // A random index among the others: skip the shown one.
        int index = Random.Default.nextInt(images.length - 1);
        if (index >= RandomImageView.getSelectedIndex(view)) {
            index++;
        }
        RandomImageView.setSelectedIndex(view, index);
        view.setImageResource(images[index]);
    }
}
