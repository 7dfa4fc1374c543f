/*
 * Shows the saved scrap list in an edit screen where rows can be opened, checked and deleted after
 * a confirmation dialog. Data flows through a ScrapModel and ScrapController pair. getCounter()
 * reports the total through onScrapCounterListener, which sets the count text, switches between
 * the list and the empty layout, and refills the shared mitems list that ScrapAdapter draws.
 * Delete and sync prompts use TwoButtonAlertDialog, whose callbacks are routed by the tag string
 * given to create(). After a delete or a finished sync, getCounter() runs again so the list
 * reloads through that same callback.
 */
package kr.co.draralia.m.fragtab.scrap;

import android.app.Activity;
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

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.TwoButtonAlertDialog;
import kr.co.draralia.m.commonui.WaitDialog2;
import kr.co.draralia.m.controller.ScrapController;
import kr.co.draralia.m.db.page.ListPage;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.login.LoginActivity;
import kr.co.draralia.m.fragtab.scrap.list.item.ScrapAdapter;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.model.scrap.ScrapModelBaseData;
import kr.co.draralia.m.model.scrap.ScrapModelData;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

public class ScrapListActivity extends SherlockFragmentActivity 
implements CheckBox.OnCheckedChangeListener,View.OnClickListener,AdapterView.OnItemClickListener,
ScrapModel.ScrapCounterListener,ScrapModel.ScrapSyncListener,TwoButtonAlertDialog.TwoButtonDialogListener {
	private static final String TAG = "ScrapListActivity";
	/**
	 * Static, so it outlives this instance. onResume reads it and clears the local login state
	 * when it is true; login() and logout() both reset it to false.
	 */
	public static boolean gbuserchaned = false; 
	boolean gbLogin = false;
	/**
	 * Shared by reference with ScrapAdapter and filled in place by the controller. Rows are either
	 * sections or items, and the code casts to ScrapModelData only after isitem() is true.
	 */
	ArrayList<ScrapModelBaseData> mitems = new ArrayList<ScrapModelBaseData>();
	private ListView mlist = null; 
	Activity mactivity = null;
	LinearLayout mheaderLinearlayout = null;
	LinearLayout mselectallLinearlayout = null;
	LinearLayout mbottomDeleLinearlayout = null;
	LinearLayout mbemptyListlayout = null;
	TextView mscrapcount = null;
	CheckBox mselectAllCkBox = null;
	Button mbtnDel = null;
	Button mbtnCancel = null;
	ListPage mpaging = null;
	/**
	 * Total from the last counter callback; ischangedata compares it with the controller's sync
	 * count.
	 */
	int mnscrapTotalcnt = 0;
	boolean mbonAlbaActivityResult = false;
	boolean mbDeleteMode = true;
	/**
	 * Set just before a programmatic setChecked on the select-all box, so onCheckedChanged skips
	 * the one callback that change fires and leaves item flags alone.
	 */
	boolean mbNonClick = false;
	ScrapAdapter madapter = null;
	ScrapModel mscrapModel = null;
	ScrapController mscrapController = null;
	public Handler CheckedChangeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
		
		};
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getSupportMenuInflater().inflate(R.menu.scrap_edit_menu, menu);
		// icon0 asks to delete only the rows already checked; icon1 checks every item first and
		// then asks to delete the whole list.
		MenuItem icon0 = menu.findItem(R.id.icon0);
		MenuItem icon1 = menu.findItem(R.id.icon1);
		icon0.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				selectDelete();
				setListLayout();
				return false;
			}
		});
		icon1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				for (int i=0 ; i < mitems.size(); i++) {
					if (mitems.get(i).isitem()) {
						((ScrapModelData)mitems.get(i)).bchecked = true;
					}
				}
				delete();
				setListLayout();
				return false;
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		
			//app icon in action bar clicked; go home
			case android.R.id.home:
				// The action-bar home button clears the login flags and closes the screen instead
				// of navigating up.
				this.logout();
				this.finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.scrap_main);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getSupportActionBar().setTitle("스크랩 편집");

		// Reads the login state from shared preferences before any view lookup.
		this.login();
		mheaderLinearlayout = (LinearLayout)findViewById(R.id.scrap_main_header_linearlayout);
		mselectallLinearlayout = (LinearLayout)findViewById(R.id.scrap_main_selectall_linearlayout);
		mbottomDeleLinearlayout = (LinearLayout)findViewById(R.id.scrap_main_bottom_linearlayout);
		mbemptyListlayout = (LinearLayout)findViewById(R.id.blank_linearlayout);
		mscrapcount = (TextView)findViewById(R.id.scrapcount_textView);
		
		mscrapModel = new ScrapModel(this);
		mscrapModel.addListener(this);
		mscrapModel.addSyncListener(this);
		
		mscrapController = new ScrapController(mscrapModel);

		mlist = (ListView)findViewById(R.id.listview);
		madapter = new ScrapAdapter(this,mitems,this,CheckedChangeHandler);
		// The list is not filled here: the counter callback calls refresh(), which loads mitems
		// and notifies the adapter set on the next lines.
		mscrapController.getCounter();
		mlist.setOnItemClickListener(this);
		mlist.setAdapter(madapter);

		mselectAllCkBox = (CheckBox)findViewById(R.id.select_all_checkBox);
		mselectAllCkBox.setOnCheckedChangeListener(this);
		
		mbtnDel = (Button)findViewById(R.id.btn_del);
		mbtnDel.setOnClickListener(this);
		mbtnCancel = (Button)findViewById(R.id.btn_cancel);
		mbtnCancel.setOnClickListener(this);
		// mbDeleteMode starts true, so the adapter opens in delete mode with the select-all row
		// hidden.
		enabledDeleteLayout(mbDeleteMode);
	}

	private void startWaitCursor() {
		WaitDialog2.showMessage(getApplicationContext(),null,"잠시만 기다려주세요.");
	}
	private void stopWaitCursor() {
		WaitDialog2.hide(getApplicationContext());
	}
	@Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		// Section header rows ignore clicks.
		if( mitems.get(pos).isSection())
			;
		else {
			int nNetWork = NetWorkStatus.isConnect(this.getApplicationContext());
			
			// A result of 0 from isConnect is treated as no connection.
			if (nNetWork == NetWorkStatus.NETWORK_NONE) {
				AlertConfirm.ShowAlertNetwork(getApplicationContext());
	        } else {

	        	mbonAlbaActivityResult = false;
	    		String adid = ((ScrapModelData)(mitems.get(pos))).stradid;
	    		((ScrapModelData)(mitems.get(pos))).bread = true;
	    		
	    		Intent intent = new Intent(getApplicationContext(),JobMoreInfoActivity.class);
	    		intent.putExtra("adid", adid);
	    		startActivityForResult(intent,8);	        	
	        }
			

		}
    }	

	private void enabledDeleteLayout(boolean b) {
		mbDeleteMode = b;
		mselectallLinearlayout.setVisibility(View.GONE);
		// CompoundButton fires its listener only on a real change, so if the box was checked, the
		// listener runs with mbNonClick false and clears every item's bchecked flag too.
		mselectAllCkBox.setChecked(false);
		madapter.enableDeleteMode(b);
		madapter.notifyDataSetInvalidated();
	}
	
	private void enabledDeleteButton(boolean benable) {
		mbtnDel.setEnabled(benable);
	}
	TwoButtonAlertDialog mtwobtnDialog = null;
	
	private void uncheckAllItems(){
		for (int i = 0; i < mitems.size(); i++){
			if ( mitems.get(i).isitem() ){
				((ScrapModelData)mitems.get(i)).bchecked = false;
			}
		}
		madapter.notifyDataSetChanged();
	}
	
	public void OnTwoButtonDialogLeft(String tag,String userparams) {
		// Both delete dialogs pass these strings as their tag, so either "yes" lands here. The
		// controller gets the whole list with its bchecked flags; afterwards the layout resets and
		// getCounter() reloads the list through the counter callback.
		if( tag.equals("스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?") ) {
			mtwobtnDialog.hide();
			syncScrap();
		}
		if( tag.equals("스크랩 목록이 삭제되었습니다.") || tag.equals("목록 전체를 삭제하시겠습니까?")){
			synchronized(mitems) {
				mtwobtnDialog.hide();
				mscrapController.deleteScrapData(mitems);
				enabledDeleteLayout(true);
				PushToast.show(getApplicationContext(), "스크랩 목록이 삭제되었습니다.");
				mscrapController.getCounter();
			}
		} 
	}
	
	public void OnTwoButtonDialogRight(String tag,String userparams) {
		if( tag.equals("목록 전체를 삭제하시겠습니까?") ) {
			uncheckAllItems();
		}
		// For the sync prompt, the right button only closes the dialog.
		if( tag.equals("스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?") ) {	
			mtwobtnDialog.hide();
		}
		
		if(tag.equals("스크랩 목록이 삭제되었습니다.")) {
		}
	}
	
	public void OnTwoButtonDialogonCancel(String tag,String userparams) {
		if( tag.equals("목록 전체를 삭제하시겠습니까?") ) {
			uncheckAllItems();
		}
		if(tag.equals("스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?")) {
		}
		
		if( tag.equals("스크랩 목록이 삭제되었습니다.") ) {	
			// Cancelling the selected-rows delete dialog only redraws the list.
			madapter.notifyDataSetInvalidated();
		}
	}
	
	private void showSyncDlg() {
		int nNetWork = NetWorkStatus.isConnect(this.getApplicationContext());
		
		if (nNetWork == NetWorkStatus.NETWORK_NONE) {
			AlertConfirm.ShowAlertNetwork(getApplicationContext());
        } else {		
			// The tag passed to create() must match the string compared in the dialog callbacks
			// exactly, or no handler branch runs.
			mtwobtnDialog = new TwoButtonAlertDialog(this);
			mtwobtnDialog.setTitle("스크랩");
			mtwobtnDialog.setMessage("스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?");
			mtwobtnDialog.setCancelable(true);
			mtwobtnDialog.addListener(this);
			mtwobtnDialog.create("예","아니요","스크랩 알바 정보를\nPC버전과 동기화 하시겠습니까?");
			mtwobtnDialog.show();
        }		
	}
	@Override
	public void onClick(View v) {
		if( v == mbtnDel) {
			// The delete button checks every item and asks to delete the whole list, while Cancel
			// opens the selected-rows delete prompt.
			for(int i=0;i < mitems.size();i++) {
				if (mitems.get(i).isitem()) 
					((ScrapModelData)mitems.get(i)).bchecked = true;
			}
			
			delete();
		} else if(v == mbtnCancel) {
			selectDelete();
		}
		// Runs for any click, so the adapter is put back in delete mode after either button.
		setListLayout();
	} 

	private void setListLayout() {
		// Always forces delete mode on the adapter, whatever mbDeleteMode holds.
		madapter.enableDeleteMode(true);
		madapter.notifyDataSetInvalidated();
	}
	
	/**
	 * Keeps the select-all box in step with the rows. Example: three items, box checked, one item
	 * unchecked; the first loop finds it, sets mbNonClick and unchecks the box, and the listener
	 * returns early so the other two stay checked. With no items, the second loop ends at i == 0
	 * == size and the box becomes checked.
	 */
	public void uncheckedDeleteAll() {
		AlbaLog.print("uncheckedDeleteAll", "#1");
		if(  mselectAllCkBox.isChecked() ) {
			AlbaLog.print("uncheckedDeleteAll","#2");
			int i=0;	
			for (i=0 ; i < mitems.size()  ; i++ ) {		
				if( mitems.get(i).isitem() && !((ScrapModelData)mitems.get(i)).bchecked )  {
					mbNonClick = true;
					mselectAllCkBox.setChecked(false);
					break;
				}
			}
			
		}else {
			AlbaLog.print("uncheckedDeleteAll","#3");
			
			int i=0;	
			for (i=0 ; i < mitems.size()  ; i++ ) {		
				if( mitems.get(i).isitem() && !((ScrapModelData)mitems.get(i)).bchecked )  {
					AlbaLog.print("uncheckedDeleteAll","#3-1");
					break;
				}
			}
			
			if( i == mitems.size() ) {
				AlbaLog.print("select all", "");
				mbNonClick = true;
				mselectAllCkBox.setChecked(true);
			}
		}
		
		int i=0;
		for (i=0 ; i < mitems.size()  ; i++ ) {		
			if( mitems.get(i).isitem() && ((ScrapModelData)mitems.get(i)).bchecked )
				break;
		}
	}
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == mselectAllCkBox) {
			// A programmatic change of the select-all box must not touch the items
			if(mbNonClick) {
				mbNonClick = false;
				return;
			}

			// A user toggle copies the box state to every item row; section rows are skipped.
			for (int i=0 ; i < mitems.size(); i++) {
				if (mitems.get(i).isitem()) {
					((ScrapModelData)mitems.get(i)).bchecked = isChecked;
				}
			}
			madapter.notifyDataSetChanged();
		}
	}
	
	private void refresh() {
		synchronized(this) {
			// Both the list and the adapter are cleared before the controller refills mitems, and
			// the returned paging object is kept in mpaging.
			mitems.clear();
			madapter.clear();
			mpaging = mscrapController.getScrapDisplayList(mitems,null);
			madapter.notifyDataSetChanged();
			madapter.notifyDataSetInvalidated();
		}
	}
	
	private void selectDelete() {
		boolean bDeleteItem = false;
		// The dialog opens only when at least one item is checked; otherwise the call does
		// nothing.
		for (int i=0 ; i < mitems.size(); i++) {
			if (mitems.get(i).isitem() && ((ScrapModelData)mitems.get(i)).bchecked) {
				bDeleteItem = true;
				break;
			}
		}
		
		if (bDeleteItem) {
			mtwobtnDialog = new TwoButtonAlertDialog(this);
			mtwobtnDialog.setTitle("스크랩");
			mtwobtnDialog.setMessage("선택한 목록을 삭제하시겠습니까?");
			mtwobtnDialog.setCancelable(true);
			mtwobtnDialog.addListener(this);
			mtwobtnDialog.create("예","아니요","스크랩 목록이 삭제되었습니다.");
			mtwobtnDialog.show();
		}
	}
	
	private void delete() {
		
		boolean bDeleteItem = false;
		// Callers check every item first, so this finds nothing only when the list holds no item
		// rows.
		for (int i=0 ; i < mitems.size(); i++) {
			if (mitems.get(i).isitem() && ((ScrapModelData)mitems.get(i)).bchecked) {
				bDeleteItem = true;
				break;
			}
		}
		
		if (bDeleteItem) {
			mtwobtnDialog = new TwoButtonAlertDialog(this);
			mtwobtnDialog.setTitle("스크랩");
			mtwobtnDialog.setMessage("목록 전체를 삭제하시겠습니까?");
			mtwobtnDialog.setCancelable(true);
			mtwobtnDialog.addListener(this);
			mtwobtnDialog.create("예","아니요","목록 전체를 삭제하시겠습니까?");
			mtwobtnDialog.show();
		}
	}

	public void OnClickSync() {
		synchronized(this) {
			// A user who is not logged in goes to the login screen instead of the sync prompt.
			if(!AlbaSharedPref.getPref(this.getApplicationContext()).isLogin()) {
				onClickLogin();
				return;
			}
			

			showSyncDlg();			
		}
	}
	private void onClickLogin() {
		synchronized(this) {
			int nNetWork = NetWorkStatus.isConnect(this.getApplicationContext());
		
			if (nNetWork == NetWorkStatus.NETWORK_NONE) 
				AlertConfirm.ShowAlertNetwork(getApplicationContext());
	        else {

				Intent intent = new Intent(this.getApplicationContext(),LoginActivity.class);
				// Request code 1 identifies the login result.
				startActivityForResult(intent,1);
	        } 
		}
	}


	/**
	 * Returns false only when the stored total matches the controller's sync count and the first
	 * item's idx is the controller's last idx; any other case counts as changed.
	 */
	private boolean ischangedata() {
		if( mnscrapTotalcnt == mscrapController.getCountersync() ) {
			String lastidx = "";
			
			for (int i=0 ; i < mitems.size(); i++) {
				if (mitems.get(i).isitem()) {
					lastidx = ((ScrapModelData)mitems.get(i)).idx;
					break;
				}
			}
			
			// With no item rows, idx stays empty and the data is treated as changed.
			if( lastidx.equals("") )
				return true;
			
			
			if(mscrapController.islastidx(lastidx))
				return false;
			else
				return true;
			
		}else return true;
		

	}

	private void login() {
		gbLogin = AlbaSharedPref.getPref(this.getApplicationContext()).isLogin();
		gbuserchaned = false;
	}
	private void logout() {
		gbuserchaned = false;
		gbLogin = false;
	}
	private void onActivelogout() {
		gbuserchaned = false;
		gbLogin = false;
	}
    @Override
	public void onResume() {
		super.onResume();
		
		// Another screen can set the static flag while this one is paused; on resume, it clears
		// the local login state instead of reading it again.
		if(ScrapListActivity.gbuserchaned) {
			this.logout();
		}else {
			this.login();
		}
	}
	

    @Override
    public void onBackPressed() {
    	this.logout();
    	this.finish();
    }	
    
    private void enableEmptyLayout(boolean bempty) {
    	
    	if(bempty) {
	    	mbemptyListlayout.setVisibility(View.VISIBLE);
	    	mlist.setVisibility(View.GONE);
    	} else {
	    	mbemptyListlayout.setVisibility(View.GONE);
	    	mlist.setVisibility(View.VISIBLE);  		
    	}
    }
    
	@Override
	public void onScrapCounterListener(String scount) {
		
	    synchronized(madapter){
			// Integer.parseInt throws NumberFormatException for a count that is not numeric. The
			// display text is formatted from the raw string, not from the parsed number.
			mnscrapTotalcnt = Integer.parseInt(scount);
			mscrapcount.setText(StringUtils.formatStrToStrCount(scount));
		    
			if( mnscrapTotalcnt == 0 ) {
				enableEmptyLayout(true);
			} else {
				enableEmptyLayout(false);
			}
			
	    	// The reload runs inside the same lock as the count update, so the count text and the
	    	// list change together.
	    	refresh();
	    }  		
		
	}
	
    public void syncScrap() {
    	synchronized(this) {
    		String id = AlbaSharedPref.getPref(this.getApplicationContext()).getUserID();
    		// Sync needs a stored user id; with an empty id, no wait dialog shows and nothing is
    		// sent.
    		if(!id.equals("")) {
    			startWaitCursor();
				mscrapController.scrapSync(this.getApplicationContext(),mitems,id);
    			
    		}
    	}
    }
	@Override
	public void onScrapSyncListenerCompleted(ScrapModel model) {
		synchronized(this) {
			stopWaitCursor();
			AlbaLog.print("onScrapSyncListenerCompleted");
			// A finished sync reloads the count, which in turn refreshes the list.
			mscrapController.getCounter();
		}
		
	}
	@Override
	public void onScrapSyncListenerFailed(String sError) {
		// On failure, only the wait dialog closes and the error is logged; the list is not
		// reloaded.
		stopWaitCursor();
		
		AlbaLog.print("onScrapSyncListenerFailed", sError);
	}
	


}
