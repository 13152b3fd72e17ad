package com.beldafen.superlib.common;

/**
 * The activity events an IActivityCallback hears.
 */
public enum ActivityAction {
    NEWINTENT,
    ACTIVITY_RESULT,
    CONFIG_CHANGED,
    START,
    RESUME,
    PAUSE,
    STOP,
    RESTART,
    DESTORY,
    BACK_PRESSED,
    KEYUP,
    REQUEST_PERMISSIONS_RESULT
}
