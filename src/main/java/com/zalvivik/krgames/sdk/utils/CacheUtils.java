package com.zalvivik.krgames.sdk.utils;

import android.content.Context;

/**
 * Keeps the last login type (1 Google Play, 2 Facebook, 4 guest) across runs; 0 when none.
 */
public class CacheUtils {
    private static final String PREFS_NAME = "kr_sdk_cache";
    private static final String KEY_LOGIN_TYPE = "login_type";

    public static int getLoginType(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_LOGIN_TYPE, 0);
    }

    public static void setLoginType(Context context, int loginType) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_LOGIN_TYPE, loginType).apply();
    }
}
