/*
 * Home-screen widget provider for a 2x2 panel of four shortcut buttons, each opening
 * WidgetLauncher with a different extra. onUpdate gathers all instance ids of this provider and
 * calls updateAppWidget for each, which binds every id in mViewID to its own broadcast
 * PendingIntent whose ACTION_CLICK intent carries that button's view id. onReceive reads the id
 * back, sends one event to each of two trackers and starts WidgetLauncher with a tabpos or mainPos
 * extra chosen by the button. mViewID and the if-chain in onReceive must list the same ids, or a
 * tap on a button does nothing.
 */
package kr.co.draralia.m.widget.shortcut;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import kr.co.draralia.m.R;
import kr.co.draralia.m.WidgetLauncher;

public class WidgetSetting2x2 extends AppWidgetProvider{
	
	private static final String TAG = "WidgetSetting2x2";
	public static final String ACTION_CLICK = "kr.co.draralia.m.WidgetSetting2x2.ACTION_CLICK";
	private static final int WIDGET_UPDATE_INTERVAL = 5000;
	private static PendingIntent mSender = null;

	/**
	 * Button ids that get a click PendingIntent; each value also serves as that PendingIntent's
	 * request code and as its viewId extra.
	 */
	int [] mViewID = new int[]{R.id.shortcut_btn00, R.id.shortcut_btn01, R.id.shortcut_btn02, R.id.shortcut_btn03};
	@Override
	public void onEnabled(Context context) {
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		
		if (ACTION_CLICK.equals(intent.getAction())) {					
			
			// A missing extra yields 0, which matches none of the four resource ids, so the
			// broadcast is ignored.
			int viewid = intent.getIntExtra("viewId", 0);
			if(viewid == R.id.shortcut_btn00){
				
				
				GoogleAnalytics mGa = GoogleAnalytics.getInstance(context);
				mGa.getTracker("UA-00000000-0").sendEvent("W.7.1_맞춤알바 바로가기", "W.7.1_맞춤알바 바로가기", "바로가기 위젯", null);
				
				// NSTracker 트래킹
				NSTrackManager nsTrackerMgr2 = NSTrackManager.getInstance();
				nsTrackerMgr2.getTracker(context, "00000").track("W.7.1_맞춤알바 바로가기_바로가기 위젯");
				
				
				Intent intent2 = new Intent();
				intent2.setClass(context, WidgetLauncher.class);
				// Example: a tap on shortcut_btn00 sends viewId = R.id.shortcut_btn00, lands here
				// and starts WidgetLauncher with tabpos 2; shortcut_btn01 gives tabpos 3.
				intent2.putExtra("tabpos", 2);
				
				// 플래그 설정 바드시 해야함 Activity(액티비티)가 아닌 곳에서 startActivity를 할 때 오류가 나지 않게 하기 위해서
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent2);
			}else if(viewid == R.id.shortcut_btn01){
				
				GoogleAnalytics mGa = GoogleAnalytics.getInstance(context);
				mGa.getTracker("UA-00000000-0").sendEvent("W.7.2_현위치 바로가기", "W.7.2_현위치 바로가기", "바로가기 위젯", null);
				
				// NSTracker 트래킹
				NSTrackManager nsTrackerMgr2 = NSTrackManager.getInstance();
				nsTrackerMgr2.getTracker(context, "00000").track("W.7.2_현위치 바로가기_바로가기 위젯");
				
				Intent intent2 = new Intent();
				intent2.setClass(context, WidgetLauncher.class);
				intent2.putExtra("tabpos", 3);
				
				// 플래그 설정 바드시 해야함 Activity(액티비티)가 아닌 곳에서 startActivity를 할 때 오류가 나지 않게 하기 위해서
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent2);
			}else if(viewid == R.id.shortcut_btn02){
				
				GoogleAnalytics mGa = GoogleAnalytics.getInstance(context);
				mGa.getTracker("UA-00000000-0").sendEvent("W.7.3_스크랩 바로가기", "W.7.3_스크랩 바로가기", "바로가기 위젯", null);
				
				// NSTracker 트래킹
				NSTrackManager nsTrackerMgr2 = NSTrackManager.getInstance();
				nsTrackerMgr2.getTracker(context, "00000").track("W.7.3_스크랩 바로가기_바로가기 위젯");
				
				Intent intent2 = new Intent();
				intent2.setClass(context, WidgetLauncher.class);
				// The last two buttons send mainPos instead of tabpos: 1 here and 2 for
				// shortcut_btn03.
				intent2.putExtra("mainPos", 1);
				
				// 플래그 설정 바드시 해야함 Activity(액티비티)가 아닌 곳에서 startActivity를 할 때 오류가 나지 않게 하기 위해서
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent2);
			}else if(viewid == R.id.shortcut_btn03){
				
				GoogleAnalytics mGa = GoogleAnalytics.getInstance(context);
				mGa.getTracker("UA-00000000-0").sendEvent("W.7.4_지원현황 바로가기", "W.7.4_지원현황 바로가기", "바로가기 위젯", null);
				
				// NSTracker 트래킹
				NSTrackManager nsTrackerMgr2 = NSTrackManager.getInstance();
				nsTrackerMgr2.getTracker(context, "00000").track("W.7.4_지원현황 바로가기_바로가기 위젯");
				
				Intent intent2 = new Intent();
				intent2.setClass(context, WidgetLauncher.class);
				intent2.putExtra("mainPos", 2);
				
				// 플래그 설정 바드시 해야함 Activity(액티비티)가 아닌 곳에서 startActivity를 할 때 오류가 나지 않게 하기 위해서
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent2);
			}

		}  

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		ComponentName comp = new ComponentName(context, this.getClass());
		// The ids passed in are ignored; every instance placed for this provider's class is
		// queried instead.
		int[] appWidgetIds2 = appWidgetManager.getAppWidgetIds(comp);

		super.onUpdate(context, appWidgetManager, appWidgetIds2);
		// Perform this loop procedure for each App Widget that belongs to this provider
		final int N = appWidgetIds2.length;
		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds2[i];
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}

	public void updateAppWidget(Context context, AppWidgetManager appWidgetManager,int appWidgetId) {
		ComponentName thisWidget = new ComponentName(context, WidgetSetting2x2.class);
		RemoteViews view = new RemoteViews(context.getPackageName(),R.layout.widget_shortcut_2x2);

		for(int i = 0; i < mViewID.length; i++){
			// All four clicks are bound on one RemoteViews before the single update call, so the
			// layout goes out with every button wired.
			view.setOnClickPendingIntent(mViewID[i], getPendingIntent(context, mViewID[i], appWidgetId));
		}		
		// Updating by component pushes the same views to every instance of this provider, so the
		// appWidgetId handled last is the one carried in all instances' intents.
		appWidgetManager.updateAppWidget(thisWidget, view);
	}	

	private PendingIntent getPendingIntent(Context context, int id, int appWidgetId) {

		Intent intent = new Intent(ACTION_CLICK);
		intent.putExtra("viewId", id);
		intent.putExtra("appWidgetId", appWidgetId);
		// The view id as request code keeps the four PendingIntents distinct, since differing
		// extras alone do not make intents differ; FLAG_UPDATE_CURRENT then overwrites an existing
		// one's extras with the latest viewId and appWidgetId.
		return PendingIntent.getBroadcast(context, id , intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}   
	
}
