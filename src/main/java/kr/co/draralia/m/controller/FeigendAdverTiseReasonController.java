/*
 * Fetches the list of reasons a user can pick when reporting a job ad. The public method posts an
 * empty parameter set to the fixed URL through the private overload. That overload uses a new
 * client with Config.DEFAULT_TIMEOUT. The model receives the raw response through updatelistData,
 * or "error:" plus the URL through updatelistFailed on a null body or a transport failure.
 */
package kr.co.draralia.m.controller;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.global.Config;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.feigendad.FeigendAdverTiseReasonModel;

public class FeigendAdverTiseReasonController {
	private static final String TAG = "FeigendAdverTiseReasonController";
	

	final String FEIGENED_AD_REASON_URL = "http://app.jobboard.example/smart/app_4.0/report/ReportCodeListDataLoader.asp";

	private FeigendAdverTiseReasonModel model;

	public FeigendAdverTiseReasonController(
			FeigendAdverTiseReasonModel model) {
		this.model = model;
	}

	/**
	 * 허위구인 신고 사유 리스트 가져오기
	 */
	public void getFeigendAdReasonList() {

		// The request carries no parameters, so every call asks the server for the same full list.
		RequestParams params = new RequestParams();

		getFeigendAdReasonList(FEIGENED_AD_REASON_URL, params);
	}

	/**
	 * 리스트 데이터 받아오기
	 */
	private void getFeigendAdReasonList(final String url, RequestParams params) {
		synchronized (this) {
			AsyncHttpClient client = new AsyncHttpClient();
			// This is the only controller in this group that sets a timeout; the others keep the
			// client default.
			client.setTimeout(Config.DEFAULT_TIMEOUT);
			
			AlbaLog.print(TAG, "getalbaList", "url :" + url + "?"
					+ params.toString());
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					// A null body is routed to the failure callback, just as a network error is.
					if (response == null) {
						
						AlbaLog.print(TAG, "getalbaList",
								"response11 :" + response);
						model.updatelistFailed("error:" + url);
					} else {
						// The model is updated before the response is logged, so a logging problem
						// cannot hold back delivery.
						model.updatelistData(response);
						AlbaLog.print(TAG, "getalbaList", "response :"
								+ response);
					}
				}

				@Override
				public void onFailure(Throwable error) {
					

					AlbaLog.print(TAG, "getalbaList", "response22 :");
					model.updatelistFailed("error:" + url);
				}
			});
		}
	}
}
