/*
 * Tests the statistics cards (summary, line, bar and pie), the pie legend binder and the year and
 * month pickers on their own. Each is created in code, set as the content view of a plain
 * AppCompatActivity, then measured and laid out at 1080 by 1920 by show(). Records are written
 * through a DebtRepository over AppDatabase's shared instance, all dated in 2024, and the
 * repository's sums are passed to the cards as a host screen would. Listener tests append strings
 * to the shared calls list, so one assertion checks both which callbacks fired and their order.
 * Tabs are found by their title inside each card's tab strip.
 */
package me.bakumon.moneykeeper.ui.statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.DateUtils;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.MonthSumItem;
import me.bakumon.moneykeeper.MonthUtils;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.database.AppDatabase;
import me.bakumon.moneykeeper.ui.statistics.linechart.MyLineChart;

/** The statistics cards and pickers, each placed in a plain activity as a statistics screen would. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsViewsTest {
    // default record types: 1 Food, 2 Shopping (outlay), 9 Salary (income)
    private static final int FOOD = 1, SHOPPING = 2, SALARY = 9;
    /**
     * Recreated before each test; every card under test is shown inside it.
     */
    private AppCompatActivity host;
    private DebtRepository repository;
    /**
     * Each callback appends one string; JUnit creates a new test instance per test, so the list
     * starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        repository = new DebtRepository(AppDatabase.getInstance());
    }

    /**
     * The amount is parsed from a string into a BigDecimal, so values such as "20.5" stay exact in
     * the sums compared later.
     */
    private void record(int typeId, String money, int month, int day) {
        RecordBean record = new RecordBean();
        record.setRecordTypeId(typeId);
        record.setMoney(new BigDecimal(money));
        record.setTime(date(month, day));
        repository.insertRecord(record);
    }

    /**
     * clear() zeroes the time fields, so each date is midnight of the given day in 2024, with a
     * 1-based month that is shifted to Calendar's 0-based month.
     */
    private static Date date(int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, month - 1, day);
        return calendar.getTime();
    }

    /**
     * Forcing measure and layout on the decor view creates child views and RecyclerView holders
     * before the test reads them; the idle then runs work posted during layout.
     */
    private <V extends View> V show(V view) {
        host.setContentView(view);
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The tab of the card's tab strip with that title. */
    private View tab(View card, String title) {
        // The tab strip's first child is taken as the row of tabs; if no TextView child there has
        // the title, an AssertionError names the missing tab.
        ViewGroup row = (ViewGroup) ((ViewGroup) card.findViewById(R.id.rv)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && title.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void summaryShowsOutlayIncomeNetAndMonthPicture() {
        record(FOOD, "300", 5, 3);
        record(SHOPPING, "20.5", 5, 9);
        record(SALARY, "500", 5, 20);
        record(SALARY, "900", 6, 1);
        StatisticsSummaryView card = show(new StatisticsSummaryView(host, null));
        assertEquals("Outlay(¥)", text(card, R.id.wf));

        // May sums: outlay 300 + 20.5 = 320.5 and income 500. The 900 salary dated exactly date(6,
        // 1) is left out, so the end bound excludes a record at that moment. Net is 500 − 320.5 =
        // 179.5, and month index 4 selects mipmap bb.
        card.updateSummary(repository.getSumMoney(date(5, 1), date(6, 1)), 4);
        assertEquals("320.5", text(card, R.id.wc));
        assertEquals("500", text(card, R.id.vo));
        assertEquals("179.5", text(card, R.id.w8));
        ImageView picture = card.findViewById(R.id.hm);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(R.mipmap.bb, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // the theme's mask lies over the picture, which stays visible
        assertEquals(PorterDuff.Mode.SRC_ATOP, picture.getImageTintMode());
        // an index past December is held at December
        card.updateSummary(repository.getSumMoney(date(5, 1), date(6, 1)), 15);
        assertEquals(R.mipmap.b8, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // outlay only: income 0, net negative
        card.updateSummary(repository.getSumMoney(date(5, 1), date(5, 10)), 4);
        assertEquals("0", text(card, R.id.vo));
        assertEquals("-320.5", text(card, R.id.w8));

        // July holds no records; with index -1, every figure shows "-" and the picture is hidden.
        card.updateSummary(repository.getSumMoney(date(7, 1), date(8, 1)), -1);
        assertEquals("-", text(card, R.id.wc));
        assertEquals("-", text(card, R.id.vo));
        assertEquals("-", text(card, R.id.w8));
        assertEquals(View.GONE, picture.getVisibility());

        // Turning the month_image preference off hides the picture even for a month with data and
        // a valid index, so the preference is read on each update, not only when the card is
        // built.
        AccountInfo.prefs().edit().putBoolean("month_image", false).commit();
        card.updateSummary(repository.getSumMoney(date(5, 1), date(6, 1)), 4);
        assertEquals(View.GONE, picture.getVisibility());
    }

    @Test
    public void lineCardDrawsMonthsAndShowsHighestLowestAveragePerTab() {
        record(FOOD, "10", 1, 5);
        record(FOOD, "20", 2, 5);
        record(SALARY, "100", 2, 25);
        record(FOOD, "5", 3, 5);
        StatisticsLineView card = show(new StatisticsLineView(host, null));
        card.setClickListener(() -> { calls.add("detail"); return kotlin.Unit.INSTANCE; });
        // January to March give one bean per month, with outlay 10, 20 and 5 and income 0, 100 and
        // 0. The average outlay (10 + 20 + 5) / 3 = 11.666… is shown rounded to two decimals as
        // 11.67.
        card.setBeans(repository.getMonthSumMoney(date(1, 1), date(4, 1)));

        MyLineChart.Data data = ((MyLineChart) card.findViewById(R.id.k1)).getData();
        assertEquals(Arrays.asList("2024-01", "2024-02", "2024-03"), data.labels);
        assertArrayEquals(new float[]{10, 20, 5}, data.values[0], 0f);
        assertArrayEquals(new float[]{0, 100, 0}, data.values[1], 0f);
        assertEquals(View.GONE, card.findViewById(R.id.wa).getVisibility());
        assertEquals("20", text(card, R.id.vv));
        assertEquals("5", text(card, R.id.vx));
        assertEquals("11.67", text(card, R.id.uh));

        // On the Income tab, highest, lowest and average are all 100 although two months have 0
        // income, so zero months are left out of the lowest and the average.
        tab(card, "Income").performClick();
        assertEquals("Highest monthly income(¥)", text(card, R.id.vw));
        assertEquals("100", text(card, R.id.vv));
        assertEquals("100", text(card, R.id.vx));
        assertEquals("100", text(card, R.id.uh));
        tab(card, "Outlay").performClick();
        assertEquals("Average monthly outlay(¥)", text(card, R.id.ui));
        assertEquals("11.67", text(card, R.id.uh));

        // the income tab with outlay records only
        tab(card, "Income").performClick();
        // New data while the Income tab is selected: March has only outlay, so the income figures
        // fall back to "-".
        card.setBeans(repository.getMonthSumMoney(date(3, 1), date(4, 1)));
        assertEquals("-", text(card, R.id.vv));
        assertEquals("-", text(card, R.id.uh));

        // An empty list clears the chart data, makes the wa view visible and shows "-" for the
        // figures.
        card.setBeans(Collections.emptyList());
        assertNull(((MyLineChart) card.findViewById(R.id.k1)).getData());
        assertEquals(View.VISIBLE, card.findViewById(R.id.wa).getVisibility());
        assertEquals("-", text(card, R.id.vx));

        // The detail link calls the listener set at the start exactly once.
        card.findViewById(R.id.xc).performClick();
        assertEquals(Collections.singletonList("detail"), calls);
    }

    @Test
    public void barCardReportsTabChangeAndDetailClick() {
        StatisticsBarView card = show(new StatisticsBarView(host, null));
        card.setOnTabChangeListener(() -> { calls.add("tab " + card.getSelectedTab()); return kotlin.Unit.INSTANCE; });
        card.setOnDetailClickListener(() -> { calls.add("detail"); return kotlin.Unit.INSTANCE; });
        // Outlay is already the selected tab, so clicking it reports nothing; only the switch to
        // Income reports, with selected tab 1.
        card.findViewById(R.id.xc).performClick();
        tab(card, "Outlay").performClick();
        tab(card, "Income").performClick();
        assertEquals(Arrays.asList("detail", "tab 1"), calls);
    }

    @Test
    public void pieCardReportsTabsAndLinks() {
        StatisticsPieView card = show(new StatisticsPieView(host, null));
        // the defaults do nothing until the host sets its own
        card.findViewById(R.id.w5).performClick();
        card.setOutlayClickListener(() -> { calls.add("outlay " + card.getTabIndex()); return kotlin.Unit.INSTANCE; });
        card.setIncomeClickListener(() -> { calls.add("income " + card.getTabIndex()); return kotlin.Unit.INSTANCE; });
        // The expected order: the Income tab reports "income 1", the Outlay tab reports "outlay
        // 0", the detail link calls the outlay listener, and w5 calls the income listener, all
        // while tab 0 is selected.
        tab(card, "Income").performClick();
        tab(card, "Outlay").performClick();
        card.findViewById(R.id.xc).performClick();
        card.findViewById(R.id.w5).performClick();
        assertEquals(Arrays.asList("income 1", "outlay 0", "outlay 0", "income 0"), calls);
    }

    /** Shows the legend of one kind's category sums, with the total of them, as a host's list would. */
    private RecyclerView legend(List<MonthSumItem> items, List<Integer> colors) {
        // The total is summed from the given items, so each percentage is that item's share of
        // this list only.
        BigDecimal total = BigDecimal.ZERO;
        for (MonthSumItem item : items) {
            total = total.add(item.getSumMoney());
        }
        StatisticsPieView.PieLegendBinder binder = new StatisticsPieView.PieLegendBinder();
        binder.setColors(colors);
        binder.setTotal(total);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(MonthSumItem.class, binder);
        adapter.setItems(new ArrayList<Object>(items));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        return show(list);
    }

    private static String cell(RecyclerView list, int row, int column) {
        // Each row's children are read by column: 0 the colour swatch, 1 the name, 2 the amount
        // and 3 the percent.
        return ((TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void pieLegendShowsEachCategoryWithColourAndPercent() {
        record(FOOD, "25", 5, 1);
        record(SHOPPING, "100", 5, 2);
        record(SHOPPING, "75", 5, 3);
        record(SALARY, "1000", 5, 4);
        // Kind 0 returns the outlay categories only, so the salary is absent and there are two
        // rows. Shopping's 100 + 75 = 175 comes first, ahead of Food's 25. Against the total of
        // 200, 175 / 200 = 87.5% and 25 / 200 = 12.5%.
        RecyclerView list = legend(repository.getTypeSumMoney(date(5, 1), date(6, 1), 0), Collections.singletonList(0xFF112233));
        assertEquals(2, list.getChildCount());
        assertEquals("Shopping", cell(list, 0, 1));
        assertEquals("175", cell(list, 0, 2));
        assertEquals("87.5%", cell(list, 0, 3));
        assertEquals(0xFF112233, ((ColorDrawable) ((ViewGroup) list.getChildAt(0)).getChildAt(0).getBackground()).getColor());
        assertEquals("12.5%", cell(list, 1, 3));
        // no colour given for the second row: the fallback light blue
        assertEquals(0xFF96C6FD, ((ColorDrawable) ((ViewGroup) list.getChildAt(1)).getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void pieLegendShowsNoPercentWhenTheTotalIsZero() {
        // A zero amount makes a zero total, and the percent cell is left empty rather than
        // computed.
        record(FOOD, "0.00", 5, 1);
        RecyclerView list = legend(repository.getTypeSumMoney(date(5, 1), date(6, 1), 0), Collections.emptyList());
        assertEquals("Food", cell(list, 0, 1));
        assertEquals("", cell(list, 0, 3));
    }

    @Test
    public void yearListReportsTheTappedYear() {
        YearList years = show(new YearList(host, null));
        years.setSelectedListener((item, position) -> { calls.add(item.getDisplay() + " at " + position); return kotlin.Unit.INSTANCE; });
        // Tapping position 1 must report the year before the current one with that position, and
        // move the selected flag from item 0 to item 1; the list holds 122 items.
        years.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int lastYear = DateUtils.DateFormatter.getCurrentYear() - 1;
        assertEquals(Collections.singletonList(lastYear + " at 1"), calls);
        MultiTypeAdapter adapter = (MultiTypeAdapter) years.getAdapter();
        assertEquals(122, adapter.getItemCount());
        assertTrue(((YearList.YearBinder.YearItem) adapter.getItems().get(1)).isSelected());
        assertFalse(((YearList.YearBinder.YearItem) adapter.getItems().get(0)).isSelected());
    }

    @Test
    public void monthListReportsTheTappedMonth() {
        MonthList months = show(new MonthList(host, null));
        months.setOnSelectedListener((month, position) -> { calls.add(month.getDisplay() + " at " + position); return kotlin.Unit.INSTANCE; });
        months.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text comes from MonthUtils.monthAt(2), so the test uses the same
        // position-to-month mapping as the list instead of a hard-coded month name.
        assertEquals(Collections.singletonList(MonthUtils.Companion.monthAt(2).getDisplay() + " at 2"), calls);
        MultiTypeAdapter adapter = (MultiTypeAdapter) months.getAdapter();
        assertTrue(((MonthList.MonthViewBinder.Month) adapter.getItems().get(2)).isSelect());
        assertFalse(((MonthList.MonthViewBinder.Month) adapter.getItems().get(0)).isSelect());
    }
}
