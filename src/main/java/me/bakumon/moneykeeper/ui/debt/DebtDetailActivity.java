/*
 * Shows one debt asset: a detail card, a list of its debt records, a themed title bar with a
 * more-options popup, and a speed dial whose actions open AddDebtRecordActivity with a numeric
 * code. onCreate reads the asset id from the intent, finishes when it is 0, and otherwise observes
 * an asset query and a debt-asset query on two view models. The view models are created lazily on
 * first use, each through a BadgeViewModelFactory over a DebtRepository built from the AppDatabase
 * singleton. Public static helpers take the activity as an argument so other classes can read and
 * write its private state, set the asset, refresh the card and fill the list. Every view lookup
 * goes through findCachedView, which memoizes findViewById in a map.
 */
package me.bakumon.moneykeeper.ui.debt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.DateUtils;
import me.bakumon.moneykeeper.DebtAsset;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.EmptyBinder;
import me.bakumon.moneykeeper.HeaderBinder;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.MenuPopup;
import me.bakumon.moneykeeper.MenuPopupStyles;
import me.bakumon.moneykeeper.MoneyFormat;
import me.bakumon.moneykeeper.RecordItem;
import me.bakumon.moneykeeper.RecordItemBinder;
import me.bakumon.moneykeeper.ShapeBuilder;
import kotlin.text.StringsKt;
import me.bakumon.moneykeeper.UiUtils;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.ui.assets.detail.AssetDetailView;
import me.bakumon.moneykeeper.ui.assets.detail.AssetDetailViewModel;
import me.bakumon.moneykeeper.ui.debt.debtrecord.AddDebtRecordActivity;
import me.bakumon.moneykeeper.view.TitleBar;

/**
 * 债务详情
 */
public final class DebtDetailActivity extends BaseActivity {

    /**
     * Set to 0 in the static block, the same value onCreate treats as a missing asset id.
     */
    public static final int DEFAULT_ID;

    /**
     * Null until setDebtAsset stores one. updateAssetDetail and onThemeChanged skip their asset
     * work while it is null, and loadDebtRecordsIfNeeded throws if it is still null.
     */
    private DebtAsset debtAsset;

    /**
     * The last popup shown. It is dismissed before a new one is built and on theme change, so at
     * most one popup from this activity stays open.
     */
    private MenuPopup menuPopup;

    /**
     * Created on the first findCachedView call and keyed by the boxed view id.
     */
    private HashMap viewCache;

    /**
     * kotlin.Lazy runs its initializer once, on the first getValue, which here happens in onCreate
     * after the activity is attached.
     */
    private final kotlin.Lazy assetDetailViewModel;

    /**
     * Built the same way as assetDetailViewModel, with its own initializer and the same lazy
     * behaviour.
     */
    private final kotlin.Lazy debtRecordsViewModel;

    /**
     * 适配器
     */
    private final MultiTypeAdapter adapter;

