package com.beldafen.superlib.listener;

import com.beldafen.superlib.common.ActivityAction;

/**
 * Hears the activity lifecycle calls handed to the SDK.
 */
public interface IActivityCallback {
    void onAction(ActivityAction action, String message);
}
