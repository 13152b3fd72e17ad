/*
 * Drives the channel build's extra features through FunKRPackSdk and checks what reaches the
 * libraries behind them: account binding, coupons, community pages, Play Games, push, tracking and
 * customer service. Each test starts the game with permissions granted through sdk(), which also
 * installs a listener that records every extension callback in heard. Screens the SDK opens for a
 * result are answered with answer, and what each library did is read back from its log tag or its
 * static state.
 */
package com.android.ninefun.mmo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import com.beldafen.superlib.FunKRPackSdk;
import com.beldafen.superlib.common.PackSdkCode;
import com.beldafen.superlib.core.kr.IKrExtensionListener;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.helpshift.support.Support;
import com.igaworks.coupon.IgawCoupon;
import com.naver.glink.android.sdk.Glink;
import com.zalvivik.krgames.sdk.KRFuncSdk;
import com.zalvivik.krgames.sdk.beans.BindAccountResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChannelExtrasTest extends GameTestBase
{
	/**
	 * Filled in callback order; JUnit makes a new instance for each test method, so every test
	 * starts with an empty list.
	 */
	final List<String> heard = new ArrayList<>();

	/** Starts the channel build with an extension listener that notes what it hears. */
	FunKRPackSdk sdk()
	{
		// The listener is set after startup, so only callbacks caused by the test itself are
		// recorded.
		start(true);
		FunKRPackSdk sdk = FunKRPackSdk.getInstance();
		sdk.setExtensionListener(new IKrExtensionListener()
		{
			public void onAccountBindResult(BindAccountResult result)
			{
				// Recorded as uid, login name and login type separated by spaces, e.g. 1234567
				// 1234567::2 2.
				heard.add(result.getUid() + " " + result.getLoginName() + " " + result.getLoginType());
			}

			public void onUseCouponResult(PackSdkCode code, String message)
			{
				heard.add(code.name());
			}

			public String onStartScreenshotClick()
			{
				heard.add("screenshot");
				return null;
			}
		});
		return sdk;
	}

	/** Answers the screen last started for a result, as Android delivers it; returns the screen's action. */
	String answer(int resultCode, Intent result)
	{
		// getNextStartedActivityForResult removes the request from Robolectric's queue, so each
		// call answers the next pending one; if nothing was started it returns null and this line
		// throws.
		Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
		// Delivers the result to game's onActivityResult with the request code the screen was
		// started with.
		shadowOf(game).receiveResult(started, resultCode, result);
		return started.getAction();
	}

	Intent googleAccount()
	{
		return GoogleSignIn.chooseAccount(game, "g7", "g7@mail.kr", null);
	}

	@Test
	public void bindingFacebookThenGoogleGivesTheBoundAccounts()
	{
		FunKRPackSdk sdk = sdk();
		// Type 2 goes through the Facebook login screen and type 1 through Google sign-in, as the
		// returned actions show.
		sdk.bindFaceBookAccount(game, 2);
		assertEquals(LoginManager.ACTION_LOGIN, answer(Activity.RESULT_OK,
				new Intent().putExtra(LoginManager.EXTRA_USER_ID, "1234567").putExtra(LoginManager.EXTRA_TOKEN, "fb-token")));
		sdk.bindFaceBookAccount(game, 1);
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, answer(Activity.RESULT_OK, googleAccount()));
		// The login name is the account id or email, then :: and the bind type, and the login type
		// repeats the requested type.
		assertEquals(Arrays.asList("1234567 1234567::2 2", "g7 g7@mail.kr::1 1"), heard);
	}

	@Test
	public void bindingAnotherTypeOrWithoutAnAccountGivesNothing()
	{
		FunKRPackSdk sdk = sdk();
		// Type 3 starts no screen, so nothing is queued to answer.
		sdk.bindFaceBookAccount(game, 3);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		sdk.bindFaceBookAccount(game, 1);
		// A cancelled result from either screen must not reach onAccountBindResult.
		answer(Activity.RESULT_CANCELED, null);
		sdk.bindFaceBookAccount(game, 2);
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(Collections.emptyList(), heard);
	}

	@Test
	public void couponDialogReportsRegisteredCodeAsUsedAndOtherAsFailed()
	{
		FunKRPackSdk sdk = sdk();
		// Only this registered code is accepted; any other code reaches the listener as
		// USE_COUPON_FAILED.
		IgawCoupon.registerValidCode("GIFT2024");
		for (String code : new String[]{"GIFT2024", "WRONG"})
		{
			sdk.showCouponPanel(game);
			// The coupon panel is the latest shown AlertDialog, and its text field has the id
			// android.R.id.edit.
			AlertDialog coupon = dialog();
			((EditText) coupon.findViewById(android.R.id.edit)).setText(code);
			// press also idles the looper for a second, so the result is in heard before the next
			// code is tried.
			press(coupon, AlertDialog.BUTTON_POSITIVE);
		}
		assertEquals(Arrays.asList("USE_COUPON_SUCCESS", "USE_COUPON_FAILED"), heard);
	}

	@Test
	public void communityOpensHomeNoticeArticleAndScreenshotEditor() throws Exception
	{
		FunKRPackSdk sdk = sdk();
		game.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO,
				"{statType:2,roleId:901,roleName:'Ari',roleLevel:30,serverName:'S1',serverId:1,fightPower:5000}");
		sdk.showNaverCafebbs(game);
		assertTrue(Glink.isShowGlink(game));
		// With no popup resource available, the LiveOps request logs that it found none.
		assertTrue(logs("IgawLiveOps").contains("requestPopupResource: no resource"));
		// The home dialog's positive button is the screenshot entry and reaches
		// onStartScreenshotClick.
		press(Glink.getHomeDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("screenshot"), heard);
		sdk.showToturialArticle(game, 42);
		assertEquals(42, Glink.getArticleId());
		String before = Glink.getImageUri();
		// An empty path and a path to a missing file must both leave the image uri unchanged and
		// copy nothing into the files directory.
		sdk.setScreenImgPath(game, "");
		// With invalid image data disallowed, decoding a file that does not exist gives null
		// instead of a dummy bitmap.
		org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
		sdk.setScreenImgPath(game, new File(game.getCacheDir(), "missing.jpg").getPath());
		assertEquals(before, Glink.getImageUri());
		assertEquals(0, game.getFilesDir().list().length);
		File shot = new File(game.getCacheDir(), "shot.jpg");
		try (FileOutputStream out = new FileOutputStream(shot))
		{
			// Writes a real 20 by 10 JPEG so that decoding succeeds.
			Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		sdk.setScreenImgPath(game, shot.getPath());
		// The uri points at a copy in the files directory, not at shot.jpg.
		File copy = new File(new URI(Glink.getImageUri()));
		assertEquals(game.getFilesDir().getCanonicalFile(), copy.getParentFile().getCanonicalFile());
		// Bytes 1 to 3 of a PNG file read PNG, so the copy is re-encoded as PNG even though the
		// source is JPEG, and a width of 20 shows the picture survived.
		assertEquals("PNG", new String(Files.readAllBytes(copy.toPath()), 1, 3, StandardCharsets.ISO_8859_1));
		assertEquals(20, BitmapFactory.decodeFile(copy.getPath()).getWidth());
	}

	@Test
	public void playGamesWindowSignsInThenOpensAchievementsAndLeaderboard()
	{
		FunKRPackSdk sdk = sdk();
		sdk.showGooglePlayGames(game);
		// The float window opened by showGooglePlayGames is the latest dialog.
		Dialog window = ShadowDialog.getLatestDialog();
		assertTrue(window.isShowing());
		window.findViewById(R.id.kr_float_achievements_btn).performClick();
		// Each button first asks for Google sign-in, and the Play Games screen starts only once
		// that is answered.
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, answer(Activity.RESULT_OK, googleAccount()));
		assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, answer(10001, null));
		window.findViewById(R.id.kr_float_leaderboard_btn).performClick();
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, answer(Activity.RESULT_OK, googleAccount()));
		// The leaderboard screen carries the leaderboard id from the SDK's configuration.
		Intent board = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, board.getAction());
		assertEquals("placeholder-leaderboard-id", board.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
		// With a player signed in, the score and the achievement reach Play Games; ordinal 1 is
		// ACHIEVEMENT_2, whose code appears in the second log line.
		sdk.submitLeaderBoardData(game, 777);
		sdk.unlockAchievement(game, 1);
		List<String> played = logs("PlayGames");
		assertTrue(played.toString(), played.get(0).contains("777") && played.get(1).contains("placeholder_achievement_2 for player g7"));
		// hideGooglePlayGames dismisses the same window that was shown.
		sdk.hideGooglePlayGames(game);
		assertFalse(window.isShowing());
	}

	@Test
	public void withoutSignInNothingReachesGamesAndCancelledSignInAsksAgain()
	{
		FunKRPackSdk sdk = sdk();
		// Before any sign-in, neither call reaches a Play Games client, so the PlayGames log stays
		// empty.
		sdk.submitLeaderBoardData(game, 777);
		sdk.unlockAchievement(game, 1);
		assertEquals(Collections.emptyList(), logs("PlayGames"));
		sdk.showGooglePlayGames(game);
		ShadowDialog.getLatestDialog().findViewById(R.id.kr_float_leaderboard_btn).performClick();
		// A cancelled sign-in starts another sign-in request, which the second answer consumes.
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, answer(Activity.RESULT_CANCELED, null));
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, answer(Activity.RESULT_CANCELED, null));
	}

	@Test
	public void pushSwitchesAndItsNoticeCarriesTheText()
	{
		FunKRPackSdk sdk = sdk();
		// getPushServiceStatus reads back each setting, and every change is also passed to LiveOps
		// as enableService.
		sdk.openPush(game, true);
		assertTrue(sdk.getPushServiceStatus(game));
		sdk.openPush(game, false);
		assertFalse(sdk.getPushServiceStatus(game));
		assertTrue(logs("IgawLiveOps").containsAll(Arrays.asList("enableService: true", "enableService: false")));
		sdk.showAdbrixNoti(game, "Notice", "Boss appears at 20:00");
		List<Notification> posted = shadowOf(game.getSystemService(NotificationManager.class)).getAllNotifications();
		// The first posted notification carries the message as its text extra.
		assertEquals("Boss appears at 20:00", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void trackingReachesAdbrixAndAppsflyer()
	{
		FunKRPackSdk sdk = sdk();
		// Drops the startup logs so that only these calls are compared.
		ShadowLog.clear();
		// Cohort 2 is logged as COHORT_2, trackAdbrixEvent as a retention event and
		// trackAdbrixNewSession as a first-time experience; AppsFlyer point 2 is
		// TUTORIAL_COMPLETION by ordinal.
		sdk.trackAdbrixCohort(2, "gold");
		sdk.trackAdbrixEvent("daily_login");
		sdk.trackAdbrixNewSession("first_battle");
		sdk.trackAppsflyerPoint(2);
		assertEquals(Arrays.asList("setCustomCohort: COHORT_2 = gold", "retention: daily_login", "firstTimeExperience: first_battle"),
				logs("IgawAdbrix"));
		assertEquals(Arrays.asList("trackEvent: af_tutorial_completion {}"), logs("AppsFlyerLib"));
	}

	@Test
	public void cohortsPointsAndAdbrixPointsFollowTheirOrdinals()
	{
		FunKRPackSdk sdk = sdk();
		ShadowLog.clear();
		// Cohorts 0 and 4 are outside 1 to 3 and log nothing, while 1 and 3 become COHORT_1 and
		// COHORT_3.
		for (int cohort : new int[]{0, 1, 3, 4})
			sdk.trackAdbrixCohort(cohort, "c" + cohort);
		// Ordinals 0, 3, 5, 6 and 7 are FTE_ENTER_GAME, RETENTION_LOGIN and the three cohort
		// points; a cohort point uses its index plus one as the cohort and its track code as the
		// value, e.g. COHORT_VIP_LEVEL, index 1, gives COHORT_2 = vip_level.
		for (int point : new int[]{0, 3, 5, 6, 7})
			KRFuncSdk.getInstance().trackAdbrixPoint(point);
		// Ordinals 0 and 3 are LOGIN and LEVEL_ACHIEVED, each sent with an empty value map.
		sdk.trackAppsflyerPoint(0);
		sdk.trackAppsflyerPoint(3);
		assertEquals(Arrays.asList("setCustomCohort: COHORT_1 = c1", "setCustomCohort: COHORT_3 = c3", "firstTimeExperience: enter_game",
				"retention: login", "setCustomCohort: COHORT_1 = level", "setCustomCohort: COHORT_2 = vip_level",
				"setCustomCohort: COHORT_3 = server"), logs("IgawAdbrix"));
		assertEquals(Arrays.asList("trackEvent: af_login {}", "trackEvent: af_level_achieved {}"), logs("AppsFlyerLib"));
	}

	@Test
	public void customerServiceShowsFaqWithPlayerDataAndEmailRequired()
	{
		FunKRPackSdk sdk = sdk();
		Map<String, Object> player = new HashMap<>();
		player.put("roleId", "901");
		player.put("server", "S1");
		// The player map must reach the FAQ config as its custom metadata, and an email must be
		// required.
		sdk.openCsHelp(game, player);
		assertTrue(Support.getFAQConfig().requireEmail);
		assertEquals(player, Support.getFAQConfig().customMetadata.data);
	}
}
