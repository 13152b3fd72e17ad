/*
 * Exercises the game's login flows in Robolectric. Each test opens a login screen through OpenXUI
 * or a KRFuncSdk call, clicks a provider button, checks which screen started for a result and
 * under which request code, and then feeds a result back into the activity. Outcomes are judged
 * two ways: by the calls recorded from the engine, read through engine(), count() and last(), and
 * by whether the panel's guest button can still be found. Cancels and errors leave the panel up. A
 * successful login is cached, so a later login request skips the panel and repeats the engine
 * call. Logout and some non-login results bring the panel back.
 */
package com.android.ninefun.mmo;

import android.app.Activity;
import android.content.Intent;

import com.beldafen.superlib.FunKRPackSdk;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.zalvivik.krgames.sdk.KRFuncSdk;
import com.zalvivik.krgames.sdk.activity.ChooseLoginActivity;
import com.zalvivik.krgames.sdk.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends GameTestBase
{
	/**
	 * Sign-in result for account id, with email id@mail and token token-id. After a direct login
	 * the engine receives it as id@mail::1; in these tests the suffix after :: is 1 for Google, 2
	 * for Facebook and 4 for guest.
	 */
	static Intent google(String id)
	{
		return GoogleSignIn.chooseAccount(RuntimeEnvironment.getApplication(), id, id + "@mail", "token-" + id);
	}

	/**
	 * Facebook login result carrying user id and token token-id as extras; after a direct login
	 * the engine gets the name as id::2.
	 */
	static Intent facebook(String id)
	{
		return new Intent().putExtra(LoginManager.EXTRA_USER_ID, id).putExtra(LoginManager.EXTRA_TOKEN, "token-" + id);
	}

	/** The screen that activity last started for a result, checked for its request code. */
	static Intent started(Activity activity, int requestCode)
	{
		// Takes the next queued started-for-result screen off Robolectric's queue, so consecutive
		// calls check consecutive screens.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	/**
	 * The Google button starts its screen under DIRECT_LOGIN or SWITCH_ACCOUNT_LOGIN, and
	 * Facebook's starts under LOGIN_REQUEST_CODE; a mismatch fails in started().
	 */
	Intent click(int button, int requestCode)
	{
		game.findViewById(button).performClick();
		return started(game, requestCode);
	}

	void answer(Intent request, int resultCode, Intent result)
	{
		// The result must name the same intent that was started for Robolectric to route it to the
		// activity's result handling.
		shadowOf(game).receiveResult(request, resultCode, result);
		idle(1);
	}

	boolean panel()
	{
		// findViewById returns null once the panel's views are detached, which is how a closed
		// panel is detected.
		return game.findViewById(R.id.kr_guest_login_button) != null;
	}

	static int count(String call)
	{
		// Counts exact matches, so an expected call must agree character for character, including
		// the spaces after commas.
		return Collections.frequency(engine(), call);
	}

	static String last()
	{
		List<String> calls = engine();
		// Throws IndexOutOfBoundsException when the engine has been told nothing yet.
		return calls.get(calls.size() - 1);
	}

	@Test
	public void googleLoginFromPanelReachesEngineAndIsCached()
	{
		start(true);
		game.OpenXUI(appGame.AXT_LOGIN, null);
		Intent request = click(R.id.kr_googleplay_login_button, KRFuncSdk.DIRECT_LOGIN);
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.getAction());
		// A cancelled sign-in keeps the panel open so the user can choose again.
		answer(request, Activity.RESULT_CANCELED, null);
		assertTrue(panel());
		answer(click(R.id.kr_googleplay_login_button, KRFuncSdk.DIRECT_LOGIN), Activity.RESULT_OK, google("g1"));
		assertFalse(panel());
		// Reopening login after success skips the panel and resends the cached login, so the
		// engine hears the same call twice.
		game.OpenXUI(appGame.AXT_LOGIN, null);
		assertFalse(panel());
		assertEquals(2, count("nativeDo3rdLogin(g1@mail::1, g1, token-g1)"));
	}

	@Test
	public void facebookCancelOrErrorShowsEngineLoginAgainAndSuccessIsCachedWhileTheTokenLasts()
	{
		start(true);
		game.OpenXUI(appGame.AXT_LOGIN, null);
		// A cancel, and then an OK result carrying EXTRA_ERROR, each make the engine show its own
		// login UI, which gives two nativeShowLoginUI(true) calls.
		answer(click(R.id.kr_facebook_login_button, LoginManager.LOGIN_REQUEST_CODE), Activity.RESULT_CANCELED, null);
		answer(click(R.id.kr_facebook_login_button, LoginManager.LOGIN_REQUEST_CODE), Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "denied"));
		assertEquals(2, count("nativeShowLoginUI(true)"));
		assertTrue(panel());
		answer(click(R.id.kr_facebook_login_button, LoginManager.LOGIN_REQUEST_CODE), Activity.RESULT_OK, facebook("f1"));
		assertFalse(panel());
		game.OpenXUI(appGame.AXT_LOGIN, null);
		assertEquals(2, count("nativeDo3rdLogin(f1::2, f1, token-f1)"));
		// Logout drops the cached Facebook login, so the next login shows the panel again.
		game.OpenXUI(appGame.AXT_LOGOUT, null);
		game.OpenXUI(appGame.AXT_LOGIN, null);
		assertTrue(panel());
	}

	@Test
	public void guestMustChooseOnFirstLoginAndIsCached()
	{
		start(true);
		game.OpenXUI(appGame.AXT_LOGIN, null);
		// On a first login the top and bottom buttons leave the panel open; only a provider choice
		// closes it.
		game.findViewById(R.id.kr_login_panel_top_btn).performClick();
		game.findViewById(R.id.kr_login_panel_bottom_btn).performClick();
		assertTrue(panel());
		game.findViewById(R.id.kr_guest_login_button).performClick();
		assertFalse(panel());
		game.OpenXUI(appGame.AXT_LOGIN, null);
		assertFalse(panel());
		// A guest login sends an empty name, uid and token, with only the ::4 suffix.
		assertEquals(2, count("nativeDo3rdLogin(::4, , )"));
	}

	@Test
	public void chooserActivityFinishesAfterEachClickAndHandsResultsOn()
	{
		start(true);
		// Here the panel is a separate ChooseLoginActivity started under DIRECT_LOGIN, not views
		// added to the game.
		KRFuncSdk.getInstance().showLoginPanel(game, KRFuncSdk.DIRECT_LOGIN);
		Intent intent = started(game, KRFuncSdk.DIRECT_LOGIN);
		assertEquals(ChooseLoginActivity.class.getName(), intent.getComponent().getClassName());
		// Each click finishes the chooser, so a fresh one is built from the same intent for the
		// next provider.
		ChooseLoginActivity chooser = Robolectric.buildActivity(ChooseLoginActivity.class, intent).setup().get();
		chooser.findViewById(R.id.kr_guest_login_button).performClick();
		assertTrue(chooser.isFinishing());
		assertEquals("nativeDo3rdLogin(::4, , )", last());
		chooser = Robolectric.buildActivity(ChooseLoginActivity.class, intent).setup().get();
		chooser.findViewById(R.id.kr_facebook_login_button).performClick();
		assertTrue(chooser.isFinishing());
		// The Facebook result is delivered to the chooser, not the game, and still reaches the
		// engine.
		shadowOf(chooser).receiveResult(started(chooser, LoginManager.LOGIN_REQUEST_CODE), Activity.RESULT_OK, facebook("f2"));
		assertEquals("nativeDo3rdLogin(f2::2, f2, token-f2)", last());
		chooser = Robolectric.buildActivity(ChooseLoginActivity.class, intent).setup().get();
		chooser.findViewById(R.id.kr_googleplay_login_button).performClick();
		assertTrue(chooser.isFinishing());
		shadowOf(chooser).receiveResult(started(chooser, KRFuncSdk.DIRECT_LOGIN), Activity.RESULT_OK, google("g2"));
		assertEquals("nativeDo3rdLogin(g2@mail::1, g2, token-g2)", last());
	}

	@Test
	public void signInNoChooseOpensTheSignInScreenOfTheCachedTypeOrGoogle()
	{
		start(true);
		// With no login type cached, this goes straight to Google sign-in without showing a panel.
		KRFuncSdk.getInstance().startSignInNoChoose(game, KRFuncSdk.DIRECT_LOGIN, "AD_KR_GP");
		assertFalse(panel());
		answer(started(game, KRFuncSdk.DIRECT_LOGIN), Activity.RESULT_OK, google("g1"));
		assertEquals("nativeDo3rdLogin(g1@mail::1, g1, token-g1)", last());
		// Caching type 2 makes the next call open Facebook's login instead.
		CacheUtils.setLoginType(game, 2);
		KRFuncSdk.getInstance().startSignInNoChoose(game, KRFuncSdk.DIRECT_LOGIN, "AD_KR_GP");
		assertEquals(LoginManager.ACTION_LOGIN, started(game, LoginManager.LOGIN_REQUEST_CODE).getAction());
	}

	@Test
	public void switchAccountPanelClosesOrSignsInAnewAndTellsEngine()
	{
		start(true);
		game.OpenXUI(appGame.AXT_LOGIN, null);
		answer(click(R.id.kr_googleplay_login_button, KRFuncSdk.DIRECT_LOGIN), Activity.RESULT_OK, google("g1"));
		// Unlike a first login, both the top and the bottom button close the switch-account panel.
		for (int close : new int[]{R.id.kr_login_panel_top_btn, R.id.kr_login_panel_bottom_btn})
		{
			game.OpenXUI(appGame.AXT_SWITCH_ACCOUNT, null);
			game.findViewById(close).performClick();
			assertFalse(panel());
		}
		game.OpenXUI(appGame.AXT_SWITCH_ACCOUNT, null);
		Intent request = click(R.id.kr_googleplay_login_button, KRFuncSdk.SWITCH_ACCOUNT_LOGIN);
		// Clicking Google while switching signs the previous account out before the new sign-in
		// returns.
		assertNull(GoogleSignIn.getLastSignedInAccount(game));
		answer(request, Activity.RESULT_OK, google("g2"));
		assertFalse(panel());
		// A switch-account login reaches the engine with no ::type suffix on the name.
		assertEquals("nativeDo3rdLogin(g2@mail, g2, token-g2)", last());
	}

	@Test
	public void logoutSignsOutOfGoogleAndFacebookAndTellsEngine()
	{
		start(true);
		// Called for its effect on GoogleSignIn's state, so the logout has a Google account to
		// clear.
		google("g1");
		AccessToken.setCurrentAccessToken(new AccessToken("token-f1", "f1"));
		game.OpenXUI(appGame.AXT_LOGOUT, null);
		assertEquals("nativeLogout()", last());
		assertNull(GoogleSignIn.getLastSignedInAccount(game));
		assertNull(AccessToken.getCurrentAccessToken());
	}

	@Test
	public void playGamesSignOutAndBindResultsAreNoLogins()
	{
		start(true);
		game.OpenXUI(appGame.AXT_LOGIN, null);
		answer(click(R.id.kr_googleplay_login_button, KRFuncSdk.DIRECT_LOGIN), Activity.RESULT_OK, google("g1"));
		KRFuncSdk.getInstance().showGoogleGameAchievements(game);
		// This result under REQUEST_ACHIEVEMENTS is treated as a sign-out: the next login shows
		// the panel.
		answer(started(game, KRFuncSdk.REQUEST_ACHIEVEMENTS), 10001, null);
		game.OpenXUI(appGame.AXT_LOGIN, null);
		assertTrue(panel());
		FunKRPackSdk.getInstance().bindFaceBookAccount(game, 1);
		// A Google-shaped result to the bind screen started under 55557 neither logs in nor
		// reaches the engine.
		answer(started(game, 55557), Activity.RESULT_OK, google("g3"));
		assertTrue(panel());
		assertFalse(engine().toString().contains("g3"));
	}
}
