/*
 * Tests the game's start-up paths. These cover the permission prompts on builds started without
 * storage permission, the KR SDK's own permission gate, the plain build's logo and health notice,
 * and the main thread's crash handler. asked() checks the code and permissions of the last
 * request, and answer() returns results through the activity with the platform's
 * request-permissions intent. Every test traps System.exit first, so an exit surfaces as a
 * SecurityException, which exits() expects with the message "exit 0".
 */
package com.android.ninefun.mmo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.beldafen.superlib.FunKRPackSdk;
import com.zalvivik.krgames.sdk.KRFuncSdk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameTestBase
{
	/**
	 * Storage is the first of PERMISSIONS, which is why answer(DENIED, 0, 0, 0) denies only
	 * storage.
	 */
	static final String STORAGE = PERMISSIONS[0];
	static final String[] STORAGE_ONLY = {STORAGE};
	/**
	 * Matches PackageManager.PERMISSION_DENIED; 0 is PERMISSION_GRANTED.
	 */
	static final int DENIED = -1;

	/** A wrong exit fails the test instead of ending the run. */
	@Before
	public void noRealExit()
	{
		trapExit();
	}

	static void exits(Runnable action)
	{
		try
		{
			action.run();
			// fail throws AssertionError, which passes through the SecurityException catch, so an
			// action that returns fails the test.
			fail("the process goes on");
		}
		catch (SecurityException exit)
		{
			assertEquals("exit 0", exit.getMessage());
		}
	}

	void asked(int code, String... permissions)
	{
		ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
		assertEquals(code, request.requestCode);
		assertArrayEquals(permissions, request.requestedPermissions);
	}

	/** Answers the last permission request as Android does, through the activity's results. */
	void answer(int... results)
	{
		// The results are paired with the permissions in the order they were requested, so
		// answer() must pass one code per asked permission.
		String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
		Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
		shadowOf(game).receiveResult(game.getPackageManager().buildRequestPermissionsIntent(asked), Activity.RESULT_OK, data);
		idle(1);
	}

	/** Channel build without permissions: the KR dialog asks for all, storage is denied, the KR gate asks for it again. */
	AlertDialog storageDeniedOnce()
	{
		start(false);
		// Two dialogs are up: the game's message dialog is the current one, and the KR gate was
		// shown first, at index 0.
		assertEquals(game.getString(R.string.gma_permision_content), message(dialog()));
		AlertDialog gate = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals(game.getString(R.string.kr_per_dialog_title), shadowOf(gate).getTitle());
		press(gate, AlertDialog.BUTTON_POSITIVE);
		asked(KRFuncSdk.PERMISSION_REQUEST_ALL, PERMISSIONS);
		answer(DENIED, 0, 0, 0);
		// Denying storage makes the gate show its storage-specific dialog.
		assertEquals(game.getString(R.string.kr_per_write_external_storage_title), shadowOf(dialog()).getTitle());
		return dialog();
	}

	@Test
	public void channelBuildWithStorageInitsAndNamesItsChannel()
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		start(false);
		assertEquals(android.view.View.VISIBLE, game.vSplashScreen.getVisibility());
		assertEquals("AD_KR_GP,1", game.getChanelInfo());
		assertTrue(engine().contains("updateShowUserCenter(false)"));
		assertNull(dialog());
	}

	@Test
	public void krGateAsksForStorageUnderItsOwnCodeUntilGranted()
	{
		press(storageDeniedOnce(), AlertDialog.BUTTON_POSITIVE);
		asked(KRFuncSdk.CFM_DENY_STORAGE, STORAGE);
		// With a rationale allowed, a denial counts as temporary and the gate asks again under the
		// same code.
		shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		answer(DENIED);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		asked(KRFuncSdk.CFM_DENY_STORAGE, STORAGE);
		// Init waits until storage is granted; only then is the user centre call sent and the
		// channel named.
		assertFalse(engine().contains("updateShowUserCenter(false)"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		answer(0);
		assertEquals("AD_KR_GP,1", game.getChanelInfo());
		assertTrue(engine().contains("updateShowUserCenter(false)"));
	}

	@Test
	public void krGateEndsTheProcessOnALastingDenial()
	{
		press(storageDeniedOnce(), AlertDialog.BUTTON_POSITIVE);
		// With no rationale set, this second denial is lasting, and the gate's last dialog exits
		// on its button.
		answer(DENIED);
		AlertDialog last = dialog();
		assertTrue(shadowOf(last).getMessage().toString().contains("[설정 > 앱]"));
		exits(() -> press(last, AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void initWithoutDialogAsksAndEndsWithoutDialogs()
	{
		start(false);
		int shown = ShadowDialog.getShownDialogs().size();
		// Runs the same gate without dialogs: it requests directly and exits on a lasting denial,
		// showing nothing new.
		KRFuncSdk.getInstance().initNoPermissionDialog(game, true, "googleplay");
		asked(KRFuncSdk.PERMISSION_REQUEST_ALL, PERMISSIONS);
		answer(DENIED, 0, 0, 0);
		asked(KRFuncSdk.CFM_DENY_STORAGE, STORAGE);
		exits(() -> answer(DENIED));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void gamePromptRequestsThenSendsToSettingsAndChecksOnReturn()
	{
		start(PlainGame.class, false);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// PlainGame asks under its own code, 321, and sends the user to app settings under 123.
		asked(321, STORAGE);
		answer(DENIED);
		assertEquals(game.getString(R.string.gma_permision_content_setting), message(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult settings = shadowOf(game).peekNextStartedActivityForResult();
		assertEquals(123, settings.requestCode);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
		assertEquals("package:" + game.getPackageName(), settings.intent.getDataString());
		// Returning from settings without the grant shows the settings prompt again; with the
		// grant, the prompt is gone.
		shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertEquals(game.getString(R.string.gma_permision_content_setting), message(dialog()));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertNull(dialog());
		// A later denial that allows a rationale finishes the activity.
		shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		answer(DENIED);
		assertTrue(game.isFinishing());
	}

	@Test
	public void packSdkAnswersAndRequestsPermissions()
	{
		start(PlainGame.class, false);
		FunKRPackSdk sdk = FunKRPackSdk.getInstance();
		// hasPermissions is true only when every listed permission is granted.
		assertFalse(sdk.hasPermissions(game, STORAGE_ONLY));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		assertTrue(sdk.hasPermissions(game, STORAGE_ONLY));
		assertFalse(sdk.hasPermissions(game, PERMISSIONS));
		sdk.requestPermissions(game, 42, PERMISSIONS);
		asked(42, PERMISSIONS);
	}

	@Test
	public void plainBuildShowsLogoThenHealthNoticeThenProgressAndPrompt()
	{
		// Built directly, without start(), so the logo and health notice can be watched as the
		// looper advances.
		controller = org.robolectric.Robolectric.buildActivity(PlainGame.class).setup();
		game = controller.get();
		assertNotNull(appGame.vLogoScreen);
		idle(5);
		assertEquals(game.getString(R.string.health_notice), String.valueOf(game.vHealthNoticeView.getText()));
		assertEquals(android.view.View.VISIBLE, game.vHealthNoticeView.getVisibility());
		assertNotNull(appGame.vLogoScreen);
		idle(3);
		assertNull(appGame.vLogoScreen);
		assertEquals(android.view.View.VISIBLE, game.vSplashScreen.getVisibility());
		assertEquals(game.getString(R.string.gma_permision_content), message(dialog()));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void uncaughtUiExceptionIsHandedOnSoTheAppCrashes()
	{
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		java.util.List<Throwable> crashed = new java.util.ArrayList<>();
		// The test handler stands in as the default, so the assert shows the UI thread's handler
		// forwarding the crash to it, not swallowing it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashed.add(e));
		try
		{
			start(true);
			Thread ui = game.getMainLooper().getThread();
			RuntimeException crash = new IllegalStateException("ui");
			ui.getUncaughtExceptionHandler().uncaughtException(ui, crash);
			assertEquals(java.util.Arrays.asList(crash), crashed);
		}
		finally
		{
			// Restores the previous default handler so later tests are not affected.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
