/*
 * Shows one notice, chosen by the "idx" extra. onCreate sets up the action bar and WebView,
 * requests the notice detail and logs a page view to three trackers. onNoticeCompleted sets the
 * title, loads the HTML into the WebView and saves the highest notice index read so far in shared
 * preferences. A wait dialog is shown and hidden through a Handler, both for the initial request
 * and whenever the WebView starts or finishes loading a page.
 */
package kr.co.draralia.m.fragtab.notice;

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
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.WaitDialog;
import kr.co.draralia.m.controller.NoticeController;
import kr.co.draralia.m.fragtab.notice.list.item.NoticeAdapter;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.model.notice.NoticeModel;

public class NoticeViewActivity extends SherlockFragmentActivity implements NoticeModel.NoticeListener
{
	WebView mwebview = null;
	WebView mcontentsView;
	
	NoticeModel mNoticeModel = null;
	NoticeController mNoticeController = null;
	Context mcontext = this;
	NoticeAdapter madapter;
	@Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) 
    {        
        return super.onCreateOptionsMenu(menu);
    }
    
    
    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
    {
    	switch (item.getItemId()) { 
        case android.R.id.home: 
        	// Home finishes the activity, and the item is still passed to super.
        	finish();
			break;
        default: break;
        }
        return super.onOptionsItemSelected(item); 
    }

	String idx = "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_view);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);			
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		// The action bar gets an opaque white background, and its title stays empty until the
		// detail arrives.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		
		getSupportActionBar().setTitle(""); 
		
		idx = getIntent().getStringExtra("idx");
		
		mNoticeModel = new NoticeModel();
		mNoticeModel.addListener(this);
		mNoticeController = new NoticeController(mNoticeModel);
		
		// The request is made before the WebView is configured; onNoticeCompleted looks the
		// WebView up again on its own, so it does not depend on mwebview.
		mNoticeController.getNoticeDetailInfo(idx);
		
		mwebview = (WebView)findViewById(R.id.notice_contents);
		
		mwebview.setWebViewClient(new NoticeWebViewClient());
		
		mwebview.getSettings().setLoadWithOverviewMode(true);
		// With the wide viewport off and zoom controls off, the content is laid out at screen
		// width.
		mwebview.getSettings().setUseWideViewPort(false); 
		mwebview.setHorizontalScrollBarEnabled(false);
		mwebview.setVerticalScrollBarEnabled(false);
    	mwebview.getSettings().setBuiltInZoomControls(false);
    	
		// The dialog is hidden either by onPageFinished after the content loads or by
		// onNoticeFailed.
		startWaitCursor();
		
		
		CyviRioLog.sendViewPageLog(NoticeViewActivity.this, NoticeViewActivity.this,
                SendViewPage.setPageViewSetting(
                        "10.5.1", "공지 내용"));
		
		
		GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("10.5.1","공지 내용"));
		NSTrackManager.getInstance().getTracker(getApplicationContext(),"00000").track(SendViewPage.setPageViewSetting("10.5.1", "공지 내용"));
		
	}
	
	// 1006 shows the wait dialog, 1007 hides it
	private Handler mprocessHandler = new Handler()
	{
		@Override public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 1006:
			{
				synchronized (this)
				{
					WaitDialog.show(mcontext, null);
				}
			}
			break;
			case 1007:
			{
				synchronized (this)
				{
					WaitDialog.hide(mcontext);
				}
			}
			break;

			default:
				break;
			}
		}
	};
	
	private void startWaitCursor()
	{
		mprocessHandler.sendEmptyMessage(1006);
	}
	
	private void stopWaitCursor()
	{
		mprocessHandler.sendEmptyMessage(1007);
	}


	@Override
	public void onBackPressed()
	{
		// Back ends the activity the same way the home button does.
		finish();
	}
	
	public class NoticeWebViewClient extends WebViewClient {
	    // links inside the notice are not followed
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	return true;
	    }
	    @Override 
	    public void onPageFinished(WebView view, String url) { 
	            super.onPageFinished(view, url);
	            // Every page load, including the loadDataWithBaseURL call in onNoticeCompleted,
	            // shows the dialog on start and hides it on finish.
	            stopWaitCursor();
	    }
	    
	    
	    @Override 
	    public void onPageStarted(WebView view, String url, Bitmap favicon) { 
	          super.onPageStarted(view, url, favicon);
	          startWaitCursor();
	    }
	}

	@Override
	public void onNoticeCompleted(NoticeModel model)
	{
		// getDetailData() must not be null here, because it is dereferenced three times without a
		// check.
		String title = model.getDetailData().strTitle;
		String strDate = model.getDetailData().strDate;
		String contents = model.getDetailData().strContents;
		
		mcontentsView = (WebView)findViewById(R.id.notice_contents);
		getSupportActionBar().setTitle(title);
		
		// A null base URL loads the notice body as UTF-8 HTML with no origin for relative links.
		mcontentsView.loadDataWithBaseURL(null, contents, "text/html", "utf-8", null);
		
		// remember the highest notice index that has been read
		String noticeidx = AlbaSharedPref.getPref(getApplicationContext()).getOldNoticeIdx();
		// When nothing is stored yet, the current notice's index is saved as it is.
		if (noticeidx.equals("")) {
			AlbaSharedPref.getPref(getApplicationContext()).setOldNoticeIdx(model.getDetailData().stridx);
		}
		else {
			try {
			
				// The indexes are compared as integers, and only a higher one replaces the stored
				// value. Example: stored "12" and current "15" stores 15, while current "9" keeps
				// 12.
				if (Integer.parseInt(noticeidx) < Integer.parseInt(model.getDetailData().stridx)) {
					AlbaSharedPref.getPref(getApplicationContext()).setOldNoticeIdx(model.getDetailData().stridx);
				}
			}catch(Exception e) {
				// If either index is not numeric, the stored value stays unchanged and the wait
				// dialog is dismissed.
				stopWaitCursor();
			}
		}
	}

	@Override
	public void onNoticeFailed(String message) {
		stopWaitCursor();
	}
	
	@Override
	public void onFindNoticeCompleted(String idx)
	{
	}

	@Override
	public void onFindNoticeFailed(String message)
	{
	}
	
	public static String getHtmlBody(String sBody) {
		// Wraps the body in html tags and nothing more. Example: "<p>a</p>" becomes
		// "<html><p>a</p></html>".
		StringBuffer sb = new StringBuffer("<html>");
		sb.append(sBody);
		sb.append("</html>");
		return sb.toString();
	}

		
}
