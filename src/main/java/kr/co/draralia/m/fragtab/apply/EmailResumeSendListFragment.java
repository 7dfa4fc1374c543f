/*
 * Shows the logged-in user's email applications as one list of date section headers and
 * application rows. Loading has two steps: startGetData asks the controller for the count, and the
 * count callback then asks for the list, which onResumeEmailSendListCompleted appends to mitems
 * with a header wherever the date changes. onCreateView must run before onResume or the action-bar
 * reload, because it creates the views, the adapter, the model and the controller. A confirmed
 * cancel sends mitems to the controller; on success mbDeleteAfter is set and the same two-step
 * load runs again, which shows the deletion toast.
 */
package kr.co.draralia.m.fragtab.apply;

import android.app.Activity;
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
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.TwoButtonAlertDialog;
import kr.co.draralia.m.controller.ResumeController;
import kr.co.draralia.m.fragtab.apply.adapter.EmailResumeSendAdapter;
import kr.co.draralia.m.fragtab.job.JobMoreInfoApplyActivity;
import kr.co.draralia.m.fragtab.listener.IActionBarIconClickPosListener;
import kr.co.draralia.m.fragtab.listener.IEmailResumeApplyEditListener;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.ResumeModel;
import kr.co.draralia.m.model.resume.ResumeModelSendBaseData;
import kr.co.draralia.m.model.resume.ResumeModelSendCancelData;
import kr.co.draralia.m.model.resume.ResumeModelSendSectionData;
import kr.co.draralia.m.model.resume.email.EmailModelSendData;
import kr.co.draralia.m.model.resume.email.EmailModelSendListData;
import kr.co.draralia.m.utils.AlbaDateDiff;
import kr.co.draralia.m.utils.DateUtils;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

public class EmailResumeSendListFragment extends SherlockFragment implements TwoButtonAlertDialog.TwoButtonDialogListener, ResumeModel.EmailSendListener, ResumeModel.EmailSendResumeCancelListener, IActionBarIconClickPosListener, AdapterView.OnItemClickListener{
	private static final String TAG = "EmailResumeSendListFragment";
	View mView;
	/**
	 * Login state captured by login(); onResume compares it with the shared preferences to decide
	 * whether to capture it again.
	 */
	boolean gbLogin = false;
	String loginuser = "";
	Activity mactivity = null;
	
	private TextView mEmailApply = null;
	LinearLayout mheaderLinearlayout =null, mselectallLinearlayout=null, mbottomDeleLinearlayout=null, mbemptyListlayout=null;
	
	boolean mbDeleteAfter = false;
	boolean mbDeleteMode = false;
	boolean mbNonClick = false;
	/**
	 * Static, so one flag is shared by every instance; onResume only compares user IDs while it is
	 * true, and logout() resets it.
	 */
	public static boolean gbuserchaned = false;
	EmailResumeSendAdapter adapter = null;
	TwoButtonAlertDialog mtwobtnDialog = null;

	//이메일 지원 현황
	TextView mtvcounter=null, mgun=null;
	
	/**
	 * Date of the last section header added; an equal date on the next row adds no new header, so
	 * it must be reset to "" before a full reload.
	 */
	String moldRegtime = "";
	int mTotalCount = 0;
	
	ResumeModel mresumeModel = null;
	ResumeController mresumeController = null;

	IEmailResumeApplyEditListener mresumeAlbaEditListener = null;
	
	public void setResumeSendEditListener(IEmailResumeApplyEditListener edit){
		this.mresumeAlbaEditListener = edit;
	}
	private void isRsumeSendAlba(boolean isEditable){
		if(mresumeAlbaEditListener != null)
			mresumeAlbaEditListener.isEmailRsumeSendAlba(isEditable);
	}

	/**
	 * Holds section headers and application rows mixed together; list positions index it directly,
	 * so every cast to EmailModelSendData must first check isItem().
	 */
	ArrayList<ResumeModelSendBaseData> mitems = new ArrayList<ResumeModelSendBaseData>(); 
	
