/*
 * Loads the paid "Hot Alba" job list. The public method posts a fixed product-code filter to the
 * list URL. Unlike the other controllers, it keeps one client for its lifetime and tags each post
 * with the caller's context. This lets it cancel any earlier request for that context before
 * starting a new one, so an older in-flight list is dropped rather than delivered. The results
 * reach the model through updatelistData or updatelistFailed.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.payjob.HotAlbaModel;

/**
 * HotAlba 목록 리스트 관련 처리 
 * 
 */
public class HotAlbaController {
	private static final String TAG = "HotAlbaController";
	
	final String PAY_ALBA_LIST_URL = "http://app.jobboard.example/smart/app_4.0/job/JobPayListDataLoader.asp"; 
	
	private HotAlbaModel model;
	
	/**
	 * The client must be shared across calls: cancelRequests only sees requests made through this
	 * same instance.
	 */
	private final AsyncHttpClient client = new AsyncHttpClient();
	
	public HotAlbaController(HotAlbaModel model) {
		this.model = model;
	}
	
	/**
	 * Hot알바가져오기
	 */
	public void getHotalbaList(Context context) {
		
		RequestParams params = new RequestParams();
		// The comma-separated codes are sent as one string.
		params.put("productcd", "64,65,62");
		getHotalbaList(context, PAY_ALBA_LIST_URL, params);
	}

	/**
	 * 리스트 데이터 받아오기
	 */
	private void getHotalbaList(Context context, final String url, RequestParams params) {
		synchronized (this) {
    		// Passing true allows a request that is already running to be interrupted, not only
    		// ones still queued.
    		client.cancelRequests(context, true);
			// This context overload of post is what ties the request to the context, so a later
			// cancelRequests call can find it.
			client.post(context, url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if (response == null) {
						model.updatelistFailed("error:" + url);
					} else {
						model.updatelistData(response);
						AlbaLog.print(TAG, "getHotalbaList()", "response :" + response);
					}
				}

				@Override
				public void onFailure(Throwable error) {
					
						model.updatelistFailed("error:" + url);
				}
			});
		}
	}
}
