/*
 * Shows the badge screen as a vertical layout inflated from badge_view: a title bar whose back
 * icon finishes the hosting activity, and a RecyclerView fed by a MultiTypeAdapter. The adapter is
 * bound once to the items list, so every change edits that list in place and then notifies the
 * adapter. BadgeBinder turns each BadgeItem into a row and reads its colours from ThemeColors at
 * bind time, which is why a theme change only needs a full rebind.
 */
package me.bakumon.moneykeeper.ui.settings.badge;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.drakeet.multitype.ViewDelegate;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.TitleBar;

/** The badge screen: a title bar and the list of badges. */
public final class BadgeView extends LinearLayout {

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * The adapter's backing list, typed Object as MultiTypeAdapter takes it; it must hold only
     * BadgeItem, since updateItem casts each entry.
     */
    private final List<Object> items = new ArrayList<>();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.badge_view, this, true);
        TitleBar titleBar = findViewById(R.id.tk);
        titleBar.getTitleText().setText(R.string.text_badge_title);
        // The cast requires the view's context to be an Activity.
        titleBar.getNavIcon().setOnClickListener(v -> ((Activity) getContext()).finish());
        // Registered before any items, so every BadgeItem has a binder when the first rows are
        // built.
        adapter.register(BadgeItem.class, new BadgeBinder());
        // Set once; setItems and updateItem keep working on this same list rather than handing the
        // adapter a new one.
        adapter.setItems(items);
        RecyclerView list = findViewById(R.id.badge_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    public void setItems(List<BadgeItem> badges) {
        // The badges are copied into items rather than kept, so later changes to the caller's list
        // do not reach the adapter.
        items.clear();
        items.addAll(badges);
        adapter.notifyDataSetChanged();
    }

    /** Replaces the badge of the same id, or adds the badge after the others. */
    public void updateItem(BadgeItem item) {
        // A linear search by id, e.g. items with ids 1, 2 and 3 and an update with id 6 find no
        // match, so the badge is appended at position 3.
        for (int i = 0; i < items.size(); i++) {
            if (((BadgeItem) items.get(i)).getId() == item.getId()) {
                items.set(i, item);
                // Only the changed row is rebound.
                adapter.notifyItemChanged(i);
                return;
            }
        }
        items.add(item);
        adapter.notifyItemInserted(items.size() - 1);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** Applies the current theme again. */
    public void notifyBadgesChanged() {
        ((TitleBar) findViewById(R.id.tk)).applyTheme();
        // Every row is rebound, so BadgeBinder reads the new theme colours.
        adapter.notifyDataSetChanged();
    }

    private static final class BadgeBinder extends ViewDelegate<BadgeItem, View> {
        @Override
        public View onCreateView(Context context) {
            // Inflated without a parent, so the layout's own root params are not applied; the next
            // step gives the row the list's full width.
            View view = LayoutInflater.from(context).inflate(R.layout.badge_item, null, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        @Override
        public void onBindView(View view, BadgeItem item) {
            ((ImageView) view.findViewById(R.id.badge_icon)).setImageResource(item.getIcon());
            TextView title = view.findViewById(R.id.badge_title);
            TextView content = view.findViewById(R.id.badge_content);
            TextView note = view.findViewById(R.id.badge_note);
            title.setText(item.getTitle());
            content.setText(item.getContent());
            note.setText(item.getNote());
            // GONE rather than INVISIBLE, so a row without a note takes no space for it.
            note.setVisibility(item.getNote() == null ? GONE : VISIBLE);
            title.setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnBackground"));
            content.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnBackground"));
            note.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnBackground"));
        }
    }
}
