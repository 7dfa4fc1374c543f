/*
 * Posts an empty form to the agreement-check endpoint and passes the result to an AgreeCheckModel.
 * On success the model gets the raw response text; on a null reply or a failure it gets "error:"
 * plus the URL.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.model.agreementCheck.AgreeCheckModel;
import kr.co.draralia.m.utils.AlbaInfo;

public class AgreeCheckController {
	private static final String TAG = "ClauseController";
	private AgreeCheckModel model;
	
	private final String URL = "http://app.jobsite.example/common/agreecheck.asp";
	
	public AgreeCheckController(AgreeCheckModel model) {
		this.model = model;
	}
	
	public  void requestAgreeCheck(Context context){
		RequestParams params = new RequestParams();
		
		requestAsncData(context,URL,params);
	}
	
	private void requestAsncData(final Context context,final String url,RequestParams params) {
		synchronized(this) {
			AsyncHttpClient client = new AsyncHttpClient();
			// Identifies the app to the server as the package name and version name joined by a
			// bar, so a version 1.2 build sends "<package>|1.2".
			client.setUserAgent(AlbaInfo.getPackageName(context)+"|"+AlbaInfo.getVersionName(context));
			client.post(url,params,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if(response == null) {
						model.updateFailed("error:"+url);
					}
					else {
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
