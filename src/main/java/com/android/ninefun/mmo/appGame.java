/*
 * Hosts the game's rendering view inside an Android activity and drives startup, update downloads,
 * dialogs, touch input and a third-party pack SDK around it. onCreate reads string-resource flags
 * and installs the GL2JNIView. It then shows either its own fading logo or the SDK splash, and
 * both paths end in OnLogoAnimEnd. That method shows the progress screen, starts the SDK when
 * is_3rd_type is set and asks for storage permission if it is missing. Requests that must run on
 * the UI thread go through HandlerOpenXUIAsyn, which posts a Runnable that writes mOpenXUIType and
 * mOpenXUIStrParam and then runs the shared dispatcher mOpenXUIRunable. Progress views are
 * inflated lazily and torn down once HideProgressBar sets mHideProgress to 1, until a download
 * resets it.
 */
package com.android.ninefun.mmo;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldafen.superlib.FunKRPackSdk;
import com.beldafen.superlib.FunPackSdk;
import com.beldafen.superlib.common.ActivityAction;
import com.beldafen.superlib.common.GameRoleInfo;
import com.beldafen.superlib.common.InitResult;
import com.beldafen.superlib.common.LoginResult;
import com.beldafen.superlib.common.OrderData;
import com.beldafen.superlib.common.PackSdkCode;
import com.beldafen.superlib.common.PayParams;
import com.beldafen.superlib.listener.IActivityCallback;
import com.beldafen.superlib.listener.IPackSdkListener;
import com.beldafen.superlib.listener.ISplashCallback;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One live instance is expected: onCreate stores itself in the static This, and the splash
 * callback, the logo listener and several UI-thread posts reach the activity through that field.
 */
public class appGame extends AppCompatActivity
{
	/**
	 * Holds the most recently created activity; it is null until the first onCreate runs.
	 */
	public static appGame This = null;
	/**
	 * Static, and filled with the default display's metrics on each onCreate before super.onCreate
	 * is called.
	 */
	public static DisplayMetrics DM = null;


	/**
	 * Touch phases passed to onRecvEventTouch; onTouchEvent maps MotionEvent action codes to these
	 * through its Actions table.
	 */
	public static final int ACTIONTOUCH_DOWN = 0;
	public static final int ACTIONTOUCH_DRAG = 1;
	public static final int ACTIONTOUCH_UP = 2;


	/**
	 * Progress screen states; the type field of the JSON given to ShowProgressBar(String) picks
	 * one, and 0 hides the screen instead of drawing it.
	 */
	public static final int APT_HIDE = 0;
	public static final int APT_UNZIP = 1;						//解压缩
	public static final int APT_UPGRADE_INIT = 2;               //更新初始化
	public static final int APT_UPGRADE_CHECK = 3;              //检查更新
	public static final int APT_DOWNLOADING = 4;                //更新下载
	public static final int APT_DOWNLOADED = 5;					//更新下载完毕
	public static final int APT_SUCCESS = 6;                    //检查更新成功
	public static final int APT_INVALID_SPACE = 7;              //存储空间不足
	public static final int APT_UPDATE_SO = 8;					//更新So
	public static final int APT_UPDATE_PAKHOT = 9;				//更新热补丁包
	public static final int APT_DOWNLOADED_FAILED = 10;			//没有网络,或者下载失败

	/**
	 * Values of the type field read by DoOpenErrorDlg; each picks a title, a message and a pair of
	 * button labels.
	 */
	public static final int WARNING_STORAGE_LESS = 1;			//存储空间不足异常
	public static final int WARNING_MOBILE_NETWORK = 2;			//提示3G网络存在
	public static final int WARNING_DOWNLOAD_BREAK = 3;         //资源下载中断

	/**
	 * Codes handled by mOpenXUIRunable that this activity either posts itself or receives from
	 * OpenXUI through its default branch.
	 */
	public static final int AXT_COPY_CLIPBOARD = 100;
	public static final int AXT_LOGANIM_END = 101;
	public static final int AXT_EXIT_ALERT = 200;//返回键推出
	public static final int AXT_APP_RESTART = 300;//重启游戏
	public static final int AXT_START_SDK = 111;

	/**
	 * Codes taken by OpenXUI. Login, switch account, logout, user center, pay and role info are
	 * handled directly, AXT_BBS is ignored, and any other code, such as 2, 3, 4, 7 or 14, is
	 * forwarded to the UI-thread dispatcher.
	 */
	public static final int AXT_LOGIN = 0;
	public static final int AXT_USER_CENTER = 1;
	public static final int AXT_PROGRESS_BAR = 2;		//显示进度条
	public static final int AXT_DOWNLOAD = 3;			//下载
	public static final int AXT_UPGRADE = 4;            //更新

	public static final int AXT_LOGOUT = 5;             //登出
    public static final int AXT_PAY = 6;                //充值
    public static final int AXT_OPENURL = 7;            //打开h5
    public static final int AXT_SUBMIT_ROLE_INFO = 8;   //提交角色信息
	public static final int AXT_SWITCH_ACCOUNT = 18;	//玩家切换账号

	public static final int AXT_BBS = 13;
    public static final int AXT_ERROR_POP_BOX = 14;

	/**
	 * Set only when the is_3rd_type string resource is exactly "1". It selects the SDK splash over
	 * the own logo, starts the SDK after the splash, and makes the exit paths defer to the SDK
	 * instead of calling System.exit.
	 */
	public static boolean mIs3RdType = false;
	/**
	 * Set true only in onInitResult on INIT_SUCCESS and never reset in this activity.
	 */
	public static boolean mSDKInit = false;

	/**
	 * Cleared when FUN_GAME_ENABLE_AUTH is "0". That turns off the storage check, the permission
	 * dialogs and the immersive-mode setup in onCreate.
	 */
	public static boolean mEnablePermission = true;
	/**
	 * Starts true. It is cleared only by the API 23+ check in onCreate and set again when request
	 * 321 is granted.
	 */
	public static boolean mHasPermission = true;

	/**
	 * Keeps DoOpenExitAlert to one open exit dialog at a time; both of that dialog's buttons clear
	 * it.
	 */
	public static boolean mHasExitAlert = false;

	/**
	 * Copied from the SDK init result; while it is true, getStringResourceByName answers "1" for
	 * showBbs.
	 */
	public static boolean mShowBbs = false;

	/**
	 * Channel values from the SDK init result; until they are filled, getStringResourceByName
	 * falls back to string resources of the same name.
	 */
	private static String mChannelText = "";
	private static String mChannelChildId = "";

	/**
	 * Content view set first in onCreate. The logo, web and progress layouts are stacked over it
	 * with addContentView, and it is paused and resumed along with the activity.
	 */
	GL2JNIView mView;

	//-------------logo界面
	public static LinearLayout vLogoScreen = null;
	/**
	 * Fades out under MyLogoListener; the health notice in the same layout is then shown for two
	 * seconds before the whole logo layout is removed.
	 */
	ImageView vLogoImageView;
	TextView vHealthNoticeView;

	//-------------web界面
	LinearLayout vWebScreen;
	/**
	 * Built on the first UI_WEB_VIEW or UI_ALL load; the back key only steps through its history
	 * while vWebScreen is visible.
	 */
	WebView vWebView;

