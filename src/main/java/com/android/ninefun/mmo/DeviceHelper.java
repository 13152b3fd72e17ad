/*
 * Logs the action of each connectivity-change broadcast. registerReceivers ties one receiver to
 * the activity held in appGame.This, and unregisterReceivers detaches it, so the two calls must
 * come in pairs.
 */
package com.android.ninefun.mmo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

/**
 * The game activity's device-state receiver: registered when the activity starts and
 * unregistered when it is destroyed.
 */
public class DeviceHelper
{
	private final BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only the action is logged; the intent's extras are not read.
			Log.i("DeviceHelper", intent.getAction());
		}
	};

	public static DeviceHelper createInstance()
	{
		return new DeviceHelper();
	}

	public void registerReceivers()
	{
		appGame.This.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void unregisterReceivers()
	{
		// Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this must follow registerReceivers.
		appGame.This.unregisterReceiver(mReceiver);
	}
}
