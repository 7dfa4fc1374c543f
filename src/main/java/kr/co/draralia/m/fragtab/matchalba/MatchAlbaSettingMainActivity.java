/*
 * Shows the user's saved custom job-match settings as a checkable list, lets them edit one checked
 * setting or delete several, and fetches a live match count for each setting.
 * MatchAlbaSettingController fills the shared mitems list, which the adapter displays directly;
 * each setting's counter and loading flag live on a separate title row. refresh rebuilds the list
 * and, when online, startCounter asks MatchAlbaController for each count, with results coming back
 * through onMatchAlbaCountCompleted or onMatchAlbaCountFailed keyed by setting idx. Adding and
 * editing open MatchAlbaSettingAddActivity, and onResume rebuilds the list when the user returns.
 */
package kr.co.draralia.m.fragtab.matchalba;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.TwoButtonAlertDialog;
import kr.co.draralia.m.controller.MatchAlbaController;
import kr.co.draralia.m.controller.MatchAlbaSettingController;
import kr.co.draralia.m.controller.PushRegToDevServerController;
import kr.co.draralia.m.fragtab.matchalba.list.MatchAlbaSettingListAdapter;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.matchalba.MatchAlbaModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelPayProductListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListBaseData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListTitleData;
import kr.co.draralia.m.model.push.PushRegToDevServerModel;
import kr.co.draralia.m.model.push.PushRegToDevServerModelData;
import kr.co.draralia.m.model.push.PushRegToDevServerModelMatchAlbaData;
import kr.co.draralia.m.model.push.PushRegToDevServerModelResumeSendStateData;
import kr.co.draralia.m.receiver.NetWorkReceiver;
import kr.co.draralia.m.utils.NetWorkStatus;

public class MatchAlbaSettingMainActivity extends SherlockFragmentActivity implements NetWorkReceiver.AlbaNetWorkReceiverListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, MatchAlbaModel.MatchAlbaListener, TwoButtonAlertDialog.TwoButtonDialogListener, PushRegToDevServerModel.PushRegToDevServerListener, AdapterView.OnItemClickListener
{
	private static final String TAG = "MatchAlbaSettingMainActivity";
	MatchAlbaSettingListAdapter			mListadapter;
	Activity mactivity;
	/**
	 * Holds section, title, footer, spacer and setting rows in display order; the adapter is given
	 * this same list, so clearing and refilling it, then notifying the adapter, is how the screen
	 * updates.
	 */
	ArrayList<MatchAlbaSettingModelListBaseData> mitems = new ArrayList<MatchAlbaSettingModelListBaseData>();
	

	private ListView mlist = null;
	LinearLayout			mllexits = null;
	LinearLayout			mllempty = null;
	MatchAlbaModel	matchalbaModel = null;
	MatchAlbaController matchalbaCtrl = null;

	MatchAlbaSettingModel	msettingModel = null;
	MatchAlbaSettingController 	msettingCtrl = null;

	PushRegToDevServerModel		mpushModel = null;
	PushRegToDevServerController mpushCtrl = null;


	/**
	 * initlist always resets this to true through editMode, so the list stays in checkable mode.
	 */
	boolean							mbEditMode = true;
	boolean							mbNonClick = false;
	
	TwoButtonAlertDialog		mtwobtnDialog = null;
	
	Button mbtnMatchAdd = null;

	/**
	 * Set in onResume and cleared in onPause, so NetWorkReceiver holds this activity as a listener
	 * once, and only while it is shown.
	 */
	boolean mbnetworkchangereg = false;
	
	boolean mbEmptyItems = false;
	
