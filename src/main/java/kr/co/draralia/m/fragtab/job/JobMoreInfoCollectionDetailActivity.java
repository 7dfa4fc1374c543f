/*
 * Shows one collected job detail: the "adid" extra is sent through JobController to a JobModel
 * this activity listens to, while a wait dialog stays up until a completed or failed callback
 * hides it. A successful result's strresult is wrapped by getHtmlBody and loaded into the WebView.
 * The dialog is always shown and hidden through processHandler messages 1006 and 1007, so those
 * requests are handled in the order they were sent.
 */
package kr.co.draralia.m.fragtab.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.WaitDialog;
import kr.co.draralia.m.controller.JobController;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.job.JobModel;
import kr.co.draralia.m.model.job.JobModelCollectionDetailData;
import kr.co.draralia.m.model.job.JobModelListData;

public class JobMoreInfoCollectionDetailActivity extends SherlockFragmentActivity implements JobModel.JobDetailInfoListener{	

	private static final String TAG = "JobMoreInfoCollectionDetailActivity";
	Context mcontext = null;
	
	JobModel mjobModel = null;
	JobController mjobController = null;
	
	String madid = null;	
	WebView mwebview;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate hides the dialog and closes the screen, as back does,
		// and the item is still passed on to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			stopWaitCursor();
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_moreinfo_collecting_defail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("알바상세정보");
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		mcontext = this;

		madid = getIntent().getStringExtra("adid");
		// A missing extra becomes an empty string, so the controller is never given a null id.
		if (madid == null) { madid = ""; }

		mwebview = (WebView) findViewById(R.id.webView1);
		mwebview.getSettings().setLoadWithOverviewMode(true);
		mwebview.getSettings().setUseWideViewPort(true);
		mwebview.setHorizontalScrollBarEnabled(false);
		mwebview.setVerticalScrollBarEnabled(false);

		mwebview.getSettings().setSupportZoom(true);
		mwebview.getSettings().setBuiltInZoomControls(true);
		mwebview.setWebViewClient(new DetailWebViewClient());

		mjobModel = new JobModel();
		// The listener is registered before the request is sent, so the result callbacks reach
		// this activity.
		mjobModel.addListener(this);

		mjobController = new JobController(getApplicationContext(), mjobModel);

		mjobController.getJobInfoCollectionDetail(madid);

		// The show message is queued after the request starts, and because the handler takes
		// messages in order, a hide sent later is handled after this show.
		startWaitCursor();
		
	}

	/**
	 * Returning true from shouldOverrideUrlLoading keeps the WebView from loading any link it is
	 * asked to navigate to, while page start and page finish send the same show and hide messages
	 * as the wait-cursor helpers.
	 */
	public class DetailWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// swallow every navigation; links are not followed
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 다 완료가 되었을경우
			JobMoreInfoCollectionDetailActivity.this.processHandler.sendEmptyMessage(1007);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// 작업을 시작할때
			JobMoreInfoCollectionDetailActivity.this.processHandler.sendEmptyMessage(1006);
		}

	}

	private void startWaitCursor() {
		processHandler.sendEmptyMessage(1006);
	}
	
	private void stopWaitCursor() {
		processHandler.sendEmptyMessage(1007);
	}
	
	// 1006 shows the wait dialog, 1007 hides it
	private Handler processHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1006:
				synchronized(this) {
					WaitDialog.show( mcontext, null );
				}
				break;
			case 1007:
				synchronized(this) {
					WaitDialog.hide( mcontext );  
				}				
				break;
			}
		}
	};
	
	/**
	 * The body is appended as given between the head and the closing tag, with no body element
	 * added; for example "<p>a</p>" becomes "<html><head>…</head><p>a</p></html>". The img rule
	 * keeps images within the viewport width.
	 */
	public static String getHtmlBody(String sBody) {
		StringBuffer sb = new StringBuffer();
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=2.0, minimum-scale=1.0, user-scalable=yes, target-densitydpi=medium-dpi\">");
		sb.append("<style type='text/css'>");
		sb.append("img {max-width:100%;}");
		sb.append("</style>");
		sb.append("</head>");
		sb.append(sBody);
		sb.append("</html>");

		return sb.toString();
	}

	@Override
	public void onJobDetailInfoCompleted(JobModelListData data) {

	}


	@Override
	public void onJobDetailInfoFailed(String sError) {

	}

	@Override
	public void onJobInfoCollectionDetailCompleted(JobModelCollectionDetailData data) {
		// A null result only hides the dialog and leaves the WebView empty.
		if(data == null)
		{
			stopWaitCursor();
		}else
		{
			AlbaLog.print(TAG, "onJobInfoCollectionDetailCompleted()", "data.strresult :"+data.strresult);
			// The HTML string is loaded with a null base URL and decoded as UTF-8.
			mwebview.loadDataWithBaseURL(null, getHtmlBody(data.strresult), "text/html", "utf-8", null);
			stopWaitCursor();
		}

	}


	@Override
	public void onJobInfoCollectionDetailFailed(String sError) {
		stopWaitCursor();
	}

	public void onClickNavigationBarLeftButton() {
		stopWaitCursor();
		finish();
	}

	public void onClickNavigationBarRightButton() {
	}
	
	@Override
	public void onBackPressed() {
		// The dialog is hidden before finishing, as with the left navigation button.
		stopWaitCursor();
		finish();
	}

	@Override
	protected void onDestroy() {
		// An answer that comes after the screen is closed no longer loads the WebView.
		mjobModel.removeListener(this);
		super.onDestroy();
	}
	
}
