/*
 * Handles taps on the notifications posted by AlbaNotification. For each of the two actions it
 * logs the action, cancels the matching notification by its ID, and opens AlbaMain with the action
 * stored in the "val" extra, so the main screen can tell which notification was tapped. Any other
 * action is ignored.
 */
package kr.co.draralia.m.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kr.co.draralia.m.AlbaMain;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.notification.AlbaNotification;

public class AlbaNotificationReceiver extends BroadcastReceiver {

	/**
	 * These action strings must match the intents built in AlbaNotification, or taps never reach
	 * this receiver.
	 */
	public static final String ACTION_SEND_RESUME_STATE = "kr.co.draralia.m.SEND_RESUME_STATE";
	public static final String ACTION_MATCH_ALBA = "kr.co.draralia.m.MATCH_ALBA";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().equals(ACTION_SEND_RESUME_STATE)){
			
			AlbaLog.print("AlbaNotificationReceiver onReceive", ACTION_SEND_RESUME_STATE);
			
			// now remove notification
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			// Cancelling with the same ID the notification was posted under removes it from the
			// status bar.
			notificationManager.cancel(AlbaNotification.NOTIFICATION_SENDRESUME);
			
			
			Intent runintent = new Intent(context, AlbaMain.class);
			// If AlbaMain is already in the task, the activities above it are closed and it
			// receives this intent instead of a new copy starting on top.
			runintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			runintent.putExtra("val",ACTION_SEND_RESUME_STATE);
			// Wrapping the intent in a one-shot PendingIntent and sending it at once starts the
			// activity from the receiver's context; a cancelled intent is only logged.
			PendingIntent pi = PendingIntent.getActivity(context, 0,runintent, PendingIntent.FLAG_ONE_SHOT);
			
			try {
				pi.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(intent.getAction().equals(ACTION_MATCH_ALBA)){
			
			AlbaLog.print("AlbaNotificationReceiver onReceive", ACTION_MATCH_ALBA);
			
			// now remove notification
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(AlbaNotification.NOTIFICATION_MATCHALBA);
			
			Intent runintent = new Intent(context, AlbaMain.class);
			runintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			runintent.putExtra("val",ACTION_MATCH_ALBA);
			PendingIntent pi = PendingIntent.getActivity(context, 0,runintent, PendingIntent.FLAG_ONE_SHOT);
			
			try {
				pi.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
			return;
		}
		
	}

}
