/*
 * Connects the resume and application screens to the job-board server. Each public method checks
 * its input, packs the fields into form parameters, and passes them with an endpoint constant to a
 * private overload of the same name. That overload posts asynchronously through a new
 * AsyncHttpClient and reports the outcome to the shared ResumeModel: an update method gets the raw
 * response text, and a matching failed method gets "error:" plus the endpoint. A null response
 * body is handled the same way as a transport error. Nothing is returned to callers, so every
 * result reaches the screens only through the model given to the constructor.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.job.JobModelDataUtil;
import kr.co.draralia.m.model.job.JobModelOnlineSendParameterData;
import kr.co.draralia.m.model.resume.ResumeModel;
import kr.co.draralia.m.model.resume.ResumeModelSendBaseData;
import kr.co.draralia.m.utils.AlbaInfo;

/**
 * Holds one model for its whole life, and every response callback writes into that same instance.
 * Requests of different kinds can therefore report to it in whatever order the server answers.
 */
public class ResumeController extends Controller {

	private final static String TAG = "ResumeController";
	/**
	 * Set once by the constructor and read only inside response callbacks, which can run well
	 * after the public method that started the request has returned.
	 */
	private ResumeModel model;
	
	public ResumeController(ResumeModel model){
		this.model = model;
	}
	//	이력서 지원 현황 데이터
	private final String RESUME_SEND_COUNT_URL = "http://api.jobboard.example/smart/app_4.0/person/ResumeApplicationCountDataLoader.asp";
	//	이력서 등록 현황 데이터
	private final String RESUME_REG_COUNT_URL = "http://api.jobboard.example/smart/app_4.0/person/MyResumeCountDataLoader.asp";
	//	이력서 지원 현황 리스트
	private final String RESUME_LIST_URL = "http://api.jobboard.example/smart/app_4.0/person/ResumeApplicationListDataLoader.asp";
	//	이력서 등록 현황 리스트
	private final String RESUME_REG_LIST_URL = "http://api.jobboard.example/smart/app_4.0/person/MyResumeListDataLoader.asp";
	//	이력서 등록 현황 상세 데이터
	private final String RESUME_REG_DETAIL_INFO_URL =  "http://api.jobboard.example/smart/app_4.0/person/ResumeDetailDataLoader.asp";
	//	이력서 지원
	private final String RESUME_SEND_URL = "http://api.jobboard.example/smart/app_4.0/person/ApplicationProc.asp";
	//	이력서 지원 취소
	private final String RESUME_CANCEL_URL = "http://api.jobboard.example/smart/app_4.0/person/ApplicationCancelProc.asp";
//	이력서 지원 가능 공고 유무 체크
	private final String RESUME_SEND_ISSUPPORT_URL = "http://api.jobboard.example/smart/app_4.0/person/ApplicationMultCheck.asp";
//	이메일 지원 현황 데이터
	private final String EMAIL_APPLY_SEND_COUNT_URL = "http://api.jobboard.example/smart/app_4.0/person/ResumeApplicationEmailCountDataLoader.asp";
//	이메일 지원 현황 리스트
	private final String EMAIL_LIST_URL = "http://api.jobboard.example/smart/app_4.0/person/ResumeApplicationEmailListDataLoader.asp";
//	이메일 지원 현황 취소
	private final String EMAIL_CANCEL_URL = "http://api.jobboard.example/smart/app_4.0/person/ApplicationEmailDeleteProc.asp";
//	이메일 지원현황 지원
	private final String EMAIL_SEND_URL = "http://api.jobboard.example/smart/app_4.0/person/ApplicationEmailProc.asp";
//	전화지원통계
	private final String PHONE_CALL_STATICKSDATA__URL = "http://api.jobboard.example/common/StatisticDataCheck.asp";
	//	이력서 지원 현황 데이터
	public void getResumeSendCounter(String userid){
		// An empty userid skips the request entirely, so the model gets neither a data callback
		// nor a failed callback. A null userid throws NullPointerException at this equals call.
		if(!userid.equals("")){
			RequestParams params = new RequestParams();
			params.put("auth", "AUTH_KEY_PLACEHOLDER");
			params.put("userid", userid);
			// Resolves to the private (String, RequestParams) overload, not to this method
			// recursively, because the argument types differ.
			getResumeSendCounter(RESUME_SEND_COUNT_URL,params);
			AlbaLog.print("userid", userid);
		}
	}
	
//	이메일 지원 현황 데이터 
	public void getEmailSendCounter(String userid){
		// Same gate as the resume counter: an empty id sends nothing and produces no model
		// callback.
		if(!userid.equals("")){
			RequestParams params = new RequestParams();
			params.put("auth", "AUTH_KEY_PLACEHOLDER");
			params.put("userid", userid);
			AlbaLog.print(TAG,"getEmailSendCounter()","userid :"+userid);
			getEmailSendCounter(EMAIL_APPLY_SEND_COUNT_URL,params);
			AlbaLog.print("userid", userid);
		}
	}
	//	이력서 등록 현황 데이터
	public void getResumeRegCounter(String userid){
		// Same empty-id gate as the two counters above. Note that there is no separate null check.
		if(!userid.equals("")){
			RequestParams params = new RequestParams();
			params.put("auth", "AUTH_KEY_PLACEHOLDER");
			params.put("userid", userid);
			AlbaLog.print(TAG,"getResumeRegCounter()","userid :"+userid);
			getResumeRegCounter(RESUME_REG_COUNT_URL,params);
			AlbaLog.print("userid", userid);
		}
	}
	//	이력서 지원 현황 리스트
	public void getResumeSendList(String userid){
		// There is no empty-userid check here, unlike the counter methods; whatever id is passed
		// is posted as is.
		RequestParams params = new RequestParams();
		params.put("auth", "AUTH_KEY_PLACEHOLDER");
		params.put("userid", userid);
		AlbaLog.print(TAG,"getResumeSendList()","userid :"+userid);
		getResumeSendList(RESUME_LIST_URL, params);
	}
	//	이메일 지원현황 리스트
	public void getEmailSendList(String userid){
		// Like the resume list, this method posts without checking userid and differs only in the
		// endpoint and the model callbacks.
		RequestParams params = new RequestParams();
		params.put("auth", "AUTH_KEY_PLACEHOLDER");
		params.put("userid", userid);
		AlbaLog.print(TAG,"getEmailSendList()","userid :"+userid);
		getEmailSendList(EMAIL_LIST_URL, params);
	}
	//	이력서 등록 현황 리스트
	public void getResumeRegList(String userid){
		RequestParams params = new RequestParams();
		params.put("auth", "AUTH_KEY_PLACEHOLDER");
		params.put("userid", userid);
		AlbaLog.print(TAG,"getResumeRegList()","userid :"+userid);
		getResumeRegList(RESUME_REG_LIST_URL, params);
	}
	//	이력서 등록 현황 상세 데이터
	public void getResumeRegDetailInfo(String adid){
		// Both an empty string and "0" count as no advertisement id, and neither one sends a
		// request or triggers a model callback.
		if(!adid.equals("") && !adid.equals("0")){
			RequestParams params = new RequestParams();
			params.put("auth", "AUTH_KEY_PLACEHOLDER");
			params.put("adid", adid);
			AlbaLog.print(TAG,"getResumeRegDetailInfo()","adid :"+adid);
			getResumeRegDetailInfo(RESUME_REG_DETAIL_INFO_URL, params);
		}
	}
	
