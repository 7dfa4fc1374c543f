/*
 * Sends push-registration data to remote HTTP endpoints: a device registration id with a server
 * index, the job-match alert settings read from the model's database, and the resume-send alert
 * flag. Each public method builds a RequestParams form, logs the values and passes the form to a
 * private overload. That overload fires an asynchronous POST through a new AsyncHttpClient.
 * Callers get nothing back. The response handler later forwards the body, or the text "error:"
 * plus the URL, to the shared PushRegToDevServerModel. A success callback whose body is null is
 * handled like a transport failure.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.push.PushRegToDevServerModel;
import kr.co.draralia.m.model.push.PushRegToDevServerModelMatchAlbaParameter;
import kr.co.draralia.m.utils.AlbaInfo;

public class PushRegToDevServerController extends Controller {

    private static final String TAG = "PushRegToDevServerController";

    /**
     * Each of the three endpoint URLs belongs to one public registration method, and each POST
     * goes to exactly one of them.
     */
    final String USER_REG_URI = "https://app.jobsite.example/smart/app_4.0/job/JobCustomizeCheck.asp";
    final String USER_REG_MATCHALBA_INFO_URI = "https://app.jobsite.example/smart/app_4.0/job/JobCustomizeSetting.asp";
    final String USER_REG_RESUMESEND_STATE_INFO_URI = "https://app.jobsite.example/smart/app_4.0/person/ResumeCustomizeSetting.asp";

    /**
     * The model is used both ways: it supplies stored match settings and it receives every
     * response callback. It is set once in the constructor and shared by all requests.
     */
    private PushRegToDevServerModel model;

    public PushRegToDevServerController(
            PushRegToDevServerModel model) {
        this.model = model;
    }

    /**
     * Registers a push id against a server index and returns at once. The outcome reaches the
     * model later through updateUserRegData, or through updatefailedUserRegData on a null body or
     * a failed request.
     */
    public void setUserReg(String sidx, String regid) {
        RequestParams paramMap = new RequestParams();
        paramMap.put("auth", "YOUR_AUTH_KEY");
        paramMap.put("idx", sidx);
        paramMap.put("regid", regid);

        AlbaLog.print(TAG, "setUserReg()", "idx :" + sidx);
        AlbaLog.print(TAG, "setUserReg()", "regid :" + regid);

        setUserReg(USER_REG_URI, paramMap);
    }

    /**
     * Builds the full match-alert form. The order of steps matters: the model first fills data
     * from its database, then svrKey, regid and the use flag overwrite those three fields, so the
     * caller's values replace whatever was stored.
     */
    public void setUserReg_MatchAlbaInfo(Context context, String svrKey, String regid, boolean buseable) {
        PushRegToDevServerModelMatchAlbaParameter data = new PushRegToDevServerModelMatchAlbaParameter();

        // 데이터베이스에 있는 값 읽기
        model.getMatchAlbaSettingData(context, data);

        data.stridx  = svrKey;
        data.strregid = regid;
        data.struseable = buseable ? "Y" : "N";      // 푸쉬 사용 여부

        data.print();

        RequestParams paramMap = new RequestParams();

        paramMap.put("auth", "YOUR_AUTH_KEY");
        paramMap.put("idx", data.stridx);
        paramMap.put("regid", data.strregid);
        paramMap.put("area1", data.strarea1);
        paramMap.put("gugun1", data.strgugun1);
        paramMap.put("dong1", data.strdong1);
        paramMap.put("area2", data.strarea2);
        paramMap.put("gugun2", data.strgugun2);
        paramMap.put("dong2", data.strdong2);
        paramMap.put("area3", data.strarea3);
        paramMap.put("gugun3", data.strgugun3);
        paramMap.put("dong3", data.strdong3);

        // The multi-select values (task, term, wday and part) lose their last character here. For
        // example, "abc," becomes "abc", and a stored "전체," becomes "전체", which is then sent as an
        // empty string. An empty stored value skips the trim, so substring is never called with an
        // end of -1.
        String strTask = "";
        if(data.strtask.equals("") == false) {
        	strTask = data.strtask.substring(0, data.strtask.length() -1);
        	if(strTask.equals("전체")) strTask = "";
        }

        paramMap.put("task", strTask);

        paramMap.put("age", data.strage);
        paramMap.put("gender", data.strgender);

        String strTerm = "";
        // This follows the same rule as task. A one-character stored value trims to an empty
        // string.
        if(data.strterm.equals("") == false) {
        	strTerm = data.strterm.substring(0, data.strterm.length() -1);
        	if(strTerm.equals("전체")) strTerm = "";
        }

        paramMap.put("term", strTerm);

        String strWday = "";
        if(data.strwday.equals("") == false) {
        	strWday = data.strwday.substring(0, data.strwday.length() -1);
        	if(strWday.equals("전체")) strWday = "";
        }

        paramMap.put("wday", strWday);

        String strPart = "";
        if(data.strpart.equals("") == false) {
        	strPart = data.strpart.substring(0, data.strpart.length() -1);
        	if(strPart.equals("전체")) strPart = "";
        }

        paramMap.put("part", strPart);

        // useable carries the caller's boolean set above, not any value the model read from the
        // database.
        paramMap.put("useable", data.struseable);

        // 세부설정
        paramMap.put("genderyn", data.strgenderyn);
        // The detail flags are sent exactly as the model stored them, with no trimming or
        // replacement.
        paramMap.put("termyn", data.strtermyn);
        paramMap.put("wdayyn", data.strwdayyn);
        paramMap.put("partyn", data.strpartyn);
        paramMap.put("ageyn", data.strageyn);

        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "idx :" + data.stridx);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "regid :" + data.strregid);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "area1 :" + data.strarea1);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "gugun1 :" + data.strgugun1);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "dong1 :" + data.strdong1);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "area2 :" + data.strarea2);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "gugun2 :" + data.strgugun2);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "dong2 :" + data.strdong2);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "area3 :" + data.strarea3);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "gugun3 :" + data.strgugun3);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "dong3 :" + data.strdong3);
        // These four log lines print the trimmed values that were actually posted, not the raw
        // stored strings.
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "task :" + strTask);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "age :" + data.strage);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "gender :" + data.strgender);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "term :" + strTerm);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "wday :" + strWday);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "part :" + strPart);

        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "useable :" + data.struseable);
        // 세부설정
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "genderyn :" + data.strgenderyn);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "termyn :" + data.strtermyn);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "wdayyn :" + data.strwdayyn);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "partyn :" + data.strpartyn);
        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()", "ageyn :" + data.strageyn);

        // The Context goes to the private overload only so that it can build the User-Agent
        // header.
        setUserReg_MatchAlbaInfo(context, USER_REG_MATCHALBA_INFO_URI, paramMap);
    }

    /**
     * This request is keyed by user id rather than server index, and the boolean is sent as Y or
     * N. The log line below prints the raw boolean, not the letter that was sent.
     */
    public void setUserReg_ResumeSendStateInfo(String userid, String regid, boolean buseable) {
        RequestParams paramMap = new RequestParams();
        paramMap.put("auth", "YOUR_AUTH_KEY");
        paramMap.put("regid", regid);
        paramMap.put("userid", userid);
        paramMap.put("useable", buseable ? "Y" : "N");      // 푸쉬 사용 여부

        AlbaLog.print(TAG, "setUserReg_ResumeSendStateInfo()", "regid :" + regid);
        AlbaLog.print(TAG, "setUserReg_ResumeSendStateInfo()", "userid :" + userid);
        AlbaLog.print(TAG, "setUserReg_ResumeSendStateInfo()", "useable :" + buseable);

        setUserReg_ResumeSendStateInfo(USER_REG_RESUMESEND_STATE_INFO_URI, paramMap);
    }

    /**
     * The controller's lock is held only while the client is created and the POST is queued.
     * AsyncHttpClient.post returns immediately, so the handler runs after the lock is released,
     * and the lock does not serialize responses.
     */
    private void setUserReg(final String url, RequestParams paramMap) {

        synchronized (this) {

            // 1. HTTP REQUEST
            AsyncHttpClient connectionclient = new AsyncHttpClient();
            final AsyncHttpResponseHandler responsehandler = new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    // A success callback with no body is reported with the same "error:" plus URL
                    // message as a transport failure.
                    if (response == null) {
                        model.updatefailedUserRegData("error:" + url);
                    } else {
                        model.updateUserRegData(response);
                        AlbaLog.print(TAG, "setUserReg()",
                                "response" + response);
                    }
                }



                @Override
                public void onFailure(Throwable error) {
                    model.updatefailedUserRegData("error:" + url);
                }
            };

            // A fresh client is made for every call, so no connection settings carry over from one
            // request to the next.
            connectionclient.post(url, paramMap, responsehandler);

        } // synchronized
    }

    private void setUserReg_MatchAlbaInfo(Context context, final String url, RequestParams paramMap) {

        synchronized (this) {

            // 1. HTTP REQUEST
            AsyncHttpClient connectionclient = new AsyncHttpClient();

            // Only the match-settings request sets a User-Agent. It is formed as the package name,
            // a pipe, then the version name, for example "a.b|1.0".
            connectionclient.setUserAgent(AlbaInfo.getPackageName(context) + "|" + AlbaInfo.getVersionName(context));

            final AsyncHttpResponseHandler responsehandler = new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    if (response == null) {
                        model.updateFailedUserReg_MatchAlbaInfo("error:" + url);
                    } else {
                        model.updateUserReg_MatchAlbaInfo(response);
                        AlbaLog.print(TAG, "setUserReg_MatchAlbaInfo()",
                                "response" + response);
                    }
                }



                @Override
                public void onFailure(Throwable error) {
                    model.updateFailedUserReg_MatchAlbaInfo("error:" + url);
                }
            };

            connectionclient.post(url, paramMap, responsehandler);

        } // synchronized
    }

    /**
     * A body goes to updateUserReg_ResumeSendStateInfo. A null body or a failed request goes to
     * the model's failure callback with "error:" plus this URL.
     */
    private void setUserReg_ResumeSendStateInfo(final String url, RequestParams paramMap) {

        synchronized (this) {

            // 1. HTTP REQUEST
            AsyncHttpClient connectionclient = new AsyncHttpClient();
            final AsyncHttpResponseHandler responsehandler = new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    // The null check mirrors the other handlers, so the model never receives a
                    // null response string.
                    if (response == null) {
                        model.updateFailedUserReg_MatchAlbaInfo("error:" + url);
                    } else {
                        model.updateUserReg_ResumeSendStateInfo(response);
                        AlbaLog.print(TAG, "setUserReg_ResumeSendStateInfo()", "response :" + response);
                    }
                }



                @Override
                public void onFailure(Throwable error) {
                    model.updateFailedUserReg_MatchAlbaInfo("error:" + url);
                }
            };

            connectionclient.post(url, paramMap, responsehandler);

        } // synchronized
    }
}
