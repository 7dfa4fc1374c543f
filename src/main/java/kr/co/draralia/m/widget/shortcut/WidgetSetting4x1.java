/*
 * Home-screen widget provider for a 4x1 strip of four shortcut buttons, each opening
 * WidgetLauncher with a different extra. onUpdate gathers all instance ids of this provider and
 * calls updateAppWidget for each, which binds every id in mViewID to its own broadcast
 * PendingIntent whose ACTION_CLICK intent carries that button's view id. onReceive reads the id
 * back, sends one event to each of two trackers and starts WidgetLauncher with a tabpos or mainPos
 * extra chosen by the button.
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

public class WidgetSetting4x1 extends AppWidgetProvider{

	private static final String TAG = "WidgetSetting4x1";
	public static final String ACTION_CLICK = "kr.co.draralia.m.WidgetSetting4x1.ACTION_CLICK";

	private static final int WIDGET_UPDATE_INTERVAL = 5000;

	private static PendingIntent mSender = null;

	/**
	 * Button ids that get a click PendingIntent; they must match the branches in onReceive, and
	 * each value is also the PendingIntent's request code and viewId extra.
	 */
	int [] mViewID = new int[]{R.id.shortcut_btn00, R.id.shortcut_btn01, R.id.shortcut_btn02, R.id.shortcut_btn03};

	@Override
	public void onEnabled(Context context) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs first so the base class still routes the standard widget broadcasts to onUpdate.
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
				// Example: a tap on shortcut_btn00 starts WidgetLauncher with tabpos 2,
				// shortcut_btn01 with tabpos 3.
				intent2.putExtra("tabpos", 2);
				// The Context here comes from a broadcast receiver, not an Activity, and
				// startActivity from such a context needs this flag.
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
		ComponentName thisWidget = new ComponentName(context, WidgetSetting4x1.class);
		RemoteViews view = new RemoteViews(context.getPackageName(),R.layout.widget_shortcut_4x1);



		for(int i = 0; i < mViewID.length; i++){
			view.setOnClickPendingIntent(mViewID[i], getPendingIntent(context, mViewID[i], appWidgetId));
		}		

		// Updating by component pushes the same views to every instance, so the appWidgetId
		// handled last is the one carried in all instances' intents.
		appWidgetManager.updateAppWidget(thisWidget, view);
	}	

	private PendingIntent getPendingIntent(Context context, int id, int appWidgetId) {

		Intent intent = new Intent(ACTION_CLICK);
		intent.putExtra("viewId", id);
		intent.putExtra("appWidgetId", appWidgetId);
		// The view id as request code keeps the four PendingIntents distinct, since differing
		// extras alone do not make intents differ; FLAG_UPDATE_CURRENT overwrites an existing
		// one's extras with the latest values.
		return PendingIntent.getBroadcast(context, id , intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}   

}