	public void sendResume(JobModelOnlineSendParameterData param,Context pcontext){
		// The parameter object is printed before validation, so the dump appears in the log even
		// when isInvalid() stops the send.
		param.print();
		// Only isInvalid() decides whether anything is posted. For an invalid object the method
		// returns silently, and no failed callback reaches the model, so callers that wait on the
		// model get no answer.
		if(!param.isInvalid()){
			RequestParams params = new RequestParams();
			params.put("auth", "AUTH_KEY_PLACEHOLDER");
			params.put("adid", param.stradid);
			params.put("workcomnm", param.strworkcomnm);
			params.put("puserid", param.strpuserid);
			params.put("cuserid", param.strcuserid);	
			params.put("title", param.strtitle);
			params.put("rtitle", param.strrtitle);
			params.put("comment", param.strcomment);
			params.put("resume_adid",param.strresume_adid);
			params.put("publishduration", param.strpublishduration);
			params.put("workaddress", param.strworkaddress);
			params.put("htelcertyn", param.strHtelcertyn);
			params.put("regdt", param.strRegdt);	
			params.put("realchkyn",param.strRealchkyn);
			
//			패키지이름 
			params.put("servicenm", AlbaInfo.getPackageName(pcontext));
			
			AlbaLog.print(TAG, "sendResume()", "htelcertyn :"+param.strHtelcertyn);
			AlbaLog.print(TAG, "sendResume()", "regdt :"+param.strRegdt);
			AlbaLog.print(TAG, "sendResume()", "realchkyn :"+param.strRealchkyn);
			
			AlbaLog.print(TAG,"sendResume()","adid :"+param.stradid);
			AlbaLog.print(TAG,"sendResume()","workcomnm :"+param.strworkcomnm);
			AlbaLog.print(TAG,"sendResume()","puserid:"+param.strpuserid);
			AlbaLog.print(TAG,"sendResume()","cuserid :"+param.strcuserid);
			AlbaLog.print(TAG,"sendResume()","title :"+param.strtitle);
			AlbaLog.print(TAG,"sendResume()","rtitle :"+param.strrtitle);
			AlbaLog.print(TAG,"sendResume()","comment :"+param.strcomment);
			AlbaLog.print(TAG,"sendResume()","resume_adid :"+param.strresume_adid);
			AlbaLog.print(TAG,"sendResume()","publishduration :"+param.strpublishduration);
			AlbaLog.print(TAG,"sendResume()","workaddress :"+param.strworkaddress);			
			sendResume(RESUME_SEND_URL, params);
		}
	}
	
