/*
 * "전체채용" tab: the job list filtered by the region, job kind and sort kept in AlbaSharedPref.
 * EmployAlbaController fills one page at a time into mitems, which EmployAdapter shows with the
 * recommended (paid) grid in row 0, date sections, the job rows and a footer while more pages
 * remain. The region picker (EmployLocationSelectActivity) returns no usable result, so a choice is
 * read back from the prefs when gscreenControll comes back false. The scrap checkbox of a row
 * arrives as handler message 1010, and a tap on a row or a grid cell opens JobMoreInfoActivity.
 */
package kr.co.draralia.m.fragtab.employinfo;

import android.app.Activity;
import android.content.Intent;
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
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.BaseData;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.JobItemAlertDialog;
import kr.co.draralia.m.commonui.JobItemExpandableListActivity;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.controller.EmployAlbaController;
import kr.co.draralia.m.controller.ScrapController;
import kr.co.draralia.m.fragtab.employinfo.list.item.EmployAdapter;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.model.employalba.EmployAlbaModel;
import kr.co.draralia.m.model.employalba.EmployAlbaModelBaseData;
import kr.co.draralia.m.model.employalba.EmployAlbaModelData;
import kr.co.draralia.m.model.employalba.EmployAlbaModelEmptyData;
import kr.co.draralia.m.model.employalba.EmployAlbaModelFooterData;
import kr.co.draralia.m.model.employalba.EmployAlbaModelListData;
import kr.co.draralia.m.model.employalba.EmployAlbaModelPullToRefresh;
import kr.co.draralia.m.model.employalba.EmployAlbaModelRecommend;
import kr.co.draralia.m.model.employalba.EmployAlbaModelSectionData;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.utils.AlbaDateDiff;
import kr.co.draralia.m.utils.DateUtils;
import kr.co.draralia.m.utils.HandlerNotifier;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.ScrollListener;

