/*
 * Adapts the engine-facing IKRSdkFunc calls to the KR SDK singleton KRFuncSdk and turns its
 * IKRSdkListener results back into pack types. init registers a listener before starting
 * KRFuncSdk. That listener converts each KRSdkCode with toPackCode and each KRLoginResult with
 * toLoginResult before calling the IPackSdkListener. It routes bind, coupon and screenshot events
 * to the IKrExtensionListener when one is set. Login and switch results store the account uid that
 * submitRoleInfo later sends with the role id. Lifecycle calls go to KRFuncSdk first and are then
 * reported to the optional IActivityCallback through onAction.
 */
package com.beldafen.superlib;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.beldafen.superlib.common.ActivityAction;
import com.beldafen.superlib.common.ChannelConfig;
import com.beldafen.superlib.common.GameRoleInfo;
import com.beldafen.superlib.common.InitResult;
import com.beldafen.superlib.common.LoginResult;
import com.beldafen.superlib.common.OrderData;
import com.beldafen.superlib.common.PackSdkCode;
import com.beldafen.superlib.common.PayParams;
import com.beldafen.superlib.core.kr.IKRSdkFunc;
import com.beldafen.superlib.core.kr.IKrExtensionListener;
import com.beldafen.superlib.listener.IActivityCallback;
import com.beldafen.superlib.listener.IPackSdkListener;
import com.igaworks.liveops.IgawLiveOps;
import com.zalvivik.krgames.sdk.KRFuncSdk;
import com.zalvivik.krgames.sdk.beans.BindAccountResult;
import com.zalvivik.krgames.sdk.beans.GpBillingData;
import com.zalvivik.krgames.sdk.beans.IKRSdkListener;
import com.zalvivik.krgames.sdk.beans.KRLoginResult;
import com.zalvivik.krgames.sdk.beans.KRSdkCode;
import com.zalvivik.krgames.sdk.beans.PayData;
import com.zalvivik.krgames.sdk.game.AchievementsTarget;

import java.util.Map;

/**
 * The Korean channel's pack SDK: every call runs into KRFuncSdk, and KRFuncSdk's results come back
 * through the IPackSdkListener given to init and the IKrExtensionListener.
 */
public class FunKRPackSdk implements IKRSdkFunc {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one adapter state: the listeners and loginUid.
     */
    private static final FunKRPackSdk instance = new FunKRPackSdk();

    /**
     * Optional; onAction skips the report while this is null.
     */
    private IActivityCallback activityCallback;
    /**
     * Read each time a callback fires rather than captured at init, so a listener set after init
     * still hears bind, coupon and screenshot events. While it is null those events are dropped
     * and a screenshot click answers null.
     */
    private IKrExtensionListener extensionListener;
    /**
     * Uid of the account last logged in, handed with the role to initAfterRoleLogin.
     */
    private String loginUid = "";

    public static FunKRPackSdk getInstance() {
        return instance;
    }

    /**
     * Private, so instance is the only object of this class.
     */
    private FunKRPackSdk() {
    }

    /**
     * Inits with the channel and child channel ids of the app's string resources "channel" and
     * "channelChildId".
     */
    public void init(AppCompatActivity activity, IPackSdkListener listener) {
        // Both resource lookups run before the three-argument init is entered, so a missing
        // resource fails here before any listener is registered.
        init(activity, new ChannelConfig(getString(activity, "channel"), getString(activity, "channelChildId")), listener);
    }

