/*
 * Shows the logged-in user's online job applications as a date-sectioned list and lets the user
 * cancel them. Loading runs in two server steps: startGetData asks the controller for the count,
 * onResumeSendCounterCompleted updates the title and empty view and then asks for the list, and
 * onResumeSendListCompleted hides the loader and fills mitems with a section header before each
 * new date. onResume decides from the saved login whether to reload. A cancel goes from delete
 * through a confirmation dialog to the controller, and a successful result clears the items and
 * restarts the same count-then-list load.
 */
package kr.co.draralia.m.fragtab.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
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
import kr.co.draralia.m.fragtab.job.JobMoreInfoApplyActivity;
import kr.co.draralia.m.fragtab.listener.IResumeApplyEditListener;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.ResumeModel;
import kr.co.draralia.m.model.resume.ResumeModelSendBaseData;
import kr.co.draralia.m.model.resume.ResumeModelSendCancelData;
import kr.co.draralia.m.model.resume.ResumeModelSendData;
import kr.co.draralia.m.model.resume.ResumeModelSendListData;
import kr.co.draralia.m.model.resume.ResumeModelSendSectionData;
import kr.co.draralia.m.utils.AlbaDateDiff;
import kr.co.draralia.m.utils.DateUtils;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

/**
 * 온라인지원 
 **/
