package com.zalvivik.krgames.sdk.beans;

/**
 * A consumed purchase: the billing signature and the raw purchase data it signs.
 */
public class GpBillingData {
    private final String signature;
    private final String purchaseData;

    public GpBillingData(String signature, String purchaseData) {
        this.signature = signature;
        this.purchaseData = purchaseData;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseData() {
        return purchaseData;
    }
}
