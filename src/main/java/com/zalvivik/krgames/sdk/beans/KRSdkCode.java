package com.zalvivik.krgames.sdk.beans;

/**
 * Result codes that the SDK reports through IKRSdkListener.
 */
public enum KRSdkCode {
    INIT_SUCCESS,
    INIT_FAILED,
    LOGIN_SUCCESS,
    LOGIN_CANCEL,
    LOGIN_FAILED,
    SWITCH_ACCOUNT_SUCCESS,
    LOGOUT_SUCCESS,
    PAY_SUCCESS,
    PAY_FAILED,
    USE_COUPON_SUCCESS,
    USE_COUPON_FAILED,
    EXIT_SUCCESS,
    EXIT_CANCEL
}
