/*
 * Hosts the VIP screen, building its layout, view model and billing helper lazily and observing
 * the view model's prices. It offers two purchase paths: showPaymentDialog opens an order-confirm
 * dialog for the selected Price, and purchaseGoogle launches billing for the loaded SkuDetails. On
 * each resume a logged-in user's VIP status is queried, and the layout is marked as VIP on
 * success. Theme changes are pushed into the layout, the feature list and both price cards.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.google.android.material.button.MaterialButton;

import me.bakumon.moneykeeper.BillingDelegate;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.OrderConfirmBottomDialog;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.api.wallet.model.Price;
import me.bakumon.moneykeeper.api.wallet.model.Response;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.SuccessResult;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.BadgeViewModelBase;
import me.bakumon.moneykeeper.theme.ThemeColors;

public final class VipActivity extends BaseActivity {

    private final kotlin.Lazy viewModel;
    private final kotlin.Lazy vipLayout;
    private final kotlin.Lazy billingDelegate;

    public VipActivity() {
        super();
        // Created on first use through ViewModelProvider, so the same VipViewModel is kept across
        // configuration changes. checkNotNull throws if the database singleton is not yet
        // available.
        this.viewModel = kotlin.LazyKt.lazy(
                new Callback() {
                    @Override
                    public Object invoke() {
                        ComponentActivity vipActivity = VipActivity.this;
                        AppDatabase appDatabase = AppDatabase.Companion.getInstance();
                        Intrinsics.checkNotNull(appDatabase);
                        BadgeViewModelFactory badgeViewModelFactory = new BadgeViewModelFactory(new DebtRepository(appDatabase));
                        ViewModelStore viewModelStore = vipActivity.getViewModelStore();
                        ViewModel providedViewModel = new ViewModelProvider(viewModelStore, badgeViewModelFactory).get(VipViewModel.class);
                        Intrinsics.checkNotNullExpressionValue(providedViewModel, "ViewModelProvider(this, …ctory).get(T::class.java)");
                        return (VipViewModel) (BadgeViewModelBase) providedViewModel;
                    }
                }
        );
        this.vipLayout = kotlin.LazyKt.lazy(
                new Callback() {
                    @Override
                    public Object invoke() {
                        return new VipLayout(VipActivity.this, null, 2);
                    }
                }
        );
        this.billingDelegate = kotlin.LazyKt.lazy(
                new Callback() {
                    @Override
                    public Object invoke() {
                        // BillingDelegate gets this activity and a BillingListener bound to it.
                        // onCreate forces its creation when it registers the delegate as a
                        // lifecycle observer.
                        return new BillingDelegate(VipActivity.this, new BillingListener(VipActivity.this));
                    }
                }
        );
    }

    /**
     * Does nothing until a Price has been set on the price view. Otherwise it passes the Price to
     * OrderConfirmBottomDialog in its arguments under KEY_PRICE, with a PositiveClickListener for
     * the confirm button, and shows it tagged with the dialog's simple class name.
     */
    public static final void showPaymentDialog(VipActivity vipActivity) {
        Price price = ((VipPriceView) vipActivity.getVipLayout().findViewCached(R.id.yp)).getPrice();
        if (price != null) {
            PositiveClickListener listener = new PositiveClickListener(vipActivity);
            Intrinsics.checkNotNullParameter(vipActivity, "activity");
            Intrinsics.checkNotNullParameter(price, "price");
            Intrinsics.checkNotNullParameter(listener, "onPositiveButtonClickListener");
            OrderConfirmBottomDialog orderConfirmBottomDialog = new OrderConfirmBottomDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PRICE", price);
            orderConfirmBottomDialog.setArguments(bundle);
            orderConfirmBottomDialog.setOnPositiveButtonClickListener(listener);
            orderConfirmBottomDialog.show(vipActivity.getSupportFragmentManager(), OrderConfirmBottomDialog.class.getSimpleName());
        }
    }

    /**
     * Launches the billing flow for the SkuDetails held by the price view; while none has loaded,
     * the call is a no-op.
     */
    public static final void purchaseGoogle(VipActivity vipActivity) {
        SkuDetails billingProduct = ((VipPriceView) vipActivity.getVipLayout().findViewCached(R.id.yp)).getBillingProduct();
        if (billingProduct != null) {
            ((BillingDelegate) vipActivity.billingDelegate.getValue()).launchPurchase(billingProduct);
        }
    }

    /**
     * Public static bridges let code outside the class reach the private lazy getters; onResume's
     * observer uses vipLayoutOf.
     */
    public static final VipLayout vipLayoutOf(VipActivity vipActivity) {
        return vipActivity.getVipLayout();
    }

    public static final VipViewModel viewModelOf(VipActivity vipActivity) {
        return vipActivity.getViewModel();
    }

    public static final void start(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View getRootView() {
        return getVipLayout();
    }

    @Override
    public void onThemeChanged() {
        VipLayout vipLayout = getVipLayout();
        vipLayout.applyTheme();
        // The feature rows set their text color at bind time, so the adapter must rebind them to
        // show the new theme.
        VipFeaturesView vipFeaturesView = (VipFeaturesView) vipLayout.findViewCached(R.id.yo);
        RecyclerView.Adapter adapter = vipFeaturesView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        View vipPriceView = (VipPriceView) vipLayout.findViewCached(R.id.yp);
        VipPriceView vipPriceView2 = (VipPriceView) vipPriceView;
        vipPriceView2.applyTheme();
        // Each PriceBackgroundView reads its fill color in onDraw, so invalidating both cards is
        // enough to repaint them.
        View view = (PriceBackgroundView) vipPriceView2.findViewCached(R.id.yf); //vCodePriceView
        view.invalidate();
        View view2 = (PriceBackgroundView) vipPriceView2.findViewCached(R.id.gw); //googlePriceView
        ((PriceBackgroundView) view2).invalidate();
    }

    @Override
    public int getBackgroundColor() {
        return ThemeColors.INSTANCE.getColor("colorVipBackground");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getVipLayout builds the layout on its first call; that same instance is later returned
        // by getRootView and used for theming.
        setContentView(getVipLayout());
        BillingDelegate wrappedInstance = (BillingDelegate) this.billingDelegate.getValue();
        // The delegate is a lifecycle observer, so from here on it follows this activity's
        // lifecycle.
        getLifecycle().addObserver(wrappedInstance);
        VipLayout layout = getVipLayout();
        BuyListener onBuyListener = new BuyListener(this);
        Intrinsics.checkNotNullParameter(onBuyListener, "onBuyListener");
        ((MaterialButton) layout.findViewCached(R.id.cu)).setOnClickListener(new BuyClickListener(layout, onBuyListener));
        // PriceObserver receives each price list the view model publishes, for as long as this
        // activity's lifecycle allows.
        getViewModel().getPrices().observe(this, new PriceObserver<>(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is queried on every resume, so the VIP state is refreshed each time the screen
        // comes back; logged-out users skip the query.
        if (DimenUtils.isLoggedIn()) {
            getViewModel().queryVipStatus(AccountInfo.getUserId(), AccountInfo.getToken()).observe(this, new Observer() {
                @Override
                public void onChanged(Object t) {
                    QueryResult it = (QueryResult) t;
                    // Only a SuccessResult whose Response reports success marks the layout as VIP.
                    // Failures and other results leave it unchanged, and nothing here sets it back
                    // to false.
                    if (it instanceof SuccessResult && ((Response) ((SuccessResult) it).getData()).getSuccess()) {
                        vipLayoutOf(VipActivity.this).setVip(true);
                    }
                }
            });
        }
    }

    private VipLayout getVipLayout() {
        return (VipLayout) this.vipLayout.getValue();
    }

    private VipViewModel getViewModel() {
        return (VipViewModel) this.viewModel.getValue();
    }
}
