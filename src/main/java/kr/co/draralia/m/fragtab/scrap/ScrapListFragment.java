/*
 * Shows the user's scrapped job postings in a list where they can search, open, check and delete
 * entries, and syncs the scraps through the controller once the user is logged in. Loading always
 * runs through ScrapController.getCounter(): the model calls onScrapCounterListener with the
 * total, which switches the empty layout and refills mitems through refresh(). Confirmation
 * dialogs all reuse mtwobtnDialog and are told apart in the three dialog callbacks by their tag
 * string. onActivityResult and onResume share mbonAlbaActivityResult and the static gbuserchaned
 * to decide whether the list must be reloaded.
 */
package kr.co.draralia.m.fragtab.scrap;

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
import kr.co.draralia.m.commonui.WaitDialog2;
import kr.co.draralia.m.controller.ScrapController;
import kr.co.draralia.m.db.page.ListPage;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.login.LoginActivity;
import kr.co.draralia.m.fragtab.scrap.list.item.ScrapAdapter;
import kr.co.draralia.m.fragtab.scrap.observer.ScrapSearchListener;
import kr.co.draralia.m.fragtab.scrap.observer.ScrapSyncActionbarListener;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.model.scrap.ScrapModelBaseData;
import kr.co.draralia.m.model.scrap.ScrapModelData;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

