/*
 * Stand-in for the Google Play billing library com.anjlab.android.iab.v3 (BillingProcessor); the
 * store is not rebuilt. The purchase screen is an intent started for a result under
 * PURCHASE_FLOW_REQUEST_CODE. Nothing is paid unless a test has set the product bought
 * (setPurchased); the products set bought and those owned are kept in the app's SharedPreferences.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public static final int PURCHASE_FLOW_REQUEST_CODE = 32459;
    /** Action of the purchase screen's intent, which carries the product id and developer payload. */
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";
    /** Error code reported when the purchase screen ends with no purchase. */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final String PREFS = "billing";
    private static final String BOUGHT = "bought:";
    private static final String OWNED = "owned:";

    private final Context context;
    private final IBillingHandler handler;
    private boolean initialized;
    private String productId;
    private String developerPayload;

    private BillingProcessor(Context context, IBillingHandler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /** The licence key is not used: the stand-in checks no signatures. */
    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        return new BillingProcessor(context, handler);
    }

    /** The stand-in service is always present. */
    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    /**
     * Only a test calls this: the user pays for productId on the next purchase screen that asks
     * for it and ends with RESULT_OK, and the store signs that purchase with signature.
     */
    public static void setPurchased(Context context, String productId, String signature) {
        prefs(context).edit().putString(BOUGHT + productId, signature).apply();
    }

    public void initialize() {
        initialized = true;
        handler.onBillingInitialized();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean purchase(Activity activity, String productId, String developerPayload) {
        this.productId = productId;
        this.developerPayload = developerPayload;
        Intent intent = new Intent(ACTION_PURCHASE)
                .putExtra(EXTRA_PRODUCT_ID, productId)
                .putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
        activity.startActivityForResult(intent, PURCHASE_FLOW_REQUEST_CODE);
        return true;
    }

    /** Returns whether the result was the purchase screen's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_FLOW_REQUEST_CODE) {
            return false;
        }
        SharedPreferences prefs = prefs(context);
        String signature = prefs.getString(BOUGHT + productId, null);
        if (resultCode != Activity.RESULT_OK || signature == null) {
            handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
            return true;
        }
        Map<String, Object> purchase = new LinkedHashMap<String, Object>();
        purchase.put("packageName", context.getPackageName());
        purchase.put("productId", productId);
        purchase.put("purchaseTime", System.currentTimeMillis());
        purchase.put("purchaseState", 0);
        purchase.put("developerPayload", developerPayload);
        purchase.put("purchaseToken", UUID.randomUUID().toString());
        String responseData = JSON.toJSONString(purchase);
        prefs.edit().remove(BOUGHT + productId).putString(OWNED + productId, responseData).apply();
        handler.onProductPurchased(productId, new TransactionDetails(new PurchaseInfo(responseData, signature)));
        return true;
    }

    /** Returns whether the product was owned; it is not owned afterwards. */
    public boolean consumePurchase(String productId) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(OWNED + productId)) {
            return false;
        }
        prefs.edit().remove(OWNED + productId).apply();
        return true;
    }

    public void release() {
        initialized = false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
