/*
 * Covers the game's progress screen, error and update dialogs, client download, URL opening and
 * clipboard, each driven through OpenXUI or the game's public methods. Expected strings are built
 * from the app's own string resources, so the tests check which text appears in which slot rather
 * than its wording. screen() and shown() flatten the current state into pipe-separated strings, so
 * that each check is a single string comparison.
 */
package com.android.ninefun.mmo;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.android.ninefun.mmo.appGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends GameTestBase
{
	void xui(int type, String param)
	{
		game.OpenXUI(type, param);
		idle(1);
	}

	String texts(int... ids)
	{
		// Joined with "|" to match the separator used by shown() and screen().
		String joined = "";
		for (int id : ids)
			joined += (joined.isEmpty() ? "" : "|") + game.getString(id);
		return joined;
	}

	/** Title, message and buttons of the dialog shown. */
	static String shown()
	{
		AlertDialog dialog = dialog();
		return shadowOf(dialog).getTitle() + "|" + message(dialog) + "|" + dialog.getButton(BUTTON_POSITIVE).getText() + "|" + dialog.getButton(BUTTON_NEGATIVE).getText();
	}

	/** Left, right and bottom texts of the progress screen, then the bar's progress or "-" when hidden. */
	String screen()
	{
		// The bar's progress is read from its secondary progress, as a percentage in these tests
		// (1 of 2 gives 50).
		return game.vTextViewLeftUp.getText() + "|" + game.vTextViewRightUp.getText() + "|" + game.vTextViewCenterBottom.getText() + "|"
				+ (game.vProgressBar.getVisibility() == View.VISIBLE ? game.vProgressBar.getSecondaryProgress() : "-");
	}

	String progress(int type, int now, int total)
	{
		// Calls ShowProgressBar directly rather than through OpenXUI, with the JSON shape it
		// parses: type, now and total.
		game.ShowProgressBar("{\"type\":" + type + ",\"now\":" + now + ",\"total\":" + total + "}");
		return screen();
	}

	@Test
	public void progressScreenShowsDownloadSizesAndHidesOnTypeZero()
	{
		start(true);
		xui(AXT_PROGRESS_BAR, "{\"type\":4,\"now\":1048576,\"total\":2097152}");
		View shown = game.vSplashScreen;
		assertEquals(View.VISIBLE, shown.getVisibility());
		// Worked example: now 1048576 of total 2097152 bytes shows as 1.0 MB/2.0 MB at 50.
		assertEquals(texts(R.string.res_download_process) + "|1.0 MB/2.0 MB||50", screen());
		// Truncated JSON is logged once under "ShowProgressBar Err" and leaves the screen as it
		// was.
		game.ShowProgressBar("{\"type\":4,\"now\":");
		assertEquals(1, ShadowLog.getLogsForTag("ShowProgressBar Err").size());
		assertEquals(texts(R.string.res_download_process) + "|1.0 MB/2.0 MB||50", screen());
		xui(AXT_PROGRESS_BAR, "{\"type\":0}");
		// Type 0 detaches the splash view from its parent instead of only hiding it.
		assertNull(shown.getParent());
	}

	@Test
	public void progressTypesSetTheirTextsAndSizesTheirUnits()
	{
		start(true);
		String process = texts(R.string.res_download_process), hello = texts(R.string.app_game_hello);
		// Unzip puts its title left and the sizes right: 1536 of 3072 bytes gives 1.5 KB/3.0 KB at
		// 50.
		assertEquals(texts(R.string.res_zip_decompress_title) + "|1.5 KB/3.0 KB|" + texts(R.string.res_zip_decompress_desc) + "|50", progress(APT_UNZIP, 1536, 3072));
		// Init hides the bar, which screen() reports as "-".
		assertEquals(texts(R.string.app_game_init) + "||" + hello + "|-", progress(APT_UPGRADE_INIT, 0, 0));
		assertEquals(texts(R.string.res_check_update) + "|2/4|" + hello + "|50", progress(APT_UPGRADE_CHECK, 2, 4));
		assertEquals("0 KB 받음||" + texts(R.string.res_download_end) + "|-", progress(APT_DOWNLOADED, 0, 0));
		assertEquals("||" + hello + "|-", progress(APT_SUCCESS, 0, 0));
		assertEquals("||" + texts(R.string.invalid_space_size) + "|50", progress(APT_INVALID_SPACE, 1, 2));
		// SO updates format sizes (512 of 2048 gives 512 B/2.0 KB), while PAKHOT updates show raw
		// counts, 512/2048, both at 25.
		assertEquals(process + "|512 B/2.0 KB||25", progress(APT_UPDATE_SO, 512, 2048));
		assertEquals(process + "|512/2048||25", progress(APT_UPDATE_PAKHOT, 512, 2048));
		assertEquals(texts(R.string.res_download_failed) + "|||-", progress(APT_DOWNLOADED_FAILED, 0, 0));
		// An unknown type blanks every text and hides the bar.
		assertEquals("|||-", progress(42, 0, 0));
		String sizes = "";
		// Worked examples: 1023 stays in bytes, 101888 is 99.5 KB and 102400 keeps its decimal as
		// 100.0 KB, while 256400 (about 250.4 KB) and 157548544 (about 150.2 MB) drop it.
		for (long size : new long[]{1023, 1024, 101888, 102400, 256400, 1572864, 157548544, 1073741824, 2684354560L})
			sizes += game.convertFileSize(size) + ",";
		assertEquals("1023 B,1.0 KB,99.5 KB,100.0 KB,250 KB,1.5 MB,150 MB,1.0 GB,2.5 GB,", sizes);
	}

	@Test
	public void errorDialogsRetryThroughEngineAndExitThroughChannel()
	{
		start(true);
		xui(AXT_ERROR_POP_BOX, "{\"type\":1}");
		assertEquals(texts(R.string.game_error_title, R.string.invalid_space_size, R.string.game_error_retry, R.string.btn_text_exit), shown());
		// Retry on the storage error hands the decision back to the engine.
		press(dialog(), BUTTON_POSITIVE);
		assertEquals("nativeAndroidWarningClick()", engine().get(engine().size() - 1));
		xui(AXT_ERROR_POP_BOX, "{\"type\":2}");
		assertEquals(texts(R.string.game_mobile_network_warning_title, R.string.game_mobile_network_warning, R.string.gma_ok, R.string.gma_cancel), shown());
		AlertDialog network = dialog();
		// Cancelling the mobile network warning leaves that dialog showing.
		press(network, BUTTON_NEGATIVE);
		assertTrue(network.isShowing());
		xui(AXT_ERROR_POP_BOX, "{\"type\":3}");
		assertEquals(texts(R.string.game_error_title, R.string.game_download_err_warning, R.string.game_error_retry, R.string.btn_text_exit), shown());
		// In the default game class, exit on a download error opens the KR exit confirmation
		// instead of quitting.
		press(dialog(), BUTTON_NEGATIVE);
		assertEquals(texts(R.string.kr_exit_title, R.string.kr_exit_message, R.string.kr_exit_confirm, R.string.kr_exit_cancel), shown());
	}

	@Test
	public void resourceUpdateDownloadsThroughEngineAndExitEndsPlainBuild()
	{
		// PlainGame's exit button ends the process with status 0. trapExit turns that into a
		// SecurityException, caught below, so the run continues.
		start(PlainGame.class, true);
		xui(AXT_UPGRADE, "12 MB of new resources");
		assertEquals(texts(R.string.game_res_update_title) + "|12 MB of new resources|" + texts(R.string.btn_text_download_res, R.string.btn_text_exit), shown());
		press(dialog(), BUTTON_POSITIVE);
		assertEquals("nativeUpdateRes()", engine().get(engine().size() - 1));
		xui(AXT_UPGRADE, "12 MB of new resources");
		trapExit();
		try
		{
			press(dialog(), BUTTON_NEGATIVE);
			fail("no exit");
		}
		catch (SecurityException exit)
		{
			assertEquals("exit 0", exit.getMessage());
		}
	}

	@Test
	public void clientDownloadShowsProgressAndInstallsOnCompletion()
	{
		start(true);
		// The progress screen is removed first, so the test can see the download bring it back.
		xui(AXT_PROGRESS_BAR, "{\"type\":0}");
		xui(AXT_DOWNLOAD, "{\"url\":\"https://example.com/client.apk\",\"tip\":\"A new client is out\"}");
		assertEquals(texts(R.string.game_redownload_title) + "|A new client is out|" + texts(R.string.btn_text_open_downlodUrl, R.string.btn_text_exit), shown());
		press(dialog(), BUTTON_POSITIVE);
		ShadowDownloadManager downloads = shadowOf((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		assertEquals("https://example.com/client.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
		assertEquals(View.VISIBLE, game.vSplashScreen.getVisibility());
		assertEquals(texts(R.string.res_download_process) + "|||-", screen());
		// A failed download neither starts an installer nor finishes the activity, and the screen
		// switches to the failed text.
		shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
		game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		idle(1);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(game.isFinishing());
		assertEquals(texts(R.string.res_download_failed) + "|||-", screen());
		xui(AXT_DOWNLOAD, "{\"url\":\"https://example.com/client.apk\",\"tip\":\"A new client is out\"}");
		press(dialog(), BUTTON_POSITIVE);
		// The retry queued a second request, at index 1.
		shadowOf(downloads.getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		idle(1);
		// On success the game starts the package installer for appGame.apk in Download and
		// finishes itself.
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getDataString().endsWith("/Download/appGame.apk"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void openUrlStartsThePage()
	{
		start(true);
		xui(AXT_OPENURL, "https://example.com/notice");
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://example.com/notice", page.getDataString());
	}

	@Test
	public void copyPutsTextOnClipboard()
	{
		start(true);
		game.OpenXUI(AXT_OPENURL, "https://example.com/notice");
		game.CopyToClipboard("GIFT-2024");
		idle(1);
		// The page opened before the copy is still the next started screen.
		assertEquals("https://example.com/notice", shadowOf(game).getNextStartedActivity().getDataString());
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GIFT-2024", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
	}
}
