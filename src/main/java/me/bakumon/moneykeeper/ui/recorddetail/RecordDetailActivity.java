/*
 * Shows the detail screen for one of three kinds of entry: an income or outlay record, a transfer
 * between two assets, or a debt record, each passed in as a serializable Intent extra by
 * Companion.start. onCreate wires the title bar and edit button, applies theme colours, then reads
 * the extras and binds the first non-null one (record, then transfer, then debt) into one shared
 * set of views looked up through findCachedView. The two view models are created lazily and scoped
 * to this activity's ViewModelStore. The public static methods taking $this give the separate
 * listener and observer classes access to the activity's private fields and view-model actions.
 * onThemeChanged repeats the colouring and rebinding, so a theme switch takes effect without
 * recreating the screen.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.BackgroundFactory;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.DateUtils;
import me.bakumon.moneykeeper.DebtRecordBean;
import kotlin.jvm.internal.DefaultConstructorMarker;
import me.bakumon.moneykeeper.Dialogs;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.MenuPopup;
import me.bakumon.moneykeeper.MenuPopupStyles;
import me.bakumon.moneykeeper.MoneyFormat;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.TransferBean;
import me.bakumon.moneykeeper.TypeChooser;
import me.bakumon.moneykeeper.BadgeViewModelFactory;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.ui.add.AddRecordViewModel;
import me.bakumon.moneykeeper.ui.assets.detail.AssetsDetailActivity;
import me.bakumon.moneykeeper.view.TitleBar;
import me.bakumon.moneykeeper.view.recordtypeimage.RecordTypeImageView;

/**
 * 记录详情
 */
