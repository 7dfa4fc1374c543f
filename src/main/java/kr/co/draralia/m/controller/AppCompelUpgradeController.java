/*
 * Sends the installed app's version name to the server's app-check endpoint as the code parameter
 * and passes the answer to a CompelVersionModel. The model gets updateData with the raw text when
 * a response arrives, or updateFailed with "error:" plus the URL when the response is null or the
 * request fails.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.compelver.CompelVersionModel;
import kr.co.draralia.m.utils.AlbaInfo;

//버전 강제 업그레이드 체크
public class AppCompelUpgradeController {
	private static final String TAG = "AppCompelUpgradeController";
	private final String URL = "http://app.jobsite.example/smart/init/appCheck.asp";
	private CompelVersionModel model;

	public AppCompelUpgradeController(CompelVersionModel model) {
		// 모델
		this.model = model;
	}
	
	public void getVersion(Context context) {
		RequestParams params = new RequestParams();
		String nverName = AlbaInfo.getVersionName(context);
		params.put("code",nverName);
		AlbaLog.print(TAG,"getVersion()","nverName :"+nverName);
		
		requestAsncData(context,URL,params);
	}
	
	private void requestAsncData(final Context context,final String url,RequestParams params) {
		synchronized(this) {
			// A new client is made for each call, so an earlier check is never cancelled; two
			// calls can both report to the model, in either order.
			AsyncHttpClient client = new AsyncHttpClient();
			client.setUserAgent(AlbaInfo.getPackageName(context)+"|"+AlbaInfo.getVersionName(context));
			client.post(url,params,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if(response == null) {
						model.updateFailed("error:"+url);
					}
					else {
						AlbaLog.print(TAG,"getVersion()","response :"+response);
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
