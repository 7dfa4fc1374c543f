/*
 * Turns a MatchAlbaSettingModelData filter into HTTP requests and reports each asynchronous reply
 * to the MatchAlbaModel given to the constructor. The filter holds five area slots (areacd, gugun,
 * dong), gender, sort, age and four list fields that end in a trailing comma. Public methods build
 * RequestParams and hand them to private senders, which post with a fresh AsyncHttpClient. The
 * callbacks pass either the raw response string or an "error:" message with the URL to the model's
 * completed or failed update methods. getMatchAlbaResultListWidget sends nothing and instead
 * returns the result-list query as a GET URL with a fixed page size of 40.
 */
package kr.co.draralia.m.controller;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.matchalba.MatchAlbaModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;

/**
 * The model is the only sink for every callback. Each request creates its own AsyncHttpClient, so
 * no client state is kept from one call to the next.
 */
public class MatchAlbaController extends Controller {
	/**
	 * Endpoint posted to by the count request. Its reply reaches the model together with the
	 * stridx tag.
	 */
	final String MATCHALBA_COUNT_URL = "http://app.jobboard.example/smart/app_4.0/homedataloader.asp";		//홈메인 통신
	/**
	 * Endpoint for the pay list request, which sends only a fixed product code and the joined area
	 * codes.
	 */
	final String PAY_ALBA_LIST_URL = "http://app.jobboard.example/smart/app_4.0/job/JobPayListDataLoader.asp";
	/**
	 * Endpoint for the paged result list. getMatchAlbaResultListWidget writes the same address
	 * inline instead of reading this field.
	 */
	final String MATCHALBA_RESULT_LIST_URL = "http://app.jobboard.example/smart/app_4.0/job/JobCustomizeListDataLoader.asp";
	final String MATCHALABA_RESULT_DETAIL_URL = "http://app.jobboard.example/smart/app_4.0/job/detaildataloader.asp";
	private static final String TAG = "MatchAlbaController";

	/**
	 * Set once in the constructor and never reassigned in this class. Every success and failure
	 * callback reports here.
	 */
	private MatchAlbaModel model = null;
	
	public MatchAlbaController(MatchAlbaModel model) {
		this.model = model;
	}
	
	/**
	 * 급구 페이 통신
	 */
	public void getMatchAlbaPayList(Context context, MatchAlbaSettingModelData data){
		RequestParams param = new RequestParams();

		// productcd is always sent as the literal 63 for this request, whatever the filter holds.
		param.put("productcd", "63");

		// areacd receives the non-empty area codes joined by commas. The gugun and dong values of
		// the slots are not sent with this request.
		String zone = getPayMatchZone(data);

		param.put("areacd", zone); 

		getMatchAlbaPayList(context, PAY_ALBA_LIST_URL,param);
	}

	/**
	 * Joins strareacd1 to strareacd5 in slot order and skips empty slots. Slots 2 to 5 each get a
	 * leading comma and slot 1 does not. Example: "A", "", "C", "", "" gives "A,C". All five empty
	 * gives "". Each field is read with equals, so none may be null.
	 */
	private String getPayMatchZone(MatchAlbaSettingModelData data) {
		String str = "";
		
		if(!data.strareacd1.equals("")){
			str = str + data.strareacd1;
		}
		if(!data.strareacd2.equals("")){
			str = str + "," + data.strareacd2;
		}
		if(!data.strareacd3.equals("")){
			str = str + "," + data.strareacd3;
		}
		if(!data.strareacd4.equals("")){
			str = str + "," + data.strareacd4;
		}
		if(!data.strareacd5.equals("")){
			str = str + "," + data.strareacd5;
		}
		// The joined string is logged before it is returned, so the exact areacd value sent can be
		// checked in the log.
		AlbaLog.print(TAG, "getPayMatchZone()", "zoneStr :" + str);

		return str;
	}
	