    /**
     * 列表是否需要重新加载
     */
    private boolean needReload;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Only prepares the lazy view-model holders and the adapter; no database or view access
     * happens until the initializers run.
     */
    public DebtDetailActivity() {
        final class AssetViewModelInitializer extends LambdaBase implements Callback<AssetDetailViewModel> {
            @Override
            public AssetDetailViewModel invoke() {
                ComponentActivity activity = DebtDetailActivity.this;
                AppDatabase database = AppDatabase.Companion.getInstance();
                // Fails fast with a NullPointerException if the database singleton has not been
                // created yet.
                Intrinsics.checkNotNull(database);
                DebtRepository repository = new DebtRepository(database);
                BadgeViewModelFactory factory = new BadgeViewModelFactory(repository);
                ViewModelStore store = activity.getViewModelStore();
                // ViewModelProvider keyed on the activity's store returns the existing instance of
                // this class if there is one, so the factory and repository are only used for the
                // first creation.
                ViewModel viewModel = new ViewModelProvider(store, factory).get(AssetDetailViewModel.class);
                return (AssetDetailViewModel) viewModel;
            }

            AssetViewModelInitializer() {
                super(0);
            }
        }
        this.assetDetailViewModel = kotlin.LazyKt.lazy(new AssetViewModelInitializer());
        final class DebtRecordsViewModelInitializer extends LambdaBase implements Callback<DebtRecordsViewModel> {
            @Override
            public DebtRecordsViewModel invoke() {
                ComponentActivity activity = DebtDetailActivity.this;
                AppDatabase database = AppDatabase.Companion.getInstance();
                Intrinsics.checkNotNull(database);
                DebtRepository repository = new DebtRepository(database);
                BadgeViewModelFactory factory = new BadgeViewModelFactory(repository);
                ViewModelStore store = activity.getViewModelStore();
                // Same store as the asset view model, so both survive for the same lifetime and
                // share nothing but the database instance.
                ViewModel viewModel = new ViewModelProvider(store, factory).get(DebtRecordsViewModel.class);
                return (DebtRecordsViewModel) viewModel;
            }

            DebtRecordsViewModelInitializer() {
                super(0);
            }
        }
        this.debtRecordsViewModel = kotlin.LazyKt.lazy(new DebtRecordsViewModelInitializer());
        // A binder is registered for each item class the list may receive: the empty placeholder
        // and record items from showRecords, and headers.
        MultiTypeAdapter recordAdapter = new MultiTypeAdapter();
        recordAdapter.register(HeaderBinder.Header.class, new HeaderBinder());
        recordAdapter.register(RecordItem.class, new RecordItemBinder());
        recordAdapter.register(EmptyBinder.Empty.class, new EmptyBinder());
        this.adapter = recordAdapter;
        // Starts as true so the first loadDebtRecordsIfNeeded call subscribes.
        this.needReload = true;
    }

    // 只在第一次需要时订阅债务记录
    public static final void loadDebtRecordsIfNeeded(DebtDetailActivity activity) {
        // The flag is cleared before subscribing, so repeated calls add no duplicate observers;
        // after setNeedReload(activity, true) the next call adds one more observer on a fresh
        // records query.
        if (activity.needReload) {
            activity.needReload = false;
            DebtRecordsViewModel viewModel = (DebtRecordsViewModel) activity.debtRecordsViewModel.getValue();
            DebtAsset asset = activity.debtAsset;
            // debtAsset must be set before this runs.
            Intrinsics.checkNotNull(asset);
            viewModel.getRecords(asset).observe(activity, new DebtInfoObserver<>(activity));
        }
    }

    /**
     * Static accessor that takes the activity explicitly, giving other classes access to the
     * private field.
     */
    public static final DebtAsset getDebtAsset(DebtDetailActivity activity) {
        return activity.debtAsset;
    }

    public static final void setDebtAsset(DebtDetailActivity activity, DebtAsset asset) {
        activity.debtAsset = asset;
    }

    public static final void showMoreMenu(DebtDetailActivity activity, View view) {
        // Closes any earlier popup before replacing the reference, so it cannot be left open and
        // unreachable.
        MenuPopup oldPopup = activity.menuPopup;
        if (oldPopup != null) {
            oldPopup.dismiss();
        }
        MenuPopup.Style style = MenuPopupStyles.getDefaultStyle();
        MenuPopup popup = new MenuPopup(activity, view, 0, style, 0, 0, null, 116);
        popup.inflateMenu(me.bakumon.moneykeeper.R.menu.c);
        // The listener gets the activity so menu actions can act on it; the popup is stored before
        // show() so later dismiss calls can reach it.
        popup.setOnMenuItemClickListener(new MoreMenuListener(activity));
        activity.menuPopup = popup;
        popup.show();
    }

    public static final void setNeedReload(DebtDetailActivity activity, boolean needReload) {
        activity.needReload = needReload;
    }

