/*
 * Sends a job search to a fixed endpoint and hands the outcome to the SearchAlbaModel given at
 * construction. search packs the query, area, rank and page into form parameters, logs them, and
 * passes them to searchResult, which posts them asynchronously. A response body goes to
 * updateData; a null body or a failed request goes to updateFailed with the URL.
 */
package kr.co.draralia.m.controller;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.search.SearchAlbaModel;

public class SearchAlbaController extends Controller{
	final String SEARCH_RESULT_URL = "http://app.jobboard.example/smart/app_4.0/job/SearchJobListDataLoader.asp";
	private SearchAlbaModel model;
	private static final String TAG = "SearchAlbaController";
	
	public SearchAlbaController(SearchAlbaModel model){
		this.model = model;
	}
	
	/**
	 * Each argument is put under its own form key unchanged. The call returns at once, and the
	 * result arrives later through the model.
	 */
	public void search(String wquery, String pg, String areanm, String rank){
		RequestParams params = new RequestParams();
		params.put("auth", "YOUR_AUTH_KEY");
		params.put("wquery", wquery);
		params.put("areanm", areanm);
		params.put("rank", rank);
		params.put("pg", pg);
		
		AlbaLog.print(TAG, "search()", "wquery" + wquery);
		AlbaLog.print(TAG, "search()", "areanm :" + areanm);
		AlbaLog.print(TAG, "search()", "rank :" + rank);
		AlbaLog.print(TAG, "search()", "pg :" + pg);
		
		searchResult(SEARCH_RESULT_URL, params);
	}
	
	private void searchResult(final String url, RequestParams params){
		/* 멀티 스레드 사용을 위한 동기화 메서드 */
		synchronized(this){
			AsyncHttpClient client = new AsyncHttpClient();
			
			client.post(url, params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String response) {
					AlbaLog.print("searchResult", response);					
					if(response==null){
						model.updateFailed("error:"+url);
					}else{
						AlbaLog.print(TAG, "", "response:"+response);
						model.updateData(response);
					}
				}
				@Override
				public void onFailure(Throwable error) {
					AlbaLog.print("searchResult", "fail");
					model.updateFailed("error:"+url);
				}
			});
		}
		
	}
}
