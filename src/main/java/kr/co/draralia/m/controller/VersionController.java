/*
 * Sends the installed version code to a version-check endpoint and passes the server's reply to
 * the VersionModel given at construction. getVersion reads the code through AlbaInfo and forwards
 * it to requestAsncData, which posts it with a new client per call. A non-null body goes to
 * updateData; a null body or failed request goes to updateFailed with the URL.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.version.VersionModel;
import kr.co.draralia.m.utils.AlbaInfo;

/**
 * 버전체크
 */
public class VersionController extends Controller{
	private final String URL = "http://app.jobboard.example/smart/init/verCheck.asp";
	private VersionModel model;
	private static final String TAG = "VersionController";
	
	public VersionController(VersionModel model){
		this.model = model;
	}
	
	/**
	 * 서버에 버전 정보 요청
	 */
	public void getVersion(Context context){		
		RequestParams params = new RequestParams();
		int nvercode = AlbaInfo.getVersionCode(context);
		// The code is sent as a decimal string, so version code 40 goes out as "40".
		params.put("ver", Integer.toString(nvercode));
		AlbaLog.print("!!! ver",Integer.toString(nvercode));
		AlbaLog.print(TAG, "getVersion()", "nvercode :"+nvercode);
		AlbaLog.print(TAG, "getVersion()", "Integer.toString(nvercode) :"+Integer.toString(nvercode));
		
		requestAsncData(URL, params);
	}
	
	/**
	 * 서버 데이터 요청 정보 
	 * @param url
	 * @param params
	 */
	private void requestAsncData(final String url, RequestParams params){
		/*멀티 쓰레드 환경에서 한번에 한 쓰레드만 메서드를 한번에 한번씩만 호출 가능*/
		synchronized (this) {
			// The lock ends once the post is queued; updateData or updateFailed is called later
			// from the response handler.
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if(response == null){
						model.updateFailed("error:"+url);
					}else{
						model.updateData(response);
						AlbaLog.print(TAG, "requestAsncData()", "response :"+response);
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