	/**
	 * Passed to the adapter when it is created; only message code 1010 is handled, and any other
	 * code is ignored.
	 */
	public Handler CheckedChangeHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			
			case 1010:
				uncheckedDeleteAll();
				break;
				
			}
		}

	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getSupportMenuInflater().inflate(R.menu.matchalba_edit_menu, menu);
	    
		// icon0 acts as edit and icon1 as delete for the rows checked in the adapter.
		final MenuItem icon0 = menu.findItem(R.id.icon0);
		final MenuItem icon1 = menu.findItem(R.id.icon1);
		
		icon0.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()  {
				public boolean onMenuItemClick(MenuItem item) {
					// Editing needs exactly one checked setting: more than one shows a toast, and
					// otherwise the first non-empty idx from the adapter is opened in the edit
					// screen.
					if(mListadapter.getApplyPossibleCheck()){
						if(mListadapter.getCheckSize() >1){
							PushToast.show(getApplicationContext(), "1개만 선택해주세요!!");
						}else{
							String[] matchIdxData = mListadapter.getMatchStrIdx();
							for (int i = 0; i < matchIdxData.length;  i++) {
								if(matchIdxData[i] != null && !matchIdxData[i].equals("")) {
									edit(matchIdxData[i]);
									return false;
								}
							}
						}
					}
					return false;
				}
		});
		
		icon1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					// The whole idx array is passed on; deleteMatchAlba skips its null or empty
					// entries.
					String[] matchIdxData = mListadapter.getMatchStrIdx();
					if(mListadapter.getCheckSize() > 0){//하나라도 체크되면
						deleteMatchAlba(matchIdxData);
					}
					return false;
				}
		});
		
		return super.onCreateOptionsMenu(menu);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		 // The action bar's home/up button closes this screen.
		 switch (item.getItemId()) { // app icon in action bar clicked; go home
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

		setContentView(R.layout.match_main);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getSupportActionBar().setTitle("맞춤알바 편집");

		mpushModel = new PushRegToDevServerModel();
		mpushModel.addListener(this);
		mpushCtrl = new PushRegToDevServerController(mpushModel);

		mbtnMatchAdd = (Button)findViewById(R.id.match_setting_add);
		mbtnMatchAdd.setOnClickListener(this);

		mllexits = (LinearLayout) findViewById(R.id.main_list_linearlayout);
		mllempty = (LinearLayout) findViewById(R.id.main_empty_linearlayout);

		matchalbaModel = new MatchAlbaModel();
		matchalbaModel.addListener(this);
		matchalbaCtrl = new MatchAlbaController(matchalbaModel);

		// The settings model takes this activity as its argument.
		msettingModel = new MatchAlbaSettingModel(this);
		msettingCtrl = new MatchAlbaSettingController(msettingModel);

		mlist = (ListView) findViewById(R.id.listview);
		mlist.setDivider(null);

		mlist.setOnItemClickListener(this);

		// Filled once here so the correct empty or list layout shows straight away; onResume then
		// rebuilds it and starts the counts.
		msettingCtrl.getMatchAlbaSettingDisplayList(mitems);

		mbEmptyItems = (mitems.size() == 0);

		enableMainLayout(mbEmptyItems);

		mListadapter = new MatchAlbaSettingListAdapter(this, mitems, CheckedChangeHandler);
		mListadapter.setItemSize(mitems.size());
		mlist.setAdapter(mListadapter);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		NetWorkReceiver.removeListener(this);
		mbnetworkchangereg = false;
	}

	private void startWaitCursor()
	{
	}

	private void stopWaitCursor()
	{
	}

	/**
	 * Exactly one of the two layouts is visible: the empty notice when there are no rows,
	 * otherwise the list.
	 */
	private void enableMainLayout(boolean bEmpty)
	{
		if (bEmpty)
		{
			mllempty.setVisibility(View.VISIBLE);
			mllexits.setVisibility(View.GONE);
		}
		else
		{
			mllempty.setVisibility(View.GONE);
			mllexits.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Receives the left-button press from the dialog built in delete(), where the tag is "맞춤알바"
	 * and userparams is the setting idx; the list is reloaded only if the controller reports the
	 * delete worked.
	 */
	@Override
	public void OnTwoButtonDialogLeft(String tag, String userparams)
	{
		if(tag.equals("맞춤알바"))
		{
			if(msettingCtrl.deleteMatchAlbaSetting(userparams))
			{
				refresh();
			}
		}
	}

	@Override
	public void OnTwoButtonDialogRight(String tag, String userparams)
	{
		if(tag.equals("맞춤알바"))
		{

		}
	}
	
	@Override
	public void OnTwoButtonDialogonCancel(String tag, String userparams) {
		if(tag.equals("맞춤알바"))
		{
			
		}
	}
	
	/**
	 * When offline with rows present, only the saved list is rebuilt and counts are skipped; in
	 * every other case refresh runs, and refresh also skips counting when offline.
	 */
	@Override
	public void onChangeNetwork()
	{
		AlbaLog.print("MatchAlbaSettingMainActivity", "onChangeNetwork()", "onChangeNetwork()");
		// network changed
		if(isoffline())
		{
			if(mitems.size()>0)
			{
				initlist();
				return;
			}
		}
		refresh();
	}
	@Override
	protected void onResume()
	{
		super.onResume();

		// listener add
		AlbaLog.print("MatchAlbaSettingMainActivity", "onResume()", "onResume()");
		
		
		if (!mbnetworkchangereg){
			mbnetworkchangereg = true;
			NetWorkReceiver.addListener(this);
		}
		
		// Same offline rule as onChangeNetwork; this also reloads the list after the add or edit
		// screen closes.
		if(isoffline())
		{
			if(mitems.size()>0)
			{
				initlist();
				return;
			}
		}

		refresh();
	}

	@Override
	public void onClick(View v)
	{
		if (v == mbtnMatchAdd)
		{
			addSetting();
		}
	}

	public void uncheckedDeleteAll(){

		mListadapter.getApplyPossibleCheck();
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		mListadapter.notifyDataSetChanged();
	}

	/**
	 * Returns the parsed counter of the first title row whose stridx equals sidx, for example "12"
	 * gives 12, or 0 when no title row matches.
	 */
	private int getcounter(String sidx)
	{
		for (int i = 0; i < mitems.size(); i++)
		{
			if (mitems.get(i).isTitle())
			{
				MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData) mitems.get(i);
				if (si.stridx.equals(sidx.toString()))
				{
					return Integer.parseInt(si.strcounter);
				}
			}
		}
		return 0;
	}

	/**
	 * Any value from NetWorkStatus.isConnect other than 0 counts as online.
	 */
	private boolean isoffline()
	{
		// 네트워크 체크
		int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
		if(nNetWork == NetWorkStatus.NETWORK_NONE)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Locks on the activity so the rebuild and request loop are not interleaved by other
	 * synchronized methods here.
	 */
	public void startCounter()
	{
		synchronized (this)
		{
			if(isoffline())
			{
				initlist();
			}
			
			if(mitems.size()>0){
				startWaitCursor();
			}
			
			for (int i = 0; i < mitems.size(); i++)
			{
				// Only setting rows get a count request; section, footer, title and spacer rows
				// are skipped.
				if(mitems.get(i).isSection() || mitems.get(i).isfooter() || mitems.get(i).isTitle() || mitems.get(i).isViewSpace()){
					continue;
				}
				
				
					// The row before the setting is treated as its title row and marked as loading;
					// if that cast or index fails, the exception is swallowed and the request is
					// still sent.
					try {
						((MatchAlbaSettingModelListTitleData)mitems.get(i - 1)).bloading = true;
						mListadapter.notifyDataSetChanged();
					} catch (Exception e) {
					}
				
				
				
				// One asynchronous request per setting; its reply is matched back to a title row
				// by the tag passed to the callbacks.
				matchalbaCtrl.getMatchAlbaCount(getApplicationContext(), (MatchAlbaSettingModelData)mitems.get(i));
			
			}
		}
	}

	/**
	 * Clears both the adapter and the shared list before reloading, so rows are not duplicated;
	 * editMode(true) then clears every check in the list view.
	 */
	private void initlist()
	{
		mListadapter.clear();
		mitems.clear();
		msettingCtrl.getMatchAlbaSettingDisplayList(mitems);
		mListadapter.setItemSize(mitems.size());
		
		mbEmptyItems = (mitems.size() == 0);
		
		enableMainLayout(mbEmptyItems);
		
		editMode(true);
		mListadapter.notifyDataSetChanged();
		mListadapter.notifyDataSetInvalidated();
	}

	private void refresh()
	{
		initlist();
		
		if (!isoffline())
		{
			startCounter();
		}
	}

	public void addSetting()
	{
		Intent intent = new Intent(getApplicationContext(), MatchAlbaSettingAddActivity.class);
		// Request code 6 is shared with edit; no result handler is needed because onResume reloads
		// the list.
		startActivityForResult(intent, 6);
	}

	public void edit(String sidx)
	{
		AlbaLog.print(TAG, "", "sidx :"+ sidx);
		Intent intent = new Intent(getApplicationContext(), MatchAlbaSettingAddActivity.class);
		// The setting idx under "idx" is what makes the add screen open an existing setting.
		intent.putExtra("idx", sidx);
		startActivityForResult(intent, 6);
	}

	/**
	 * The tag "맞춤알바" routes the button presses to the OnTwoButtonDialog callbacks, and the idx
	 * travels as the user param.
	 */
	public void delete(String sidx)
	{
		// 삭제 팝업 보여준다
		mtwobtnDialog = new TwoButtonAlertDialog(this);
		mtwobtnDialog.setTitle("맞춤알바");
		mtwobtnDialog.setMessage("설정을 삭제하시겠습니까?");
		mtwobtnDialog.setCancelable(true);
		mtwobtnDialog.addListener(this);
		mtwobtnDialog.setUserParam(sidx);
		mtwobtnDialog.create("예", "아니요", "맞춤알바");
		mtwobtnDialog.show();
	}
	
	/**
	 * The dialog cannot be dismissed by back or an outside touch, so the user must pick yes or no.
	 */
	public void deleteMatchAlba(final String[] idx)
	{
		final String[] matchIdx = idx;
		android.app.AlertDialog.Builder  builder = new android.app.AlertDialog.Builder(this);  
		builder.setTitle("")
		.setMessage("선택한 맞춤알바를 삭제하시겠습니까?")
		.setPositiveButton("예", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				try 
				{
					// Each non-empty idx is deleted on its own; any exception is swallowed, so the
					// dialog still closes.
					for (int i = 0; i < matchIdx.length; i++) 
					{
						if(matchIdx[i] != null && !matchIdx[i].equals(""))
							msettingCtrl.deleteMatchAlbaSetting(matchIdx[i]);
					}
					matchAllDelete();
				}catch (Exception e) 
				{
					
				}
			}
		}).setNeutralButton("아니요",
				new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.cancel();
					}
				});

		android.app.AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.show();
	}
	
	/**
	 * The list is reloaded from the controller; when it returns 0 settings the screen closes,
	 * otherwise counts restart if online.
	 */
	private void matchAllDelete(){
		initlist();
		int size = mitems.size();
		
		if(size == 0){
			finish();
		}else{
			if (!isoffline())
			{
				startCounter();
			}
		}
	}
	

	/**
	 * Footer, title and spacer rows do nothing; for a setting row the check is toggled before the
	 * network test, so it changes even when offline.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, final View arg1, int pos, long arg3)
	{
		if (mitems.get(pos).isSection() || mitems.get(pos).isfooter() || mitems.get(pos).isTitle() || mitems.get(pos).isViewSpace())
		{
			return;
		}
		
		mListadapter.setChecked(pos);
		
		// 네트워크 체크
		int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
		if(nNetWork == NetWorkStatus.NETWORK_NONE)
		{
			// Offline: shows the network alert and stops before any repaint.
			AlertConfirm.ShowAlertNetwork(this);
			return;
		}
		
		boolean bloading = false;
		
		// The row above the clicked setting is treated as its title row; while its count is still
		// loading, the click ends here without a repaint.
		bloading = ((MatchAlbaSettingModelListTitleData)mitems.get(pos - 1)).bloading;
		if(bloading)
		{
			return;
		}

		mListadapter.notifyDataSetChanged();
		
	}

	/**
	 * The edit flag is passed to the adapter, and invalidating the data makes the list view redraw
	 * every row.
	 */
	private void editMode(boolean bedit)
	{
		mbEditMode = bedit;
		mListadapter.enableEditMode(mbEditMode);
		mListadapter.notifyDataSetChanged();
		mListadapter.notifyDataSetInvalidated();//리스트뷰의 check모두 제거.
	}


	@Override
	public void onBackPressed()
	{
		finish();
	}

	

	/**
	 * tag is the setting idx sent by startCounter; the first title row with that stridx takes the
	 * count and stops loading, while an unknown tag changes no row but still triggers a repaint.
	 */
	@Override
	public void onMatchAlbaCountCompleted(String scount, String tag)
	{
		for(int i=0;i<mitems.size();i++){
			if (mitems.get(i).isTitle())
			{
				MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData) mitems.get(i);
				if (si.stridx.equals(tag.toString()))
				{
					si.strcounter = scount;
					si.bloading = false;
					break;
				}
			}
		}
		
		mListadapter.notifyDataSetChanged();
		stopWaitCursor();
	}

	/**
	 * A failed request shows "0" for that setting and clears its loading flag, so its row can be
	 * clicked again.
	 */
	@Override
	public void onMatchAlbaCountFailed(String sError, String tag)
	{
		for(int i=0;i<mitems.size();i++){
			if (mitems.get(i).isTitle())
			{
				MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData) mitems.get(i);
				if (si.stridx.equals(tag.toString()))
				{
					si.strcounter = "0";
					si.bloading = false;
					break;
				}
			}
		}
		
		mListadapter.notifyDataSetChanged();
		stopWaitCursor();
	}

	/**
	 * Without a stored push registration id, registration is only logged and skipped; a success
	 * reply arrives at onupdateUserRegData.
	 */
	private void startPushReg()
	{
		synchronized (this)
		{
			String regid = AlbaSharedPref.getPref(getApplicationContext()).getPushRegid();
			String matchsvrkey = AlbaSharedPref.getPref(getApplicationContext()).getPushMatchAlbaRegSvrKey();
			if(regid.equals("")){
				AlbaLog.print("알림 서비스를 등록 할 수 없습니다.\n재 시작 후  다시 설정 해 주세요.");
			}else{
				mpushCtrl.setUserReg(matchsvrkey, regid);
			}
		}
	}
	
	private void startPushMatchAlba()
	{
		synchronized (this)
		{
			String regid = AlbaSharedPref.getPref(getApplicationContext()).getPushRegid();
			String svrkey = AlbaSharedPref.getPref(getApplicationContext()).getPushMatchAlbaRegSvrKey();
			// Skipped only when both the registration id and the server key are empty; otherwise
			// the stored on/off choice for match alerts is sent with them.
			if(regid.equals("") && svrkey.equals("")){
				AlbaLog.print("알림 서비스를 등록 할 수 없습니다.\n재 시작 후  다시 설정 해 주세요.");
			}else{
				boolean buseMatch = AlbaSharedPref.getPref(getApplicationContext()).isUsingPushMatchAlba();
				
				
				mpushCtrl.setUserReg_MatchAlbaInfo(this, svrkey, regid, buseMatch);
			}
		}
	}

	@Override
	public void onupdateUserRegData(PushRegToDevServerModelData data)
	{
		if(data != null && data.isServerKeyOk())
		{
			// Stores the server key from the reply, then sends the match settings, so device
			// registration always comes before sending the match-alert info.
			AlbaSharedPref.getPref(getApplicationContext()).setPushMatchAlbaRegSvrKey(data.strresult);
			
			startPushMatchAlba();
		}
			
	}

	@Override
	public void onupdatefailedUserRegData(String sError)
	{
		
	}

	@Override
	public void onupdateUserReg_MatchAlbaInfo(PushRegToDevServerModelMatchAlbaData data)
	{
		AlbaLog.print("맞춤알바 알람이 설정되었습니다.");
	}

	@Override
	public void onupdateFailedUserReg_MatchAlbaInfo(String sError)
	{

	}

	@Override
	public void onupdateUserReg_ResumeSendStateInfo(PushRegToDevServerModelResumeSendStateData data)
	{

	}

	@Override
	public void onupdatefailedUserReg_ResumeSendStateInfo(String sError)
	{

	}

	/**
	 * Result-list and pay-product callbacks from MatchAlbaModel have no use on this screen; only
	 * the count callbacks update it.
	 */
	@Override
	public void onMatchAlbaResultListCompleted(MatchAlbaModelResultListData data) {
		
	}

	@Override
	public void onMatchAlbaResultListFailed(String sError) {
		
	}

	@Override
	public void onMatchAlbaPayProductionResultListCompleted(MatchAlbaModelPayProductListData data){
		
	}
	
	@Override
	public void onMatchAlbaPayProductionResultListFailed(String sError){
		
	}


}
