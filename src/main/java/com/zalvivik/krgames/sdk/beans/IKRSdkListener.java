/*
 * Declares callbacks that report results for init, login, account binding, logout, payment, coupon
 * use, account switching and exit, most as a KRSdkCode plus message.
 */
package com.zalvivik.krgames.sdk.beans;

public interface IKRSdkListener {
    void onInitResult(KRSdkCode sdkCode, String msg);
    void onLoginResult(KRSdkCode sdkCode, String msg, KRLoginResult loginResult);
    void onAccountBindResult(BindAccountResult bindAccountResult);
    void onLogoutResult(KRSdkCode sdkCode, String msg);
    void onPayResult(KRSdkCode sdkCode, String msg, GpBillingData gpBillingData);
    void onUseCouponResult(KRSdkCode sdkCode, String msg);
    void onSwitchAccountResult(KRSdkCode sdkCode, String msg, KRLoginResult loginResult);
    void onExitResult(KRSdkCode sdkCode, String msg);
    /**
     * Unlike the other methods, this one returns a String instead of only receiving a result.
     */
    String onStartScreenshotClick();
}
