/*
 * Sends location-based job searches to a server and reports the replies to a MyLocationAlbaModel.
 * The two public methods turn a GeoPoint's microdegree coordinates into decimal degrees, encrypt
 * them with SeedSecurity and pass the request params to a private poster. The list flow and the
 * map flow each own one AsyncHttpClient, so a new request cancels earlier requests of its own flow
 * only. A non-null response body goes to the model's data update. A null body or a transport
 * failure goes to the matching failed method with "error:" plus the URL.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.google.android.maps.GeoPoint;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModel;
import kr.co.draralia.m.utils.AlbaInfo;
import kr.co.draralia.m.utils.SeedSecurity;

public class MyLocationAlbaController extends Controller {
	private static final String TAG = "MyLocationAlbaController";
	final String MYLOCATION_ALBA_LIST_URL = "http://app.jobportal.example/smart/app_4.0/job/LocationBasedJobRadiusListDataLoader_V7_0.asp";
	final String MYLOCATION_ALBA_MAP_URL = "http://app.jobportal.example/smart/app_4.0/job/LocationBasedJobRadiusPagingDataLoader_V7_0.asp";
	private MyLocationAlbaModel model;
	/**
	 * Separate clients keep cancelRequests in one flow from aborting a request still running in
	 * the other.
	 */
	private final AsyncHttpClient listClient = new AsyncHttpClient();
	private final AsyncHttpClient mapClient = new AsyncHttpClient();

	public MyLocationAlbaController(MyLocationAlbaModel model) {
		this.model = model;
	}

	public void getalbaList(Context context, GeoPoint gt, String page,
			String dist, String sort) 
	{
		RequestParams params = new RequestParams();
		
		// getLongitudeE6 returns integer microdegrees, and dividing by the double literal 1000000.
		// forces floating-point division: 126978000 becomes 126.978, where integer division would
		// give 126.
		double slong = gt.getLongitudeE6()/1000000.;
		double slat =  gt.getLatitudeE6()/1000000.;
		AlbaLog.print(TAG, "slat" , "slat :" + slat);
		AlbaLog.print(TAG, "slat" , "slong :" + slong);
		
    	SeedSecurity seedObj = SeedSecurity.getInstance();
				
		// Only the coordinates are sent as SEED-encrypted text of Double.toString; page, dist and
		// sort go in plain.
		String latude	= seedObj.enCodeWithSEED(Double.toString(slat));
		String longtitude	= seedObj.enCodeWithSEED(Double.toString(slong));
		
		AlbaLog.print(TAG, "latude" , "latude :"+ latude);
		AlbaLog.print(TAG, "longtitude" , "longtitude : "+longtitude);
		AlbaLog.print(TAG, "page" , "page :"+page);
		AlbaLog.print(TAG, "dist" , "dist : "+dist);
		AlbaLog.print(TAG, "sort" , "sort : "+sort);
		
		params.put("lon", longtitude);
		params.put("lat", latude);
		params.put("page", page);
		params.put("distance", dist);
		params.put("sort", sort);

		getalbaList(context, MYLOCATION_ALBA_LIST_URL, params);
	}

	/**
	 * Unlike the list search, this request adds an auth param and sends no sort value.
	 */
	public void getmapalbaList(Context context, GeoPoint gt, String dist,
			String page) {
		AlbaLog.print(TAG, "", "page : "+page);
		AlbaLog.print(TAG, "", "dist : "+dist);
		AlbaLog.print(TAG, "", "gt : "+gt);
		RequestParams params = new RequestParams();
		params.put("auth", "AUTH_PLACEHOLDER");
		double slong = gt.getLongitudeE6()/1000000.;
		double slat =  gt.getLatitudeE6()/1000000.;
		
    	SeedSecurity seedObj = SeedSecurity.getInstance();
				
		String latude	= seedObj.enCodeWithSEED(Double.toString(slat));
		String longtitude	= seedObj.enCodeWithSEED(Double.toString(slong));
		AlbaLog.print(TAG, "lon", "longtitude" + longtitude);
		AlbaLog.print(TAG, "lat", "latude :"+ latude);
		
		// The decoded copies are only logged; the params carry the encrypted strings.
		String delatude	= seedObj.deCodeWithSEED(latude);
		String delongtitude	= seedObj.deCodeWithSEED(longtitude);
		AlbaLog.print(TAG, "lon", "delongtitude" + delongtitude);
		AlbaLog.print(TAG, "lat", "delatude :"+ delatude);
		
		params.put("lon", longtitude);
		params.put("lat", latude);
		params.put("distance", dist);
		params.put("page", page);

		getmapalbaList(context, MYLOCATION_ALBA_MAP_URL, params);
	}

	private void getalbaList(Context context, final String url, RequestParams params) {
		// The lock makes the cancel, the user-agent change and the post on the shared client one
		// step across threads; the callbacks run later, outside it.
		synchronized (this) {
			AsyncHttpClient client = listClient;
			
			// Cancels this client's earlier requests for the same context (with interruption), so
			// normally only the newest list request reports back to the model.
			client.cancelRequests(context, true);
			// The user agent is the package name and the version name joined by "|".
			client.setUserAgent(AlbaInfo.getPackageName(context) + "|" + AlbaInfo.getVersionName(context));
			
			client.post(context, url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					// A success with a null body is reported as a failure, the same way onFailure
					// reports one.
					if (response == null) {
						AlbaLog.print(TAG, "getalbaList", "response11 :"+ response);
						model.updatelistFailed("error:" + url);
					} else {
						model.updatelistData(response);
						AlbaLog.print(TAG, "getalbaList", "response :"+ response);
					}
				}

				@Override
				public void onFailure(Throwable arg0) {
					AlbaLog.print(TAG, "getalbaList", "response22 :");
					model.updatelistFailed("error:" + url);
				}
			});
		}
	}

	/**
	 * Follows the same steps as the list poster, but uses the map client and the model's map
	 * update methods.
	 */
	private void getmapalbaList(Context context, final String url, RequestParams params) {
		synchronized (this) {
			AsyncHttpClient client = mapClient;
			
			client.cancelRequests(context, true);
			client.setUserAgent(AlbaInfo.getPackageName(context) + "|" + AlbaInfo.getVersionName(context));
			
			client.post(context, url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if (response == null) {
						model.updatemapFailed("error:" + url);
					} else {
						AlbaLog.print(TAG, "getmapalbaList()", "response :"+ response);
						model.updatemapData(response);
					}
				}

				@Override
				public void onFailure(Throwable arg0) {
					model.updatemapFailed("error:" + url);
				}
			});
		}
	}

}
