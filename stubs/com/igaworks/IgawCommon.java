// Stand-in for the IgaWorks common SDK (tracking service, not rebuilt here): logs what it is given.
package com.igaworks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class IgawCommon {
    private static final String TAG = "IgawCommon";

    public static void setUserId(Context context, String userId) {
        Log.i(TAG, "setUserId: " + userId);
    }

    public static void startSession(Activity activity) {
        Log.i(TAG, "startSession");
    }

    public static void endSession() {
        Log.i(TAG, "endSession");
    }

    public static void registerReferrer(Context context) {
        Log.i(TAG, "registerReferrer");
    }
}
