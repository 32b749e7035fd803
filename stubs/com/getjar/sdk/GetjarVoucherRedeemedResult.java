package com.getjar.sdk;

/** Stand-in for the GetJar SDK: a paid voucher's signed transaction data. */
public class GetjarVoucherRedeemedResult {
    private final String signedTransactionData;

    GetjarVoucherRedeemedResult(String signedTransactionData) {
        this.signedTransactionData = signedTransactionData;
    }

    public String getSignedTransactionData() {
        return signedTransactionData;
    }
}
