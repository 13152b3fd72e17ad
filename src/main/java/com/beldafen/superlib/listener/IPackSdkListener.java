/*
 * Receives the results of the channel SDK's main calls, each as a PackSdkCode plus a message.
 */
package com.beldafen.superlib.listener;

import com.beldafen.superlib.common.InitResult;
import com.beldafen.superlib.common.LoginResult;
import com.beldafen.superlib.common.OrderData;
import com.beldafen.superlib.common.PackSdkCode;

/**
 * Results of the channel SDK's init, login, switch account, logout, pay and exit.
 */
public interface IPackSdkListener {
    /**
     * From FunKRPackSdk, resultData is never null, even on INIT_FAILED.
     */
    void onInitResult(PackSdkCode code, String message, InitResult resultData);

    void onLoginResult(PackSdkCode code, String message, LoginResult loginResult);

    void onSwitchAccountResult(PackSdkCode code, String message, LoginResult loginResult);

    void onLogoutResult(PackSdkCode code, String message);

    /**
     * orderData is null when the KR SDK reports no billing data.
     */
    void onPayResult(PackSdkCode code, String message, OrderData orderData);

    void onExitResult(PackSdkCode code, String message);
}
