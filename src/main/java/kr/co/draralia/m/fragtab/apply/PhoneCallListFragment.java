/*
 * Shows the user's phone-call application list and lets them check entries and delete them.
 * onCreateView wires a PhoneCallModel, a PhoneCallController wrapping it, and a PhoneCall_Adapter
 * that shares the mitems list. onResume asks the controller for a counter, and the model answers
 * through onPhoneCallCounterCompleted, which toggles the empty view and reloads mitems. Per-item
 * check state lives in each PhoneCallModelData.bchecked; the select-all box and delete button are
 * kept in step with it through handler message 1010 and the mbNonClick flag. Deleting goes through
 * a two-button dialog whose left button deletes and requests the counter again.
 */
package kr.co.draralia.m.fragtab.apply;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import kr.co.draralia.m.controller.PhoneCallController;
import kr.co.draralia.m.db.page.ListPage;
import kr.co.draralia.m.fragtab.apply.adapter.PhoneCall_Adapter;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.listener.IActionBarIconClickPosListener;
import kr.co.draralia.m.fragtab.listener.IPhoneApplyEditListener;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.phonecall.PhoneCallModel;
import kr.co.draralia.m.model.phonecall.PhoneCallModelBaseData;
import kr.co.draralia.m.model.phonecall.PhoneCallModelData;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

