/*
 * Loads details for one job ad in two forms. getJobDetailInfo sends the ad id, the logged-in
 * user's id (or an empty one) and the package name. getJobInfoCollectionDetail sends only the ad
 * id. Both skip the request when the ad id is empty or larger than Integer.MAX_VALUE, and neither
 * calls the model in that case. Each private overload creates a client whose user agent is
 * "package|version" and routes the result to its own success and failure methods on the model. The
 * detail-info path takes its context per call, while the collection path uses the context stored
 * at construction.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.job.JobModel;
import kr.co.draralia.m.utils.AlbaInfo;

public class JobController extends Controller {
	private static final String TAG = "JobController";
	
	final String JOB_DETAILINFO_URL = "http://app.jobboard.example/smart/app_4.0/job/detaildataloader.asp";
	final String JOB_INFO_COLLECTIONDETAIL = "http://app.jobboard.example/smart/app_4.0/job/JobDetailContentsDataLoader.asp";
	
	/**
	 * Kept from the constructor only to build the user agent in the collection-detail request.
	 */
	private Context mcontext;
	private JobModel model;
	
	public JobController(Context context, JobModel model) {
		this.model = model;
		mcontext = context;
	}
	
	public void getJobDetailInfo(Context context, String adid) {
		
		RequestParams params = new RequestParams();
		// A logged-out user still sends userid, just with an empty value.
		String userid = "";
		if(AlbaSharedPref.getPref(context).isLogin()) {
			userid = AlbaSharedPref.getPref(context).getUserID();
		}
		
		params.put("adid", adid);
		params.put("userid", userid);
		params.put("servicenm", AlbaInfo.getPackageName(context));

		// adid가 int 범위를 넘으면 요청하지 않음
		if(!adid.equals("") && Long.parseLong(adid)<=2147483647) {
			// For example, "2147483648" parses to a value one above the limit, so nothing is
			// posted; "2147483647" passes. The parameters are built before this check whether or
			// not they are sent.
			getJobDetailInfo(context, JOB_DETAILINFO_URL, params);
		}
	}
	
	public void getJobInfoCollectionDetail(String adid) {
		RequestParams params = new RequestParams();
		AlbaLog.print("adid", adid);
		
		params.put("adid", adid);
		
		AlbaLog.print(TAG, "getJobInfoCollectionDetail()", "adid :" + adid);
		
		// This is the same guard as in getJobDetailInfo, so an out-of-range id is silently ignored
		// here too.
		if(!adid.equals("") && Long.parseLong(adid)<=2147483647) {
			getJobInfoCollectionDetail(JOB_INFO_COLLECTIONDETAIL, params);
		}
	}
	
	private void getJobDetailInfo(Context context, final String url, RequestParams params) {
		synchronized (this) {
			AsyncHttpClient client = new AsyncHttpClient();
			// With package "a.b" and version "1.0", the server sees the user agent "a.b|1.0".
			client.setUserAgent(AlbaInfo.getPackageName(context) +"|"+AlbaInfo.getVersionName(context));
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					// A null body is reported through the same failure method and message as a
					// network error.
					if (response == null) {
						
						model.updateJobDetailInfoFailed("error:" + url);
					} else {
						AlbaLog.print(TAG, "", "response :" + response);
						model.updateJobDetailInfo(response);
					}
				}

				@Override
				public void onFailure(Throwable error) {
					AlbaLog.print(TAG, "", "response fail");
					model.updateJobDetailInfoFailed("error:" + url);
				}
			});
		}
	}
		
	private void getJobInfoCollectionDetail(final String url, RequestParams params) {
		synchronized (this) {
			AsyncHttpClient client = new AsyncHttpClient();
			// This uses the constructor's context, not one passed to the call, so it reflects
			// whatever context created this controller.
			client.setUserAgent(AlbaInfo.getPackageName(mcontext)+"|"+AlbaInfo.getVersionName(mcontext));
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if (response == null) {
						model.updateJobInfoCollectionDetailFailed("error:" + url);
					} else {
						model.updateJobInfoCollectionDetail(response);
						AlbaLog.print(TAG, "getJobInfoCollectionDetail()", "response :" + response);
					}
				}

				@Override
				public void onFailure(Throwable error) {
					model.updateJobInfoCollectionDetailFailed("error:" + url);
				}
			});
		}
	}

}