	/**
	 * 조건설정 데이터 통신 메소드
	 * @param context
	 * @param data
	 */
	public void getMatchAlbaCount(Context context,
			 MatchAlbaSettingModelData data){

		// stridx is not sent as a request parameter. It travels only as the tag handed back to the
		// model with the response, so the model can tell which setting the count belongs to.
		String stridx = data.stridx;

		RequestParams param = new RequestParams();

		
		// All five area slots are sent even when they are empty, so the server always receives the
		// full set of fifteen area keys.
		param.put("areacd1", data.strareacd1); 
		param.put("gugun1", data.strgugun1); 
		param.put("dong1", data.strdong1);
		
		param.put("areacd2", data.strareacd2); 
		param.put("gugun2", data.strgugun2); 
		param.put("dong2", data.strdong2);
		
		param.put("areacd3", data.strareacd3); 
		param.put("gugun3", data.strgugun3); 
		param.put("dong3", data.strdong3);
		
		param.put("areacd4", data.strareacd4); 
		param.put("gugun4", data.strgugun4); 
		param.put("dong4", data.strdong4);
		
		param.put("areacd5", data.strareacd5); 
		param.put("gugun5", data.strgugun5); 
		param.put("dong5", data.strdong5);



		AlbaLog.print(TAG, "getMatchAlbaCount()", " areacd1 :" + data.strareacd1);
		AlbaLog.print(TAG, "getMatchAlbaCount()", " gugun1 :" + data.strgugun1);
		AlbaLog.print(TAG, "getMatchAlbaCount()", " dong1 :" + data.strdong1);
		
		AlbaLog.print(TAG, "getMatchAlbaCount()", " areacd2 :" + data.strareacd2);
		AlbaLog.print(TAG, "getMatchAlbaCount()", " gugun2 :" + data.strgugun2);
		AlbaLog.print(TAG, "getMatchAlbaCount()", " dong2 :" + data.strdong2);
		
		AlbaLog.print(TAG, "getMatchAlbaCount()", " areacd3 :" + data.strareacd3);
		AlbaLog.print(TAG, "getMatchAlbaCount()", " gugun3 :" + data.strgugun3);
		AlbaLog.print(TAG, "getMatchAlbaCount()", " dong3 :" + data.strdong3);
		
		AlbaLog.print(TAG, "getMatchAlbaCount()", " areacd4 :" + data.strareacd4);
		AlbaLog.print(TAG, "getMatchAlbaCount()", " gugun4 :" + data.strgugun4);
		AlbaLog.print(TAG, "getMatchAlbaCount()", " dong4 :" + data.strdong4);
		
		AlbaLog.print(TAG, "getMatchAlbaCount()", " areacd5 :" + data.strareacd5);
		AlbaLog.print(TAG, "getMatchAlbaCount()", " gugun5 :" + data.strgugun5);
		AlbaLog.print(TAG, "getMatchAlbaCount()", " dong5 :" + data.strdong5);






		// gen and age are sent as stored. Only the four list fields get the trailing-comma
		// trimming below.
		param.put("gen", data.strgender); 
		AlbaLog.print(TAG, "", " gen :" + data.strgender);

		param.put("sort", data.getSort()); 
		AlbaLog.print(TAG, "", " sort :" + data.getSort());


		String valStr;
		AlbaLog.print(TAG, "", " data.strdayofyear :" + data.strdayofyear);
		// List fields arrive with a trailing comma, so the last character is cut, and a lone 전체
		// selection is sent as empty. Example: "a,b," becomes "a,b", and "전체," becomes "전체" and
		// then "". An empty field skips the cut, which would otherwise call substring(0, -1) and
		// throw.
		if( !(data.strdayofyear).equals("") ){
			valStr = data.strdayofyear;
			// 마지막 쉼표 제거
			valStr=valStr.substring(0,valStr.length()-1);
			if(valStr.equals("전체")){
				valStr="";
			}			
		}else{
			valStr = data.strdayofyear;
		}
		param.put("term", valStr);
		AlbaLog.print(TAG, "", " term :" + valStr);

		// Same trimming as term, applied to the weekday list sent as wday. valStr is reused, so
		// term is already stored in param before it is overwritten.
		if( !(data.strdayofweek).equals("") ){
			valStr = data.strdayofweek;
			// 마지막 쉼표 제거
			valStr=valStr.substring(0,valStr.length()-1);
			if(valStr.equals("전체")){
				valStr="";
			}			
		}else{
			valStr = data.strdayofweek;
		}
		param.put("wday", valStr );
		AlbaLog.print(TAG, "", " wday :" + valStr);

		
		// Same trimming again, for the list sent as task.
		if( !(data.strjobkind).equals("") ){
			valStr = data.strjobkind;
			// 마지막 쉼표 제거
			valStr=valStr.substring(0,valStr.length()-1);
			if(valStr.equals("전체")){
				valStr="";
			}			
		}else{
			valStr = data.strjobkind;
		}
		param.put("task", valStr);
		AlbaLog.print(TAG, "", "task :" + valStr);

		param.put("age", data.strage); 
		AlbaLog.print(TAG, "", "age :" + data.strage);

		// Same trimming again, for the list sent as part.
		if( !(data.strdayoftime).equals("") ){
			valStr = data.strdayoftime;
			// 마지막 쉼표 제거
			valStr=valStr.substring(0,valStr.length()-1);
			if(valStr.equals("전체")){
				valStr="";
			}			
		}else{
			valStr = data.strdayoftime;
		}
		param.put("part", valStr);
		AlbaLog.print(TAG, "", "strdaytime :" + valStr);

		// The yn flags come from getter methods on the data object rather than its fields. Each
		// one goes with its matching value key, and no yn flag is sent for task.
		param.put("genyn", data.getGenderNone()); 
		AlbaLog.print(TAG, "", "genyn :" + data.getGenderNone());

		param.put("ageyn", data.getageNone()); 
		AlbaLog.print(TAG, "", "ageyn :" + data.getageNone());

		param.put("termyn", data.gedayofyearNone()); 
		AlbaLog.print(TAG, "", "termyn :" + data.gedayofyearNone());

		param.put("wdayyn", data.gedayofweekNone()); 
		AlbaLog.print(TAG, "", "wdayyn :" + data.gedayofweekNone());


		param.put("partyn", data.gedayoftimeNone()); 
		AlbaLog.print(TAG, "", "partyn :" + data.gedayoftimeNone());


		// Dispatches asynchronously and returns at once. The result reaches the model later
		// through updateMatchAlbaCountCompleted or updateMatchAlbaCountFailed, with stridx as the
		// tag.
		getMatchAlbaCount(context, MATCHALBA_COUNT_URL, param, stridx);
	}

