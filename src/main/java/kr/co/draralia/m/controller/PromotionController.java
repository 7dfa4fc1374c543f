/*
 * Requests promotion data from a server with a fixed auth value and btype "A", posting with a
 * fresh AsyncHttpClient on each call. A non-null response body goes to PromotionModel.updateData.
 * A null body or a transport failure goes to updateFailed with "error:" plus the URL.
 */
package kr.co.draralia.m.controller;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.promotion.PromotionModel;

public class PromotionController extends Controller {

	private final String URL = "http://app.jobportal.example/common/PromotionDataLoader.asp";
	private PromotionModel model;

	private static final String TAG = "PromotionController";

	public PromotionController(PromotionModel model) {
		this.model = model;
	}

	public void getPromoton() {
		requestAsncData(URL, getParam());
	}

	/**
	 * Builds new params on each call, so nothing carries over from one request to the next.
	 */
	private RequestParams getParam() {
		RequestParams params = new RequestParams();
		params.put("auth", "AUTH_PLACEHOLDER");
		params.put("btype", "A");

		return params;
	}

	private void requestAsncData(final String url, RequestParams param) {
		synchronized (this) {
			AsyncHttpClient client = new AsyncHttpClient();

			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					// A null body counts as a failure, the same as onFailure.
					if (response == null) {
						model.updateFailed("error:" + url);
					} else {
						model.updateData(response);
						AlbaLog.print(TAG, "", "response :" + response);
					}
				}

				@Override
				public void onFailure(Throwable arg0) {
					AlbaLog.print(TAG, "onFailure");
					model.updateFailed("error:" + url);
				}
			});
		}
	}
}
