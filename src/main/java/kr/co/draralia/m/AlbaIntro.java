package kr.co.draralia.m;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.io.IOException;

import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.controller.AdRateDataController;
import kr.co.draralia.m.controller.AgreeCheckController;
import kr.co.draralia.m.controller.AppCompelUpgradeController;
import kr.co.draralia.m.controller.PromotionController;
import kr.co.draralia.m.controller.ServiceCheckController;
import kr.co.draralia.m.db.PhoneCallDataBaseHandler;
import kr.co.draralia.m.db.ScrapDataBaseHandler;
import kr.co.draralia.m.db.ZoneDataBaseHelper;
import kr.co.draralia.m.fragtab.more.locationerror.LocationErrorInfoFragment;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.model.adrate.AdRateModel;
import kr.co.draralia.m.model.adrate.AdRateModelData;
import kr.co.draralia.m.model.agreementCheck.AgreeCheckModel;
import kr.co.draralia.m.model.compelver.CompelVersionModel;
import kr.co.draralia.m.model.promotion.PromotionModel;
import kr.co.draralia.m.model.service.ServiceCheckModel;
import kr.co.draralia.m.model.service.ServiceCheckModelData;
import kr.co.draralia.m.utils.AlbaInfo;
import kr.co.draralia.m.utils.CommonUtil;
import kr.co.draralia.m.utils.DateUtils;
import kr.co.draralia.m.utils.NetWorkStatus;

/**
 * Launcher screen. It checks the platform and the network, prepares the local databases, then
 * runs the server checks one after another: service state, forced upgrade, terms version,
 * promotion and ad rate. Only then does it open AlbaMain and close itself. A paused service, a
 * required upgrade or a failed service/upgrade check ends in an alert that exits the app, so
 * AlbaMain is never reached past them.
 */
