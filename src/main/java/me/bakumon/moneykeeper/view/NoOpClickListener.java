/*
 * A single shared click listener whose onClick does nothing.
 */
package me.bakumon.moneykeeper.view;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }
}
