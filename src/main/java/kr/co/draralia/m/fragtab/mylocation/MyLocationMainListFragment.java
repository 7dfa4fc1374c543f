/*
 * "현위치알바" tab: jobs within a radius of the current position. The position comes from
 * GoogleMapController, which GoogleMapTwoFragmentActivity fills when AlbaMain starts it for tab 3;
 * AlbaMain takes no result from it, so the list is loaded once the state is resolved, when the tab
 * is selected (gpsOnOffCheck) or this fragment resumes. MyLocationAlbaController sends the
 * position (SEED-encrypted there) with the radius and sort kept in AlbaSharedPref, one page at a
 * time. MyLocationAdapter shows the paid jobs of page 1 first, then the jobs with date sections and
 * a footer while more pages remain; it cannot draw empty rows, so an empty result shows a text
 * instead. The scrap checkbox arrives as handler message 1010, and a tap opens JobMoreInfoActivity.
 */
package kr.co.draralia.m.fragtab.mylocation;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.android.maps.GeoPoint;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.BaseData;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.JobItemAlertDialog;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.controller.MyLocationAlbaController;
import kr.co.draralia.m.controller.ScrapController;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.listener.IAlbaMainPosListener;
import kr.co.draralia.m.fragtab.mylocation.list.item.MyLocationAdapter;
import kr.co.draralia.m.fragtab.mylocation.listener.IGpsOnOffStateListener;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModel;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelBaseData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelFooterData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelListData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelSectionData;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.utils.AlbaDateDiff;
import kr.co.draralia.m.utils.DateUtils;
import kr.co.draralia.m.utils.GpsUtils;
import kr.co.draralia.m.utils.HandlerNotifier;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.ScrollListener;

