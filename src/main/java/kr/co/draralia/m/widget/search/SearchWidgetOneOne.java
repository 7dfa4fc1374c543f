/*
 * Draws search_widget_layout_one_one for every instance of this provider and wires its
 * search_widget view to a broadcast carrying ACTION_CLICK. That broadcast comes back to onReceive,
 * which records a click event with Google Analytics and NSTrackManager. It then starts
 * WidgetLauncher with the "search" extra set.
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

public class SearchWidgetOneOne extends AppWidgetProvider
{

	private static final String TAG = "SearchWidgetOneOne";
	private static final int WIDGET_UPDATE_INTERVAL = 5 * 1000;
	public static final String ACTION_CLICK = "kr.co.draralia.m.SearchWidgetOneOne.ACTION_CLICK";

	@Override
	public void onEnabled(Context context)
	{

	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		super.onReceive(context, intent);

		String action = intent.getAction();

		// Other broadcasts, including widget updates, are handled only by super.onReceive above,
		// which dispatches them to onUpdate and the other provider callbacks.
		if (ACTION_CLICK.equals(action))
		{
			GoogleAnalytics.getInstance(context).getTracker("UA-00000000-0").sendEvent("W.6.1_검색 1x1", "W.6.1_검색 1x1", "검색 위젯", null);
			NSTrackManager.getInstance().getTracker(context, "00000").track("W.6.1_검색 1x1_검색위젯");

			Intent appIntent = new Intent();
			appIntent.putExtra("search", true);
			appIntent.setClass(context, WidgetLauncher.class);
			// Needed because the context here belongs to a broadcast receiver, not an activity.
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(appIntent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		// Get all ids
		ComponentName thisWidget = new ComponentName(context, getClass());
		// The ids passed in are replaced with every id registered for this provider, so each
		// update redraws all instances.
		appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

		super.onUpdate(context, appWidgetManager, appWidgetIds);

		final int N = appWidgetIds.length;

		for (int i = 0; i < N; ++i)
		{
			int appWidgetId = appWidgetIds[i];
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}

	}

	public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
	{

		ComponentName thisWidget = new ComponentName(context, SearchWidgetOneOne.class);

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.search_widget_layout_one_one);
		remoteViews.setOnClickPendingIntent(R.id.search_widget, getPendingIntent(context, appWidgetId));
		// Updating by ComponentName applies the views to every instance of this provider, not only
		// appWidgetId, so the loop in onUpdate applies the same views once per instance.
		appWidgetManager.updateAppWidget(thisWidget, remoteViews);
	}

	private static PendingIntent mSender;

	private PendingIntent getPendingIntent(Context context, int appWidgetId)
	{

		Intent intent = new Intent(ACTION_CLICK);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// With request code 0 and no flags, an existing matching PendingIntent is returned
		// unchanged; since Intent matching ignores extras, its EXTRA_APPWIDGET_ID stays whatever
		// it was first created with, and onReceive does not read it.
		PendingIntent pendIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		return pendIntent;
	}
}
