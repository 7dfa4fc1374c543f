package kr.co.draralia.m.fragtab.member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import kr.co.draralia.m.R;

/**
 * "회원가입" (drawer row 10, shown only while logged out): the sign-up pages in a WebView. The
 * pages stay in the WebView, and AlbaMain's Back walks its history through the static webView.
 */
public class MemberShipFragment extends Fragment {

	/** Sign-up page on the sign-in host that the login screens post to. */
	static final String MEMBERSHIP_URL = "https://sign.jobboard.example/join/JoinApp.asp";

	/**
	 * The WebView on screen, read by AlbaMain.onBackPressed; null while no view exists.
	 */
	public static WebView webView = null;

	public static MemberShipFragment newInstance() {
		return new MemberShipFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.job_moreinfo_collecting_defail, container, false);
		LinearLayout navigaterLayout = (LinearLayout) mView.findViewById(R.id.scrap_main_top_linearlayout);
		navigaterLayout.setVisibility(View.GONE);

		webView = (WebView) mView.findViewById(R.id.webView1);
		// The sign-up forms check their fields with scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(MEMBERSHIP_URL);

		return mView;
	}

	@Override
	public void onDestroyView() {
		webView = null;
		super.onDestroyView();
	}

	/**
	 * True while the WebView has a page to go back to; AlbaMain then goes back in it instead of
	 * leaving for drawer row 0.
	 */
	public boolean allowBackPresssed() {
		return webView != null && webView.canGoBack();
	}
}
