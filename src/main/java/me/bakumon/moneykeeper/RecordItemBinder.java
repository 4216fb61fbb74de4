/*
 * Binds RecordItem rows for a multitype list adapter. onBindViewHolder checks the item's record,
 * then its transfer, then its debt record. It fills the icon, name, remark and amount for that
 * kind, then applies the theme colours shared by all kinds. Finally it sets a tap that opens the
 * detail screen with all three parts.
 */
package me.bakumon.moneykeeper;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.ui.recorddetail.RecordDetailActivity;
import me.bakumon.moneykeeper.view.recordtypeimage.RecordTypeImageView;

/** A row of a record list: icon, name, remark and amount; a tap opens the record's detail. */
public final class RecordItemBinder extends ItemViewBinder<RecordItem, RecordItemBinder.ViewHolder> {

    /**
     * Holds the four views looked up once per inflated row, so binding does no findViewById.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final RecordTypeImageView icon;
        final TextView name;
        final TextView remark;
        final TextView money;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_record_type);
            name = view.findViewById(R.id.tv_record_name);
            remark = view.findViewById(R.id.tv_record_remark);
            money = view.findViewById(R.id.tv_record_money);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, RecordItem item) {
        String remark;
        String money;
        // Transfers and debt records keep this default colour; only ordinary records switch to the
        // outlay or income colour.
        int moneyColor = ThemeColors.INSTANCE.getColor("colorTextOnBackground");
        if (item.getRecord() != null) {
            RecordBean record = item.getRecord();
            holder.icon.setThemeTypeImage(record.getImgName());
            holder.name.setText(record.getTypeName());
            remark = record.getRemark();
            if (record.getType() == 0) {
                // Type 0 is an outlay and gets a leading minus, so an amount of 12.5 shows as
                // "-12.5".
                money = "-" + MoneyFormat.format(record.getMoney());
                moneyColor = ThemeColors.INSTANCE.getColor("colorOutlay");
            } else {
                money = MoneyFormat.format(record.getMoney());
                moneyColor = ThemeColors.INSTANCE.getColor("colorIncome");
            }
        } else if (item.getTransfer() != null) {
            TransferBean transfer = item.getTransfer();
            holder.icon.setImageResource(R.drawable.ic_transfer);
            holder.name.setText(holder.name.getContext().getString(R.string.text_transfer_item,
                    transfer.getOutAssetsName(), transfer.getInAssetsName()));
            remark = transfer.getRemark();
            money = MoneyFormat.format(transfer.getMoney());
        } else {
            DebtRecordBean debtRecord = item.getDebtRecord();
            Integer type = debtRecord.getType();
            // Debt types 2 and 3 get the incoming icon; 1, 4, null and any other value get the
            // outgoing one.
            boolean in = type != null && (type == 2 || type == 3);
            holder.icon.setImageResource(in ? R.drawable.ic_debt_in : R.drawable.ic_debt_out);
            holder.name.setText(debtTypeName(type));
            remark = debtRecord.getRemark();
            money = MoneyFormat.format(debtRecord.getMoney());
        }
        holder.icon.refreshBackgroundColor();
        holder.name.setTextColor(ThemeColors.INSTANCE.getColor("colorTextOnBackground"));
        holder.remark.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnBackground"));
        // A null or empty remark hides the line so the row takes less height; the text is still
        // set, so a recycled view never keeps an old remark.
        holder.remark.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        holder.remark.setText(remark);
        holder.money.setTextColor(moneyColor);
        holder.money.setText(money);
        // All three parts are passed as they are, with the two unused ones null.
        holder.itemView.setOnClickListener(v -> RecordDetailActivity.Companion.start(RecordDetailActivity.Companion,
                v.getContext(), item.getRecord(), item.getTransfer(), item.getDebtRecord(), 0));
    }

    /** 1 lend out, 2 borrow in, 3 collect, 4 repay. */
    private static int debtTypeName(Integer type) {
        // Null, 1 and any unknown value all fall through to text_borrow_out.
        if (type != null && type == 2) {
            return R.string.text_borrow_in;
        } else if (type != null && type == 3) {
            return R.string.text_retake;
        } else if (type != null && type == 4) {
            return R.string.text_repayment;
        }
        return R.string.text_borrow_out;
    }
}
