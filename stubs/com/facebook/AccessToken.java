/*
 * Stand-in for the Facebook SDK's login (AccessToken); the Facebook service is not rebuilt. The
 * current token is kept in the app's SharedPreferences until logout.
 */
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public final class AccessToken {

    private static final String PREFS = "facebook_access_token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences prefs = prefs();
        String token = prefs.getString(KEY_TOKEN, null);
        return token == null ? null : new AccessToken(token, prefs.getString(KEY_USER_ID, null));
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        if (accessToken == null) {
            prefs().edit().clear().apply();
        } else {
            prefs().edit().putString(KEY_TOKEN, accessToken.token).putString(KEY_USER_ID, accessToken.userId).apply();
        }
    }

    private static SharedPreferences prefs() {
        // These calls have no context: the app is the process's application.
        return ActivityThread.currentApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
