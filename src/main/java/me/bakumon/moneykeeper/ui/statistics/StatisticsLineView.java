/*
 * Shows month-by-month income or outlay sums as a line chart on a themed card, with the largest,
 * smallest and average sum for the selected tab listed beneath it. setBeans stores the list,
 * redraws the chart and then fills the figures for whichever tab is selected. The two static
 * helpers let code outside the class run the same private update methods. Every child view is
 * found once through getCachedView and then reused. The layout must be inflated before any lookup,
 * so the constructor inflates first and only then themes the card and wires the tab row and the
 * clickable xc text.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import me.bakumon.moneykeeper.Callback;
import kotlin.collections.CollectionsKt;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.DrawableBuilders;
import me.bakumon.moneykeeper.MoneyFormat;
import me.bakumon.moneykeeper.MonthSumMoneyBean;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.ui.statistics.linechart.LineChartBuilder;
import me.bakumon.moneykeeper.ui.statistics.linechart.MyLineChart;
import me.bakumon.moneykeeper.view.NaWalletTabLayout;
import me.bakumon.moneykeeper.view.OverlapSquaresView;

public final class StatisticsLineView extends ConstraintLayout {
   /**
    * Last list passed to setBeans; null until then, and the update methods treat null like an
    * empty list.
    */
   private List<MonthSumMoneyBean> sumMoneyBeans;
   /**
    * Has no default, so it stays null until setClickListener is called; this class only stores and
    * returns it.
    */
   private Callback<Unit> clickListener;
   /**
    * Child views keyed by resource id, created lazily by getCachedView.
    */
   private HashMap<Integer, View> viewCache;

   public StatisticsLineView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      // Inflates into this layout itself, so the children are found with findViewById on this
      // view.
      LayoutInflater.from(context).inflate(R.layout.d8, this);
      this.applyTheme();
      ((NaWalletTabLayout)this.getCachedView(R.id.rv)).setEqualWidth(false);
      ((NaWalletTabLayout)this.getCachedView(R.id.rv)).setCompact(true);
      NaWalletTabLayout tabLayout = (NaWalletTabLayout)this.getCachedView(R.id.rv);
      String outlayTitle = context.getString(R.string.m_);
      String incomeTitle = context.getString(R.string.kr);
      // Index 0 gets the m_ title and index 1 the kr title; setBeans maps index 0 to
      // updateOutlayStats and index 1 to updateIncomeStats.
      tabLayout.setTitles(new String[]{outlayTitle, incomeTitle});
      ((NaWalletTabLayout)this.getCachedView(R.id.rv)).setSelectionListener(new LineTabSelectedListener(this));
      ((NaWalletTabLayout)this.getCachedView(R.id.rv)).selectTab(0);
      ((AppCompatTextView)this.getCachedView(R.id.xc)).setOnClickListener(new LineViewClickListener(this));
   }

   /**
    * Static bridge that gives code outside the class access to the private update method of a
    * given view.
    */
   public static final void showIncomeStats(StatisticsLineView view) {
      view.updateIncomeStats();
   }

   public static final void showOutlayStats(StatisticsLineView view) {
      view.updateOutlayStats();
   }

   public final Callback<Unit> getClickListener() {
      return this.clickListener;
   }

   public final void setClickListener(Callback<Unit> clickListener) {
      this.clickListener = clickListener;
   }

   /**
    * The list must not be null, because isEmpty is called on it directly; it is kept so that a
    * later tab change can recompute the figures.
    */
   public final void setBeans(List<MonthSumMoneyBean> monthSumMoneyBeans) {
      this.sumMoneyBeans = monthSumMoneyBeans;
      MyLineChart chart = (MyLineChart)this.getCachedView(R.id.k1);
      // The chart is cleared on every call and only gets new data and the 1000 ms Y animation when
      // the list has entries.
      chart.clear();
      if (!monthSumMoneyBeans.isEmpty()) {
         chart.setData(LineChartBuilder.build(monthSumMoneyBeans));
         chart.animateY(1000);
      }

      TextView textView;
      if (monthSumMoneyBeans.isEmpty()) {
         textView = (TextView)this.getCachedView(R.id.wa);
         textView.setVisibility(View.VISIBLE);
         textView = (TextView)this.getCachedView(R.id.vv);
         textView.setText("-");
         textView = (TextView)this.getCachedView(R.id.vx);
         textView.setText("-");
         textView = (TextView)this.getCachedView(R.id.uh);
         textView.setText("-");
      } else {
         textView = (TextView)this.getCachedView(R.id.wa);
         textView.setVisibility(View.GONE);
         // Only indices 0 and 1 are handled; any other index leaves the three figures as they
         // were.
         switch (((NaWalletTabLayout)this.getCachedView(R.id.rv)).getSelectedIndex()) {
            case 0:
               this.updateOutlayStats();
               break;
            case 1:
               this.updateIncomeStats();
         }
      }

   }

   /**
    * Sets the three captions to their lp, lr and ln strings, then fills the figures from the type
    * 0 beans, or shows dashes when no list is set.
    */
   private final void updateOutlayStats() {
      TextView textView = (TextView)this.getCachedView(R.id.vw);
      MoneyFormat.setTextRes(textView, R.string.lp, null, 2);
      textView = (TextView)this.getCachedView(R.id.vy);
      MoneyFormat.setTextRes(textView, R.string.lr, null, 2);
      textView = (TextView)this.getCachedView(R.id.ui);
      MoneyFormat.setTextRes(textView, R.string.ln, null, 2);
      if (this.sumMoneyBeans == null || this.sumMoneyBeans.isEmpty()) {
         textView = (TextView)this.getCachedView(R.id.vv);
         textView.setText("-");
         textView = (TextView)this.getCachedView(R.id.vx);
         textView.setText("-");
         textView = (TextView)this.getCachedView(R.id.uh);
         textView.setText("-");
      } else {
         this.applyStats(this.sumMoneyBeans, 0);
      }

   }

   /**
    * Mirrors updateOutlayStats with the lo, lq and lm captions and beans of type 1.
    */
   private final void updateIncomeStats() {
      TextView textView = (TextView)this.getCachedView(R.id.vw);
      MoneyFormat.setTextRes(textView, R.string.lo, null, 2);
      textView = (TextView)this.getCachedView(R.id.vy);
      MoneyFormat.setTextRes(textView, R.string.lq, null, 2);
      textView = (TextView)this.getCachedView(R.id.ui);
      MoneyFormat.setTextRes(textView, R.string.lm, null, 2);
      if (this.sumMoneyBeans == null || this.sumMoneyBeans.isEmpty()) {
         textView = (TextView)this.getCachedView(R.id.vv);
         textView.setText("-");
         textView = (TextView)this.getCachedView(R.id.vx);
         textView.setText("-");
         textView = (TextView)this.getCachedView(R.id.uh);
         textView.setText("-");
      } else {
         this.applyStats(this.sumMoneyBeans, 1);
      }

   }

   /**
    * Filters the beans down to the given type, then finds the max, min and total of their sums in
    * one pass. When nothing matches, all three figures show a dash. For example, sums of 10, 25
    * and 40 show 40, 10 and an average of 25.00.
    */
   private final void applyStats(List<MonthSumMoneyBean> beans, int type) {
      BigDecimal total = new BigDecimal(0);
      ArrayList<MonthSumMoneyBean> matching = new ArrayList<>();

      for (MonthSumMoneyBean bean : beans) {
         if (bean.getType() == type) {
            matching.add(bean);
         }
      }

      if (!matching.isEmpty()) {
         // Max and min start at the first match, so zero or negative sums still compare correctly
         // and no sentinel value is needed.
         BigDecimal max = ((MonthSumMoneyBean)CollectionsKt.first(matching)).getSumMoney();
         BigDecimal min = max;
         int count = 0;
         Iterator<MonthSumMoneyBean> iterator = matching.iterator();

         while(iterator.hasNext()) {
            MonthSumMoneyBean bean = iterator.next();
            if (bean.getType() == type) {
               if (bean.getSumMoney().compareTo(max) > 0) {
                  max = bean.getSumMoney();
               }

               if (bean.getSumMoney().compareTo(min) < 0) {
                  min = bean.getSumMoney();
               }

               // The total is kept as a BigDecimal, so summing money adds no floating-point error
               // before the division.
               total = total.add(bean.getSumMoney());
               ++count;
            }
         }

         TextView textView = (TextView)this.getCachedView(R.id.vv);
         textView.setText(MoneyFormat.format(max));
         textView = (TextView)this.getCachedView(R.id.vx);
         textView.setText(MoneyFormat.format(min));
         if (count == 0) {
            textView = (TextView)this.getCachedView(R.id.uh);
            textView.setText("0");
         } else {
            // For sums of 10, 10 and 5, the division gives 25 / 3 = 8.33.
            TextView averageView = (TextView)this.getCachedView(R.id.uh);
            // two decimals, rounding mode 4 = ROUND_HALF_UP
            BigDecimal average = total.divide(new BigDecimal(count), 2, 4);
            MoneyFormat.setMoney(averageView, average, false, 2);
         }
      } else {
         TextView maxView = (TextView)this.getCachedView(R.id.vv);
         maxView.setText("-");
         TextView minView = (TextView)this.getCachedView(R.id.vx);
         minView.setText("-");
         TextView averageView = (TextView)this.getCachedView(R.id.uh);
         averageView.setText("-");
      }

   }

   /**
    * Paints a card background with 7 dp corners and a 1.5 dp stroke from the theme colours. It
    * then recolours the captions, the figures, the xc text and its arrow tint, and the squares
    * view. It only sets properties, so it can be run again after the theme colours change.
    */
   public void applyTheme() {
      int backgroundColor = ThemeColors.INSTANCE.getColor("colorCardBackground");
      int strokeColor = ThemeColors.INSTANCE.getColor("colorCardStroke");
      ShapeBuilder shapeBuilder = DrawableBuilders.newShapeBuilder();
      shapeBuilder.setCornerRadius(DimenUtils.dp(7));
      shapeBuilder.solidColor(backgroundColor);
      shapeBuilder.strokeColor(strokeColor);
      shapeBuilder.strokeWidth(DimenUtils.dp(1.5));
      setBackground(shapeBuilder.build());
      ThemeColors theme = ThemeColors.INSTANCE;
      int textColor = theme.getColor("colorTextOnCardBackground");
      int secondaryTextColor = theme.getColor("colorTextSecondaryOnCardBackground");
      int arrowColor = theme.getColor("colorArrowOnCardBackground");
      ((AppCompatTextView)this.getCachedView(R.id.xc)).setTextColor(textColor);
      TextViewCompat.setCompoundDrawableTintList((AppCompatTextView)this.getCachedView(R.id.xc), ColorStateList.valueOf(arrowColor));
      ((TextView)this.getCachedView(R.id.wa)).setTextColor(secondaryTextColor);
      ((TextView)this.getCachedView(R.id.vv)).setTextColor(textColor);
      ((TextView)this.getCachedView(R.id.vx)).setTextColor(textColor);
      ((TextView)this.getCachedView(R.id.uh)).setTextColor(textColor);
      ((TextView)this.getCachedView(R.id.vw)).setTextColor(secondaryTextColor);
      ((TextView)this.getCachedView(R.id.vy)).setTextColor(secondaryTextColor);
      ((TextView)this.getCachedView(R.id.ui)).setTextColor(secondaryTextColor);
      ((OverlapSquaresView)this.getCachedView(R.id.hf)).setColors(theme.getSecondaryAccentColor(), theme.getAccentColor());
   }

   /**
    * Looks each id up with findViewById once and reuses the result, so cached views stay valid
    * only while the inflated children are not replaced. A null result is stored as well, but get
    * returns null for it, so a missing id is searched again on every call.
    */
   public View getCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }
      View view = this.viewCache.get(id);
      if (view == null) {
         view = findViewById(id);
         this.viewCache.put(id, view);
      }
      return view;
   }
}
