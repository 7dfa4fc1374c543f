/*
 * Loads, saves and withdraws a user's resume-open settings on the server. Each public method first
 * checks that userid is non-empty. It then builds a form: adid and userid for load and close, plus
 * the full contact and call-hour settings for save. A private method posts that form
 * asynchronously. Results never return to the caller. Each private method sends a body to its own
 * ResumeOpenModel update method, and a null body or a failed request to the matching failure
 * method with "error:" plus the URL. An empty userid means no request and no callback at all.
 */
package kr.co.draralia.m.controller;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.regopen.ResumeOpenModel;
import kr.co.draralia.m.model.resume.regopen.ResumeOpenSendDataSetting;

public class ResumeOpenController {

    private static final String TAG = "ResumeOpenController";

    /**
     * These are public constants, so other classes can refer to the load, save and close endpoints
     * directly.
     */
    public final static String RESUME_OPEN_URL = "https://app.jobsite.example/smart/app_4.0/person/ResumeOpenDataLoader.asp";
    public final static String RESUME_OPEN_SET_URL = "https://app.jobsite.example/smart/app_4.0/person/ResumeOpenProc.asp";
    public final static String RESUME_CLOSE_SET_URL = "https://app.jobsite.example/smart/app_4.0/person/ResumeCloseProc.asp";

    /**
     * The model receives every result and is the only channel through which callers learn the
     * outcome.
     */
    private ResumeOpenModel model;

    public ResumeOpenController(ResumeOpenModel model) {
        this.model = model;
    }

    /**
     * Posts the full open/contact settings to the save endpoint.
     * Nothing is sent and no model callback fires when muserid is empty. A null muserid throws.
     */
    public void saveUserResumeOpenSetting(ResumeOpenSendDataSetting data) {
        if (data.muserid.equals("") == false) {

            RequestParams paramMap = new RequestParams();

            // The keys are the server's form names. Note that homepageyn is filled from the field
            // mhoomepageyn.
            paramMap.put("adid", data.madid);
            paramMap.put("userid", data.muserid);
            paramMap.put("openyn", data.mopenyn);
            paramMap.put("openday", data.mopenday);
            paramMap.put("telyn", data.mtelyn);
            paramMap.put("htelyn", data.mhtelyn);
            paramMap.put("mailyn", data.mmailyn);
            paramMap.put("addryn", data.maddryn);
            paramMap.put("homepageyn", data.mhoomepageyn);
            paramMap.put("safecallyn", data.msafecallyn);
            paramMap.put("tel", data.mtel);
            paramMap.put("htel", data.mhtel);
            paramMap.put("vnum", data.mvnum);
            // The call-window start and end times are forwarded as given, and no format check
            // happens here.
            paramMap.put("callstarthhmi", data.mcallstarthhmi);
            paramMap.put("callendhhmi", data.mcallendhhmi);

            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.madid :" + data.madid);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.muserid :" + data.muserid);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mopenyn :" + data.mopenyn);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mopenday :" + data.mopenday);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mtelyn :" + data.mtelyn);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mhtelyn :" + data.mhtelyn);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mmailyn :" + data.mmailyn);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.maddryn :" + data.maddryn);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mhoomepageyn :" + data.mhoomepageyn);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.msafecallyn :" + data.msafecallyn);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mtel :" + data.mtel);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mhtel :" + data.mhtel);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mvnum :" + data.mvnum);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mcallstarthhmi :" + data.mcallstarthhmi);
            AlbaLog.print(TAG, "saveUserResumeOpenSetting()", "sendData.mcallendhhmi :" + data.mcallendhhmi);

            // Control returns before the server replies. updateResumeOpenUserSendDatainfoData
            // receives the body later.
            postUserResumeOpenSetting(RESUME_OPEN_SET_URL, paramMap);
        }
    }

    /**
     * The lock covers only building the client and queuing the POST, so the handler runs after it
     * has been released.
     */
    private void postUserResumeOpenSetting(final String url, RequestParams paramMap) {

        synchronized (this) {

            // 1. HTTP REQUEST
            AsyncHttpClient connectionclient = new AsyncHttpClient();
            final AsyncHttpResponseHandler responsehandler = new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    // A success callback with no body is reported exactly like a network failure.
                    if (response == null) {
                        model.updateResumeOpenUserinfoSendDataFailed("error:" + url);
                    } else {
                        model.updateResumeOpenUserSendDatainfoData(response);
                        AlbaLog.print(TAG, "getUserInfo()",
                                "response :" + response);
                    }
                }



                @Override
                public void onFailure(Throwable error) {
                    model.updateResumeOpenUserinfoSendDataFailed("error:" + url);
                }
            };

            connectionclient.post(url, paramMap, responsehandler);

        } // synchronized
    }

    /**
     * Requests the stored open settings. An empty userid skips the request, so the model gets no
     * callback, and a null userid throws NullPointerException. adid is not checked.
     */
    public void getUserResumeSettingInfo(String adid, String userid) {
        if (userid.equals("") == false) {

            RequestParams paramMap = new RequestParams();

            paramMap.put("adid", adid);
            paramMap.put("userid", userid);

            getUserResumeIsOpenInfo(RESUME_OPEN_URL, paramMap);
        }
    }

    /**
     * Results go to updateResumeOpenUserinfoData, or to updateResumeOpenUserinfoDataFailed on a
     * null body or a failed request.
     */
    private void getUserResumeIsOpenInfo(final String url, RequestParams paramMap) {

        synchronized (this) {

            // 1. HTTP REQUEST
            AsyncHttpClient connectionclient = new AsyncHttpClient();
            final AsyncHttpResponseHandler responsehandler = new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    if (response == null) {
                        model.updateResumeOpenUserinfoDataFailed("error:" + url);
                    } else {
                        model.updateResumeOpenUserinfoData(response);
                        AlbaLog.print(TAG, "getUserInfo()",
                                "response :" + response);
                    }
                }



                @Override
                public void onFailure(Throwable error) {
                    model.updateResumeOpenUserinfoDataFailed("error:" + url);
                }
            };

            connectionclient.post(url, paramMap, responsehandler);

        } // synchronized
    }

    /**
     * Withdraws the resume, following the same empty and null userid rules as
     * getUserResumeSettingInfo.
     */
    public void closeUserResume(String adid, String userid) {
        if (userid.equals("") == false) {

            RequestParams paramMap = new RequestParams();

            paramMap.put("adid", adid);
            paramMap.put("userid", userid);

            closeUserResume(RESUME_CLOSE_SET_URL, paramMap);

        }
    }

    /**
     * This overload is chosen by the extra url argument. Its results go to the close-specific
     * model methods, separate from the load and save callbacks.
     */
    private void closeUserResume(final String url, RequestParams paramMap) {
        synchronized (this) {

            // 1. HTTP REQUEST
            AsyncHttpClient connectionclient = new AsyncHttpClient();
            final AsyncHttpResponseHandler responsehandler = new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    if (response == null) {
                        model.updateResumeCloseUserinfoDataFailed("error:" + url);
                    } else {
                        model.updateResumeCloseUserinfoData(response);
                        AlbaLog.print(TAG, "getUserInfo()",
                                "response :" + response);
                    }
                }



                @Override
                public void onFailure(Throwable error) {
                    model.updateResumeCloseUserinfoDataFailed("error:" + url);
                }
            };

            connectionclient.post(url, paramMap, responsehandler);

        } // synchronized
    }


}
