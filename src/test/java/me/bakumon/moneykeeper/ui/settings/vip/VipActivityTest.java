/*
 * Runs VipActivity against a local WalletServer that each test starts on a free port from a price
 * file, pointing AccountInfo's wallet base url at it. Price fetches and status queries are
 * therefore real HTTP calls inside the test process. Views are reached through
 * VipActivity.vipLayoutOf and findViewCached, and the price card through prices(). Answers arrive
 * off the main thread, so tests call waitFor, which sleeps and idles the main looper in turns
 * until a condition holds or ten seconds pass. Cases cover the feature list, the price card with
 * and without a struck original, the billing failure, the order sheet, buying with no billing
 * product, a stored account's status query and a stopped server.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.FailureResult;
import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.R;
import stubs.WalletServer;

/** The VIP screen from the launcher, with the wallet stand-in running here and Play Billing unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    /**
     * Replaced within a test when another price file is needed, so stopWallet always stops the
     * latest server.
     */
    private WalletServer wallet;

    @Before
    public void startWallet() throws Exception {
        // Port 0 lets the system choose a free port, so the base url is built from the port the
        // server actually bound.
        wallet = WalletServer.start(0, Path.of("stubs/wallet-price.json"));
        AccountInfo.setWalletBaseUrl("http://localhost:" + wallet.port() + "/");
    }

    @After
    public void stopWallet() {
        wallet.stop();
    }

    private static VipActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), VipActivity.class.getName());
        return Robolectric.buildActivity(VipActivity.class, main).setup().get();
    }

    /**
     * Checks the condition before each sleep, so a condition that already holds returns at once;
     * otherwise each round sleeps 10 ms, then idles the looper so posted results reach the views,
     * and fails with "timed out" after ten seconds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static VipPriceView prices(VipActivity activity) {
        return (VipPriceView) VipActivity.vipLayoutOf(activity).findViewCached(R.id.yp);
    }

    private static TextView text(VipActivity activity, int id) {
        return (TextView) prices(activity).findViewCached(id);
    }

    private static void waitForPrice(VipActivity activity) throws InterruptedException {
        // The card's price stays null until the wallet answer has been delivered to it.
        waitFor(() -> prices(activity).getPrice() != null);
    }

    @Test
    public void listsTheVipFeatures() {
        VipActivity activity = launch();
        RecyclerView features = (RecyclerView) VipActivity.vipLayoutOf(activity).findViewCached(R.id.yo);
        // The feature list must hold six entries, with its first two rows showing string resources
        // ph and pg in that order.
        assertEquals(6, features.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.ph), ((TextView) features.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.pg), ((TextView) features.getChildAt(1)).getText().toString());
    }

    @Test
    public void showsTheServersVCodePriceWithTheOriginalStruckWhenItDiffers() throws Exception {
        VipActivity activity = launch();
        waitForPrice(activity);
        // The default price file gives a discount of 12 and a price of 18; because they differ,
        // the original is shown with the strike-through paint flag set.
        assertEquals("¥12", text(activity, R.id.xr).getText().toString());
        TextView original = text(activity, R.id.xq);
        assertEquals(View.VISIBLE, original.getVisibility());
        assertEquals("¥18", original.getText().toString());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, prices(activity).findViewCached(R.id.oo).getVisibility());

        // A second server serves a file whose discount and price are both 18; a fresh activity
        // then shows ¥18 alone and hides the original-price text.
        wallet.stop();
        Path same = Files.createTempFile("price", ".json");
        Files.writeString(same, "{\"discountPrice\":18,\"price\":18,\"buyUrl\":null,\"wechat\":null,\"store\":null}");
        wallet = WalletServer.start(0, same);
        AccountInfo.setWalletBaseUrl("http://localhost:" + wallet.port());
        VipActivity second = launch();
        waitForPrice(second);
        assertEquals("¥18", text(second, R.id.xr).getText().toString());
        assertEquals(View.GONE, text(second, R.id.xq).getVisibility());
    }

    @Test
    public void googleCardShowsTheBillingFailure() {
        VipActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        // With no billing product available, the billing card shows its failure text and holds a
        // null product.
        assertEquals(View.VISIBLE, text(activity, R.id.vh).getVisibility());
        assertEquals(View.GONE, prices(activity).findViewCached(R.id.om).getVisibility());
        assertNull(prices(activity).getBillingProduct());
    }

    @Test
    public void buyingWithAVCodeOpensTheOrderWhoseButtonStartsTheBuyUrl() throws Exception {
        VipActivity activity = launch();
        waitForPrice(activity);
        // After a looper idle, the buy button must have added an OrderConfirmBottomDialog
        // fragment. Its price line repeats the discount price, and its pay button starts an
        // ACTION_VIEW intent for the buy url.
        VipActivity.vipLayoutOf(activity).findViewCached(R.id.cu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment order = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("OrderConfirmBottomDialog");
        View sheet = order.requireView();
        assertEquals("¥12", ((TextView) sheet.findViewById(R.id.vip_order_price)).getText().toString());
        sheet.findViewById(R.id.vip_order_pay).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/wallet/buy-vcode"), started.getData());
    }

    @Test
    public void buyingThroughGoogleWithNoProductDoesNothing() throws Exception {
        VipActivity activity = launch();
        waitForPrice(activity);
        // Selecting the billing option clears the code selection and moves the selected state from
        // one option view to the other. Buying then opens no sheet and starts nothing, because no
        // product was loaded.
        prices(activity).findViewCached(R.id.gw).performClick();
        assertFalse(prices(activity).isVCodeSelected());
        assertTrue(prices(activity).findViewCached(R.id.gw).isSelected());
        assertFalse(prices(activity).findViewCached(R.id.yf).isSelected());
        VipActivity.vipLayoutOf(activity).findViewCached(R.id.cu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("OrderConfirmBottomDialog"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedAccountAsksTheStatusWhichTheStandInRefuses() throws Exception {
        // A saved user id and token make the screen query VIP status on launch; commit writes
        // before returning, so launch() already sees them.
        AccountInfo.prefs().edit().putString("user_id", "user-1").putString("token", "token-1").commit();
        VipActivity activity = launch();
        // The view model asks one call at a time, so once this later call is answered, so is the screen's.
        LiveData<QueryResult> later = VipActivity.viewModelOf(activity).queryVipStatus("user-1", "token-1");
        waitFor(() -> later.getValue() != null);
        // Two matching POSTs are expected, the screen's own query and the later one made here. The
        // server refuses both, so the buy button stays enabled, the price card stays visible and
        // AccountInfo is not VIP.
        assertEquals(2, wallet.requests().stream().filter(r -> r.startsWith("POST /wallet/vip") && r.contains("user-1") && r.contains("token-1")).count());
        View buy = VipActivity.vipLayoutOf(activity).findViewCached(R.id.cu);
        assertTrue(buy.isEnabled());
        assertEquals(View.VISIBLE, prices(activity).getVisibility());
        assertFalse(AccountInfo.isVip());
    }

    @Test
    public void withTheServerDownTheScreenOpensWithoutAPrice() throws Exception {
        // Stopping the server before launch makes the price fetch fail. Waiting for the prices
        // LiveData to hold any value and then requiring a FailureResult tells a failure apart from
        // a fetch still loading. The card keeps a null price and empty price text.
        wallet.stop();
        VipActivity activity = launch();
        waitFor(() -> VipActivity.viewModelOf(activity).getPrices().getValue() != null);
        assertTrue(VipActivity.viewModelOf(activity).getPrices().getValue() instanceof FailureResult);
        assertNull(prices(activity).getPrice());
        assertEquals("", text(activity, R.id.xr).getText().toString());
        assertEquals(View.VISIBLE, prices(activity).findViewCached(R.id.oo).getVisibility());
    }
}
