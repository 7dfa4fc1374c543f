/*
 * Shows phone-call application entries in an edit mode where rows can be checked and deleted.
 * onCreate builds a PhoneCallModel, wraps it in a PhoneCallController, binds the adapter to the
 * shared mitems list and requests the counter. The model answers through
 * onPhoneCallCounterCompleted, which stores the count and reloads mitems through refresh().
 * Deletion goes through delete(), a two-button dialog, and then the controller, and it re-requests
 * the counter so the same callback shows a toast and reloads. mbNonClick is a one-shot flag that
 * stops the select-all listener or the delete-all item from reacting once to a checkbox change
 * made by code.
 */
package kr.co.draralia.m.fragtab.apply.edit;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.TwoButtonAlertDialog;
import kr.co.draralia.m.controller.PhoneCallController;
import kr.co.draralia.m.db.page.ListPage;
import kr.co.draralia.m.fragtab.apply.adapter.PhoneCall_Adapter;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.phonecall.PhoneCallModel;
import kr.co.draralia.m.model.phonecall.PhoneCallModelBaseData;
import kr.co.draralia.m.model.phonecall.PhoneCallModelData;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

public class PhoneCallListActivity extends SherlockFragmentActivity implements
		CompoundButton.OnCheckedChangeListener, PhoneCallModel.PhoneCallCounterListener,
		TwoButtonAlertDialog.TwoButtonDialogListener, AdapterView.OnItemClickListener{

	/**
	 * Static, so it is shared across instances; onResume reads it to choose logout() or login(),
	 * and both of those reset it to false.
	 */
	public static boolean gbuserchaned = false;
	boolean gbLogin = false;

	String msg;
	/**
	 * The adapter gets this same list in its constructor, and the controller fills it. It mixes
	 * section rows with item rows, and only rows whose isitem() is true are cast to
	 * PhoneCallModelData.
	 */
	ArrayList<PhoneCallModelBaseData> mitems = new ArrayList<PhoneCallModelBaseData>();

	PhoneCallModel mphoneCallModel = null;
	PhoneCallController mphoneCallController = null;

	TextView mphonecallcount = null;

	LinearLayout mheaderLinearlayout = null;
	LinearLayout mselectallLinearlayout = null;
	LinearLayout mbottomDeleLinearlayout = null;
	CheckBox mselectAllCkBox = null;
	Button mbtnDel = null;
	Button mbtnCancel = null;

	/**
	 * Last total from the counter callback; Integer.parseInt throws NumberFormatException if the
	 * count string is not numeric.
	 */
	int mnphoneCallTotalcnt = 0;
	/**
	 * Set just before the counter is requested again after a deletion, so the next counter
	 * callback knows to show the deletion toast.
	 */
	boolean mbDeleteAfter = false;
	boolean mbDeleteMode = true;
	/**
	 * Set to true just before code toggles the select-all checkbox, so that the next handler to
	 * see it clears it instead of acting.
	 */
	boolean mbNonClick = false;
	boolean mbonAlbaActivityResult = false;

	ListPage mpaging = null; // 페이징 처리

	PhoneCall_Adapter madapter = null;

	TwoButtonAlertDialog mtwobtnDialog = null;

	ListView mlist = null;

	/**
	 * The adapter gets this handler; message 1010 makes the select-all checkbox follow the per-row
	 * check states, and other codes are ignored.
	 */
	public Handler CheckedChangeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1010:
				uncheckedDeleteAll();
				break;
			default:
				break;
			}
		}
	};

	// 삭제 & 전체선택의 상태 값 변화를 위해
	public void uncheckedDeleteAll() {
		// The loops share this index: after a loop, i equals mitems.size() only when nothing broke
		// out, meaning every item row is checked (section rows are skipped).
		int i;

		// 전체 선택 checkbox를 선택
		if (mselectAllCkBox.isChecked() == true) {
			for (i = 0; i < mitems.size(); i++) {
				if (mitems.get(i).isitem()) {
					if (!((PhoneCallModelData) mitems.get(i)).bchecked)
						break;
				}
			}

			// Select-all is on but some item row is unchecked, so only the box is cleared.
			// Example: with 3 items and the second unchecked, the loop breaks at i=1, and since 1
			// != 3 the box is turned off and the rows stay as they are.
			if( i != mitems.size() ){
				mbNonClick = true;
				mselectAllCkBox.setChecked(false);
				AlbaLog.print("alba", "uncheckedDeleteAll ~ break.false");
			}
		}
		// 전체 선택 checkbox를 미선택 하였을 경우.
		else {
			for (i = 0; i < mitems.size(); i++) {
				if (mitems.get(i).isitem()) {
					if (!((PhoneCallModelData) mitems.get(i)).bchecked)
						break;
				}
			}

			// Every item row is checked, which is also true when there are no item rows, so
			// select-all is turned on; mbNonClick stops onCheckedChanged from applying the state
			// to every row again.
			if(i == mitems.size()){
				mbNonClick = true;
				mselectAllCkBox.setChecked(true);
			}
		}

		for (i = 0; i < mitems.size(); i++) {
			if (mitems.get(i).isitem()) {
				if (((PhoneCallModelData) mitems.get(i)).bchecked)
					break;
			}
		}
	}

	// 액션바 상단 오른쪽 항목 추가
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.phone_resume_send_menu_edit,
				menu);
		MenuItem icon0 = menu.findItem(R.id.icon0);
		MenuItem icon1 = menu.findItem(R.id.icon1);

		// 삭제
		icon0.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// delete() reads msg as the dialog text, so it must be set before the call.
				msg = "선택한 공고를 삭제하시겠습니까?";
				delete();
				return false;
			}
		});

		// 모두삭제
		icon1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// If a code-made checkbox change left mbNonClick pending, this click is skipped
				// once. Otherwise every item row is checked so that delete() finds a selection and
				// asks for confirmation.
				if (!mbNonClick) {
					for (int i = 0; i < mitems.size(); i++) {
						if (mitems.get(i).isitem())
							((PhoneCallModelData) mitems.get(i)).bchecked = true;
					}

					msg = "모든 전화지원 목록을 삭제하시겠습니까?";
					delete();
				} else {
					mbNonClick = false;
				}
				return false;
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up button acts like back: it clears the login state and closes the screen.
		case android.R.id.home:
			logout();
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.phone_call_main);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		//actionbar 타이틀 변경.
		getSupportActionBar().setTitle("지원현황 편집");

		login();

		mphonecallcount = (TextView) findViewById(R.id.counter_textView);
		mlist = (ListView) findViewById(R.id.listview);

		mheaderLinearlayout = (LinearLayout) findViewById(R.id.main_header_linearlayout);
		mselectallLinearlayout = (LinearLayout) findViewById(R.id.main_selectall_linearlayout);
		mbottomDeleLinearlayout = (LinearLayout) findViewById(R.id.main_bottom_linearlayout);

		mphoneCallModel = new PhoneCallModel(this);
		mphoneCallModel.addListener(this);

		mphoneCallController = new PhoneCallController(mphoneCallModel);

		madapter = new PhoneCall_Adapter( this, mitems, CheckedChangeHandler );
		mlist.setOnItemClickListener(this);
		mlist.setAdapter(madapter);
		// The count comes back through onPhoneCallCounterCompleted, which fills the list by
		// calling refresh().
		mphoneCallController.getCounter();

		// enabledDeleteLayout below unchecks this checkbox, so it must be looked up and given its
		// listener first.
		mselectAllCkBox = (CheckBox) findViewById(R.id.select_all_checkBox);
		mselectAllCkBox.setOnCheckedChangeListener(this);
		mbtnDel = (Button) findViewById(R.id.btn_del);
		mbtnCancel = (Button) findViewById(R.id.btn_cancel);

		enabledDeleteLayout(mbDeleteMode);
	}

	// 편집화면 layout visibility 지정.
	private void enabledDeleteLayout(boolean b) {

		// Keeps the mode, then always shows the header and hides the select-all row and bottom
		// bar. If the box was checked, clearing it fires onCheckedChanged, which unchecks every
		// row when mbNonClick is false.
		mbDeleteMode = b;

		mheaderLinearlayout.setVisibility(View.VISIBLE);
		mselectallLinearlayout.setVisibility(View.GONE);
		mselectAllCkBox.setChecked(false);
		mbottomDeleLinearlayout.setVisibility(View.GONE);

		madapter.enableDeleteMode(b);			// enbleDeleteMode 구분
		madapter.notifyDataSetInvalidated();
	}

	// 초기화면 변경 필요시 값 비교 처리.
	private boolean ischangedata() {

		// Returns true when the stored total differs from the controller's synced count. Otherwise
		// it asks the controller whether the first item row's idx is the last idx, and stays true
		// when there are no item rows.
		boolean ret = true;

		if (mnphoneCallTotalcnt != mphoneCallController.getCountersync()) {
			return ret;
		}

		String lastidx = "";
		for (int i = 0; i < mitems.size(); i++) {
			if (mitems.get(i).isitem()) {
				lastidx = ((PhoneCallModelData) mitems.get(i)).idx;
				break;
			}
		}
		if (!lastidx.equals("")) {
			ret = !mphoneCallController.islastidx(lastidx);
		}
		return ret;
	}

	private void login() {
		// Reads login state from the shared preferences and clears the static user-changed flag.
		gbLogin = AlbaSharedPref.getPref(getApplicationContext()).isLogin();
		gbuserchaned = false;
	}

	private void logout() {
		gbuserchaned = false;
		gbLogin = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gbuserchaned)
			logout();
		else
			login();
	}

	@Override
	public void OnTwoButtonDialogLeft(String tag, String userparams) {

		// Only the dialog that delete() tags this way triggers deletion; the whole list is passed
		// to the controller.
		if (tag.equals("전화지원")) {

			GoogleAnalytics ga = GoogleAnalytics
					.getInstance(getApplicationContext());
			Tracker gaTracker = ga.getTracker("UA-34867276-3");

			gaTracker.sendView(SendViewPage
					.setPageViewSetting("", "삭제"));

			CyviRioLog.sendViewPageLog(
					this, this, SendViewPage
							.setPageViewSetting("", "삭제"));
			NSTrackManager.getInstance()
					.getTracker(getApplicationContext(), "30981")
					.track(SendViewPage.setPageViewSetting("", "삭제"));

			mphoneCallController.deletePhoneCallData(mitems);
			// Set before the counter is requested so that the callback shows the deletion toast.
			mbDeleteAfter = true;
			mphoneCallController.getCounter();
		}
	}

	@Override
	public void OnTwoButtonDialogRight(String tag, String userparams) {

		// The "no" button clears the pending guard and unchecks every item row, so a delete-all
		// that checked all rows does not leave them checked.
		mbNonClick = false;
		for (int i = 0; i < mitems.size(); i++) {
			if (mitems.get(i).isitem())
				((PhoneCallModelData) mitems.get(i)).bchecked = false;
		}

		madapter.notifyDataSetChanged();
		return;
	}

	@Override
	public void OnTwoButtonDialogonCancel(String tag, String userparams) {
		if (tag.equals("전화지원")) {

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == mselectAllCkBox) {
			// A user toggle copies the state to every item row. A toggle made by code (mbNonClick
			// set) is skipped once and clears the flag.
			if (!mbNonClick) {
				for (int i = 0; i < mitems.size(); i++) {
					if (mitems.get(i).isitem())
						((PhoneCallModelData) mitems.get(i)).bchecked = isChecked;
				}
				madapter.notifyDataSetChanged();
			} else {
				mbNonClick = false;
			}
		}
	}

	private void refresh() {
		// Clears both the list and the adapter; the controller then refills mitems in place and
		// returns the paging state.
		synchronized (this) {
			mitems.clear();
			madapter.clear();
			mpaging = mphoneCallController.getPhoneCallDisplayList(mitems, null);
			madapter.notifyDataSetChanged();
			madapter.notifyDataSetInvalidated();
		}
	}

	// 선택 삭제.
	private void delete() {

		boolean del_item = false;
		// The dialog opens only when at least one item row is checked; with no selection nothing
		// happens and no message is shown.
		for (int i = 0; i < mitems.size(); i++) {
			if (mitems.get(i).isitem()) {
				if (((PhoneCallModelData) mitems.get(i)).bchecked) {
					del_item = true;
					break;
				}
			}
		}

		if (del_item) {
			mtwobtnDialog = new TwoButtonAlertDialog(this);
			mtwobtnDialog.setTitle("전화지원");
			mtwobtnDialog.setMessage(msg);
			mtwobtnDialog.setCancelable(true);
			mtwobtnDialog.addListener(this);
			String tag = "전화지원";
			mtwobtnDialog.create("예", "아니요", tag);
			mtwobtnDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {

		boolean bRead = false;
		String adid = "";

		// Taps on section rows are ignored, and pos indexes mitems directly.
		if (!mitems.get(pos).isSection()) {

			int nNetWork = NetWorkStatus.isConnect(getApplicationContext());

			// 0: 네트워크 미연결
			if (nNetWork == NetWorkStatus.NETWORK_NONE) {

				AlertConfirm.ShowAlertNetwork(getApplicationContext());

			} else {

				mbonAlbaActivityResult = false;
				adid = ((PhoneCallModelData) mitems.get(pos)).stradid;
				// The row is marked read in memory before the detail screen opens with request
				// code 9.
				bRead = true;
				((PhoneCallModelData) mitems.get(pos)).bread = bRead;

				Intent intent = new Intent(getApplicationContext(), JobMoreInfoActivity.class);
				intent.putExtra("adid", adid);
				startActivityForResult(intent, 9);
			}
		}
	}

	@Override
	public void onPhoneCallCounterCompleted(String scount) {
		mnphoneCallTotalcnt = Integer.parseInt(scount);

		// After a deletion the toast is shown. When the total reaches 0, logout() also clears
		// login state, and then the count is shown and the list reloads as in the normal path.
		if (mbDeleteAfter) {
			mbDeleteAfter = false;
			PushToast.show(getApplicationContext(), "전화지원 목록이 삭제되었습니다.");

			if (mnphoneCallTotalcnt == 0) {
				logout();
				mphonecallcount.setText(StringUtils.formatStrToStrCount(scount));
				refresh();
				return;
			}
		}
		mbDeleteAfter = false;
		mphonecallcount.setText(StringUtils.formatStrToStrCount(scount));
		refresh();
	}

	@Override
	public void onBackPressed() {
		// Back clears login state the same way the Up button does before closing.
		logout();
		finish();
	}
}
