package kr.co.draralia.m.fragtab.agreement;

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
 * "이용약관" (drawer row 6): the terms page of the service in a WebView, with the top navigation
 * bar hidden. Links inside the terms open in the same WebView.
 */
public class AgreementFragment extends Fragment {

	/** Terms page; it sits beside the terms-version check (AgreeCheckController). */
	static final String AGREEMENT_URL = "http://app.jobsite.example/common/Agreement.asp";

	WebView mwebview;

	public static AgreementFragment newInstance() {
		return new AgreementFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.job_moreinfo_collecting_defail, container, false);
		LinearLayout navigaterLayout = (LinearLayout) mView.findViewById(R.id.scrap_main_top_linearlayout);
		navigaterLayout.setVisibility(View.GONE);

		mwebview = (WebView) mView.findViewById(R.id.webView1);
		mwebview.setWebViewClient(new WebViewClient());
		mwebview.loadUrl(AGREEMENT_URL);

		return mView;
	}
}
