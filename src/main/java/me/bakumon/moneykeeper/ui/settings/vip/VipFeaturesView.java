/*
 * A vertical list of six feature lines with overscroll effects turned off. Each line is a string
 * resource id that a MultiType adapter binds to a TextView with a left compound drawable.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.drakeet.multitype.ViewDelegate;

import java.util.ArrayList;

import me.bakumon.moneykeeper.DimenUtils;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;

public final class VipFeaturesView extends androidx.recyclerview.widget.RecyclerView {

    public VipFeaturesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // Items are plain Integer resource ids, so every item goes to TextItemViewBinder.
        multiTypeAdapter.register(Integer.class, new TextItemViewBinder());
        ArrayList items = new ArrayList();
        items.add(Integer.valueOf(R.string.ph));
        items.add(Integer.valueOf(R.string.pg));
        items.add(Integer.valueOf(R.string.pi));
        items.add(Integer.valueOf(R.string.pj));
        items.add(Integer.valueOf(R.string.pk));
        items.add(Integer.valueOf(R.string.pl));
        // setItems hands over the list, and the order of the adds above is the display order.
        multiTypeAdapter.setItems(items);
        setAdapter(multiTypeAdapter);
    }

    public static final class TextItemViewBinder extends ViewDelegate {

        @Override
        public void onBindView(View view, Object obj) {
            TextView itemView = (TextView) view;
            int intValue = ((Number) obj).intValue();
            Intrinsics.checkNotNullParameter(itemView, "view");
            itemView.setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnBackground"));
            itemView.setText(itemView.getContext().getString(intValue));
        }

        @Override
        public View onCreateView(Context parent) {
            Intrinsics.checkNotNullParameter(parent, "context");
            TextView pTextView = new TextView(parent);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full-width rows sized to their
            // text and spaced 10 dp apart by the top margin.
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(-1, -2);
            params.topMargin = DimenUtils.dp(10);
            pTextView.setLayoutParams(params);
            // The drawable goes in the left slot, with a 5 dp gap to the text.
            pTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cp, 0, 0, 0);
            pTextView.setCompoundDrawablePadding(DimenUtils.dp(5));
            // Sized in sp, so the text scales with the user's font size.
            pTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            return pTextView;
        }
    }
}
