/*
 * Builds the badge screen: a lazily created BadgeView is the content view, and onCreate assembles
 * the list of BadgeItem entries and hands it to that view once. Three default badges always come
 * first, followed by badges that depend on stored account state (fireworks, cloud backup, VIP and
 * veteran). When the user is not VIP, a BillingQueryDelegate is attached to the activity lifecycle
 * instead. Two LiveData streams from a lazily obtained BadgeViewModel are observed after the list
 * is set, and the static handlers forward item updates and refreshes to the same view instance.
 */
package me.bakumon.moneykeeper.ui.settings.badge;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.moneykeeper.App;
import me.bakumon.moneykeeper.BillingQueryDelegate;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.Callback;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import kotlin.text.StringsKt;
import me.bakumon.moneykeeper.BadgeViewModelBase;

public final class BadgeActivity extends BaseActivity {

    /**
     * Built on the first getValue call, which setContentView in onCreate triggers; getRootView and
     * the theme callback reuse that same instance.
     */
    private final kotlin.Lazy viewLazy = kotlin.LazyKt.lazy(new BadgeViewInitializer());

    /**
     * Resolved only when onCreate first reads it, after super.onCreate and after the view has its
     * items.
     */
    private final kotlin.Lazy viewModelLazy = kotlin.LazyKt.lazy(new ViewModelInitializer());

    private final BadgeView getBadgeView() {
        return (BadgeView) viewLazy.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBadgeView());

        // Insertion order is display order: the defaults first, then each conditional badge in the
        // order it is checked below.
        final List<BadgeItem> items = new ArrayList<>();
        items.add(BadgeItemProvider.firstDefaultBadge());
        items.add(BadgeItemProvider.secondDefaultBadge());
        items.add(BadgeItemProvider.thirdDefaultBadge());

        Intrinsics.checkNotNullParameter(items, "items");
        final AccountInfo accountInfo = AccountInfo.INSTANCE;
        if (AccountInfo.isFireworksBadgeEnabled()) {
            items.add(new BadgeItem(
                    8,
                    App.getInstance().getString(R.string.text_badge_fireworks),
                    App.getInstance().getString(R.string.text_badge_fireworks_content),
                    null,
                    R.mipmap.badge_fireworks,
                    8
            ));

        }
        // Counts as backed up only when URL, account and password are all non-empty; for example,
        // a URL and account with an empty password gives false, so the "no" text and icon are
        // used.
        final boolean isCloudBackup = AccountInfo.getCloudBackupUrl().length() > 0 &&
                AccountInfo.getCloudBackupAccount().length() > 0 &&
                AccountInfo.getCloudBackupPassword().length() > 0;
        // Added in every case; only the content text and the icon switch on isCloudBackup.
        BadgeItem item2 = new BadgeItem(
                4,
                App.getInstance().getString(R.string.text_badge_cloud_backup_title),
                isCloudBackup ? App.getInstance().getString(R.string.text_badge_cloud_backup_yes) : App.getInstance().getString(R.string.text_badge_cloud_backup_no),
                null,
                isCloudBackup ? R.mipmap.badge_cloud_backup_yes : R.mipmap.badge_cloud_backup_no,
                8
        );
        items.add(item2);

        if (DimenUtils.isVip()) {
            items.add(new BadgeItem(
                    6,
                    App.getInstance().getString(R.string.text_badge_vip),
                    App.getInstance().getString(R.string.text_badge_vip_content),
                    null,
                    R.mipmap.badge_vip,
                    8
            ));
            Intrinsics.checkNotNullParameter(items, "items");
            // The match is case-sensitive because ignoreCase is false, so a code "OG-123" adds the
            // veteran badge while "og-123" does not; non-VIP users never reach this check.
            if (StringsKt.startsWith(AccountInfo.getVipCode(), "OG-", false)) {
                items.add(new BadgeItem(
                        5,
                        "元老徽章",
                        "感谢你的一路支持 (๑¯◡¯๑)，那样记账会因为你变得越来越好",
                        null,
                        R.mipmap.badge_veteran,
                        8
                ));
            }
        } else {
            // Non-VIP path: the delegate is registered as a lifecycle observer, so its work
            // follows this activity's lifecycle and it reports to a listener that holds the
            // activity.
            final BillingQueryListener listener = new BillingQueryListener(this);
            Intrinsics.checkNotNullParameter(this, "activity");
            Intrinsics.checkNotNullParameter(
                    listener,
                    "onQueryResultListener"
            );
            getLifecycle().addObserver(
                    new BillingQueryDelegate(
                            this,
                            listener)
            );
        }
        // The full list is set once here; later changes arrive through updateItem and refresh
        // rather than a new setItems call.
        getBadgeView().setItems(items);

        ((BadgeViewModel)viewModelLazy.getValue()).getUpdatedItem().observe(this, new BadgeViewHolderFactory<>(this));
        ((BadgeViewModel)viewModelLazy.getValue()).getRefreshEvent().observe(this, new BadgeClickListener<>(this));
    }

    /**
     * Static entry point that applies a single changed item to the view without rebuilding the
     * list.
     */
    public static final void handleItemSelected(BadgeActivity badgeActivity, BadgeItem event) {
        badgeActivity.getBadgeView().updateItem(event);
    }

    public static final void handleRefresh(BadgeActivity badgeActivity) {
        badgeActivity.getBadgeView().refresh();
    }

    @Override
    public View getRootView() {
        return getBadgeView();
    }

    @Override
    public void onThemeChanged() {
        // A theme change only asks the view to redraw its badges; the item list itself is kept.
        getBadgeView().notifyBadgesChanged();
    }

    private final class BadgeViewInitializer extends LambdaBase implements Callback<BadgeView> {

        public BadgeViewInitializer() {
            super(0);
        }

        @Override
        public final BadgeView invoke() {
            return new BadgeView(BadgeActivity.this);
        }
    }

    private final class ViewModelInitializer extends LambdaBase implements Callback<BadgeViewModel> {

        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public final BadgeViewModel invoke() {
            final ComponentActivity activity = BadgeActivity.this;
            final AppDatabase database = AppDatabase.Companion.getInstance();
            // Throws at this point if no database instance is available, before any repository is
            // built.
            Intrinsics.checkNotNull(database);
            DebtRepository repository = new DebtRepository(database);
            BadgeViewModelFactory factory = new BadgeViewModelFactory(repository);
            ViewModelStore store = activity.getViewModelStore();
            // The provider is scoped to this activity's ViewModelStore, so it returns the existing
            // instance when one is already stored and uses the factory only when none exists.
            final ViewModel viewModel = new ViewModelProvider(store, factory)
                    .get(BadgeViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …ctory).get(T::class.java)");
            return (BadgeViewModel)(BadgeViewModelBase)viewModel;
        }
    }
}
