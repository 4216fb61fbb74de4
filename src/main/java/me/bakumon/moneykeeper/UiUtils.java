/*
 * Flattens a day-ordered list of beans into list rows, inserting a day header whenever a bean's
 * formatted day differs from the previous bean's.
 */
package me.bakumon.moneykeeper;

import java.util.ArrayList;
import java.util.List;

public final class UiUtils {
    private UiUtils() {
    }

    /**
     * Turns records, transfers and debt records (in the order to show) into list items: a
     * {@link HeaderBinder.Header} before the first item of each day, then a {@link RecordItem} each.
     * Called in the Kotlin default-argument shape: the arguments other than the list are left at
     * their defaults (mask 11) and nothing else is read.
     */
    public static List<Object> toRecordItems(Object unused0, Object unused1, List<?> list, Object unused3, int mask) {
        List<Object> items = new ArrayList<>();
        // Starts null so the first bean always gets a header; an empty list gives an empty result.
        String day = null;
        for (Object bean : list) {
            RecordItem item = new RecordItem(bean instanceof RecordBean ? (RecordBean) bean : null,
                    bean instanceof TransferBean ? (TransferBean) bean : null,
                    bean instanceof DebtRecordBean ? (DebtRecordBean) bean : null);
            String itemDay = DateUtils.INSTANCE.formatDate(item.getTime());
            // Only neighbours are compared, so the list must be grouped by day: days A, A, B, A
            // give the headers A, B, A, with A shown twice.
            if (!itemDay.equals(day)) {
                day = itemDay;
                items.add(new HeaderBinder.Header(day));
            }
            items.add(item);
        }
        return items;
    }
}
