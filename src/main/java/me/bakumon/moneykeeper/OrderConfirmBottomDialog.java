/*
 * Bottom sheet that shows an order built from the Price in its arguments and then hands control
 * back to the caller. The caller must put the Price under "KEY_PRICE" before the sheet is shown
 * and sets the positive listener. onCreateView fills in the price and the two optional lines, and
 * the pay button closes the sheet before calling that listener.
 */
package me.bakumon.moneykeeper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import me.bakumon.moneykeeper.api.wallet.model.Price;

/**
 * Bottom sheet with the V-code order made from the Price under "KEY_PRICE": what is bought, the
 * price, where to pay. Its button closes the sheet and hands over to the positive listener.
 */
public final class OrderConfirmBottomDialog extends BottomSheetDialogFragment {
    /**
     * Not saved with the fragment's state, so after the fragment is re-created it stays null until
     * set again, and the button then only closes the sheet.
     */
    private View.OnClickListener onPositiveButtonClickListener;

    public void setOnPositiveButtonClickListener(View.OnClickListener listener) {
        this.onPositiveButtonClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_order_dialog, container, false);
        // requireArguments throws when no arguments were set; the Price is read afresh on every
        // view creation.
        Price price = (Price) requireArguments().getSerializable("KEY_PRICE");
        ((TextView) view.findViewById(R.id.vip_order_price)).setText("¥" + price.getDiscountPrice());
        showLine((TextView) view.findViewById(R.id.vip_order_wechat), R.string.vip_order_wechat, price.getWechat());
        showLine((TextView) view.findViewById(R.id.vip_order_store), R.string.vip_order_store, price.getStore());
        view.findViewById(R.id.vip_order_pay).setOnClickListener(v -> {
            // The sheet closes before the listener runs, so the listener acts with the sheet
            // already gone.
            dismiss();
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(v);
            }
        });
        return view;
    }

    private void showLine(TextView line, int format, String value) {
        // A null value hides the whole line instead of showing the format with an empty slot;
        // otherwise the value is the format's one argument.
        if (value == null) {
            line.setVisibility(View.GONE);
        } else {
            line.setText(getString(format, value));
        }
    }
}
