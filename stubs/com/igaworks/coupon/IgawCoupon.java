// Stand-in for the IgaWorks coupon SDK (service not rebuilt here): a dialog takes a code and
// reports it valid only when a test registered it through registerValidCode.
package com.igaworks.coupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.widget.EditText;

import com.igaworks.coupon.interfaces.CouponCallbackListener;
import com.igaworks.coupon.model.ValidationResultModel;

import java.util.HashSet;
import java.util.Set;

public class IgawCoupon {
    private static final String TAG = "IgawCoupon";
    private static final Set<String> validCodes = new HashSet<String>();

    /**
     * Test hook: only a test calls this, to make a code valid for the coupon dialog.
     */
    public static void registerValidCode(String code) {
        validCodes.add(code);
    }

    /**
     * Shows a dialog whose text field (id android.R.id.edit) takes the code; its confirm button
     * reports the result to the callback.
     */
    public static void showCouponDialog(Activity activity, boolean cancelable, final CouponCallbackListener callback) {
        Log.i(TAG, "showCouponDialog");
        final EditText input = new EditText(activity);
        input.setId(android.R.id.edit);
        input.setHint("Coupon code");
        new AlertDialog.Builder(activity)
                .setTitle("Coupon")
                .setView(input)
                .setCancelable(cancelable)
                .setPositiveButton("OK", (d, which) -> {
                    String code = input.getText().toString();
                    boolean valid = validCodes.contains(code);
                    Log.i(TAG, "coupon " + code + " valid: " + valid);
                    callback.run((Dialog) d, new ValidationResultModel(valid,
                            valid ? "Coupon accepted: " + code : "Invalid coupon code: " + code));
                })
                .show();
    }
}
