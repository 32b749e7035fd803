package com.getjar.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the GetJar SDK's billing and sign-in client: connect() connects at once, and a
 * voucher's redemption answers unpaid unless a test's own call has set another status.
 */
public class GetjarClient {
    public static final int STATUS_UNPAID = 1;
    private static int redeemStatus = STATUS_UNPAID;

    private final GetjarConnectionCallbacks connectionCallbacks;
    private boolean connected;

    private GetjarClient(GetjarConnectionCallbacks connectionCallbacks) {
        this.connectionCallbacks = connectionCallbacks;
    }

    /** Tests only: the status that the next redemptions answer. */
    public static void setRedeemStatusForTest(int status) {
        redeemStatus = status;
    }

    public void connect() {
        connected = true;
        connectionCallbacks.onConnected();
    }

    public boolean isConnected() {
        return connected;
    }

    public Intent getPurchaseIntent(String developerProductId, String productName, String productDescription,
            int amount) {
        return new Intent("com.getjar.sdk.PURCHASE").putExtra("getjar.developer_product_id", developerProductId)
                .putExtra("getjar.product_name", productName)
                .putExtra("getjar.product_description", productDescription)
                .putExtra("getjar.amount", amount);
    }

    public void redeemVoucher(String voucherToken, String developerPayload, OnGetjarVoucherRedeemedListener listener) {
        int status = redeemStatus;
        listener.onVoucherRedeemed(status, status != 0 ? null
                : new GetjarVoucherRedeemedResult("{\"voucher_token\":" + JSONObject.quote(voucherToken) + "}"));
    }

    public void confirmVoucher(String voucherToken) {
        Log.i("GetjarClient", "confirmVoucher " + voucherToken);
    }

    public static class Builder {
        private final GetjarConnectionCallbacks connectionCallbacks;

        /**
         * Ignores the key, context, intent and work listener that the real builder uses; only the
         * callbacks are kept.
         */
        public Builder(String applicationKey, Context context, Intent intent,
                OnGetjarWorkFinishedListener workFinishedListener, GetjarConnectionCallbacks connectionCallbacks) {
            this.connectionCallbacks = connectionCallbacks;
        }

        public Builder setAccountPickerTitle(String title) {
            return this;
        }

        public GetjarClient create() {
            return new GetjarClient(connectionCallbacks);
        }
    }
}
