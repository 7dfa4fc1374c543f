/*
 * Asks the server for ad-rate data and hands the reply to an AdRateModel. requestAdRate sends the
 * app's package name as AppType. The model then gets updateData with the raw response text, or
 * updateFailed with "error:" plus the URL when the reply is null or the request fails. Results
 * arrive later through the client's callback, not before requestAdRate returns.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.adrate.AdRateModel;
import kr.co.draralia.m.utils.AlbaInfo;

public class AdRateDataController {
	private static final String TAG = "AdRateDataController";
	private AdRateModel model;
	
	private final String URL = "http://app.jobsite.example/common/AdRateDataLoader.asp";
	
	public AdRateDataController(AdRateModel model) {
		this.model = model;
	}
	
	public void requestAdRate(Context context) {
		RequestParams params = new RequestParams();
		
		params.put("AppType", AlbaInfo.getPackageName(context));
		
		requestAsncData(context,URL,params);
	}
	
	private void requestAsncData(final Context context,final String url,RequestParams params) {
		// The lock covers only creating and starting the request; the callbacks run after it is
		// released.
		synchronized(this) {
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url,params,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if(response == null) {
						model.updateFailed("error:"+url);
					}
					else {
						AlbaLog.print(TAG,"requestAsncData()","response:"+response);
						model.updateData(response);
					}
				}
				
				@Override
				public void onFailure(Throwable error) {
					model.updateFailed("error:"+url);
				}
			});
		}
	}	
}