	/**
	 * 조건설정 -> 검색결과 리스트 데이터 통신 메소드
	 * @param context
	 * @param data
	 * @param pageStr
	 * @param totCntStr
	 */
	public void getMatchAlbaResultList(Context context,
			MatchAlbaSettingModelData data, String pageStr, String totCntStr){

		// Sends the same filter keys and trimming as the count request, plus pg and totcnt, which
		// are passed through unchanged as caller strings. No tag is carried for this request.
		RequestParams param = new RequestParams();


		param.put("areacd1", data.strareacd1);
		param.put("gugun1", data.strgugun1);
		param.put("dong1", data.strdong1);

		param.put("areacd2", data.strareacd2);
		param.put("gugun2", data.strgugun2);
		param.put("dong2", data.strdong2);

		param.put("areacd3", data.strareacd3);
		param.put("gugun3", data.strgugun3);
		param.put("dong3", data.strdong3);
		

		param.put("areacd4", data.strareacd4);
		param.put("gugun4", data.strgugun4);
		param.put("dong4", data.strdong4);

		param.put("areacd5", data.strareacd5);
		param.put("gugun5", data.strgugun5);
		param.put("dong5", data.strdong5);

		param.put("gen", data.strgender);


		param.put("sort", data.getSort());

		AlbaLog.print(TAG, "getMatchAlbaResultList()", "data.strareacd1 :" + data.strareacd1);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", "data.strgugun1 :" + data.strgugun1);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", "data.strdong1 :" + data.strdong1);


		String dayStr;

		// Same trailing-comma cut and 전체-to-empty mapping as in getMatchAlbaCount. Separate
		// variables are kept so each final value can still be logged after all params are set.
		if( !(data.strdayofyear).equals("") ){
			dayStr = data.strdayofyear;
			// 마지막 쉼표 제거
			dayStr=dayStr.substring(0,dayStr.length()-1);
			if(dayStr.equals("전체")){
				dayStr="";
			}			
		}else{
			dayStr = data.strdayofyear;
		}
		param.put("term", dayStr);

