package com.getjar.sdk;

/** Stand-in for the GetJar SDK: the answer to a voucher's redemption. */
public interface OnGetjarVoucherRedeemedListener {
    void onVoucherRedeemed(int statusCode, GetjarVoucherRedeemedResult voucherRedeemedResult);
}