public class EmployInfoMainFragment extends SherlockFragment implements AdapterView.OnItemClickListener,
		EmployAlbaModel.EmployAlbaListener, View.OnClickListener, JobItemAlertDialog.JobItemListener {

	private static final String TAG = "EmployInfoMainFragment";

	/**
	 * Written by EmployLocationSelectActivity: true when it was left with back or home, false when a
	 * location was chosen and saved in the prefs. onResume reloads the list on false and sets it
	 * back to true.
	 */
	public static boolean gscreenControll = true;

	/** Request code of the job kind list (JobItemExpandableListActivity). */
	private static final int REQUEST_JOBKIND = 7;

	private static final String SORT_DEFAULT_KEY = "0";

	/**
	 * Row 0 is always the recommend grid in EmployAdapter, so index 0 holds a placeholder; job
	 * rows, sections and the empty or footer row follow.
	 */
	private ArrayList<EmployAlbaModelBaseData> mitems = new ArrayList<EmployAlbaModelBaseData>();
	private ArrayList<EmployAlbaModelBaseData> msmartitems = new ArrayList<EmployAlbaModelBaseData>();

	private EmployAdapter madapter = null;
	private ListView mlist = null;
	private ScrollListener mscrollListener = null;

	private Button mbtnLocation = null;
	private Button mbtnJobKind = null;
	private Button mbtnSort = null;
	private TextView mtvCount = null;

	private EmployAlbaModel mmodel = null;
	private EmployAlbaController mctrl = null;
	private ScrapController mscrapController = null;

	private JobItemAlertDialog mdlg = null;

	/** Last page that arrived, 0 before the first one. */
	private int mcurrentPage = 0;
	private int mrequestPage = 0;
	private int mtotalCount = 0;
	private int mloadedCount = 0;
	private boolean mbloading = false;
	/** Date of the last section header, so a header is added only when the date changes. */
	private String molddate = "";

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1010:
				// The adapter flipped bchecked before posting, so it already holds the new state.
				onScrapChanged((EmployAlbaModelData) msg.obj);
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

		View view = inflater.inflate(R.layout.employ_info_main_fragment, container, false);

		mbtnLocation = (Button) view.findViewById(R.id.employ_location_btn);
		mbtnJobKind = (Button) view.findViewById(R.id.employ_jobkind_btn);
		mbtnSort = (Button) view.findViewById(R.id.employ_sort_btn);
		mtvCount = (TextView) view.findViewById(R.id.employ_count_textview);
		mbtnLocation.setOnClickListener(this);
		mbtnJobKind.setOnClickListener(this);
		mbtnSort.setOnClickListener(this);

		mscrapController = new ScrapController(new ScrapModel(getActivity()));

		mlist = (ListView) view.findViewById(R.id.listview);
		// The five-argument constructor hands this fragment to the grid as its click listener.
		madapter = new EmployAdapter(getActivity(), mitems, msmartitems, mhandler, this);
		mlist.setAdapter(madapter);
		mlist.setOnItemClickListener(this);
		mscrollListener = new ScrollListener(getActivity(), mhandler);
		mlist.setOnScrollListener(mscrollListener);

		mmodel = new EmployAlbaModel();
		mmodel.addListener(this);
		mctrl = new EmployAlbaController(mmodel);

		setFilterText();
		startgetAlbalist();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!gscreenControll) {
			// A region was picked and saved in the prefs while this tab was paused.
			gscreenControll = true;
			setFilterText();
			startgetAlbalist();
		} else {
			// A detail screen may have changed the scrap state of a row.
			refreshScrapState();
		}
	}

	@Override
	public void onDestroyView() {
		mmodel.removeListener(this);
		super.onDestroyView();
	}

	/**
	 * Shows the saved filters on the three buttons; an unset filter shows its placeholder.
	 */
	private void setFilterText() {
		AlbaSharedPref pref = AlbaSharedPref.getPref(getActivity());

		String location = (pref.getSaveSido() + " " + pref.getSaveGugun() + " " + pref.getSaveDong()).trim();
		mbtnLocation.setText(location.equals("") ? "지역선택" : location);

		String jobkind = pref.getChildNameUpJong();
		mbtnJobKind.setText(jobkind.equals("") ? "업직종선택" : jobkind);

		String sortname = BaseData.getSortkeyToVal(getSortKey()).trim();
		mbtnSort.setText(sortname);
	}

	private String getSortKey() {
		String key = AlbaSharedPref.getPref(getActivity()).getEmploySortKindKey();
		if (key.equals("")) {
			key = SORT_DEFAULT_KEY;
		}
		return key;
	}

	/**
	 * Loads the first page again with the saved filters. Offline, nothing is sent.
	 */
	public void startgetAlbalist() {
		if (getActivity() != null) {
			int nNetWork = NetWorkStatus.isConnect(getActivity());
			if (nNetWork == NetWorkStatus.NETWORK_NONE) {
				return;
			}
		}
		requestSendData(1);
	}

	private void loadNextPage() {
		// Only while the footer row is shown are there more rows to fetch.
		if (mbloading || !hasFooter()) {
			return;
		}
		if (NetWorkStatus.isConnect(getActivity()) == NetWorkStatus.NETWORK_NONE) {
			AlertConfirm.ShowAlertNetwork(getActivity());
			return;
		}
		sendViewLog("3L.1", "리스트 더 불러오기");
		requestSendData(mcurrentPage + 1);
	}

	private void requestSendData(int page) {
		AlbaSharedPref pref = AlbaSharedPref.getPref(getActivity());
		mbloading = true;
		mrequestPage = page;
		mctrl.getalbaList(getActivity(), Integer.toString(page), pref.getSaveSido(), pref.getSaveGugun(),
				pref.getSaveDong(), pref.getUpJong(), getSortKey());
	}

	/**
	 * Empties both lists and puts back the row-0 placeholder, so the grid row stays first.
	 */
	private void initList() {
		mitems.clear();
		msmartitems.clear();
		mitems.add(new EmployAlbaModelPullToRefresh());
		mloadedCount = 0;
		mtotalCount = 0;
		mcurrentPage = 0;
		molddate = "";
	}

	@Override
	public void onEmployListCompleted(EmployAlbaModelListData data) {
		mbloading = false;
		if (getActivity() == null) {
			return;
		}

		if (mrequestPage <= 1) {
			initList();
			if (data.jobRecommendlist != null) {
				msmartitems.addAll(data.jobRecommendlist);
				// The grid has two columns and its height counts whole rows, so an odd count is
				// padded with one empty cell.
				if (msmartitems.size() % 2 != 0) {
					msmartitems.add(new EmployAlbaModelRecommend(true));
				}
			}
			madapter.setRecommendCount(msmartitems.size());
		}
		removeFooter();

		try {
			mtotalCount = Integer.parseInt(data.strtotalcnt.trim());
		} catch (Exception e) {
			AlbaLog.print(TAG, "onEmployListCompleted()", "cnt :" + data.strtotalcnt);
		}
		mcurrentPage = mrequestPage;

		boolean bdatesection = getSortKey().equals(SORT_DEFAULT_KEY);
		for (EmployAlbaModelData item : data.joblist) {
			item.bchecked = mscrapController.isCheck(item.stradid);
			if (bdatesection) {
				addSection(item.strmobileorder);
			}
			mitems.add(item);
			mloadedCount++;
		}

		if (mloadedCount == 0) {
			mitems.add(new EmployAlbaModelEmptyData());
		} else if (mloadedCount < mtotalCount && data.joblist.size() > 0) {
			mitems.add(new EmployAlbaModelFooterData());
		}

		mtvCount.setText("총 " + mtotalCount + "건");
		madapter.notifyDataSetChanged();
		mscrollListener.resetPosition();
	}

	@Override
	public void onEmployListFailed(String sError) {
		mbloading = false;
		if (getActivity() == null) {
			return;
		}
		PushToast.show(getActivity(), "네트워크 통신이 원활하지 않습니다.");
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
			mitems.add(new EmployAlbaModelSectionData(diff.getdiffStr()));
		} else {
			mitems.add(new EmployAlbaModelSectionData(regdate));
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
	 * Re-reads the scrap flag of every job row from the scrap DB.
	 */
	private void refreshScrapState() {
		if (madapter == null) {
			return;
		}
		for (EmployAlbaModelBaseData item : mitems) {
			if (item.isModelData()) {
				EmployAlbaModelData mi = (EmployAlbaModelData) item;
				mi.bchecked = mscrapController.isCheck(mi.stradid);
			}
		}
		madapter.notifyDataSetChanged();
	}

	private void onScrapChanged(EmployAlbaModelData mi) {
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

	/**
	 * Receives taps on the list and, through EmployAdapter, on the recommend grid in row 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent != mlist) {
			EmployAlbaModelRecommend ri = (EmployAlbaModelRecommend) msmartitems.get(position);
			if (!ri.isEmpty && !ri.stradid.equals("")) {
				openJobMoreInfo(ri.stradid);
			}
			return;
		}

		EmployAlbaModelBaseData item = mitems.get(position);
		if (item.isfooter()) {
			loadNextPage();
		} else if (item.isModelData()) {
			EmployAlbaModelData mi = (EmployAlbaModelData) item;
			if (NetWorkStatus.isConnect(getActivity()) == NetWorkStatus.NETWORK_NONE) {
				AlertConfirm.ShowAlertNetwork(getActivity());
				return;
			}
			mi.bread = true;
			madapter.notifyDataSetChanged();
			openJobMoreInfo(mi.stradid);
		}
	}

	private void openJobMoreInfo(String adid) {
		sendViewLog("3D.1", "공고상세");
		Intent intent = new Intent(getActivity(), JobMoreInfoActivity.class);
		intent.putExtra("adid", adid);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == mbtnLocation) {
			sendViewLog("3.1.1", "지역선택");
			// The picker reports through gscreenControll and the prefs, read in onResume.
			startActivity(new Intent(getActivity(), EmployLocationSelectActivity.class));
		} else if (v == mbtnJobKind) {
			sendViewLog("3.1.2", "업직종선택");
			Intent intent = new Intent(getActivity(), JobItemExpandableListActivity.class);
			intent.putExtra("groupkey", AlbaSharedPref.getPref(getActivity()).getGroupNameUpJong());
			intent.putExtra("subkey", AlbaSharedPref.getPref(getActivity()).getUpJong());
			// A nested fragment gets no result of its own in this support library, so the request
			// goes through the tab fragment that holds it.
			if (getParentFragment() != null) {
				getParentFragment().startActivityForResult(intent, REQUEST_JOBKIND);
			} else {
				startActivityForResult(intent, REQUEST_JOBKIND);
			}
		} else if (v == mbtnSort) {
			showSortDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode != REQUEST_JOBKIND || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		AlbaSharedPref pref = AlbaSharedPref.getPref(getActivity());
		if (!data.getBooleanExtra("select", false)) {
			pref.setEmployUpJong("");
			pref.setGroupNameUpJong("");
			pref.setChildNameUpJong("");
		} else {
			String stitle = data.getStringExtra("title");
			// The title ends with the " / " separator, e.g. "A / B / " becomes "A / B".
			if (stitle != null && stitle.endsWith(" / ")) {
				stitle = stitle.substring(0, stitle.length() - 3);
			}
			pref.setEmployUpJong(data.getStringExtra("subkey"));
			pref.setGroupNameUpJong(data.getStringExtra("groupkey"));
			pref.setChildNameUpJong(stitle);
		}
		setFilterText();
		startgetAlbalist();
	}

	private void showSortDialog() {
		if (mdlg != null && mdlg.isShowing()) {
			return;
		}
		JobItemKind.CATEGORY category = JobItemKind.CATEGORY.SORT;
		mdlg = new JobItemAlertDialog(getActivity());
		mdlg.mtag = JobItemKind.getCategoryName(category);
		mdlg.addListener(this);
		mdlg.setTitle(JobItemKind.getCategoryTitle(category));
		mdlg.setUseAllCheck(false);
		mdlg.setDefaultKey(getSortKey());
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
		if (item == null || category != JobItemKind.CATEGORY.SORT) {
			return;
		}
		sendViewLog("", item.title.trim());
		AlbaSharedPref.getPref(getActivity()).setEmploySortKindKey(item.key);
		AlbaSharedPref.getPref(getActivity()).setEmploySortKindName(item.title.trim());
		setFilterText();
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