    /**
     * Does nothing while debtAsset is null. Otherwise it rebuilds the speed dial first, because
     * its actions depend on the asset type, then fills each field of the detail card.
     */
    public static final void updateAssetDetail(DebtDetailActivity activity) {
        DebtAsset asset = activity.debtAsset;
        if (asset != null) {
            activity.setupSpeedDial(asset);
            AssetDetailView view = (AssetDetailView) activity.findCachedView(me.bakumon.moneykeeper.R.id.bs);
            ((AppCompatImageView) view.findCachedView(me.bakumon.moneykeeper.R.id.ia))
                    .setImageResource(asset.getType() == -2 ? me.bakumon.moneykeeper.R.mipmap.e
                    : me.bakumon.moneykeeper.R.mipmap.f);
            TextView nameView = (AppCompatTextView) view.findCachedView(me.bakumon.moneykeeper.R.id.ug);
            nameView.setText(asset.getName());
            // isBlank is also true for whitespace only, so a remark of "  " hides the remark row
            // instead of showing empty text.
            if (StringsKt.isBlank(asset.getRemark())) {
                TextView remarkView = (TextView) view.findCachedView(me.bakumon.moneykeeper.R.id.wt);
                remarkView.setVisibility(View.GONE);
            } else {
                TextView remarkView = (TextView) view.findCachedView(me.bakumon.moneykeeper.R.id.wt);
                remarkView.setVisibility(View.VISIBLE);
                TextView remarkTextView = (TextView) view.findCachedView(me.bakumon.moneykeeper.R.id.wt);
                remarkTextView.setText(asset.getRemark());
            }
            // The card-number row is hidden on this screen for every asset.
            TextView cardNumView = (TextView) view.findCachedView(me.bakumon.moneykeeper.R.id.ux);
            cardNumView.setVisibility(View.GONE);
            // A symbol such as "$" becomes "($)" and is appended to the amount label; a blank
            // symbol adds nothing.
            String symbol = StringsKt.isBlank(AccountInfo.getCurrencySymbol()) ? ""
                    : new StringBuilder("(").append(AccountInfo.getCurrencySymbol()).append(")").toString();
            TextView moneyTitleView = (TextView) view.findCachedView(me.bakumon.moneykeeper.R.id.w2);
            moneyTitleView.setText(view.getContext().getString(me.bakumon.moneykeeper.R.string.l7) + symbol);
            TextView moneyView = (TextView) view.findCachedView(me.bakumon.moneykeeper.R.id.w1);
            moneyView.setText(MoneyFormat.format(asset.getMoney()));
            Date date = asset.getDate();
            // When the date is null the view keeps whatever text it had before; the same holds for
            // the repayment day below.
            if (date != null) {
                TextView remainingView = (TextView) view.findCachedView(me.bakumon.moneykeeper.R.id.wp);
                remainingView.setText(view.getContext()
                        .getString(me.bakumon.moneykeeper.R.string.ie, DateUtils.INSTANCE.formatDate(date)));
            }
            Date repaymentDate = asset.getRepaymentDay();
            if (repaymentDate != null) {
                TextView repaymentView = (TextView) view.findCachedView(me.bakumon.moneykeeper.R.id.wx);
                repaymentView.setText(view.getContext()
                        .getString(me.bakumon.moneykeeper.R.string.nb, DateUtils.INSTANCE.formatDate(repaymentDate)));
            }
        }
    }

