/*
 * Asks a fixed service-check endpoint for status and passes the result to the ServiceCheckModel
 * given at construction. One AsyncHttpClient is kept for the controller's life. Each request first
 * cancels the ones still pending for the same Context, so a new check replaces an older one. A
 * body goes to updateData; a null body or a failure goes to updateFailed.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.service.ServiceCheckModel;

public class ServiceCheckController extends Controller{
	final String SERVICE_CHECK_URL = "http://app.jobboard.example/smart/init/ServiceCheck.asp";
	private static final String TAG = "ServiceCheckController";
	private ServiceCheckModel model;
	private final AsyncHttpClient client = new AsyncHttpClient();
	
	public ServiceCheckController(ServiceCheckModel model){
		this.model = model;
	}
	
	public void startServiceCheck(Context context){	
		RequestParams params = new RequestParams();
		// The request carries no parameters. Passing the Context with the post is what lets
		// cancelRequests find it on the next call.
		requestAsncData(context, SERVICE_CHECK_URL, params);
	}
	
	public void requestAsncData(Context context, final String url, RequestParams params){
		synchronized (this) {
			client.cancelRequests(context, true);			
			client.post(context, url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if(response==null){
						model.updateFailed("error:"+url);
					}else{
						AlbaLog.print(TAG, "requestAsncData()", "response :"+response);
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
