/*
 * Shows a list of icon styles that the user can preview and, if VIP, apply to the current theme.
 * onCreate paints the screen from ThemeColors, fills a MultiTypeAdapter with five fixed items,
 * seeds the preview with the theme's current icon key and registers a BillingQueryDelegate as a
 * lifecycle observer. Picking an item updates only the preview, through IconSelectCallback. The
 * title bar action then calls applyThemeIcon, which saves the selected key only when isVip is set.
 * isVip starts false and is written by two paths: the VipViewModel status query in onResume for
 * logged-in users, and the delegate's result callback for everyone else.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeicon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import me.bakumon.moneykeeper.App;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.BadgeViewModelBase;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.BillingQueryDelegate;
import me.bakumon.moneykeeper.AccountInfo;
import kotlin.collections.CollectionsKt;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.IndexCallback;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.SuccessResult;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.api.wallet.model.Response;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.ui.settings.vip.VipActivity;
import me.bakumon.moneykeeper.ui.settings.vip.VipViewModel;
import me.bakumon.moneykeeper.view.TitleBar;

/**
 * 主题图标选择页面
 */
public final class ThemeIconActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Map from view id to the view found for it, created on first use by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Holds the icon items; applyThemeIcon reads the current selection back from this adapter's
     * item list.
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * Stays false until a status result arrives, so tapping apply before that opens VipActivity
     * instead of saving.
     */
    private boolean isVip;

    @Override
    public View getRootView() {
        // This is the same view whose background onCreate replaces with the gradient.
        return findCachedView(me.bakumon.moneykeeper.R.id.p6);
    }


    @Override
    @SuppressLint({"SetTextI18n"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findCachedView call below depends on this layout being set first.
        setContentView(me.bakumon.moneykeeper.R.layout.au);
        final View root = findCachedView(me.bakumon.moneykeeper.R.id.p6);
        ThemeColors themeColors = ThemeColors.INSTANCE;
        final int startColor = themeColors.getColor("colorWindowBackground");
        final int endColor = themeColors.getColor("colorWindowBackground0");
        ShapeBuilder builder = new ShapeBuilder();
        // Builds a gradient at angle 90 from colorWindowBackground to colorWindowBackground0, with
        // zero corner radius, as the root background.
        ShapeBuilder.setGradient(builder, false, 1);
        builder.linearGradient();
        builder.setAngle(90);
        builder.setStartColor(startColor);
        builder.setEndColor(endColor);
        builder.setCornerRadius(0);
        root.setBackground(builder.build());
        final View divider = findCachedView(me.bakumon.moneykeeper.R.id.jx);
        // Only this view is null-checked; the others are cast and used directly and would throw if
        // absent.
        if (divider != null) {
            divider.setBackgroundColor(themeColors.getColor("colorWindowSecondaryBackground"));
        }

        ((FrameLayout) findCachedView(me.bakumon.moneykeeper.R.id.gj)).setBackgroundColor(themeColors.getColor("colorWindowSecondaryBackground"));

        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getNavIcon().setOnClickListener(new ClickListener(0, this));
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getTitleText().setText(getString(me.bakumon.moneykeeper.R.string.kk) + "(" + themeColors.getThemeName() + ")");
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getActionText().setVisibility(View.VISIBLE);
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getActionText().setText(getString(me.bakumon.moneykeeper.R.string.ne));
        ((TitleBar) findCachedView(me.bakumon.moneykeeper.R.id.tk)).getActionText().setOnClickListener(new ClickListener(1, this));
        RecyclerView recyclerView = (RecyclerView) findCachedView(me.bakumon.moneykeeper.R.id.pb);
        DimenUtils.setupRecyclerView(recyclerView);

        // Seeds the preview key with the icon the theme already uses, so the preview starts on the
        // applied icon until an item is picked.
        AccountInfo.setPreviewIcon(themeColors.getIconKey());
        // Item taps reach IconSelectCallback, which changes the preview key and redraws the large
        // preview.
        adapter.register(ThemeIconItem.class, new ThemeIconItemBinder(new IconSelectCallback()));
        ArrayList items = new ArrayList<>();


        // The first argument of each item is the key that applyThemeIcon writes to ThemeColors.
        items.add(new ThemeIconItem("default", App.getInstance().getString(me.bakumon.moneykeeper.R.string.km), me.bakumon.moneykeeper.R.mipmap.eb, me.bakumon.moneykeeper.R.mipmap.dn, me.bakumon.moneykeeper.R.mipmap.fe, me.bakumon.moneykeeper.R.mipmap.jg, false, 64));
        items.add(new ThemeIconItem("fluent", App.getInstance().getString(me.bakumon.moneykeeper.R.string.ko), me.bakumon.moneykeeper.R.mipmap.ee, me.bakumon.moneykeeper.R.mipmap.dq, me.bakumon.moneykeeper.R.mipmap.fh, me.bakumon.moneykeeper.R.mipmap.jj, false, 64));
        items.add(new ThemeIconItem("clipart", App.getInstance().getString(me.bakumon.moneykeeper.R.string.kl), me.bakumon.moneykeeper.R.mipmap.ec, 2131689634, me.bakumon.moneykeeper.R.mipmap.ff, me.bakumon.moneykeeper.R.mipmap.jh, false, 64));
        items.add(new ThemeIconItem("doodle", App.getInstance().getString(me.bakumon.moneykeeper.R.string.kn), me.bakumon.moneykeeper.R.mipmap.ed, me.bakumon.moneykeeper.R.mipmap.dp, me.bakumon.moneykeeper.R.mipmap.fg, me.bakumon.moneykeeper.R.mipmap.ji, false, 64));
        items.add(new ThemeIconItem("kawaii", App.getInstance().getString(me.bakumon.moneykeeper.R.string.kp), me.bakumon.moneykeeper.R.mipmap.ef, me.bakumon.moneykeeper.R.mipmap.dr, me.bakumon.moneykeeper.R.mipmap.fi, me.bakumon.moneykeeper.R.mipmap.jk, false, 64));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // Position counter for the scroll loop below.
        int i = 0;
        // Scrolls the list to each selected item, so the last one wins.
        for (Object item : items) {
            // The sign check catches int overflow of the counter, which would make the index
            // negative.
            if (i >= 0) {
                if (((ThemeIconItem) item).isSelected()) {
                    ((RecyclerView) findCachedView(me.bakumon.moneykeeper.R.id.pb)).scrollToPosition(i);
                }
                i++;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }


        // Result callback for the delegate; it sets isVip only for users who are not logged in,
        // leaving logged-in users to onResume.
        OnQueryResultCallback onQueryResultListener = new OnQueryResultCallback();
        BillingQueryDelegate delegate = new BillingQueryDelegate(this, onQueryResultListener);
        // Registering the delegate as an observer ties it to this activity's lifecycle events.
        getLifecycle().addObserver(delegate);


    }

    /**
     * Static entry used by ClickListener action 1. Non-VIP users are sent to VipActivity and
     * nothing is saved; for VIP users the selected item's key is written to ThemeColors, then the
     * screen closes.
     */
    public static final void applyThemeIcon(ThemeIconActivity themeIconActivity) {
        if (themeIconActivity.isVip) {
            ThemeIconItem themeIconItem = null;
            // Scans every item and keeps the last selected one; if none is selected, the stored
            // key is left as it was, but the screen still closes.
            for (Object obj : themeIconActivity.adapter.getItems()) {
                if (obj instanceof ThemeIconItem) {
                    ThemeIconItem themeIconItem2 = (ThemeIconItem) obj;
                    if (themeIconItem2.isSelected()) {
                        themeIconItem = themeIconItem2;
                    }
                }
            }
            if (themeIconItem != null) {
                ThemeColors themeColors = ThemeColors.INSTANCE;
                themeColors.setIconKey(themeIconItem.getKey());
            }
            themeIconActivity.onBackPressed();
        } else {
            themeIconActivity.startActivity(new Intent(themeIconActivity, VipActivity.class));
        }
    }

    /**
     * Created on the first getValue call, which happens only in onResume for logged-in users.
     */
    private final Lazy viewModel = LazyKt.lazy(new ViewModelFactory());

    /**
     * Static setter used by the inner callbacks and by the onResume observer.
     */
    public static final void setVip(ThemeIconActivity themeIconActivity, boolean z) {
        themeIconActivity.isVip = z;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logged-in users query with their id and token; everyone else gets isVip from
        // OnQueryResultCallback.
        if (DimenUtils.isLoggedIn()) {
            VipViewModel vipViewModel = (VipViewModel) viewModel.getValue();
            AccountInfo accountInfo = AccountInfo.INSTANCE;
            // Observing with this activity as owner delivers updates only while it is at least
            // started.
            vipViewModel.queryVipStatus(AccountInfo.getUserId(), AccountInfo.getToken()).observe(this, new Observer() {
                @Override
                public void onChanged(Object obj) {
                    QueryResult queryResult = (QueryResult) obj;
                    // Any result that is not a SuccessResult counts as not VIP; a SuccessResult
                    // uses the response's success flag.
                    boolean bool = queryResult instanceof SuccessResult ? ((Response) ((SuccessResult) queryResult).getData()).getSuccess() : false;
                    setVip(ThemeIconActivity.this, bool);
                }
            });
        }
    }

    /**
     * Looks each id up once with findViewById and caches the result. A null lookup is stored too,
     * but because get then returns null, that id is looked up again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Supplies the lazy VipViewModel. Going through ViewModelProvider on this activity's
     * ViewModelStore returns the same instance for the store's lifetime rather than building a new
     * one on each call.
     */
    final class ViewModelFactory extends LambdaBase implements Callback<VipViewModel> {
        @Override
        public VipViewModel invoke() {
            ComponentActivity activity = ThemeIconActivity.this;
            AppDatabase database = AppDatabase.Companion.getInstance();
            // Fails with a NullPointerException if no database instance is available.
            Objects.requireNonNull(database);
            DebtRepository debtRepository = new DebtRepository(database);
            BadgeViewModelFactory factory = new BadgeViewModelFactory(debtRepository);
            ViewModelStore store = activity.getViewModelStore();
            ViewModel viewModel = new ViewModelProvider(store, factory).get(VipViewModel.class);
            return (VipViewModel) (BadgeViewModelBase) viewModel;
        }

        ViewModelFactory() {
            super(0);
        }
    }

    final class OnQueryResultCallback extends LambdaBase implements IndexCallback<Boolean, Unit> {
        @Override
        public final Unit invoke(Boolean obj) {
            // Unboxing: a null Boolean would throw here.
            boolean booleanValue = (Boolean) obj;
            // Logged-in users get isVip from the onResume query, so this result is ignored for
            // them.
            if (!DimenUtils.isLoggedIn()) {
                setVip(ThemeIconActivity.this, booleanValue);
            }
            return Unit.INSTANCE;
        }

        OnQueryResultCallback() {
            super(1);
        }
    }

    final class IconSelectCallback extends LambdaBase implements IndexCallback<ThemeIconItem, Unit> {
        @Override
        public final Unit invoke(ThemeIconItem item) {
            // Changes only the preview key; ThemeColors is left alone until applyThemeIcon runs.
            AccountInfo.setPreviewIcon(item.getKey());
            ((ThemeIconPreviewLargeView) findCachedView(me.bakumon.moneykeeper.R.id.td)).refresh();
            return Unit.INSTANCE;
        }

        IconSelectCallback() {
            super(1);
        }
    }

}
