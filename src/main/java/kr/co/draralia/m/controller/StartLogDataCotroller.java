/*
 * Reports an app start to a logging endpoint and passes the reply to the StartLogModel given at
 * construction. The public getStartLogInfo builds form fields from the registration id, Android
 * version and app version, and logs them. It then hands them to a private overload of the same
 * name, which posts them asynchronously. A body goes to updateDateInfo; a null body or failed
 * request goes to updateDateInfoFailed with the URL.
 */
package kr.co.draralia.m.controller;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.startpushlog.StartLogModel;

public class StartLogDataCotroller {

    final String LOG_URL = "http://app.jobboard.example/smart/app_4.0/StartLogDataLoader.asp";
    private StartLogModel model;
    private static final String TAG = "StartLogDataCotroller";

    public StartLogDataCotroller(StartLogModel startLogModel) {
        model = startLogModel;
    }

    public void getStartLogInfo(String registerID, String androidVer, String appVer) {
        RequestParams params = new RequestParams();
        params.put("registid", registerID);
        params.put("servicenm", "smart");
        // The OS version is appended directly, so androidVer "4.4" is sent as "android4.4".
        // servicenm is always "smart".
        params.put("devicenm", "android" + androidVer);
        params.put("appverinfo", appVer);

        AlbaLog.print(TAG, "getStartLogInfo()", "registerID :" + registerID);
        AlbaLog.print(TAG, "getStartLogInfo()", "androidVer :" + androidVer);
        AlbaLog.print(TAG, "getStartLogInfo()", "appVer :" + appVer);

        getStartLogInfo(LOG_URL, params);

    }

    private void getStartLogInfo(final String url, RequestParams params) {
        // The lock only guards creating a fresh client and queuing the post; the callbacks run
        // later, when the response arrives.
        synchronized (this) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    if (response == null) {
                        model.updateDateInfoFailed("error:" + url);
                    } else {

                        AlbaLog.print(TAG, "", "response :" + response);
                        model.updateDateInfo(response);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    model.updateDateInfoFailed("error:" + url);
                }
            });
        }
    }
}
