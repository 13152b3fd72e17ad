// Stand-in for the IgaWorks Adbrix tracking SDK (not rebuilt here): logs each tracked event.
package com.igaworks.adbrix;

import android.content.Context;
import android.util.Log;

import com.igaworks.adbrix.interfaces.ADBrixInterface;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

public class IgawAdbrix {
    private static final String TAG = "IgawAdbrix";

    public static void firstTimeExperience(String name) {
        Log.i(TAG, "firstTimeExperience: " + name);
    }

    public static void retention(String name) {
        Log.i(TAG, "retention: " + name);
    }

    public static void setCustomCohort(ADBrixInterface.CohortVariable cohort, String value) {
        Log.i(TAG, "setCustomCohort: " + cohort + " = " + value);
    }

    /**
     * Purchases are only logged in this stub, unlike the Adbrix SDK, which reports them to its
     * tracking service.
     */
    public static void purchase(Context context, String orderId, IgawCommerceProductModel product, IgawCommerce.IgawPaymentMethod method) {
        Log.i(TAG, "purchase: order=" + orderId + " " + product + " " + method);
    }
}
