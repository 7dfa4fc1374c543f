/*
 * Supplies the rows of the widget's job list. The constructor takes the widget id and idx from the
 * intent and the saved count from preferences. Each onDataSetChanged clears the rows and loads the
 * match settings for idx. It then either fetches the result list over HTTP and parses its JSON
 * into DataManager rows, or, offline, sends DATA_FETCHED to the provider once. getViewAt turns
 * each row into a view whose fill-in intent carries the widget id and ad id for the provider's
 * item-click handler.
 */
package kr.co.draralia.m.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.googlecode.androidannotations.annotations.RootContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.controller.MatchAlbaController;
import kr.co.draralia.m.controller.MatchAlbaSettingController;
import kr.co.draralia.m.model.matchalba.MatchAlbaModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelPayProductListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.utils.NetWorkStatus;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchSettingWidgetRemoteViewFactory implements RemoteViewsService.RemoteViewsFactory, MatchAlbaModel.MatchAlbaListener
{
	
	MatchAlbaModel matchalbaModel = null;
	MatchAlbaController matchalbaCtrl = null;
	MatchAlbaSettingModel msettingModel = null;
	MatchAlbaSettingController msettingCtrl = null;
	/**
	 * Passed to getMatchAlbaSettingInfo and then to the URL builder on every reload.
	 */
	MatchAlbaSettingModelData msettingdata = new MatchAlbaSettingModelData();
	
	/**
	 * The constructor assigns context directly, so the annotation does not supply it.
	 */
	@RootContext
	protected Context context;
	
	/**
	 * Rows from the last reload; cleared at each reload and set to null by onDestroy.
	 */
	private ArrayList<DataManager> listItemList = new ArrayList<DataManager>();

	private int mAppWidgetId;
	private String midx = "";
	/**
	 * Read once from the same "mcount:" key the provider displays, then sent with every list
	 * request.
	 */
	private int count = 0;
	// Set once an offline reload has told the provider; the reload it asks for in turn tells it no more.
	private boolean mbofflinenotified = false;
	
	public MatchSettingWidgetRemoteViewFactory(Context context, Intent intent)
	{
		this.context = context;
		// Falls back to INVALID_APPWIDGET_ID when the extra is missing; the id is echoed into
		// every row's fill-in intent and the DATA_FETCHED broadcast.
		mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		// Null when the intent has no "midx" extra.
		midx = intent.getStringExtra("midx");		
		
		SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);		
		count = prefs.getInt("mcount:"+this.mAppWidgetId,0);
		
		msettingModel = new MatchAlbaSettingModel(context);
		msettingCtrl = new MatchAlbaSettingController(msettingModel);
		
		matchalbaModel = new MatchAlbaModel();
		// The rows are filled by onDataSetChanged's own request, not through these model
		// callbacks.
		matchalbaModel.addListener(this);
		matchalbaCtrl = new MatchAlbaController(matchalbaModel);
	}

	public int getCount()
	{
		return listItemList.size();
	}

	public long getItemId(int position)
	{
		return position;
	}

	public RemoteViews getLoadingView()
	{
		// Returning null lets the collection show its default loading row.
		return null;
	}

	public RemoteViews getViewAt(int position) 
	{
		final RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_listview_row);
		// position must be below getCount; rows come from the list built by the last
		// onDataSetChanged.
		final DataManager listItem = listItemList.get(position);
		remoteView.setTextViewText(R.id.workcomnm_textview, listItem.strworkcomnm);			
		remoteView.setTextViewText(R.id.title_textview, listItem.strtitle);		
		remoteView.setTextViewText(R.id.term_textview, listItem.getterm());
		
		// Click intent for list items goes in fill in intent here as we populate the widget
		// click intent template was set and put into the adapter when the widget was created in the widget provider
		Bundle bundle = new Bundle();
		// The system merges these extras into the provider's ACTION_ITEM_CLICK template, so a tap
		// on parent_item broadcasts that action with this widget id and the row's adid.
		bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		android.content.Intent fillInIntent = new Intent();
		fillInIntent.putExtra("pos", position);
		fillInIntent.putExtra("adid", listItem.stradid);
		fillInIntent.putExtras(bundle);
		remoteView.setOnClickFillInIntent(R.id.parent_item, fillInIntent);
		
		return remoteView;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public boolean hasStableIds() {
		return true;
	}

	
	public void onDataSetChanged()
	{
		// Clearing first means a skipped or failed fetch shows an empty list, not old rows.
		if(listItemList != null)
			listItemList.clear();

		// Settings are loaded in both branches, before the network check, so the request below is
		// built from them.
		msettingCtrl.getMatchAlbaSettingInfo(msettingdata, midx);

        //네트워크 검사
   		int nNetWork = NetWorkStatus.isConnect(context);
   		// A result of 0 from NetWorkStatus.isConnect means no fetch is attempted. The list stays
   		// empty, and the provider is asked once to refresh the date.
   		if(nNetWork == NetWorkStatus.NETWORK_NONE)
   		{
   			if(!mbofflinenotified)
   			{
   				mbofflinenotified = true;
   				populateWidget();
   			}
   		} else {
   			// Any connected state re-arms the offline notice, so the provider is told again the
   			// next time the network drops.
   			mbofflinenotified = false;
			BufferedReader reader = null;
			try{
				
				// URL for the result list under these settings, with the saved count sent as text.
				String apiFullUrl = matchalbaCtrl.getMatchAlbaResultListWidget(msettingdata, "-1", ""+count);
				
				// The request blocks; the widget framework calls onDataSetChanged off the main
				// thread, so synchronous I/O is allowed here.
				URL js = new URL(apiFullUrl);
				URLConnection jc = js.openConnection();
				reader = new BufferedReader(new InputStreamReader(jc.getInputStream()));

				StringBuilder sb = new StringBuilder();
				String line = null;

				while ((line = reader.readLine()) != null)
				{
					sb.append(line + "\n");
				}

				JSONObject jsonResponse = new JSONObject(sb.substring(0));
				JSONArray jsonArray = jsonResponse.getJSONArray("result");
				
				// Every element of "result" needs all nine string fields, or getString throws;
				// rows are added one at a time, so a failure at the third element keeps the first
				// two.
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject r = jsonArray.getJSONObject(i);
					listItemList.add(new DataManager(
											r.getString("adid"), 			//0
											r.getString("addr"), 			//1
											r.getString("title"), 			//2
											r.getString("workcomnm"), 		//3
											r.getString("paycd"), 			//4
											r.getString("pay"), 			//5 
											r.getString("term"), 			//6
											r.getString("productcds"),		//7
											r.getString("mobileorder")));	//8
				}

			}catch (Exception e){
				// A connection, read or JSON failure is only printed; the list keeps whatever rows
				// were already added.
				e.printStackTrace();
			} finally {
				// Closing the reader also closes the connection's input stream; a failure to close
				// is printed and ignored.
				if (reader != null)
				{
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}  
		}
		
	}
	
	// 위젯 프로바이더에 알림
	private void populateWidget()
	{
		// The intent names no component, so the provider receives it only if it is registered for
		// DATA_FETCHED; it then reloads the list and the time.
		Intent widgetUpdateIntent = new Intent();
		widgetUpdateIntent.setAction(MatchSettingWidgetProvider.DATA_FETCHED);
		widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		context.sendBroadcast(widgetUpdateIntent);
	}
 
	public void onCreate()
	{
	}
	
	public void onDestroy()
	{
		// Afterwards the list is null, so the factory must not be asked for rows again.
		if(listItemList != null)
		{
			listItemList.clear();
			listItemList = null;
		}
	}
	
	public void remoteDestory()
	{
		// 여기서 처리  리스트 데이터를 날려야할 경우 size 가 0이 안되고 null이 된다. 
		this.onDestroy();
		
	}

	/**
	 * The model callbacks are left empty; rows arrive only through onDataSetChanged's direct
	 * request.
	 */
	@Override
	public void onMatchAlbaCountCompleted(String scount, String tag) {
		
	}

	@Override
	public void onMatchAlbaCountFailed(String sError, String tag) {
		
	}

	@Override
	public void onMatchAlbaResultListCompleted(
			MatchAlbaModelResultListData data) {
		
	}

	@Override
	public void onMatchAlbaResultListFailed(String sError) {
		
	}

	@Override
	public void onMatchAlbaPayProductionResultListCompleted(
			MatchAlbaModelPayProductListData data) {
		
	}

	@Override
	public void onMatchAlbaPayProductionResultListFailed(String sError) {
		
	}

}