	public void sendEmailResume(JobModelOnlineSendParameterData param,Context context){
		param.print();
		// Validation here uses isEmailInvalid(), a different check from the online path. Its
		// result is logged under the isInvalid label before the gate.
		AlbaLog.print(TAG, "sendEmailResume()", "param.isInvalid() :"+param.isEmailInvalid());
		if(!param.isEmailInvalid()){
			// This request carries more fields than the online send: applicant name, applicant
			// email, birth year, gender, member name, manager email, provider code and recruit end
			// date are added, and cuserid is not sent.
			RequestParams params = new RequestParams();
			
			params.put("auth", "AUTH_KEY_PLACEHOLDER");
			params.put("adid", param.stradid);
			params.put("workcomnm", param.strworkcomnm);
			params.put("resumeusernm",param.strApplyname);
			params.put("puserid", param.strpuserid);
			
			params.put("title", param.strtitle);
			params.put("rtitle", param.strrtitle);
			params.put("resume_adid",param.strresume_adid);
			params.put("usermail", param.strusremail);	//지원자 이메일
			params.put("birthyear", param.strBirthday);
			
			params.put("usernm", param.strmanageName);	//회원명
			params.put("email", param.strmanagerEmail);		//상담사 이메일
			params.put("providercd", param.strProviderCode);
			params.put("recruitendyyyymmdd", param.strEndDay);
			params.put("publishduration", param.strpublishduration);
			params.put("workaddress", param.strworkaddress);
			params.put("gender", param.strGender);
			params.put("comment", param.strcomment);
			params.put("htelcertyn", param.strHtelcertyn);
			params.put("regdt", param.strRegdt);	
			params.put("realchkyn",param.strRealchkyn);
			
//			패키지이름 
			params.put("servicenm", AlbaInfo.getPackageName(context));
			AlbaLog.print(TAG, "sendEmailResume()", "adid :"+param.stradid);
			AlbaLog.print(TAG, "sendEmailResume()", "workcomnm :"+param.strworkcomnm);
			AlbaLog.print(TAG, "sendEmailResume()", "resumeusernm :"+param.strApplyname);
			AlbaLog.print(TAG, "sendEmailResume()", "puserid:"+param.strpuserid);
			AlbaLog.print(TAG, "sendEmailResume()", "title :"+param.strtitle);
			AlbaLog.print(TAG, "sendEmailResume()", "rtitle :"+param.strrtitle);
			AlbaLog.print(TAG, "sendEmailResume()", "resume_adid :"+param.strresume_adid);
			AlbaLog.print(TAG, "sendEmailResume()", "usermail :"+param.strusremail);
			AlbaLog.print(TAG, "sendEmailResume()", "birthyear :"+param.strBirthday);
			AlbaLog.print(TAG, "sendEmailResume()", "usernm :"+param.strmanageName);
			AlbaLog.print(TAG, "sendEmailResume()", "email :"+param.strmanagerEmail);
			AlbaLog.print(TAG, "sendEmailResume()", "providercd :"+param.strProviderCode);
			AlbaLog.print(TAG, "sendEmailResume()", "recruitendyyyymmdd :"+param.strEndDay);
			AlbaLog.print(TAG, "sendEmailResume()", "publishduration :"+param.strpublishduration);
			AlbaLog.print(TAG, "sendEmailResume()", "workaddress :"+param.strworkaddress);
			AlbaLog.print(TAG, "sendEmailResume()", "gender :"+param.strGender);
			AlbaLog.print(TAG, "sendEmailResume()", "comment :"+param.strcomment);
			AlbaLog.print(TAG, "sendEmailResume()", "htelcertyn :"+param.strHtelcertyn);
			AlbaLog.print(TAG, "sendEmailResume()", "regdt :"+param.strRegdt);
			AlbaLog.print(TAG, "sendEmailResume()", "realchkyn :"+param.strRealchkyn);
			
			sendEmailResume(EMAIL_SEND_URL, params);
		}
	}
	
