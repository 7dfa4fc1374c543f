/*
 * Shows a single guide image in a WebView. onCreateView inflates a layout, hides its top navigator
 * bar and loads HTML that getHtmlBody builds from imgUrl. The nested Callback stops the WebView
 * from following any link, so tapping the image, which is wrapped in an anchor, leaves the page as
 * it is.
 */
package kr.co.draralia.m.fragtab.more.locationerror;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import kr.co.draralia.m.R;

public class LocationErrorInfoFragment extends Fragment {
	
	Context mcontext = null;
	LinearLayout mNavigaterLayout = null;
	WebView mwebview;
	String imgUrl = "http://img.example/mobile/guide/20130620_error_guide.png";

	public static LocationErrorInfoFragment newInstance() {
		return new LocationErrorInfoFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View mView = inflater.inflate(R.layout.job_moreinfo_collecting_defail,container, false);
		mNavigaterLayout = (LinearLayout) mView.findViewById(R.id.scrap_main_top_linearlayout);
		mNavigaterLayout.setVisibility(View.GONE);
		
		mwebview = (WebView)mView.findViewById(R.id.webView1);
		mwebview.setWebViewClient(new Callback());
		// The page is passed in as a string with a null base URL, and the WebView itself fetches
		// the image src.
		mwebview.loadDataWithBaseURL(null, getHtmlBody(imgUrl), "text/html","utf-8", null);
		
		return mView;
	}
	
	/** 이미지 웹에서 받아오기  */
	public static String getHtmlBody(String imgurl) {

		String bg = "file:///android_asset/bg.png";
		StringBuffer sb = new StringBuffer("<html>");
		sb.append("<head>");
		sb.append("</head>");

		// The body has zero margins and a background from the app's bg.png asset, and the image is
		// scaled to the full width.
		sb.append("<body background-repeat='repeat' background=\"" + bg + "\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">");
		sb.append("<a href=\"imglink\"><img width=\"100%\" src=\"" + imgurl + "\"/></a>");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}
	
	/** WebView 링크 이동 차단 */
	private class Callback extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for every URL cancels each navigation the page starts, including the
			// image's anchor.
			return true;
		}
	}


}
