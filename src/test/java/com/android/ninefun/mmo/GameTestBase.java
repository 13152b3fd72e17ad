/*
 * Shared setup for the activity tests: before each test it resets the KRFuncSdk, FunKRPackSdk and
 * appGame state. It launches the activity past its splash, offers helpers to read logs and to find
 * and press dialogs, and can trap System.exit. A test calls start first, then works on game and
 * reads results with engine, logs and dialog, while controller lets it drive the lifecycle
 * further.
 */
package com.android.ninefun.mmo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;

import com.beldafen.superlib.FunKRPackSdk;
import com.zalvivik.krgames.sdk.KRFuncSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts appGame as Android does and gives the tests what the engine stand-in was told. The
 * singletons and appGame's statics outlive a test inside one Robolectric sandbox, so each test
 * starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
	/**
	 * The permissions granted by start(true); queriesAnswerFromChannelResourcesAndDevice grants
	 * them itself.
	 */
	static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};

	/**
	 * Kept so tests can move the activity on through pause, stop and destroy.
	 */
	protected ActivityController<? extends appGame> controller;
	protected appGame game;

	/** The plain build: the same activity with is_3rd_type other than 1. */
	public static class PlainGame extends appGame
	{
		@Override
		public String getStringResourceByName(String aString)
		{
			// Only is_3rd_type is overridden; every other name falls through to the normal lookup.
			return "is_3rd_type".equals(aString) ? "0" : super.getStringResourceByName(aString);
		}
	}

	@Before
	public void freshStatics() throws Exception
	{
		Constructor<KRFuncSdk> kr = KRFuncSdk.class.getDeclaredConstructor();
		kr.setAccessible(true);
		// A new instance is made through the private constructor, replacing the one an earlier
		// test left behind.
		KRFuncSdk.instance = kr.newInstance();
		set(KRFuncSdk.class, null, "PERMISSION_DIALOG", true);
		// The listeners and loginUid are cleared on the existing FunKRPackSdk instance instead of
		// making a new one.
		for (String name : new String[]{"activityCallback", "extensionListener"})
			set(FunKRPackSdk.class, FunKRPackSdk.getInstance(), name, null);
		set(FunKRPackSdk.class, FunKRPackSdk.getInstance(), "loginUid", "");
		set(appGame.class, null, "mChannelText", "");
		set(appGame.class, null, "mChannelChildId", "");
		// The static flags return to a state with permission already held, the SDK not yet
		// initialised and no exit alert showing.
		appGame.mIs3RdType = false;
		appGame.mSDKInit = false;
		appGame.mHasPermission = true;
		appGame.mHasExitAlert = false;
		appGame.vLogoScreen = null;
	}

	@After
	public void noExitTrap()
	{
		// Clearing it restores normal exits after a test that trapped them.
		System.setSecurityManager(null);
	}

	static void set(Class<?> type, Object target, String name, Object value) throws Exception
	{
		// getDeclaredField finds only fields declared on type itself, not inherited ones; target
		// is null for static fields.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/** Launches the channel build, with or without the permissions it asks for, past the splash. */
	protected appGame start(boolean granted)
	{
		return start(appGame.class, granted);
	}

	protected appGame start(Class<? extends appGame> type, boolean granted)
	{
		// Permissions are granted before setup, so they are already held when the activity starts.
		if (granted)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		controller = Robolectric.buildActivity(type).setup();
		game = controller.get();
		// Runs delayed main-looper tasks, such as the splash, through eight seconds of simulated
		// time.
		idle(8);
		return game;
	}

	static void idle(int seconds)
	{
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	/** What the engine stand-in was told, in order. */
	static List<String> engine()
	{
		return logs("GL2JNILib");
	}

	static List<String> logs(String tag)
	{
		// Keeps only the messages, in the order logged; a tag that never logged gives an empty
		// list.
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	static AlertDialog dialog()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gives null when the latest dialog is not an AlertDialog or is no longer showing, which
		// tests use to check that a dialog closed.
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	static String message(AlertDialog dialog)
	{
		return String.valueOf(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText());
	}

	static void press(AlertDialog dialog, int button)
	{
		// performClick runs the button's listener, and the idle that follows lets posted work such
		// as dismissal run.
		dialog.getButton(button).performClick();
		idle(1);
	}

	/** Makes System.exit throw instead of ending the test run. */
	static void trapExit()
	{
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(java.security.Permission perm)
			{
			}

			@Override
			public void checkExit(int status)
			{
				// The exit status goes into the exception's message.
				throw new SecurityException("exit " + status);
			}
		});
	}
}