    /**
     * Replaces the whole list. An empty input yields a single placeholder item sized with an 80 dp
     * value; otherwise the records are converted by UiUtils.toRecordItems.
     */
    public static final void showRecords(DebtDetailActivity activity, List list) {
        ArrayList items = new ArrayList<>();
        if (list.isEmpty()) {
            items.add(new EmptyBinder.Empty(null, 49, DimenUtils.dp(Integer.valueOf(80)), 1));
        } else {
            items.addAll(UiUtils.toRecordItems(null, null, list, null, 11));
        }
        activity.adapter.setItems(items);
        // A full refresh is used because the item list is replaced, not diffed.
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Reads the current theme colours on each call, so onThemeChanged can reuse it to recolour the
     * window areas, the list gradient, the card gradient and the speed dial.
     */
    private final void updateColors() {
        ThemeColors theme = ThemeColors.INSTANCE;
        int windowColor = theme.getColor("colorWindowBackground0");
        ((CoordinatorLayout) findCachedView(me.bakumon.moneykeeper.R.id.p6)).setBackgroundColor(windowColor);
        ((AppBarLayout) findCachedView(me.bakumon.moneykeeper.R.id.bp)).setBackgroundColor(windowColor);
        ((MaterialToolbar) findCachedView(me.bakumon.moneykeeper.R.id.ts)).setBackgroundColor(windowColor);
        ViewGroup recordList = (RecyclerView) findCachedView(me.bakumon.moneykeeper.R.id.ou);
        ThemeColors listTheme = ThemeColors.INSTANCE;
        int startColor = listTheme.getColor("colorWindowBackground");
        int endColor = listTheme.getColor("colorWindowBackground0");
        // The list gets a gradient at angle 90 from colorWindowBackground to
        // colorWindowBackground0 with square corners, so it blends into the window colour used
        // above.
        ShapeBuilder listShape = new ShapeBuilder();
        ShapeBuilder.setGradient(listShape, false, 1);
        listShape.linearGradient();
        listShape.setAngle(90);
        listShape.setStartColor(startColor);
        listShape.setEndColor(endColor);
        listShape.setCornerRadius(0);
        recordList.setBackground(listShape.build());
        int accentColor = theme.getAccentColor();
        ViewGroup assetDetail = (AssetDetailView) findCachedView(me.bakumon.moneykeeper.R.id.bs);
        int radius = DimenUtils.dp(10);
        ThemeColors cardTheme = ThemeColors.INSTANCE;
        int cardEndColor = cardTheme.getAccentColor();
        int cardStartColor = cardTheme.getSecondaryColor();
        // The card gradient runs at angle 0 from the secondary to the accent colour, with 10 dp
        // corners.
        ShapeBuilder cardShape = new ShapeBuilder();
        ShapeBuilder.setGradient(cardShape, false, 1);
        cardShape.linearGradient();
        cardShape.setAngle(0);
        cardShape.setStartColor(cardStartColor);
        cardShape.setEndColor(cardEndColor);
        cardShape.setCornerRadius(radius);
        assetDetail.setBackground(cardShape.build());
        SpeedDialView speedDial = (SpeedDialView) findCachedView(me.bakumon.moneykeeper.R.id.r3);
        speedDial.setMainFabClosedBackgroundColor(accentColor);
        SpeedDialView speedDial1 = (SpeedDialView) findCachedView(me.bakumon.moneykeeper.R.id.r3);
        speedDial1.setMainFabOpenedBackgroundColor(accentColor);
    }

    // 根据债务类型重新生成悬浮按钮的菜单项
    private final void setupSpeedDial(DebtAsset asset) {
        SpeedDialView speedDial = (SpeedDialView) findCachedView(me.bakumon.moneykeeper.R.id.r3);
        ArrayList<SpeedDialActionItem> actionItems = speedDial.getActionItems();
        for (SpeedDialActionItem item : actionItems) {
            ((SpeedDialView) findCachedView(me.bakumon.moneykeeper.R.id.r3)).removeActionItem(item);
        }
        int color = ThemeColors.INSTANCE.getAccentColor();
        // Type -1 gets the g7/g9 pair of actions and every other type gets g6/g8; in both branches
        // the second-built item is added first.
        if (asset.getType() == -1) {
            SpeedDialActionItem.Builder builder = new SpeedDialActionItem.Builder(me.bakumon.moneykeeper.R.id.g7,
                    me.bakumon.moneykeeper.R.drawable.b4);
            builder.setLabel(me.bakumon.moneykeeper.R.string.ky);
            builder.setFabBackgroundColor(color);
            builder.setLabelClickable(false);
            SpeedDialActionItem item = builder.create();
            SpeedDialActionItem.Builder builder1 = new SpeedDialActionItem.Builder(me.bakumon.moneykeeper.R.id.g9,
                    me.bakumon.moneykeeper.R.drawable.c_);
            builder1.setLabel(me.bakumon.moneykeeper.R.string.na);
            builder1.setFabBackgroundColor(color);
            builder1.setLabelClickable(false);
            SpeedDialActionItem item1 = builder1.create();
            ((SpeedDialView) findCachedView(me.bakumon.moneykeeper.R.id.r3)).addActionItem(item1);
            ((SpeedDialView) findCachedView(me.bakumon.moneykeeper.R.id.r3)).addActionItem(item);
        } else {
            SpeedDialActionItem.Builder builder = new SpeedDialActionItem.Builder(me.bakumon.moneykeeper.R.id.g6,
                    me.bakumon.moneykeeper.R.drawable.b4);
            builder.setLabel(me.bakumon.moneykeeper.R.string.ib);
            builder.setFabBackgroundColor(color);
            builder.setLabelClickable(false);
            SpeedDialActionItem item = builder.create();
            SpeedDialActionItem.Builder builder1 = new SpeedDialActionItem.Builder(me.bakumon.moneykeeper.R.id.g8,
                    me.bakumon.moneykeeper.R.drawable.c9);
            builder1.setLabel(me.bakumon.moneykeeper.R.string.my);
            builder1.setFabBackgroundColor(color);
            builder1.setLabelClickable(false);
            SpeedDialActionItem item1 = builder1.create();
            ((SpeedDialView) findCachedView(me.bakumon.moneykeeper.R.id.r3)).addActionItem(item1);
            ((SpeedDialView) findCachedView(me.bakumon.moneykeeper.R.id.r3)).addActionItem(item);
        }
        ((SpeedDialView) findCachedView(me.bakumon.moneykeeper.R.id.r3)).setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public final boolean onActionSelected(SpeedDialActionItem actionItem) {
                // Each action id maps to one record code for AddDebtRecordActivity: g7 gives 1, g6
                // gives 2, g9 gives 3, g8 gives 4. The listener is replaced on each rebuild, so it
                // always holds the asset from the latest update.
                switch (actionItem.getId()) {
                    case me.bakumon.moneykeeper.R.id.g6:
                        AddDebtRecordActivity.start(DebtDetailActivity.this, asset, 2);
                        break;
                    case me.bakumon.moneykeeper.R.id.g7:
                        AddDebtRecordActivity.start(DebtDetailActivity.this, asset, 1);
                        break;
                    case me.bakumon.moneykeeper.R.id.g8:
                        AddDebtRecordActivity.start(DebtDetailActivity.this, asset, 4);
                        break;
                    case me.bakumon.moneykeeper.R.id.g9:
                        AddDebtRecordActivity.start(DebtDetailActivity.this, asset, 3);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public View getRootView() {
        // The coordinator layout is the root of this screen's layout.
        return (CoordinatorLayout) findCachedView(me.bakumon.moneykeeper.R.id.p6);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onThemeChanged() {
        updateColors();
        ((AssetDetailView) findCachedView(me.bakumon.moneykeeper.R.id.bs)).applyTheme();
        RecyclerView recordList = (RecyclerView) findCachedView(me.bakumon.moneykeeper.R.id.ou);
        RecyclerView.Adapter listAdapter = recordList.getAdapter();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).applyTheme();
        MenuPopup popup = this.menuPopup;
        if (popup != null) {
            popup.dismiss();
        }
        DebtAsset asset = this.debtAsset;
        if (asset != null) {
            setupSpeedDial(asset);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findCachedView call, since lookups before it find
        // nothing.
        setContentView(me.bakumon.moneykeeper.R.layout.aj);
        RecyclerView recordList = (RecyclerView) findCachedView(me.bakumon.moneykeeper.R.id.ou);
        DimenUtils.setupRecyclerView(recordList);
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getNavIcon()
                .setOnClickListener(new ClickHandler(0, this));
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getTitleText()
                .setText(getString(me.bakumon.moneykeeper.R.string.ji));
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getActionIcon().setVisibility(View.VISIBLE);
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getActionIcon()
                .setOnClickListener(new ClickHandler(1, this));
        RecyclerView recordList1 = (RecyclerView) findCachedView(me.bakumon.moneykeeper.R.id.ou);
        recordList1.setAdapter(this.adapter);
        updateColors();
        // A missing extra reads as 0, which finishes the screen without creating either view model
        // or subscribing.
        int assetsId = getIntent().getIntExtra("KEY_ASSETS_ID", 0);
        if (assetsId == 0) {
            finish();
        } else {
            ((AssetDetailViewModel) this.assetDetailViewModel.getValue()).getAsset(assetsId)
                    .observe(this, new AssetDetailObserver<>(this));
            ((DebtRecordsViewModel) this.debtRecordsViewModel.getValue()).getDebtAsset(assetsId)
                    .observe(this, new DebtRecordsObserver<>(this));
        }
    }

    // 缓存 findViewById 的结果
    public View findCachedView(int id) {
        // A null result is stored but not reused, because the null check below looks it up again;
        // an id absent from the layout is therefore searched on every call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
