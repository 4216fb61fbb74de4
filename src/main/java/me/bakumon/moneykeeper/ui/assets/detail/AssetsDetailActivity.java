/*
 * Shows one account: a themed card at the top with its name, remark and balance, and below it a
 * list of what was booked on it. onCreate wires the list adapter and the theme, reads the account
 * id from the intent, then observes the two QueryLiveData of AssetDetailViewModel. The account
 * feeds showAsset and the mixed bean list feeds showRecords. Both are read again each time the
 * screen returns to the front, so edits made elsewhere show here, and a deleted account closes the
 * screen.
 */
package me.bakumon.moneykeeper.ui.assets.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.EmptyBinder;
import me.bakumon.moneykeeper.HeaderBinder;
import me.bakumon.moneykeeper.MoneyFormat;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordItem;
import me.bakumon.moneykeeper.RecordItemBinder;
import me.bakumon.moneykeeper.UiUtils;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.TitleBar;

/** 账户详情: an account's header card and what was booked on it. */
public final class AssetsDetailActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    public static final class Companion {
        private Companion() {
        }

        /**
         * @param flag 1 when opened from a record or debt record, 0 from a transfer; the detail
         *             shows the same either way
         */
        public void start(Context context, int assetsId, int flag) {
            // Only the account id is put into the intent; flag never reaches the activity.
            context.startActivity(new Intent(context, AssetsDetailActivity.class).putExtra("KEY_ASSETS_ID", assetsId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_detail);
        TitleBar titleBar = findViewById(R.id.tb_assets_detail);
        titleBar.getNavIcon().setOnClickListener(v -> finish());
        titleBar.getTitleText().setText(R.string.text_account_detail);
        // Registers a binder for each of the three item types that showRecords can put into the
        // list.
        adapter.register(HeaderBinder.Header.class, new HeaderBinder());
        adapter.register(RecordItem.class, new RecordItemBinder());
        adapter.register(EmptyBinder.Empty.class, new EmptyBinder());
        RecyclerView list = findViewById(R.id.rv_assets_records);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Called here once, as well as on later theme switches, so the screen starts out themed.
        onThemeChanged();

        // A missing extra gives id 0, which is then queried like any other id.
        int assetsId = getIntent().getIntExtra("KEY_ASSETS_ID", 0);
        DebtRepository repository = new DebtRepository(AppDatabase.Companion.getInstance());
        // The factory hands the repository to the view model; ViewModelProvider keeps the same
        // AssetDetailViewModel across configuration changes of this activity.
        AssetDetailViewModel viewModel = new ViewModelProvider(this, new BadgeViewModelFactory(repository))
                .get(AssetDetailViewModel.class);
        // A null account means it no longer exists, e.g. it was deleted on another screen, so the
        // detail closes instead of showing stale data.
        viewModel.getAsset(assetsId).observe(this, asset -> {
            if (asset == null) {
                finish();
            } else {
                showAsset(asset);
            }
        });
        viewModel.getRecords(assetsId).observe(this, this::showRecords);
    }

    private void showAsset(DebtAsset asset) {
        AssetDetailView card = findViewById(R.id.asset_detail);
        ((TextView) card.findCachedView(R.id.ug)).setText(asset.getName());
        TextView remark = (TextView) card.findCachedView(R.id.wt);
        // TextUtils.isEmpty treats null and an empty remark alike, so the remark line only takes
        // space when there is text.
        remark.setVisibility(TextUtils.isEmpty(asset.getRemark()) ? View.GONE : View.VISIBLE);
        remark.setText(asset.getRemark());
        card.findCachedView(R.id.ux).setVisibility(View.GONE);
        ((TextView) card.findCachedView(R.id.w2)).setText(getString(R.string.l7) + "(" + AccountInfo.getCurrencySymbol() + ")");
        ((TextView) card.findCachedView(R.id.w1)).setText(MoneyFormat.format(asset.getMoney()));
        card.findCachedView(R.id.wp).setVisibility(View.GONE);
        card.findCachedView(R.id.wx).setVisibility(View.GONE);
    }

    private void showRecords(List<Object> records) {
        List<Object> items = new ArrayList<>();
        // With nothing booked, a single Empty placeholder is shown instead, with gravity top and
        // centre-horizontal and DimenUtils.dp(80) as passed.
        if (records.isEmpty()) {
            items.add(new EmptyBinder.Empty(null, Gravity.TOP | Gravity.CENTER_HORIZONTAL, DimenUtils.dp(80), 1));
        } else {
            // UiUtils turns the newest-first beans into the rows the registered binders draw.
            items.addAll(UiUtils.toRecordItems(null, null, records, null, 11));
        }
        // The whole list is replaced and redrawn each time, since the query returns a fresh list
        // rather than changes.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getRootView() {
        // The root layout, whose background onThemeChanged sets.
        return findViewById(R.id.ll_assets_detail);
    }

    @Override
    public void onThemeChanged() {
        getRootView().setBackgroundColor(ThemeColors.INSTANCE.getColor("colorWindowBackground"));
        ((TitleBar) findViewById(R.id.tb_assets_detail)).applyTheme();
        AssetDetailView card = findViewById(R.id.asset_detail);
        card.applyTheme();
        // The card background is a left-to-right gradient from the theme's secondary colour to its
        // accent colour, with 10dp rounded corners. It is rebuilt on each theme change so it
        // follows the new colours.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ThemeColors.INSTANCE.getSecondaryColor(), ThemeColors.INSTANCE.getAccentColor()});
        background.setCornerRadius(DimenUtils.dp(10));
        card.setBackground(background);
        // Binds every shown row again, so rows already on screen are redrawn under the new theme.
        adapter.notifyDataSetChanged();
    }
}
