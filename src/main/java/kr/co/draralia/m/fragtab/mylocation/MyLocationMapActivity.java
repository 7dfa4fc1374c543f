/*
 * Map of the jobs near the current position (GA 5.1.1), opened from the map icon of tab 3. The
 * position comes from GoogleMapController, as for the list; while it is unresolved, and for the
 * "현재위치" button, GoogleMapTwoFragmentActivity fetches a fix first. Each page of
 * MyLocationAlbaController's map call becomes one AlbaOverlayItem per job on an AlbaItemizedOverlay,
 * whose balloons (BalloonItemizedOverlay) show one job, or a list when several jobs share a point,
 * and open the detail screen. The pins of the page are kept in a static list in overlay order, for
 * the static geoEqualCompleteData and getSamePointIndexes that BalloonItemizedOverlay calls.
 */
package kr.co.draralia.m.fragtab.mylocation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.IActionBarListener;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.controller.MyLocationAlbaController;
import kr.co.draralia.m.fragtab.mylocation.mapoverlay.AlbaItemizedOverlay;
import kr.co.draralia.m.fragtab.mylocation.mapoverlay.AlbaOverlayItem;
import kr.co.draralia.m.fragtab.mylocation.mapoverlay.CurrentPosItemizedOverlay;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModel;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelListData;
import kr.co.draralia.m.navigation.ActionBar;
import kr.co.draralia.m.utils.GpsUtils;
import kr.co.draralia.m.utils.NetWorkStatus;