	public void sendResumeCancel(ArrayList<ResumeModelSendBaseData> modelData,String userid){
		// Requires a non-null, non-empty list and a non-empty userid; otherwise nothing is posted
		// and the model hears nothing. The null check comes first, so size() is never called on
		// null.
		if(modelData!=null && modelData.size()!=0 && !userid.equals("")){
			// JobModelDataUtil collapses all the selected entries into the single idx value that
			// the server receives. Its format is set there, not here.
			String sidxs = JobModelDataUtil.getidxList(modelData);
			RequestParams params = new RequestParams();
			params.put("auth", "AUTH_KEY_PLACEHOLDER");
			params.put("userid", userid);
			params.put("idx", sidxs);
			
			AlbaLog.print(TAG,"sendResumeCancel()","userid :"+userid);
			AlbaLog.print(TAG,"sendResumeCancel()","idx :"+sidxs);
			// This is only a log line that shows the endpoint with userid and idx appended as a
			// query string; the actual request is the POST below.
			AlbaLog.print("http://api.jobboard.example/smart/app_4.0/person/ApplicationCancelProc.asp?userid="+userid+"&idx="+sidxs);
			sendResumeCancel(RESUME_CANCEL_URL, params);
		}
	}
	
	public void sendResumeEmailCancel(ArrayList<ResumeModelSendBaseData> modelData,String userid){
		if(modelData!=null && modelData.size()!=0 && !userid.equals("")){
			// Uses the email variant of the index builder. The two cancel paths differ only in
			// this builder, the endpoint and the model callbacks they report to.
			String sidxs = JobModelDataUtil.getidxEmailList(modelData);
			RequestParams params = new RequestParams();
			params.put("auth", "AUTH_KEY_PLACEHOLDER");
			params.put("userid", userid);
			params.put("idx", sidxs);
 			
			AlbaLog.print(TAG, "sendResumeEmailCancel()", "userid :"+userid);
			AlbaLog.print(TAG, "sendResumeEmailCancel()", "idx :"+sidxs);
			sendResumeEmailCancel(EMAIL_CANCEL_URL, params);
		}
	}
	/**
	 * Performs no input checks, so every argument is posted as given. Note the renaming on the
	 * wire: userid goes out as puserid and applyway as type.
	 */
	public void isSupportSendResume(String jobadid,String userid,String applyway){
		RequestParams params = new RequestParams();
		params.put("auth", "AUTH_KEY_PLACEHOLDER");
		params.put("jobadid", jobadid);
		params.put("puserid", userid);
		params.put("type", applyway);
		
		AlbaLog.print(TAG, "isSupportSendResume()", "jobadid :"+jobadid);
		AlbaLog.print(TAG, "isSupportSendResume()", "puserid :"+userid);
		AlbaLog.print(TAG, "isSupportSendResume()", "type :"+applyway);
		isSupportSendResume(RESUME_SEND_ISSUPPORT_URL, params);
	}
	
