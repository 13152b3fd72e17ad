// Stand-in for Naver's cafe SDK (not served here): keeps the cafe id, the game user id and what it
// opens; the cafe home is a plain dialog titled with the cafe id whose "Screenshot" button calls
// the screenshot listener.
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class Glink {
    private static final String TAG = "Glink";
    private static int cafeId;
    private static String gameUserId;
    private static OnSdkStartedListener startedListener;
    private static OnSdkStoppedListener stoppedListener;
    private static OnWidgetScreenshotClickListener screenshotListener;
    private static AlertDialog home;
    private static int articleId;
    private static String imageUri;

    public interface OnSdkStartedListener {
        void onSdkStarted();
    }

    public interface OnSdkStoppedListener {
        void onSdkStopped();
    }

    public interface OnWidgetScreenshotClickListener {
        void onScreenshotClick();
    }

    public interface OnRecordFinishListener {
        void onRecordFinished(String uri);
    }

    public interface OnPostedArticleListener {
        void onPostedArticle(int menuId, int imageCount, int videoCount);
    }

    public interface OnClickAppSchemeBannerListener {
        void onClickAppSchemeBanner(String appScheme);
    }

    public interface OnJoinedListener {
        void onJoined();
    }

    public static void init(Activity activity, String clientId, String clientSecret, int cafeId) {
        Log.i(TAG, "init: clientId=" + clientId + ", cafeId=" + cafeId);
        Glink.cafeId = cafeId;
    }

    public static void syncGameUserId(Activity activity, String gameUserId) {
        Log.i(TAG, "syncGameUserId: " + gameUserId);
        Glink.gameUserId = gameUserId;
    }

    public static String getGameUserId() {
        return gameUserId;
    }

    /**
     * This and the next two setters have empty bodies and ignore their flag, where the real SDK
     * turns recording, screenshots and its widget on or off.
     */
    public static void setUseVideoRecord(Activity activity, boolean use) {
    }

    public static void setUseScreenshot(Activity activity, boolean use) {
    }

    public static void showWidgetWhenUnloadSdk(Activity activity, boolean show) {
    }

    public static void setOnSdkStartedListener(OnSdkStartedListener listener) {
        startedListener = listener;
    }

    public static void setOnSdkStoppedListener(OnSdkStoppedListener listener) {
        stoppedListener = listener;
    }

    public static void setOnWidgetScreenshotClickListener(OnWidgetScreenshotClickListener listener) {
        screenshotListener = listener;
    }

    /**
     * This and the next three setters have empty bodies, so the listener is dropped and never
     * called, while the real SDK keeps it and calls it on its event.
     */
    public static void setOnRecordFinishListener(OnRecordFinishListener listener) {
    }

    public static void setOnPostedArticleListener(OnPostedArticleListener listener) {
    }

    public static void setOnClickAppSchemeBannerListener(OnClickAppSchemeBannerListener listener) {
    }

    public static void setOnJoinedListener(OnJoinedListener listener) {
    }

    /**
     * Shows the cafe home; closing it tells the stopped listener.
     */
    public static void startHome(Activity activity) {
        Log.i(TAG, "startHome: cafe " + cafeId);
        home = new AlertDialog.Builder(activity)
                .setTitle("Cafe " + cafeId)
                .setPositiveButton("Screenshot", (d, which) -> {
                    if (screenshotListener != null) {
                        screenshotListener.onScreenshotClick();
                    }
                })
                .setOnDismissListener(d -> {
                    if (stoppedListener != null) {
                        stoppedListener.onSdkStopped();
                    }
                })
                .show();
        if (startedListener != null) {
            startedListener.onSdkStarted();
        }
    }

    /**
     * The cafe home dialog last shown, or null.
     */
    public static AlertDialog getHomeDialog() {
        return home;
    }

    public static boolean isShowGlink(Activity activity) {
        return home != null && home.isShowing();
    }

    public static void startArticle(Activity activity, int articleId) {
        Log.i(TAG, "startArticle: " + articleId);
        Glink.articleId = articleId;
    }

    public static int getArticleId() {
        return articleId;
    }

    public static void startImageWrite(Activity activity, String uri) {
        Log.i(TAG, "startImageWrite: " + uri);
        imageUri = uri;
    }

    /**
     * The image uri last handed to startImageWrite, or null.
     */
    public static String getImageUri() {
        return imageUri;
    }

    /**
     * Logs only and keeps nothing; the real SDK opens its post editor with the video.
     */
    public static void startVideoWrite(Activity activity, String uri) {
        Log.i(TAG, "startVideoWrite: " + uri);
    }
}
