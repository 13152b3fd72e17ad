package com.beldafen.superlib.core.kr;

import android.support.v7.app.AppCompatActivity;

import com.beldafen.superlib.common.ChannelConfig;
import com.beldafen.superlib.common.PayParams;
import com.beldafen.superlib.listener.IActivityCallback;
import com.beldafen.superlib.listener.IPackSdkListener;

import java.util.Map;

/**
 * Contract for the Korean channel SDK, adding login, payment, permissions, push, community,
 * analytics and Google Play Games calls to what IKRActivityFunc already declares. Most calls take
 * the AppCompatActivity they act in. The Adbrix and AppsFlyer tracking calls and the two setters
 * take no activity, so they can be made without one. Only hasPermissions and getPushServiceStatus
 * return a value, and every other call is void. So no result of login, payment or account
 * switching comes back from the call itself. The only routes back to the caller declared here are
 * the IPackSdkListener passed to init, the IActivityCallback given to setActivityCallback and the
 * IKrExtensionListener given to setExtensionListener. The requestCode passed to requestPermissions
 * is the caller's to choose.
 */
public interface IKRSdkFunc extends IKRActivityFunc {

    /**
     * function: 初始化sdk.
     *
     * @param activity the activity
     */
    void init(AppCompatActivity activity, ChannelConfig channelConfig, IPackSdkListener iPackSdkListener);

    /**
     * function: 登录.
     *
     * @param activity the activity
     */
    void login(AppCompatActivity activity);


    /**
     * function: 登出.
     *
     * @param activity the activity
     */
    void logout(AppCompatActivity activity);

    /**
     * function: 切换账号.
     *
     * @param activity the activity
     */
    void switchAccount(AppCompatActivity activity);

    /**
     * function: 退出.
     *
     * @param activity the activity
     */
    void exit(AppCompatActivity activity);

    /**
     * function: 支付.
     *
     * @param params    支付参数 @see PayParams.java
     * @param activity the activity
     */
    void pay(AppCompatActivity activity, PayParams params);

    /**
     * function: 是否获取这些权限了.
     *
     * @param activity    the activity
     * @param permissions the permissions
     * @return the boolean
     */
    boolean hasPermissions(AppCompatActivity activity, String[] permissions);

    /**
     * function: 需要获取权限时,调用该请求.
     *
     * @param activity    the activity
     * @param requestCode the request code
     * @param permissions the permissions
     */
    void requestPermissions(AppCompatActivity activity, int requestCode, String[] permissions);

    /**
     * Bind facebook account.
     *
     * @param activity the activity
     * @param type     the type
     */
    void bindFaceBookAccount(AppCompatActivity activity, int type);

    /**
     * Show coupon panel.
     *
     * @param activity  the activity
     */
    void showCouponPanel(AppCompatActivity activity);

    /**
     * Show tutorial.
     *
     * @param activity   the activity
     * @param articleKey the article key
     */
    void showToturialArticle(AppCompatActivity activity, int articleKey);

    /**
     * Show google play games.
     *
     * @param activity the activity
     */
    void showGooglePlayGames(AppCompatActivity activity);

    /**
     * Hide google play games.
     *
     * @param activity the activity
     */
    void hideGooglePlayGames(AppCompatActivity activity);

    /**
     * Submit leader board data.
     *
     * @param activity the activity
     * @param score    the score
     */
    void submitLeaderBoardData(AppCompatActivity activity, int score);

    /**
     * Unlock achievement.
     *
     * @param activity       the activity
     * @param achievementKey the achievement key
     */
    void unlockAchievement(AppCompatActivity activity, int achievementKey);

    /**
     * function: 设置推送信息
     *
     * @param activity the activity
     * @param open     是否开启推送
     */
    void openPush(AppCompatActivity activity, boolean open);

    /**
     * function: 获取推送信息状态
     *
     * @param activity the activity
     * @return push service status
     */
    boolean getPushServiceStatus(AppCompatActivity activity);

    /**
     * Open customer service help.
     *
     * @param activity the activity
     * @param params   the params
     */
    void openCsHelp(AppCompatActivity activity, Map<String, Object> params);


    /**
     * Show naver cafe bbs.
     *
     * @param activity the activity
     */
    void showNaverCafebbs(AppCompatActivity activity);


    /**
     * Sets screen image path.
     *
     * @param activity the activity
     * @param path     the path
     */
    void setScreenImgPath(AppCompatActivity activity, String path) ;

    /**
     * Show adbrix notification.
     *
     * @param activity the activity
     * @param title    the title
     * @param content  the content
     */
    void showAdbrixNoti(AppCompatActivity activity, String title, String content);

    /**
     * Track adbrix cohort.
     *
     * @param cohort the cohort
     * @param value  the value
     */
    void trackAdbrixCohort(int cohort, String value);

    /**
     * Track adbrix event.
     *
     * @param event the event
     */
    void trackAdbrixEvent(String event);

    /**
     * Track adbrix new session.
     *
     * @param session the session
     */
    void trackAdbrixNewSession(String session);

    /**
     * Track appsflyer point.
     *
     * @param point the point
     */
    void trackAppsflyerPoint(int point);

    /**
     * Sets activity callback.
     *
     * @param callback
     * the callback
     */
    void setActivityCallback(IActivityCallback callback);


    /**
     * Sets extension listener.
     *
     * @param realExtensionListener the real extension listener
     */
    void setExtensionListener(IKrExtensionListener realExtensionListener);
}
