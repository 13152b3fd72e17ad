package com.android.ninefun.mmo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command's launcher (README): does the Android host's part under Robolectric. It
 * creates appGame through create, start and resume, lets the main looper run past the splash and
 * prints what the screen shows; the log, where the engine stand-in's calls show, is printed as
 * it comes. Not part of the test run (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
	@Test
	public void launch()
	{
		ShadowLog.stream = System.out;
		appGame activity = Robolectric.buildActivity(appGame.class).setup().get();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		System.out.println("==== screen");
		print(activity.getWindow().getDecorView(), "  ");
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			if (!dialog.isShowing())
				continue;
			System.out.println("==== dialog");
			print(dialog.getWindow().getDecorView(), "  ");
		}
	}

	private static void print(View view, String indent)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		else if (!(view instanceof ViewGroup || view instanceof TextView) && view.getClass() != View.class)
			System.out.println(indent + view.getClass().getSimpleName());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
