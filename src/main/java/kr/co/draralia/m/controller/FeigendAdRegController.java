/*
 * Files a report about a job ad with the server. requestFeigendAdReg logs every field and checks
 * that the ad id, name, phone and reason code are non-empty. It then builds POST parameters, adds
 * the device IP, and hands them to requestAsncData. That method posts asynchronously with a new
 * client and passes the outcome to the model given to the constructor: the response text goes to
 * updateData, and a null body or a transport failure goes to updateFailed as "error:" plus the
 * URL.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.feigendad.feigendadreg.FeigendAdRegModel;
import kr.co.draralia.m.utils.DeviceUtil;

public class FeigendAdRegController {
	private static final String TAG = "FeigendAdRegController";
	
	private FeigendAdRegModel model;
	private final String URL = "http://app.jobboard.example/smart/app_4.0/report/ReportProc.asp";
	
	public FeigendAdRegController(FeigendAdRegModel model) {
		this.model = model;
	}
	public void requestFeigendAdReg(Context context, String adid, String regnm, String regtel, String regemail ,String reasoncd ,String reportcontent, String userid) {
		AlbaLog.print(TAG, "requestFeigendAdReg()", "adid :" + adid);
		AlbaLog.print(TAG, "requestFeigendAdReg()", "regnm :" + regnm);
		AlbaLog.print(TAG, "requestFeigendAdReg()", "regtel :" + regtel);
		AlbaLog.print(TAG, "requestFeigendAdReg()", "regemail :" + regemail);
		AlbaLog.print(TAG, "requestFeigendAdReg()", "reasoncd :" + reasoncd);
		AlbaLog.print(TAG, "requestFeigendAdReg()", "reportcontent :" + reportcontent);
		AlbaLog.print(TAG, "requestFeigendAdReg()", "userid :" + userid);
		// Email, report content and user id may be empty, but these four fields may not. If any of
		// the four is empty, the method returns without sending anything and without calling the
		// model.
		if (!adid.equals("") && !regnm.equals("") && !regtel.equals("") && !reasoncd.equals("") ) {
			RequestParams params = new RequestParams();
			params.put("adid", adid);
			params.put("userid", userid);
			params.put("regnm", regnm);
			params.put("regtel", regtel);
			params.put("regemail", regemail);
			params.put("reasoncd", reasoncd);
			params.put("reportcontent", reportcontent);
			
			// The server receives the IP the device reports at call time, not one the caller
			// supplies.
			params.put("userip", DeviceUtil.getDeviceIP());
			AlbaLog.print(TAG, "requestFeigendAdReg()", "DeviceUtil.getDeviceIP() :" + DeviceUtil.getDeviceIP());
			requestAsncData(context, URL, params);
		}
	}
	
	/**
	 * The lock covers only creating the client and starting the post; the handler methods run
	 * later, outside it.
	 */
	private void requestAsncData(Context context, final String url, RequestParams params) {
		synchronized (this) {
			AlbaLog.print(TAG, "requestAsncData()", "url :" + url + "?" +  params.toString());
			AsyncHttpClient client = new AsyncHttpClient();
		
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					// A null body is reported with the same message as a network failure, so the
					// model cannot tell the two apart.
					if (response == null) {
						model.updateFailed("error:" + url);
					} else {
						AlbaLog.print(TAG, "requestAsncData()", "response :" + response);
						model.updateData(response);
					}
				}

				@Override
				public void onFailure(Throwable error) {
					model.updateFailed("error:" + url);
				}
			});
		}
	}
}
