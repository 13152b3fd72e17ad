// Stand-in for the IgaWorks coupon SDK's result callback (service not rebuilt here).
package com.igaworks.coupon.interfaces;

import android.app.Dialog;

import com.igaworks.coupon.model.ValidationResultModel;

public interface CouponCallbackListener {
    void run(Dialog dialog, ValidationResultModel result);
}
