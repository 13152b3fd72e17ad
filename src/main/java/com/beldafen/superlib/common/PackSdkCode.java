/*
 * Pack result codes; toPackCode maps each KRSdkCode onto these by constant name.
 */
package com.beldafen.superlib.common;

/**
 * Result codes handed to IPackSdkListener.
 */
public enum PackSdkCode {
    INIT_SUCCESS,
    INIT_FAILED,
    LOGIN_SUCCESS,
    LOGIN_CANCEL,
    LOGIN_FAILUER,
    SWITCH_ACCOUNT_SUCCESS,
    LOGOUT_SUCCESS,
    PAY_SUCCESS,
    PAY_FAILED,
    USE_COUPON_SUCCESS,
    USE_COUPON_FAILED,
    EXIT_SUCCESS,
    EXIT_CANCEL
}