		String weekStr;
		if( !(data.strdayofweek).equals("") ){
			weekStr = data.strdayofweek;
			// 마지막 쉼표 제거
			weekStr=weekStr.substring(0,weekStr.length()-1);
			if(weekStr.equals("전체")){
				weekStr="";
			}			
		}else{
			weekStr = data.strdayofweek;
		}
		param.put("wday", weekStr );

		
		String kindStr;
		if( !(data.strjobkind).equals("") ){
			kindStr = data.strjobkind;
			// 마지막 쉼표 제거
			kindStr=kindStr.substring(0,kindStr.length()-1);
			if(kindStr.equals("전체")){
				kindStr="";
			}			
		}else{
			kindStr = data.strjobkind;
		}
		param.put("task", kindStr);

		param.put("age", data.strage); 

		String dayTimeStr;
		if( !(data.strdayoftime).equals("") ){
			dayTimeStr = data.strdayoftime;
			// 마지막 쉼표 제거
			dayTimeStr=dayTimeStr.substring(0,dayTimeStr.length()-1);
			if(dayTimeStr.equals("전체")){
				dayTimeStr="";
			}			
		}else{
			dayTimeStr = data.strdayoftime;
		}
		param.put("part", dayTimeStr);

		param.put("genyn", data.getGenderNone()); 
		param.put("ageyn", data.getageNone()); 
		param.put("termyn", data.gedayofyearNone()); 
		param.put("wdayyn", data.gedayofweekNone()); 
		param.put("partyn", data.gedayoftimeNone()); 

		// pg and totcnt are not checked here, and no page size is sent, unlike the widget URL,
		// which fixes pgsize at 40.
		param.put("pg", pageStr);
		param.put("totcnt", totCntStr);

