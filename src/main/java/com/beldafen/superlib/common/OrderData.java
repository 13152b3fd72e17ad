package com.beldafen.superlib.common;

/**
 * A paid order: the purchase's signature and purchase data.
 */
public class OrderData {
    private String signature;
    private String purchaseData;

    public OrderData(String signature, String purchaseData) {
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
