/*
 * Shows the signed-in user's sent online applications as a checkable list and cancels the checked
 * ones. Loading runs in two steps: startGetData asks the controller for the count,
 * onResumeSendCounterCompleted stores it and then requests the list, and onResumeSendListCompleted
 * fills mitems with date section headers, each followed by its entries. Item taps toggle checks in
 * the adapter, and the menu icon opens a confirmation dialog whose left button sends mitems to
 * sendResumeCancel. A successful cancel sets mbDeleteAfter and restarts the count-then-list load,
 * so the completion toast appears when the next count arrives.
 */
package kr.co.draralia.m.fragtab.apply.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.TwoButtonAlertDialog;
import kr.co.draralia.m.controller.ResumeController;
import kr.co.draralia.m.fragtab.apply.adapter.ResumeSendAdapter;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.ResumeModel;
import kr.co.draralia.m.model.resume.ResumeModelSendBaseData;
import kr.co.draralia.m.model.resume.ResumeModelSendCancelData;
import kr.co.draralia.m.model.resume.ResumeModelSendListData;
import kr.co.draralia.m.model.resume.ResumeModelSendSectionData;
import kr.co.draralia.m.utils.AlbaDateDiff;
import kr.co.draralia.m.utils.DateUtils;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

public class ResumeSendListActivity extends SherlockFragmentActivity implements 
							ResumeModel.ResumeSendListener,
							ResumeModel.OnlineSendResumeCancelListener,
							TwoButtonAlertDialog.TwoButtonDialogListener,
							AdapterView.OnItemClickListener {
	private static final String TAG = "ResumeSendListActivity";
	
	/**
	 * Static, so every instance sees it. onResume compares loginuser with the stored ID only while
	 * it is true, and logout clears it.
	 */
	public static boolean gbuserchaned = false;
	boolean gbLogin = false; 
	String loginuser ="";
	
	/**
	 * The adapter is built over this same list, so changes here show after a notify call. It holds
	 * both section headers and application entries.
	 */
	ArrayList<ResumeModelSendBaseData> mitems = new ArrayList<ResumeModelSendBaseData>();
	LinearLayout mheaderLinearlayout = null;
	LinearLayout mselectallLinearlayout = null;
	LinearLayout mbottomDeleLinearlayout = null;	
	
	Button mbtnSendCancel = null;
	Button mbtnCancel = null;
	/**
	 * Set only after a successful cancel. The next count callback reads and clears it, so the
	 * toast appears once per cancel.
	 */
	boolean mbDeleteAfter = false;
	boolean mbDeleteMode = true;
	boolean mbNonClick = false;
	ResumeSendAdapter adapter = null;
	ResumeModel mresumeModel = null;
	ResumeController mresumeController = null;
	
	TwoButtonAlertDialog mtwobtnDialog  = null;
	
	TextView mtvcounter = null;	
	TextView mgun = null; 
	/**
	 * Date of the last section header added. A new header is inserted only when an entry's date
	 * differs from it.
	 */
	String 	moldRegtime = "";
	int 		mTotalCount = 0;
	ListView 	mlist = null;	
	
	private static final int APPLY_CANCEL_MAX = 10;		// 10개로 제한 - 지원공고 삭제가 가능한 최대  "삭제 가능 카운트"
	
	/**
	 * The adapter receives this handler. Message 1010 routes a checkbox change to
	 * uncheckedDeleteAll on the thread that created the activity.
	 */
	public Handler CheckedChangeHandler = new Handler(){
		@Override
		public void handleMessage(Message aMessage){
			switch(aMessage.what){
			case 1010:		// 체크박스 클릭 처리			
				uncheckedDeleteAll();
				break;
			}
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.resume_edit_menu, menu);
		
		// The menu icon is the only way into delete(). Returning false marks the click as not
		// consumed.
		MenuItem icon0 = menu.findItem(R.id.icon0);
		icon0.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				delete();
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
		// The Up button behaves like back: it clears the login flags and closes the screen.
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
		setContentView(R.layout.resume_send_main);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getSupportActionBar().setTitle("지원현황 편집");
		
		// Records the session before the list loads. onResume later compares the stored login
		// state against gbLogin and loginuser.
		login();		
				
		mheaderLinearlayout = (LinearLayout)findViewById(R.id.main_header_linearlayout);		
		mbottomDeleLinearlayout = (LinearLayout)findViewById(R.id.main_bottom_linearlayout); 					 
		
		// Resume Model & Controller
		mresumeModel = new ResumeModel();
		// Listeners are registered before the controller is built and before any request starts,
		// so no callback is missed.
		mresumeModel.addResumeSendListener(this);
		mresumeModel.addSendResumeCancelListener(this);
		mresumeController = new ResumeController(mresumeModel);		
		
		// LIST ***********************************************************
		mlist = (ListView)findViewById(R.id.listview);			
		mlist.setOnItemClickListener(this);		
				
		adapter = new ResumeSendAdapter(this, mitems, CheckedChangeHandler);
		mlist.setAdapter(adapter);
		
		mtvcounter = (TextView)findViewById(R.id.counter_textView);
		mgun = (TextView)findViewById(R.id.gun_textView);		
		
		// Delete mode is on from the start, so checkboxes are always shown. This call also clears
		// any checks.
		enabledDeleteLayout(mbDeleteMode);
		
		// Only requests the count. The list is fetched once the count callback arrives.
		startGetData();		
	}
	
	/**
	 * Hides the unit label and shows loading text until setCounterTitle replaces it.
	 */
	private void initlist(boolean bcountinit) {		
		mgun.setVisibility(View.GONE);
		
		mtvcounter.setText("로딩중...");		
	}
	
	private void setCounterTitle(String counter) {		
		mtvcounter.setText(StringUtils.formatStrToStrCount(counter));
		mgun.setVisibility(View.VISIBLE);
	}
	
	private void startGetData() {
		initlist(true);
		// Resets the total so no earlier count is used before the new one arrives.
		mTotalCount = 0;
		
		// userid
		String userid = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
		mresumeController.getResumeSendCounter(userid);
	}
	
	private void enabledDeleteLayout(boolean b) {
		mbDeleteMode = true; 									// 항상 true로 처리
		
		// Checks are cleared before the mode is applied, so both onCreate and refresh start with
		// nothing selected.
		adapter.setCheckInit(); 									// 체크값 초기화
		
		adapter.enableDeleteMode(b);
		adapter.notifyDataSetInvalidated();			
	}
	
	@Override
	public void OnTwoButtonDialogLeft(String tag, String userparams) {
		// The tag matches the third argument passed to create in delete(), which identifies this
		// dialog.
		if (tag.equals("온라인지원")) {
			GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-XXXXXXXX-X").sendView(SendViewPage.setPageViewSetting("", "삭제"));
			CyviRioLog.sendViewPageLog(this, this, SendViewPage.setPageViewSetting("", "삭제"));
			NSTrackManager.getInstance().getTracker(getApplicationContext(), "NSTRACKER_APP_ID").track(SendViewPage.setPageViewSetting("", "삭제"));							
			
			// A status of 0 means no connection. The user gets an alert and no cancel request is
			// sent.
			int nNetWork = NetWorkStatus.isConnect(getApplicationContext()); 
		   	if(nNetWork == NetWorkStatus.NETWORK_NONE){
		   		AlertConfirm.ShowAlertNetwork(getApplicationContext());
			} else {			
				String userid = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
				mresumeController.sendResumeCancel(mitems, userid);	// 개별 취소가 아니라 선택된것 모두 취소처리
			}
		}
	}

	@Override
	public void OnTwoButtonDialogRight(String tag, String userparams) {
		tag.equals("온라인지원");
	}
	
	@Override
	public void OnTwoButtonDialogonCancel(String tag, String userparams) {
		tag.equals("온라인지원");
	}
	
	public void uncheckedDeleteAll() {		
		adapter.getApplyPossibleCheck();			// 체크항목이 있는지 여부
	}
	
	/**
	 * Used when the server returns an empty list. It clears both mitems and the adapter contents,
	 * along with the checks.
	 */
	private void refresh() {		
		enabledDeleteLayout(false);	
		
		mTotalCount = 0;
		mitems.clear();
		adapter.clear();
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();		
	}
	
	private void delete() {
		int nNetWork = NetWorkStatus.isConnect(getApplicationContext()); 
	   	if(nNetWork == NetWorkStatus.NETWORK_NONE){
	   		AlertConfirm.ShowAlertNetwork(getApplicationContext());
		} else {
			// The dialog opens only when at least one item is checked. Otherwise the tap does
			// nothing.
			boolean bbtnEnable = adapter.getApplyPossibleCheck();			// 체크항목이 있는지 여부			
			if (bbtnEnable) {
				String msg = "선택한 공고의 온라인지원을 취소하시겠습니가?";				
				mtwobtnDialog = new TwoButtonAlertDialog(this);
				mtwobtnDialog.setTitle("온라인지원");
				mtwobtnDialog.setMessage(msg);
				mtwobtnDialog.setCancelable(true);
				mtwobtnDialog.addListener(this);
				mtwobtnDialog.create("예", "아니요", "온라인지원");		
				mtwobtnDialog.show();
			}	
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final int pos = position;		
		
		// Toggles the tapped row. Both dialog handlers below call it again for the same position
		// to revert the tap.
		adapter.setChecked(position);
		
			
		// The limit applies after the toggle. With 10 rows checked, an 11th tap gives 11 > 10, so
		// the alert appears, and either OK or dismissing it unchecks that row, leaving 10. A 10th
		// tap gives 10, which is allowed.
		if (adapter.getChecked() > APPLY_CANCEL_MAX) {
			
			
			new AlertDialog.Builder(this).setTitle("알림")
					.setMessage("한 번에 " + APPLY_CANCEL_MAX + "개까지 지원취소가 가능합니다.")
						.setOnCancelListener(new DialogInterface.OnCancelListener() {										
							@Override
							public void onCancel(DialogInterface dialog) {
								adapter.setChecked(pos);
								adapter.notifyDataSetChanged();									
							}
					}).setPositiveButton("확인",
						new DialogInterface.OnClickListener() {												
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								adapter.setChecked(pos);
								adapter.notifyDataSetChanged();									
							}												
						}).show();
		}
		
		adapter.notifyDataSetChanged();
	}	
	
	/** **********************************************
	 * OnResumeSearch RESUME SEND COUNTER
	***************************************************/
	@Override
	public void onResumeSendCounterCompleted(String scount) {
		// A non-numeric count makes parseInt throw NumberFormatException.
		mTotalCount = Integer.parseInt(scount);
		
		setCounterTitle(StringUtils.formatStrToStrCount(scount));
		
		// 삭제후 COUNT 체크
		if (mbDeleteAfter) {
			mbDeleteAfter = false;
			PushToast.show(getApplicationContext(), "온라인지원이 취소되었습니다.");
			
			if (mTotalCount == 0) {
				logout();
				adapter.notifyDataSetChanged();
				
				return;
			}
			
		} 
		
		mbDeleteAfter = false;
		
		// List	
		// userid
		String userid = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
		// The list is always requested after the count, except when the count is zero following a
		// cancel.
		mresumeController.getResumeSendList(userid);
	}
	@Override	
	public void onResumeSendCounterFailed(String error) {
		mtvcounter.setText("");
		PushToast.show(getApplicationContext(), error);
	}
	
	/** **********************************************
	 * OnResumeSearch RESUME SEND LIST
	***************************************************/	
	@Override
	public void onResumeSendListCompleted(ResumeModel model) {		
		ResumeModelSendListData list = model.getSendListData();
		
		// An empty result goes to refresh, which clears the list and any checks.
		if (list.resultList.size() != 0) {
			for(int i=0; i < list.resultList.size(); i++) {
				String regtime = DateUtils.getDate(list.resultList.get(i).strregdt.trim());
				
				AlbaLog.print(regtime);
				
				// Consecutive entries on the same date share one header. For dates A, A, B the
				// result is header A, entry, entry, header B, entry.
				if (!regtime.equals(moldRegtime)) {
					String newdate = DateUtils.getDate();
					
					AlbaDateDiff diff = AlbaDateDiff.makeDateDiff(newdate, regtime);
					// If makeDateDiff returns null, no header is added and moldRegtime is
					// unchanged. The next entry with the same date therefore tries again.
					if (diff != null) {
						// Today and yesterday use the diff's label as the header. Older dates use
						// the date string itself.
						if (diff.getdiffDay() == AlbaDateDiff.DAY.TODAY) {
							ResumeModelSendSectionData section = new ResumeModelSendSectionData(diff.getdiffStr());
							mitems.add(section);
						} else if (diff.getdiffDay() == AlbaDateDiff.DAY.YESTERDAY) {
							ResumeModelSendSectionData section = new ResumeModelSendSectionData(diff.getdiffStr());
							mitems.add(section);
						} else {
							ResumeModelSendSectionData section = new ResumeModelSendSectionData(regtime);
							mitems.add(section);
						}
					
						moldRegtime = regtime;
					}
				}
				mitems.add(list.resultList.get(i));			
			}
			// The size passed includes the section headers, not just the applications.
			adapter.setItemSize(mitems.size());
			adapter.notifyDataSetChanged();
			
			return;
		}
		
		refresh();
	}	
	@Override
	public void onResumeSendListFailed(String error) {
		PushToast.show(getApplicationContext(), error);
	}

	
	/** **********************************************
	 * OnResumeSearch SEND RESUME CANCEL 
	***************************************************/			
	@Override
	public void onOnlineSendResumeCancelCompleted(ResumeModelSendCancelData.RESULT result) {		
		// Only SUCCESS reloads. mitems is cleared first because onResumeSendListCompleted appends,
		// so the old rows would otherwise remain alongside the new ones.
		if (result == ResumeModelSendCancelData.RESULT.SUCCESS) {			
			mbDeleteAfter = true;
			moldRegtime = "";
			if (mitems != null) {
				mitems.clear();
			}			
			startGetData();
		} else if (result == ResumeModelSendCancelData.RESULT.ERR1) {
			PushToast.show(getApplicationContext(), "온라인지원 취소에 실패했습니다.");
		} else if (result == ResumeModelSendCancelData.RESULT.ERR2) {
			PushToast.show(getApplicationContext(), "온라인지원 취소에 실패했습니다.");
		}
	}
	@Override
	public void onOnlineSendResumeCancelFailed(String error) {
		// The controller's error text is shown to the user as-is.
		PushToast.show(getApplicationContext(), error);
	}	
	
	// back key
	@Override
	public void onBackPressed() {
		// Same exit path as the Up button.
		logout();		
		finish();
	}
	
	private void login() {			
		// Snapshot of the stored login state, taken once in onCreate.
		gbLogin = AlbaSharedPref.getPref(getApplicationContext()).isLogin();

		if (gbLogin) {			
			loginuser = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
		}
	}
	
	private void logout() {			
		// Also clears the shared static flag, which affects every instance.
		gbuserchaned = false;
		gbLogin = false;
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// 다른 화면에서 로그아웃을 한 경우 돌아와서도 로그아웃상태
		if (!AlbaSharedPref.getPref(getApplicationContext()).isLogin()) {
			logout();	
		} else if (!gbLogin) {
			logout();	
		}
		// 다른 아이디로 로그인한 경우
		else if (ResumeSendListActivity.gbuserchaned && !loginuser.equals(AlbaSharedPref.getPref(getApplicationContext()).getUserID())) {
			logout();
		} else {
			// Otherwise the list is only redrawn, not fetched again.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		AlbaLog.print(TAG, "onPause()", "onPause()");
	}
}