public class ResumeSendListFragment extends SherlockFragment implements ResumeModel.ResumeSendListener
																	, ResumeModel.OnlineSendResumeCancelListener
																	, AdapterView.OnItemClickListener
																	, TwoButtonAlertDialog.TwoButtonDialogListener  {

	private static final String TAG = "ResumeSendListFragment";
		
	/**
	 * Public and static, so one flag is shared by every instance; in this file only logout()
	 * clears it, and onResume only compares user IDs while it is true.
	 */
	public static boolean gbuserchaned = false;
	
	View mView;
	
	/**
	 * Login state captured by login(); onResume compares loginuser with the saved user ID to
	 * detect a switch of account.
	 */
	boolean gbLogin = false;
	String loginuser = "";
	/**
	 * Mixed list of section headers and application rows; isItem() tells them apart and only true
	 * items are cast to ResumeModelSendData. It is handed to the adapter at creation, and
	 * positions from onItemClick index into it.
	 */
	ArrayList<ResumeModelSendBaseData> mitems = new ArrayList<ResumeModelSendBaseData>();
	
	/* UI */
	Activity mactivity = null;
	/* Header Layout */
	LinearLayout mheaderLinearlayout = null;
	LinearLayout mselectallLinearlayout = null;
	/* Middle List Layout */
	LinearLayout mbottomDeleLinearlayout = null;
	ListView mlist = null;
	/* EmptyList*/
	LinearLayout mbemptyListlayout = null;
	
	/* Data */
	boolean mbDeleteAfter = false; //삭제후 처리
	boolean mbDeleteMode = false;  //삭제모드
	boolean mbNonClick = false;
	ResumeSendAdapter adapter = null;
	ResumeModel mresumeModel = null;
	ResumeController mresumeController = null;
	TwoButtonAlertDialog mtwobtnDialog = null;
	TextView mtvcounter = null;
	TextView mgun = null;
	
	/**
	 * Date of the last section header added; an item whose date differs from it gets a new header
	 * first.
	 */
	String moldRegtime = "";
	int mTotalCount = 0;
	
	IResumeApplyEditListener mresumeAlbaEditListener = null;
	Dialog dialog = null;

	
	
	public ResumeSendListFragment() {
		
	}
	
	/**
	 * Registers the listener that is told whether the user has no applications; isRsumeSendAlba
	 * forwards to it and does nothing while none is set.
	 */
	public void setResumeSendEditListener(IResumeApplyEditListener edit) {
    	mresumeAlbaEditListener = edit;
    }
	
	private void isRsumeSendAlba(boolean isEditable) {
		if(mresumeAlbaEditListener != null) {
			mresumeAlbaEditListener.isRsumeSendAlba(isEditable);
		}
	}
	
	/**
	 * Swaps the list and the blank layout so exactly one of them is visible.
	 */
	private void enableEmptyLayout(boolean bempty) {
		if(bempty) {
			mbemptyListlayout.setVisibility(View.VISIBLE);
			mlist.setVisibility(View.GONE);
		} else {		
			mbemptyListlayout.setVisibility(View.GONE);
			mlist.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Loader
	 */
	public void showLoader(String msg) {
		// runOnUiThread runs the dialog work on the main thread, at once when already there; one
		// Dialog is created on first use and reused, with its content view set again on each show.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(dialog == null) {
					dialog = new Dialog(getActivity(), R.style.my_dialog_theme);
				}
				
				dialog.setContentView(R.layout.dialog_main);
				dialog.setCancelable(true);
				dialog.show();
			}
		});
	}
	
	protected void hideLoader() {
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Checking isShowing makes a second hide a no-op, since several callbacks may hide
				// the same loader.
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				
				
			}
		});
	}
	
	
	/**
	 * Life Cycle
	 */
	@Override
	public void onResume() {
		super.onResume();
		// A reload happens whenever a user is logged in. If the captured login was cleared or
		// belongs to another user, it is captured again and the old list is cleared first.
		if(!AlbaSharedPref.getPref(getActivity()).isLogin()) {
			// Not logged in: the captured login is dropped and nothing is loaded, so the list
			// keeps whatever it showed.
			logout();
		} else {
			if(!gbLogin || (gbuserchaned && !loginuser.equals(AlbaSharedPref.getPref(getActivity()).getUserID()))) {
				logout();
				login();
			}
			// Clearing before startGetData keeps rows of the previous load from being appended to.
			refresh();
			startGetData();
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Capturing the login here means the first onResume finds gbLogin set for a logged-in user
		// and does not capture it again.
		mView = inflater.inflate(R.layout.resume_send_main_fragment, container, false);
		
		//login
		login();
		
		mheaderLinearlayout = (LinearLayout)mView.findViewById(R.id.main_header_linearlayout);
		mbottomDeleLinearlayout = (LinearLayout)mView.findViewById(R.id.main_bottom_linearlayout);
		mlist = (ListView)mView.findViewById(R.id.listview);
		mbemptyListlayout = (LinearLayout)mView.findViewById(R.id.blank_linearlayout);
				
		mresumeModel = new ResumeModel();
		mresumeModel.addResumeSendListener(this);
		mresumeModel.addSendResumeCancelListener(this);
		mresumeController = new ResumeController(mresumeModel);
		adapter = new ResumeSendAdapter(getActivity(), mitems);
		mlist.setOnItemClickListener(this);
		mlist.setAdapter(adapter);
		
		mtvcounter = (TextView)mView.findViewById(R.id.counter_textView);
		mgun = (TextView)mView.findViewById(R.id.gun_textView);
		
		// Starts outside delete mode with the bottom bar hidden.
		enabledDeleteLayout(mbDeleteMode);
		
		return mView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.resume_send_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
		
	/**
	 * TitleText
	 */
	private void initlist(boolean bcountinit) {
		// The counter shows a loading text until onResumeSendCounterCompleted or the failure
		// handler replaces it.
		mgun.setVisibility(View.GONE);
		mtvcounter.setText("로딩중...");
	}
	
	private void setCounterTitle(String counter) {
		mtvcounter.setText(StringUtils.formatStrToStrCount(counter));
		mgun.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 리스트 받아오기 시작
	 */
	private void startGetData() {
		// The loader shown here is hidden by the list callback, the counter failure, or the
		// zero-count path after a cancel; mTotalCount stays 0 until the new count arrives.
		showLoader("");
		initlist(true);
		mTotalCount = 0;
		String userid = AlbaSharedPref.getPref(getActivity()).getUserID();
		mresumeController.getResumeSendCounter(userid); // -> onResumeSendCounterCompleted
	}

	/**
	 * Unchecks every application row and resets the adapter's checks before switching the
	 * adapter's delete mode to b; mbDeleteMode and the bottom bar are reset to off whatever b is.
	 */
	private void enabledDeleteLayout(boolean b) {
		for(int i = 0; i< mitems.size(); i++) {
			if(mitems.get(i).isItem()) {
				((ResumeModelSendData)mitems.get(i)).bchecked = false;
			}
		}
		adapter.setCheckInit();
		mbDeleteMode = false;
		mbottomDeleLinearlayout.setVisibility(View.GONE);
		adapter.enableDeleteMode(b);
		adapter.notifyDataSetInvalidated();
	}
	
	@Override
	public void OnTwoButtonDialogLeft(String tag, String userparams) {
		// The tag matches the one given to create() in delete(), and the left button carries the
		// first label, 예, so this is the confirmed cancel. Network is checked again because it can
		// drop while the dialog is open; the whole mitems list goes to the controller.
		if(tag.equals("온라인지원")) {
			int nNetWork = NetWorkStatus.isConnect(getActivity());
			if(nNetWork == NetWorkStatus.NETWORK_NONE) {
				AlertConfirm.ShowAlertNetwork(getActivity());
			} else {
				String userid = AlbaSharedPref.getPref(getActivity()).getUserID();
				mresumeController.sendResumeCancel(mitems, userid); //OnOnlineSendResumeCancelListener
			}
		}
	}

	@Override
	public void OnTwoButtonDialogRight(String tag, String userparams) {
		if(tag.equals("온라인지원")) {
			
		}
	}
	
	@Override
	public void OnTwoButtonDialogonCancel(String tag, String userparams) {
		if(tag.equals("온라인지원")) {
			
		}
	}
	
	/**
	 * Refresh()
	 */	
	private void refresh() {
		// Resets the date-header tracking, delete mode, total count, the item list and the
		// adapter, so the next list result is built from empty.
		moldRegtime = "";
		enabledDeleteLayout(false);
		mTotalCount = 0;
		mitems.clear();
		adapter.clear();
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
	}
	
	/**
	 * 삭제
	 */
	private void delete() {
		// 온라인지원 취소
		int nNetWork = NetWorkStatus.isConnect(getActivity());
		// Without network an alert is shown and no dialog opens; with network the dialog only
		// opens when the adapter's getApplyPossibleCheck() is true.
		if(nNetWork == NetWorkStatus.NETWORK_NONE) {
			AlertConfirm.ShowAlertNetwork(getActivity());
		} else {
			if (adapter.getApplyPossibleCheck()) {
				String msg = "선택한 공고의 온라인지원을 취소하시겠습니까?";
				mtwobtnDialog = new TwoButtonAlertDialog(getActivity());
				mtwobtnDialog.setTitle("온라인지원");
				mtwobtnDialog.setMessage(msg);
				mtwobtnDialog.setCancelable(true);
				mtwobtnDialog.addListener(this);
				mtwobtnDialog.create("예","아니요","온라인지원");
				mtwobtnDialog.show();
			}
		}
	}
	

	/*************
	 * ResumeSend Counter Completed Listener
	 */
	@Override
	public void onResumeSendCounterCompleted(String scount) {
				
		// A blank or "0" count tells the edit listener there is nothing sent (true); any other
		// value gives false.
		if(scount.trim().equals("") || scount.trim().equals("0")) {
			isRsumeSendAlba(true);
		} else {
			isRsumeSendAlba(false);
		}
		
		// 빈 카운터는 0건으로 처리
		mTotalCount = scount.trim().equals("") ? 0 : Integer.parseInt(scount.trim());
		// mTotalCount, parsed on the line above, drives the empty view below; e.g. " 12 " trims to
		// 12, while a non-numeric count makes parseInt throw before the title is set.
		setCounterTitle(StringUtils.formatStrToStrCount(scount));
		
		//리스트가 한개도 없을때 EmptyView 세팅
		if(mTotalCount == 0) {
			enableEmptyLayout(true);
		} else {
			enableEmptyLayout(false);
		}
		
		//삭제후 영역 
		if(mbDeleteAfter) {
			// Runs once per successful cancel: the flag set in onOnlineSendResumeCancelCompleted
			// is cleared and the toast shown. If the cancel removed the last application, e.g. a
			// count of "0", the loader is hidden, the list request is skipped, and logout() clears
			// gbLogin so the next onResume captures the login again.
			mbDeleteAfter = false;
			PushToast.show(getActivity(), "온라인지원이 취소되었습니다.");
			
			//삭제후 카운터가 0이면 Logout
			if(mTotalCount == 0) {
				hideLoader();
				logout();
				return;
			}			
		}
		
		// Every other path goes on to fetch the list, whose callback hides the loader.
		mbDeleteAfter = false;
		String userid = AlbaSharedPref.getPref(getActivity()).getUserID();
		mresumeController.getResumeSendList(userid); // -> onResumeSendListCompleted   
	}

	@Override
	public void onResumeSendCounterFailed(String error) {
		// Hiding the loader here matters because the list request, which would hide it, is never
		// made.
		hideLoader();
		mtvcounter.setText("");
		PushToast.show(getActivity(), error);
	}
	
	/*************
	 * ResumeSend List Completed Listener
	 * @param model
	 */
	@Override
	public void onResumeSendListCompleted(ResumeModel model) {
		hideLoader();
		
		ResumeModelSendListData list = model.getSendListData();
		// An empty result resets everything through refresh(); it does not switch to the blank
		// layout, which the counter callback already decided.
		if(list.resultList.size() == 0) {
			refresh();
		} else {
			for(int i = 0; i < list.resultList.size(); i++) {
				String regtime = DateUtils.getDate(list.resultList.get(i).strregdt.trim()); 
				AlbaLog.print(regtime);
				// moldRegtime is cleared in refresh() and with the item clear in
				// onOnlineSendResumeCancelCompleted, so the first date after a reload always
				// gets its header.
				if(!regtime.equals(moldRegtime)) {
					// Today's date is compared with the item's date: today and yesterday headers
					// use the diff's text, older dates the date itself. If makeDateDiff returns
					// null, no header is added and moldRegtime stays, so the next item is compared
					// again.
					String newdate = DateUtils.getDate();
					AlbaDateDiff diff = AlbaDateDiff.makeDateDiff(newdate, regtime);
					if(diff != null ) {
						if(diff.getdiffDay() == AlbaDateDiff.DAY.TODAY) {
							mitems.add(new ResumeModelSendSectionData(diff.getdiffStr()));
						}
						else if(diff.getdiffDay() == AlbaDateDiff.DAY.YESTERDAY) {
							mitems.add(new ResumeModelSendSectionData(diff.getdiffStr()));
						}
						else {
							mitems.add(new ResumeModelSendSectionData(regtime));
						}
						moldRegtime = regtime;
					}
				}
				mitems.add(list.resultList.get(i));
			}
			
			// Example: two rows from today, one from yesterday and one older give header, row,
			// row, header, row, header, row, so setItemSize gets 7.
			adapter.setItemSize(mitems.size());
			adapter.notifyDataSetChanged();			
		}
	}
	
	@Override
	public void onResumeSendListFailed(String error) {
		hideLoader();
		PushToast.show(getActivity(), error);
	}
	
	@Override
	public void onOnlineSendResumeCancelCompleted(ResumeModelSendCancelData.RESULT result) {
		// On success the rows are dropped and the header tracking reset before the count-then-list
		// reload; mbDeleteAfter makes the counter callback show the cancel toast. ERR1 and ERR2
		// show the same failure toast; any other result does nothing.
		if(result == ResumeModelSendCancelData.RESULT.SUCCESS) {
			mbDeleteAfter = true;
			
			if(mitems != null) {
				mitems.clear();
			}
			moldRegtime = "";
			startGetData();

		} else if(result == ResumeModelSendCancelData.RESULT.ERR1) {
			PushToast.show(getActivity(), "온라인지원 취소에 실패했습니다.");
		} else if(result == ResumeModelSendCancelData.RESULT.ERR2) {
			PushToast.show(getActivity(), "온라인지원 취소에 실패했습니다.");
		} else {
		}		
	}

	@Override
	public void onOnlineSendResumeCancelFailed(String error) {
		// Shows the error only; the list and the delete flag are left as they were.
		PushToast.show(getActivity(), error);
	}
		
	 /**
     * Login
     */
	private void login() {
		// Reads login state once; loginuser keeps its old value when not logged in.
		gbLogin = AlbaSharedPref.getPref(getActivity()).isLogin(); 
		if(gbLogin) {
			loginuser = AlbaSharedPref.getPref(getActivity()).getUserID();
		}		
	}
	
	private void logout() {
		// Only clears login state; the list itself is not cleared here.
		gbuserchaned = false;
		gbLogin = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		int nNetWork = NetWorkStatus.isConnect(getActivity());
		if (nNetWork == NetWorkStatus.NETWORK_NONE) {
			AlertConfirm.ShowAlertNetwork(getActivity());

		} else {
			// Header rows are ignored because position counts them too.
			if (mitems.get(position).isItem()) {
				// The same page view is sent to three trackers before the detail opens.
				GoogleAnalytics.getInstance(getActivity()).getTracker(
						"UA-00000000-0").sendView(
						SendViewPage.setPageViewSetting("8.1.2", "공고상세"));
				CyviRioLog.sendViewPageLog(getActivity(), getActivity(),
						SendViewPage.setPageViewSetting("8.1.2", "공고상세"));

				NSTrackManager.getInstance()
						.getTracker(getActivity(), "00000")
						.track(SendViewPage.setPageViewSetting("8.1.2", "공고상세"));

				// strjobadid and stradid go out as adid and applyadid, with onlineapply marking
				// the online source; bread is set on the row object, which the reload in onResume
				// replaces while logged in.
				final String adid = ((ResumeModelSendData) mitems.get(position)).strjobadid;
				final String applyadid = ((ResumeModelSendData) mitems
						.get(position)).stradid;
				((ResumeModelSendData) mitems.get(position)).bread = true;

				Intent intent = new Intent(getActivity(),
						JobMoreInfoApplyActivity.class);
				intent.putExtra("adid", adid);
				intent.putExtra("applyadid", applyadid);
				intent.putExtra("onlineapply", "online");
				startActivity(intent);
			}
		}
	}
}