public final class RecordDetailActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * When more than one of these three is set, applyTheme and onCreate bind only the first
     * non-null one, in the order recordBean, transfer, debtRecord.
     */
    private TransferBean transfer;
    private RecordBean recordBean;
    private DebtRecordBean debtRecord;
    /**
     * Holds the popup last built by showPopupMenu, so that a later call or a theme change can
     * dismiss it before anything else is shown.
     */
    private MenuPopup popupMenu;
    /**
     * Guard that observeRecordDetail sets before subscribing; while it stays true, further calls
     * add no second observer, until setRequesting(false) clears it.
     */
    private boolean requesting;
    /**
     * Map from view id to view, filled on demand by findCachedView and created on its first
     * lookup.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Each delegate runs its initializer once, on the first getValue call, not when the activity
     * is constructed.
     */
    private final Lazy viewModel$delegate;
    private final Lazy addViewModel$delegate;

    public RecordDetailActivity() {
        // Builds the detail view model through ViewModelProvider on this activity's
        // ViewModelStore, so every later lookup during the activity's life returns the same
        // instance; the factory wraps a DebtRepository over the shared AppDatabase instance.
        final class ViewModelInitializer extends LambdaBase implements Callback<RecordDetailViewModel> {
            @Override
            public RecordDetailViewModel invoke() {
                ComponentActivity activity = RecordDetailActivity.this;
                AppDatabase database = AppDatabase.Companion.getInstance();
                DebtRepository repository = new DebtRepository(database);
                BadgeViewModelFactory factory = new BadgeViewModelFactory(repository);
                ViewModelStore store = activity.getViewModelStore();
                RecordDetailViewModel viewModel = new ViewModelProvider(store, factory).get(RecordDetailViewModel.class);
                return viewModel;
            }

            ViewModelInitializer() {
                super(0);
            }
        }
        viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());
        // Built the same way and with the same factory type as the detail model, but for
        // AddRecordViewModel; both models live in the same store.
        final class AddViewModelInitializer extends LambdaBase implements Callback<AddRecordViewModel> {
            @Override
            public AddRecordViewModel invoke() {
                ComponentActivity activity = RecordDetailActivity.this;
                AppDatabase database = AppDatabase.Companion.getInstance();
                DebtRepository repository = new DebtRepository(database);
                BadgeViewModelFactory factory = new BadgeViewModelFactory(repository);
                ViewModelStore store = activity.getViewModelStore();
                AddRecordViewModel viewModel = new ViewModelProvider(store, factory).get(AddRecordViewModel.class);
                return viewModel;
            }

            AddViewModelInitializer() {
                super(0);
            }
        }
        addViewModel$delegate = LazyKt.lazy(new AddViewModelInitializer());
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * The int is a bit mask of arguments to drop: bit 2 nulls recordBean, bit 4 transferBean
         * and bit 8 debtRecordBean. For example, i = 12 keeps only the record. All three keys are
         * always put, even when null, and onCreate reads all three back.
         */
        public static void start(Companion $this, Context context, RecordBean recordBean, TransferBean transferBean, DebtRecordBean debtRecordBean, int i) {
            if ((i & 2) != 0) {
                recordBean = null;
            }
            if ((i & 4) != 0) {
                transferBean = null;
            }
            if ((i & 8) != 0) {
                debtRecordBean = null;
            }
            Intent intent = new Intent(context, RecordDetailActivity.class);
            intent.putExtra("KEY_RECORD_BEAN", recordBean);
            intent.putExtra("KEY_TRANSFER", transferBean);
            intent.putExtra("KEY_DEBT_RECORD", debtRecordBean);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Subscribes to one query: the record's type when a record is shown, otherwise the transfer's
     * out-asset; a debt record starts nothing. requesting is set before observe, so a second call
     * before setRequesting(false) does nothing.
     */
    public static final void observeRecordDetail(RecordDetailActivity $this) {
        if ($this.recordBean != null) {
            if (!$this.requesting) {
                $this.requesting = true;
                $this.getViewModel().getRecordType($this.recordBean.getRecordTypeId()).observe($this, new RecordTypeObserver<>($this));
            }
        } else if ($this.transfer != null && !$this.requesting) {
            $this.requesting = true;
            $this.getViewModel().getAssets($this.transfer.getOutAssetsId()).observe($this, new TransferAssetsObserver<>($this));
        }
    }

    public static final void deleteDebtRecord(RecordDetailActivity $this) {
        $this.getViewModel().deleteDebtRecord($this.debtRecord).observe($this, new DeleteDebtObserver<>($this));
    }

    public static final void saveRecord(RecordDetailActivity $this, RecordBean record) {
        $this.getViewModel().saveRecord(record).observe($this, new SaveRecordObserver<>($this));
    }

    public static final RecordBean getRecordBean(RecordDetailActivity $this) {
        return $this.recordBean;
    }

    public static final void deleteTransfer(RecordDetailActivity $this, TransferBean transferBean) {
        $this.getViewModel().deleteTransfer(transferBean).observe($this, new DeleteTransferObserver<>($this));
    }

    public static final DebtRecordBean getDebtRecord(RecordDetailActivity $this) {
        return $this.debtRecord;
    }

    /**
     * The first call here triggers the lazy creation of the add view model.
     */
    public static final AddRecordViewModel getAddViewModel(RecordDetailActivity $this) {
        return (AddRecordViewModel) $this.addViewModel$delegate.getValue();
    }

    /**
     * RecordDetailClickListener reads the transfer through this accessor at tap time, so it always
     * sees the field's current value.
     */
    public static final TransferBean getTransfer(RecordDetailActivity $this) {
        return $this.transfer;
    }

    public static final RecordDetailViewModel getActivityViewModel(RecordDetailActivity $this) {
        return $this.getViewModel();
    }

    /**
     * Builds the confirmation text from the debt type's label plus the amount in brackets. With
     * symbol "¥" and a formatted amount "12.50", the suffix is " (¥12.50)". debtRecord must be
     * non-null, because its money is read before the type check. A null or unrecognised type
     * returns without showing a dialog.
     */
    public static final void showDeleteConfirm(RecordDetailActivity $this) {
        String symbol = AccountInfo.getCurrencySymbol();
        String extra = " (" + symbol + MoneyFormat.format($this.debtRecord.getMoney()) + ")";

        // 1=借出，2=借入，3=收回，4=还款
        String tips;
        Integer type = $this.debtRecord.getType();
        if (type != null && type == 1) {
            tips = $this.getString(R.string.text_borrow_out);
        } else if (type != null && type == 3) {
            tips = $this.getString(R.string.text_retake);
        } else if (type != null && type == 2) {
            tips = $this.getString(2131820882);
        } else if (type != null && type == 4) {
            tips = $this.getString(R.string.text_repayment);
        } else {
            return;
        }

        Dialogs.showConfirm($this, tips + extra, new DeleteDebtConfirmCallback($this));
    }

    public static final void setRequesting(RecordDetailActivity $this, boolean requesting) {
        $this.requesting = requesting;
    }

    public static final void showTypeChooser(RecordDetailActivity $this) {
        TypeChooser.Companion.show($this, "TYPE_NO_TYPE", null, new TypeChosenCallback($this));
    }

    /**
     * Each call builds a fresh popup and dismisses any earlier one first, so two never stack. Debt
     * records get their own menu resource; records and transfers share menu_record_detail.
     */
    public static final void showPopupMenu(RecordDetailActivity $this, View anchor) {
        MenuPopup oldPopup = $this.popupMenu;
        if (oldPopup != null) {
            oldPopup.dismiss();
        }
        MenuPopup.Style style = MenuPopupStyles.getDefaultStyle();
        MenuPopup menuPopup = new MenuPopup($this, anchor, 0, style, 0, 0, null, 116);
        menuPopup.setMenu($this.debtRecord != null ? R.menu.menu_debt_record_detail : R.menu.menu_record_detail);
        menuPopup.setOnMenuItemClickListener(new PopupMenuItemListener($this));
        $this.popupMenu = menuPopup;
        menuPopup.show();
    }

    @SuppressLint("SetTextI18n")
    private void bindDebtView() {
        // Debt records get no edit action on this screen, so the edit button is hidden before
        // anything is bound.
        Button button = (ExtendedFloatingActionButton) findCachedView(R.id.fab_edit);

        button.setVisibility(View.GONE);

        Integer type = debtRecord.getType();
        String nameStr;
        String inAssetStr;
        String outAsset;
        Integer outAssetId;
        String inAsset;
        Integer inAssetId;
        // The incoming icon is kept for types 2 and 3; types 1 and 4 switch to the outgoing icon
        // below.
        int imgRes = R.drawable.ic_debt_in;
        if (type != null && type == 1) {
            nameStr = getString(R.string.text_borrow_out);
            inAssetStr = getString(R.string.text_borrow_out_asset);
            outAsset = debtRecord.getDebtName();
            outAssetId = debtRecord.getDebtId();
            inAsset = debtRecord.getAssetsName();
            inAssetId = debtRecord.getAssetsId();
            imgRes = R.drawable.ic_debt_out;
        } else if (type != null && type == 3) {
            nameStr = getString(R.string.text_retake);
            inAssetStr = getString(R.string.text_request_money_asset);
            outAsset = debtRecord.getDebtName();
            outAssetId = debtRecord.getDebtId();
            inAsset = debtRecord.getAssetsName();
            inAssetId = debtRecord.getAssetsId();
        } else if (type != null && type == 2) {
            nameStr = getString(2131820882);
            inAssetStr = getString(R.string.text_borrow_in_asset);
            // without a debt name the assets side is shown as the first row
            if (TextUtils.isEmpty(debtRecord.getDebtName())) {
                // Example: a borrow-in with no debt name puts the assets name and assets id in the
                // first row and the empty debt name in the second row, which is then hidden.
                outAsset = debtRecord.getAssetsName();
                outAssetId = debtRecord.getAssetsId();
                inAsset = debtRecord.getDebtName();
                inAssetId = debtRecord.getDebtId();
            } else {
                outAsset = debtRecord.getDebtName();
                outAssetId = debtRecord.getDebtId();
                inAsset = debtRecord.getAssetsName();
                inAssetId = debtRecord.getAssetsId();
            }
        } else if (type != null && type == 4) {
            nameStr = getString(R.string.text_repayment);
            inAssetStr = getString(R.string.text_repayment_asset);
            outAsset = debtRecord.getDebtName();
            outAssetId = debtRecord.getDebtId();
            inAsset = debtRecord.getAssetsName();
            inAssetId = debtRecord.getAssetsId();
            imgRes = R.drawable.ic_debt_out;
        } else {
            // A null or unknown type closes the screen instead of binding a partial card.
            finish();
            return;
        }

        RecordTypeImageView imageView = (RecordTypeImageView) findCachedView(R.id.iv_type);
        imageView.setImageResource(imgRes);

        TextView typeNameTextView = (TextView) findCachedView(R.id.tv_type_name);
        typeNameTextView.setText(nameStr);

        TextView moneyTextView = (TextView) findCachedView(R.id.tv_money);
        moneyTextView.setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnCardBackground"));
        String symbol = AccountInfo.getCurrencySymbol();
        moneyTextView.setText(symbol + MoneyFormat.format(debtRecord.getMoney()));

        TextView moneyTypeTextView = (TextView) findCachedView(R.id.tv_money_type);
        moneyTypeTextView.setText(nameStr);

        TextView timeTextView = (TextView) findCachedView(R.id.tv_time);
        timeTextView.setText(DateUtils.INSTANCE.formatDate(debtRecord.getDate()));

        LinearLayout assetOutLayout = (LinearLayout) findCachedView(R.id.ll_asset_out);
        // Each row is shown only when its name is non-empty, so an entry with an empty counterpart
        // collapses to a single row.
        assetOutLayout.setVisibility((!TextUtils.isEmpty(outAsset)) ? View.VISIBLE : View
                .GONE);

        if (!TextUtils.isEmpty(outAsset)) {
            TextView assetOutTextView = (TextView) findCachedView(R.id.tv_asset_out);
            // The first row is always labelled as the debt, whatever name was swapped into it
            // above.
            assetOutTextView.setText(getString(R.string.text_debt));

            // The first row uses navigation listener index 0 and the second uses index 1; each
            // gets the id chosen together with that row's name.
            TextView outAssetNameTextView = (TextView) findCachedView(R.id.tv_out_asset_name);
            outAssetNameTextView.setText(outAsset);

            ((TextView) findCachedView(R.id.tv_out_asset_name)).setOnClickListener(new RecordDetailNavigationListener(0, this, outAssetId));
            ((TextView) findCachedView(R.id.tv_out_asset_name)).setTextColor(ThemeColors.INSTANCE.getAccentColor());
        }

        LinearLayout assetInLayout = (LinearLayout) findCachedView(R.id.ll_asset_in);
        assetInLayout.setVisibility((!TextUtils.isEmpty(inAsset)) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(inAsset)) {
            TextView assetInTextView = (TextView) findCachedView(R.id.tv_asset_in);
            assetInTextView.setText(inAssetStr);

            TextView inAssetNameTextView = (TextView) findCachedView(R.id.tv_in_asset_name);
            inAssetNameTextView.setText(inAsset);

            ((TextView) findCachedView(R.id.tv_in_asset_name)).setOnClickListener(new RecordDetailNavigationListener(1, this, inAssetId));
            ((TextView) findCachedView(R.id.tv_in_asset_name)).setTextColor(ThemeColors.INSTANCE.getAccentColor());
        }

        TextView remarkTextView = (TextView) findCachedView(R.id.tv_remark);
        String remarkStr;
        // An empty remark shows the "none" text in the secondary colour rather than a blank line;
        // the other two binders apply the same rule.
        if (TextUtils.isEmpty(debtRecord.getRemark())) {
            remarkTextView.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnCardBackground"));
            remarkStr = getString(R.string.text_none);
        } else {
            remarkTextView.setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnCardBackground"));
            remarkStr = debtRecord.getRemark();
        }
        remarkTextView.setText(remarkStr);
    }

    /**
     * Binds an income or outlay record. The in-asset row is hidden, and the record's single asset
     * goes in the first row under the assets label.
     */
    private void bindRecordView() {
        ((RecordTypeImageView) findCachedView(R.id.iv_type)).setThemeTypeImage
                (recordBean.getImgName());

        TextView typeNameTextView = (TextView) findCachedView(R.id.tv_type_name);
        typeNameTextView.setText(recordBean.getTypeName());

        String moneyStr;
        int moneyColorInt;
        int moneyTypeInt;
        // Type 0 is an outlay, shown with a minus after the symbol: symbol "¥" and amount "8.00"
        // give "¥-8.00". Every other type value is treated as income and gets no sign.
        if (recordBean.getType() == 0) {
            moneyTypeInt = R.string.text_outlay;
            moneyColorInt = ThemeColors.INSTANCE.getColor("colorOutlay");
            moneyStr = AccountInfo.getCurrencySymbol() + "-" + MoneyFormat.format(recordBean.getMoney());
        } else {
            moneyTypeInt = R.string.text_income;
            moneyColorInt = ThemeColors.INSTANCE.getColor("colorIncome");
            moneyStr = AccountInfo.getCurrencySymbol() + MoneyFormat.format(recordBean.getMoney());
        }

        TextView moneyTypeTextView = (TextView) findCachedView(R.id.tv_money_type);
        moneyTypeTextView.setText(getString(moneyTypeInt));

        TextView moneyTextView = (TextView) findCachedView(R.id.tv_money);
        moneyTextView.setTextColor(moneyColorInt);
        moneyTextView.setText(moneyStr);

        TextView timeTextView = (TextView) findCachedView(R.id.tv_time);

        // The account setting decides whether the time of day is shown along with the date; debt
        // records always show only the date.
        if (AccountInfo.isShowRecordTime()) {
            timeTextView.setText(DateUtils.INSTANCE.formatDateTime(recordBean.getTime()));
        } else {
            timeTextView.setText(DateUtils.INSTANCE.formatDate(recordBean.getTime()));
        }

        LinearLayout assetInLayout = (LinearLayout) findCachedView(R.id.ll_asset_in);
        assetInLayout.setVisibility(View.GONE);

        TextView assetOutTextView = (TextView) findCachedView(R.id.tv_asset_out);
        assetOutTextView.setText(getString(R.string.text_assets));

        String assetStr;
        // With no asset name, the row shows "none" in the secondary colour and no tap handler is
        // attached on this pass. Otherwise tapping the name opens that asset's detail.
        if (TextUtils.isEmpty(recordBean.getAssetsName())) {
            ((TextView) findCachedView(R.id.tv_out_asset_name)).setTextColor(ThemeColors.INSTANCE
                    .getColor("colorTextSecondaryOnCardBackground"));
            assetStr = getString(R.string.text_none);
        } else {
            ((TextView) findCachedView(R.id.tv_out_asset_name)).setTextColor(ThemeColors.INSTANCE
                    .getAccentColor());
            ((TextView) findCachedView(R.id.tv_out_asset_name)).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // recordBean is read at tap time, not when the listener was created.
                    AssetsDetailActivity.Companion.start(RecordDetailActivity.this, RecordDetailActivity
                            .this.recordBean.getAssetsId(), 1);
                }
            });
            assetStr = recordBean.getAssetsName();
        }
        ((TextView) findCachedView(R.id.tv_out_asset_name)).setText(assetStr);

        String remarkStr;
        if (TextUtils.isEmpty(recordBean.getRemark())) {
            ((TextView) findCachedView(R.id.tv_remark)).setTextColor(ThemeColors.INSTANCE
                    .getColor("colorTextSecondaryOnCardBackground"));
            remarkStr = getString(R.string.text_none);
        } else {
            ((TextView) findCachedView(R.id.tv_remark)).setTextColor(ThemeColors.INSTANCE
                    .getColor("colorTextOnCardBackground"));
            remarkStr = recordBean.getRemark();
        }
        ((TextView) findCachedView(R.id.tv_remark)).setText(remarkStr);
    }

    /**
     * Fills both asset rows for a transfer. Each name is tappable through
     * RecordDetailClickListener, index 0 for the out side and 1 for the in side, and opens that
     * asset.
     */
    @SuppressLint("SetTextI18n")
    private void bindTransferView() {
        ((RecordTypeImageView) findCachedView(R.id.iv_type)).setImageResource(R.drawable.ic_transfer);

        TextView typeNameTextView = (TextView) findCachedView(R.id.tv_type_name);
        typeNameTextView.setText(getString(R.string.text_transfer));

        ((TextView) findCachedView(R.id.tv_money)).setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnCardBackground"));
        ((TextView) findCachedView(R.id.tv_money)).setText(AccountInfo.getCurrencySymbol() + MoneyFormat.format(transfer.getMoney()));

        TextView moneyTypeTextView = (TextView) findCachedView(R.id.tv_money_type);
        moneyTypeTextView.setText(getString(R.string.text_money_transfer));

        TextView timeTextView = (TextView) findCachedView(R.id.tv_time);
        if (AccountInfo.isShowRecordTime()) {
            timeTextView.setText(DateUtils.INSTANCE.formatDateTime(transfer.getTime()));
        } else {
            timeTextView.setText(DateUtils.INSTANCE.formatDate(transfer.getTime()));
        }

        // The in-asset row is made visible explicitly, rather than relying on the layout's initial
        // state.
        findCachedView(R.id.ll_asset_in).setVisibility(View.VISIBLE);
        TextView assetOutTextView = (TextView) findCachedView(R.id.tv_asset_out);
        assetOutTextView.setText(getString(R.string.text_transfer_out));
        ((TextView) findCachedView(R.id.tv_out_asset_name)).setText(transfer.getOutAssetsName());
        ((TextView) findCachedView(R.id.tv_out_asset_name)).setOnClickListener(new RecordDetailClickListener(0, this));
        ((TextView) findCachedView(R.id.tv_out_asset_name)).setTextColor(ThemeColors.INSTANCE.getAccentColor());
        TextView assetInTextView = (TextView) findCachedView(R.id.tv_asset_in);
        assetInTextView.setText(getString(R.string.text_transfer_in));
        ((TextView) findCachedView(R.id.tv_in_asset_name)).setText(transfer.getInAssetsName());
        ((TextView) findCachedView(R.id.tv_in_asset_name)).setOnClickListener(new RecordDetailClickListener(1, this));
        ((TextView) findCachedView(R.id.tv_in_asset_name)).setTextColor(ThemeColors.INSTANCE.getAccentColor());
        String remarkStr;
        // This checks length() directly instead of TextUtils.isEmpty, so the transfer's remark is
        // expected to be non-null here.
        if (transfer.getRemark().length() == 0) {
            ((TextView) findCachedView(R.id.tv_remark)).setTextColor(ThemeColors.INSTANCE
                    .getColor("colorTextSecondaryOnCardBackground"));
            remarkStr = getString(R.string.text_none);
        } else {
            ((TextView) findCachedView(R.id.tv_remark)).setTextColor(ThemeColors.INSTANCE
                    .getColor("colorTextOnCardBackground"));
            remarkStr = transfer.getRemark();
        }
        ((TextView) findCachedView(R.id.tv_remark)).setText(remarkStr);
    }

    @Override
    public View getRootView() {
        return (FrameLayout) findCachedView(R.id.fl_title);
    }

    /**
     * Recolours every themed view from ThemeColors, then rebinds the current entry. The binders
     * set colours of their own (money, asset names, remark), so those must be reapplied to follow
     * the new theme.
     */
    private void applyTheme() {
        (findCachedView(R.id.root)).setBackground(BackgroundFactory.INSTANCE.getMainBackground(0));
        findCachedView(R.id.scroll_view).setBackground(BackgroundFactory.createBackground$default
                (BackgroundFactory.INSTANCE, ThemeColors.INSTANCE.getColor("colorRecordDetailBackground"), 0, 2));
        ((TitleBar) findCachedView(R.id.title_bar)).getNavIcon().setImageTintList(ColorStateList
                .valueOf(ThemeColors.INSTANCE.getColor("colorOnMain")));
        ((TitleBar) findCachedView(R.id.title_bar)).getActionIcon().setImageTintList
                (ColorStateList.valueOf(ThemeColors.INSTANCE.getColor("colorOnMain")));
        int colorTextOnCardBackground = ThemeColors.INSTANCE.getColor("colorTextOnCardBackground");
        int colorTextSecondaryOnCardBackground = ThemeColors.INSTANCE
                .getColor("colorTextSecondaryOnCardBackground");
        ((TextView) findCachedView(R.id.tv_type_name)).setTextColor(colorTextOnCardBackground);
        (findCachedView(R.id.divider)).setBackgroundColor(ThemeColors.INSTANCE
                .getColor("colorDividerOnCardBackground"));
        ((TextView) findCachedView(R.id.tv_money_label)).setTextColor(colorTextSecondaryOnCardBackground);
        ((TextView) findCachedView(R.id.tv_type_label)).setTextColor(colorTextSecondaryOnCardBackground);
        ((TextView) findCachedView(R.id.tv_money_type)).setTextColor(colorTextOnCardBackground);
        ((TextView) findCachedView(R.id.tv_time_label)).setTextColor(colorTextSecondaryOnCardBackground);
        ((TextView) findCachedView(R.id.tv_time)).setTextColor(colorTextOnCardBackground);

        ((TextView) findCachedView(R.id.tv_asset_out)).setTextColor(colorTextSecondaryOnCardBackground);
        ((TextView) findCachedView(R.id.tv_asset_in)).setTextColor(colorTextSecondaryOnCardBackground);
        ((TextView) findCachedView(R.id.tv_in_asset_name)).setTextColor(colorTextOnCardBackground);
        ((TextView) findCachedView(R.id.tv_remark_label)).setTextColor(colorTextSecondaryOnCardBackground);

        int colorAccent = ThemeColors.INSTANCE.getAccentColor();
        MaterialButton button = (ExtendedFloatingActionButton) findCachedView(R.id.fab_edit);
        button.setBackgroundTintList(ColorStateList.valueOf(colorAccent));

        (findCachedView(R.id.fl_title)).setBackground(BackgroundFactory.INSTANCE.getTitleBackground(0));
        // When onCreate calls this, the extras have not been read yet, so all three fields are
        // null and nothing is bound here; onCreate binds right after reading them.
        if (recordBean != null) {
            bindRecordView();
        } else if (transfer != null) {
            bindTransferView();
        } else if (debtRecord != null) {
            bindDebtView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record_detail);
        ScrollView scrollView = (ScrollView) findCachedView(R.id.scroll_view);
        DimenUtils.addNavigationBarPadding(scrollView);

        TitleBar titleBar = (TitleBar) findCachedView(R.id.title_bar);
        // The nav icon, action icon and edit button share one listener class and are told apart by
        // index 0, 1 and 2.
        titleBar.getNavIcon().setOnClickListener(new RecordDetailActionListener(0, this));
        titleBar.getActionIcon().setVisibility(View.VISIBLE);
        titleBar.getActionIcon().setOnClickListener(new RecordDetailActionListener(1, this));

        ((ExtendedFloatingActionButton) findCachedView(R.id.fab_edit)).setOnClickListener(new RecordDetailActionListener(2, this));

        applyTheme();

        // These keys must match the ones written in Companion.start; a missing extra reads back as
        // null.
        recordBean = (RecordBean) getIntent().getSerializableExtra("KEY_RECORD_BEAN");
        transfer = (TransferBean) getIntent().getSerializableExtra("KEY_TRANSFER");
        debtRecord = (DebtRecordBean) getIntent().getSerializableExtra("KEY_DEBT_RECORD");

        // Uses the same precedence as applyTheme. When no extra is present, nothing is bound and
        // only the themed labels remain.
        if (recordBean != null) {
            bindRecordView();
        } else if (transfer != null) {
            bindTransferView();
        } else if (debtRecord != null) {
            bindDebtView();
        }
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
        ((RecordTypeImageView) findCachedView(R.id.iv_type)).refreshBackgroundColor();
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    private RecordDetailViewModel getViewModel() {
        return (RecordDetailViewModel) viewModel$delegate.getValue();
    }

    /**
     * Calls findViewById once per id and serves later calls from viewCache. A null result is
     * stored too, so get returns null again and the lookup is repeated on every call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
