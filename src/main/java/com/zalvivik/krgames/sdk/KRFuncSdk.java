/*
 * Singleton facade that a game activity drives through its lifecycle for permissions, login,
 * billing, analytics, community and support calls. init checks runtime permissions, then
 * initAfterPermissions runs once per process: it loads the JSON asset config, starts AppsFlyer,
 * builds the Google sign-in client and the Facebook callback manager, optionally creates the Play
 * Games float window, and starts the billing processor. Login picks a provider from the cached
 * last login type (1 Google, 2 Facebook, 4 guest) and reports to the IKRSdkListener, which must be
 * registered before init because the init steps already call it. Google sign-in, Facebook and
 * billing results only arrive when the host activity forwards onActivityResult and
 * onRequestPermissionsResult here. Later calls share appConfig, mGameCtx, the listener and the
 * cached login type.
 */
package com.zalvivik.krgames.sdk;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.helpshift.common.StringUtils;
import com.helpshift.support.ApiConfig;
import com.helpshift.support.Metadata;
import com.helpshift.support.Support;
import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.adbrix.interfaces.ADBrixInterface;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductAttrModel;
import com.igaworks.commerce.IgawCommerceProductCategoryModel;
import com.igaworks.commerce.IgawCommerceProductModel;
import com.igaworks.coupon.IgawCoupon;
import com.igaworks.coupon.interfaces.CouponCallbackListener;
import com.igaworks.coupon.model.ValidationResultModel;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;
import com.zalvivik.krgames.sdk.activity.ChooseLoginActivity;
import com.zalvivik.krgames.sdk.beans.AppConfigs;
import com.zalvivik.krgames.sdk.beans.BindAccountResult;
import com.zalvivik.krgames.sdk.beans.GpBillingData;
import com.zalvivik.krgames.sdk.beans.IKRSdkListener;
import com.zalvivik.krgames.sdk.beans.KRLoginResult;
import com.zalvivik.krgames.sdk.beans.KRSdkCode;
import com.zalvivik.krgames.sdk.beans.PayData;
import com.zalvivik.krgames.sdk.dialog.DlgClick;
import com.zalvivik.krgames.sdk.dialog.ExitClick;
import com.zalvivik.krgames.sdk.dialog.ExitDialog;
import com.zalvivik.krgames.sdk.dialog.PermissionDialog;
import com.zalvivik.krgames.sdk.game.AchievementsTarget;
import com.zalvivik.krgames.sdk.game.AdbrixPoint;
import com.zalvivik.krgames.sdk.game.AppsflyerPoint;
import com.zalvivik.krgames.sdk.utils.CacheUtils;
import com.zalvivik.krgames.sdk.utils.ResourceUtils;
import com.zalvivik.krgames.sdk.widget.IPlayGamesListener;
import com.zalvivik.krgames.sdk.widget.MyFloatDialog;
import com.naver.glink.android.sdk.Glink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One eagerly created instance behind a private constructor, so every caller shares the same
 * clients, listener and init flag for the life of the process.
 */
public class KRFuncSdk {

    private static final String TAG = "KRFuncSdk";
    /**
     * Request code passed to EasyPermissions when initAppsflyer lacks phone-state access; its
     * result only reaches the logging callbacks in mPermissionsCallback.
     */
    public static final int PERMISSION_READ_PHONE_STATE = 5000;
    /**
     * Request code for the batch request made by init and initNoPermissionDialog;
     * onRequestPermissionsResult uses it to decide whether storage must be asked for again or
     * initialisation can continue.
     */
    public static final int PERMISSION_REQUEST_ALL = 5001;
    /**
     * Request code for asking for storage alone after a denial; onRequestPermissionsResult keeps
     * re-asking under this code until the grant arrives or the denial is permanent.
     */
    public static final int CFM_DENY_STORAGE = 5002;
    private static final String PER_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String PER_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PER_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String PER_CAMERA = Manifest.permission.CAMERA;
    /**
     * Permissions checked together by init; the list of missing ones keeps this order, and only
     * the storage entry decides whether init waits for the user.
     */
    private static final String[] requestPermissions = new String[]{PER_WRITE_EXTERNAL_STORAGE, PER_RECORD_AUDIO, PER_READ_PHONE_STATE, PER_CAMERA};
    //google play
    public static final int GOOGLE_GAME_BILLING = 32459;
    //googlePlayer
    private static final int GP_ACHIEVEMENT_SIGN_IN = 55555;
    /**
     * Same round trip as the achievements code, but re-opens the leaderboard screen.
     */
    private static final int GP_LEADERBOARD_SIGN_IN = 55556;

    //facebook
    private AccessToken mAccessToken;
    //google
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request codes for the Games achievement and leaderboard screens; a result of 10001 from
     * either screen makes onActivityResult clear the Google sign-in.
     */
    public static final int REQUEST_ACHIEVEMENTS = 9007;
    public static final int REQUEST_LEADERBOARD = 9008;
    /**
     * Sign-in started by googleBindSignIn returns under this code and is reported through
     * onAccountBindResult instead of a login callback.
     */
    private static final int GP_RC_BIND_SIGN_IN = 55557;

    private static final int GP_RC_SIGN_IN = 9001;
    /**
     * Login request code that makes handleGooglePlayResult and handleFbLoginResult report through
     * onSwitchAccountResult; googleSignIn also signs out first for this code.
     */
    public static final int SWITCH_ACCOUNT_LOGIN = 55559;
    /**
     * Login request code reported through onLoginResult; onActivityResult treats results under
     * this code or the switch code as Google sign-in results.
     */
    public static final int DIRECT_LOGIN = 55558;

    /**
     * Created by initFacebook and registered by fbSignIn; onActivityResult forwards unmatched
     * request codes to it so Facebook login can complete.
     */
    private CallbackManager mCallbackManager;
    private MyFloatDialog mGpGameFloatWin;
    /**
     * Separate manager created anew by each startBindFbLogin call, so bind results are kept apart
     * from the login callback.
     */
    private CallbackManager fbBindMng;
    /**
     * Activity stored by init; callbacks that receive no context of their own (login handlers,
     * permission results, sign-in round trips) use it.
     */
    private AppCompatActivity mGameCtx = null;
    /**
     * Raw channel id from init; pay maps it through getLoginType to pick its branch.
     */
    private String clientLoginType = "googleplay";
    private boolean withGpGame = true;
    /**
     * Set after the first pass through initAfterPermissions, whether it succeeded or failed, so
     * later calls skip initialisation.
     */
    private boolean hasInit = false;
    public static KRFuncSdk instance = new KRFuncSdk();

    private  static String KR_BILLING_URL = "";
    private static final String BILLING_API = "AD_KR/notify";
    /**
     * Fallback key given to BillingProcessor when the fun_billing_key string resource is empty.
     */
    private static final String LKEY ="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhBu8NYWwbzEz24hZJdkxIYGdPb4t/1XYq3rnMee6cE8d3BFxSQm0Ds4SL58P+SIlT64YNtyiR6D3ez+TYZevn144H1UwMuM1FowG0HHoRvBx1sxWZyEt/na5Z5Z1araK2DkytCc7DRjWXxH/RzXN1x/XN7TxaOMpPqHZhCzzRIIxk2SeukPe8YjVvcuK/m320XIlIqguvGexQ5O6CBWuV1Hh8W9ppUEMa3lFc3vnIkCDOILEriBUWYC1126rTts+RX5KtJWDZwEvFq5L1OWZMMLlJDRuRdtSG4+4HO77TuZ/22CWvGR2xFrXN3IyvzspYLm3QdfdSsb0D86Soj2J7QIDAQAB";

    /**
     * Built by init only when storage permission is missing; onRequestPermissionsResult reuses it
     * for its follow-up dialogs while PERMISSION_DIALOG is true.
     */
    private PermissionDialog.Builder builder = null;

    public static KRFuncSdk getInstance() {
        return instance;
    }

    private KRFuncSdk() {
    }

