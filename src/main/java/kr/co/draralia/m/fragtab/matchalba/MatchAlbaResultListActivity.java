/*
 * Result list of one saved 맞춤알바 setting, opened from MatchAlbaMainFragment with the setting's
 * "idx" and its result "count" (a decimal string; the widget path may send none). The setting is
 * read from the local DB, then MatchAlbaController fetches the paid (product 63) jobs for the
 * setting's areas and the result list page by page. The paid jobs become one pager row at the top
 * of the list (MatchAlbaGroupGridModelData, after setGrid), the results follow with date sections,
 * and a footer row stays while more pages remain. The scrap checkbox of a row arrives as handler
 * message 1010, and a tap on a row opens JobMoreInfoActivity.
 */
package kr.co.draralia.m.fragtab.matchalba;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.controller.MatchAlbaController;
import kr.co.draralia.m.controller.MatchAlbaSettingController;
import kr.co.draralia.m.controller.ScrapController;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.matchalba.list.MatchAlbaResultListAdapter;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.model.matchalba.MatchAlbaGroupGridModelData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelPayProductListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultBaseData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultFooterData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultItemData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultSectionData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.utils.AlbaDateDiff;
import kr.co.draralia.m.utils.DateUtils;
import kr.co.draralia.m.utils.HandlerNotifier;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.ScrollListener;

public class MatchAlbaResultListActivity extends SherlockFragmentActivity implements MatchAlbaModel.MatchAlbaListener, AdapterView.OnItemClickListener
{
	private static final String TAG = "MatchAlbaResultListActivity";

	/**
	 * Set by the login screens: true when another user logged in, whose data (match settings and
	 * scraps included) replaced the old one. onResume then reloads and sets it back to false.
	 */
	public static boolean gbuserchaned = false;

	private String midx = "";
	/** Result count handed in by the caller and sent back to the server as "totcnt". */
	private String mcount = "";

	private MatchAlbaSettingModelData msetting = new MatchAlbaSettingModelData();
	private MatchAlbaSettingController msettingCtrl = null;
	private MatchAlbaModel mmatchModel = null;
	private MatchAlbaController mmatchCtrl = null;
	private ScrapController mscrapController = null;

	private ArrayList<MatchAlbaModelResultBaseData> mitems = new ArrayList<MatchAlbaModelResultBaseData>();
	/** Paid jobs shown by the pager row; handed to the adapter through setGrid. */
	private ArrayList<MatchAlbaModelResultBaseData> mpayitems = new ArrayList<MatchAlbaModelResultBaseData>();
	private MatchAlbaResultListAdapter madapter = null;
	private ListView mlist = null;
	private TextView mtvCount = null;
	private ScrollListener mscrollListener = null;

	private int mcurrentPage = 0;
	private int mrequestPage = 0;
	private int mtotalCount = 0;
	private int mloadedCount = 0;
	private boolean mbloading = false;
	private String molddate = "";