public class MyLocationMapActivity extends MapActivity implements MyLocationAlbaModel.MyLocationListener,
		IActionBarListener, View.OnClickListener {

	private static final String TAG = "MyLocationMapActivity";

	private static final int REQUEST_LOCATION = 1000;

	/** Pins of the shown page, in the item order of the job overlay. */
	private static final ArrayList<AlbaOverlayItem> gitems = new ArrayList<AlbaOverlayItem>();

	private MapView mapView;
	private AlbaItemizedOverlay malbaOverlay = null;
	private CurrentPosItemizedOverlay mcurrentOverlay = null;

	private Button mbtnPrev = null;
	private Button mbtnNext = null;
	private Button mbtnCurrent = null;
	private Button mbtnList = null;

	private MyLocationAlbaModel mmodel = null;
	private MyLocationAlbaController mctrl = null;

	private GeoPoint mcurrentgt = null;
	private int mpage = 0;
	private int mrequestPage = 0;
	/** Number of jobs on page 1, taken as the page size for "다음공고". */
	private int mpageSize = 0;
	private int mtotalCount = 0;

	/**
	 * True when another pin of the shown page stands on the same point as pin index.
	 */
	public static boolean geoEqualCompleteData(int index) {
		if (index < 0 || index >= gitems.size()) {
			return false;
		}
		GeoPoint gt = gitems.get(index).getPoint();
		for (int i = 0; i < gitems.size(); i++) {
			if (i != index && MyLocationMainListFragment.isSamePoint(gt, gitems.get(i).getPoint())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The indexes of all pins on the point of pin index, index included, in ascending order and
	 * joined by "@", e.g. "3@7@9".
	 */
	public static String getSamePointIndexes(int index) {
		if (index < 0 || index >= gitems.size()) {
			return "";
		}
		GeoPoint gt = gitems.get(index).getPoint();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < gitems.size(); i++) {
			if (MyLocationMainListFragment.isSamePoint(gt, gitems.get(i).getPoint())) {
				if (sb.length() > 0) {
					sb.append("@");
				}
				sb.append(i);
			}
		}
		return sb.toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mylocation_map);
		ActionBar actionbar = (ActionBar) this.findViewById(R.id.actionbar);
		actionbar.setTitle("현위치알바 지도보기");
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setHomeAction(new ActionBar.IntentAction(this, this, R.drawable.ic_title_home_default, 0, false));

		mbtnPrev = (Button) findViewById(R.id.mylocation_map_prev_btn);
		mbtnNext = (Button) findViewById(R.id.mylocation_map_next_btn);
		mbtnCurrent = (Button) findViewById(R.id.mylocation_map_current_btn);
		mbtnList = (Button) findViewById(R.id.mylocation_map_list_btn);
		mbtnPrev.setOnClickListener(this);
		mbtnNext.setOnClickListener(this);
		mbtnCurrent.setOnClickListener(this);
		mbtnList.setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		List<Overlay> mapOverlays = mapView.getOverlays();

		Drawable currentMarker = getResources().getDrawable(android.R.drawable.ic_menu_mylocation);
		mcurrentOverlay = new CurrentPosItemizedOverlay(currentMarker, mapView);
		mapOverlays.add(mcurrentOverlay);

		Drawable pin = getResources().getDrawable(R.drawable.pin02);
		malbaOverlay = new AlbaItemizedOverlay(pin, mapView, this);
		mapOverlays.add(malbaOverlay);

		mmodel = new MyLocationAlbaModel();
		mmodel.addListener(this);
		mctrl = new MyLocationAlbaController(mmodel);

		gitems.clear();
		updateButtons();

		GeoPoint gt = MyLocationMainListFragment.getCurrentGeoPoint();
		if (gt == null) {
			requestLocation();
		} else {
			showPosition(gt);
			loadPage(1);
		}
	}

	@Override
	protected void onDestroy() {
		mmodel.removeListener(this);
		gitems.clear();
		super.onDestroy();
	}

	private void requestLocation() {
		startActivityForResult(new Intent(this, GoogleMapTwoFragmentActivity.class), REQUEST_LOCATION);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_LOCATION) {
			return;
		}
		GeoPoint gt = MyLocationMainListFragment.getCurrentGeoPoint();
		if (gt == null) {
			AlertConfirm.ShowAlertGpsNotFound(this);
			return;
		}
		showPosition(gt);
		loadPage(1);
	}

	/**
	 * Marks the position and centres the map on it.
	 */
	private void showPosition(GeoPoint gt) {
		mcurrentgt = gt;
		mcurrentOverlay.removeAll();
		mcurrentOverlay.addOverlay(new OverlayItem(gt, "", ""));
		mapView.getController().animateTo(gt);
		mapView.getController().setZoom(15);
	}

	private void loadPage(int page) {
		if (NetWorkStatus.isConnect(this) == NetWorkStatus.NETWORK_NONE) {
			AlertConfirm.ShowAlertNetwork(this);
			return;
		}
		mrequestPage = page;
		malbaOverlay.startWaitCursor();
		mctrl.getmapalbaList(this, mcurrentgt, MyLocationMainListFragment.getDistanceKey(this), Integer.toString(page));
	}

	@Override
	public void onMyLocationMapCompleted(MyLocationAlbaModelListData data) {
		malbaOverlay.stopWaitCursor();
		if (isFinishing()) {
			return;
		}
		mpage = mrequestPage;
		try {
			mtotalCount = Integer.parseInt(data.strtotalcnt.trim());
		} catch (Exception e) {
			AlbaLog.print(TAG, "onMyLocationMapCompleted()", "totalcnt :" + data.strtotalcnt);
			mtotalCount = 0;
		}

		malbaOverlay.removeAll();
		gitems.clear();
		int nreceived = 0;
		if (data.joblist != null) {
			nreceived = data.joblist.size();
			for (MyLocationAlbaModelData item : data.joblist) {
				GeoPoint gt;
				try {
					// mapy is the latitude, mapx the longitude.
					gt = GpsUtils.getGeoPoint(item.strmapy, item.strmapx);
				} catch (Exception e) {
					AlbaLog.print(TAG, "onMyLocationMapCompleted()", "no position :" + item.stradid);
					continue;
				}
				AlbaOverlayItem overlayItem = new AlbaOverlayItem(gt, item);
				gitems.add(overlayItem);
				malbaOverlay.addOverlay(overlayItem);
			}
		}
		if (mpage == 1) {
			mpageSize = nreceived;
		}
		mapView.invalidate();
		updateButtons();

		if (gitems.isEmpty()) {
			PushToast.show(this, "주변에 등록된 공고가 없습니다.");
		}
	}

	@Override
	public void onMyLocationMapFailed(String sError) {
		malbaOverlay.stopWaitCursor();
		if (isFinishing()) {
			return;
		}
		PushToast.show(this, "네트워크 통신이 원활하지 않습니다.");
	}

	@Override
	public void onMyLocationListCompleted(MyLocationAlbaModelListData data) {
	}

	@Override
	public void onMyLocationListFailed(String sError) {
	}

	private boolean hasNextPage() {
		return mpageSize > 0 && mpage * mpageSize < mtotalCount;
	}

	private void updateButtons() {
		mbtnPrev.setEnabled(mpage > 1);
		mbtnNext.setEnabled(hasNextPage());
	}

	@Override
	public void onClick(View v) {
		if (v == mbtnPrev) {
			if (mpage > 1) {
				sendViewLog("5.1.1.2", "이전공고");
				loadPage(mpage - 1);
			}
		} else if (v == mbtnNext) {
			if (hasNextPage()) {
				sendViewLog("5.1.1.3", "다음공고");
				loadPage(mpage + 1);
			}
		} else if (v == mbtnCurrent) {
			sendViewLog("", "현재위치 버튼");
			requestLocation();
		} else if (v == mbtnList) {
			sendViewLog("", "목록보기 버튼");
			finish();
		}
	}

	private void sendViewLog(String viewid, String name) {
		String page = SendViewPage.setPageViewSetting(viewid, name);
		GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0").sendView(page);
		CyviRioLog.sendViewPageLog(this, this, page);
		NSTrackManager.getInstance().getTracker(getApplicationContext(), "00000").track(page);
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	/** The home button of the title bar goes back to the list. */
	@Override
	public void actionbarResponse(boolean isplay) {
		finish();
	}

	@Override
	public void actionbarResponse() {
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
