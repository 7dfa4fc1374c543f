/*
 * Reports to the server that the app failed to get the device's current location.
 * requestGpsErrorLog sends the app name, app version, OS version and device name, plus a fixed
 * contents message, without checking any of them. requestAsncData posts these asynchronously. The
 * response text goes to updateData; a null body goes to updateFailed as "response fail", and a
 * transport error goes to updateFailed as "onFailure".
 */
package kr.co.draralia.m.controller;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.gpsErrorLog.GeoErrorLogModel;

public class GpsErrorLogController {

	private static final String TAG = "GpsErrorLogController";
	private GeoErrorLogModel model;
	private final String URL = "http://app.jobboard.example/common/GpsErrorLog.asp" ;
	
	public GpsErrorLogController(GeoErrorLogModel model) {
		this.model = model;
	}
	
	public void requestGpsErrorLog(String appnm, String appver, String osver, String devicenm) {
		
		RequestParams params = new RequestParams();
		params.put("appnm", appnm);
		params.put("appver", appver);
		params.put("osver", osver);
		params.put("devicenm", devicenm);
		// Every call sends this same contents text, so the server sees one kind of event and
		// varies only by device details.
		params.put("contents", "현위치수신실패");
		
		requestAsncData(URL, params);
	}
	
	private void requestAsncData(final String url, RequestParams params) {
		synchronized (this) {
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if (response == null) {
						// This message differs from the one onFailure sends, which lets the model
						// tell an empty reply from a network error.
						model.updateFailed("response fail");
					} else {
						model.updateData(response);
						AlbaLog.print(TAG, "requestAsncData", "response :" + response);
					}
				}

				@Override
				public void onFailure(Throwable error) {
					model.updateFailed("onFailure");
				}
			});
		}
	}
}
