// Stand-in for the native game engine (the JNI library behind GL2JNILib), which is not rebuilt
// here. Each entry point only logs its name and arguments under the tag "GL2JNILib", so a run
// shows what the engine was told.
package com.android.ninefun.mmo;

import android.util.Log;

public class GL2JNILib
{
	private static void told(String call)
	{
		Log.i("GL2JNILib", call);
	}

	public static void init(int width, int height) { told("init(" + width + ", " + height + ")"); }
	public static void step() { }
	public static void initializeUI() { told("initializeUI()"); }
	public static void nativeLogout() { told("nativeLogout()"); }
	public static void nativeShowLoginUI(boolean show) { told("nativeShowLoginUI(" + show + ")"); }
	public static void updateShowUserCenter(boolean show) { told("updateShowUserCenter(" + show + ")"); }
	public static void touchPressed(int x, int y, int id) { told("touchPressed(" + x + ", " + y + ", " + id + ")"); }
	public static void touchMoved(int x, int y, int id) { told("touchMoved(" + x + ", " + y + ", " + id + ")"); }
	public static void touchReleased(int x, int y, int id) { told("touchReleased(" + x + ", " + y + ", " + id + ")"); }
	public static void nativeAndroidWarningClick() { told("nativeAndroidWarningClick()"); }
	public static void nativeUpdateRes() { told("nativeUpdateRes()"); }
	public static void nativePressBack() { told("nativePressBack()"); }

	public static void nativeDo3rdLogin(byte[] name, byte[] uid, byte[] token)
	{
		told("nativeDo3rdLogin(" + new String(name) + ", " + new String(uid) + ", " + new String(token) + ")");
	}
}
