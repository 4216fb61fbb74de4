/*
 * Lets a MultiType list show an empty state as an ordinary item. Empty holds the text, gravity and
 * pixel height. The binder makes a plain TextView once and applies those values, the theme colour
 * and the fallback text on every bind.
 */
package me.bakumon.moneykeeper;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import me.bakumon.moneykeeper.theme.ThemeColors;

/** The one row of an empty list: a text ("No records" unless given), placed by gravity, of a fixed height. */
public final class EmptyBinder extends ItemViewBinder<EmptyBinder.Empty, EmptyBinder.ViewHolder> {

    public static final class Empty {
        private final CharSequence text;
        private final int gravity;
        private final int height;

        /**
         * Callers use the Kotlin default-argument shape: bit 1 of defaults leaves the text at its
         * default, the "No records" text.
         *
         * @param height in px
         */
        public Empty(CharSequence text, int gravity, int height, int defaults) {
            // A defaults value of 1 stores null even when text is passed, and onBindViewHolder
            // then shows the "No records" string. A defaults value of 0 keeps the given text,
            // which may itself be null and so also fall back.
            this.text = (defaults & 1) != 0 ? null : text;
            this.gravity = gravity;
            this.height = height;
        }

        public CharSequence getText() {
            return text;
        }
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        // Only the top padding is set (30 dp), pushing the text down from the list's start.
        text.setPadding(0, DimenUtils.dp(30), 0, 0);
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Empty empty) {
        // The layout params are set on every bind because each Empty item may carry its own
        // height, and a reused view must not keep an earlier one.
        holder.text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, empty.height));
        holder.text.setGravity(empty.gravity);
        // The colour is read from ThemeColors on each bind, so a theme change shows up when items
        // are bound again.
        holder.text.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnBackground"));
        holder.text.setText(empty.text != null ? empty.text : holder.text.getContext().getString(R.string.text_no_record));
    }
}
