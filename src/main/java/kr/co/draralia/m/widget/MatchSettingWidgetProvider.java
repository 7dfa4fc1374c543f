/*
 * Drives a home-screen app widget that shows a scrollable job list with a title, a highlighted
 * item count, the time of the last refresh and buttons. onUpdate reads each widget's saved "midx:"
 * and "mcount:" preferences and hands them to updateWidgetListView. That method binds the list to
 * WidgetService through a per-widget service intent and wires every click to a broadcast.
 * onReceive dispatches those broadcasts by action: refresh and DATA_FETCHED reload the list and
 * stamp a new time, while logo, search and list-item taps are logged to two trackers and open an
 * activity.
 */
package kr.co.draralia.m.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.draralia.m.AlbaIntro;
import kr.co.draralia.m.JobAlbaMoreInfoWidgetLauncher;
import kr.co.draralia.m.R;
import kr.co.draralia.m.WidgetLauncher;
import kr.co.draralia.m.WidgetService;
import kr.co.draralia.m.controller.MatchAlbaSettingController;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModel;
import kr.co.draralia.m.utils.StringUtils;

public class MatchSettingWidgetProvider extends AppWidgetProvider
{
	public static final String TAG = "MatchSettingWidgetProvider";
	/**
	 * Sent by the list factory when it skips a fetch because there is no network; onReceive
	 * reloads the list and the time stamp.
	 */
	public static final String DATA_FETCHED    = "kr.co.draralia.m.DATA_FETCHED";
	public static final String ACTION_UPDATE   = "kr.co.draralia.m.ACTION_UPDATE";
	public static final String ACTION_ITEM_CLICK = "kr.co.draralia.m.ACTION_ITEM_CLICK";
	public static final String ACTION_CLICK    = "kr.co.draralia.m.ACTION_CLICK";
	
	/**
	 * Action of the refresh button's broadcast, matched first in onReceive.
	 */
	public static String ACTION = "TestAction";

	private static int gposition = 0;
 
	/**
	 * Views whose taps are sent as ACTION_CLICK; each view id is both the "viewId" extra and the
	 * request code, so each entry gets its own PendingIntent.
	 */
	static int[] mViewID = {
		R.id.widget_logo_title,
		R.id.search
	};

	MatchAlbaSettingModel msettingModel = null;
	MatchAlbaSettingController msettingCtrl = null;

	
 	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
	{
	
		//id 추출 
		int[] appWidgetIds1 = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
		
		// The ids passed in are ignored: every instance of this provider, looked up by its
		// ComponentName, is redrawn, so an update naming one widget still refreshes all of them.
		super.onUpdate(context, appWidgetManager, appWidgetIds1);
		
		// Per-widget settings live under keys suffixed with the widget id; a widget with nothing
		// saved gets an empty idx and a count of 0.
		SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);		

