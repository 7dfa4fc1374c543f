/*
 * Handles two user requests, login and a short user-info lookup, and reports each to the UserModel
 * given at construction through its own pair of success and failure methods. Each public method
 * builds form fields and hands them to a private overload. That overload creates a new
 * AsyncHttpClient, posts, and returns before the reply. A non-null body is passed on as is, while
 * a null body or failed request yields a failure call carrying the URL. Login goes to a separate
 * HTTPS host; the info lookup uses the app host.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.user.UserModel;
import kr.co.draralia.m.utils.AlbaInfo;

public class UserController extends Controller {
    private UserModel model;
    public final String SIMPLE_USERINFO_URL = "http://app.jobboard.example/smart/app_4.0/person/ApplicationUserInfo.asp";
    public static final String LOGIN_URL = "https://sign.jobboard.example/login/LoginAppProc.asp";
    private static final String TAG = "UserController";   

    public UserController(UserModel model) {
        this.model = model;
    }

    /**
     * An empty userid sends nothing and calls no model method, so the model hears neither success
     * nor failure. A null userid throws NullPointerException at equals.
     */
    public void getUserInfo(String userid) {
        if(!userid.equals("")){
        	RequestParams params = new RequestParams();
        	params.put("auth", "YOUR_AUTH_KEY");
        	params.put("userid", userid);
        	getUserInfo(SIMPLE_USERINFO_URL, params);
        }
    }

    public void login(String id, String pw, Context context) {
    	RequestParams params = new RequestParams();
        params.put("userid", id);
        params.put("passwd", pw);
        params.put("device", "android");
        // The version name gets a "v" prefix, so "4.0.1" is sent as "v4.0.1".
        params.put("version", "v"+AlbaInfo.getVersionName(context));
        login(LOGIN_URL, params);
    }

    /**
     * Login and user-info requests lock on the same controller, but only while queuing. Two calls
     * can still be in flight at once, and each reports to the model when its own response arrives.
     */
    private void login(final String url, RequestParams params) {
        synchronized(this){
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(url, params, new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(String response) {
                	if(response==null){
                        model.updateLoginFailed("error:" + url);
                    }else{
                    	AlbaLog.print(TAG, "login()", "response:"+response);
                        model.updateLoginData(response);
                    }
                }
                @Override
                public void onFailure(Throwable error) {
                    model.updateLoginFailed("error:" + url);
                }
            });
        }
    }

    private void getUserInfo(final String url, RequestParams params) {
    	synchronized(this){
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(url, params, new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(String response) {
                	if(response==null){
                        model.updateSimpleUserinfoDataFailed("error:" + url);
                    }else{
                        // The model is updated before the body is logged.
                        model.updateSimpleUserinfoData(response);
                        AlbaLog.print(TAG, "getUserInfo()", "response :"+response);
                    }
                }
                @Override
                public void onFailure(Throwable error) {
                    model.updateSimpleUserinfoDataFailed("error:" + url);
                }
            });
        }
    }
}
