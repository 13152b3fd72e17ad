// Stand-in for the Helpshift SDK's support screens (the SDK is not served here): the FAQ screen
// keeps the config it was given and logs; sections and single FAQs are logged.
package com.helpshift.support;

import android.app.Activity;
import android.util.Log;

public class Support {
    private static final String TAG = "Support";
    private static ApiConfig faqConfig;

    public static void showFAQs(Activity activity, ApiConfig config) {
        Log.i(TAG, "showFAQs: requireEmail=" + config.requireEmail
                + ", metadata=" + (config.customMetadata == null ? null : config.customMetadata.data));
        faqConfig = config;
    }

    /**
     * The config the FAQ screen was last shown with, or null.
     */
    public static ApiConfig getFAQConfig() {
        return faqConfig;
    }

    public static void showFAQSection(Activity activity, String sectionPublishId) {
        Log.i(TAG, "showFAQSection: " + sectionPublishId);
    }

    public static void showSingleFAQ(Activity activity, String questionPublishId) {
        Log.i(TAG, "showSingleFAQ: " + questionPublishId);
    }
}
