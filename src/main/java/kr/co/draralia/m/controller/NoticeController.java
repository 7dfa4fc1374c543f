/*
 * Fetches notice data from a server and reports it to a NoticeModel. Each public method builds its
 * params and hands them to a private poster of the same name, which posts them and sends the raw
 * response to the model. Every poster makes a fresh AsyncHttpClient, so earlier requests are not
 * cancelled and replies may arrive in any order. List and detail failures both go to updateFailed;
 * the new-notice check has its own failure method.
 */
package kr.co.draralia.m.controller;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.notice.NoticeModel;

public class NoticeController extends Controller {

	final String NOTICE_LIST_URL = "http://app.jobportal.example/common/NoticeListDataLoader.asp";
	final String NOTICE_DETAIL_INFO_URL = "http://app.jobportal.example/common/NoticeDetailDataLoader.asp";
	final String NOTICE_FIND_NEW_URL = "http://app.jobportal.example/common/NoticeNewListDataLoader.asp";
	
	private NoticeModel model;
	private static final String TAG = "NoticeController";

	public NoticeController(NoticeModel model) {
		this.model = model;
	}

	/**
	 * Sends the given notice idx with auth and btype "A", so the server can answer with notices
	 * newer than that idx; the model gets the raw response body.
	 */
	public void findNewNoticeList(String noticeidx) {
		RequestParams params = new RequestParams();
		params.put("auth", "AUTH_PLACEHOLDER");
		params.put("idx", noticeidx);
		params.put("btype", "A");

		AlbaLog.print(TAG, "findNewNoticeList()", "idx :"+ noticeidx);

		findNewNoticeList(NOTICE_FIND_NEW_URL, params);
	}
	
	/**
	 * The page string is sent as given; this request carries no auth param, unlike
	 * findNewNoticeList.
	 */
	public void getNoticeList(String page) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("btype", "A");

		AlbaLog.print(TAG, "getNoticeList()", "page :"+ page);

		getNoticeList(NOTICE_LIST_URL, params);
	}

	public void getNoticeDetailInfo(String idx) {
		RequestParams params = new RequestParams();
		params.put("idx", idx);

		AlbaLog.print(TAG, "getNoticeDetailInfo()", "idx :"+ idx);

		getNoticeDetailInfo(NOTICE_DETAIL_INFO_URL, params);
	}

	private void findNewNoticeList(final String url, RequestParams param) {
		synchronized (this) {
			// Nothing is shared between calls, so the lock only covers building and sending this
			// one request.
			AsyncHttpClient client = new AsyncHttpClient();

			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if (response == null) {
						model.updatefindNewNoticeDataFailed("error:" + url);
					} else {
						model.updatefindNewNoticeData(response);
						AlbaLog.print(TAG, "findNewNoticeList()", "response :"+ response);
					}
				}

				@Override
				public void onFailure(Throwable arg0) {
					model.updatefindNewNoticeDataFailed("error:" + url);
				}
			});
		}
	}
	
	private void getNoticeList(final String url, RequestParams param) {
		synchronized (this) {
			AsyncHttpClient client = new AsyncHttpClient();

			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					if (response == null) {
						model.updateFailed("error:" + url);
					} else {
						model.updateData(response);
						AlbaLog.print(TAG, "getNoticeList()", "response :"+ response);
					}
				}

				@Override
				public void onFailure(Throwable arg0) {
					model.updateFailed("error:" + url);
				}
			});
		}
	}
	
	private void getNoticeDetailInfo(final String url, RequestParams param) {
		synchronized (this) {
			AsyncHttpClient client = new AsyncHttpClient();

			client.post(url, param, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					// A detail failure calls the same updateFailed as a list failure, so only the
					// URL in the message tells the two apart.
					if (response == null) {
						model.updateFailed("error:" + url);
					} else {
						model.updateDetailData(response);
						AlbaLog.print(TAG, "getNoticeDetailInfo()", "response :"+ response);
					}
				}

				@Override
				public void onFailure(Throwable arg0) {
					model.updateFailed("error:" + url);
				}
			});
		}
	}
}