		int N = appWidgetIds1.length;
		for (int i = 0; i < N; ++i) 
		{
			int appWidgetId = appWidgetIds1[i];			

			updateWidgetListView(
					context, 
					appWidgetManager, 
					appWidgetId, 
					prefs.getString("midx:"+appWidgetIds1[i], ""), 
					prefs.getInt("mcount:"+appWidgetIds1[i], 0)
			);
		}
	} 

	@Override
	public void onEnabled(Context context)
	{
		// Only logs; AppWidgetProvider calls this when the first instance of the widget is placed.
		super.onEnabled(context);
		AlbaLog.print("MatchSettingWidgetProvider", "onEnabled", "onEnabled");
	}
 

 	//________위젯 리스트뷰 _______
 	@SuppressWarnings("deprecation")
	static void updateWidgetListView(
			Context context, 
			AppWidgetManager appWidgetManager,
            int appWidgetId,
            String idx,
            int count
	)
	{		
		// Builds a complete view for one widget; the final updateAppWidget replaces the widget's
		// views, so the adapter, texts and click handlers must all be set before that call.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);		

		// Refresh broadcast aimed at this provider, carrying the widget id so onReceive knows
		// which list to reload.
		Intent intent = new Intent(context, MatchSettingWidgetProvider.class);
		 // Add the app widget ID to the intent extras.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.setAction(ACTION);  

		Intent serviceIntent = new Intent(context, WidgetService.class);
		// The list factory reads these two extras: the widget id and the idx it loads settings
		// for.
		serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		serviceIntent.putExtra("midx", idx);
		// Intent equality ignores extras but compares data, so turning the intent into its own URI
		// makes each widget's service intent distinct; without it, widgets could be served by one
		// shared list.
		serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
		remoteViews.setRemoteAdapter(appWidgetId, R.id.listViewWidget, serviceIntent);

		remoteViews.setTextViewText(R.id.cur_date, getDateTime());

		// Bind the click intent for the refresh button on the widget
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, 0);
		// Request code is the widget id, so each widget gets its own refresh PendingIntent; with a
		// shared code and flags 0, the first intent's widget id would answer for every widget.
		remoteViews.setOnClickPendingIntent(R.id.refresh, pendingIntent );

		//타이틀 
		remoteViews.setTextViewText(R.id.count, "맞춤알바");
 		// The count goes in as a string, is formatted by StringUtils, then wrapped in bold red
 		// HTML inside "(…건)"; with nothing saved, the formatting of "0" is shown.
 		remoteViews.setTextViewText(R.id.gun, 
 									Html.fromHtml("(<b><font color=\"#ee2930\">" + 
 													StringUtils.formatStrToStrCount(String.valueOf(count))  
 													+ "</font></b>건)"));

		// 날짜 포멧
		remoteViews.setTextViewText(R.id.cur_date, getDateTime());
		  
		// Installs the template that each row's fill-in intent is merged into.
		setOnItemSelectedPendingIntent(context, remoteViews);   
		
		for(int i=0;i<mViewID.length;i++) {
			// Logo and search each get a click broadcast built by getPendingIntent.
			remoteViews.setOnClickPendingIntent(mViewID[i], getPendingIntent(context, mViewID[i], appWidgetId));
		}

		// Tell the AppWidgetManager to perform an update on the current app widget
		appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
 	}
	  
	/**
	 * Builds an ACTION_CLICK broadcast for one view. The intent names no component, so delivery
	 * depends on a receiver registered for that action. Request code is viewId, so all widgets
	 * share one PendingIntent per view, and FLAG_UPDATE_CURRENT leaves it holding the last widget
	 * id bound; the ACTION_CLICK branch reads only viewId.
	 */
	private static PendingIntent getPendingIntent(Context context, int viewId, int appWidgetId) { 
        Intent intent = new Intent(ACTION_CLICK); 
        intent.putExtra("viewId", viewId); 
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);  
        return PendingIntent.getBroadcast(context, viewId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	
	// 리스트 선택
	public static void setOnItemSelectedPendingIntent(Context ctx, RemoteViews rv) 
	{
		// One template serves every widget (request code 0, FLAG_UPDATE_CURRENT); the row's
		// fill-in intent supplies the widget id and "adid", which the ACTION_ITEM_CLICK branch
		// reads back.
		Intent itemClickIntent = new Intent(ctx, MatchSettingWidgetProvider.class);
		itemClickIntent.setAction(ACTION_ITEM_CLICK);
		PendingIntent itemClickPendingIntent = PendingIntent.getBroadcast(ctx, 0, itemClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setPendingIntentTemplate(R.id.listViewWidget, itemClickPendingIntent);
	}
	
    /**
     * Formats the current moment as month.day and 24-hour time with seconds, in the default locale
     * and time zone; a new formatter per call means no SimpleDateFormat instance is shared between
     * threads.
     */
    public static String getDateTime() {
        //현재시간
 
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd HH:mm:ss");
 
        Date date = new Date();
 
        return dateFormat.format(date);
 
    }

	// Receive Broadcast messages from outside
	// Receive command from widget buttons
	@Override
	public void onReceive(Context context, Intent intent) 
	{		
		// Lets AppWidgetProvider route the standard widget broadcasts to onUpdate and onEnabled;
		// the custom actions below pass through it unhandled.
		super.onReceive(context,intent);

		if ( ACTION.equals( intent.getAction() ) )
		{
			// Widget id stays 0 when the broadcast has no extras, and getInt also returns 0 when
			// the key is absent.
			int idd = 0;
			//id 추출 
			Bundle extras = intent.getExtras();
		    if (extras != null)
		    {
		    	idd = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		    }
		    
			SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);		
			prefs.getInt("id:"+idd,0); 
			prefs.getString("midx","");
			
			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
			// 날짜 포멧
			rv.setTextViewText(R.id.cur_date, getDateTime());
			
			// Makes the collection call its factory's onDataSetChanged again, which refetches the
			// rows.
			AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(idd,R.id.listViewWidget);
			
			// The refresh tap is counted in both trackers before the counting screen opens.
			GoogleAnalytics.getInstance(context).getTracker("UA-00000000-0")
					.sendEvent("W.3_새로고침","W.3_새로고침","맞춤알바 위젯",null);
			
			NSTrackManager.getInstance().getTracker(context,"00000")
					.track("W.3_새로고침_맞춤알바 위젯");

			// The ACE counter needs an Activity, so the refresh log goes through this screen.
			Intent aceIntent = new Intent(context, WidgetRefreshAceCountCheck.class);
			aceIntent.putExtra("matchWidgetAction", true);
			aceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(aceIntent);
		    
		    AppWidgetManager manager = AppWidgetManager.getInstance(context);
		    // A partial update merges only the new time stamp; a full updateAppWidget with this
		    // bare layout would drop the adapter and every click binding.
		    manager.partiallyUpdateAppWidget(idd, rv);
		}    
		else if (ACTION_CLICK.equals(intent.getAction())) {  
			// A missing viewId gives 0, which matches neither branch, so the tap does nothing.
			int viewid = intent.getIntExtra("viewId", 0);  
			if(viewid == R.id.widget_logo_title) 
			{
				GoogleAnalytics.getInstance(context).getTracker("UA-00000000-0")
						.sendEvent("W.1_맞춤알바 앱 실행","W.1_맞춤알바 앱 실행","맞춤알바 위젯",null);
				
				NSTrackManager.getInstance().getTracker(context,"00000")
						.track("W.1_맞춤알바 앱 실행_맞춤알바 위젯");
				
				// Opens the intro screen; FLAG_ACTIVITY_NEW_TASK is required because a receiver's
				// context is not an Activity.
				Intent appIntent = new Intent();
				appIntent.setClass(context, AlbaIntro.class);
				appIntent.putExtra("matchWidgetAction", true);
				appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(appIntent);

			} 
			else if ( viewid == R.id.search ) 
			{
				
				GoogleAnalytics.getInstance(context).getTracker("UA-00000000-0")
						.sendEvent("W.2_검색","W.2_검색","맞춤알바 위젯",null);
				
				NSTrackManager.getInstance().getTracker(context,"00000")
						.track("W.2_검색_맞춤알바 위젯");
				
				// Same launch path as the logo tap, but through WidgetLauncher with the "search"
				// extra set.
				Intent appIntent = new Intent();
				appIntent.putExtra("search", true);
				appIntent.putExtra("matchWidgetAction", true);
				appIntent.setClass(context, WidgetLauncher.class);
				appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(appIntent);
			} 
		} 
		else if (ACTION_ITEM_CLICK.equals(intent.getAction()))
		{
			GoogleAnalytics.getInstance(context).getTracker("UA-00000000-0")
					.sendEvent("W.5_공고선택","W.5_공고선택","맞춤알바 위젯",null);
			
			NSTrackManager.getInstance().getTracker(context,"00000")
					.track("W.5_공고선택_맞춤알바 위젯");
			
			// The widget id comes from the tapped row's fill-in intent, merged into the template
			// at tap time.
			int idd2 = 0;
			
			//id 추출 
			Bundle extras = intent.getExtras();
		    if (extras != null) 
		    {
		    	idd2 = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		    }
			   		    
			SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);		
			// Two-step lookup: "id:<widget>" gives a stored id, and "midx:<that id>" gives the idx
			// passed on; with no "id:" entry the lookup falls back to the "midx:0" key.
			int id = prefs.getInt("id:"+idd2,0); 
			String midx = prefs.getString("midx:"+id,"");
			// The tapped row's ad id, put there by the factory's fill-in intent.
			String adid = intent.getStringExtra("adid");
			
			Intent appIntent = new Intent();
			appIntent.putExtra("adid", adid);
			appIntent.putExtra("widget", true);
			appIntent.putExtra("matchWidgetAction", true);
			appIntent.putExtra("idx", midx);
			appIntent.setClass(context, JobAlbaMoreInfoWidgetLauncher.class);
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(appIntent);
		}
		// This is for update progress widget when data is fetched
		else if (DATA_FETCHED.equals(intent.getAction()))
		{
			// Same reload and time stamp as the refresh branch, without tracking or opening a
			// screen.
			int idd = 0;
			
			//id 추출 
			Bundle extras = intent.getExtras();
		    if (extras != null) 
		    {
		    	idd = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		    }
			    
			SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);		
			prefs.getInt("id:"+idd,0); 
			prefs.getString("midx","");
			
			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
			// 날짜 포멧
			rv.setTextViewText(R.id.cur_date, getDateTime());
			
			AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(idd,R.id.listViewWidget);
		    
		    AppWidgetManager manager = AppWidgetManager.getInstance(context);
			manager.partiallyUpdateAppWidget(idd, rv);
		}
		
		
	}
	
}