	//-------------资源下载界面
	LinearLayout vSplashScreen;
	/**
	 * These views are nulled together by HideProgressBar and rebuilt together by lazyLoadUI, so
	 * either all of them are set or all are null.
	 */
	ImageView vImageViewback;
	ProgressBar vProgressBar;
	TextView vTextViewLeftUp;
	TextView vTextViewRightUp;
	TextView vTextViewCenterBottom;
	TextView vTextViewInit;
	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * The single permission this activity checks and requests; the code reads only index 0.
	 */
	private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Set only on API 19+ with permissions enabled; setSystemUI and the visibility listener do
	 * nothing while it is null.
	 */
	View mDecorView;

	/**
	 * Its receivers are registered in onCreate once the UI is set up, and unregistered in
	 * onDestroy.
	 */
	private DeviceHelper mDevice;
	/**
	 * Set when the user starts an APK download; the completion receiver and downloadMonitor both
	 * query it by mDownloadTaskId.
	 */
	private DownloadManager mDownloadManager;

	/**
	 * Which lazily built layout to create; UI_ALL builds both the web layout and the progress
	 * layout.
	 */
	enum UI_LOAD_TYPE
	{
		UI_ALL,
		UI_WEB_VIEW,
		UI_PROGRESS,
	}

	/**
	 * The display metrics and resource flags are read before any view is set. The permission state
	 * is fixed here so that OnLogoAnimEnd can ask for it later. Both start paths add the progress
	 * layout hidden, so nothing covers the logo or splash while they run.
	 */
	@Override
	protected void onCreate(Bundle icicle)
	{
		This = this;
		DM = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(DM);
		super.onCreate(icicle);
		LayoutInflater inflaterLayout = getLayoutInflater();
		// A missing resource leaves permissions enabled; only the exact string "0" turns them off.
		String  aStrVal = getStringResourceByName("FUN_GAME_ENABLE_AUTH");
		if ("0".equals(aStrVal))
		{
			mEnablePermission = false;
		}
		// Only "1" selects the third-party start path; any other value, or a missing resource,
		// keeps the own logo.
		aStrVal = getStringResourceByName("is_3rd_type");
		if ("1".equals(aStrVal))
		{
			mIs3RdType = true;
		}
		try
		{
			if(mEnablePermission) {
				// Runtime permission checks exist only from API 23; below that the install-time
				// grant stands and mHasPermission stays true.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					int permissionCheck = ContextCompat.checkSelfPermission(this, permissions[0]);
					if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
						mHasPermission = false;
					}
				}
				// Immersive flags need API 19; on older devices mDecorView stays null.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mDecorView = getWindow().getDecorView();
					setSystemUI();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		//设置View
		mView = new GL2JNIView(getApplication());
		setContentView(mView);
		mDevice = DeviceHelper.createInstance();
		// Replaces the main thread's handler so that the message and stack trace are logged before
		// the exception is passed on.
		getMainLooper().getThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			@Override
			public void uncaughtException(Thread t, Throwable e)
			{
				Log.w("MainActivity", e.getMessage());
				Log.w("MainActivity", Arrays.toString(e.getStackTrace()));
				// handed on as a thread without its own handler would, so the app crashes instead of freezing
				t.getThreadGroup().uncaughtException(t, e);
			}
		});

		// 0 lets ShowProgressBar draw. It must be 0 before OnLogoAnimEnd first shows the progress
		// screen.
		mHideProgress = 0;
		if (!mIs3RdType)
		{
			vLogoScreen = (LinearLayout) inflaterLayout.inflate(R.layout.logo, null);
			if (null != vLogoScreen)
			{
				//添加logo界面
				ViewGroup.LayoutParams LayparamsLogo = new ViewGroup.LayoutParams
						(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				addContentView(vLogoScreen, LayparamsLogo);
				vLogoScreen.setVisibility(View.VISIBLE);

				vLogoImageView = vLogoScreen.findViewById(R.id.imagelogo);
				vHealthNoticeView = vLogoScreen.findViewById(R.id.text_health_notice);
				// Fades the logo from opaque to clear over 1.5 s after a 3.5 s hold, so the image
				// is gone about 5 s after start; MyLogoListener then shows the health notice.
				AlphaAnimation logoAnimation = new AlphaAnimation(1.0F, 0.0F);
				logoAnimation.setDuration(1500L);
				logoAnimation.setStartOffset(3500L);
				logoAnimation.setRepeatCount(0);
				logoAnimation.setAnimationListener(new MyLogoListener());
				vLogoImageView.startAnimation(logoAnimation);
			}

			// Builds the progress layout now, hidden, so ShowProgressBar only has to fill it in.
			lazyLoadUI(UI_LOAD_TYPE.UI_PROGRESS);

			GL2JNILib.initializeUI();
			mDevice.registerReceivers();
		} else {
			try
			{
				// The SDK shows its own splash and calls splashCallback when it ends. That
				// callback runs OnLogoAnimEnd directly and skips the health-notice step.
				FunPackSdk.getInstance().showSplash(this, splashCallback);

				lazyLoadUI(UI_LOAD_TYPE.UI_PROGRESS);
				GL2JNILib.initializeUI();
				mDevice.registerReceivers();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Re-applies the immersive flags whenever the system bars reappear, for example after a
		// swipe from the screen edge.
		if (mDecorView != null) {
			mDecorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					setSystemUI();
				}
			});
		}
		try {
			// Keeps the display awake for as long as this window is visible.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Hides the status and navigation bars in sticky immersive mode and lays content out behind
	 * them. It is called on create, on every focus change and on each system UI visibility change.
	 */
	private void setSystemUI() {
		if (mDecorView != null) {
			mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		setSystemUI();
	}

	//--------------需要时UI才加载

	private void lazyLoadUI(UI_LOAD_TYPE aType)
	{
		// Each layout is built only once: the null checks turn repeat calls into no-ops, and views
		// are added GONE so that building them never shows anything.
		if(aType == UI_LOAD_TYPE.UI_WEB_VIEW || aType == UI_LOAD_TYPE.UI_ALL)
		{
			if (vWebScreen == null)
			{
				vWebScreen = (LinearLayout) getLayoutInflater().inflate(R.layout.web, null);
				ViewGroup.LayoutParams LayparamsWeb = new ViewGroup.LayoutParams
						(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				vWebView = vWebScreen.findViewById(R.id.web);

				addContentView(vWebScreen, LayparamsWeb);
				vWebScreen.setVisibility(View.GONE);

				Button button = vWebScreen.findViewById(R.id.helpClostBtn);
				button.setOnClickListener(new Button.OnClickListener()
				{
					public void onClick(View v)
					{
						hideWebView();
					}
				});

				WebSettings webSettings = vWebView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);

				// Every link is loaded inside vWebView instead of being handed to another app;
				// returning true tells the WebView the load was handled.
				vWebView.setWebViewClient(new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						view.loadUrl(url);
						return true;
					}
				});
			}
		}

		if(aType == UI_LOAD_TYPE.UI_PROGRESS || aType == UI_LOAD_TYPE.UI_ALL)
		{
			if (vSplashScreen == null)
			{
				vSplashScreen = (LinearLayout) getLayoutInflater().inflate(R.layout.splash, null);
				vImageViewback = vSplashScreen.findViewById(R.id.imageback);
				vProgressBar = vSplashScreen.findViewById(R.id.buildRes_progress);
				vTextViewLeftUp = vSplashScreen.findViewById(R.id.text_res_left_up);
				vTextViewRightUp = vSplashScreen.findViewById(R.id.text_res_right_up);
				vTextViewCenterBottom = vSplashScreen.findViewById(R.id.text_res_center_bottom);
				vTextViewInit = vSplashScreen.findViewById(R.id.text_init_desc);

				ViewGroup.LayoutParams LayparamsSplash = new ViewGroup.LayoutParams
						(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				addContentView(vSplashScreen, LayparamsSplash);
				vSplashScreen.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shared end of both start paths: it removes the logo layout if there is one, shows the empty
	 * progress screen, starts the SDK on the third-party path and asks for storage permission if
	 * it was not granted. It is reached by a delayed post from OnLogoImageViewAnimEnd or directly
	 * from splashCallback.
	 */
	void OnLogoAnimEnd()
	{
		if (vLogoScreen != null)
		{
			vLogoScreen.setVisibility(View.GONE);
			vHealthNoticeView.setVisibility(View.GONE);

			// Detaching the layout and clearing the static reference make a second call skip this
			// block.
			ViewGroup vp = (ViewGroup) vLogoScreen.getParent();
			vp.removeView(vLogoScreen);
			vLogoScreen = null;
		}

		// Type 0 falls to the default branch, which clears the texts; with a total of 0 the bar
		// itself stays hidden while the splash layout is shown.
		ShowProgressBar(0, 0, 0, 0);
		if (mIs3RdType)
		{
			OnStartSDK();
		}

		if(mEnablePermission && !mHasPermission)
		{
			showDialogTipUserRequestPermission();
		}
	}
	/**
	 * Given to the SDK after init. Each listed lifecycle action reported by the SDK resumes mView;
	 * any other action is ignored.
	 */
	private IActivityCallback actCallback = new IActivityCallback()
	{
		@Override
		public void onAction(ActivityAction action, String message)
		{
			switch (action)
			{
				case NEWINTENT:
				case ACTIVITY_RESULT:
				case CONFIG_CHANGED:
				case RESUME:
				case PAUSE:
				case RESTART:
				case DESTORY:
				case BACK_PRESSED:
				case KEYUP:
					// 游戏引擎切回游戏界面
					mView.onResume();
					break;
				default:
					break;
			}
		}
	};


	/**
	 * Initialises the pack SDK with one listener for all of its results, then registers
	 * actCallback. Login and switch-account results reach the native side through doLoginResp, and
	 * logout or exit success calls nativeLogout. Called from OnLogoAnimEnd on the third-party path
	 * and through the AXT_START_SDK code.
	 */
	void OnStartSDK()
	{
		FunKRPackSdk.getInstance().init(appGame.this, new IPackSdkListener()
		{

			@Override
			public void onPayResult(PackSdkCode code,String message,OrderData oData)
			{
				// Pay results are not acted on here; every code falls to the default branch.
				switch(code){
					default:
						break;

				}

			}
			@Override
			public void onLogoutResult(PackSdkCode code, String message)
			{
				switch(code){
					case LOGOUT_SUCCESS:
						GL2JNILib.nativeLogout();
						break;
					default:
						break;

				}
			}

			@Override
			public void onLoginResult(PackSdkCode code, String message, LoginResult loginResult)
			{
				switch(code) {
					case LOGIN_SUCCESS: //登陆成功
					{
						// Null fields become empty strings, so doLoginResp never calls getBytes on
						// null. The name sent on is uname, then "::", then the extra data: uname
						// "u7" with data "x1" gives "u7::x1", and null data gives "u7::".
						String sid = loginResult.getSid() == null ? "" : loginResult.getSid();
						String userId = loginResult.getUid() == null ? "" : loginResult.getUid();
						String userName = loginResult.getUname() == null ? "" : loginResult.getUname() ;

						String fUserName = userName + "::" + (loginResult.getData() == null ?  "" : loginResult.getData());

						doLoginResp(sid, userId, fUserName);
					}
					break;
					case LOGIN_FAILUER: //登陆失败
						// Failure and cancel are handled the same way, by reopening the native
						// login UI.
						GL2JNILib.nativeShowLoginUI(true);
						break;
					case LOGIN_CANCEL: //登陆取消
						GL2JNILib.nativeShowLoginUI(true);
						break;
					default:
						break;
				}


			}

			@Override
			public void onSwitchAccountResult(PackSdkCode code, String message, LoginResult loginResult)
			{
				switch (code)
				{
					case SWITCH_ACCOUNT_SUCCESS:
					{
						if (loginResult != null)
						{
							// The switch result is also kept in the static switchAccount fields.
							// Unlike a normal login, the name is sent without the "::" data
							// suffix.
							switchAccountSid = loginResult.getSid() == null ? "" : loginResult.getSid();
							switchAccountUserId = loginResult.getUid() == null ? "" : loginResult.getUid();
							switchAccountUserName = loginResult.getUname() == null ? "" : loginResult.getUname();
							doLoginResp(switchAccountSid, switchAccountUserId, switchAccountUserName);
						}
						break;
					}
					default:
						break;
				}

			}


			@Override
			public void onInitResult(PackSdkCode code,String message ,InitResult resultData) {
				// Any other code leaves the channel values, mShowBbs and mSDKInit as they were.
				if(code == PackSdkCode.INIT_SUCCESS) {

					String channel = resultData.getChannel();
					boolean showUserCenter = resultData.isShowUserCenter();
					boolean showBbs = resultData.isShowBbs();

					String  childChannelId = resultData.getChildChannelId();

					Log.w("onInitResult", "getMessage(初始化成功)");

					mChannelText = channel;
					mChannelChildId = childChannelId;
					mShowBbs = showBbs;
					GL2JNILib.updateShowUserCenter(showUserCenter);
					mSDKInit = true;  //初始化成功;

				}
			}

            @Override
            public void onExitResult(PackSdkCode code, String message)
            {
                //退出游戏返回结果
				switch(code){
					// On exit success the native side logs out first, and then the process ends.
					case EXIT_SUCCESS:
						GL2JNILib.nativeLogout();
						System.exit(0);
						break;
					default:
						break;
				}
            }
        });

        // 监听activity的生命周期
        FunKRPackSdk.getInstance().setActivityCallback(actCallback);
	}

	/**
	 * Back is consumed only while the web layout is visible, where it steps the page history back;
	 * otherwise the key goes to super, which leads to onBackPressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && vWebScreen != null && vWebScreen.getVisibility() == View.VISIBLE)
		{
			//goback
			if (vWebView != null)
			{
				vWebView.goBack();
			}
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Formats a byte count in binary units, and values above 100 in MB or KB drop the decimal. For
	 * example, 1536 gives "1.5 KB", 157286400 gives "150 MB" and 3221225472 gives "3.0 GB".
	 * Anything below 1024, negatives included, is printed as plain bytes. String.format uses the
	 * default locale, so the decimal mark can vary.
	 */
	public String convertFileSize(long size)
	{
		long kb = 1024;
		long mb = (kb * 1024);
		long gb = (mb * 1024);
		String aRes;
		if (size >= gb)
		{
			aRes = String.format("%.1f GB", (float) size / gb);
		}
		else if (size >= mb)
		{
			float f = (float) size / mb;
			aRes = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f
			);
		}
		else if (size >= kb)
		{
			float f = (float) size / kb;
			aRes = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f
			);
		}
		else
			aRes = String.format("%d B", size);
		return aRes;
	}

	/**
	 * Opens the URL through the SDK rather than the in-activity web layout; vWebScreen is not
	 * shown on this path.
	 */
	private void showWebView(String url){
		FunKRPackSdk.getInstance().toUrl(this, url);
	}

	/**
	 * Clears mWebInitUrl, hides the layout and loads an empty URL to drop the current page. It is
	 * called from the layout's close button, which exists only after lazyLoadUI has built the
	 * layout.
	 */
	private void hideWebView(){
		mWebInitUrl = "";
		if (vWebScreen != null)
		{
			vWebScreen.setVisibility(View.GONE);
		}

		vWebView.loadUrl("");
	}

	/**
	 * Does nothing while mHideProgress is 1, so updates after HideProgressBar are dropped until a
	 * download resets it. The right-hand text first gets a plain count such as "3/10", and some
	 * cases overwrite it. Texts that a case does not touch keep their earlier values. The
	 * secondary progress is current over total as a percent: 5000 of 20000 gives 25.
	 */
	void ShowProgressBar(int type, int curVal, int totalVal, int param)
	{
		//第一次显示，先创建进度条界面
		if (mHideProgress == 0)
		{
			// Rebuilds the layout if HideProgressBar removed it; that can only happen after
			// DoReDownloadDlg has set mHideProgress back to 0.
			if (vSplashScreen == null || vProgressBar == null)
			{
				lazyLoadUI(UI_LOAD_TYPE.UI_PROGRESS);
			}
			vTextViewRightUp.setText(totalVal > 0 ? String.format("%d/%d", curVal, totalVal) : "");
			switch (type)
			{
				case APT_DOWNLOADING://下载进度
					vTextViewInit.setText("");
					// Byte counts pass through convertFileSize, so 524288 of 2097152 reads "512
					// KB/2.0 MB".
					vTextViewRightUp.setText(totalVal > 0 ? String.format("%s/%s", convertFileSize(curVal), convertFileSize(totalVal)) : "");
					vTextViewLeftUp.setText(R.string.res_download_process);
					break;
				case APT_INVALID_SPACE:
					vTextViewRightUp.setText("");
					vTextViewLeftUp.setText("");
					vTextViewCenterBottom.setText(R.string.invalid_space_size);
					break;
				case APT_DOWNLOADED:
					// param is a byte count shown in KB by integer division, so 5000 gives 4;
					// every call in this class passes 0.
					vTextViewLeftUp.setText(String.format(getResources().getString(R.string.res_download_BytesReceived), param / 1024));
					vTextViewCenterBottom.setText(R.string.res_download_end);
					break;
				case APT_UNZIP:
					vTextViewRightUp.setText(totalVal > 0 ? String.format("%s/%s", convertFileSize(curVal), convertFileSize(totalVal)) : "");
					vTextViewLeftUp.setText(R.string.res_zip_decompress_title);
					vTextViewCenterBottom.setText(R.string.res_zip_decompress_desc);
					break;
				case APT_SUCCESS:
					vTextViewLeftUp.setText("");
					vTextViewCenterBottom.setText(R.string.app_game_hello);
					break;
				case APT_UPGRADE_INIT://客户端初始化
					vTextViewLeftUp.setText(R.string.app_game_init);
					vTextViewCenterBottom.setText(R.string.app_game_hello);
					break;
				case APT_UPGRADE_CHECK://资源包更新检查
					vTextViewLeftUp.setText(R.string.res_check_update);
					break;
				case APT_UPDATE_SO://对SO更新
					vTextViewRightUp.setText(totalVal > 0 ? String.format("%s/%s", convertFileSize(curVal), convertFileSize(totalVal)) : "");
					vTextViewLeftUp.setText(R.string.res_download_process);
					vTextViewCenterBottom.setText("");
					break;
				case APT_UPDATE_PAKHOT://对热补丁更新
					vTextViewInit.setText("");
					vTextViewCenterBottom.setText("");
					// Hot-patch counts are shown as raw numbers, not formatted as sizes.
					vTextViewRightUp.setText(totalVal > 0 ? String.format("%s/%s", curVal, totalVal) : "");
					vTextViewLeftUp.setText(R.string.res_download_process);
					break;
				case APT_DOWNLOADED_FAILED://资源下载失败
					vTextViewInit.setText("");
					vTextViewLeftUp.setText(R.string.res_download_failed);
					break;
				default:
					vTextViewLeftUp.setText("");
					vTextViewCenterBottom.setText("");
					break;
			}

			//显示进度条
			vSplashScreen.setVisibility(View.VISIBLE);

			// With a total of 0 or below, the bar is hidden and no division is done; the float
			// division keeps the fraction until the percent is truncated to int.
			if (totalVal > 0)
			{
				vProgressBar.setVisibility(View.VISIBLE);
				vProgressBar.setSecondaryProgress((int) ((float) curVal / totalVal * 100));
			}
			else
				vProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses {"type":..,"now":..,"total":..}. Null input or type 0 hides the screen; any other
	 * type shows it with now and total. A missing key throws JSONException, which is logged, and
	 * nothing is drawn.
	 */
	public void ShowProgressBar(String jsonStr)
	{
		try
		{
			if (jsonStr != null)
			{
				JSONObject jsonObj = new JSONObject(jsonStr);
				int type = jsonObj.getInt("type");
				if (type == APT_HIDE)
				{
					HideProgressBar();
				}
				else
				{
					int now = jsonObj.getInt("now");
					int total = jsonObj.getInt("total");
					ShowProgressBar(type, now, total, 0);
				}
			}
			else
			{
				HideProgressBar();
			}

		}
		catch (JSONException e)
		{
			Log.e("ShowProgressBar Err", "JSONObject", e);
		}
	}

	/**
	 * Posting AXT_PROGRESS_BAR with a null parameter makes the dispatcher call
	 * ShowProgressBar(null), which hides the screen.
	 */
	public void HideXUIProgressBarAsyn()
	{
		HandlerOpenXUIAsyn(AXT_PROGRESS_BAR, null);
	}


	/**
	 * mHandle is created on the thread that builds the activity, so each request runs later on
	 * that looper, in posting order.
	 */
	public void HandlerOpenXUIAsyn(int ntype, String param)
	{
		mHandle.post(openXUIRunable(ntype, param));
	}

	// Each request keeps its own type and parameter until it runs on the UI thread.
	Runnable openXUIRunable(final int ntype, final String param)
	{
		// The shared fields are written and the dispatcher runs within the same UI-thread step.
		// Running mOpenXUIRunable any other way would use whatever values the last request left
		// behind.
		return new Runnable()
		{
			@Override
			public void run()
			{
				mOpenXUIType = ntype;
				mOpenXUIStrParam = param;
				mOpenXUIRunable.run();
			}
		};
	}

	/**
	 * Sets mHideProgress first so that later ShowProgressBar calls do nothing, then removes the
	 * layout and drops every view reference. A repeat call finds vSplashScreen null and only sets
	 * the flag.
	 */
	public void HideProgressBar()
	{
		mHideProgress = 1;
		if (vSplashScreen != null)
		{
			//隐藏进度条
			vSplashScreen.setVisibility(View.GONE);

			ViewGroup vp = (ViewGroup) vSplashScreen.getParent();
			vp.removeView(vSplashScreen);

			vSplashScreen = null;
			vImageViewback = null;
			vProgressBar = null;
			vTextViewLeftUp = null;
			vTextViewRightUp = null;
			vTextViewCenterBottom = null;
			vTextViewInit = null;
		}
	}

	/**
	 * Runs when the logo fade ends. On the own-logo path it swaps the image for the health notice
	 * and waits 2000 ms before OnLogoAnimEnd; on the third-party path the wait is 1 ms.
	 */
	void OnLogoImageViewAnimEnd()
	{
		if (vLogoImageView != null && !mIs3RdType)
		{
			vLogoImageView.setVisibility(View.GONE);
			vHealthNoticeView.setVisibility(View.VISIBLE);
			vHealthNoticeView.setText(R.string.health_notice);
		}
		if (mIs3RdType)
			mHandle.postDelayed(openXUIRunable(AXT_LOGANIM_END, null), 1);
		else
			mHandle.postDelayed(openXUIRunable(AXT_LOGANIM_END, null), 2000);
	}


	public String getSDRoot()
	{
		return Environment.getExternalStoragePublicDirectory("").getAbsolutePath();
	}

    /**
     * Logout, pay and role-info requests run on the calling thread. Login and switch account move
     * to the UI thread themselves, and every other code goes through HandlerOpenXUIAsyn.
     */
    public void OpenXUI(int ntype, String strParam)
    {
        Log.i("OpenXUIOpenXUI:", strParam != null ? strParam : "NULL");
        switch (ntype)
        {
            case AXT_LOGIN:
            { //登陆
                Open3rdLogin();
                break;
            }
            case AXT_SWITCH_ACCOUNT:
            { //切换账号
                Open3rdSwitchAccount();
                break;
            }
            case AXT_LOGOUT:
            { //登出
                logout();
                break;
            }
			case AXT_USER_CENTER:
			{ //用户中心
				intoUcenter();
				break;
			}
			case AXT_PAY:
            { //充值
                pay(strParam);
                break;
            }
            case AXT_SUBMIT_ROLE_INFO:
            { //上传角色信息
                submitRoleInfo(strParam);
                break;
            }
            case AXT_BBS:
            { // 论坛点击
                break;
            }
            default:
            {
                HandlerOpenXUIAsyn(ntype, strParam);
                break;
            }
        }
    }


	/**
	 * Holds only the go-to-settings prompt, so onActivityResult can dismiss it once the permission
	 * is granted.
	 */
	private AlertDialog dialog;
	/**
	 * Takes the type from JSON; an unknown type or bad JSON leaves the message and button ids at
	 * 0. The positive button always calls nativeAndroidWarningClick. The negative button exits,
	 * except for the mobile network warning.
	 */
	public void DoOpenErrorDlg(String str)
	{
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
		dlgBuilder.setCancelable(false);
		int titleStrIndex = R.string.game_error_title;
		int errStrIndex = 0;
		int PositiveStrIndex = 0;
		int NegativeStrIndex = 0;
		int errorType = 0;
		try
		{
			JSONObject jsonObj = new JSONObject(str);
			errorType = jsonObj.getInt("type");
			if(errorType == WARNING_STORAGE_LESS) {
				errStrIndex = R.string.invalid_space_size;
				PositiveStrIndex = R.string.game_error_retry;
				NegativeStrIndex = R.string.btn_text_exit;
			}else if(errorType == WARNING_MOBILE_NETWORK) { // 3g 流量警告
				titleStrIndex = R.string.game_mobile_network_warning_title;
				errStrIndex = R.string.game_mobile_network_warning;
				PositiveStrIndex = R.string.gma_ok;
				NegativeStrIndex = R.string.gma_cancel;
			}else if(errorType == WARNING_DOWNLOAD_BREAK) {
				errStrIndex = R.string.game_download_err_warning;
				PositiveStrIndex = R.string.game_error_retry;
				NegativeStrIndex = R.string.btn_text_exit;
			}
		}
		catch(JSONException e)
		{
			Log.e("DoReDownload Err", "JSONObject", e);
		}

		dlgBuilder.setTitle(titleStrIndex);
		dlgBuilder.setMessage(errStrIndex);

		dlgBuilder.setPositiveButton(PositiveStrIndex, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				GL2JNILib.nativeAndroidWarningClick();
			}
		});

		// A null listener still adds the button. The handler that replaces it is set after show,
		// because getButton can only return the button once the dialog is showing.
		if (errorType == WARNING_MOBILE_NETWORK) {
			dlgBuilder.setNegativeButton(NegativeStrIndex, null);
		} else {
			dlgBuilder.setNegativeButton(NegativeStrIndex, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					doExit();
				}
			});
		}
		AlertDialog alertDialog = dlgBuilder.create();
		alertDialog.show();

		// 流量警告时，取消按钮不关闭对话框
		if (errorType == WARNING_MOBILE_NETWORK) {
			Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	//resource update dialog
	public void DoOpenUpResDlg(String str)
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setCancelable(false);
		dlg.setTitle(R.string.game_res_update_title);
		dlg.setMessage(str);
		String szString = getResources().getString(R.string.btn_text_download_res);
		dlg.setPositiveButton(szString, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{ //更新资源
				GL2JNILib.nativeUpdateRes();
			}
		});

		szString = getResources().getString(R.string.btn_text_exit);
		dlg.setNegativeButton(szString, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				doExit();
			}
		});
		dlg.show();
	}

	/**
	 * Id returned by DownloadManager.enqueue; the receiver and downloadMonitor both filter on it,
	 * so a second download replaces the id that both of them use.
	 */
	private long mDownloadTaskId = 0;
	/**
	 * Non-null while downloadMonitor should keep polling. It is set to null when the download
	 * ends, and onDestroy removes pending polls through it.
	 */
	private Handler mDownloadHandler = null;

	/**
	 * Expects JSON with url and tip; if parsing fails before url is read, mTempStrUrl stays null
	 * and the download button does nothing. Otherwise the download saves the APK to the public
	 * Downloads folder, shows progress and polls it every second. On a successful completion
	 * broadcast it opens the package installer and finishes the activity.
	 */
	public void DoReDownloadDlg(String str)
	{
		mTempStrUrl = null;
		String tipStr = "";
		try
		{
			JSONObject jsonObj = new JSONObject(str);
			mTempStrUrl = jsonObj.getString("url");
			tipStr = jsonObj.getString("tip");
		}
		catch(JSONException e)
		{
			Log.e("DoReDownload Err", "JSONObject", e);
		}
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setCancelable(false);
		dlg.setTitle(R.string.game_redownload_title);
		dlg.setMessage(tipStr);
		String szString = getResources().getString(R.string.btn_text_open_downlodUrl);
		dlg.setPositiveButton(szString, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (mTempStrUrl != null)
				{
					String destination = Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DOWNLOADS) + "/";
					final String fileName = "appGame.apk";
					destination += fileName;
					final Uri uri = Uri.parse("file://" + destination);

					//Delete update file if exists
					File file = new File(destination);
					if (file.exists())
						file.delete();

					//get url of app on server
					String url = mTempStrUrl;

					//set downloadmanager
					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
					request.setDescription(This.getString(R.string.btn_text_open_downlodUrl));
					request.setTitle(This.getString(R.string.app_name));

					//set destination
					request.setDestinationUri(uri);

					// get download service and enqueue file
					mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
					mDownloadTaskId = mDownloadManager.enqueue(request);

					//set BroadcastReceiver to install app when .apk is downloaded
					BroadcastReceiver onComplete = new BroadcastReceiver()
					{
						public void onReceive(Context ctxt, Intent intent)
						{
							// only a successful download is installed; the monitor shows a failed one
							Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(mDownloadTaskId));
							boolean success = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
							cursor.close();
							// The receiver unregisters itself on the first completion broadcast it
							// gets, whatever the outcome.
							unregisterReceiver(this);
							if (success)
							{
								Intent install = new Intent(Intent.ACTION_VIEW);
								install.setDataAndType(uri, "application/vnd.android.package-archive");
								// Starting an activity outside the current task requires NEW_TASK
								// here, because the call runs inside a receiver callback.
								install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(install);
								finish();
							}
						}
					};

					//register receiver for when .apk download is compete
					mHideProgress = 0;
					ShowProgressBar(APT_DOWNLOADING, 0, 0, 0);
					registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

					mDownloadHandler = new Handler();
					// The first poll runs one second later; downloadMonitor then reschedules
					// itself.
					mDownloadHandler.postDelayed(downloadMonitor, 1000);
				}
			}
		});

		szString = getResources().getString(R.string.btn_text_exit);
		dlg.setNegativeButton(szString, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				doExit();
			}
		});
		dlg.show();
	}

	/**
	 * Polls once a second on mDownloadHandler and reschedules only while that field is non-null.
	 * update clears the field when the status becomes failed or successful, so the poll that sees
	 * the end is the last one.
	 */
	private Runnable downloadMonitor = new Runnable()
	{
		@Override
		public void run()
		{
			update();
			if (mDownloadHandler != null)
			{
				mDownloadHandler.postDelayed(this, 1000);
			}
		}

		void update()
		{
			DownloadManager.Query query = new DownloadManager.Query().setFilterById(mDownloadTaskId);
			Cursor cursor = null;
			try
			{
				cursor = mDownloadManager.query(query);
				if (cursor != null && cursor.moveToFirst())
				{
					// Pending and paused states change nothing on screen; only a running download
					// updates the bar, and only a failed one shows the failure text.
					int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (status == DownloadManager.STATUS_RUNNING)
					{
						int downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
						// DownloadManager reports a total of -1 until the size is known, and
						// ShowProgressBar then hides the bar because the total is not above 0.
						int total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

						ShowProgressBar(APT_DOWNLOADING, downloaded, total, 0);
					}
					else if (status == DownloadManager.STATUS_FAILED)
					{
						ShowProgressBar(APT_DOWNLOADED_FAILED, 0, 0, 0);
					}
					// a finished download is polled no more
					if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_SUCCESSFUL)
						mDownloadHandler = null;
				}
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
	};

	/**
	 * Starts the SDK login on the UI thread; the outcome arrives in the listener set up by
	 * OnStartSDK.
	 */
	public void Open3rdLogin()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				FunKRPackSdk.getInstance().login(This);
			}
		});
	}

	/**
	 * Last successful switch-account result, with each null replaced by an empty string.
	 */
	static String switchAccountSid = "";
	static String switchAccountUserId = "";
	static String switchAccountUserName = "";
	public void Open3rdSwitchAccount()
	{
		This.runOnUiThread(new Runnable()
		{
			public void run()
			{
				FunKRPackSdk.getInstance().switchAccount(This);
			}
		});
	}

	/**
	 * Sends the name, id and session to the native side as byte arrays, in that order, on the UI
	 * thread; getBytes uses the platform default charset, which on Android is UTF-8.
	 */
	public void doLoginResp(final String sid, final String userId, final String userName)
	{
		This.runOnUiThread(new Runnable()
		{
			public void run()
			{    //这里要注意线程间的问题
				GL2JNILib.nativeDo3rdLogin(userName.getBytes(), userId.getBytes(), sid.getBytes());
			}
		});
	}

	/**
	 * Places the text on the clipboard as a plain-text clip labelled "text", replacing the current
	 * clip; CopyToClipboard reaches it through the dispatcher.
	 */
	public void DoCopyToClipboard(String str)
	{
		ClipboardManager cm = (ClipboardManager) This.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData mClipData = ClipData.newPlainText("text", str);
		cm.setPrimaryClip(mClipData);
	}

	public void CopyToClipboard(String strContent)
	{
		HandlerOpenXUIAsyn(AXT_COPY_CLIPBOARD, strContent);
	}

	/**
	 * Builds PayParams from the JSON. The order number is also used as the pass-through extension,
	 * and roleId is read as a long and sent as text, so 10023 becomes "10023". Any missing or
	 * mistyped key throws JSONException, which is logged, and no payment starts. Null input is
	 * ignored.
	 */
	private void pay(String jsonStr)
	{
		if (jsonStr != null)
		{
			try
			{
				JSONObject jsonObj = new JSONObject(jsonStr);

				PayParams pp = new PayParams();
				//商品信息
				pp.setProductId(jsonObj.getString("productId"));	//商品Id
				pp.setPrice(jsonObj.getInt("price"));				//商品价格
				pp.setProductName(jsonObj.getString("productName"));//商品名称
				pp.setProductDesc(jsonObj.getString("productDesc"));//商品描述

				//cp订单号
				pp.setCpOrderNo(jsonObj.getString("orderNo"));    	//cp订单号
				pp.setExtension(pp.getCpOrderNo());					//支付透传消息
				pp.setAccountId(jsonObj.getString("chanelUUID"));	//渠道userId

				pp.setRoleId(String.valueOf(jsonObj.getLong("roleId")));   //角色ID
				pp.setServerId(jsonObj.getString("serverId")); 	   //服务器Id
				pp.setRoleLevel(jsonObj.getInt("roleLevel")); 	   	//角色等级
				pp.setServerName(jsonObj.getString("serverName")); //服务器名称
				pp.setRoleName(jsonObj.getString("roleName"));     //角色名

				FunKRPackSdk.getInstance().pay(this, pp);
			}
			catch (JSONException e)
			{
				Log.e("pay Err", "JSONObject", e);
			}
		}
	}

	private void exit()
	{
		FunKRPackSdk.getInstance().exit(this);
	}
    private void intoUcenter()
    {
    }
	/**
	 * The SDK reports the result to onLogoutResult, which logs out on the native side on success.
	 */
	private void logout()
	{
		FunKRPackSdk.getInstance().logout(this);
	}

	/**
	 * statType picks the report: 1 for a new role, 2 for a level-up, 3 for entering the game.
	 * Other values are ignored, and a missing statType is logged.
	 */
	private void submitRoleInfo(String jsonStr)
	{
		if (jsonStr != null)
		{
			try
			{
				JSONObject jsonObj = new JSONObject(jsonStr);
				switch (jsonObj.getInt("statType"))
				{
					case 1: //创建新角色
						submitCreateNewRoleData(jsonObj);
						break;
					case 2:  //角色升级
						submitRoleLevelUpData(jsonObj);
						break;
					case 3:  //角色进入游戏
						submitEnterGameData(jsonObj);
						break;
					default:
						break;
				}
			}
			catch (JSONException e)
			{
				Log.e("submitRoleInfo Err", "JSONObject", e);
			}
		}
	}

	/**
	 * Fills every role, profession, guild and friend field. Ids read as long are sent as strings,
	 * while serverId and gender stay int. A single missing key aborts the whole report.
	 */
	private void submitEnterGameData(JSONObject jsonObj)
	{
		try{
			GameRoleInfo st = new GameRoleInfo();
			st.setRoleId(String.valueOf(jsonObj.getLong("roleId")));                //角色id
			st.setRoleName (jsonObj.getString("roleName"));                         //角色名称
			st.setRoleLevel(String.valueOf(jsonObj.getLong("roleLevel")));          //角色等级
			st.setServerName(jsonObj.getString("serverName"));                      //区服名称
			st.setServerId(jsonObj.getInt("serverId"));                             //区服Id
			st.setRoleGender(jsonObj.getInt("gender"));                             //角色性别
			st.setRoleProfessionId(String.valueOf(jsonObj.getLong("weaponType")));  //职业id
			st.setRoleProfessionName(jsonObj.getString("weaponName"));              //职业名称
			st.setPower(String.valueOf(jsonObj.getLong("fightPower")));             //角色战力

			st.setPartyID(String.valueOf(jsonObj.getLong("guildId")));              //帮会id
			st.setPartyName(jsonObj.getString("guildName"));                        //帮会名称
			st.setPartyRoleId(String.valueOf(jsonObj.getLong("guildRoleId")));	    //帮会角色Id
			st.setPartyRoleName(jsonObj.getString("guildRoleName"));                //帮会角色
			st.setPartyMasterID(String.valueOf(jsonObj.getLong("guildMasterId")));  //帮会帮主Id
			st.setPartyMasterName(jsonObj.getString("guildMasterName"));            //帮会帮主名称

			st.setFriendList(jsonObj.getString("friendList"));                      //好友列表
			FunKRPackSdk.getInstance().submitRoleInfo(this, st);
		} catch (JSONException e)
		{
			Log.e("submitEnterGameData Err", "JSONObject", e);
		}
	}

	/**
	 * The profession is always sent as id "0" with a fixed name, whatever the JSON holds;
	 * roleCreateTime is read as an int.
	 */
	private void submitCreateNewRoleData(JSONObject jsonObj)
	{
		try
		{
			GameRoleInfo st = new GameRoleInfo();
			st.setRoleId(String.valueOf(jsonObj.getLong("roleId")));                //角色id
			st.setRoleName (jsonObj.getString("roleName"));                         //角色名称
			st.setRoleLevel(String.valueOf(jsonObj.getLong("roleLevel")));          //角色等级
			st.setServerName(jsonObj.getString("serverName"));                      //区服名称
			st.setServerId(jsonObj.getInt("serverId"));                             //区服Id
			st.setRoleGender(jsonObj.getInt("gender"));                             //角色性别

			st.setRoleCreateTime(jsonObj.getInt("roleCreateTime"));					// 角色创建时间

			st.setRoleProfessionId("0");                                            //职业id
			st.setRoleProfessionName("无");                                          //职业名称
			FunKRPackSdk.getInstance().submitRoleInfo(this, st);
		} catch (JSONException e)
		{
			Log.e("submitCreateNewRoleData Err", "JSONObject", e);
		}
	}

	private void submitRoleLevelUpData(JSONObject jsonObj)
	{
		try
		{
			GameRoleInfo st = new GameRoleInfo();
			// The level-up time is the device clock in whole seconds, so 1234567890123 ms becomes
			// 1234567890.
			st.setRoleLevelUpTime((int) (System.currentTimeMillis() / 1000));		// 角色升级时间

			st.setRoleId(String.valueOf(jsonObj.getLong("roleId")));                //角色id
			st.setRoleName (jsonObj.getString("roleName"));                         //角色名称
			st.setRoleLevel(String.valueOf(jsonObj.getLong("roleLevel")));          //角色等级
			st.setServerName(jsonObj.getString("serverName"));                      //区服名称
			st.setServerId(jsonObj.getInt("serverId"));                             //区服Id

			st.setPower(String.valueOf(jsonObj.getLong("fightPower")));             //角色战力
			FunKRPackSdk.getInstance().submitRoleInfo(this, st);
		}

		catch (JSONException e)
		{
			Log.e("submitRoleInfo Err", "JSONObject", e);
		}
	}

	private void getUserInfo()
	{

	}

	/**
	 * Every result goes to the SDK first. Request code 123 is the return from the settings screen
	 * opened by goToAppSetting. If the permission is still denied, the settings prompt is shown
	 * again; if it was granted, a prompt that is still showing is dismissed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		FunKRPackSdk.getInstance().onActivityResult(requestCode, resultCode, data);

		if(mEnablePermission && requestCode == 123)
		{
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					int permissionCheck = ContextCompat.checkSelfPermission(this, permissions[0]);

					if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
						// 提示用户应该去应用设置界面手动开启权限
						showDialogTipUserGoToAppSettting();
					} else {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}
			}
			catch(Exception e)
			{
				Log.e("check perssion Err", "onActivityResult", e);
			}
		}
	}

	/**
	 * mView pauses after the activity and the SDK is told last; onResume follows the same order.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		mView.onPause();
		FunKRPackSdk.getInstance().onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mView.onResume();
		FunKRPackSdk.getInstance().onResume(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FunKRPackSdk.getInstance().onStop(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		FunKRPackSdk.getInstance().onStart(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

	/**
	 * Receivers and the download poll are removed before super.onDestroy, and the SDK is told
	 * afterwards.
	 */
	@Override
	protected void onDestroy()
	{
		mDevice.unregisterReceivers();
		if (mDownloadHandler != null)
			mDownloadHandler.removeCallbacks(downloadMonitor);
		super.onDestroy();
		FunKRPackSdk.getInstance().onDestory(this);
	}

	@Override
	public void onBackPressed()
	{
		// Not calling super, disables the default back behaviour in current screen.
		GL2JNILib.nativePressBack();
		// The native side and the SDK both get every back press; neither result is checked here.
		FunKRPackSdk.getInstance().onBackPressed(this);
	}

	/**
	 * Goes through the dispatcher so the dialog is built on the UI thread; strContent is carried
	 * along, but DoOpenExitAlert does not read it.
	 */
	public void back2OpenExitAlert(String strContent)
	{
        HandlerOpenXUIAsyn(AXT_EXIT_ALERT, strContent);
    }

	/**
	 * On the third-party path the SDK handles the exit; otherwise a single confirm dialog that
	 * cannot be cancelled is shown.
	 */
	public void DoOpenExitAlert()
	{
		if (mIs3RdType){
			FunKRPackSdk.getInstance().exit(this);
		}
		else{
			if (!mHasExitAlert){
				mHasExitAlert = true;
				AlertDialog.Builder ExitAlert = new AlertDialog.Builder(this);
				ExitAlert.setCancelable(false);
				String szString = getResources().getString(R.string.exit_game_content_tip);
				ExitAlert.setMessage(szString);
				szString = getResources().getString(R.string.gma_ok);
				ExitAlert.setPositiveButton(szString, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which)
					{
						mHasExitAlert = false;
						doExit();
					}
				});
				szString = getResources().getString(R.string.gma_cancel);
				ExitAlert.setNegativeButton(szString, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						mHasExitAlert = false;
					}
				});
				ExitAlert.show();
			}
		}
	}

	 /**
	  * Always tells the SDK to exit. On the own-logo path the process ends at once; on the
	  * third-party path it ends only when onExitResult reports EXIT_SUCCESS.
	  */
	 public void doExit()
	 {
		FunKRPackSdk.getInstance().exit(this);
		 if(!mIs3RdType){
			 System.exit(0);
		 }
	 }

	/**
	 * Posts AXT_APP_RESTART so that ShowRestart runs on the UI thread.
	 */
	public void Restart()
	{
		mHandle.post(openXUIRunable(AXT_APP_RESTART, null));
	}

	/**
	 * Sets a one-shot alarm for the current time that starts the launch activity, then exits. If
	 * the alarm cannot be set, the error is printed and the exit still happens.
	 */
	public void ShowRestart()
	{
		try
		{
			Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
			AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartIntent); // 重启应用
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		doExit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Maps a masked action code to a touch phase by index: 0 down, 1 up, 2 move, 3 cancel
		// treated as up, 5 pointer down, 6 pointer up. Codes 4 and 7 to 9 map to -1, which
		// onRecvEventTouch drops.
		int[] Actions = new int[]{ACTIONTOUCH_DOWN, ACTIONTOUCH_UP, ACTIONTOUCH_DRAG, ACTIONTOUCH_UP, -1, ACTIONTOUCH_DOWN, ACTIONTOUCH_UP, -1, -1, -1};
		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP)
		{
			// For a secondary pointer going down or up, only that pointer is reported, and its
			// index comes from the high bits: action 0x0105 is pointer down for index 1.
			int pointerIndex = (action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
			onRecvEventTouch(Actions[actionCode], (int) event.getX(pointerIndex), (int) event.getY(pointerIndex), event.getPointerId(pointerIndex));

		}
		else
		{
			// Other actions report at most the first two pointers, so moves of a third finger are
			// not passed on.
			for (int i = 0; i < event.getPointerCount() && i < 2; i++)
			{
				onRecvEventTouch(Actions[actionCode], (int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
			}
		}

		return true;
	}


	void onRecvEventTouch(int Evnt, int x, int y, int Id)
	{
		switch (Evnt)
		{
			case ACTIONTOUCH_DOWN:
				GL2JNILib.touchPressed(x, y, Id);
				break;
			case ACTIONTOUCH_UP:
				GL2JNILib.touchReleased(x, y, Id);
				break;
			case ACTIONTOUCH_DRAG:
				GL2JNILib.touchMoved(x, y, Id);
				break;
			default:
				break;
		}
	}

	public GL2JNIView GetView()
	{
		return mView;
	}

    /**
     * Answers a few keys from live state before falling back to string resources: channel and
     * channelChildId once the SDK has filled them, showBbs as "1" only while it is true, and
     * MobileName as the device model. Any other key, or a live key without a value yet, is looked
     * up as a string resource; an unknown name gives an empty string because getIdentifier returns
     * 0.
     */
    public String getStringResourceByName(String aString)
    {
    	String aName = "";
    	if("channel".equals(aString) &&  !"".equals(mChannelText)  &&  mChannelText != null) {
    		aName = mChannelText;
		}
		else if("channelChildId".equals(aString) && !"".equals(mChannelChildId) && mChannelChildId != null) {
			aName = mChannelChildId;
		}
		else if("showBbs".equals(aString) && (mShowBbs == true) ) {
			aName = "1";
		}
		else if ("MobileName".equals(aString))
		{
			Log.d("getStringResourceByName","#===========android.os.Build.MODEL"+android.os.Build.MODEL);
			aName= android.os.Build.MODEL;
		}
		else {
    		String packageName = getPackageName();
        	int resId = getResources().getIdentifier(aString, "string", packageName);
        	aName = (resId <= 0 ? "" : this.getString(resId)) ;
    	}
        return aName;
    }

	public String getDeviceId_2() {

		// Settings.Secure.ANDROID_ID, which from API 26 also differs per app signing key.
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Channel and child channel joined by a comma, for example "a,b".
	 */
	public String getChanelInfo() {
		return String.format("%s,%s", mChannelText, mChannelChildId);
	}

	public int SharePhoto(int aType, String strPath, String strTitle, String strSummary, String strText, String strUrl)
	{
		return 0;
	}

	/**
	 * Asks the media scanner to index the file at strPath so that it appears in media apps.
	 */
	public void notifySavePhoto(String strPath)
	{
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File savefile = new File(strPath);
		Uri uri = Uri.fromFile(savefile);
		intent.setData(uri);
		getBaseContext().sendBroadcast(intent);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}
	/**
	 * 提示用户去应用设置界面手动开启权限
	 */
	private void showDialogTipUserGoToAppSettting() {
		if(mEnablePermission) {
			// Stored in dialog so that onActivityResult can dismiss it. The settings button opens
			// the app details screen with request 123, and cancel finishes the activity.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.gma_permision_storage)
					.setMessage(R.string.gma_permision_content_setting)
					.setPositiveButton(R.string.gma_permision_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 跳转到应用设置界面
							goToAppSetting();
						}
					}).setNegativeButton(R.string.gma_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 退出app
							finish();
						}
					}).setCancelable(false).show();
		}
	}
	/**
	 * 提示用户申请权限
	 */
	private void showDialogTipUserRequestPermission() {
		if(mEnablePermission) {
			// Cannot be cancelled: the user either requests the permission with code 321 or the
			// activity finishes.
			new AlertDialog.Builder(this)
					.setTitle(R.string.gma_permision_storage)
					.setMessage(R.string.gma_permision_content)
					.setPositiveButton(R.string.gma_permision_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startRequestPermission();
						}
					}).setNegativeButton(R.string.gma_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setCancelable(false).show();
		}
	}
	/**
	 * 申请权限
	 */
	private void startRequestPermission() {
		if(mEnablePermission) {
			try {
				// 321 is the request code that onRequestPermissionsResult checks for.
				ActivityCompat.requestPermissions(this, permissions, 321);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 申请权限结果的回调方法
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The SDK sees every result. For code 321, a denial with no rationale to show, as after
		// the user chose not to be asked again, leads to the settings prompt, while a plain denial
		// finishes the activity; a grant sets mHasPermission. An empty grantResults throws, and
		// the exception is caught and printed.
		if(mEnablePermission) {
			FunKRPackSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
			if (requestCode == 321) {
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
							boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
							if (!showRationale) {
								// 提示用户去应用设置界面手动开启权限
								showDialogTipUserGoToAppSettting();
							} else
								finish();
						} else {
							mHasPermission = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 跳转到当前应用的设置界面
	 */
	private void goToAppSetting() {
		try {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			intent.setData(uri);
			// Request code 123 brings the return to onActivityResult, which checks the permission
			// again.
			startActivityForResult(intent, 123);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//----部分需要在UI线程执行
	final Handler mHandle = new Handler();
	/**
	 * Reads the type and parameter left by the latest openXUIRunable wrapper; unknown codes do
	 * nothing.
	 */
	final Runnable mOpenXUIRunable = new Runnable()
	{
		@Override
		public void run()
		{
			switch (mOpenXUIType)
			{
				case AXT_PROGRESS_BAR:
					ShowProgressBar(mOpenXUIStrParam);
					break;
				case AXT_ERROR_POP_BOX:
					DoOpenErrorDlg(mOpenXUIStrParam);
					break;
				case AXT_UPGRADE:
					DoOpenUpResDlg(mOpenXUIStrParam);
					break;
                case AXT_DOWNLOAD:
                    DoReDownloadDlg(mOpenXUIStrParam);
                    break;
                case AXT_OPENURL:
                    showWebView(mOpenXUIStrParam);
                    break;
                case AXT_COPY_CLIPBOARD:
                {
                    DoCopyToClipboard(mOpenXUIStrParam);
                    break;
                }
                case AXT_START_SDK:
                {
                    OnStartSDK();
                    break;
                }
                case AXT_LOGANIM_END:
                {
                    OnLogoAnimEnd();
                    break;
                }
				case AXT_EXIT_ALERT:
					DoOpenExitAlert();
					break;
				case AXT_APP_RESTART:
					ShowRestart();
				default:
					break;
			}
		}
	};

	//---XUI参数
	int mOpenXUIType = 0;
	/**
	 * Written together with mOpenXUIType just before each dispatch, and read only by
	 * mOpenXUIRunable.
	 */
	String mOpenXUIStrParam = null;
	String mWebInitUrl;
	String mTempStrUrl;

	/**
	 * 0 lets ShowProgressBar draw and 1 blocks it. HideProgressBar sets it to 1; onCreate and the
	 * start of a download set it back to 0.
	 */
	int mHideProgress = 0;

    /**
     * Only the end of the SDK splash matters, and it goes straight to OnLogoAnimEnd.
     */
    private ISplashCallback splashCallback = new ISplashCallback()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            This.OnLogoAnimEnd();
        }
    };

	/**
	 * Attached to the own logo fade; when the fade ends, the health-notice step starts.
	 */
	private class MyLogoListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationEnd(Animation animation)
		{
			This.OnLogoImageViewAnimEnd();
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{

		}

		@Override
		public void onAnimationStart(Animation animation)
		{

		}
	}

}
