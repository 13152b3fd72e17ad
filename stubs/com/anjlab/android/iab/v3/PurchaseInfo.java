/*
 * Stand-in for the Google Play billing library com.anjlab.android.iab.v3 (PurchaseInfo): a
 * purchase's JSON data and the store's signature of it.
 */
package com.anjlab.android.iab.v3;

public class PurchaseInfo {

    public final String responseData;
    public final String signature;

    public PurchaseInfo(String responseData, String signature) {
        this.responseData = responseData;
        this.signature = signature;
    }
}
