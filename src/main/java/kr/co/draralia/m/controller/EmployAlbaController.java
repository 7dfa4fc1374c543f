/*
 * Loads one page of the job listing for a region, task and sort order and feeds it to an
 * EmployAlbaModel. The public getalbaList packs the filters into form parameters and calls the
 * private overload. That overload cancels any earlier request started with the same context before
 * it posts the new one. The model gets updatelistData with the raw response, or updatelistFailed
 * with "error:" plus the URL.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.global.Config;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.employalba.EmployAlbaModel;
import kr.co.draralia.m.utils.AlbaInfo;

public class EmployAlbaController  {
	private static final String TAG = "EmployAlbaController";
	private EmployAlbaModel model;
	private final AsyncHttpClient client = new AsyncHttpClient();
	final String EMPLOY_ALBA_LIST_URL = "http://app.jobsite.example/smart/app_4.0/job/JobListDataLoader_V6_3.asp";//gugun1,dong1
	
	public EmployAlbaController(EmployAlbaModel model) {
		this.model = model;
	}
	
	public void getalbaList(Context context,String page,String areacd,String gugun,String dong,String task,String sort) {
		RequestParams params = new RequestParams();
		params.put("pg",page );
		params.put("areacd1",areacd );
		params.put("gugun1",gugun );
		params.put("dong1",dong );
		params.put("task",task );
		params.put("sort",sort );
		
		AlbaLog.print(TAG,"getalbaList","page :"+page);
		AlbaLog.print(TAG,"getalbaList","areacd :"+areacd);
		AlbaLog.print(TAG,"getalbaList","gugun :"+gugun);
		AlbaLog.print(TAG,"getalbaList","dong :"+dong);
		AlbaLog.print(TAG,"getalbaList","task :"+task);
		AlbaLog.print(TAG,"getalbaList","sort :"+sort);
		
		getalbaList(context,EMPLOY_ALBA_LIST_URL,params);
	}
	
	private void getalbaList(final Context context,final String url,RequestParams params) {
		synchronized(this) {
			// The same client is kept so that the earlier list request can be cancelled.
			client.setUserAgent(AlbaInfo.getPackageName(context)+"|" + AlbaInfo.getVersionName(context));
			// Cancels requests tied to this context, interrupting one that is already running, so
			// the earlier list reply is dropped rather than reaching the model.
			client.cancelRequests(context,true);
			// The timeout is set on the shared client on every call, so it applies to this request
			// and to later ones.
			client.setTimeout(Config.DEFAULT_TIMEOUT);
			AlbaLog.print(TAG,"getalbaList","url :"+url+"?"+params.toString() );
			client.post(context,url,params, new AsyncHttpResponseHandler() {		
				@Override
				public void onSuccess(String response) {
					if(response == null) {
						AlbaLog.print(TAG,"getalbaList","response11 :"+response);
						model.updatelistFailed("error:"+url);
					}
					else {
						model.updatelistData(response);
						AlbaLog.print(TAG,"getalbaList","response :"+response);
					}					
				}
				@Override
				public void onFailure(Throwable error) {
					AlbaLog.print(TAG,"getalbaList","response22 :");
					model.updatelistFailed("error:"+url);
				}
			});
		}
		
	}
	
}
