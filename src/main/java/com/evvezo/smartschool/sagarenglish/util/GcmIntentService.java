/*
 * Turns incoming push message intents into status-bar notifications, on the IntentService worker
 * thread. onHandleIntent asks GoogleCloudMessaging for the message type, and only a regular "gcm"
 * message that carries a "message" extra reaches showNotification. showNotification builds a
 * notification that opens MainActivity with the message, type and id as extras. Send errors,
 * deleted-message notices and intents with null or empty extras produce no notification.
 * onHandleIntent ends by calling completeWakefulIntent.
 */
package com.evvezo.smartschool.sagarenglish.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import app.util.WakeLockHelper;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import com.evvezo.smartschool.sagarenglish.MainActivity;
import com.evvezo.smartschool.sagarenglish.R;

public class GcmIntentService extends IntentService {
	
	/**
	 * Fixed IDs mean a new notice replaces the notice notification already shown, rather than
	 * stacking beside it; events do the same with their own ID.
	 */
	public static int NOTICE_NOTIFICATION_ID = 52;
	public static int EVENT_NOTIFICATION_ID = 51;
	public GcmIntentService() {
		super("GcmIntentService");
		
	}

	public final void showNotification(Context context, String msg,String type,String id) {
		
		 Intent notifyIntent = new Intent(context, MainActivity.class);

		 // The data URI and action are unique per call, so the PendingIntent below is a new one
		 // rather than an update of an earlier one, and older notifications keep their own extras.
		 notifyIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));

		    notifyIntent.setAction("actionstring" + System.currentTimeMillis());
		    
		    notifyIntent.putExtra("type", type);
		    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and clears activities above
		    // it, instead of starting another copy.
		    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    
		    notifyIntent.putExtra("displayMessage",msg);
		    notifyIntent.putExtra("id",id);

		    PendingIntent pendingIntent =PendingIntent.getActivity(context, 0, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					
		
		 // setAutoCancel removes the notification once it is tapped.
		 NotificationCompat.Builder mBuilder =
	        new NotificationCompat.Builder(this)
	        .setContentTitle(context.getString(R.string.app_name))
	        .setContentText(msg) 
	        .setSmallIcon(R.drawable.ic_launcher)
	        .setContentIntent(pendingIntent)
	        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
	        .setAutoCancel(true);
		
		 NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	       
		    Notification notification = mBuilder.build();
		    
		    // Events and notices each reuse their own notification slot
		    if ("event".equals(type)) {
		    	notificationManager.notify(EVENT_NOTIFICATION_ID, notification);
			} else if ("notice".equals(type)) {
				notificationManager.notify(NOTICE_NOTIFICATION_ID, notification);
			} else {
				// Every other type, including a null type, shares ID 0, so each such message
				// replaces the last one.
				notificationManager.notify(0, notification);
			}
		    

		   
	}
	
	
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		Log.e("GCMIntentService", "onDestroy GCMintent service");
	}
	
	@Override
	public void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		
		String messageType = gcm.getMessageType(intent);
		if (extras != null && !extras.isEmpty()) {

			// The type strings compared here are the values GoogleCloudMessaging returns for its
			// message types.
			if ("send_error".equals(messageType)) {
				// send errors are ignored
			} else if ("deleted_messages"
					.equals(messageType)) {
				// deleted messages are ignored
			} else if ("gcm".equals(messageType)) {
				try {


                    // Type and id may be absent; the logs then print "null", and the null values
                    // are passed on as extras.
                    if (intent.hasExtra("message")) {
                    	
                    	Log.e("GCM msg>>>>>>", intent.getExtras().getString("message"));
                    	Log.e("GCM type>>>>>", "" + intent.getExtras().getString("type"));
                    	Log.e("GCM id>>>>>", "" + intent.getExtras().getString("id"));
                        WakeLockHelper.acquireWakeLock(getBaseContext());
						showNotification(this, intent.getStringExtra("message"), intent.getStringExtra("type"), intent.getStringExtra("id"));
						
						
					}
                
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}else{
			Log.e("message", "==");
		}
		// Reached after each branch above, including a caught exception, and releases the wake
		// lock held by the WakefulBroadcastReceiver that started this service.
		WakefulBroadcastReceiver.completeWakefulIntent(intent);

	}

	

}
