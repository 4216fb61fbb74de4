/*
 * Shows a record list's day heading as a MultiType item. Header holds the date string as given.
 * The binder builds a full-width, wrap-height TextView with fixed padding and size once, and sets
 * the themed colour and the date on each bind.
 */
package me.bakumon.moneykeeper;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import me.bakumon.moneykeeper.theme.ThemeColors;

/** The day heading of a record list. */
public final class HeaderBinder extends ItemViewBinder<HeaderBinder.Header, HeaderBinder.ViewHolder> {

    public static final class Header {
        private final String date;

        public Header(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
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
        // Full width, so the heading spans the list, and wrap height, so it grows with the text.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The padding is 16 dp at the sides, 12 dp above and 4 dp below, which sets the heading
        // close to the rows that follow it.
        text.setPadding(DimenUtils.dp(16), DimenUtils.dp(12), DimenUtils.dp(16), DimenUtils.dp(4));
        // The size is 13 in TextView's default unit, scaled pixels.
        text.setTextSize(13);
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Header header) {
        // The colour is set on each bind, not at creation, so a reused view follows the current
        // theme.
        holder.text.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnBackground"));
        holder.text.setText(header.getDate());
    }
}