public class AlbaIntro extends Activity implements ServiceCheckModel.ServiceCheckListener,
		CompelVersionModel.CompelVersionListener, AgreeCheckModel.AgreeCheckListener,
		PromotionModel.PromotionListener, AdRateModel.AdRateListener {

	private static final String TAG = "AlbaIntro";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alba_intro);

		/* 위젯에서 앱 실행 카운트 하기 위함 */
		if (getIntent().getBooleanExtra("matchWidgetAction", false)) {
			CyviRioLog.sendViewPageLog(this, this, SendViewPage.setPageViewSetting("W.1", "맞춤알바 앱 실행"));
		}
		sendViewLog(SendViewPage.page00ViewID, SendViewPage.page00);

		AlbaLog.print("#1. 플랫폼, 네트워크 확인");
		if (!AlbaInfo.supportPlatform(this)) {
			AlertConfirm.ShowAlertNotSupportPlatformExit(this);
			return;
		}
		if (NetWorkStatus.isConnect(this) == NetWorkStatus.NETWORK_NONE) {
			AlertConfirm.ShowAlertNetworkDisconnect(this);
			return;
		}

		prepareDataBase();

		AlbaLog.print("#3. 서비스 점검 확인");
		ServiceCheckModel model = new ServiceCheckModel();
		model.addListener(this);
		new ServiceCheckController(model).startServiceCheck(this);
	}

	/**
	 * Copies the zone DB from the assets once and drops scrap and phone-call rows older than 90
	 * days, as the widget launchers do.
	 */
	private void prepareDataBase() {
		ZoneDataBaseHelper zonedbhandler = new ZoneDataBaseHelper(this);
		try {
			zonedbhandler.createDataBase();
		} catch (IOException e) {
			AlbaLog.print("#2. 데이타 베이스 생성 실패(create database failed)");
			e.printStackTrace();
		}

		AlbaLog.print("#2.1. 스크랩 데이터 제거(-90)");
		try {
			new ScrapDataBaseHandler(this).deleteOldScrapData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		AlbaLog.print("#2.2. 전화 지원  데이터 제거(-90)");
		try {
			new PhoneCallDataBaseHandler(this).deleteOldPhoneCallData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- #3 service check
	@Override
	public void onServiceCheckCompleted(ServiceCheckModelData data) {
		if (isFinishing()) {
			return;
		}
		switch (data.isServiceEnable()) {
		case 0:
			startUpgradeCheck();
			break;
		case 1:
			AlertConfirm.ShowAlertServicePause(this);
			break;
		default:
			// Any answer other than Y/N is the maintenance window itself.
			AlertConfirm.ShowAlertDBCheckPause(this, data.strresult);
			break;
		}
	}

	@Override
	public void onServiceCheckFailed(String msg) {
		if (isFinishing()) {
			return;
		}
		AlertConfirm.ShowAlertNetworkDisconnect(this);
	}

	// ---------------------------------------------------------------- #4 forced upgrade
	private void startUpgradeCheck() {
		AlbaLog.print("#4. 강제 업데이트 확인");
		CompelVersionModel model = new CompelVersionModel();
		model.addListener(this);
		new AppCompelUpgradeController(model).getVersion(this);
	}

	@Override
	public void onCompelVersionCheckCompleted(boolean isUpdate, String msg) {
		if (isFinishing()) {
			return;
		}
		if (isUpdate) {
			showUpgradeAlert(msg);
		} else {
			startAgreeCheck();
		}
	}

	@Override
	public void onCompelVersionCheckFailed(String sError) {
		if (isFinishing()) {
			return;
		}
		// Without an answer the upgrade check cannot be passed.
		AlertConfirm.ShowAlertNetworkDisconnect(this);
	}

	/**
	 * The only way out is the store page: the app exits whether or not a store could be opened.
	 */
	private void showUpgradeAlert(String msg) {
		if (msg.equals("")) {
			msg = "새로운 버전이 등록되었습니다. 업데이트 후 이용해 주세요.";
		}
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("업데이트 알림")
				.setMessage(msg)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
							marketLaunch.setData(Uri.parse("market://details?id=" + AlbaInfo.getPackageName(AlbaIntro.this)));
							startActivity(marketLaunch);
						} catch (ActivityNotFoundException anfe) {
						}
						System.exit(0);
					}
				}).create();
		alert.setCancelable(false);
		alert.show();
	}

	// ---------------------------------------------------------------- #5 terms version
	private void startAgreeCheck() {
		AlbaLog.print("#5. 약관 버전 확인");
		AgreeCheckModel model = new AgreeCheckModel();
		model.addListener(this);
		new AgreeCheckController(model).requestAgreeCheck(this);
	}

	/**
	 * Keeps the server's terms version. When it differs from the one seen before, the user is told
	 * once; the first run only records it.
	 */
	@Override
	public void onAgreeCheckCompleted(String version) {
		if (isFinishing()) {
			return;
		}
		if (version == null) {
			version = "";
		}
		AlbaSharedPref pref = AlbaSharedPref.getPref(this);
		String oldversion = pref.getUseClauseVersion();
		pref.setUseClauseVersion(version);

		if (oldversion.equals("") || oldversion.equals(version)) {
			startPromotion();
			return;
		}
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("알림")
				.setMessage("이용약관이 변경되었습니다. 변경된 약관은 메뉴의 '이용약관'에서 확인하실 수 있습니다.")
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startPromotion();
					}
				}).create();
		alert.setCancelable(false);
		alert.show();
	}

	@Override
	public void onAgreeCheckFailed(String sError) {
		if (isFinishing()) {
			return;
		}
		startPromotion();
	}

	// ---------------------------------------------------------------- #5.1 promotion
	private void startPromotion() {
		AlbaLog.print("#5.1. 프로모션 확인");
		PromotionModel model = new PromotionModel();
		model.addListener(this);
		new PromotionController(model).getPromoton();
	}

	/**
	 * A promotion is shown unless the user chose "today not again" for this same promotion today.
	 * A new idx, or the reset the login screens make (idx "" and repeat true), shows it again.
	 */
	@Override
	public void onPromotionCheckCompleted(final String idx, String url, String murl, final String linkurl) {
		if (isFinishing()) {
			return;
		}
		String img = (murl != null && !murl.equals("")) ? murl : url;
		if (idx == null || idx.equals("") || img == null || img.equals("")) {
			startAdRate();
			return;
		}
		AlbaSharedPref pref = AlbaSharedPref.getPref(this);
		final String today = DateUtils.getDate();
		if (idx.equals(pref.getPromotionIdx()) && !pref.isPromotionRepeat() && today.equals(pref.getMyPromotionView())) {
			startAdRate();
			return;
		}
		sendViewLog(SendViewPage.page01ViewID, SendViewPage.page01);

		WebView webview = new WebView(this);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// The image is the only link on the page; it leads to the promotion's page.
				if (linkurl != null && !linkurl.equals("")) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkurl)));
					} catch (ActivityNotFoundException e) {
					}
				}
				return true;
			}
		});
		webview.loadDataWithBaseURL(null, LocationErrorInfoFragment.getHtmlBody(img), "text/html", "utf-8", null);

		AlertDialog alert = new AlertDialog.Builder(this)
				.setView(webview)
				.setPositiveButton("닫기", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendViewLog("", SendViewPage.page0100);
						AlbaSharedPref pref = AlbaSharedPref.getPref(AlbaIntro.this);
						pref.setPromotionIdx(idx);
						pref.setPromotionRepeat(true);
						dialog.dismiss();
						startAdRate();
					}
				})
				.setNegativeButton("오늘 하루 보지 않기", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendViewLog("", SendViewPage.page0101);
						AlbaSharedPref pref = AlbaSharedPref.getPref(AlbaIntro.this);
						pref.setPromotionIdx(idx);
						pref.setPromotionRepeat(false);
						pref.setMyPromotionView(today);
						dialog.dismiss();
						startAdRate();
					}
				}).create();
		alert.setCancelable(false);
		alert.show();
	}

	@Override
	public void onPromotionCheckFailed(String sError) {
		if (isFinishing()) {
			return;
		}
		startAdRate();
	}

	// ---------------------------------------------------------------- #5.2 ad rate
	private void startAdRate() {
		AlbaLog.print("#5.2. 광고 비율 확인");
		AdRateModel model = new AdRateModel();
		model.addListener(this);
		new AdRateDataController(model).requestAdRate(this);
	}

	@Override
	public void onAdRateCompleted(AdRateModelData data) {
		if (isFinishing()) {
			return;
		}
		AlbaLog.print(TAG, "onAdRateCompleted()", "naver :" + data.naver + " cauly :" + data.cauly + " daum :" + data.daum);
		CommonUtil.setNaverRate(data.naver);
		CommonUtil.setCaulyRate(data.cauly);
		CommonUtil.setDaumRate(data.daum);
		startMain();
	}

	@Override
	public void onAdRateFailed(String errorMsg) {
		if (isFinishing()) {
			return;
		}
		startMain();
	}

	/**
	 * Opens AlbaMain, which does its own auto-login (#6), and closes this screen.
	 */
	private void startMain() {
		Intent intent = new Intent(getApplicationContext(), AlbaMain.class);
		startActivity(intent);
		finish();
	}

	private void sendViewLog(String viewid, String name) {
		String page = SendViewPage.setPageViewSetting(viewid, name);
		GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0").sendView(page);
		CyviRioLog.sendViewPageLog(this, this, page);
		NSTrackManager.getInstance().getTracker(getApplicationContext(), "00000").track(page);
	}
}