	public static EmailResumeSendListFragment newInstance() {
		return new EmailResumeSendListFragment();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// A reload happens whenever a user is logged in. If the captured login was cleared or
		// belongs to another user, it is captured again and the old list is cleared first.
		if(!AlbaSharedPref.getPref(getActivity()).isLogin()){
			logout();
		}else{
			if(!gbLogin || (gbuserchaned && !loginuser.equals(AlbaSharedPref.getPref(getActivity()).getUserID()))){
				logout();
				login();
			}
			refresh();
			startGetData();
		}
	}

	private void logout(){
		gbuserchaned = false;
		gbLogin = false;
	}

	ListView mlist = null;
	/**
	 * Shows exactly one of the empty placeholder and the list, never both.
	 */
	private void enableEmptyLayout(boolean bempty){
		if(bempty){
			mbemptyListlayout.setVisibility(View.VISIBLE);
			mlist.setVisibility(View.GONE);
		}else{
			mbemptyListlayout.setVisibility(View.GONE);
			mlist.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mView = inflater.inflate(R.layout.resume_send_main_fragment, container,false);

		mEmailApply = (TextView)mView.findViewById(R.id.apply_select);
		mEmailApply.setText("이메일지원");
		

		mheaderLinearlayout = (LinearLayout)mView.findViewById(R.id.main_header_linearlayout);
		mbottomDeleLinearlayout = (LinearLayout)mView.findViewById(R.id.main_bottom_linearlayout);
		mbemptyListlayout = (LinearLayout)mView.findViewById(R.id.blank_linearlayout);
		
		mlist = (ListView)mView.findViewById(R.id.listview);
		mlist.setOnItemClickListener(this);
		// Captures the login before the first onResume, so a first resume while logged in skips
		// the logout/login pair.
		login();
				
		adapter = new EmailResumeSendAdapter(getActivity(), mitems);
		mlist.setAdapter(adapter);
		
		mtvcounter = (TextView)mView.findViewById(R.id.counter_textView);
		mgun = (TextView)mView.findViewById(R.id.gun_textView);
		
		mresumeModel = new ResumeModel();
		// Listeners are registered on the model before the controller wraps it, so the
		// controller's results come back to this fragment's callbacks.
		mresumeModel.addResumeEmailSendListener(this);
		mresumeModel.addSendEmailResumeCancelListener(this);
		
		mresumeController = new ResumeController(mresumeModel);
		
		enabledDeleteLayout(mbDeleteMode);
		
		return mView;
	}
	
	/**
	 * Starts step one of the load; the list itself is only requested from
	 * onResumeEmailSendCounterCompleted.
	 */
	private void startGetData(){
		initlist(true);
		mTotalCount = 0;
		
		String userid = AlbaSharedPref.getPref(getActivity()).getUserID();
		mresumeController.getEmailSendCounter(userid);
	}
	
	private void initlist(boolean bcountinit){
		mgun.setVisibility(View.GONE);
		
		mtvcounter.setText("로딩중...");
	}
	
	private void setCounterTitle(String counter){
		mtvcounter.setText(StringUtils.formatStrToStrCount(counter));
		mgun.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Clears the checked flag on application rows only (headers are skipped through isItem),
	 * resets mbDeleteMode to false and hides the bottom bar for either value of b; only the
	 * adapter's delete mode follows b.
	 */
	private void enabledDeleteLayout(boolean b){
		for(int i=0; i<mitems.size(); i++){
			if(mitems.get(i).isItem()){
				((EmailModelSendData)mitems.get(i)).bchecked = false;
			}
		}
		adapter.setCheckInit();
		mbDeleteMode = false;
		mbottomDeleLinearlayout.setVisibility(View.GONE);
		adapter.enableDeleteMode(b);
		adapter.notifyDataSetInvalidated();
	}

	private void login(){
		gbLogin = AlbaSharedPref.getPref(getActivity()).isLogin();
		if(gbLogin){
			loginuser = AlbaSharedPref.getPref(getActivity()).getUserID();
		}
	}
	
	/**
	 * Clearing moldRegtime here makes the first row of the next load always get a header.
	 */
	private void refresh(){
		moldRegtime = "";
		enabledDeleteLayout(false);
		mTotalCount = 0;
		mitems.clear();
		adapter.clear();
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
	}
	
	@Override
	public void OnTwoButtonDialogLeft(String tag, String userparams) {

		// Only the left button of the dialog with this tag acts, and only when a network is
		// available.
		if(tag.equals("이메일지원")){
			int nNetWork = NetWorkStatus.isConnect(getActivity());
			if(nNetWork == NetWorkStatus.NETWORK_NONE){
				AlertConfirm.ShowAlertNetwork(getActivity());
			}else{
			
				String userid = AlbaSharedPref.getPref(getActivity()).getUserID();
				// The whole mixed list, headers included, is handed to the controller.
				mresumeController.sendResumeEmailCancel(mitems,userid);
			}
		}
	}
	
	@Override
	public void OnTwoButtonDialogRight(String tag, String userparams) {
		if(tag.equals("이메일지원")){
			
		}
	}
	
	@Override
	public void OnTwoButtonDialogonCancel(String tag, String userparams) {
		if(tag.equals("이메일지원")){
			
		}
	}


	@Override
	public void onResumeEmailSendCounterCompleted(String scount) {
		
		// A blank or "0" count passes true to the edit listener; any other value passes false.
		if(scount.trim().equals("")||scount.trim().equals("0")){
			isRsumeSendAlba(true);
		}else{
			isRsumeSendAlba(false);
		}
		
		// an empty count means no items
		String trimmedCount = scount.trim();
		// A count of " 12 " trims to "12" and gives 12; a value that is not a plain integer makes
		// Integer.parseInt throw NumberFormatException.
		mTotalCount = trimmedCount.equals("") ? 0 : Integer.parseInt(trimmedCount);
		setCounterTitle(StringUtils.formatStrToStrCount(scount));
		if(mTotalCount == 0){
			enableEmptyLayout(true);
		}else enableEmptyLayout(false);
		
		AlbaLog.print(TAG, "onResumeEmailSendListCompleted()", "mTotalCount :"+mTotalCount);
		// After a successful cancel the toast shows once; with nothing left the list request is
		// skipped, since the empty layout is already visible.
		if(mbDeleteAfter){
			mbDeleteAfter = false;
			PushToast.show(getActivity(), "공고가 삭제 되었습니다.");

			if(mTotalCount == 0){
				
				return;
			}
		}
		
		mbDeleteAfter = false;
		String userid = AlbaSharedPref.getPref(getActivity()).getUserID();
		mresumeController.getEmailSendList(userid);
	}


	@Override
	public void onResumeEmailSendCounterFailed(
			String error) {
		mtvcounter.setText("");
		PushToast.show(getActivity(), error);
	}

	@Override
	public void onResumeEmailSendListCompleted(ResumeModel model) {
		
		EmailModelSendListData list = model.getSendEmailListData();

		// A null resultList leaves the current rows unchanged; an empty one clears everything
		// through refresh().
		if(list.resultList != null){
			if(list.resultList.size() == 0){
				refresh();
			}else{
				
				for(int i=0; i<list.resultList.size(); i++){
					String regtime = DateUtils.getDate(list.resultList.get(i).strregdt.trim());
					
					AlbaLog.print(TAG, "onResumeEmailSendListCompleted()" , "regtime :"+ regtime);
					AlbaLog.print(regtime);
					
					// insert a date section header whenever the date changes
					if(!regtime.equals(moldRegtime)){
						String newdate = DateUtils.getDate();
						AlbaDateDiff diff = AlbaDateDiff.makeDateDiff(newdate, regtime);
						// When no diff can be made, no header is added and moldRegtime stays
						// unchanged, so the next row with the same date tries again.
						if(diff != null){
							// Today and yesterday use the diff's label text; any other date uses
							// the date string itself.
							if(diff.getdiffDay() == AlbaDateDiff.DAY.TODAY){
								ResumeModelSendSectionData section =
										new ResumeModelSendSectionData(diff.getdiffStr());
								mitems.add(section);
							}else if(diff.getdiffDay() == AlbaDateDiff.DAY.YESTERDAY){
								ResumeModelSendSectionData section =
										new ResumeModelSendSectionData(diff.getdiffStr());
								mitems.add(section);
							}else{
								ResumeModelSendSectionData section =
										new ResumeModelSendSectionData(regtime);
								mitems.add(section);
							}
							moldRegtime = regtime;
						}
					}
					mitems.add(list.resultList.get(i));
					
				}
				
				// The adapter's size counts headers as well as rows.
				adapter.setItemSize(mitems.size());
				adapter.notifyDataSetChanged();
				
		
			}
		}
	}

	@Override
	public void onResumeEmailSendListFailed(String error) {
		PushToast.show(getActivity(), error);
		
	}

	@Override
	public void onEmailSendResumeCancelCompleted(ResumeModelSendCancelData.RESULT result) {
		
		// Success clears rows and header tracking, then reloads the count; mbDeleteAfter makes the
		// count callback show the deletion toast.
		if(result == ResumeModelSendCancelData.RESULT.SUCCESS){
			mbDeleteAfter = true;
			if(mitems != null)mitems.clear();
			moldRegtime = "";
			startGetData();
		}else if(result == ResumeModelSendCancelData.RESULT.ERR1){
			PushToast.show(getActivity(), "공고 삭제에 실패했습니다.");
		}else if(result == ResumeModelSendCancelData.RESULT.ERR2){
			PushToast.show(getActivity(), "공고 삭제에 실패했습니다.");
		}
	}

	@Override
	public void onEmailSendResumeCancelFailed(String error) {
		PushToast.show(getActivity(), error);
	}

	@Override
	public void actionbarIconClickPos(int pos) {
		refresh();
		startGetData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// With no network, an alert is shown and no row is opened.
		int nNetWork = NetWorkStatus.isConnect(getActivity());
		if(nNetWork == NetWorkStatus.NETWORK_NONE){
			AlertConfirm.ShowAlertNetwork(getActivity());
		}else{
			// Header rows are ignored; only application rows open the detail screen.
			if(mitems.get(position).isItem()){
				
				// The same page-view setting is sent to three trackers before the screen opens.
				GoogleAnalytics mTracker = GoogleAnalytics.getInstance(getActivity());
				mTracker.getTracker("UA-XXXXXXXX-X").sendView(SendViewPage.setPageViewSetting("8.2.2", "공고상세"));
				CyviRioLog.sendViewPageLog(getActivity(), getActivity(), SendViewPage.setPageViewSetting("8.2.2", "공고상세"));
				NSTrackManager nstrackermanager = NSTrackManager.getInstance();
				
				nstrackermanager.getTracker(getActivity(), "YOUR_NSTRACKER_ID").track(SendViewPage.setPageViewSetting("8.2.2", "공고상세"));

				
				String adid = ((EmailModelSendData)mitems.get(position)).strjobadid;
				String applyadid = ((EmailModelSendData)mitems.get(position)).stradid;
				((EmailModelSendData)mitems.get(position)).bread = true;	
				
				Intent intent = new Intent(getActivity(), JobMoreInfoApplyActivity.class);
				// The detail activity receives both IDs and "email" as the apply type.
				intent.putExtra("adid", adid);
				intent.putExtra("applyadid", applyadid);
				intent.putExtra("onlineapply", "email");
				startActivity(intent);

			}
		}
	}
}
