/*
 * Builds the fixed badges, reading fresh texts from the app's resources on each call. The ids 1,
 * 2, 3 and 6 keep them apart in BadgeView, and none of them has a note.
 */
package me.bakumon.moneykeeper.ui.settings.badge;

import me.bakumon.moneykeeper.App;
import me.bakumon.moneykeeper.R;

/** The badges every user has, and the VIP badge. */
public final class BadgeItemProvider {
    /**
     * Holds only static factories, so it is never instantiated.
     */
    private BadgeItemProvider() {
    }

    public static BadgeItem firstDefaultBadge() {
        return new BadgeItem(1, text(R.string.text_badge_newcomer), text(R.string.text_badge_newcomer_content), null, R.mipmap.badge_newcomer);
    }

    public static BadgeItem secondDefaultBadge() {
        return new BadgeItem(2, text(R.string.text_badge_bookkeeper), text(R.string.text_badge_bookkeeper_content), null, R.mipmap.badge_bookkeeper);
    }

    public static BadgeItem thirdDefaultBadge() {
        return new BadgeItem(3, text(R.string.text_badge_planner), text(R.string.text_badge_planner_content), null, R.mipmap.badge_planner);
    }

    public static BadgeItem vipBadge() {
        return new BadgeItem(6, text(R.string.text_badge_vip), text(R.string.text_badge_vip_content), null, R.mipmap.badge_vip);
    }

    /**
     * Goes through App.getInstance(), so these methods need the App instance in place before they
     * are called.
     */
    private static String text(int res) {
        return App.getInstance().getString(res);
    }
}
