/*
 * Checks the link between appGame and the native engine as recorded in the GL2JNILib log:
 * forwarding of touches and the back key, the values the engine can query, and lifecycle
 * forwarding to the SDK. touch builds multi-pointer MotionEvents and dispatches them to the
 * activity, and each test compares only the engine calls made after its own starting point.
 */
package com.android.ninefun.mmo;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.beldafen.superlib.FunKRPackSdk;
import com.beldafen.superlib.common.ActivityAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.beldafen.superlib.common.ActivityAction.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EngineTest extends GameTestBase
{
	/** A touch with pointers numbered from firstId, at x, y pairs. */
	void touch(int action, int firstId, int... xy)
	{
		// xy holds x, y pairs, so half its length is the pointer count; an odd trailing value is
		// ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = firstId + i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Pointer ids count up from firstId; the time, meta state and device fields stay zero, and
		// the action carries any pointer index in its high bits.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchesReachEngineWithPointerIdsAndBackPressesEngine()
	{
		start(true);
		// Startup already logs engine calls, so only the calls after this index are compared.
		int from = engine().size();
		// Pointer index 1 in the action's high bits marks the event's second pointer as the one
		// going down or up.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(MotionEvent.ACTION_DOWN, 0, 10, 20);
		touch(MotionEvent.ACTION_POINTER_DOWN | second, 0, 10, 20, 50, 60);
		touch(MotionEvent.ACTION_MOVE, 0, 11, 21, 51, 61);
		// With no index, the pointer that goes up is index 0, id 0, at 11, 21.
		touch(MotionEvent.ACTION_POINTER_UP, 0, 11, 21, 51, 61);
		// The finger still down is now id 1 at index 0, and a new one, id 2, lands at index 1; the
		// engine receives the id 2, not the index.
		touch(MotionEvent.ACTION_POINTER_DOWN | second, 1, 51, 61, 70, 80);
		touch(MotionEvent.ACTION_POINTER_UP | second, 1, 51, 61, 70, 80);
		touch(MotionEvent.ACTION_UP, 1, 51, 61);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The down and up of the back key together give one nativePressBack.
		assertEquals(Arrays.asList("touchPressed(10, 20, 0)", "touchPressed(50, 60, 1)", "touchMoved(11, 21, 0)", "touchMoved(51, 61, 1)",
				"touchReleased(11, 21, 0)", "touchPressed(70, 80, 2)", "touchReleased(70, 80, 2)", "touchReleased(51, 61, 1)", "nativePressBack()"), engine().subList(from, engine().size()));
	}

	@Test
	public void queriesAnswerFromChannelResourcesAndDevice()
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		// Built without idling, so the channel fields are still empty when first read.
		game = Robolectric.buildActivity(appGame.class).setup().get();
		// Before the looper runs, the info is only the comma between two empty fields; after eight
		// seconds it reads channel, then child id.
		assertEquals(",", game.getChanelInfo());
		assertEquals("AD_KR_GP", game.getStringResourceByName("channel"));
		idle(8);
		assertEquals("AD_KR_GP,1", game.getChanelInfo());
		// MobileName answers the device model, and an unknown name gives an empty string.
		assertEquals(Arrays.asList("AD_KR_GP", "1", "게임", android.os.Build.MODEL, ""), Arrays.asList(game.getStringResourceByName("channel"),
				game.getStringResourceByName("channelChildId"), game.getStringResourceByName("app_name"), game.getStringResourceByName("MobileName"),
				game.getStringResourceByName("no_such_name")));
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		assertEquals("a1b2c3d4", game.getDeviceId_2());
		// getSDRoot is the parent of the public downloads directory.
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParent(), game.getSDRoot());
		// The photo path comes back as a file uri in a media scanner broadcast.
		game.notifySavePhoto("/sdcard/DCIM/shot.png");
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file:///sdcard/DCIM/shot.png", scan.getDataString());
	}

	@Test
	public void lifecycleReachesSdkAndActivityCallback() throws Exception
	{
		start(true);
		// Reflection reads the two private fields to check that the callback installed by the
		// activity is the one the SDK holds.
		Field set = FunKRPackSdk.class.getDeclaredField("activityCallback"), own = appGame.class.getDeclaredField("actCallback");
		set.setAccessible(true);
		own.setAccessible(true);
		assertSame(own.get(game), set.get(FunKRPackSdk.getInstance()));
		List<ActivityAction> heard = new ArrayList<>();
		// Replacing the callback now records only the actions that follow.
		FunKRPackSdk.getInstance().setActivityCallback((action, message) -> heard.add(action));
		Intent request = new Intent(Intent.ACTION_PICK);
		game.startActivityForResult(request, 7);
		// A result for any request reaches the SDK as ACTIVITY_RESULT.
		shadowOf(game).receiveResult(request, Activity.RESULT_OK, null);
		ShadowLog.clear();
		// restart after stop gives a START action; the IgawCommon session log follows the two
		// pauses and the resume in between.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(Arrays.asList(ACTIVITY_RESULT, PAUSE, STOP, START, RESUME, PAUSE, STOP, DESTORY), heard);
		assertEquals(Arrays.asList("endSession", "startSession", "endSession"), logs("IgawCommon"));
	}
}