public class ScrapListFragment extends SherlockFragment 
	implements	CompoundButton.OnCheckedChangeListener
				,View.OnClickListener 
				,AdapterView.OnItemClickListener
				,ScrapModel.ScrapCounterListener
				,ScrapModel.ScrapSyncListener
				,TwoButtonAlertDialog.TwoButtonDialogListener
				,ScrapSyncActionbarListener
				,ScrapSearchListener{
	
	public static final String TAG ="ScrapListFragment";
	
	/**
	 * Static, so it is shared by every instance; when true, onResume and onActivityResult reset
	 * the login flags instead of reloading.
	 */
	public static boolean gbuserchaned = false;
	View mView;
	boolean gbLogin = false;
	/**
	 * Holds both section rows and ScrapModelData rows; every loop below checks isitem() or
	 * isSection() before casting an entry to ScrapModelData.
	 */
	ArrayList<ScrapModelBaseData> mitems = new ArrayList<ScrapModelBaseData>();
	private ListView mlist 							= null;
	
	Activity 	 mactivity   						= null;
	
	LinearLayout mheaderLinearlayout 				= null;
	LinearLayout mselectallLinearlayout 			= null;
	LinearLayout mbottomDeleLinearlayout 			= null;
	LinearLayout mbemptyListlayout                  = null;
	
	TextView     mscrapcount                        = null;
	
	CheckBox 	 mselectAllCkBox               	    = null;
	Button       mbtnDel                        	= null;
	Button       mbtnCancel                     	= null;
	
	/**
	 * Paging result stored by refresh() and scrapSearch().
	 */
	ListPage	 mpaging                        	= null;
	
	/**
	 * Total taken from the last counter callback; ischangedata() compares it with the controller's
	 * sync count.
	 */
	int          mnscrapTotalcnt                	= 0;	
	
	/**
	 * Set in onActivityResult so that the following onResume skips its reload check.
	 */
	boolean      mbonAlbaActivityResult             = false;
	boolean		 mbDeleteMode 				    	= true;
	/**
	 * Set just before select-all is changed in code, so onCheckedChanged leaves the items alone
	 * and clears the flag.
	 */
	boolean		 mbNonClick                     	= false;


	
	ScrapAdapter madapter           	            = null;
	
	ScrapModel        mscrapModel                   = null;
	ScrapController   mscrapController        	    = null;
	
	TwoButtonAlertDialog  mtwobtnDialog = null;
	private String dialogDeleteMsg = "";
	public static ScrapListFragment newInstance() {
		return new ScrapListFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The three trackers below each record the same page-view setting for this screen.
		mView = inflater.inflate(R.layout.scrap_main_fragment, container, false);

		GoogleAnalytics.getInstance(getActivity()).getTracker("UA-XXXXXXXX-X").sendView(SendViewPage.setPageViewSetting("7.1", "스크랩")); 
		CyviRioLog.sendViewPageLog(getActivity(), getActivity(), SendViewPage.setPageViewSetting("7.1", "스크랩"));
		NSTrackManager.getInstance().getTracker(getActivity(), "NSTRACKER_APP_ID").track(SendViewPage.setPageViewSetting("7.1", "스크랩"));
		
		
		login();
		
		mheaderLinearlayout = (LinearLayout) mView.findViewById(R.id.scrap_main_header_linearlayout);
		mselectallLinearlayout = (LinearLayout) mView.findViewById(R.id.scrap_main_selectall_linearlayout);
		mbottomDeleLinearlayout = (LinearLayout) mView.findViewById(R.id.scrap_main_bottom_linearlayout);
		mbemptyListlayout  = (LinearLayout) mView.findViewById(R.id.blank_linearlayout);
		mscrapcount        = (TextView)     mView.findViewById(R.id.scrapcount_textView);
		
		// The listeners must be registered before getCounter() runs, or the count and sync
		// callbacks would never reach this fragment.
		mscrapModel = new ScrapModel(getActivity());
		mscrapModel.addListener(this);
		mscrapModel.addSyncListener(this);
		mscrapController     = new ScrapController(mscrapModel);
				 

		mlist   = (ListView) mView.findViewById(R.id.listview);
		// The adapter is built with mitems, which refresh() and scrapSearch() clear and refill in
		// place.
		madapter = new ScrapAdapter(getActivity(), mitems, this, CheckedChangeHandler);
		// Starts the first load; onScrapCounterListener is the callback that fills the list.
		mscrapController.getCounter();
		mlist.setOnItemClickListener(this);
		mlist.setAdapter(madapter);

		mselectAllCkBox = (CheckBox)mView.findViewById(R.id.select_all_checkBox);
		mselectAllCkBox.setOnCheckedChangeListener(this);
		
		mbtnDel = (Button) mView.findViewById(R.id.btn_del);
		mbtnDel.setOnClickListener(this);
		
		mbtnCancel = (Button) mView.findViewById(R.id.btn_cancel);
		mbtnCancel.setOnClickListener(this);
		
		// Runs after the checkbox and adapter exist, because enabledDeleteLayout uses both.
		enabledDeleteLayout(mbDeleteMode);
		
		return mView;
	}

	
	private void startWaitCursor(){
		WaitDialog2.showMessage(getActivity(), null, "잠시만 기다려주세요.");
	}
	
	private void stopWaitCursor(){
		WaitDialog2.hide(getActivity());
	}
	

	
	public Handler CheckedChangeHandler = new Handler() {
		        @Override
		        public void handleMessage(Message msg) {
		            int what = msg.what;
		           
		        }
		    };
	    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Section rows do nothing when tapped; only data rows open the detail screen.
		if (!mitems.get(pos).isSection()){
			int nNetWork = NetWorkStatus.isConnect(getActivity());
			if ( nNetWork == NetWorkStatus.NETWORK_NONE ){
				AlertConfirm.ShowAlertNetwork(getActivity());	
			}else{

				GoogleAnalytics.getInstance(getActivity()).getTracker("UA-XXXXXXXX-X").sendView(SendViewPage.setPageViewSetting("7D.1", "공고상세")); 
				CyviRioLog.sendViewPageLog(getActivity(), getActivity(), SendViewPage.setPageViewSetting("7D.1", "공고상세"));
				NSTrackManager.getInstance().getTracker(getActivity(), "NSTRACKER_APP_ID").track(SendViewPage.setPageViewSetting("7D.1", "공고상세"));
				
				mbonAlbaActivityResult = false;
				String adid  = ((ScrapModelData)mitems.get(pos)).stradid;
				((ScrapModelData)mitems.get(pos)).bread = true;
					    		
		    	Intent intent = new Intent(getActivity(), JobMoreInfoActivity.class);
		    	intent.putExtra("adid",adid);
		    	// Request code 8 is handled in onActivityResult, where a true "scrapchange" extra
		    	// forces the next onResume to check for changes.
		    	getActivity().startActivityForResult(intent, 8);
			}
		}
	}
	
	private void enabledDeleteLayout(boolean b){
		mbDeleteMode = b;		
		// The select-all row is hidden in both modes; setChecked(false) below fires
		// onCheckedChanged when the box was checked, which also unchecks every item because
		// mbNonClick is not set.
		mselectallLinearlayout.setVisibility(View.GONE);	
		mselectAllCkBox.setChecked(false);
		madapter.enableDeleteMode(b);
		madapter.notifyDataSetInvalidated();
		
	}
	
	private void enabledDeleteButton(boolean benable){
		mbtnDel.setEnabled(benable);
	}

	/**
	 * Clears every item's check flag without touching the select-all box.
	 */
	private void uncheckAllItems(){
		for (int i = 0; i < mitems.size(); i++){
			if ( mitems.get(i).isitem() ){
				((ScrapModelData)mitems.get(i)).bchecked = false;
			}
		}
		madapter.notifyDataSetChanged();
	}


	@Override
	public void OnTwoButtonDialogLeft(String tag, String userparams) {
		// This tag is the one showSyncDlg passes to create(); the sync runs only if the user is
		// still logged in.
		if (tag.equals("스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?") ){
			if (AlbaSharedPref.getPref(getActivity()).isLogin()) {
				synchronized (this) {
					mtwobtnDialog.hide();
					AlbaLog.print(TAG, "", "OnTwoButtonDialogLeft");
					syncScrap();
					PushToast.show(getActivity(), "샘플잡 웹사이트의 ‘개인서비스>스크랩 채용정보’에서 스크랩한   알바정보를 확인할 수 있습니다.");
				}
			}
		}
	
		// selectDelete() uses the first tag and delete() the second, so both confirmations end
		// here in the same deletion of mitems.
		if ( tag.equals("스크랩 목록이 삭제되었습니다.")||tag.equals("목록 전체를 삭제하시겠습니까?") ){
			synchronized (mitems) {
				mtwobtnDialog.hide();
				// Receives the whole list; the items' bchecked flags tell the controller what the
				// user chose.
				mscrapController.deleteScrapData(mitems);
				enabledDeleteLayout(true);
				PushToast.show(getActivity(), "스크랩 목록이 삭제되었습니다.");
				// Reloads the count, which in turn calls refresh() through onScrapCounterListener.
				mscrapController.getCounter();
			}
		}	
		
	}

	@Override
	public void OnTwoButtonDialogRight(String tag, String userparams) {
		if (tag.equals("목록 전체를 삭제하시겠습니까?")){
			// Declining the delete-all prompt undoes the checks that onClick set on every item.
			uncheckAllItems();
		}
	 if (tag.equals("스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?")){
			mtwobtnDialog.hide();

		}		
        if (tag.equals("스크랩 목록이 삭제되었습니다.")){
		}		
	}
	
	@Override
	public void OnTwoButtonDialogonCancel(String tag, String userparams) {
		// Cancelling the delete-all prompt also undoes the checks set in onClick.
		if (tag.equals("목록 전체를 삭제하시겠습니까?")){
			uncheckAllItems();
		}
	 if (tag.equals("스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?")){
		
		}	
        if (tag.equals("스크랩 목록이 삭제되었습니다.")){
        	madapter.notifyDataSetInvalidated();
		}	
	}
	
	private void showSyncDlg(){
		// Offline, only the network alert is shown and no dialog is created.
		int nNetWork = NetWorkStatus.isConnect(getActivity());
		if ( nNetWork == NetWorkStatus.NETWORK_NONE ){

			AlertConfirm.ShowAlertNetwork(getActivity());	
		}else{
			mtwobtnDialog = new TwoButtonAlertDialog(getActivity());
			mtwobtnDialog.setTitle("스크랩");
			mtwobtnDialog.setMessage("스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?");
			mtwobtnDialog.setCancelable(true);
			mtwobtnDialog.addListener(this);
			mtwobtnDialog.create("예", "아니요", "스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?");
			mtwobtnDialog.show();
		}
	
	}


	@Override
	public void onClick(View v) {	
		// The delete button checks every data row first, so delete() finds a checked row whenever
		// the list has any items.
		if ( v == mbtnDel){
			
		for (int i = 0; i < mitems.size(); i++){
			if ( mitems.get(i).isitem() ){
				((ScrapModelData)mitems.get(i)).bchecked = true;
			}
		}
			delete();
		}else if ( v == mbtnCancel){
			// The cancel button goes to selectDelete(), which confirms deleting only the rows
			// already checked.
			selectDelete();	
		}
		
		// Runs after either button, leaving the adapter in delete mode.
		setListLayout();
	}
	
	private void setListLayout(){
		madapter.enableDeleteMode(true);
		madapter.notifyDataSetInvalidated();
	}	
	
 
	/**
	 * Keeps select-all in step with the items: if it is checked and any item is unchecked, it is
	 * cleared; if it is unchecked and no item is unchecked, it is set. Example: three rows, all
	 * checked, so the loop ends with i == 3 == size and the box is checked. An empty list also
	 * reaches i == size.
	 */
	public void  uncheckedDeleteAll() {
		AlbaLog.print("uncheckedDeleteAll", "#1");	
		int i;
		if (mselectAllCkBox.isChecked() ) { 
			AlbaLog.print("uncheckedDeleteAll", "#2");
			for (i = 0; i < mitems.size(); i++ ){
				if ( mitems.get(i).isitem() ){
					if ( !((ScrapModelData)mitems.get(i)).bchecked ) {	
		                // Setting the flag first keeps onCheckedChanged from clearing the other
		                // items' checks.
		                mbNonClick = true;
					    mselectAllCkBox.setChecked(false);
					    break;
					}
				}
			}
		}else{
			AlbaLog.print("uncheckedDeleteAll", "#3");
			for (i = 0; i < mitems.size(); i++){
				if ( mitems.get(i).isitem() ){
					if ( !((ScrapModelData)mitems.get(i)).bchecked ){	
						AlbaLog.print("uncheckedDeleteAll", "#3-1");
						break;	
					}		
				}
			}
				
				if (i == mitems.size() ){
					AlbaLog.print("select all", "");
					mbNonClick = true;
					mselectAllCkBox.setChecked(true);
				}			
		}			
			
		for (i = 0; i < mitems.size(); i++){
			if (mitems.get(i).isitem() ){
				if ( ((ScrapModelData)mitems.get(i)).bchecked ) break;
			}
		}			
		
	   }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == mselectAllCkBox ){
			// Only a tap by the user copies the box state to every item; a change made in code
			// just resets the flag.
			if ( !mbNonClick ){
				for (int i = 0; i < mitems.size(); i++){
					if ( mitems.get(i).isitem() ){
						((ScrapModelData)mitems.get(i)).bchecked = isChecked;
					}
				}
				madapter.notifyDataSetChanged();
			}else{
				mbNonClick = false;
			}
		}
	}
	
	private void refresh(){
		synchronized(this){
			// Both the list and the adapter are cleared before the controller refills mitems.
			mitems.clear();
			madapter.clear();	
			mpaging = mscrapController.getScrapDisplayList(mitems, null);
			madapter.notifyDataSetChanged();
			madapter.notifyDataSetInvalidated();
		}
	}
	
	private void  scrapSearch(String query){
		// An empty query shows the full list rather than an empty search.
		if (query.equals("")){
			refresh();
		}else{
			synchronized(this){
				mitems.clear();
				madapter.clear();
				mpaging = mscrapController.getScrapSearchDisplayList(mitems, null, query);
				madapter.notifyDataSetChanged();
				madapter.notifyDataSetInvalidated();
			}
		}
	}
	
	private void selectDelete(){
		boolean bDeleteItem = false;
		for (int i = 0; i < mitems.size(); i++){
			if ( mitems.get(i).isitem() ){
				if (((ScrapModelData)mitems.get(i)).bchecked ){
					bDeleteItem = true;
					break;
				}
			}
		}
		
		// Nothing happens when no row is checked; the dialog is shown only if at least one is.
		if (bDeleteItem ){
			
			mtwobtnDialog = new TwoButtonAlertDialog(getActivity());
			mtwobtnDialog.setTitle("스크랩");
			mtwobtnDialog.setMessage("선택한 목록을 삭제하시겠습니까?");
			mtwobtnDialog.setCancelable(true);
			mtwobtnDialog.addListener(this);
			mtwobtnDialog.create("예", "아니요", "스크랩 목록이 삭제되었습니다.");
			mtwobtnDialog.show();
		}
	}

	private void delete(){
		boolean bDeleteItem = false;
		for (int i = 0; i < mitems.size(); i++){
			if ( mitems.get(i).isitem() ){
				if (((ScrapModelData)mitems.get(i)).bchecked ){
					bDeleteItem = true;
					break;
				}
			}
		}
		
		if (bDeleteItem ){
			mtwobtnDialog = new TwoButtonAlertDialog(getActivity());
			mtwobtnDialog.setTitle("스크랩");
			mtwobtnDialog.setMessage("목록 전체를 삭제하시겠습니까?");
			mtwobtnDialog.setCancelable(true);
			mtwobtnDialog.addListener(this);
			mtwobtnDialog.create("예", "아니요", "목록 전체를 삭제하시겠습니까?");
			mtwobtnDialog.show();
			
		}
	}

	public void OnClickSync(){
		synchronized (this) {	
			// A logged-out user goes to login first, and onActivityResult opens the sync dialog
			// after a successful login (request code 1).
			if (!AlbaSharedPref.getPref(getActivity()).isLogin()) {
				onClickLogin();
			} else {
			   showSyncDlg();
			}
		}
	}
	
	private void onClickLogin(){
		synchronized (this) {	
			int nNetWork = NetWorkStatus.isConnect(getActivity());
			if ( nNetWork == NetWorkStatus.NETWORK_NONE ){
				AlertConfirm.ShowAlertNetwork(getActivity());
			}else{
				AlbaLog.print(TAG, "", "startActivityForResult");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
		    		getActivity().startActivityForResult(intent, 1);
			}
		}
	}
	
	/**
	 * Returns true when a reload is needed: the stored total differs from the controller's sync
	 * count, the list has no data row, or the first data row's idx is not the controller's last
	 * idx. Example: stored total 5 and sync count 6 gives true.
	 */
	private boolean ischangedata(){
		if ( mnscrapTotalcnt  == mscrapController.getCountersync()){
			String lastidx = "";
			for (int i = 0; i < mitems.size(); i++){
				if ( mitems.get(i).isitem() ){
					lastidx = ((ScrapModelData)mitems.get(i)).idx;
					break;
				}
			}
			
			// No data row means nothing can be compared, so the data is treated as changed.
			if ( lastidx.equals("")){
				return true;
			}else{
				return !mscrapController.islastidx(lastidx);
			}		
		}else{
			return true;
		}
		
		
	}
	
	private void login(){
		gbLogin      = AlbaSharedPref.getPref(getActivity()).isLogin();	
		gbuserchaned = false;
	}
	
	
	private void logout(){
		gbuserchaned = false;
		gbLogin = false;	
		
	}
	
	private void onActivelogout(){
		gbuserchaned = false;
		gbLogin = false;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		// When the static flag is set, the flags are reset and no reload happens.
		if ( gbuserchaned ) {					
			logout();
		}else{
			login();
			synchronized (this) {	
				// Skipped right after onActivityResult, unless the detail screen reported a scrap
				// change.
				if (!mbonAlbaActivityResult ){
					if ((ischangedata()) )mscrapController.getCounter();
				}
				mbonAlbaActivityResult = false;
				madapter.notifyDataSetChanged();
			}
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		synchronized (this) {	
			// Set first, so that the next onResume skips its reload unless the request-code-8
			// branch clears it again.
			mbonAlbaActivityResult = true;
			if ( gbuserchaned ){
				// When the user changed, stale rows are dropped before the login flags are reset.
				if ( mitems.size() > 0  ){
					mitems.clear();
				}
				onActivelogout();
			}		
			login();	
			
			
			if (resultCode == Activity.RESULT_OK) {

				if (requestCode == 1 ) {
					if (AlbaSharedPref.getPref(getActivity()).isLogin()) {
					   showSyncDlg();		   
					}	
				} else if (requestCode == 8) {	
					AlbaLog.print("onAlbaActivityResult #1");
				      // A true "scrapchange" extra clears the flag, so the next onResume runs
				      // ischangedata() and may reload.
				      if(data.getBooleanExtra("scrapchange", false) ){
				    	  mbonAlbaActivityResult = false;
				      }	  
				}			
			}
		}
	}
	
	private void enableEmptyLayout(boolean bempty){
		if (bempty){
		    mbemptyListlayout.setVisibility(View.VISIBLE);
		    mlist.setVisibility(View.GONE);
			
		}else{
			mbemptyListlayout.setVisibility(View.GONE);
		    mlist.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void onScrapCounterListener(String scount) {
		synchronized(madapter){
			// Integer.parseInt throws NumberFormatException if the count string is not a plain
			// integer.
			mnscrapTotalcnt = Integer.parseInt(scount);
			mscrapcount.setText( StringUtils.formatStrToStrCount(scount) );
			// A total of 0 hides the list and shows the empty layout; any other value does the
			// reverse.
			if ( mnscrapTotalcnt  == 0 ){
				enableEmptyLayout(true);
			}else{
				enableEmptyLayout(false);
			}		
			// Every count callback reloads the rows, which is how getCounter() calls end up
			// refreshing the list.
			refresh();		
		}	
	}
	
	
	public void syncScrap(){
		synchronized (this) {	
			String id = AlbaSharedPref.getPref(getActivity()).getUserID();
			AlbaLog.print(TAG, "", "id :" + id );
			// With no stored user ID the sync is skipped and no wait dialog is shown.
			if ( !id.equals("") ){
				// The wait dialog stays up until one of the two sync callbacks below hides it.
				startWaitCursor();
				mscrapController.scrapSync(getActivity(), mitems, id);
			}
		}		
	}
	
	@Override
	public void onScrapSyncListenerCompleted(ScrapModel model) {	
		synchronized (this) {
			stopWaitCursor();
			AlbaLog.print("onScrapSyncListenerCompleted");
			// Reloads the count and, through its callback, the list, so synced scraps appear.
			mscrapController.getCounter();
		}	
	}
	
	
	@Override
	public void onScrapSyncListenerFailed(String sError) {
		// On failure the wait dialog is hidden and the list is left as it was.
		stopWaitCursor();
		AlbaLog.print("onScrapSyncListenerFailed", sError);
	}

	@Override
	public void setScrapSync() {
		// The action bar's sync request follows the same path as a sync click, including the login
		// check.
		OnClickSync();
	}

	@Override
	public void search(String query) {
		// An empty query falls back to the full list inside scrapSearch.
		scrapSearch(query);
	}


	
}
