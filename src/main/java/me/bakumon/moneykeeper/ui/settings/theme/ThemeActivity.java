/*
 * Hosts the theme settings screen, whose content view is a lazily built ThemeViewFinder that also
 * looks up the title bar, a setting item and the theme card row by id. On a theme change it
 * re-applies colours to those views and refreshes the finder. The row's changed flag is fed by one
 * of two paths chosen by DimenUtils.isGooglePlayBuild: a BillingQueryDelegate result registered in
 * onCreate for other builds, or a VIP status query started in each onResume for Google Play
 * builds. The VIP view model is also built lazily, from the app database singleton.
 */
package me.bakumon.moneykeeper.ui.settings.theme;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.Unit;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.BillingQueryDelegate;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.DebtRepository;
import kotlin.jvm.internal.DefaultConstructorMarker;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.IndexCallback;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.SuccessResult;
import me.bakumon.moneykeeper.api.wallet.model.Response;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.ui.settings.vip.VipViewModel;
import me.bakumon.moneykeeper.view.SettingItemView;
import me.bakumon.moneykeeper.view.TitleBar;

public final class ThemeActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Both lazies build their value on the first getValue call and return that same instance
     * afterwards.
     */
    private final kotlin.Lazy viewFinder = kotlin.LazyKt.lazy(new ViewFinderProvider());
    private final kotlin.Lazy viewModel = kotlin.LazyKt.lazy(new VipViewModelProvider());

    @Override
    public void onThemeChanged() {
        ThemeViewFinder finder = getViewFinder();
        // The cache is cleared before the lookups below, and the finder is refreshed only after
        // each view has re-applied its colours.
        finder.clearCache();
        ((TitleBar) finder.findView(R.id.tk)).applyTheme();
        ((SettingItemView) finder.findView(R.id.ec)).applyColors();
        ((StyleHorizontalScrollView) finder.findView(R.id.rl)).refreshItems();
        finder.refresh();
    }

    @Override
    public View getRootView() {
        return (TitleBar) getViewFinder().findView(R.id.tk);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The finder itself is the content view, so this first access builds it before any
        // findView call.
        setContentView(getViewFinder());
        // Applies the billing query result unless this is a Google Play build
        final class QueryResultListener extends LambdaBase implements IndexCallback<Boolean, Unit> {
            @Override
            public Unit invoke(Boolean result) {
                boolean booleanValue = result;
                // In Google Play builds the result is dropped, because onResume sets the flag from
                // the VIP query instead.
                if (!DimenUtils.isGooglePlayBuild()) {
                    ThemeActivity.applyStyleChanged(ThemeActivity.this, booleanValue);
                }
                return Unit.INSTANCE;
            }

            QueryResultListener() {
                super(1);
            }
        }
        ThemeActivity themeActivity = this;
        // The delegate is registered as an observer of this activity's lifecycle, carrying the
        // listener that receives its Boolean result.
        themeActivity.getLifecycle()
                     .addObserver(
                             new BillingQueryDelegate(this, new QueryResultListener()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getViewFinder().refresh();
        // The flag is set to true first and then overwritten when the VIP status arrives: true
        // only for a SuccessResult whose Response reports success, false for any other result.
        if (DimenUtils.isGooglePlayBuild()) {
            ((StyleHorizontalScrollView) getViewFinder().findView(R.id.rl)).setChanged(true);
            ((VipViewModel) this.viewModel.getValue())
                    .queryVipStatus(AccountInfo.getUserId(),
                            AccountInfo.getToken())
                    .observe(this,
                            new Observer() {
                                @Override
                                public void onChanged(Object obj) {
                                    ThemeActivity.applyStyleChanged(ThemeActivity.this, ((QueryResult) obj) instanceof SuccessResult ?
                                            ((Response) ((SuccessResult) obj).getData()).getSuccess() : false);
                                }
                            });
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /**
     * Static so the listener and observer created inside this class can set the card row's flag on
     * a given activity.
     */
    public static final void applyStyleChanged(ThemeActivity themeActivity, boolean z) {
        ((StyleHorizontalScrollView) themeActivity.getViewFinder().findView(R.id.rl)).setChanged(
                z);
    }

    private final ThemeViewFinder getViewFinder() {
        return (ThemeViewFinder) this.viewFinder.getValue();
    }

    private final class ViewFinderProvider extends LambdaBase implements Callback<ThemeViewFinder> {
        @Override
        public ThemeViewFinder invoke() {
            return new ThemeViewFinder(ThemeActivity.this, null, 2);
        }

        ViewFinderProvider() {
            super(0);
        }
    }

    private final class VipViewModelProvider extends LambdaBase implements Callback<VipViewModel> {
        @Override
        public VipViewModel invoke() {
            ComponentActivity activity = ThemeActivity.this;
            // Intrinsics.checkNotNull throws if the database singleton is null, so no repository
            // is built without it; ViewModelProvider returns the model held in this activity's
            // store, creating it through the factory only when absent.
            AppDatabase database = AppDatabase.Companion.getInstance();
            Intrinsics.checkNotNull(database);
            DebtRepository repository = new DebtRepository(database);
            BadgeViewModelFactory factory = new BadgeViewModelFactory(repository);
            ViewModelStore store = activity.getViewModelStore();
            ViewModel model = new ViewModelProvider(store, factory).get(VipViewModel.class);
            return (VipViewModel) model;
        }

        VipViewModelProvider() {
            super(0);
        }
    }
}
