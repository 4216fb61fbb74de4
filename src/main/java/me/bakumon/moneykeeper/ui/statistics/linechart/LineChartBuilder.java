/*
 * A sorted set of the bean times gives the x order and a year-month label per point; a second pass
 * adds each bean's sum into a zero-filled table at row type, column time, and two theme colours
 * complete the Data.
 */
package me.bakumon.moneykeeper.ui.statistics.linechart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import me.bakumon.moneykeeper.MonthSumMoneyBean;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * Turns monthly sums into the line chart's data: one point per month, in time order, and one line
 * per type (0 outlay, 1 income); a month without a sum of that type counts as 0.
 */
public final class LineChartBuilder {
    private LineChartBuilder() {
    }

    public static MyLineChart.Data build(List<MonthSumMoneyBean> beans) {
        // The TreeSet drops duplicate times and sorts ascending, so beans with equal times share
        // one column.
        TreeSet<Date> months = new TreeSet<>();
        for (MonthSumMoneyBean bean : beans) {
            months.add(bean.getTime());
        }
        List<Date> order = new ArrayList<>(months);
        List<String> labels = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.US);
        for (Date month : order) {
            labels.add(format.format(month));
        }
        float[][] values = new float[2][order.size()];
        for (MonthSumMoneyBean bean : beans) {
            // Beans of other types are left out; two beans of the same type and time add up, e.g.
            // 12.5 and 7.5 give 20.
            if (bean.getType() == 0 || bean.getType() == 1) {
                values[bean.getType()][order.indexOf(bean.getTime())] += bean.getSumMoney().floatValue();
            }
        }
        int[] colors = {ThemeColors.INSTANCE.getColor("colorOutlay"), ThemeColors.INSTANCE.getColor("colorIncome")};
        return new MyLineChart.Data(labels, values, colors);
    }
}
