/*
 * Fetches store download information for one item, chosen by the gbn and pk values the caller
 * passes, and delivers it to an AppDownloadInfoModel through its list callbacks. The model gets
 * updatelistData with the raw response text, or updatelistFailed with "error:" plus the URL when
 * the response is null or the request fails.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.appDownloadInfo.AppDownloadInfoModel;
import kr.co.draralia.m.utils.AlbaInfo;

public class AppDownloadInfoController {
	private static final String TAG = "AppDownloadInfoController";
	private AppDownloadInfoModel model;
	private final String URL = "http://app.jobsite.example/serviceguide/Store.asp";  
	
	
	public AppDownloadInfoController(AppDownloadInfoModel model) {
		// 모델
		this.model = model;
	}
	
	public void requestAppDownloadInfo(Context context, String gbn, String pk) {
		RequestParams params = new RequestParams();
		params.put("gbn", gbn);
		params.put("pk", pk);
		requestAsncData(context,URL,params);
		
		// post returns at once, so this log marks the request being sent, not its completion.
		AlbaLog.print(TAG, "requestAppDownloadInfo", "");
		
	}	
	
	private void requestAsncData(final Context context,final String url,RequestParams params) {

		synchronized(this) {
			AsyncHttpClient client = new AsyncHttpClient();
			// The user agent is the package name and version name joined by a bar.
			client.setUserAgent(AlbaInfo.getPackageName(context)+"|"+AlbaInfo.getVersionName(context));
			client.post(url,params,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if(response == null) {
						model.updatelistFailed("error:"+url);
						AlbaLog.print(TAG, "error", "");
					}
					else {
						model.updatelistData(response);
						AlbaLog.print(TAG, "onSuccess", "");
					}					
				}
				
				@Override
				public void onFailure(Throwable error) {
					model.updatelistFailed("error:"+url);
					AlbaLog.print(TAG, "onFailure", "");
				}
			});
		}
	}
	
}