public class PhoneCallListFragment extends SherlockFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, PhoneCallModel.PhoneCallCounterListener, TwoButtonAlertDialog.TwoButtonDialogListener,
		                                                                    IActionBarIconClickPosListener, AdapterView.OnItemClickListener {

	/**
	 * Static, so it is shared by every instance; when true, the next onResume only resets login
	 * flags and requests no counter, and login() clears it.
	 */
	public static boolean  gbuserchaned= false;
	View                    mView=null;
	Activity               mactivity=null;
	boolean                gbLogin=false;
	ArrayList<PhoneCallModelBaseData>  mitems=new ArrayList<PhoneCallModelBaseData>();
	PhoneCallModel                 mphoneCallModel=null;
	PhoneCallController          mphoneCallController=null;
	TextView                    mphonecallcount=null;
	LinearLayout                mheaderLinearlayout=null;
	LinearLayout                mselectallLinearlayout=null;
	LinearLayout                mbottomDeleLinearlayout=null;
	LinearLayout                mbemptyListlayout=null;
	CheckBox          mselectAllCkBox=null;
	Button              mbtnDel=null;
	Button               mbtnCancel=null;
	int              mnphoneCallTotalcnt=0;
	boolean         mbDeleteAfter=false;
	boolean                mbDeleteMode=false;
	/**
	 * Set just before a programmatic setChecked on the select-all box so onCheckedChanged consumes
	 * that one change instead of overwriting every item's check.
	 */
	boolean            mbNonClick=false;
	boolean                 mbonAlbaActivityResult=false;
    ListPage                        mpaging=null;
    PhoneCall_Adapter    madapter=null;
	TwoButtonAlertDialog    mtwobtnDialog=null;

	
  	/**
  	 * The adapter receives this handler in onCreateView and posts to it; code 1010 re-syncs the
  	 * select-all box and delete button, and other codes are ignored.
  	 */
  	public Handler CheckedChangeHandler = new Handler(){
		 public void handleMessage(Message msg){
			 switch(msg.what){
			 case 1010:
				 // an item was unchecked in the adapter
				 uncheckedDeleteAll();
				break;
			 default:
				 break;
			 }
			 
		 }
	};

	ListView mlist = null;
	IPhoneApplyEditListener mPhoneAlbaEditListener = null;
	
	   public PhoneCallListFragment(){
  	  
    }
   
	   /**
	    * login() runs before getCounter() and clears gbuserchaned; the list itself is reloaded
	    * later, when the counter callback arrives.
	    */
	   public void onResume() {
	    	
	    	super.onResume();

		if (gbuserchaned) {

			// logout
			logout();
		} else {

			login();
			mphoneCallController.getCounter();
		}
	   }
	   
	   private void logout() {

		   gbuserchaned = false;
		   gbLogin = false;
		}
	   
	   /**
	    * Swaps visibility between the empty placeholder and the list; both views exist only after
	    * onCreateView.
	    */
	   private void enableEmptyLayout(boolean bempty) {
			if (bempty) {
				mbemptyListlayout.setVisibility(View.VISIBLE);
				mlist.setVisibility(View.GONE);
							}
	 		else {

	 			mbemptyListlayout.setVisibility(View.GONE);
				mlist.setVisibility(View.VISIBLE);
		
	 		}
		}

	   public void setPhoneCallEditListener(IPhoneApplyEditListener edit){
		   mPhoneAlbaEditListener = edit;
	   }

	   /**
	    * Passes true when the total count is zero; does nothing if no listener was set.
	    */
	   private void isPhoneSendAlba(boolean isEditable){
		   if(mPhoneAlbaEditListener != null){
			   mPhoneAlbaEditListener.isPhoneSendAlba(isEditable);
		   }
	   }

	   /**
	    * Order matters: the controller wraps the model, and the select-all box and delete button
	    * must be looked up before enabledDeleteLayout and enabledDeleteButton use them. The
	    * adapter holds mitems itself, so refresh() only has to refill that list. The delete button
	    * starts disabled.
	    */
	   @Override
	  	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	mView = inflater.inflate(R.layout.phone_call_main_fragment, container, false);
	    	login();

	    	mphonecallcount = (TextView) mView.findViewById(R.id.counter_textView);

	    	mheaderLinearlayout = (LinearLayout) mView.findViewById(R.id.main_header_linearlayout);
	    	mselectallLinearlayout = (LinearLayout) mView.findViewById(R.id.main_selectall_linearlayout);
	    	mbottomDeleLinearlayout = (LinearLayout) mView.findViewById(R.id.main_bottom_linearlayout);
	    	mbemptyListlayout = (LinearLayout) mView.findViewById(R.id.blank_linearlayout);

	    	mphoneCallModel = new PhoneCallModel(getActivity());
	    	mphoneCallModel.addListener(this);
	    	mphoneCallController = new PhoneCallController(mphoneCallModel);

	         mlist = (ListView) mView.findViewById(R.id.listview);
			mlist.setOnItemClickListener(this);

			madapter = new PhoneCall_Adapter(getActivity(), mitems,
					CheckedChangeHandler);
			mlist.setAdapter(madapter);
			
			mselectAllCkBox = (CheckBox) mView.findViewById(R.id.select_all_checkBox);
			mselectAllCkBox.setOnCheckedChangeListener(this);
			
			mbtnDel = (Button) mView.findViewById(R.id.btn_del);
			mbtnDel.setOnClickListener(this);

	     	mbtnCancel = (Button) mView.findViewById(R.id.btn_cancel);
	     	mbtnCancel.setOnClickListener(this);
			
			enabledDeleteLayout(mbDeleteMode);
			enabledDeleteButton(false);

	    	
			return mView;
	    }

	    /**
	     * Clears bchecked on every real item, skipping section entries. setChecked(false) with
	     * mbNonClick unset also fires onCheckedChanged, which unchecks items again and disables
	     * the delete button if the box was on. Both the select-all row and the bottom bar are
	     * hidden here for either value of b.
	     */
	    private void enabledDeleteLayout(boolean b){
	    	
	    	for (int i = 0; i < mitems.size(); i++) {
				if (mitems.get(i).isitem()) {
					((PhoneCallModelData) mitems.get(i)).bchecked = false;

				}


	    	}
	    	mbDeleteMode = b;
	    	mselectAllCkBox.setChecked(false);
	    	mselectallLinearlayout.setVisibility(View.GONE);
	    	mbottomDeleLinearlayout.setVisibility(View.GONE);
	    	
	    	madapter.enableDeleteMode(b);
	    	madapter.notifyDataSetInvalidated();


	    }

	    /**
	     * Starts from true and becomes false only when the stored total equals the controller's
	     * synced counter and the first real item's idx passes islastidx. Example: total 5, synced
	     * 5, first idx "37", islastidx("37") true gives false. With no real items lastidx stays
	     * empty and the result stays true.
	     */
	    private boolean ischangedata() {
			boolean changed = true; 
			if (mnphoneCallTotalcnt == mphoneCallController.getCountersync()) {
				String lastidx = "";
				for (int i = 0; i < mitems.size(); i++) {
					if (mitems.get(i).isitem()) {
						lastidx = ((PhoneCallModelData) mitems.get(i)).idx;
						break;
					}
				}
				if (!lastidx.equals("")) {
					changed = !mphoneCallController.islastidx(lastidx);


				}
			}
			return changed;

		}
	    
	    
	    /**
	     * Reads the login state from shared preferences.
	     */
	    private void login() {

			gbLogin = AlbaSharedPref.getPref(getActivity()).isLogin();
			gbuserchaned = false;
		}
	    
	   
	    private void enabledDeleteButton(boolean benable) {

			mbtnDel.setEnabled(benable);

		}

	    @Override
	    public void OnTwoButtonDialogLeft(String tag, String userparams)
	    {

	    	// The tag must match the one delete() passes to create(); the left button is the first
	    	// label given there. The whole list goes to the controller, and mbDeleteAfter makes
	    	// the next counter callback show the deletion toast.
	    	if (tag.equals("전화지원")){

	    		mphoneCallController.deletePhoneCallData(mitems);
	    		mbDeleteAfter = true;
	    		mphoneCallController.getCounter();
	    		enabledDeleteLayout(false);
		
	    	}
	    	
	    	
	    }

		@Override
		public void OnTwoButtonDialogRight(String tag, String userparams) {
			
		}

		@Override
		public void OnTwoButtonDialogonCancel(String tag, String userparams)
			{

		    	if (tag.equals("전화지원")){
			
		    	}

		}

	    @Override
		public void onClick(View v) {

			if (v == mbtnDel) {
				delete();
			} else if (v == mbtnCancel) {
				enabledDeleteLayout(false);
			}
			

		}


	    /**
	     * If select-all is on and any real item is unchecked, it is turned off silently so the
	     * other checks survive. If it is off and the loop reaches the end without an unchecked
	     * real item, it is turned on silently. Example: three checked items give i == 3 == size.
	     * An empty list also ends with i == size, so select-all gets checked. The delete button is
	     * then enabled when at least one real item is checked.
	     */
	    public void uncheckedDeleteAll() {
			int i = 0;
			if (mselectAllCkBox.isChecked()) {

				for (i = 0; i < mitems.size(); i++) {
					if (mitems.get(i).isitem()
							&& !((PhoneCallModelData) mitems.get(i)).bchecked) {
						mbNonClick = true;
						mselectAllCkBox.setChecked(false);
						AlbaLog.print("alba", "uncheckedDeleteAll" + " ~ break.false");
						break;
					}

				}
			} else {

				for (i = 0; i < mitems.size(); i++) {
					if (mitems.get(i).isitem()
							&& !((PhoneCallModelData) mitems.get(i)).bchecked) {
						break;

					}
				}
				if (i == mitems.size()) {

					mbNonClick = true;
					mselectAllCkBox.setChecked(true);
				}
			}
			boolean bfindcheck = false;
			for (i = 0; i < mitems.size(); i++) {
				if ((mitems.get(i).isitem() && ((PhoneCallModelData) mitems.get(i)).bchecked)) {
					bfindcheck = true;
					break;
				}
			}
			enabledDeleteButton(bfindcheck);
		}
	    
	    
	    /**
	     * A user toggle copies the new state to every real item and sets the delete button to
	     * match. A change flagged by mbNonClick is swallowed and the flag reset.
	     */
	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			if (buttonView == mselectAllCkBox) {
				if (!mbNonClick) {

					for (int i = 0; i < mitems.size(); i++) {
						if (mitems.get(i).isitem()) {
							((PhoneCallModelData) mitems.get(i)).bchecked = isChecked;

						}
					}
					enabledDeleteButton(isChecked);
					madapter.notifyDataSetChanged();
				} else {
					mbNonClick = false;
				}
			}

		}
	    
	    /**
	     * Empties both the list and the adapter, then lets the controller refill mitems; the
	     * paging state it returns is kept in mpaging.
	     */
	    synchronized private void refresh() {
	 			mitems.clear();
				madapter.clear();
				mpaging=mphoneCallController.getPhoneCallDisplayList(mitems, null);
				madapter.notifyDataSetChanged();
				madapter.notifyDataSetInvalidated();
			}
	    
	    
	    /**
	     * The dialog appears only if at least one real item is checked; its wording depends on the
	     * select-all box.
	     */
	    private void delete() {
			boolean bDeleteItem = false;
			for (int i = 0; i < mitems.size(); i++) {
				if (mitems.get(i).isitem()
						&& ((PhoneCallModelData) mitems.get(i)).bchecked) {
					bDeleteItem = true;					
					break;
				}
			}
			if (bDeleteItem) {

				String msg = "";
				if (mselectAllCkBox.isChecked()) {
					msg = "모든 전화지원 목록을 삭제하시겠습니까?";
				} else {
					msg = "선택한 공고를 삭제하시겠습니까?";

				}

				mtwobtnDialog = new TwoButtonAlertDialog(getActivity());
				mtwobtnDialog.setTitle("전화지원");
				mtwobtnDialog.setMessage(msg);
				mtwobtnDialog.setCancelable(true);
				mtwobtnDialog.addListener(this);
				mtwobtnDialog.create("예", "아니요", "전화지원");
				mtwobtnDialog.show();

			}
		}
	    /**
	     * mbNonClick is cleared first, so the listener runs on this change and copies the box
	     * state to every item and the delete button.
	     */
	    public void checkedDeleteAllBtn() {
			boolean bAll = true;
			for (int i = 0; i < mitems.size(); i++) {
				if (mitems.get(i).isitem()
						&& !((PhoneCallModelData) mitems.get(i)).bchecked) {
					AlbaLog.print("alba", "unchecked" + " " + i);
					bAll = false;
					break;
				}
			}
			synchronized (this) {
				mbNonClick = false;

				if (bAll) {
					mselectAllCkBox.setChecked(true);
				} else {
					mselectAllCkBox.setChecked(false);
				}

			}
		}
	    
	    @Override
		public void onItemClick(AdapterView<?> parent, View view, final int pos,
				long id) {

			// Section entries ignore clicks.
			if(mitems.get(pos).isSection()){

			}
			else{
				
				// Without a network connection, only an alert is shown and the detail screen is
				// not opened.
				int nNetWork = NetWorkStatus.isConnect(getActivity());

				if (nNetWork == NetWorkStatus.NETWORK_NONE) {
					AlertConfirm.ShowAlertNetwork(getActivity());
				} else {

					// The same page-view setting goes to three trackers.
					GoogleAnalytics.getInstance(getActivity())
							.getTracker("UA-XXXXXXXX-X")
							.sendView(
									SendViewPage.setPageViewSetting("8.3.2",
											"공고상세"));

					CyviRioLog.sendViewPageLog(getActivity(),
							getActivity(),
							SendViewPage.setPageViewSetting("8.3.2",
									"공고상세"));
					NSTrackManager.getInstance().getTracker(getActivity(), "00000")
							.track(SendViewPage.setPageViewSetting("8.3.2",
									"공고상세"));

					mbonAlbaActivityResult = false;
					// The item is marked read locally before the detail screen opens. Request code
					// 9 goes to the host activity's startActivityForResult, so that activity
					// receives the result.
					final String adid = ((PhoneCallModelData) mitems.get(pos)).stradid;
					((PhoneCallModelData) mitems.get(pos)).bread = true;  // 읽었을때
					Intent intent = new Intent(getActivity(),
							JobMoreInfoActivity.class);

					intent.putExtra("adid", adid);
					intent.putExtra("applycall", "applycall");

					getActivity().startActivityForResult(intent,
							9);

				}
			}
		}

	    @Override
		public void actionbarIconClickPos(int pos) {

				
		}

		@Override
	   public void onPhoneCallCounterCompleted(String scount) {
		   // Integer.parseInt throws NumberFormatException if scount is not a plain integer.
		   mnphoneCallTotalcnt = Integer.parseInt(scount);
		    if(mnphoneCallTotalcnt == 0) {
				enableEmptyLayout(true);
			   isPhoneSendAlba(true);
		    } else {
				enableEmptyLayout(false);
			    isPhoneSendAlba(false);
		    }

			// After a deletion that leaves zero entries, it returns before updating the count text
			// or refreshing; the list stays hidden behind the empty layout.
			if(mbDeleteAfter){
				mbDeleteAfter = false;
				PushToast.show(getActivity(), "전화지원 목록이 삭제되었습니다.");
				if(mnphoneCallTotalcnt== 0) return;
			}
			// Cleared again so paths that skipped the block above also leave it false.
			mbDeleteAfter = false;
			mphonecallcount.setText(StringUtils.formatStrToStrCount(scount));
		    refresh();
	   }
}
