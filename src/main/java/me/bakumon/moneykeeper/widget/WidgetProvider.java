/*
 * onUpdate only delegates to the public static update, which can also be called directly. update
 * stops when no widget is placed, else reads this month's sums and records through DebtRepository,
 * builds one RemoteViews with theme colours and one row per record, adds a PendingIntent that
 * opens AddRecordActivity, and pushes the same views to every widget id.
 */
package me.bakumon.moneykeeper.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.MoneyFormat;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.SumMoneyBean;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.ui.add.AddRecordActivity;

/**
 * The summary widget: this month's outlay and income, the month's latest records (as many as the
 * widget settings say) and a button that adds an outlay to the chosen account, in the chosen
 * widget theme (type 2 dark, else light).
 */
public final class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        update(context);
    }

    /**
     * Redraws every placed summary widget from the stored widget settings and the records.
     */
    public static void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        // Returning here skips the database reads when no widget is placed.
        if (appWidgetIds.length == 0) {
            return;
        }
        DebtRepository repository = new DebtRepository(AppDatabase.Companion.getInstance());
        Calendar month = Calendar.getInstance();
        // Moves to day 1 at 00:00:00.000 of the current month in local time; adding one month
        // below gives the first instant of the next month as the range end.
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        month.set(Calendar.MILLISECOND, 0);
        Date from = month.getTime();
        int year = month.get(Calendar.YEAR);
        // Calendar months count from 0, so the +1 makes January 1.
        int monthOfYear = month.get(Calendar.MONTH) + 1;
        month.add(Calendar.MONTH, 1);
        BigDecimal outlay = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        for (SumMoneyBean sum : repository.getSumMoney(from, month.getTime())) {
            // A type 0 sum sets the outlay and any other type the income; a type with no bean
            // stays zero, and a later bean of the same type overwrites an earlier one.
            if (sum.getType() == 0) {
                outlay = sum.getSumMoney();
            } else {
                income = sum.getSumMoney();
            }
        }

        boolean dark = AccountInfo.getWidgetThemeType() == 2;
        // Every widget text, including each record row, gets this one colour.
        int textColor = dark ? Color.WHITE : 0xDE000000;
        String packageName = context.getPackageName();
        RemoteViews views = new RemoteViews(packageName, R.layout.widget_summary);
        views.setInt(R.id.widget_root, "setBackgroundResource", dark ? R.drawable.al : R.drawable.widget_bg_light);
        views.setTextViewText(R.id.widget_outlay, context.getString(R.string.widget_month_outlay, MoneyFormat.format(outlay)));
        views.setTextViewText(R.id.widget_income, context.getString(R.string.widget_month_income, MoneyFormat.format(income)));
        for (int id : new int[]{R.id.widget_month, R.id.widget_outlay, R.id.widget_income}) {
            views.setTextColor(id, textColor);
        }
        // The row container is emptied before rows are added, so it holds exactly the rows built
        // below.
        views.removeAllViews(R.id.widget_records);
        List<RecordBean> records = repository.getMonthRecords(year, monthOfYear);
        // Shows at most getDetailCount rows: with 5 records and a setting of 3 only records 0 to 2
        // appear, and a setting of 0 or less shows none.
        for (int i = 0; i < Math.min(AccountInfo.getDetailCount(), records.size()); i++) {
            RecordBean record = records.get(i);
            RemoteViews row = new RemoteViews(packageName, R.layout.widget_record_row);
            String remark = record.getRemark();
            // An empty or null remark shows the type name alone; otherwise name and remark are
            // joined by a middle dot.
            row.setTextViewText(R.id.widget_record_name, TextUtils.isEmpty(remark) ? record.getTypeName() : record.getTypeName() + " · " + remark);
            // Type 0 records get a minus sign and all others a plus sign before the formatted
            // amount.
            row.setTextViewText(R.id.widget_record_money, (record.getType() == 0 ? "-" : "+") + MoneyFormat.format(record.getMoney()));
            row.setTextColor(R.id.widget_record_name, textColor);
            row.setTextColor(R.id.widget_record_money, textColor);
            views.addView(R.id.widget_records, row);
        }

        Intent addIntent = new Intent(context, AddRecordActivity.class)
                .putExtra(AddRecordActivity.KEY_ASSETS_ID, AccountInfo.getOutlayAccountId())
                .putExtra(AddRecordActivity.KEY_CHANGE_ASSETS, AccountInfo.isAllowChangeOutlayAccount())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone,
        // which lets a later update replace the extras of the pending intent with request code 2.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        views.setOnClickPendingIntent(R.id.widget_add, PendingIntent.getActivity(context, 2, addIntent, flags));
        manager.updateAppWidget(appWidgetIds, views);
    }
}