public class MyLocationMainListFragment extends SherlockFragment implements IGpsOnOffStateListener,
		AdapterView.OnItemClickListener, MyLocationAlbaModel.MyLocationListener, View.OnClickListener,
		JobItemAlertDialog.JobItemListener {

	private static final String TAG = "MyLocationMainListFragment";

	/** Radius in metres (a key of BaseData.locationarea_arr) until the user picks one. */
	static final String DISTANCE_DEFAULT_KEY = "1000";

	private static final String SORT_DEFAULT_KEY = "0";

	private ArrayList<MyLocationAlbaModelBaseData> mitems = new ArrayList<MyLocationAlbaModelBaseData>();
	/** MyLocationAdapter's grid list; its rows never show it, so it stays empty. */
	private ArrayList<MyLocationAlbaModelBaseData> msmartitems = new ArrayList<MyLocationAlbaModelBaseData>();

	private MyLocationAdapter madapter = null;
	private ListView mlist = null;
	private ScrollListener mscrollListener = null;

	private Button mbtnDistance = null;
	private Button mbtnSort = null;
	private Button mbtnRefresh = null;
	private TextView mtvCount = null;
	private TextView mtvEmpty = null;

	private MyLocationAlbaModel mmodel = null;
	private MyLocationAlbaController mctrl = null;
	private ScrapController mscrapController = null;

	private JobItemAlertDialog mdlg = null;

	private int mcurrentPage = 0;
	private int mrequestPage = 0;
	private int mtotalCount = 0;
	private int mloadedCount = 0;
	private boolean mbloading = false;
	/** Page 1 was asked for while a next page was loading; it is sent once that answer arrives. */
	private boolean mbreload = false;
	private String molddate = "";

	/** Position the shown list was loaded for, and the one asked for by the running request. */
	private GeoPoint mloadedgt = null;
	private GeoPoint mrequestgt = null;
	/** Set by the refresh button: the next resolved position reloads even if it did not move. */
	private boolean mbwaitLocation = false;

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1010:
				onScrapChanged((MyLocationAlbaModelData) msg.obj);
				break;
			case HandlerNotifier.HANDLER_SCROLL:
				if (msg.arg1 == ScrollListener.END_OF_LIST) {
					loadNextPage();
				}
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.mylocation_main_fragment, container, false);

		mbtnDistance = (Button) view.findViewById(R.id.mylocation_distance_btn);
		mbtnSort = (Button) view.findViewById(R.id.mylocation_sort_btn);
		mbtnRefresh = (Button) view.findViewById(R.id.mylocation_refresh_btn);
		mtvCount = (TextView) view.findViewById(R.id.mylocation_count_textview);
		mtvEmpty = (TextView) view.findViewById(R.id.mylocation_empty_textview);
		mbtnDistance.setOnClickListener(this);
		mbtnSort.setOnClickListener(this);
		mbtnRefresh.setOnClickListener(this);

		mscrapController = new ScrapController(new ScrapModel(getActivity()));

		mlist = (ListView) view.findViewById(R.id.listview);
		// The adapter casts its context to an Activity.
		madapter = new MyLocationAdapter(getActivity(), mitems, msmartitems, mhandler);
		mlist.setAdapter(madapter);
		mlist.setOnItemClickListener(this);
		mscrollListener = new ScrollListener(getActivity(), mhandler);
		mlist.setOnScrollListener(mscrollListener);

		mmodel = new MyLocationAlbaModel();
		mmodel.addListener(this);
		mctrl = new MyLocationAlbaController(mmodel);

		// A view made again (the pager drops and rebuilds it) loads its list again.
		mloadedgt = null;
		mbloading = false;
		mbreload = false;
		setFilterText();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Back from the location settings that AlbaMain's warning opened: check the providers
		// again, which also starts the location fix when it is still missing.
		if (getUserVisibleHint() && AlbaSharedPref.getPref(getActivity()).getMyLocSet().equals("true")
				&& getActivity() instanceof IAlbaMainPosListener) {
			((IAlbaMainPosListener) getActivity()).albaMainPosition(3);
		}

		// GoogleMapTwoFragmentActivity has finished when this runs after it.
		if (!loadIfLocated()) {
			refreshScrapState();
		}
	}

	@Override
	public void onDestroyView() {
		mmodel.removeListener(this);
		super.onDestroyView();
	}

	/**
	 * Called each time tab 3 is selected, after AlbaMain has checked the providers.
	 */
	@Override
	public void gpsOnOffCheck() {
		if (getActivity() == null) {
			return;
		}
		sendViewLog("5.1", "현위치알바");
		loadIfLocated();
	}

	/**
	 * The position GoogleMapController holds: the fix for state 0 and 1, the default point for
	 * state 2, null while unresolved (1000).
	 */
	static GeoPoint getCurrentGeoPoint() {
		switch (GoogleMapController.getGpsState()) {
		case 0:
		case 1:
			Location location = GoogleMapController.getLocation();
			return GpsUtils.getGeoPoint(location);
		case 2:
			return GpsUtils.getGeoPoint(GoogleMapController.getLatitude(), GoogleMapController.getLongtitude());
		default:
			return null;
		}
	}

	static boolean isSamePoint(GeoPoint a, GeoPoint b) {
		return a != null && b != null && a.getLatitudeE6() == b.getLatitudeE6()
				&& a.getLongitudeE6() == b.getLongitudeE6();
	}

	/**
	 * Loads page 1 when a position is known and the list was not yet loaded for it.
	 */
	private boolean loadIfLocated() {
		if (mlist == null) {
			return false;
		}
		GeoPoint gt = getCurrentGeoPoint();
		if (gt == null || (!mbwaitLocation && isSamePoint(gt, mloadedgt))) {
			return false;
		}
		mbwaitLocation = false;
		mrequestgt = gt;
		startgetAlbalist();
		return true;
	}

	private void setFilterText() {
		mbtnDistance.setText(BaseData.getLocationAreakeyToVal(getDistanceKey()).trim());
		mbtnSort.setText(BaseData.getSortkeyToVal(getSortKey()).trim());
	}

	static String getDistanceKey(Activity activity) {
		String key = AlbaSharedPref.getPref(activity).getMyLocationDistanceKey();
		if (key.equals("")) {
			key = DISTANCE_DEFAULT_KEY;
		}
		return key;
	}

	private String getDistanceKey() {
		return getDistanceKey(getActivity());
	}

	private String getSortKey() {
		String key = AlbaSharedPref.getPref(getActivity()).getMyLocationSortKindKey();
		if (key.equals("")) {
			key = SORT_DEFAULT_KEY;
		}
		return key;
	}

	/**
	 * Loads the first page again for mrequestgt. Offline, nothing is sent.
	 */
	public void startgetAlbalist() {
		if (getActivity() != null) {
			int nNetWork = NetWorkStatus.isConnect(getActivity());
			if (nNetWork == NetWorkStatus.NETWORK_NONE) {
				return;
			}
		}
		if (mbloading && mrequestPage > 1) {
			mbreload = true;
			return;
		}
		requestSendData(1);
	}

	private void loadNextPage() {
		if (mbloading || !hasFooter()) {
			return;
		}
		if (NetWorkStatus.isConnect(getActivity()) == NetWorkStatus.NETWORK_NONE) {
			AlertConfirm.ShowAlertNetwork(getActivity());
			return;
		}
		sendViewLog("5L.1", "리스트 더 불러오기");
		requestSendData(mcurrentPage + 1);
	}

	private void requestSendData(int page) {
		mbloading = true;
		mbreload = false;
		mrequestPage = page;
		GeoPoint gt = (page <= 1) ? mrequestgt : mloadedgt;
		mctrl.getalbaList(getActivity(), gt, Integer.toString(page), getDistanceKey(), getSortKey());
	}

	private void initList() {
		mitems.clear();
		mloadedCount = 0;
		mtotalCount = 0;
		mcurrentPage = 0;
		molddate = "";
	}

	@Override
	public void onMyLocationListCompleted(MyLocationAlbaModelListData data) {
		mbloading = false;
		if (getActivity() == null) {
			return;
		}
		if (mbreload) {
			requestSendData(1);
			return;
		}

		if (mrequestPage <= 1) {
			initList();
			mloadedgt = mrequestgt;
			// Distances in the rows are measured from the position the list was loaded for.
			madapter.mcurrentgt = mloadedgt;
			int npay = 0;
			if (data.jobRecommendlist != null) {
				for (MyLocationAlbaModelData item : data.jobRecommendlist) {
					item.bchecked = mscrapController.isCheck(item.stradid);
					mitems.add(item);
				}
				npay = data.jobRecommendlist.size();
			}
			madapter.setRecommendCount(npay);
		}
		removeFooter();

		try {
			mtotalCount = Integer.parseInt(data.strtotalcnt.trim());
		} catch (Exception e) {
			AlbaLog.print(TAG, "onMyLocationListCompleted()", "totalcnt :" + data.strtotalcnt);
		}
		mcurrentPage = mrequestPage;

		int nreceived = 0;
		if (data.joblist != null) {
			boolean bdatesection = getSortKey().equals(SORT_DEFAULT_KEY);
			for (MyLocationAlbaModelData item : data.joblist) {
				item.bchecked = mscrapController.isCheck(item.stradid);
				if (bdatesection) {
					addSection(item.strmobileorder);
				}
				mitems.add(item);
				mloadedCount++;
			}
			nreceived = data.joblist.size();
		}

		if (mloadedCount < mtotalCount && nreceived > 0) {
			mitems.add(new MyLocationAlbaModelFooterData());
		}

		boolean bempty = mitems.isEmpty();
		mtvEmpty.setVisibility(bempty ? View.VISIBLE : View.GONE);
		mlist.setVisibility(bempty ? View.GONE : View.VISIBLE);

		mtvCount.setText("총 " + mtotalCount + "건");
		madapter.notifyDataSetChanged();
		mscrollListener.resetPosition();
	}

	@Override
	public void onMyLocationListFailed(String sError) {
		mbloading = false;
		if (getActivity() == null) {
			return;
		}
		if (mbreload) {
			requestSendData(1);
			return;
		}
		PushToast.show(getActivity(), "네트워크 통신이 원활하지 않습니다.");
	}

	@Override
	public void onMyLocationMapCompleted(MyLocationAlbaModelListData data) {
	}

	@Override
	public void onMyLocationMapFailed(String sError) {
	}

	/**
	 * Adds a date header (오늘, 어제 or the date) before the first row of each registration date.
	 */
	private void addSection(String mobileorder) {
		if (mobileorder == null || mobileorder.trim().length() < 8) {
			return;
		}
		String regdate = DateUtils.getDate(mobileorder.trim());
		if (regdate.equals(molddate)) {
			return;
		}
		AlbaDateDiff diff = AlbaDateDiff.makeDateDiff(DateUtils.getDate(), regdate);
		if (diff == null) {
			return;
		}
		if (diff.getdiffDay() == AlbaDateDiff.DAY.TODAY || diff.getdiffDay() == AlbaDateDiff.DAY.YESTERDAY) {
			mitems.add(new MyLocationAlbaModelSectionData(diff.getdiffStr()));
		} else {
			mitems.add(new MyLocationAlbaModelSectionData(regdate));
		}
		molddate = regdate;
	}

	private boolean hasFooter() {
		return mitems.size() > 0 && mitems.get(mitems.size() - 1).isfooter();
	}

	private void removeFooter() {
		if (hasFooter()) {
			mitems.remove(mitems.size() - 1);
		}
	}

	/**
	 * Re-reads the scrap flag of every job row, since a detail screen may have changed it.
	 */
	private void refreshScrapState() {
		if (madapter == null) {
			return;
		}
		for (MyLocationAlbaModelBaseData item : mitems) {
			if (item.isModelData()) {
				MyLocationAlbaModelData mi = (MyLocationAlbaModelData) item;
				mi.bchecked = mscrapController.isCheck(mi.stradid);
			}
		}
		madapter.notifyDataSetChanged();
	}

	private void onScrapChanged(MyLocationAlbaModelData mi) {
		if (mi == null) {
			return;
		}
		boolean bexists = mscrapController.isCheck(mi.stradid);
		if (mi.bchecked) {
			if (!bexists) {
				mscrapController.addScrapData(mi);
			}
		} else if (bexists) {
			mscrapController.deleteScrapData(mi.stradid);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyLocationAlbaModelBaseData item = mitems.get(position);
		if (item.isfooter()) {
			loadNextPage();
		} else if (item.isModelData()) {
			MyLocationAlbaModelData mi = (MyLocationAlbaModelData) item;
			if (NetWorkStatus.isConnect(getActivity()) == NetWorkStatus.NETWORK_NONE) {
				AlertConfirm.ShowAlertNetwork(getActivity());
				return;
			}
			mi.bread = true;
			madapter.notifyDataSetChanged();

			sendViewLog("5D.1", "공고상세");
			Intent intent = new Intent(getActivity(), JobMoreInfoActivity.class);
			intent.putExtra("adid", mi.stradid);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mbtnDistance) {
			showSelectDialog(JobItemKind.CATEGORY.DISTANCE, getDistanceKey());
		} else if (v == mbtnSort) {
			showSelectDialog(JobItemKind.CATEGORY.SORT, getSortKey());
		} else if (v == mbtnRefresh) {
			sendViewLog("5L.2", "리스트 새로고침");
			requestNewLocation();
		}
	}

	/**
	 * Forgets the position and lets AlbaMain check the providers and fetch a new fix; onResume
	 * loads the list for it.
	 */
	private void requestNewLocation() {
		if (!(getActivity() instanceof IAlbaMainPosListener)) {
			return;
		}
		GoogleMapController.setGpsState(1000);
		mbwaitLocation = true;
		((IAlbaMainPosListener) getActivity()).albaMainPosition(3);
	}

	private void showSelectDialog(JobItemKind.CATEGORY category, String defkey) {
		if (mdlg != null && mdlg.isShowing()) {
			return;
		}
		mdlg = new JobItemAlertDialog(getActivity());
		mdlg.mtag = JobItemKind.getCategoryName(category);
		mdlg.addListener(this);
		mdlg.setTitle(JobItemKind.getCategoryTitle(category));
		mdlg.setUseAllCheck(false);
		mdlg.setDefaultKey(defkey);
		mdlg.setJobItemKindCategory(category);
		mdlg.setItems(category);
		mdlg.createListSelectDialog();
		mdlg.show();
	}

	@Override
	public void onJobItemComplete(JobItemKind.CATEGORY category, EntryJobItem item, boolean ballcheck, String tag) {
		if (mdlg != null && mdlg.isShowing()) {
			mdlg.dismiss();
		}
		if (item == null) {
			return;
		}
		AlbaSharedPref pref = AlbaSharedPref.getPref(getActivity());
		if (category == JobItemKind.CATEGORY.DISTANCE) {
			sendViewLog("", "거리선택 " + item.title.trim());
			pref.setMyLocationDistanceKey(item.key);
			pref.setMyLocationDistance(item.title.trim());
		} else if (category == JobItemKind.CATEGORY.SORT) {
			sendViewLog("", item.title.trim());
			pref.setMyLocationSortKindKey(item.key);
			pref.setMyLocationSortKind(item.title.trim());
		} else {
			return;
		}
		setFilterText();

		GeoPoint gt = getCurrentGeoPoint();
		if (gt == null) {
			AlertConfirm.ShowAlertGpsNotFound(getActivity());
			return;
		}
		mrequestgt = gt;
		startgetAlbalist();
	}

	@Override
	public void onMultiJobItemComplete(JobItemKind.CATEGORY category, ArrayList<EntryJobItem> items, boolean ballcheck, String tag) {
	}

	@Override
	public void onLocationItemComplete(JobItemKind.LOCATION category, EntryJobItem item, boolean ballcheck, String tag) {
	}

	@Override
	public void onJobItemCancel() {
	}

	private void sendViewLog(String viewid, String name) {
		Activity activity = getActivity();
		String page = SendViewPage.setPageViewSetting(viewid, name);
		GoogleAnalytics.getInstance(activity).getTracker("UA-00000000-0").sendView(page);
		CyviRioLog.sendViewPageLog(activity, activity, page);
		NSTrackManager.getInstance().getTracker(activity.getApplicationContext(), "00000").track(page);
	}
}