		AlbaLog.print(TAG, "getMatchAlbaResultList()", " areacd4 :" + data.strareacd4);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " gugun4 :" + data.strgugun4);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " dong4 :" + data.strdong4);
		
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " areacd5 :" + data.strareacd5);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " gugun5 :" + data.strgugun5);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " dong5 :" + data.strdong5);

		AlbaLog.print(TAG, "getMatchAlbaResultList()", " gen :" + data.strgender);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " sort :" + data.getSort());
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " term :" + dayStr);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " wday :" + weekStr);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " task :" + kindStr);

		AlbaLog.print(TAG, "getMatchAlbaResultList()", " age :" + data.strage);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " part :" + dayTimeStr);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " genyn :" + data.getGenderNone());
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " ageyn :" + data.getageNone());
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " termyn :" + data.gedayofyearNone());
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " wdayyn :" + data.gedayofweekNone());
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " partyn :" + data.gedayoftimeNone());

		AlbaLog.print(TAG, "getMatchAlbaResultList()", " pg :" + pageStr);
		AlbaLog.print(TAG, "getMatchAlbaResultList()", " totcnt :" + totCntStr);

		// Returns before the response arrives. The results reach the model through
		// updateMatchAlbaResultListCompleted or updateMatchAlbaResultListFailed.
		getMatchAlbaResultList(context, MATCHALBA_RESULT_LIST_URL, param);
	}

	/**
	 * 조건설정 http 데이터 통신하는 메소드 
	 * @param context
	 * @param url
	 * @param param
	 * @param tag
	 */
	private void getMatchAlbaCount(final Context context, final String url,
			final RequestParams param, final String tag) {
		//데이터 통신
		synchronized (this) {
			// The lock covers only creating the client and starting the post. The callbacks run
			// later, after the block has exited, so the lock does not order the responses.
			AsyncHttpClient client = new AsyncHttpClient();//LoopJ 비동기 Http 라이브러리
			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					AlbaLog.print(TAG, "", "response11 :" + response);
					// called when response HTTP status is "200 OK"

					if (response == null) {
						// A null body is handled like a transport failure, so the model gets the
						// same "error:"+url message and tag in both cases.
						model.updateMatchAlbaCountFailed("error:"+url,tag);
					} else {
						// The raw response text is handed over unparsed, together with the tag, so
						// the model can match it to the request that produced it.
						model.updateMatchAlbaCountCompleted(response, tag);

						AlbaLog.print(TAG, "", "response22 :" + response);



					}
				}

				@Override
				public void onFailure(Throwable error) {
					// The Throwable is not passed on. Only the URL and the tag reach the model.
					AlbaLog.print(TAG, "onFailure()", "tag :" + tag);
					model.updateMatchAlbaCountFailed("error:"+url,tag );
				}
			});
		}
	}

	/**
	 * 조건설정 -> 검색결과 리스트 데이터 통신하는 메소드
	 * @param context
	 * @param url
	 * @param param
	 */
	private void getMatchAlbaResultList(final Context context, final String url,
			final RequestParams param) {
		//데이터 통신
		synchronized (this) {


			// Logs the endpoint with the parameters appended for inspection. The request itself is
			// still sent as a POST body.
			AlbaLog.print(TAG, "getMatchAlbaResultList()", "url :" + url + "?" + param.toString());



			// Same pattern as the count sender. The lock only covers dispatch, and the callbacks
			// fire later.
			AsyncHttpClient client = new AsyncHttpClient();//LoopJ 비동기 Http 라이브러리
			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {

					if (response == null) {
						// A null body and a transport error both end in
						// updateMatchAlbaResultListFailed with the same URL message.
						model.updateMatchAlbaResultListFailed("error:"+url);
					} else {
						AlbaLog.print(TAG, "getMatchAlbaResultList()", "response :" + response);
						// The raw response string goes to the model unparsed. Parsing and paging
						// state are the model's concern.
						model.updateMatchAlbaResultListCompleted(response);

					}
				}

				@Override
				public void onFailure(Throwable error) {

					model.updateMatchAlbaResultListFailed("error:"+url );
				}
			});
		}
	}

	/**
	 * 급구 통신
	 * @param context
	 * @param url
	 * @param param
	 */
	private void getMatchAlbaPayList(final Context context, final String url,
			final RequestParams param) {
		//데이터 통신
		synchronized (this) {
			AlbaLog.print(TAG, "getMatchAlbaResultList()", "url :" + url + "?" + param.toString());
			// Same dispatch pattern as the other senders, each with its own client and a lock held
			// only while posting.
			AsyncHttpClient client = new AsyncHttpClient();//LoopJ 비동기 Http 라이브러리
			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {

					if (response == null) {
						// Pay list outcomes go to the updatePayProductionlist methods rather than
						// the MatchAlba ones. A null body again counts as failure.
						model.updatePayProductionlistFailed("error:"+url);
					} else {
						AlbaLog.print(TAG, "getMatchAlbaPayList()", "response :" + response);

						model.updatePayProductionlistData(response);
					}
				}

				@Override
				public void onFailure(Throwable error) {

					model.updatePayProductionlistFailed("error:"+url );
				}
			});
		}		
	}
	
	/**
	 * Builds a GET URL for the result list without sending it. The area, gugun and dong values are
	 * URL-encoded as UTF-8. The other values, including the trimmed lists, yn flags, pg and
	 * totcnt, are appended as they are. pgsize is fixed at 40.
	 */
	public String getMatchAlbaResultListWidget(MatchAlbaSettingModelData data, String pageStr, String totCntStr) {

		String dayStr;

		// Same trailing-comma cut and 전체-to-empty mapping as the request methods, so the widget
		// URL carries the same term, wday, task and part values.
		if( !(data.strdayofyear).equals("") ){
			dayStr = data.strdayofyear;
			// 마지막 쉼표 제거
			dayStr=dayStr.substring(0,dayStr.length()-1);
			if(dayStr.equals("전체")){
				dayStr="";
			}			
		}else{
			dayStr = data.strdayofyear;
		}

		String weekStr;
		if( !(data.strdayofweek).equals("") ){
			weekStr = data.strdayofweek;
			// 마지막 쉼표 제거
			weekStr=weekStr.substring(0,weekStr.length()-1);
			if(weekStr.equals("전체")){
				weekStr="";
			}			
		}else{
			weekStr = data.strdayofweek;
		}

		
		String kindStr;
		if( !(data.strjobkind).equals("") ){
			kindStr = data.strjobkind;
			// 마지막 쉼표 제거
			kindStr=kindStr.substring(0,kindStr.length()-1);
			if(kindStr.equals("전체")){
				kindStr="";
			}			
		}else{
			kindStr = data.strjobkind;
		}

		String dayTimeStr;
		if( !(data.strdayoftime).equals("") ){
			dayTimeStr = data.strdayoftime;
			// 마지막 쉼표 제거
			dayTimeStr=dayTimeStr.substring(0,dayTimeStr.length()-1);
			if(dayTimeStr.equals("전체")){
				dayTimeStr="";
			}			
		}else{
			dayTimeStr = data.strdayoftime;
		}

		// Starts as empty so that the method still returns a string if encoding throws.
		String url = "";
		try{
			url = "http://app.jobboard.example/smart/app_4.0/job/JobCustomizeListDataLoader.asp" 
				+ "?areacd1=" + URLEncoder.encode(data.strareacd1, "utf-8") 
				+ "&gugun1="+ URLEncoder.encode(data.strgugun1, "utf-8")
				+ "&dong1=" + URLEncoder.encode(data.strdong1, "utf-8") 
				+ "&areacd2=" + URLEncoder.encode(data.strareacd2, "utf-8") 
				+ "&gugun2="+ URLEncoder.encode(data.strgugun2, "utf-8")
				+ "&dong2=" + URLEncoder.encode(data.strdong2, "utf-8")
				+ "&areacd3=" + URLEncoder.encode(data.strareacd3, "utf-8") 
				+ "&gugun3="+ URLEncoder.encode(data.strgugun3, "utf-8")
				+ "&dong3=" + URLEncoder.encode(data.strdong3, "utf-8")
				+ "&areacd4=" + URLEncoder.encode(data.strareacd4, "utf-8") 
				+ "&gugun4="+ URLEncoder.encode(data.strgugun4, "utf-8")
				+ "&dong4=" + URLEncoder.encode(data.strdong4, "utf-8")
				+ "&areacd5=" + URLEncoder.encode(data.strareacd5, "utf-8") 
				+ "&gugun5="+ URLEncoder.encode(data.strgugun5, "utf-8")
				+ "&dong5=" + URLEncoder.encode(data.strdong5, "utf-8")
				+ "&gen=" + data.strgender 
				+ "&sort=" + data.getSort()
				+ "&term=" + dayStr
				+ "&wday=" + weekStr 
				+ "&task=" + kindStr
				+ "&age=" + data.strage 
				+ "&part=" + dayTimeStr 
				+ "&genyn=" + data.getGenderNone() 
				+ "&ageyn="	+ data.getageNone()								 
				+ "&termyn=" + data.gedayofyearNone() 
				+ "&wdayyn=" + data.gedayofweekNone() 
				+ "&partyn=" + data.gedayoftimeNone() 
				+ "&pg=" + pageStr
				+ "&pgsize=40&totcnt=" + totCntStr;
		} catch (UnsupportedEncodingException e) {
			// The stack trace is only printed, and the caller then gets the empty url. Every Java
			// platform must support UTF-8, so this branch does not run in practice.
			e.printStackTrace();
		}


		// Logging happens after the URL is built and records the raw, unencoded field values, not
		// the encoded ones in the URL.
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " areacd1 :" + data.strareacd1);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " gugun1 :" + data.strgugun1);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " dong1 :" + data.strdong1);
		
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " areacd2 :" + data.strareacd2);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " gugun2 :" + data.strgugun2);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " dong2 :" + data.strdong2);
		
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " areacd3 :" + data.strareacd3);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " gugun3 :" + data.strgugun3);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " dong3 :" + data.strdong3);
		
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " areacd4 :" + data.strareacd4);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " gugun4 :" + data.strgugun4);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " dong4 :" + data.strdong4);
		
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " areacd5 :" + data.strareacd5);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " gugun5 :" + data.strgugun5);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " dong5 :" + data.strdong5);

		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " gen :" + data.strgender);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " sort :" + data.getSort());
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " term :" + dayStr);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " wday :" + weekStr);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " task :" + kindStr);

		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " age :" + data.strage);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " part :" + dayTimeStr);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " genyn :" + data.getGenderNone());
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " ageyn :" + data.getageNone());
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " termyn :" + data.gedayofyearNone());
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " wdayyn :" + data.gedayofweekNone());
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " partyn :" + data.gedayoftimeNone());

		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " pg :" + pageStr);
		AlbaLog.print(TAG, "getMatchAlbaResultListWidget()", " totcnt :" + totCntStr);

		// Returns the full URL string. Sending it is left to the caller.
		return url;
	}
}
