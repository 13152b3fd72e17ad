// Stand-in for the IgaWorks LiveOps SDK (push and popup service, not rebuilt here): logs what it
// is given, posts client pushes as local notifications and has no popup resource to show.
package com.igaworks.liveops;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

public class IgawLiveOps {
    private static final String TAG = "IgawLiveOps";
    private static final String CHANNEL_ID = "liveops";
    private static String smallIconName;

    public static void initialize(Context context) {
        Log.i(TAG, "initialize");
    }

    public static void setNotificationIconStyle(Context context, String smallIcon, String largeIcon, int color) {
        Log.i(TAG, "setNotificationIconStyle: " + smallIcon + ", " + largeIcon + ", " + Integer.toHexString(color));
        smallIconName = smallIcon;
    }

    public static void setStackingNotificationOption(Context context, boolean useStacking, boolean useTitle,
            String contentTitle, String bigContentTitle, String bigText, String summaryText) {
        Log.i(TAG, "setStackingNotificationOption: " + useStacking + ", " + useTitle + ", " + contentTitle + ", "
                + bigContentTitle + ", " + bigText + ", " + summaryText);
    }

    public static void requestPopupResource(Context context, LiveOpsPopupResourceEventListener listener) {
        Log.i(TAG, "requestPopupResource: no resource");
        // Answers false at once, without any request, where the real SDK fetches popup resources
        // from its server and answers later.
        listener.onReceiveResource(false);
    }

    public static void showPopUp(Activity activity, String spaceKey, LiveOpsPopupEventListener listener) {
        // Logs only: no popup is shown and the listener is never called, unlike the real SDK,
        // which shows the popup for spaceKey.
        Log.i(TAG, "showPopUp: " + spaceKey);
    }

    public static void setLiveOpsPopupEventListener(LiveOpsPopupEventListener listener) {
        Log.i(TAG, "setLiveOpsPopupEventListener");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent: " + intent);
    }

    public static void resume(Activity activity) {
        Log.i(TAG, "resume");
    }

    public static void enableService(Context context, boolean enable) {
        // Logs only; the real SDK turns its push service on or off here.
        Log.i(TAG, "enableService: " + enable);
    }

    /**
     * Posts a local notification with the content as its text and eventId as its id, after
     * secondsLater seconds (at once when 0).
     */
    public static void setNormalClientPushEvent(Context context, int secondsLater, String content, int eventId, boolean alwaysShow) {
        Log.i(TAG, "setNormalClientPushEvent: in " + secondsLater + "s, id " + eventId + ", alwaysShow " + alwaysShow + ": " + content);
        Context app = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "LiveOps", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        int icon = smallIconName == null ? 0 : app.getResources().getIdentifier(smallIconName, "drawable", app.getPackageName());
        Notification notification = builder
                .setSmallIcon(icon != 0 ? icon : app.getApplicationInfo().icon)
                .setContentTitle(app.getApplicationInfo().loadLabel(app.getPackageManager()))
                .setContentText(content)
                .setAutoCancel(true)
                .build();
        Runnable post = () -> manager.notify(eventId, notification);
        if (secondsLater > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(post, secondsLater * 1000L);
        } else {
            post.run();
        }
    }
}