    /**
     * 初始化登录（Google Play 与 Facebook）
     */
    public void initLogin(AppCompatActivity ctx, boolean withGame) {
        try {
            if (withGame) {
                initGooglePlayWithGame(ctx);
            } else {
                initGooglePlay(ctx);
            }
            initFacebook(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loginType is not read here; the plain Google client and the Facebook manager are always
     * built.
     */
    public void initLoginNoChoose(AppCompatActivity ctx, String loginType) {
        try {
            initGooglePlay(ctx);
            initFacebook(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化sdk
     */
    public void init(AppCompatActivity ctx, boolean withGpGame, String loginType) {
        mGameCtx = ctx;
        this.withGpGame = withGpGame;
        this.clientLoginType = loginType;
        if (!EasyPermissions.hasPermissions(ctx, requestPermissions)) {
            List<String> pers = new ArrayList<String>();
            // Collects only the permissions still missing, so the dialog and the request cover
            // just those.
            for (String per : requestPermissions) {
                if (!EasyPermissions.hasPermissions(ctx, per)) {
                    pers.add(per);
                }
            }
            if(!pers.contains(PER_WRITE_EXTERNAL_STORAGE)){
                initAfterPermissions(ctx, withGpGame);
            }else{
                builder = new PermissionDialog.Builder(ctx, pers);
                builder.createSingleButtonDialog(new DlgClick() {
                    @Override
                    public void click(Dialog dialog) {
                        // The request is made only after the user taps the dialog button; if the
                        // dialog is dismissed another way no request is sent and init does not
                        // continue.
                        ActivityCompat.requestPermissions(ctx,pers.toArray(new String[0]),PERMISSION_REQUEST_ALL);
                    }
                }).show();
            }

        } else {
            initAfterPermissions(ctx, withGpGame);
        }
    }

    /**
     * Static switch read by onRequestPermissionsResult to choose between showing an explanation
     * dialog and re-requesting directly. initNoPermissionDialog sets it to false and no code in
     * this class sets it back, so it stays false for the rest of the process.
     */
    private static Boolean PERMISSION_DIALOG = true;


    /**
     * Same flow as init, but the batch request is sent immediately without an explanation dialog,
     * and later storage prompts skip their dialogs too.
     */
    public void initNoPermissionDialog(AppCompatActivity ctx, boolean withGpGame, String loginType) {
        mGameCtx = ctx;
        this.withGpGame = withGpGame;
        this.clientLoginType = loginType;
        PERMISSION_DIALOG = false;
        if (!EasyPermissions.hasPermissions(ctx, requestPermissions)) {
            List<String> pers = new ArrayList<String>();
            for (String per : requestPermissions) {
                if (!EasyPermissions.hasPermissions(ctx, per)) {
                    pers.add(per);
                }
            }
            if(!pers.contains(PER_WRITE_EXTERNAL_STORAGE)){
                initAfterPermissions(ctx, withGpGame);
            }else{
                ActivityCompat.requestPermissions(ctx,pers.toArray(new String[0]),PERMISSION_REQUEST_ALL);
            }

        } else {
            initAfterPermissions(ctx, withGpGame);
        }
    }


    /**
     * Created in initAfterPermissions; pay and onActivityResult use it without a null check, so
     * init must have completed first.
     */
    private BillingProcessor billProcess;
    private AppConfigs appConfig;
    private IKRSdkListener mListener;


    /**
     * Runs the setup steps in a fixed order: the config must load before initAppsflyer and
     * initLogin because both read appConfig. Any exception skips the remaining steps and reports
     * INIT_FAILED; either way hasInit becomes true, so a failed setup is not retried by calling
     * init again. mListener must already be registered, since both outcomes call it.
     */
    private void initAfterPermissions(AppCompatActivity ctx, boolean withGpGame){
        Log.i(TAG, "has init  :"+hasInit);
        if (!hasInit) {
            Log.i(TAG, "start init");
            try {
                // Looks up the billing notice URL string resource by name and stores it in the
                // static field.
                KR_BILLING_URL = ctx.getResources().getString(ResourceUtils.getStringId(ctx,"kr_gameplay_billing_notice_url"));
                initAppConfigs(ctx);
                initAppsflyer(ctx);
                initLogin(ctx, withGpGame);
                if (withGpGame) initPlayerGames(ctx);
                // A non-empty fun_billing_key resource overrides the built-in key, letting each
                // build supply its own.
                String billingLkey = ResourceUtils.getResString(ctx, "fun_billing_key");
                if (StringUtils.isEmpty(billingLkey)) {
                    billingLkey = LKEY;
                }
                billProcess = BillingProcessor.newBillingProcessor(ctx, billingLkey, billHandler);
                // BillingProcessor reports readiness through billHandler.onBillingInitialized; pay
                // logs isInitialized but does not wait for it.
                billProcess.initialize();

                // INIT_SUCCESS is reported once this sequence returns, before the billing
                // connection or the Google and AppsFlyer clients have finished their own
                // asynchronous work.
                mListener.onInitResult(KRSdkCode.INIT_SUCCESS, "INIT_SUCCESS");
            }catch (Exception e){
                e.printStackTrace();
                mListener.onInitResult(KRSdkCode.INIT_FAILED, "INIT_FAILED");
            }
            hasInit = true;
        }
    }

    /**
     * Creates the Play Games float window but does not show it; openPlayGames shows it. Click type
     * 1 opens achievements, 2 opens the leaderboard, and any other value shows a toast.
     */
    private void initPlayerGames(AppCompatActivity ctx) {
        Log.i(TAG, "start init player games");
        mGpGameFloatWin = new MyFloatDialog(ctx, new IPlayGamesListener() {
            @Override
            public void onClick(int clickType) {
                switch (clickType) {
                    case 1:
                        showGoogleGameAchievements(ctx);
                        break;
                    case 2:
                        showGoogleGameLeaderBoard(ctx);
                        break;
                    default:
                        Toast.makeText(ctx, "unknown click type", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }


    /**
     * 应用初始化完成的收尾
     *
     */
    public void initAfterRoleLogin(AppCompatActivity ctx,String roleId, String accId) {
        Log.i(TAG, "roleId:"+roleId+",accId:"+accId);
        initNaverCafeSdk(ctx, roleId);
        adbrixLiveOpsInit(ctx, roleId);
    }

    /**
     * Reads the kr_apps_config.json asset into a buffer sized from available() with a single read,
     * decodes it as UTF-8 and parses it with fastjson into AppConfigs. Any failure is only printed
     * and leaves appConfig null, so later calls that read a config getter throw.
     */
    private void initAppConfigs(AppCompatActivity ctx) {
        try (InputStream is = ctx.getAssets().open("kr_apps_config.json")) {
            int len = is.available();
            byte[] confBuff = new byte[len];
            is.read(confBuff);
            String jsonConf = new String(confBuff, "utf8");
            Log.i(TAG, "app config length: " + jsonConf.length());
            if (jsonConf != null && !"".equals(jsonConf)) {
                this.appConfig = JSON.parseObject(jsonConf, AppConfigs.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private GoogleApiClient.OnConnectionFailedListener failedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Log.e(TAG, "GoogleApiClient.OnConnectionFailedListener onConnectionFailed called, result: " + connectionResult.getErrorMessage());
        }
    };

    /**
     * Requests an ID token for the configured web client id and the email, which
     * handleGooglePlayResult later copies into the login result.
     */
    private void initGooglePlay(AppCompatActivity ctx) {
        Log.i(TAG, "initGoogleplay login");
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(appConfig.getDefaultGoogleWebClientId())
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(ctx, gso);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as initGooglePlay plus the Games lite scope, which the achievements, leaderboard, score
     * and unlock calls rely on.
     */
    private void initGooglePlayWithGame(AppCompatActivity ctx) {
        Log.i(TAG, "initGoogleplay withGame login");
        try{
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                    .requestIdToken(appConfig.getDefaultGoogleWebClientId())
                    .requestEmail()
                    .requestScopes(Games.SCOPE_GAMES_LITE)
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(ctx,gso);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If an account is cached, fetches the achievements intent and opens it under
     * REQUEST_ACHIEVEMENTS. Otherwise it starts interactive sign-in under GP_ACHIEVEMENT_SIGN_IN,
     * and onActivityResult calls this method again whatever the result code was.
     */
    public void showGoogleGameAchievements(AppCompatActivity ctx) {
        Log.i(TAG, "start show achievements.");
        if (isGpSignedIn(ctx)) {
            Games.getAchievementsClient(ctx, GoogleSignIn.getLastSignedInAccount(ctx))
                    .getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            ctx.startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
                        }
                    });
        } else {
            gamesLogin(ctx, GP_ACHIEVEMENT_SIGN_IN);
        }
    }

    /**
     * Only checks whether GoogleSignIn has a cached last account; it does not check which scopes
     * that account granted.
     */
    private boolean isGpSignedIn(AppCompatActivity ctx) {
        return GoogleSignIn.getLastSignedInAccount(ctx) != null;
    }

    /**
     * Uses whichever options initLogin built, so with games disabled this sign-in lacks the Games
     * scope.
     */
    private void gamesLogin(AppCompatActivity ctx, int code) {
        Intent intent = mGoogleSignInClient.getSignInIntent();
        ctx.startActivityForResult(intent, code);
    }

    /**
     * Same sign-in round trip as achievements, using GP_LEADERBOARD_SIGN_IN; the leaderboard id
     * comes from appConfig, and a failure to build the intent is only logged.
     */
    public void showGoogleGameLeaderBoard(AppCompatActivity ctx) {
        Log.i(TAG, "start show LeaderBoard.");
        if (isGpSignedIn(ctx)) {
            Log.i(TAG, "leaderBoardId: " + appConfig.getLeaderBoardId());
            Log.i(TAG, "context equals: " + (ctx == mGameCtx));
            Games.getLeaderboardsClient(ctx, GoogleSignIn.getLastSignedInAccount(ctx))
                    .getLeaderboardIntent(appConfig.getLeaderBoardId())
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            ctx.startActivityForResult(intent, REQUEST_LEADERBOARD);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    });
        } else {
            gamesLogin(ctx, GP_LEADERBOARD_SIGN_IN);
        }
    }

    public void onStart(AppCompatActivity ctx) {
    }

    public void onStop() {
    }

    /**
     * Only creates the callback manager; fbSignIn registers the actual callback when a login
     * starts.
     */
    private void initFacebook(AppCompatActivity ctx) {
        mCallbackManager = CallbackManager.Factory.create();

    }

    /**
     * Starts a Facebook login whose success is reported as an account bind, not a login. Cancel
     * and error are only logged, so the listener hears nothing in those cases. The result arrives
     * once onActivityResult forwards the activity result to fbBindMng.
     */
    private void startBindFbLogin(AppCompatActivity ctx){
        fbBindMng = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(fbBindMng,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken fbBindToken = loginResult.getAccessToken();
                        KRLoginResult fbResult = new KRLoginResult();
                        fbResult.setLoginType(2);
                        fbResult.setLoginTypeDesc("FaceBook");
                        fbResult.setLoginToken(fbBindToken.getToken());
                        fbResult.setLoginName(fbBindToken.getUserId());
                        fbResult.setLoginUid(fbBindToken.getUserId());
                        Log.i(TAG, "token received");
                        Log.i(TAG, "uid:" + fbBindToken.getUserId());
                        Log.i(TAG, "fb登陆成功 by bind, userId：" + fbBindToken.getUserId());
                        // Bind names are the provider id and the login type joined by "::"; for
                        // example user id 123 gives "123::2".
                        String loginName = fbBindToken.getUserId() + "::" + 2;
                        Log.i(TAG, "loginName:" + loginName);
                        mListener.onAccountBindResult(new BindAccountResult(fbBindToken.getUserId(), loginName, 2));
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "fb onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.i(TAG, "fb onError");
                    }
                });
        LoginManager.getInstance().logInWithReadPermissions(
                ctx,
                Arrays.asList("public_profile"));
    }

    /**
     * Builds a type-2 result from the token. The switch code goes to onSwitchAccountResult and any
     * other code to onLoginResult. It then removes the native panel and caches type 2, so the next
     * autoLogin takes the Facebook path. The cache write uses mGameCtx, so init must have run.
     */
    public void handleFbLoginResult(AccessToken fbLoginToken, int reqCode) {
        KRLoginResult fbResult = new KRLoginResult();
        fbResult.setLoginType(2);
        fbResult.setLoginTypeDesc("FaceBook");
        fbResult.setLoginToken(fbLoginToken.getToken());
        fbResult.setLoginName(fbLoginToken.getUserId());
        fbResult.setLoginUid(fbLoginToken.getUserId());
        Log.i(TAG, "token received");
        Log.i(TAG, "uid:" + fbLoginToken.getUserId());
        if (reqCode == SWITCH_ACCOUNT_LOGIN) {
            mListener.onSwitchAccountResult(KRSdkCode.SWITCH_ACCOUNT_SUCCESS, "facebook switch login success.", fbResult);
            Log.i(TAG, "fb切换账号成功, userId：" + fbLoginToken.getUserId());
        } else {
            mListener.onLoginResult(KRSdkCode.LOGIN_SUCCESS, "facebook login success.", fbResult);
            Log.i(TAG, "fb登陆成功, userId：" + fbLoginToken.getUserId());
        }
        closeLoginPanel();
        CacheUtils.setLoginType(mGameCtx, 2);
    }

    /**
     * Inflated once by showNativeLoginPanel and reused; closeLoginPanel detaches it so it can be
     * attached again later.
     */
    private LinearLayout loginScreen = null;

    /**
     * Shows the native panel with the switch code and wires the top and bottom buttons to close
     * it.
     */
    public void switchAccount(AppCompatActivity ctx) {
        showNativeLoginPanel(ctx, SWITCH_ACCOUNT_LOGIN, true);
    }


    /**
     * 注册SDK的事件 Listener
     */
    public void registerListener(IKRSdkListener listener) {
        mListener = listener;
    }


    /**
     * 根据指定类型 登录
     *
     */
    public void startSignIn(AppCompatActivity ctx, int reqCode) {
        autoLogin(ctx, reqCode);
    }

    /**
     * 通用登录接口
     **/
    public void startSignInNoChoose(AppCompatActivity ctx, int reqCode,String loginType) {
        autoLoginNoChoose(ctx, reqCode,getLoginType(loginType));
    }

    /**
     * "AD_XKR_OS" maps to "onestore"; every other id, listed or not, maps to "googleplay". A null
     * id throws from the string switch.
     */
    private String getLoginType(String channelId){
        String s;
        switch (channelId){
            case "AD_XKR_OS":
                s = "onestore";
                break;
            case "AD_XKR_GP":
            case "AD_KR_GP":
                s = "googleplay";
                break;
            default:
                s = "googleplay";
        }
        return s;
    }


    /**
     * Reuses Facebook's current token if one exists; otherwise it opens the native panel with
     * DIRECT_LOGIN instead of reqCode, so a switch request with no token is reported as a plain
     * login.
     */
    public void fbAutoLogin(AppCompatActivity ctx, int reqCode) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            showNativeLoginPanel(ctx, DIRECT_LOGIN, false);
        } else {
            handleFbLoginResult(token, reqCode);
        }
    }

    /**
     * Like fbAutoLogin, but without a token it starts the Facebook login flow directly instead of
     * showing the panel.
     */
    public void fbAutoLoginNoChoose(AppCompatActivity ctx, int reqCode) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            fbSignIn(ctx,reqCode);
        } else {
            handleFbLoginResult(token, reqCode);
        }
    }

    /**
     * Reads the cached login type: 1 tries silent Google sign-in, 2 reuses or prompts Facebook, 4
     * logs in as guest, and any other value shows the native panel with reqCode.
     */
    public void autoLogin(AppCompatActivity ctx, int reqCode) {
        int lastestLoginType = CacheUtils.getLoginType(ctx);
        Log.i(TAG, "lastest login type: " + lastestLoginType);
        if (lastestLoginType == 1) {
            gpSignInSilently(ctx, reqCode);
        } else if (lastestLoginType == 2) {
            fbAutoLogin(ctx, reqCode);
        } else if (lastestLoginType == 4) {
            // Passes true so the guest path does not try to close a panel that was never shown
            // here.
            guestLogin(true);
        } else {
            showNativeLoginPanel(ctx, reqCode, false);
        }

    }

    /**
     * Same dispatch as autoLogin, except every fallback goes straight to a provider sign-in
     * instead of the panel.
     */
    public void autoLoginNoChoose(AppCompatActivity ctx, int reqCode,String loginType) {
        int lastestLoginType = CacheUtils.getLoginType(ctx);
        Log.i(TAG, "lastest login type: " + lastestLoginType);
        if (lastestLoginType == 1) {
            gpSignInSilentlyNoChoose(ctx, reqCode);
        } else if (lastestLoginType == 2) {
            fbAutoLoginNoChoose(ctx, reqCode);
        } else if (lastestLoginType == 4) {
            guestLogin(true);
        } else {
            switchLoginNoChoose(ctx,reqCode,loginType);
        }

    }

    /**
     * "facebook" selects Facebook; every other value selects silent Google sign-in. Through
     * startSignInNoChoose the value comes from getLoginType, which yields only "onestore" or
     * "googleplay", so that path always reaches Google.
     */
    private void switchLoginNoChoose(AppCompatActivity ctx, int reqCode,String loginType){
        switch (loginType){
            case "facebook":
                fbAutoLoginNoChoose(ctx,reqCode);
                break;
            case "googleplay":
            case "onestore":
                gpSignInSilentlyNoChoose(ctx, reqCode);
                break;
            default:
                gpSignInSilentlyNoChoose(ctx, reqCode);
        }
    }

    /**
     * 显示登陆选择界面
     * @param ctx
     * @param reqCode
     */
    public void showLoginPanel(AppCompatActivity ctx, int reqCode) {
        Intent intent = new Intent();
        intent.setClass(ctx, ChooseLoginActivity.class);
        intent.putExtra("reqType", reqCode);
        ctx.startActivityForResult(intent, reqCode);
    }



    /**
     * 点击登录google
     */
    public void googleSignIn(AppCompatActivity ctx, int requestCode) {
        if (requestCode == SWITCH_ACCOUNT_LOGIN && isGpSignedIn(ctx)) {
            googleSignOutWithoutCallback();
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        ctx.startActivityForResult(signInIntent, requestCode);

    }

    /**
     * Creates the plain client if init never did. The result returns under GP_RC_BIND_SIGN_IN and
     * is reported as a bind, not a login.
     */
    public void googleBindSignIn(AppCompatActivity ctx) {
        if( mGoogleSignInClient==null){
            initGooglePlay(ctx);
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        ctx.startActivityForResult(signInIntent, GP_RC_BIND_SIGN_IN);

    }

    /**
     * 点击Facebook登录
     */
    public void fbSignIn(AppCompatActivity ctx, int reqCode) {
        Log.i(TAG, "starg fb login by code: " + reqCode);
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        mAccessToken = loginResult.getAccessToken();
                        handleFbLoginResult(mAccessToken, reqCode);
                    }

                    @Override
                    public void onCancel() {
                        mListener.onLoginResult(KRSdkCode.LOGIN_CANCEL, "facebook login cancel", null);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        mListener.onLoginResult(KRSdkCode.LOGIN_FAILED, "facebook login failed," + error.getMessage(), null);
                    }
                });

        LoginManager.getInstance().logInWithReadPermissions(
                ctx,
                Arrays.asList("public_profile"));
    }

    /**
     * Guest results carry only the type and description, with no token, name or uid.
     * autoLogin=false closes the native panel. Type 4 is cached, so later autoLogin calls log in
     * as guest without prompting.
     */
    public void guestLogin(boolean autoLogin) {
        KRLoginResult loginResult = new KRLoginResult();
        loginResult.setLoginType(4);
        loginResult.setLoginTypeDesc("Tourist Login");
        mListener.onLoginResult(KRSdkCode.LOGIN_SUCCESS, "LOGIN_SUCCESS", loginResult);
        if(!autoLogin){
            closeLoginPanel();
        }
        CacheUtils.setLoginType(mGameCtx, 4);
    }

    private boolean adbrixInit = false;

    /**
     * Sets the Adbrix user id before LiveOps initialises, then configures notification icons and
     * stacking.
     */
    public void adbrixLiveOpsInit(AppCompatActivity ctx, String userId) {
        setAdbrixUserId(ctx, userId);
                /*-------------- ADBrix LivePopup Common --------------*/
        IgawLiveOps.initialize(ctx);
        IgawLiveOps.setNotificationIconStyle(ctx, "kr_push_icon", "kr_push_game_icon_ad", 0xffe90f0f);
        IgawLiveOps.setStackingNotificationOption(ctx, true, true, "", "See detail", "", "");

        adbrixInit = true;

    }

    /**
     * Starts a sign-out without waiting for it; mGoogleSignInClient must already exist.
     */
    public void googleSignOutWithoutCallback() {
        mGoogleSignInClient.signOut();
    }

    /**
     * Revokes access and signs out as two separate asynchronous calls; neither result is read.
     */
    public void googleSignOut(AppCompatActivity ctx) {
        Log.i(TAG, "execute revokeAccess");
        mGoogleSignInClient.revokeAccess();
        mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
            }
        });
    }

    public void setAdbrixUserId(AppCompatActivity ctx, String userId) {
        IgawCommon.setUserId(ctx, userId);
    }

    /**
     * Alias that runs the same dispatch as onActivityResult.
     */
    public void onLoginActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes a result by request code in this order: billing, the Games screens, Games sign-in
     * round trips, account bind, then Google login codes. Any other code goes to both Facebook
     * callback managers. Google results carry no distinct code of their own, so DIRECT_LOGIN and
     * SWITCH_ACCOUNT_LOGIN must not be reused for other activities.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (GOOGLE_GAME_BILLING == requestCode) {
            billProcess.handleActivityResult(requestCode, resultCode, data);
        } else if (REQUEST_ACHIEVEMENTS == requestCode || REQUEST_LEADERBOARD == requestCode) {
            Log.i(TAG, "gameplayer status: " + resultCode);
            // A result of 10001 from either Games screen clears the Google sign-in, so the next
            // show call goes back through gamesLogin.
            if (10001 == resultCode) {
                googleSignOutWithoutCallback();
            }
        } else if (GP_ACHIEVEMENT_SIGN_IN == requestCode) {
            showGoogleGameAchievements(mGameCtx);
        } else if (GP_LEADERBOARD_SIGN_IN == requestCode) {
            showGoogleGameLeaderBoard(mGameCtx);
        }else if(requestCode == GP_RC_BIND_SIGN_IN ){
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try{
                GoogleSignInAccount signAccount = task.getResult(ApiException.class);
                Log.i(TAG,"gp 绑定成功");
                mListener.onAccountBindResult(new BindAccountResult(signAccount.getId(),signAccount.getEmail()+"::"+1, 1));
            }catch (ApiException e){
                Log.e(TAG, e.getMessage());
            }

        }
        else {
            if (requestCode == DIRECT_LOGIN || requestCode == SWITCH_ACCOUNT_LOGIN) {
                Log.i(TAG, "onActivityResult, code: " + resultCode);
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleGooglePlayResult(mGameCtx, task, requestCode);
            } else {
                // Both Facebook managers receive the same result; each one acts only on the login
                // it started.
                if (fbBindMng != null) {
                    fbBindMng.onActivityResult(requestCode, resultCode, data);
                }
                if (mCallbackManager != null) {
                    mCallbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }


    }

    /**
     * getResult throws ApiException when sign-in failed; that is only logged, with no listener
     * call. On success, DIRECT_LOGIN and SWITCH_ACCOUNT_LOGIN pick the callback; any other code
     * sends none but still closes the panel and caches type 1.
     */
    private void handleGooglePlayResult(AppCompatActivity ctx, Task<GoogleSignInAccount> completedTask, int loginCode) {
        try {
            GoogleSignInAccount signAccount = completedTask.getResult(ApiException.class);
            KRLoginResult loginResult = new KRLoginResult();
            loginResult.setLoginType(1);
            loginResult.setLoginTypeDesc("GooglePlay");
            loginResult.setLoginToken(signAccount.getIdToken());
            loginResult.setLoginName(signAccount.getEmail());
            loginResult.setLoginUid(signAccount.getId());

            if (loginCode == DIRECT_LOGIN) {
                mListener.onLoginResult(KRSdkCode.LOGIN_SUCCESS, "google play login success.", loginResult);
            } else if (loginCode == SWITCH_ACCOUNT_LOGIN) {
                mListener.onSwitchAccountResult(KRSdkCode.SWITCH_ACCOUNT_SUCCESS, "google play switch login success.", loginResult);
            }

            closeLoginPanel();
            CacheUtils.setLoginType(mGameCtx, 1);

        } catch (ApiException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Releases the billing connection and hides the Play Games window; the null context is not
     * used by closePlayGames.
     */
    public void onDestroy() {

        if (billProcess != null) {
            billProcess.release();
        }
        try {
            closePlayGames(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inflates kr_login_choose by resource name on the first call and looks up five buttons by id.
     * Each call rebinds the Google, Facebook and guest listeners to the current reqCode. The close
     * buttons are wired only for a switch, and listeners set by an earlier switch call stay on the
     * reused view. Any failure, such as a missing resource or the view still being attached, is
     * caught and logged with the marker lines.
     */
    public void showNativeLoginPanel(final AppCompatActivity context, final int reqCode, boolean switchAccount){
        try{
            if (loginScreen == null) {
                int layoutID = context.getResources().getIdentifier("kr_login_choose", "layout", context.getPackageName());
                loginScreen = (LinearLayout) context.getLayoutInflater().inflate(layoutID, null);
            }

            if (loginScreen != null) {
                Button gpLoginBtn = loginScreen.findViewById(context.getResources().getIdentifier("kr_googleplay_login_button", "id", context.getPackageName()));
                Button fbLoginBtn = loginScreen.findViewById(context.getResources().getIdentifier("kr_facebook_login_button", "id", context.getPackageName()));
                Button guestLoginBtn = loginScreen.findViewById(context.getResources().getIdentifier("kr_guest_login_button", "id", context.getPackageName()));
                Button topBtn = loginScreen.findViewById(context.getResources().getIdentifier("kr_login_panel_top_btn", "id", context.getPackageName()));
                Button bottomBtn = loginScreen.findViewById(context.getResources().getIdentifier("kr_login_panel_bottom_btn", "id", context.getPackageName()));

                gpLoginBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleSignIn(context, reqCode);
                    }
                });
                fbLoginBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fbSignIn(context, reqCode);
                    }
                });

                guestLoginBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guestLogin(false);
                    }
                });

                // Only the switch flow lets the user dismiss the panel without logging in.
                if(switchAccount){
                    topBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeLoginPanel();
                        }
                    });
                    bottomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeLoginPanel();
                        }
                    });
                }
                // Fills the activity's content area so the panel covers the game until it is
                // removed.
                ViewGroup.LayoutParams LayparamsPanel = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                context.addContentView(loginScreen, LayparamsPanel);
            }
        }catch (Exception e){
            Log.w("TAG", "  /**********************************************  show login panel error, check this ↓↓↓↓↓↓↓↓↓↓↓ **************************************/");
            e.printStackTrace();
            Log.w("TAG", "  /**********************************************  show login panel error, check this ↑↑↑↑↑↑↑↑↑↑↑ **************************************/");
        }
    }

    /**
     * Silent sign-in with the cached account; success goes through handleGooglePlayResult with
     * reqCode, and failure shows the native panel.
     */
    private void gpSignInSilently(final AppCompatActivity ctx, final int reqCode){
        Log.i(TAG, "do with activity login start -- >");
        try{
            mGoogleSignInClient.silentSignIn().addOnCompleteListener(ctx, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "got google play cached sign-in -- >");
                        handleGooglePlayResult(ctx, task, reqCode);
                    } else {
                        showNativeLoginPanel(mGameCtx, reqCode, false);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Silent sign-in as above, but failure starts interactive Google sign-in with reqCode, and its
     * result returns through onActivityResult.
     */
    private void gpSignInSilentlyNoChoose(final AppCompatActivity ctx, final int reqCode){
        Log.i(TAG, "do with activity login start -- >");
        try{
            mGoogleSignInClient.silentSignIn().addOnCompleteListener(ctx, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "got google play cached sign-in -- >");
                        handleGooglePlayResult(ctx, task, reqCode);
                    } else {
                        googleSignIn(ctx,reqCode);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Runs a silent sign-in when an activity resumes; its result is not read, and nothing happens
     * if the client was never built.
     */
    private void gpSignInSilentlyByLogout(final AppCompatActivity ctx) {
        Log.i(TAG, "do with activity login start -- >");
        try{
            if (mGoogleSignInClient != null) {
                mGoogleSignInClient.silentSignIn().addOnCompleteListener(ctx, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void showProgressDialog() {
        Log.d(TAG, "showProgressDialog:");
    }

    public void fbSignOut() {
        LoginManager.getInstance().logOut();
    }

    /**
     * The silent sign-in uses mGameCtx while the Adbrix calls use ctx; an exception in any step
     * skips the steps after it.
     */
    public void onResume(AppCompatActivity ctx) {

        Log.i(TAG, "  >>>>>>>>>>>>>>  onResume");
        try {
            gpSignInSilentlyByLogout(mGameCtx);
            IgawCommon.startSession(ctx);
            IgawLiveOps.resume(ctx);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The listener always receives LOGOUT_SUCCESS, even when a sign-out step throws; an
     * IllegalStateException is swallowed without logging, and other exceptions are printed. The
     * cached login type is not cleared here.
     */
    public void logout(AppCompatActivity ctx) {
        Log.i(TAG, "start logout .");
        try {
            googleSignOut(ctx);
            fbSignOut();
            closePlayGames(ctx);
            Log.i(TAG, "finish logout operate .");
        } catch (IllegalStateException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        mListener.onLogoutResult(KRSdkCode.LOGOUT_SUCCESS, "LOGOUT_SUCCESS");
        Log.i(TAG, "logout finish . execute logout result");

    }

    /**
     * Ends the Adbrix session that onResume started.
     */
    public void onPause(AppCompatActivity ctx) {
        IgawCommon.endSession();
    }

    /**
     * For the batch request: if storage was asked for and denied, storage alone is requested again
     * under CFM_DENY_STORAGE, behind an explanation dialog when PERMISSION_DIALOG is true.
     * Otherwise initialisation continues, even if other permissions were denied. Example: storage
     * denied and camera granted triggers the re-ask; storage granted and camera denied runs
     * initAfterPermissions. Every result is also passed to EasyPermissions at the end.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "requestCode:" + requestCode + ",permissions:" + Arrays.toString(permissions) + ", grantResults:" + Arrays.toString(grantResults));
        if (requestCode == PERMISSION_REQUEST_ALL){
            Log.i(TAG, "PERMISSION_REQUEST_ALL !!!!");
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> pers = Arrays.asList(permissions);
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                // grantResults is indexed in step with permissions, so both arrays must have the
                // same length.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    granted.add(perm);
                else
                    denied.add(perm);
            }
            if(pers.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&denied.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                String[] data_storage = new String[]{"kr_per_write_read_storage","사진, 미디어, 파일 액세스","게임 플레이를 위해 미디어, 파일 저장 접근 권한이 필요합니다."};
                if(PERMISSION_DIALOG){
                    builder.createSingleButtonDialog(new DlgClick() {
                        @Override
                        public void click(Dialog dialog) {
                            ActivityCompat.requestPermissions(mGameCtx,new String[]{PER_WRITE_EXTERNAL_STORAGE},CFM_DENY_STORAGE);
                        }
                    }, data_storage).show();
                }else{
                    ActivityCompat.requestPermissions(mGameCtx,new String[]{PER_WRITE_EXTERNAL_STORAGE},CFM_DENY_STORAGE);
                }
            }else{
                initAfterPermissions(mGameCtx,withGpGame);
            }
        }
        else if(requestCode == CFM_DENY_STORAGE){
            Log.i(TAG, "deny storage !!!!");
            // A single granted result means the storage-only request succeeded, so initialisation
            // can continue.
            if(grantResults.length==1&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                initAfterPermissions(mGameCtx,withGpGame);
            }else {
                // A permanent denial ends the process, after the dialog's button is tapped when
                // dialogs are enabled. Any other denial asks again, so the prompt repeats until
                // storage is granted or permanently refused.
                if (EasyPermissions.somePermissionPermanentlyDenied(mGameCtx, Arrays.asList(permissions))) {
                    Log.i(TAG, "deny storage and no tips");
                    String[] data_storage = new String[]{"kr_per_write_read_storage","사진, 미디어, 파일 액세스","권한이 없어 게임을 플레이 할 수 없습니다. [설정 > 앱]의 해당 게임에서 미디어, 파일 저장 접근 권한을 확인해주세요."};
                    if(PERMISSION_DIALOG){
                        builder.createSingleButtonDialog(new DlgClick() {
                            @Override
                            public void click(Dialog dialog) {
                                System.exit(0);
                            }
                        }, data_storage).show();
                    }else{
                        System.exit(0);
                    }
                }else{
                    String[] data_storage = new String[]{"kr_per_write_read_storage","사진, 미디어, 파일 액세스","게임 플레이를 위해 미디어, 파일 저장 접근 권한이 필요합니다."};
                    if(PERMISSION_DIALOG){
                        builder.createSingleButtonDialog(new DlgClick() {
                            @Override
                            public void click(Dialog dialog) {
                                ActivityCompat.requestPermissions(mGameCtx,new String[]{PER_WRITE_EXTERNAL_STORAGE},CFM_DENY_STORAGE);
                            }
                        },data_storage).show();
                    }else{
                        ActivityCompat.requestPermissions(mGameCtx,new String[]{PER_WRITE_EXTERNAL_STORAGE},CFM_DENY_STORAGE);
                    }
                }
            }
        }
        // The phone-state request from initAppsflyer ends up only here; the callbacks just log, so
        // a later grant does not restart AppsFlyer tracking.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionsCallback);
    }

    /**
     * Shows the Adbrix coupon dialog and maps its validation result to the success or failure
     * code, passing along its message.
     */
    public void showAdbrixCouponUsePanel(final AppCompatActivity ctx) {
        IgawCoupon.showCouponDialog(ctx, true, new CouponCallbackListener() {
            @Override
            public void run(Dialog dialog, ValidationResultModel couponResult) {
                if (couponResult.getResult()) {
                    // 쿠폰 성공
                    mListener.onUseCouponResult(KRSdkCode.USE_COUPON_SUCCESS, couponResult.getMessage());
                } else {
                    // 쿠폰 실패
                    mListener.onUseCouponResult(KRSdkCode.USE_COUPON_FAILED, couponResult.getMessage());
                }
            }
        });
    }

    /**
     * The cafe id from appConfig is parsed as an int, so a non-numeric value throws
     * NumberFormatException before any listener is set. Video recording and screenshots are
     * enabled, and the widget stays visible when the SDK unloads. A screenshot click is forwarded
     * to the listener; setScreenImgPath later takes a captured image path and hands a copy to
     * Glink.
     */
    public void initNaverCafeSdk(final AppCompatActivity ctx, String userId){
        Glink.init(ctx, appConfig.getNaverCafeClientId(), appConfig.getNaverCafeClientSecret(), Integer.parseInt(appConfig.getNaverCafeId()));
        Glink.syncGameUserId(ctx, userId);
        Glink.setUseVideoRecord(ctx, true);
        Glink.setUseScreenshot(ctx, true);
        Glink.showWidgetWhenUnloadSdk(ctx, true);
        Glink.setOnSdkStartedListener(new Glink.OnSdkStartedListener() {
            @Override
            public void onSdkStarted() {
                Log.i(TAG, "setOnSdkStartedListener");
                // 네이버 카페 오픈되었을 때
            }
        });

        Glink.setOnSdkStoppedListener(new Glink.OnSdkStoppedListener() {
            @Override
            public void onSdkStopped() {
                Log.i(TAG, "setOnSdkStoppedListener");
                // 네이버 카페 닫혔을 때
            }
        });

        Glink.setOnWidgetScreenshotClickListener(new Glink.OnWidgetScreenshotClickListener() {
            @Override
            public void onScreenshotClick() {
                Log.e(TAG, "开始截屏 .");
                mListener.onStartScreenshotClick();
            }
        });

        Glink.setOnRecordFinishListener(new Glink.OnRecordFinishListener() {
            @Override
            public void onRecordFinished(String uri) {
                Log.e(TAG, "start record video.");
                // Glink supplies the recorded video's uri, which is handed straight back to start
                // a video post.
                Glink.startVideoWrite(ctx, uri);
                // Video path is uri
            }
        });

        Glink.setOnPostedArticleListener(new Glink.OnPostedArticleListener() {
            @Override
            public void onPostedArticle(int menuId, int imageCount, int videoCount) {
                String message = String.format("게시글이 작성되었습니다", menuId);
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            }
        });

        Glink.setOnClickAppSchemeBannerListener(new Glink.OnClickAppSchemeBannerListener() {
            @Override
            public void onClickAppSchemeBanner(String appScheme) {
                Toast.makeText(ctx, appScheme, Toast.LENGTH_LONG).show();
            }
        });

        Glink.setOnJoinedListener(new Glink.OnJoinedListener() {
            @Override
            public void onJoined() {
                Toast.makeText(ctx, "카페에 가입하였습니다. ", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Opens the Naver Cafe home screen.
     */
    public void showNaverCafe(AppCompatActivity ctx){
        Glink.startHome(ctx);
    }

    /**
     * The popup is shown only after its resource has arrived, using the notice key from appConfig;
     * clicks are only logged and cancel does nothing.
     */
    private void showAdbrixPopNoti(final AppCompatActivity ctx){
        IgawLiveOps.requestPopupResource(ctx,new LiveOpsPopupResourceEventListener() {
            @Override
            public void onReceiveResource(boolean isReceive) {
                if (isReceive) {
                    // popup noti resource 정상 수신된 경우
                    IgawLiveOps.showPopUp(ctx, appConfig.getAdbriiNotiKey(), null);
                }
            }
        });
        IgawLiveOps.setLiveOpsPopupEventListener(new LiveOpsPopupEventListener() {
            @Override
            public void onPopupClick() {
                Log.i(TAG, "popup click -- >");
            }
            @Override
            public void onCancelPopupBtnClick() {
                // cancel btn 이벤트
            }
        });
    }

    public void clientPush(AppCompatActivity ctx){
        IgawLiveOps.setNormalClientPushEvent(ctx,0, "这是一条自发推送测试信息", 1, true);
    }

    /**
     * Passes the new intent to LiveOps and registers the install referrer with the Adbrix common
     * module.
     */
    public void onNewIntent(AppCompatActivity ctx,Intent intent){
        IgawLiveOps.onNewIntent(ctx,intent);
        IgawCommon.registerReferrer(ctx);
    }

    /**
     * Copies the image at path into the app's files dir as a PNG named "screenshot<millis>.png".
     * Returns the copy's file URI as a string, or null when the image can't be read or copied.
     */
    private String screenshot(AppCompatActivity ctx, String path){
        String filename = "screenshot" + System.currentTimeMillis() + ".png";
        String fileUri = null;
        try {
            Bitmap bitmap = getBitmap(path);
            if (bitmap == null) {
                throw new IOException("undecodable image: " + path);
            }
            File f = new File(ctx.getFilesDir(), filename);
            f.createNewFile();


            try (OutputStream outStream = new FileOutputStream(f)) {
                // PNG is lossless, so the quality value is ignored; the try-with-resources closes
                // the stream even when compression fails.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            }
            fileUri = f.toURI().toString();

        } catch (IOException e) {
            Log.e(TAG, "adbrix screenshot failed");
            e.printStackTrace();
        }
        return fileUri;
    }

    /**
     * Decodes the whole image at full size (sample size 1) in RGB_565, which drops alpha and uses
     * 2 bytes per pixel; for example 1080x1920 needs 4,147,200 bytes. Returns null when the file
     * cannot be decoded.
     */
    private Bitmap getBitmap(String imgPath) {
        // Get bitmap through image path
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = false;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        // Do not compress
        newOpts.inSampleSize = 1;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(imgPath, newOpts);
    }

    /**
     * Opens the Naver Cafe home and then requests the Adbrix popup notice.
     */
    public void showCafeBbsAndNotice(AppCompatActivity ctx){
        showNaverCafe(ctx);
        showAdbrixPopNoti(ctx);
    }

    private void enableAdbrixService(AppCompatActivity ctx, boolean enable){
        IgawLiveOps.enableService(ctx, enable);
    }

    /**
     * Starts AppsFlyer only with phone-state access, after passing the IMEI and Android id and
     * registering a conversion listener that just logs. Without access it requests the permission,
     * and tracking is not started by this call or by the later grant. The dev key comes from
     * appConfig.
     */
    private void initAppsflyer(final AppCompatActivity ctx){
        if( EasyPermissions.hasPermissions(ctx,PER_READ_PHONE_STATE)){
            String imei = getAndroidIMEI(ctx);
            String androidId = getAndroidId(ctx);
            Log.i(TAG, "imei: " + imei);
            Log.i(TAG, "androidId: " + androidId);
            AppsFlyerLib.getInstance().setImeiData(imei);
            AppsFlyerLib.getInstance().setAndroidIdData(androidId);
            AppsFlyerLib.getInstance().registerConversionListener(ctx, new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                    for (String attrName : conversionData.keySet()) {
                        Log.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                    }
                }

                @Override
                public void onInstallConversionFailure(String errorMessage) {
                    Log.i(TAG, "error getting conversion data: " + errorMessage);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                    Log.i(TAG, "DEEP LINK WORKING");
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    Log.i(TAG, "error onAttributionFailure : " + errorMessage);
                }
            });
            AppsFlyerLib.getInstance().sendDeepLinkData(ctx);
            AppsFlyerLib.getInstance().startTracking(ctx.getApplication(), this.appConfig.getAppsFlyerDevKey());
        }else{
            EasyPermissions.requestPermissions(ctx,"",PERMISSION_READ_PHONE_STATE,PER_READ_PHONE_STATE);
        }

    }

    /**
     * pointId is an ordinal into AppsflyerPoint.values(), so a value outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException. The event is sent with an empty parameter map against
     * mGameCtx.
     */
    public void trackAppsflyerPoint(int pointId){
        AppsflyerPoint point = AppsflyerPoint.values()[pointId];
        AppsFlyerLib.getInstance().trackEvent(mGameCtx, point.getEventName(), new HashMap<String, Object>());
    }

    /**
     * Removes the panel only while it is attached, so calling it with no panel shown does nothing.
     */
    private void closeLoginPanel(){
        if(loginScreen != null && loginScreen.getParent() != null) ((ViewGroup)loginScreen.getParent()).removeView(loginScreen);
    }

    /**
     * pointId is an ordinal into AdbrixPoint.values() and throws when out of range. The point's
     * type picks first-time experience, retention or a custom cohort. For cohorts, index 0, 1 or 2
     * selects COHORT_1, 2 or 3; any other index sends nothing.
     */
    public void trackAdbrixPoint(int pointId) {
        Log.i(TAG,"adbrix track point int: "+pointId);
        AdbrixPoint point = AdbrixPoint.values()[pointId];

        switch (point.getType()) {
            case FIRST_TIME_EXPERIENCE:
                Log.i(TAG,"adbrix track point: "+point.getTrackCode());
                IgawAdbrix.firstTimeExperience(point.getTrackCode());
                break;
            case RETENTION:
                Log.i(TAG,"adbrix retention point: "+point.getTrackCode());
                IgawAdbrix.retention(point.getTrackCode());
                break;
            case COHORT:
                Log.i(TAG,"adbrix COHORT point: "+point.getTrackCode());
                if(point.getIndex()==0){
                    IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_1, point.getTrackCode());
                }else if(point.getIndex()==1){
                    IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_2, point.getTrackCode());
                }else if(point.getIndex()==2){
                    IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_3, point.getTrackCode());
                }
                break;
            default:
                Log.e(TAG,"not found point id.");
                break;
        }

    }

    public void trackAdbrixNewSession(String newSessionCode){
        IgawAdbrix.firstTimeExperience(newSessionCode);
    }

    public void trackAdbrixEvent(String eventCode){
        IgawAdbrix.retention(eventCode);
    }

    /**
     * Unlike the point's zero-based index, classType here is one-based: 1, 2 and 3 select
     * COHORT_1..3, and any other value is ignored.
     */
    public void trackAdbrixCohort(int classType,String cohortCode){
        if(classType==1){
            IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_1, cohortCode);
        }else if(classType==2){
            IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_2, cohortCode);
        }else if(classType==3){
            IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_3, cohortCode);
        }
    }

    public void appsflyerTrackEvent(AppCompatActivity ctx){
        Map<String, Object> params = new HashMap<>();
        params.put("roleId", "test001");
        params.put("level", "1");
        params.put("testparam", "are u ok?");
        AppsFlyerLib.getInstance().trackEvent(ctx, "LevelUp", params);
    }

    /**
     * getDeviceId needs READ_PHONE_STATE; initAppsflyer calls this only after checking that
     * permission.
     */
    private String getAndroidIMEI(AppCompatActivity ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static String getAndroidId(AppCompatActivity ctx) {
        return android.provider.Settings.System.getString(
                ctx.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    private String getDeviceSn(AppCompatActivity ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }

    /**
     * loginType 2 starts a Facebook bind and 1 a Google bind; any other value does nothing. Both
     * report through onAccountBindResult.
     */
    public void bindFacebookAccount(AppCompatActivity ctx, int loginType){
        if(loginType==2){
            startBindFbLogin(ctx);
        }else if(loginType==1){
            googleBindSignIn(ctx);

        }
    }

    /**
     * Shows the float window only if init created it (games enabled) and it is not already
     * showing; ctx is not used.
     */
    public void openPlayGames(AppCompatActivity ctx) {
        Log.i(TAG, "start openPlayGames");
        if (mGpGameFloatWin != null && !mGpGameFloatWin.isShowing()) {
            mGpGameFloatWin.show();
        }
    }

    public void closePlayGames(AppCompatActivity ctx) {
        Log.i(TAG, "start closePlayGames");
        if (mGpGameFloatWin != null && mGpGameFloatWin.isShowing()) {
            mGpGameFloatWin.dismiss();
        }
    }

    /**
     * Only submits when an account is cached. The Task's flags are logged right after it is
     * returned, so they describe the moment of submission, not the final outcome; errors thrown
     * while building the call are printed.
     */
    public void submitLeaderboardsData(AppCompatActivity ctx, int fightVal) {
        Log.i(TAG, "submit leaderboard data: " + fightVal);
        Log.i(TAG, "leaderboard id: " + this.appConfig.getLeaderBoardId());
        if (isGpSignedIn(ctx)) {
            try {
                Task<ScoreSubmissionData> data = Games.getLeaderboardsClient(ctx, GoogleSignIn.getLastSignedInAccount(ctx)).submitScoreImmediate(appConfig.getLeaderBoardId(), fightVal);
                Log.i(TAG, "data.isSuccessful():" + data.isSuccessful());
                Log.i(TAG, "data.isComplete():" + data.isComplete());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread, pointing Games popups at the window's root view so the unlock banner
     * appears over the game, then unlocks by the target's code. Nothing happens without a cached
     * account.
     */
    public void unlockAchievements(final AppCompatActivity ctx, final AchievementsTarget achievementsTarget) {
        Log.i(TAG, "unlockAchievements: " + achievementsTarget.ordinal());
        if (isGpSignedIn(ctx)) {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Games.getGamesClient(ctx, GoogleSignIn.getLastSignedInAccount(ctx)).setViewForPopups(ctx.getWindow().getDecorView().getRootView());
                        Games.getAchievementsClient(ctx, GoogleSignIn.getLastSignedInAccount(ctx))
                                .unlock(achievementsTarget.getAchievementCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Each branch of the channel check runs the same steps: check that in-app billing is
     * available, send the Adbrix purchase event, then start the purchase with the product id and
     * CP order id as developer payload. The event is sent before the outcome is known. The result
     * arrives in billHandler after onActivityResult forwards GOOGLE_GAME_BILLING.
     */
    public void pay(final AppCompatActivity ctx, final PayData payData) {
        if(getLoginType(clientLoginType).equals("googleplay")){
            // First, check to see that in-app billing is supported.
            boolean isAvailable = BillingProcessor.isIabServiceAvailable(ctx);
            Log.i(TAG, "iab service available -> " + isAvailable);
            Log.i(TAG, "is init -> " + billProcess.isInitialized());
            if (isAvailable) {
                sendPurchaseTrack(ctx, payData);
                billProcess.purchase(ctx, payData.getProductId(), payData.getCpOrderId());
            } else {
                Toast.makeText(ctx, "Google Play Billing Service Not Available", Toast.LENGTH_SHORT).show();
            }
        }else if(getLoginType(clientLoginType).equals("onestore")){
            Log.i(TAG,"start onestore pay...");
            // First, check to see that in-app billing is supported.
            boolean isAvailable = BillingProcessor.isIabServiceAvailable(ctx);
            Log.i(TAG, "iab service available -> " + isAvailable);
            Log.i(TAG, "is init -> " + billProcess.isInitialized());
            if (isAvailable) {
                sendPurchaseTrack(ctx, payData);
                billProcess.purchase(ctx, payData.getProductId(), payData.getCpOrderId());
            } else {
                Toast.makeText(ctx, "Google Play Billing Service Not Available", Toast.LENGTH_SHORT).show();
            }
        }else{
            // First, check to see that in-app billing is supported.
            boolean isAvailable = BillingProcessor.isIabServiceAvailable(ctx);
            Log.i(TAG, "iab service available -> " + isAvailable);
            Log.i(TAG, "is init -> " + billProcess.isInitialized());
            if (isAvailable) {
                sendPurchaseTrack(ctx, payData);
                billProcess.purchase(ctx, payData.getProductId(), payData.getCpOrderId());
            } else {
                Toast.makeText(ctx, "Google Play Billing Service Not Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reports one unit with no discount in KRW under category "cat1". The price is divided by 100,
     * so a price of 1100 is reported as 11.0. Failures are only printed.
     */
    private void sendPurchaseTrack(AppCompatActivity ctx, PayData payData) {
        try {
            IgawCommerceProductAttrModel attrModel = new IgawCommerceProductAttrModel(new HashMap<>());
            IgawCommerceProductModel pModel = IgawCommerceProductModel.create(payData.getProductId(),
                    payData.getProductName(),
                    (Double.valueOf(payData.getPrice()) / 100d),
                    0d,
                    1,
                    IgawCommerce.Currency.KR_KRW,
                    IgawCommerceProductCategoryModel.create("cat1"),
                    attrModel);
            IgawAdbrix.purchase(ctx, payData.getCpOrderId(), pModel, IgawCommerce.IgawPaymentMethod.MobilePayment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the exit dialog; confirming ends the Adbrix session and reports EXIT_SUCCESS, and
     * declining reports EXIT_CANCEL. The host decides what to do with each result.
     */
    public void exit(AppCompatActivity context){
        Log.i(TAG, "exit ---");
        ExitDialog.Builder builder =  new ExitDialog.Builder(context);
        builder.create(new ExitClick() {
                    @Override
                    public void onClick(boolean exit) {
                        if(exit) {
                            IgawCommon.endSession();
                            mListener.onExitResult(KRSdkCode.EXIT_SUCCESS, "EXIT_SUCCESS");
                        } else {
                            mListener.onExitResult(KRSdkCode.EXIT_CANCEL, "EXIT_CANCEL");
                        }
                    }
                })
                .show();
    }

    /**
     * After a purchase the product is consumed at once so it can be bought again. Only a
     * successful consume passes the signature and raw purchase data to the listener; otherwise
     * PAY_FAILED is sent with no data. Billing errors and restored history only log, so the
     * listener hears nothing in those cases.
     */
    private BillingProcessor.IBillingHandler billHandler = new BillingProcessor.IBillingHandler() {
        @Override
        public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails transactionDetails) {
            Log.i(TAG, " >>>>>>>>>>>>>  purchase success >>>>>>>>>>>>>> ");
            Log.i(TAG, " >>>>>>>>>>>>>  transaction info >>>>>>>>>>>>>> " +JSON.toJSONString(transactionDetails));
            boolean consumeResult = billProcess.consumePurchase(productId);
            if(consumeResult){
                String signture = transactionDetails.purchaseInfo.signature;
                String purchaseData =  transactionDetails.purchaseInfo.responseData;
                Log.i(TAG, "signture:"+signture);
                Log.i(TAG, "purchaseData:"+purchaseData);
                GpBillingData billingData = new GpBillingData(signture,purchaseData);
                mListener.onPayResult(KRSdkCode.PAY_SUCCESS,"PAY_SUCCESS", billingData);
            }else{
                mListener.onPayResult(KRSdkCode.PAY_FAILED,"PAY_FAILED", null);
            }
            Log.i(TAG, "consume result: "+consumeResult);
        }

        @Override
        public void onPurchaseHistoryRestored() {

        }

        @Override
        public void onBillingError(int errorCode, @Nullable Throwable error) {
            Log.i(TAG, " >>>>>>>>>>>>>  billing error >>>>>>>>>>>>>> ");
        }

        @Override
        public void onBillingInitialized() {
            Log.i(TAG, " >>>>>>>>>>>>>  billing init >>>>>>>>>>>>>> ");
        }
    };

    /**
     * Opens the Glink home only when it is not already showing.
     */
    public void showAdbrixFloatBtn(AppCompatActivity ctx){
        if(!Glink.isShowGlink(ctx)) Glink.startHome(ctx);
    }

    /**
     * Receives the results forwarded by onRequestPermissionsResult; it only logs, and only for
     * PERMISSION_REQUEST_ALL.
     */
    private EasyPermissions.PermissionCallbacks mPermissionsCallback = new EasyPermissions.PermissionCallbacks() {
        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
            if(requestCode == PERMISSION_REQUEST_ALL){
                Log.i(TAG, "onPermissionsGranted -> allow all permissions -> " + perms);
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            if(requestCode == PERMISSION_REQUEST_ALL){
                Log.i(TAG, "onPermissionsDenied -> denied all permissions -> " + perms);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Log.i(TAG, "onRequestPermissionsResult >>>>> ");
        }
    };

    /**
     * Thin wrappers over EasyPermissions; requestPermissions passes an empty rationale string.
     */
    public boolean hasPermissions(AppCompatActivity ctx, String[] permissions){
        return EasyPermissions.hasPermissions(ctx, permissions);

    }

    public void requestPermissions(AppCompatActivity ctx, int requestCode, String[] permissions){
        EasyPermissions.requestPermissions(ctx, "", requestCode, permissions);
    }


    /**
     * Opens a single Naver Cafe article by id.
     */
    public void showNavercafeArticle(AppCompatActivity ctx, int articleId) {
        Glink.startArticle(ctx, articleId);
    }

    /**
     * A null or empty path is only logged. Otherwise the image is copied into app storage first,
     * and Glink receives the copy's URI only if that copy succeeded.
     */
    public void setScreenImgPath(AppCompatActivity ctx, String path){
        Log.i(TAG, "截屏图片地址为：" + path);
        if(path==null||"".equals(path)){
            Log.e(TAG, "截屏图片地址不能为空 .");
        }else{
            String screenshotUri = screenshot(ctx, path);
            if (screenshotUri != null) {
                Glink.startImageWrite(ctx, screenshotUri);
            }
        }
    }

    /**
     * Tracks only the last value passed to openPush; it starts false in each process and is not
     * read back from LiveOps.
     */
    private boolean pushOpen = false;

    public void openPush(AppCompatActivity ctx, boolean open){
        IgawLiveOps.enableService(ctx, open);
        pushOpen = open;
    }

    /**
     * Returns the remembered flag, not a value queried from the push service; ctx is not used.
     */
    public boolean getPushServiceStatus(AppCompatActivity ctx){
        return pushOpen;
    }

    /**
     * helpType is fixed at 0, so the FAQ screen always opens with the player info attached as
     * custom metadata and email required.
     */
    public void openCsHelp(AppCompatActivity context,Map<String,Object>playerInfo) {
        Log.i(TAG, "openCsHelp -----------> ");
        // This call should be used when you simply want to push first FAQs screen and follow to a particular section or FAQ
        int helpType = 0;
        switch (helpType){
            case 0:
                // Below method can be used to pass User custom metaData info to Helpshift.
                ApiConfig.Builder configBuilder = new ApiConfig.Builder();
                configBuilder.setRequireEmail(true);
                Metadata metadata = new Metadata(playerInfo);
                configBuilder.setCustomMetadata(metadata);
                Support.showFAQs(context, configBuilder.build());break;
            case 1:
                Support.showFAQSection(context,"SECTION_PUBLISH_ID");
            case 2:
                Support.showSingleFAQ(context,"QUESTION_PUBLISH_ID");break;
        }

    }
}