	/**
	 * The lock on this covers only creating the client and queuing the post. The callbacks below
	 * run later, outside it, so the lock does not serialise responses. Each call builds its own
	 * AsyncHttpClient.
	 */
	private void getResumeSendCounter(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					// The endpoint, prefixed with "error:", is the only failure detail passed on;
					// the Throwable is not forwarded to the model.
					model.updateResumeSendCounterFailed("error:" + url);
				}
				
				@Override
				public void onSuccess(String response)
				{
					// A null body goes through the same failed method with the same message, so
					// the model sees one failure form for both cases. For example, a failing count
					// request yields "error:" followed by the resume send count endpoint.
					if (response == null)
					{
						model.updateResumeSendCounterFailed("error:" + url);
					} else
					{
						model.updateResumeSendCounterData(response);
					}
				}
			});
		}
	}
	
	/**
	 * Mirrors the resume counter but reports to the email counter callbacks of the model.
	 */
	private void getEmailSendCounter(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updateEmailSendCounterFailed("error:" + url);
				}
				
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updateEmailSendCounterFailed("error:" + url);
					} else
					{
						model.updateEmailSendCounterData(response);
					}
				}
			});
		}
	}
	
	private void getResumeRegCounter(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updateResumeRegCounterFailed("error:" + url);
				}
				
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updateResumeRegCounterFailed("error:" + url);
					} else
					{
						// The model is updated before the log line, so an exception thrown inside
						// the model skips the logging.
						model.updateResumeRegCounterData(response);
						AlbaLog.print(TAG,"getResumeRegCounter()","response :"+response);
					}
				}
			});
		}
	}
	
	/**
	 * Same pattern for the application list, except that logging runs first.
	 */
	private void getResumeSendList(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updateResumeSendListFailed("error:" + url);
				}
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updateResumeSendListFailed("error:" + url);
					} else
					{
						// The raw response is logged before the model parses it, so the text is
						// recorded even if updateResumeSendList throws.
						AlbaLog.print(TAG,"getResumeSendList()","response :"+response);
						model.updateResumeSendList(response);
					}
				}
			});
		}
	}
	
	private void getEmailSendList(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updateEmailSendListFailed("error:" + url);
				}
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updateEmailSendListFailed("error:" + url);
					} else
					{
						// Logs before updating, so the raw email list text is kept even when
						// parsing in the model fails.
						AlbaLog.print(TAG,"getEmailSendList()","response :"+response);
						model.updateEmailSendList(response);
					}
				}
			});
		}
	}
	
	/**
	 * The registered resume list reports to its own pair of model callbacks and logs after the
	 * update.
	 */
	private void getResumeRegList(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updateResumeRegListFailed("error:" + url);
				}
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updateResumeRegListFailed("error:" + url);
					} else
					{
						model.updateResumeRegList(response);
						AlbaLog.print(TAG,"getResumeRegList()","response :"+response);
					}
				}
			});
		}
	}
	
	/**
	 * Only reached with an adid other than empty or "0", because the public method filters both
	 * out.
	 */
	private void getResumeRegDetailInfo(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updateResumeRegDetailInfoFailed("error:" + url);
				}
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updateResumeRegDetailInfoFailed("error:" + url);
					} else
					{
						model.updateResumeRegDetailInfo(response);
						AlbaLog.print(TAG,"getResumeRegDetailInfo()","response :"+response);
					}
				}
			});
		}
	}
	
	/**
	 * Whether the server accepted the application is left to updatesendResumeComplete to work out
	 * from the response text. This method only separates transport failure or a null body from a
	 * received answer.
	 */
	private void sendResume(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updatesendResumeFailed("error:" + url);
				}
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updatesendResumeFailed("error:" + url);
					} else
					{
						model.updatesendResumeComplete(response);
						AlbaLog.print(TAG,"sendResume()","response online apply:"+response);
					}
				}
			});
		}
	}
	
	/**
	 * The email application uses its own endpoint and model callbacks, but succeeds and fails by
	 * the same rules as the online send.
	 */
	private void sendEmailResume(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updateEmailsendResumeFailed("error:" + url);
				}
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updateEmailsendResumeFailed("error:" + url);
					} else
					{
						model.updateEmailsendResumeComplete(response);
						AlbaLog.print(TAG,"sendEmailResume()","response online apply:"+response);
					}
				}
			});
		}
	}
	
	/**
	 * A cancel request reaches here only with a non-empty list and userid, so every response
	 * belongs to at least one selected entry.
	 */
	private void sendResumeCancel(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updatesendResumeCancelFailed("error:" + url);
				}
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updatesendResumeCancelFailed("error:" + url);
					} else
					{
						model.updatesendResumeCancelComplete(response);
						AlbaLog.print(TAG,"sendResumeCancel()","response :"+response);
					}
				}
			});
		}
	}
	
	/**
	 * Matches the online cancel flow but reports to the email cancel callbacks.
	 */
	private void sendResumeEmailCancel(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updatesendEmailResumeCancelFailed("error:" + url);
				}
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updatesendEmailResumeCancelFailed("error:" + url);
					} else
					{
						model.updatesendEmailResumeCancelComplete(response);
						AlbaLog.print(TAG,"sendResumeEmailCancel()","response :"+response);
					}
				}
			});
		}
	}
	
	/**
	 * The pre-check result goes to the model unparsed, and the model decides from the text whether
	 * the application can proceed.
	 */
	private void isSupportSendResume(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updateSupportSendResumeFailed("error:" + url);
				}
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updateSupportSendResumeFailed("error:" + url);
					} else
					{
						model.updateSupportSendResumeComplete(response);
						AlbaLog.print(TAG,"isSupportSendResume()","response :"+response);
					}
				}
			});
		}
	}
	/**
	 * A null or empty adid returns before posting, and no model callback is made. This is the only
	 * public method that also guards against a null id.
	 */
	public void getPhoncCallStaticksSend(String adid, Context pcontext)
	{
		RequestParams params = new RequestParams();
		
		if(adid==null||adid.equals("")){
			return;
		}
		
		// Stays empty for a logged-out user, so the statistic is still posted, with an empty
		// userid.
		String userid="";
		
//		로그인시.
		if(AlbaSharedPref.getPref(pcontext).isLogin()){
			userid = AlbaSharedPref.getPref(pcontext).getUserID();
		}
		
		params.put("userid", userid);
		params.put("adid", adid);
		params.put("servicenm", AlbaInfo.getPackageName(pcontext));
		AlbaLog.print(TAG,"getPhoncCallStaticksSend()","userid :"+userid);
		AlbaLog.print(TAG,"getPhoncCallStaticksSend()","adid :"+adid);
		// getPackageName is called a second time here only to produce this log line.
		AlbaLog.print(TAG,"getPhoncCallStaticksSend()","servicenm :"+AlbaInfo.getPackageName(pcontext));
		
		getPhoncCallStaticksSend(PHONE_CALL_STATICKSDATA__URL, params);
	}
	
	/**
	 * Uses the same client, lock and callback pattern as the other private overloads, and reports
	 * to the phone-call statistic callbacks of the model.
	 */
	private void getPhoncCallStaticksSend(final String url,RequestParams params)
	{
		synchronized (this)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onFailure(Throwable error)
				{
					model.updatePhoneCallStaticksFailed("error:" + url);
				}
				@Override
				public void onSuccess(String response)
				{
					if (response == null)
					{
						model.updatePhoneCallStaticksFailed("error:" + url);
					} else
					{
						AlbaLog.print(TAG,"getPhoncCallStaticksSend()","response :"+response);
						model.updatePhoneCallStaticksComplete(response);
					}
				}
			});
		}
	}
}
