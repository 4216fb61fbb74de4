/*
 * Robolectric tests for the badge list. BadgeActivity is launched as a launcher entry, the main
 * looper is idled, and the MultiTypeAdapter items are read back as BadgeItem ids. Each call to
 * badges() launches a new activity, so preference changes made between calls show up in the next
 * list. The tests cover the default badges, the fireworks and cloud backup preferences in
 * AccountInfo, the VIP check, and BillingQueryListener updating an activity that is already
 * running.
 */
package me.bakumon.moneykeeper.ui.settings.badge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.R;

@RunWith(RobolectricTestRunner.class)
public class BadgeActivityTest {

    private static BadgeActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        BadgeActivity activity = Robolectric.buildActivity(BadgeActivity.class, launcher).setup().get();
        // Lets pending main-looper work run, so the list holds its badges before the items are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<Object> badges(BadgeActivity activity) {
        return ((MultiTypeAdapter) ((RecyclerView) activity.findViewById(R.id.badge_list)).getAdapter()).getItems();
    }

    private static List<Object> badges() {
        return badges(launch());
    }

    private static List<Integer> ids(List<Object> badges) {
        List<Integer> ids = new ArrayList<>();
        for (Object badge : badges) {
            ids.add(((BadgeItem) badge).getId());
        }
        return ids;
    }

    /**
     * Finds a badge by id. If the id is absent, indexOf gives -1 and get throws
     * IndexOutOfBoundsException.
     */
    private static BadgeItem badge(List<Object> badges, int id) {
        return (BadgeItem) badges.get(ids(badges).indexOf(id));
    }

    @Test
    public void everyUserHasTheDefaultBadges() {
        List<Object> badges = badges();
        // Ids 1 to 3 must lead the list, with Newcomer first.
        assertEquals(Arrays.asList(1, 2, 3), ids(badges).subList(0, 3));
        assertEquals("Newcomer", ((BadgeItem) badges.get(0)).getTitle());
    }

    @Test
    public void theFireworksBadgeOnlyWhenItsSettingIsOn() {
        // Badge 8 is absent by default. Once fireworks_badge is true it appears at index 3, right
        // after the three defaults.
        assertEquals(-1, ids(badges()).indexOf(8));
        AccountInfo.prefs().edit().putBoolean("fireworks_badge", true).commit();
        assertEquals(3, ids(badges()).indexOf(8));
    }

    @Test
    public void theCloudBackupBadgeTellsWhetherBackupIsSetUp() {
        // With the address and account stored but no password, badge 4 shows its no icon and asks
        // for setup.
        AccountInfo.prefs().edit().putString("cloud_backup_url", "https://dav.example").putString("cloud_backup_account", "me").commit();
        BadgeItem no = badge(badges(), 4);
        assertEquals(R.mipmap.badge_cloud_backup_no, no.getIcon());
        assertEquals("Set up cloud backup to earn this badge.", no.getContent());

        // Adding the password switches the same badge to its yes icon and text.
        AccountInfo.prefs().edit().putString("cloud_backup_password", "secret").commit();
        BadgeItem yes = badge(badges(), 4);
        assertEquals(R.mipmap.badge_cloud_backup_yes, yes.getIcon());
        assertEquals("Your accounts are backed up to the cloud.", yes.getContent());
    }

    @Test
    public void vipAndVeteranBadgesOnlyWhenTheVipCheckSaysSo() {
        // A stored code alone adds nothing, and the list stays at ids 1 to 4.
        AccountInfo.prefs().edit().putString("vip_code", "OG-1").commit();
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(badges()));

        // After setVip(true), badges 6 and 5 follow, in that order.
        AccountInfo.setVip(true);
        assertEquals(Arrays.asList(1, 2, 3, 4, 6, 5), ids(badges()));

        // With the code changed to lower case, badge 5 is dropped while 6 remains.
        AccountInfo.prefs().edit().putString("vip_code", "og-1").commit();
        assertEquals(Arrays.asList(1, 2, 3, 4, 6), ids(badges()));
    }

    @Test
    public void aPlayPurchaseFoundByTheQueryGivesTheVipBadge() {
        BadgeActivity activity = launch();
        // The listener acts on the running activity. false leaves the list alone, and true appends
        // badge 6 without a relaunch.
        new BillingQueryListener(activity).invoke(false);
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(badges(activity)));
        new BillingQueryListener(activity).invoke(true);
        assertEquals(Arrays.asList(1, 2, 3, 4, 6), ids(badges(activity)));
    }
}