	private Handler mhandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 1010:
				// The adapter flipped bchecked before posting, so it already holds the new state.
				onScrapChanged((MatchAlbaModelResultItemData)msg.obj);
				break;
			case HandlerNotifier.HANDLER_SCROLL:
				if(msg.arg1 == ScrollListener.END_OF_LIST && !mbloading)
				{
					loadNextPage();
				}
				break;
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_result_list_main);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getSupportActionBar().setTitle("맞춤알바 리스트");

		midx = getIntent().getStringExtra("idx");
		if(midx == null)
			midx = "";
		mcount = getIntent().getStringExtra("count");
		if(mcount == null)
			mcount = "";
		AlbaLog.print(TAG, "onCreate()", "idx :" + midx + " count :" + mcount);

		// A new screen reads the current user's data anyway.
		gbuserchaned = false;
		msettingCtrl = new MatchAlbaSettingController(new MatchAlbaSettingModel(this));
		mscrapController = new ScrapController(new ScrapModel(this));

		mmatchModel = new MatchAlbaModel();
		mmatchModel.addListener(this);
		mmatchCtrl = new MatchAlbaController(mmatchModel);

		mtvCount = (TextView)findViewById(R.id.match_result_count_textview);
		mlist = (ListView)findViewById(R.id.listview);
		madapter = new MatchAlbaResultListAdapter(this, mitems, mhandler);
		mlist.setAdapter(madapter);
		mlist.setOnItemClickListener(this);
		mscrollListener = new ScrollListener(this, mhandler);
		mlist.setOnScrollListener(mscrollListener);

		sendViewLog("4.3", "맞춤알바 리스트");
		if(loadSetting())
			refresh();
	}

	@Override
	protected void onDestroy() {
		mmatchModel.removeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(gbuserchaned)
		{
			gbuserchaned = false;
			if(loadSetting())
				refresh();
		}
		else
		{
			// A detail screen may have changed the scrap state of a row.
			for(MatchAlbaModelResultBaseData item : mitems)
			{
				if(item.isModelData())
				{
					MatchAlbaModelResultItemData mi = (MatchAlbaModelResultItemData)item;
					mi.bchecked = mscrapController.isCheck(mi.stradid);
				}
			}
			madapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the setting from the local DB; a setting that is no longer there closes the screen.
	 */
	private boolean loadSetting()
	{
		msetting = new MatchAlbaSettingModelData();
		msettingCtrl.getMatchAlbaSettingInfo(msetting, midx);
		if(msetting.stridx.equals(""))
		{
			AlertConfirm.ShowAlertEmptyMatchResult(this);
			finish();
			return false;
		}
		return true;
	}

	/**
	 * Loads the paid jobs and the first result page again; offline, only the alert is shown.
	 */
	private void refresh()
	{
		if(NetWorkStatus.isConnect(getApplicationContext()) == NetWorkStatus.NETWORK_NONE)
		{
			AlertConfirm.ShowAlertNetwork(this);
			return;
		}
		mitems.clear();
		mpayitems.clear();
		mloadedCount = 0;
		mcurrentPage = 0;
		molddate = "";
		madapter.notifyDataSetChanged();

		mmatchCtrl.getMatchAlbaPayList(getApplicationContext(), msetting);
		requestPage(1);
	}

	private void requestPage(int page)
	{
		mbloading = true;
		mrequestPage = page;
		mmatchCtrl.getMatchAlbaResultList(getApplicationContext(), msetting, Integer.toString(page), mcount);
	}

	private void loadNextPage()
	{
		if(mbloading)
		{
			AlertConfirm.ShowAlertLoadingMatchResult(this);
			return;
		}
		if(!hasFooter())
			return;
		if(NetWorkStatus.isConnect(getApplicationContext()) == NetWorkStatus.NETWORK_NONE)
		{
			AlertConfirm.ShowAlertNetwork(this);
			return;
		}
		sendViewLog("4L.1", "리스트 더 불러오기");
		setFooterWait(true);
		requestPage(mcurrentPage + 1);
	}

	private boolean hasFooter()
	{
		return mitems.size() > 0 && mitems.get(mitems.size() - 1).isfooter();
	}

	private void setFooterWait(boolean bshow)
	{
		if(hasFooter())
		{
			((MatchAlbaModelResultFooterData)mitems.get(mitems.size() - 1)).showfooterWait(bshow);
			madapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onMatchAlbaResultListCompleted(MatchAlbaModelResultListData data)
	{
		mbloading = false;
		if(hasFooter())
			mitems.remove(mitems.size() - 1);

		try {
			mtotalCount = Integer.parseInt(data.strcnt.trim());
		} catch (Exception e) {
			AlbaLog.print(TAG, "onMatchAlbaResultListCompleted()", "cnt :" + data.strcnt);
		}
		mcurrentPage = mrequestPage;

		int nsize = 0;
		if(data.resultList != null)
		{
			boolean bdatesection = msetting.getSort().equals("0");
			for(MatchAlbaModelResultItemData item : data.resultList)
			{
				item.bchecked = mscrapController.isCheck(item.stradid);
				if(bdatesection)
					addSection(item.strmobileorder);
				mitems.add(item);
			}
			nsize = data.resultList.size();
		}
		mloadedCount += nsize;

		if(mloadedCount == 0)
		{
			AlertConfirm.ShowAlertEmptyMatchResult(this);
		}
		else if(nsize > 0 && mloadedCount < mtotalCount)
		{
			mitems.add(new MatchAlbaModelResultFooterData());
		}

		mtvCount.setText("총 " + mtotalCount + "건");
		madapter.notifyDataSetChanged();
		mscrollListener.resetPosition();
	}

	@Override
	public void onMatchAlbaResultListFailed(String sError)
	{
		mbloading = false;
		setFooterWait(false);
		PushToast.show(this, "네트워크 통신이 원활하지 않습니다.");
	}

	@Override
	public void onMatchAlbaPayProductionResultListCompleted(MatchAlbaModelPayProductListData data)
	{
		if(data.resultList == null || data.resultList.size() == 0 || !mpayitems.isEmpty())
			return;
		mpayitems.addAll(data.resultList);
		// The pager row reads the grid data when it is bound, so setGrid comes first.
		madapter.setGrid(mpayitems);
		mitems.add(0, new MatchAlbaGroupGridModelData());
		madapter.notifyDataSetChanged();
	}

	@Override
	public void onMatchAlbaPayProductionResultListFailed(String sError)
	{
		AlbaLog.print(TAG, "onMatchAlbaPayProductionResultListFailed()", sError);
	}

	@Override
	public void onMatchAlbaCountCompleted(String strresult, String stradidcodes)
	{
	}

	@Override
	public void onMatchAlbaCountFailed(String sError, String stradids)
	{
	}

	/**
	 * Adds a date header (오늘, 어제 or the date) before the first row of each registration date.
	 */
	private void addSection(String mobileorder)
	{
		if(mobileorder == null || mobileorder.trim().length() < 8)
			return;
		String regdate = DateUtils.getDate(mobileorder.trim());
		if(regdate.equals(molddate))
			return;
		AlbaDateDiff diff = AlbaDateDiff.makeDateDiff(DateUtils.getDate(), regdate);
		if(diff == null)
			return;
		if(diff.getdiffDay() == AlbaDateDiff.DAY.TODAY || diff.getdiffDay() == AlbaDateDiff.DAY.YESTERDAY)
			mitems.add(new MatchAlbaModelResultSectionData(diff.getdiffStr()));
		else
			mitems.add(new MatchAlbaModelResultSectionData(regdate));
		molddate = regdate;
	}

	private void onScrapChanged(MatchAlbaModelResultItemData mi)
	{
		if(mi == null)
			return;
		boolean bexists = mscrapController.isCheck(mi.stradid);
		if(mi.bchecked)
		{
			if(!bexists)
				mscrapController.addScrapData(mi);
		}
		else if(bexists)
		{
			mscrapController.deleteScrapData(mi.stradid);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MatchAlbaModelResultBaseData item = mitems.get(position);
		if(item.isfooter())
		{
			loadNextPage();
		}
		else if(item.isModelData())
		{
			if(NetWorkStatus.isConnect(getApplicationContext()) == NetWorkStatus.NETWORK_NONE)
			{
				AlertConfirm.ShowAlertNetwork(this);
				return;
			}
			MatchAlbaModelResultItemData mi = (MatchAlbaModelResultItemData)item;
			mi.bread = true;
			madapter.notifyDataSetChanged();

			sendViewLog("4D.1", "공고상세");
			Intent intent = new Intent(this, JobMoreInfoActivity.class);
			intent.putExtra("adid", mi.stradid);
			startActivity(intent);
		}
	}

	private void sendViewLog(String viewid, String name)
	{
		String page = SendViewPage.setPageViewSetting(viewid, name);
		GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0").sendView(page);
		CyviRioLog.sendViewPageLog(this, this, page);
		NSTrackManager.getInstance().getTracker(getApplicationContext(), "00000").track(page);
	}
}
