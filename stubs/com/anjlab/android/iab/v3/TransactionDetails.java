/*
 * Stand-in for the Google Play billing library com.anjlab.android.iab.v3 (TransactionDetails): a
 * purchase as the store reports it.
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {

    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }
}
