/*
 * Posts one of two status-bar notifications, each under a fixed ID and tied to a broadcast action
 * defined in AlbaNotificationReceiver. Both methods build the notification the same way: the
 * pushed message becomes ticker and body text, a vibration pattern is set, and tapping sends a
 * broadcast rather than opening a screen. The IDs also serve as PendingIntent request codes, and
 * AlbaNotificationReceiver cancels notifications by these same IDs, so the two classes must stay
 * in step.
 */
package kr.co.draralia.m.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import kr.co.draralia.m.R;
import kr.co.draralia.m.receiver.AlbaNotificationReceiver;

public class AlbaNotification {
	
	/**
	 * Used both as the notification ID and as the PendingIntent request code; posting again with
	 * the same ID replaces the visible notification instead of adding a second one.
	 */
	public final static int NOTIFICATION_SENDRESUME = 1000;
	public final static int NOTIFICATION_MATCHALBA  = 1001;
	
	public static void registerSendResume(Context mcontext,String msg){
		
		NotificationManager notificationManager = (NotificationManager)mcontext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // 새로운 Notification 객체를 생성한다.
		int icon = R.drawable.push_icon;
        CharSequence tickerText = msg;
        long when = System.currentTimeMillis();
        Notification noti = new Notification(icon, tickerText, when);
 
        // Notification을 선택했을 때 PendingIntent를 생성한다.
        
		Intent intent = new Intent(AlbaNotificationReceiver.ACTION_SEND_RESUME_STATE);
        // A tap fires this broadcast, not an activity; the receiver then cancels notification 1000
        // and opens the main screen. With flags 0, an existing matching PendingIntent is reused.
        PendingIntent pi = PendingIntent.getBroadcast(mcontext, NOTIFICATION_SENDRESUME, intent, 0);
        
        // Notification 객체를 초기화한다.

		
        CharSequence contentTitle = "알바천국 이력서 열람";
        noti.setLatestEventInfo(mcontext, contentTitle, tickerText, pi);

        // 진동으로 알려준다.
        long[] vibrate = { 100, 250, 100, 500 };
        // The pattern alternates off and on times in milliseconds: wait 100, vibrate 250, wait
        // 100, vibrate 500, played once.
        noti.vibrate = vibrate;
        notificationManager.notify(NOTIFICATION_SENDRESUME, noti);
        
	}
	
	public static void registerMatchAlba(Context mcontext,String msg){
		
		NotificationManager notificationManager = (NotificationManager)mcontext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // 새로운 Notification 객체를 생성한다.
		int icon = R.drawable.push_icon;
        CharSequence tickerText = msg;
        long when = System.currentTimeMillis();
        Notification noti = new Notification(icon, tickerText, when);
 
        // Notification을 선택했을 때 PendingIntent를 생성한다.
        
		Intent intent = new Intent(AlbaNotificationReceiver.ACTION_MATCH_ALBA);
        // Same flow as registerSendResume, but with ID 1001 and the match action; keep the two
        // methods in sync when changing either one.
        PendingIntent pi = PendingIntent.getBroadcast(mcontext, NOTIFICATION_MATCHALBA, intent, 0);
        
        // Notification 객체를 초기화한다.

		
        CharSequence contentTitle = "알바천국 맞춤알바";
        noti.setLatestEventInfo(mcontext, contentTitle, tickerText, pi);

        // 진동으로 알려준다.
        long[] vibrate = { 100, 250, 100, 500 };
        noti.vibrate = vibrate;
        notificationManager.notify(NOTIFICATION_MATCHALBA, noti);
        
	}
	
}
