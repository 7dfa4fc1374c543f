/*
 * Home-screen widget provider that shows one clickable search layout and turns a tap into an app
 * launch. onUpdate collects every instance id of this provider and calls updateAppWidget for each,
 * which binds the search_widget view to a broadcast PendingIntent with ACTION_CLICK. When that
 * broadcast returns, onReceive sends one event to each of two trackers and starts WidgetLauncher
 * with a "search" extra of true.
 */
package kr.co.draralia.m.widget.search;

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

/**
 * 검색 2x1 노란색 위젯
 */
public class SearchWidgetYellowTwoOne extends AppWidgetProvider{
	private static final String TAG = "SearchWidgetYellowTwoOne";
	public static final String ACTION_CLICK = "kr.co.draralia.m.SearchWidgetYellowTwoOne.ACTION_CLICK";
	private static final int WIDGET_UPDATE_INTERVAL = 5000;
	private static PendingIntent mSender = null;

	@Override
	public void onEnabled(Context context) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs first so the base class still routes the standard widget broadcasts to onUpdate;
		// the custom click action falls through to the check below.
		super.onReceive(context, intent);

		if (ACTION_CLICK.equals(intent.getAction())) {			
			
			GoogleAnalytics mGa = GoogleAnalytics.getInstance(context);
			mGa.getTracker("UA-00000000-0").sendEvent("W.6.2_검색 배경 2x1", "W.6.2_검색 배경 2x1", "검색 위젯", null);
			
			// NSTracker 트래킹
			NSTrackManager nsTrackerMgr2 = NSTrackManager.getInstance();
			nsTrackerMgr2.getTracker(context, "00000").track("W.6.2_검색 배경 2x1_검색위젯");
			
			Intent intent2 = new Intent();
			intent2.putExtra("search", true);
			intent2.setClass(context, WidgetLauncher.class);

			// 플래그 설정 바드시 해야함 Activity(액티비티)가 아닌 곳에서 startActivity를 할 때 오류가 나지 않게 하기 위해서 
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(intent2);

		}  

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		// The ids passed in are ignored; every instance placed for this provider's class is
		// queried instead.
		ComponentName comp = new ComponentName(context, this.getClass());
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
		ComponentName thisWidget = new ComponentName(context, SearchWidgetYellowTwoOne.class);
		RemoteViews view = new RemoteViews(context.getPackageName(),R.layout.search_widget_layout1);
		
		view.setOnClickPendingIntent(R.id.search_widget, getPendingIntent(context,appWidgetId));
		// Updating by component rather than by appWidgetId pushes the same views to every
		// instance, so onUpdate's loop rewrites all of them once per id.
		appWidgetManager.updateAppWidget(thisWidget, view);
	}	

	private PendingIntent getPendingIntent(Context context, int id) {

		Intent intent = new Intent(ACTION_CLICK);
		intent.putExtra("appWidgetId", id);
		// Request code 0 and no flags: extras do not count when intents are matched, so once this
		// PendingIntent exists, later calls return it with its first appWidgetId extra.
		return PendingIntent.getBroadcast(context, 0 , intent, 0);
	}  
}
