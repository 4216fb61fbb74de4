/*
 * Themed card with a tab row for outlay and income and two clickable texts, plus a legend binder
 * that lists sums with their colour and share of a total. Clicks on xc and w5 go to
 * PieViewClickListener objects built with 0 or 1 and this view. The two callbacks start as the
 * PieViewCallbacks defaults and can be replaced through the setters. Child views are looked up
 * once through getCachedView after the layout is inflated.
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
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.DrawableBuilders;
import me.bakumon.moneykeeper.MonthSumItem;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.NaWalletTabLayout;
import me.bakumon.moneykeeper.view.OverlapSquaresView;

public final class StatisticsPieView extends ConstraintLayout {
   private HashMap<Integer, View> viewCache;
   private Callback<Unit> outlayClickListener = PieViewCallbacks.DEFAULT_OUTLAY;
   private Callback<Unit> incomeClickListener = PieViewCallbacks.DEFAULT_INCOME;

   public StatisticsPieView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      // Inflation comes first because applyTheme and every lookup below search the inflated
      // children.
      LayoutInflater.from(context).inflate(R.layout.d9, this);
      this.applyTheme();
      ((NaWalletTabLayout)this.getCachedView(R.id.rv)).setEqualWidth(false);
      ((NaWalletTabLayout)this.getCachedView(R.id.rv)).setCompact(true);
      NaWalletTabLayout tabLayout = (NaWalletTabLayout)this.getCachedView(R.id.rv);
      String outlayTitle = context.getString(R.string.m_);
      String incomeTitle = context.getString(R.string.kr);
      tabLayout.setTitles(new String[]{outlayTitle, incomeTitle});
      ((NaWalletTabLayout)this.getCachedView(R.id.rv)).setSelectionListener(new PieTabSelectedListener(this));
      ((NaWalletTabLayout)this.getCachedView(R.id.rv)).selectTab(0);
      ((AppCompatTextView)this.getCachedView(R.id.xc)).setOnClickListener(new PieViewClickListener(0, this));
      ((TextView)this.getCachedView(R.id.w5)).setOnClickListener(new PieViewClickListener(1, this));
   }

   public final int getTabIndex() {
      // Collapses the selection to 0 or 1: index 0 gives 0, and any other index, including a
      // negative one, gives 1.
      return ((NaWalletTabLayout)this.getCachedView(R.id.rv)).getSelectedIndex() == 0 ? 0 : 1;
   }

   public final void setIncomeClickListener(Callback<Unit> listener) {
      this.incomeClickListener = listener;
   }

   public final Callback<Unit> getIncomeClickListener() {
      return this.incomeClickListener;
   }

   public final Callback<Unit> getOutlayClickListener() {
      return this.outlayClickListener;
   }

   /**
    * Builds the same card background as the line view, with 7 dp corners and a 1.5 dp stroke, then
    * colours the captions, xc with its arrow tint, uy, uz, w5 and the squares view.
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
      ((TextView)this.getCachedView(R.id.uy)).setTextColor(textColor);
      ((TextView)this.getCachedView(R.id.uz)).setTextColor(secondaryTextColor);
      ((TextView)this.getCachedView(R.id.w5)).setTextColor(secondaryTextColor);
      ((OverlapSquaresView)this.getCachedView(R.id.hf)).setColors(theme.getSecondaryAccentColor(), theme.getAccentColor());
   }

   public final void setOutlayClickListener(Callback<Unit> listener) {
      this.outlayClickListener = listener;
   }

   /**
    * Lazy id-to-view cache; a null lookup result is stored, but get returns null for it, so that
    * id is searched again next time.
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

   /**
    * Binds one PieItemView per MonthSumItem, colours it by adapter position and labels it with its
    * share of total. Colours and total take effect only for binds made after they are set.
    */
   public static final class PieLegendBinder extends com.drakeet.multitype.ViewDelegate {
      /**
       * Colours in position order; any position past the end of the list uses the fixed fallback.
       */
      private List<Integer> colors = new ArrayList<>();
      /**
       * Denominator for the percentages; it starts at zero, which shows no percentage.
       */
      private BigDecimal total = new BigDecimal(0);

      public final void setColors(List<Integer> colors) {
         this.colors = colors;
      }

      @Override
      public void onBindView(com.drakeet.multitype.ViewDelegate.Holder holder, View view, Object item) {
         PieItemView itemView = (PieItemView)view;
         MonthSumItem sumItem = (MonthSumItem)item;
         // Each bind starts from reset, because item views are reused across positions.
         itemView.reset();
         // falls back to a fixed colour when no colour is given for this position
         int color = this.colors.size() > holder.getAdapterPosition() ? ((Number)this.colors.get(holder.getAdapterPosition())).intValue() : -6895875;
         String percent;
         // A zero total (of any scale, 0 or 0.00) shows no percentage.
         if (this.total.signum() == 0) {
            percent = "";
         } else {
            // Percent to one decimal, half-up: a sum of 30 out of a total of 120 gives 3000 / 120
            // = 25.0%, and 1 out of 3 gives 33.3%.
            percent = sumItem.getSumMoney().multiply(new BigDecimal(100)).divide(this.total, 1, 4).toPlainString() + "%";
         }

         itemView.bind(sumItem, color, percent);
      }

      @Override
      public void onBindView(View view, Object item) {
         // binding is done in the holder-aware overload
      }

      @Override
      public View onCreateView(Context context) {
         PieItemView itemView = new PieItemView(context);
         // -2 is WRAP_CONTENT for both width and height.
         itemView.setLayoutParams(new RecyclerView.LayoutParams(-2, -2));
         return itemView;
      }

      /**
       * Rows already bound keep their old percentages; only later binds use the new total.
       */
      public final void setTotal(BigDecimal total) {
         this.total = total;
      }
   }
}
