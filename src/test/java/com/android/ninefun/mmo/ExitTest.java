/*
 * Checks both exit paths, the channel build's confirm dialog and the plain build's own alert, plus
 * Restart, which schedules a relaunch before asking. Each test runs with System.exit trapped, so
 * confirming an exit throws, and StartTest.exits checks that it does.
 */
package com.android.ninefun.mmo;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ExitTest extends GameTestBase
{
	/** A wrong exit fails the test instead of ending the run. */
	@Before
	public void noRealExit()
	{
		// noExitTrap in the base class removes the trap after each test.
		trapExit();
	}

	AlertDialog askToExit()
	{
		// The dialog shows only after the looper runs, hence the one-second idle; dialog() gives
		// null if no AlertDialog is showing.
		game.back2OpenExitAlert("");
		idle(1);
		return dialog();
	}

	@Test
	public void channelExitDialogCancelsOrEndsTheProcess()
	{
		start(true);
		AlertDialog exit = askToExit();
		assertEquals(game.getString(R.string.kr_exit_title), shadowOf(exit).getTitle());
		press(exit, AlertDialog.BUTTON_NEGATIVE);
		assertNull(dialog());
		// Cancelling must not log the player out.
		assertFalse(engine().contains("nativeLogout()"));
		// Confirming logs the player out and then exits, so the exit is expected to throw.
		StartTest.exits(() -> press(askToExit(), AlertDialog.BUTTON_POSITIVE));
		assertTrue(engine().contains("nativeLogout()"));
	}

	@Test
	public void plainBuildAsksWithItsOwnAlertOnce()
	{
		start(PlainGame.class, true);
		// The first call opens the alert, and the second one inside askToExit must not open
		// another, so exactly one dialog is ever shown.
		game.back2OpenExitAlert("");
		AlertDialog alert = askToExit();
		assertEquals(game.getString(R.string.exit_game_content_tip), message(alert));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		press(alert, AlertDialog.BUTTON_NEGATIVE);
		assertNull(dialog());
		StartTest.exits(() -> press(askToExit(), AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void restartSetsTheRelaunchAlarmThenAsksToExit()
	{
		start(true);
		game.Restart();
		idle(1);
		// The alarm uses wall-clock time, and its pending intent relaunches this activity.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(game.getComponentName(), shadowOf(alarm.operation).getSavedIntent().getComponent());
		assertEquals(game.getString(R.string.kr_exit_title), shadowOf(dialog()).getTitle());
	}
}