    private static String getString(AppCompatActivity activity, String name) {
        // getIdentifier finds the id by name at run time and returns 0 when no string resource of
        // that name exists. Activity.getString then throws Resources.NotFoundException.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    /**
     * The anonymous listener captures channelConfig and the IPackSdkListener for as long as it
     * stays registered. channelConfig's channel id is also the id passed to KRFuncSdk.init.
     */
    @Override
    public void init(AppCompatActivity activity, final ChannelConfig channelConfig, final IPackSdkListener listener) {
        // KRFuncSdk.init reports through the listener, so it is registered first.
        KRFuncSdk.getInstance().registerListener(new IKRSdkListener() {
            @Override
            public void onInitResult(KRSdkCode sdkCode, String msg) {
                // Every init outcome, failure included, carries a new InitResult with the
                // configured channel ids and both show flags false.
                listener.onInitResult(toPackCode(sdkCode), msg,
                        new InitResult(channelConfig.getChannelId(), channelConfig.getChildChannelId(), false, false));
            }

            @Override
            public void onLoginResult(KRSdkCode sdkCode, String msg, KRLoginResult loginResult) {
                // toLoginResult returns null for a null KR result and otherwise updates loginUid,
                // so each login changes what submitRoleInfo later sends.
                listener.onLoginResult(toPackCode(sdkCode), msg, toLoginResult(loginResult));
            }

            @Override
            public void onAccountBindResult(BindAccountResult bindAccountResult) {
                if (extensionListener != null) {
                    extensionListener.onAccountBindResult(bindAccountResult);
                }
            }

            @Override
            public void onLogoutResult(KRSdkCode sdkCode, String msg) {
                listener.onLogoutResult(toPackCode(sdkCode), msg);
            }

            @Override
            public void onPayResult(KRSdkCode sdkCode, String msg, GpBillingData gpBillingData) {
                // A null billing object gives a null OrderData; otherwise the signature and
                // purchase data pass through unchanged.
                listener.onPayResult(toPackCode(sdkCode), msg,
                        gpBillingData == null ? null : new OrderData(gpBillingData.getSignature(), gpBillingData.getPurchaseData()));
            }

            @Override
            public void onUseCouponResult(KRSdkCode sdkCode, String msg) {
                if (extensionListener != null) {
                    // The code is converted like the others, but only the extension listener hears
                    // coupon results.
                    extensionListener.onUseCouponResult(toPackCode(sdkCode), msg);
                }
            }

            @Override
            public void onSwitchAccountResult(KRSdkCode sdkCode, String msg, KRLoginResult loginResult) {
                // Shares toLoginResult with login, so an account switch also replaces loginUid
                // with the new account's uid.
                listener.onSwitchAccountResult(toPackCode(sdkCode), msg, toLoginResult(loginResult));
            }

            @Override
            public void onExitResult(KRSdkCode sdkCode, String msg) {
                listener.onExitResult(toPackCode(sdkCode), msg);
            }

            @Override
            public String onStartScreenshotClick() {
                // The returned string goes back to KRFuncSdk; it is null when no extension
                // listener is set.
                return extensionListener == null ? null : extensionListener.onStartScreenshotClick();
            }
        });
        // The boolean and the channel id go to KRFuncSdk unchanged; results come back through the
        // listener registered above.
        KRFuncSdk.getInstance().init(activity, true, channelConfig.getChannelId());
    }

    /**
     * Same names, except that KR's LOGIN_FAILED is LOGIN_FAILUER here.
     */
    private static PackSdkCode toPackCode(KRSdkCode code) {
        // PackSdkCode.valueOf throws IllegalArgumentException for a name it lacks, so every
        // KRSdkCode constant other than LOGIN_FAILED needs a PackSdkCode constant of the same
        // name. A null code fails the == check and then throws NullPointerException at
        // code.name().
        return code == KRSdkCode.LOGIN_FAILED ? PackSdkCode.LOGIN_FAILUER : PackSdkCode.valueOf(code.name());
    }

    /**
     * sid is the login token and data the login type, so the engine gets "name::type". Keeps the
     * uid for submitRoleInfo.
     */
    private LoginResult toLoginResult(KRLoginResult krResult) {
        // A null result is passed on as null and leaves loginUid as it was.
        if (krResult == null) {
            return null;
        }
        LoginResult result = new LoginResult();
        result.setSid(krResult.getLoginToken());
        result.setUid(krResult.getLoginUid());
        result.setUname(krResult.getLoginName());
        // The int login type becomes decimal text, for example 4 gives "4".
        result.setData(String.valueOf(krResult.getLoginType()));
        // loginUid takes the value exactly as given, null included. After a result with no uid,
        // submitRoleInfo therefore sends null rather than "".
        loginUid = krResult.getLoginUid();
        return result;
    }

    @Override
    public void login(AppCompatActivity activity) {
        KRFuncSdk.getInstance().startSignIn(activity, KRFuncSdk.DIRECT_LOGIN);
    }

    @Override
    public void logout(AppCompatActivity activity) {
        KRFuncSdk.getInstance().logout(activity);
    }

    @Override
    public void switchAccount(AppCompatActivity activity) {
        KRFuncSdk.getInstance().switchAccount(activity);
    }

    @Override
    public void exit(AppCompatActivity activity) {
        KRFuncSdk.getInstance().exit(activity);
    }

    @Override
    public void pay(AppCompatActivity activity, PayParams params) {
        // Only the product id, product name, price and cp order number reach the KR SDK.
        // PayParams' role, server, account, description and extension values are not copied.
        PayData payData = new PayData();
        payData.setProductId(params.getProductId());
        payData.setProductName(params.getProductName());
        // The int price becomes its decimal text with no scaling here, for example 120000 gives
        // "120000".
        payData.setPrice(String.valueOf(params.getPrice()));
        // The game's cp order number is carried as cpOrderId on the KR side.
        payData.setCpOrderId(params.getCpOrderNo());
        KRFuncSdk.getInstance().pay(activity, payData);
    }

    @Override
    public boolean hasPermissions(AppCompatActivity activity, String[] permissions) {
        // Answers straight from KRFuncSdk; nothing is cached here.
        return KRFuncSdk.getInstance().hasPermissions(activity, permissions);
    }

    @Override
    public void requestPermissions(AppCompatActivity activity, int requestCode, String[] permissions) {
        KRFuncSdk.getInstance().requestPermissions(activity, requestCode, permissions);
    }

    @Override
    public void bindFaceBookAccount(AppCompatActivity activity, int type) {
        KRFuncSdk.getInstance().bindFacebookAccount(activity, type);
    }

    @Override
    public void showCouponPanel(AppCompatActivity activity) {
        KRFuncSdk.getInstance().showAdbrixCouponUsePanel(activity);
    }

    @Override
    public void showToturialArticle(AppCompatActivity activity, int articleKey) {
        KRFuncSdk.getInstance().showNavercafeArticle(activity, articleKey);
    }

    @Override
    public void showGooglePlayGames(AppCompatActivity activity) {
        KRFuncSdk.getInstance().openPlayGames(activity);
    }

    @Override
    public void hideGooglePlayGames(AppCompatActivity activity) {
        KRFuncSdk.getInstance().closePlayGames(activity);
    }

    @Override
    public void submitLeaderBoardData(AppCompatActivity activity, int score) {
        KRFuncSdk.getInstance().submitLeaderboardsData(activity, score);
    }

    @Override
    public void unlockAchievement(AppCompatActivity activity, int achievementKey) {
        // achievementKey is taken as an AchievementsTarget ordinal, so 0 picks the first constant.
        // A key below 0, or at least values().length, throws ArrayIndexOutOfBoundsException, so
        // the engine's keys must follow the enum's declaration order.
        KRFuncSdk.getInstance().unlockAchievements(activity, AchievementsTarget.values()[achievementKey]);
    }

    @Override
    public void openPush(AppCompatActivity activity, boolean open) {
        KRFuncSdk.getInstance().openPush(activity, open);
    }

    @Override
    public boolean getPushServiceStatus(AppCompatActivity activity) {
        return KRFuncSdk.getInstance().getPushServiceStatus(activity);
    }

    @Override
    public void openCsHelp(AppCompatActivity activity, Map<String, Object> params) {
        KRFuncSdk.getInstance().openCsHelp(activity, params);
    }

    @Override
    public void showNaverCafebbs(AppCompatActivity activity) {
        KRFuncSdk.getInstance().showCafeBbsAndNotice(activity);
    }

    @Override
    public void setScreenImgPath(AppCompatActivity activity, String path) {
        KRFuncSdk.getInstance().setScreenImgPath(activity, path);
    }

    /**
     * A live-ops client push of the content, as KRFuncSdk.clientPush does with its own text. The
     * push takes no title.
     */
    @Override
    public void showAdbrixNoti(AppCompatActivity activity, String title, String content) {
        IgawLiveOps.setNormalClientPushEvent(activity, 0, content, 1, true);
    }

    @Override
    public void trackAdbrixCohort(int cohort, String value) {
        KRFuncSdk.getInstance().trackAdbrixCohort(cohort, value);
    }

    @Override
    public void trackAdbrixEvent(String event) {
        KRFuncSdk.getInstance().trackAdbrixEvent(event);
    }

    @Override
    public void trackAdbrixNewSession(String session) {
        KRFuncSdk.getInstance().trackAdbrixNewSession(session);
    }

    @Override
    public void trackAppsflyerPoint(int point) {
        KRFuncSdk.getInstance().trackAppsflyerPoint(point);
    }

    @Override
    public void setActivityCallback(IActivityCallback callback) {
        // Replaces any earlier callback; passing null turns the lifecycle reports off.
        activityCallback = callback;
    }

    @Override
    public void setExtensionListener(IKrExtensionListener realExtensionListener) {
        // Takes effect at once for the listener registered by init, because that listener reads
        // this field each time it fires.
        extensionListener = realExtensionListener;
    }

    /**
     * Opens the page in a browser.
     */
    public void toUrl(AppCompatActivity activity, String url) {
        // Uri.parse does not validate the text. startActivity throws ActivityNotFoundException
        // when no installed app handles the view intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Ties the KR SDK's community and live-ops parts to the role, with the uid of the account last
     * logged in ("" when none).
     */
    public void submitRoleInfo(AppCompatActivity activity, GameRoleInfo role) {
        // role must be non-null because getRoleId is called on it. loginUid is whatever the last
        // login or account switch stored.
        KRFuncSdk.getInstance().initAfterRoleLogin(activity, role.getRoleId(), loginUid);
    }

    /**
     * Shared by the lifecycle methods: it forwards a fixed action with the method's name as the
     * message and does nothing while no callback is set.
     */
    private void onAction(ActivityAction action, String message) {
        if (activityCallback != null) {
            activityCallback.onAction(action, message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In each lifecycle method KRFuncSdk handles the event before the activity callback hears
        // about it.
        KRFuncSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        onAction(ActivityAction.ACTIVITY_RESULT, "onActivityResult");
    }

    @Override
    public void onStart(AppCompatActivity activity) {
        KRFuncSdk.getInstance().onStart(activity);
        onAction(ActivityAction.START, "onStart");
    }

    @Override
    public void onResume(AppCompatActivity activity) {
        KRFuncSdk.getInstance().onResume(activity);
        onAction(ActivityAction.RESUME, "onResume");
    }

    @Override
    public void onPause(AppCompatActivity activity) {
        KRFuncSdk.getInstance().onPause(activity);
        onAction(ActivityAction.PAUSE, "onPause");
    }

    @Override
    public void onStop(AppCompatActivity activity) {
        KRFuncSdk.getInstance().onStop();
        onAction(ActivityAction.STOP, "onStop");
    }

    @Override
    public void onDestory(AppCompatActivity activity) {
        // Reported as ActivityAction.DESTORY, the enum's own spelling, with the message
        // "onDestroy".
        KRFuncSdk.getInstance().onDestroy();
        onAction(ActivityAction.DESTORY, "onDestroy");
    }

    /**
     * KRFuncSdk has no back handling, so only the activity callback hears it.
     */
    @Override
    public void onBackPressed(AppCompatActivity activity) {
        onAction(ActivityAction.BACK_PRESSED, "onBackPressed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the arrays unchanged; requestCode is the one given earlier to
        // requestPermissions.
        KRFuncSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        onAction(ActivityAction.REQUEST_PERMISSIONS_RESULT, "onRequestPermissionsResult");
    }
}
