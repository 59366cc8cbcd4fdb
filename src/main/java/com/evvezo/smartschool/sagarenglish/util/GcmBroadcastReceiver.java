/*
 * Routes incoming push broadcasts to GcmIntentService inside a wake lock, so the device stays
 * awake until the service finishes.
 */
package com.evvezo.smartschool.sagarenglish.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives com.google.android.c2dm.intent.RECEIVE (registered in the manifest) and hands the
 * intent to GcmIntentService, holding a wake lock until the service calls
 * completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// An explicit component makes the same intent start GcmIntentService in this package,
		// whatever its action is.
		ComponentName comp = new ComponentName(context.getPackageName(),
				GcmIntentService.class.getName());
		// startWakefulService takes the wake lock and records its id in the intent, which is why
		// the service needs this intent to release it.
		startWakefulService(context, (intent.setComponent(comp)));
		// Only valid while a broadcast is being delivered: called directly, with no pending result,
		// setResultCode throws IllegalStateException.
		setResultCode(Activity.RESULT_OK);
	}
}
