/*
 * Runs getjar inside a Robolectric Main with GetjarClient. Tests open the purchase page through
 * getjar_purchaseItem, answer it with redeem-voucher results and read the outcome from logs. The
 * @After step unregisters the listener and resets GetjarClient's static redeem status, so no test
 * leaks into the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evnenor.mysteryofmortlakemansion.Logs;
import com.evnenor.mysteryofmortlakemansion.Main;
import com.example.expansion.downloader.MainActivityListener;
import com.getjar.sdk.GetjarClient;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GetjarTest {
    private ActivityController<Main> controller;
    private getjar purchases;

    private void launchAndInit(Intent launchIntent) {
        // Main starts with this intent, which getjar_init must process when it holds getjar
        // extras.
        controller = Robolectric.buildActivity(Main.class, launchIntent).setup();
        purchases = new getjar();
        purchases.getjar_init("key");
    }

    @After
    public void unregister() {
        // Unregisters purchases from MainActivityListener's static list so that it receives no
        // activity events from later tests.
        MainActivityListener.removeListeners(purchases);
        GetjarClient.setRedeemStatusForTest(GetjarClient.STATUS_UNPAID);
    }

    /** The log of tag once it holds message, which getjar's worker thread and then the UI thread write. */
    private static List<String> awaitLog(String tag, String message) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round; on
        // timeout it returns the log anyway and the caller's assertion fails.
        for (int i = 0; i < 500 && !Logs.of(tag).contains(message); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return Logs.of(tag);
    }

    private IntentForResult purchaseSword() {
        purchases.getjar_purchaseItem("sword", "Sword", "A sharp sword", 10);
        // Null when nothing was started for a result, as before getjar_init.
        return shadowOf(controller.get()).getNextStartedActivityForResult();
    }

    private void redeem(IntentForResult purchasePage, String voucherToken) {
        // Answers the purchase page with RESULT_OK and the getjar extras of a redeem_voucher
        // intent, delivered through Main's onActivityResult.
        shadowOf(controller.get()).receiveResult(purchasePage.intent, Activity.RESULT_OK, new Intent()
                .putExtra("getjar", true)
                .putExtra("getjar.intent.type", "redeem_voucher")
                .putExtra("getjar.voucher_token", voucherToken));
    }

    @Test
    public void initConnectsAndProcessesTheLaunchIntent() throws Exception {
        launchAndInit(new Intent().putExtra("getjar", true).putExtra("getjar.intent.type", "update_license")
                .putExtra("getjar.signed_license_data", "{\"developer_product_id\":\"sword\",\"license_state\":\"LICENSED\"}"));
        // One empty message under getjarOnConnected, because GetjarClient.connect calls
        // onConnected at once.
        assertEquals(List.of(""), Logs.of("getjarOnConnected"));
        assertEquals("Updated license received: sword LICENSED",
                awaitLog("getjarOnError", "Updated license received: sword LICENSED").get(0));
    }

    @Test
    public void purchaseOpensThePurchasePageOnlyAfterInit() {
        controller = Robolectric.buildActivity(Main.class).setup();
        purchases = new getjar();
        assertNull(purchaseSword());

        purchases.getjar_init("key");
        IntentForResult purchasePage = purchaseSword();
        // The purchase page must be started with request code 2; its extras come from
        // GetjarClient.getPurchaseIntent.
        assertEquals(2, purchasePage.requestCode);
        assertEquals("sword", purchasePage.intent.getStringExtra("getjar.developer_product_id"));
        assertEquals(10, purchasePage.intent.getIntExtra("getjar.amount", 0));
    }

    @Test
    public void aVoucherIsRedeemedAndOnlyAPaidOrAlreadyRedeemedOneCompletesThePurchase() throws Exception {
        launchAndInit(new Intent());
        IntentForResult purchasePage = purchaseSword();

        redeem(purchasePage, "unpaid-token");
        // Redeem status 1 gives no result object, so the redemption fails and nothing is
        // purchased.
        awaitLog("getjarOnError", "onVoucherRedeemed() Redeem failed (statusCode:1)");
        assertEquals(List.of(), Logs.of("getjarOnPurchaseDone"));

        GetjarClient.setRedeemStatusForTest(0);
        // With status 0 the result carries the token as transaction data; the purchase completes
        // and the same token is confirmed.
        redeem(purchasePage, "paid-token");
        assertEquals(List.of("sword"), awaitLog("getjarOnPurchaseDone", "sword"));
        assertEquals(List.of("confirmVoucher paid-token"), Logs.of("GetjarClient"));

        GetjarClient.setRedeemStatusForTest(3);
        // Status 3 must count as already redeemed, which also completes the purchase, so "sword"
        // is logged twice.
        redeem(purchasePage, "used-token");
        awaitLog("getjarOnError", "onVoucherRedeemed() Voucher Already Redeemed");
        assertEquals(List.of("sword", "sword"), Logs.of("getjarOnPurchaseDone"));
    }

    @Test
    public void theAccountResultAndTheActivitysStartConnectAgain() {
        launchAndInit(new Intent());
        Intent accountPicker = new Intent("com.getjar.sdk.ACCOUNT");
        controller.get().startActivityForResult(accountPicker, 1);
        shadowOf(controller.get()).receiveResult(accountPicker, Activity.RESULT_OK, null);
        controller.pause().stop().start();
        // Three connections are expected: one from getjar_init, one after the account picker's
        // result and one when the activity starts again.
        assertEquals(3, Logs.of("getjarOnConnected").size());
    }
}
