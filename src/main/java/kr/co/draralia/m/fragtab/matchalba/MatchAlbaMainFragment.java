/*
 * Shows the user's saved match settings as a list, switching between an empty layout and the list,
 * and asks the server how many results each setting matches. The settings controller fills the
 * shared mitems list, which the adapter displays. Each refresh rebuilds that list and then sends
 * one count request per setting row. The count callbacks write their result into the title row
 * found by stridx. Tapping a setting opens the result screen only once its count has loaded and is
 * above zero. Deleting goes through a two-button dialog, and network-change callbacks are
 * registered only between onResume and onPause.
 */
package kr.co.draralia.m.fragtab.matchalba;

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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.analytics.tracking.android.GoogleAnalytics;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.TwoButtonAlertDialog;
import kr.co.draralia.m.controller.MatchAlbaController;
import kr.co.draralia.m.controller.MatchAlbaSettingController;
import kr.co.draralia.m.controller.PushRegToDevServerController;
import kr.co.draralia.m.fragtab.listener.IMatchAlbaEditListener;
import kr.co.draralia.m.fragtab.matchalba.list.MatchAlbaSettingListAdapter;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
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

public class MatchAlbaMainFragment extends SherlockFragment  implements NetWorkReceiver.AlbaNetWorkReceiverListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, MatchAlbaModel.MatchAlbaListener, TwoButtonAlertDialog.TwoButtonDialogListener, PushRegToDevServerModel.PushRegToDevServerListener, AdapterView.OnItemClickListener{
	public static final String TAG = "MatchAlbaMainFragment";
	
	MatchAlbaSettingListAdapter mListadapter;
	Activity mactivity;
	/**
	 * Shared with the adapter, which gets this same list in onCreateView, so refreshes refill it
	 * in place instead of replacing it. A setting row is expected to sit directly after its title
	 * row, which carries stridx, the count text and the loading flag; footer and spacer rows are
	 * mixed in too.
	 */
	ArrayList<MatchAlbaSettingModelListBaseData> mitems = new ArrayList<MatchAlbaSettingModelListBaseData>();
	private ListView mlist = null;
	
	LinearLayout mllexits = null;
	LinearLayout mllempty = null;
	
	MatchAlbaModel matchalbaModel = null;
	MatchAlbaController matchalbaCtrl = null;
	
	MatchAlbaSettingModel msettingModel = null;
	MatchAlbaSettingController msettingCtrl = null;
	
	PushRegToDevServerModel mpushModel = null;
	PushRegToDevServerController mpushCtrl = null;
	
	boolean mbEditMode = false;
	boolean mbNonClick = false;
	
	TwoButtonAlertDialog mtwobtnDialog = null;
	Button mbtnMatchAdd = null;
	
	boolean mbnetworkchangereg = false;
	
	boolean mbEmptyItems = false;
	
	/**
	 * Only onResume checks this for null before use; isMatchAlba calls it directly, so it must be
	 * set before that path runs.
	 */
	IMatchAlbaEditListener mmatchAlbaEditListener = null;
	
	public void setMatchAlbaEditListener( IMatchAlbaEditListener matchEditListener )
    {
			mmatchAlbaEditListener = matchEditListener;
   }
	
	private void isMatchAlba( boolean isEditable)
    {
			mmatchAlbaEditListener.isMatchAlba(isEditable);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.match_main_fragment, container, false);
	    
		mpushModel = new PushRegToDevServerModel();
		mpushModel.addListener(this);
		mpushCtrl = new PushRegToDevServerController(mpushModel);
		
		mbtnMatchAdd = (Button)mView.findViewById(R.id.match_setting_add);
		mbtnMatchAdd.setOnClickListener(this);
		mllexits = (LinearLayout)mView.findViewById(R.id.main_list_linearlayout);
		mllempty = (LinearLayout)mView.findViewById(R.id.main_empty_linearlayout);
		
		matchalbaModel = new MatchAlbaModel();
		matchalbaModel.addListener(this);
		matchalbaCtrl = new MatchAlbaController(matchalbaModel);
		
		msettingModel = new MatchAlbaSettingModel(getActivity());
		msettingCtrl = new MatchAlbaSettingController(msettingModel);
		
		mlist = (ListView)mView.findViewById(R.id.match_list);
		mlist.setDivider(null);
		mlist.setOnItemClickListener(this);
		
		// The list is filled before the adapter exists, so the first layout choice comes from the
		// stored settings alone; no counts are requested here.
		msettingCtrl.getMatchAlbaSettingDisplayList(mitems);
		mbEmptyItems = ( mitems.size() == 0 );
		enableMainLayout( mbEmptyItems );
		
		mListadapter = new MatchAlbaSettingListAdapter(getActivity(), mitems, this );
	    mlist.setAdapter(mListadapter);
		return mView;
	}
	
	/**
	 * True shows the empty layout and false shows the list, and each branch also reports its own
	 * page view to both trackers.
	 */
	private void enableMainLayout(boolean bEmpty)
	{
		if(bEmpty)
		{
			GoogleAnalytics.getInstance(getActivity()).getTracker("UA-XXXXXXXX-X").sendView(SendViewPage.setPageViewSetting("4.1","맞춤알바(설정 전)"));
			CyviRioLog.sendViewPageLog(getActivity(), getActivity(), SendViewPage.setPageViewSetting("4.1","맞춤알바(설정 전)"));
			
			mllempty.setVisibility(View.VISIBLE);
			mllexits.setVisibility(View.GONE);
		}
		else
		{
			GoogleAnalytics.getInstance(getActivity()).getTracker("UA-XXXXXXXX-X").sendView(SendViewPage.setPageViewSetting("4.2","맞춤알바(설정 후)"));
			CyviRioLog.sendViewPageLog(getActivity(), getActivity(), SendViewPage.setPageViewSetting("4.2","맞춤알바(설정 후)"));
		
			mllempty.setVisibility(View.GONE);
			mllexits.setVisibility(View.VISIBLE);
		}
			
	}

	@Override
	public void OnTwoButtonDialogLeft(String tag, String userparams) {
		// The left button confirms the delete; userparams is the setting idx stored by delete(),
		// and the list is refreshed only when the controller reports success.
		if(tag.equals("맞춤알바"))
		{
			boolean brtn = msettingCtrl.deleteMatchAlbaSetting(userparams);
			if(brtn)
			{
				refresh();
			}
		}
	}

	@Override
	public void OnTwoButtonDialogRight(String tag, String userparams) {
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

	@Override
	public void onChangeNetwork() {
		// isoffline() always returns false, so this and onResume always take the refresh branch.
		if(isoffline() && mitems.size()>0)
		{
			initlist();
		}
		else
		{
			refresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Network changes are followed only while shown; onResume adds the listener again and refreshes.
		NetWorkReceiver.removeListener(this);
		mbnetworkchangereg = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
		// The flag keeps the listener from being added twice if onResume runs again before onPause
		// clears it.
		if(mbnetworkchangereg == false)
		{
			mbnetworkchangereg = true;
			NetWorkReceiver.addListener(this);
		}
		
		if(isoffline() && mitems.size()>0)
		{
			initlist();
		}
		else
		{
			refresh();
			
			// Editing is offered only when the refresh left the empty layout hidden, that is, when
			// at least one setting exists.
			int visibleState = mllempty.getVisibility();
			boolean isEditalbe = ( visibleState != View.VISIBLE ); 
			if (mmatchAlbaEditListener != null)
				isMatchAlba( isEditalbe );
		}
	}

	

	@Override
	public void onClick(View v) {
		if(v == mbtnMatchAdd)
		{
			addSetting();
		}
		
	}

	public Handler CheckedChangeHandler = new Handler(){
		
		 public void handleMessage(Message msg) { 
		 // Only message code 1010 is handled; any other code is ignored.
		 switch (msg.what) { 

		 case 1010: 
			uncheckedDeleteAll();
		  break; 
		 }  
		 } 
	};
		
	public void uncheckedDeleteAll()
	{
	
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			 mListadapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns the parsed count of the first title row whose stridx equals sidx, or 0 when none
	 * matches; a non-numeric strcounter makes parseInt throw NumberFormatException.
	 */
	private int getcounter(String sidx)
	{
		for(int i=0;i<mitems.size();i++)
		{
			if(mitems.get(i).isTitle())
			{
				MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData)mitems.get(i);
				if(si.stridx.equals(sidx.toString()))
				{
					return Integer.parseInt(si.strcounter);
				}
			}
		}
		return 0;
	}
	private boolean isoffline()
	{
		return false;
	}
	public void startCounter()
	{
		// Locks on the fragment instance, the same lock used by the push registration methods.
		synchronized(this)
		{
			if(isoffline())
			{
				initlist();
			}
			if(mitems.size() > 0)
			{
				for(int i=0;i<mitems.size();i++)
				{
					// Every row that is not a footer, title or spacer is treated as a setting and
					// cast to MatchAlbaSettingModelData below.
					if(mitems.get(i).isfooter()) continue;
					if(mitems.get(i).isTitle()) continue;
					if(mitems.get(i).isViewSpace()) continue;
				
					// the row before a setting item holds its count state
					try
					{
						// The setting row is preceded by its title/count row; if that row is absent
						// or another type, the cast or index fails and is swallowed, and the count
						// request below still goes out.
						MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData)mitems.get(i-1);
						// Marks the count as pending until onMatchAlbaCountCompleted or
						// onMatchAlbaCountFailed clears it. For example, with rows [spacer, title
						// "3", setting "3", footer], only i=2 gets here, so title "3" is flagged
						// and one request is sent.
						si.bloading = true;
						mListadapter.notifyDataSetChanged();
					}
					catch(Exception e)
					{
					
					}
					matchalbaCtrl.getMatchAlbaCount(getActivity(), (MatchAlbaSettingModelData)mitems.get(i));
				}
			}
		}
		
	}
	private void initlist()
	{
		// Both the adapter and the backing list are cleared before reloading, and edit mode is
		// switched off, so every rebuild starts in normal mode.
		mListadapter.clear();
		mitems.clear();
		
		msettingCtrl.getMatchAlbaSettingDisplayList(mitems);
		
		mbEmptyItems = ( mitems.size() == 0 );
		enableMainLayout( mbEmptyItems );
		
		editMode(false);
		mListadapter.notifyDataSetChanged();
		mListadapter.notifyDataSetInvalidated();
	}
	/**
	 * Rebuilds the rows first so the count requests go out for the fresh setting rows.
	 */
	private void refresh()
	{
		initlist();
		if(!isoffline())
		{
			startCounter();
		}
	}
	
	public void addSetting()
	{	
		Intent intent = new Intent(getActivity(), MatchAlbaSettingAddActivity.class);
		// Because it is started through the hosting activity, the result goes to that activity's
		// onActivityResult. Add and edit share request code 6 and differ only in the "idx" extra.
		getActivity().startActivityForResult(intent, 6);
	}
	public void edit(String sidx)
	{
		Intent intent = new Intent(getActivity(), MatchAlbaSettingAddActivity.class);
		intent.putExtra("idx", sidx);
		getActivity().startActivityForResult(intent, 6);
	}
	public void delete(String sidx)
	{
		// A new dialog is built on every call. The setting idx rides along as the user param, and
		// the tag passed to create is the one the dialog callbacks compare against.
		mtwobtnDialog = new TwoButtonAlertDialog(getActivity());
		mtwobtnDialog.setTitle("맞춤알바");
		mtwobtnDialog.setMessage("설정을 삭제하시겠습니까?");
		mtwobtnDialog.setCancelable(true);
		mtwobtnDialog.addListener(this);
		mtwobtnDialog.setUserParam(sidx);
		mtwobtnDialog.create("예", "아니요", "맞춤알바");
		mtwobtnDialog.show();
	}
	
	public void checkedDeleteAllBtn()
	{
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// Taps on title, footer and spacer rows do nothing.
		if( mitems.get(pos).isfooter())return;
		if( mitems.get(pos).isTitle())return;
		if( mitems.get(pos).isViewSpace())return;
		
		int nNetWork = NetWorkStatus.isConnect(getActivity());
		if( nNetWork == NetWorkStatus.NETWORK_NONE )
		{
			 AlertConfirm.ShowAlertNetwork(getActivity());
		}
		else
		{
			// The row before a setting is its title row; while its count is still loading, the tap
			// is ignored.
			if(((MatchAlbaSettingModelListTitleData)mitems.get(pos-1)).bloading) return;
			MatchAlbaSettingModelData mi = (MatchAlbaSettingModelData)mitems.get(pos);
			// A failed count was stored as "0", so it also ends here with the empty-result alert
			// rather than opening the result screen.
			if(getcounter(mi.stridx) == 0)
			{
				AlertConfirm.ShowAlertEmptyMatchResult(getActivity());
				return;
			}
			Intent intent = new Intent(getActivity(), MatchAlbaResultListActivity.class);
			intent.putExtra("idx", mi.stridx);
			// The count is looked up again and passed as a string.
			intent.putExtra("count", String.valueOf(getcounter(mi.stridx)));
			startActivity(intent);
		}
		
	}
	
	/**
	 * Pushes the mode to the adapter and then both notifies and invalidates so every row redraws.
	 */
	private void editMode(boolean bedit)
	{
		mbEditMode = bedit;
		
		mListadapter.enableEditMode(mbEditMode);
		
		mListadapter.notifyDataSetChanged();
		mListadapter.notifyDataSetInvalidated();
	}
	
	@Override
	public void onMatchAlbaCountCompleted(String scount, String tag) {
		// Updates only the first title row whose stridx equals the tag; if none matches, nothing
		// changes but the adapter is still notified.
		for(int i=0;i<mitems.size();i++)
		{
			if(mitems.get(i).isTitle())
			{
				MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData)mitems.get(i);
				if(si.stridx.equals(tag.toString()))
				{
					si.strcounter = scount;
					si.bloading = false;
					break;
				}
			}
		}
		mListadapter.notifyDataSetChanged();
	}

	@Override
	public void onMatchAlbaCountFailed(String sError, String tag) {
		// Clears loading and sets the count to "0", so getcounter returns 0 and a tap shows the
		// empty-result alert.
		for(int i=0;i<mitems.size();i++)
		{
			if(mitems.get(i).isTitle())
			{
				MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData)mitems.get(i);
				if(si.stridx.equals(tag.toString()))
				{
					si.strcounter = "0";
					si.bloading = false;
					break;
				}
			}
		}
		mListadapter.notifyDataSetChanged();
	}

	@Override
	public void onMatchAlbaResultListCompleted(MatchAlbaModelResultListData data) {
		
	}

	@Override
	public void onMatchAlbaResultListFailed(String sError) {
		
	}
	
	private void startPushReg()
	{
		synchronized(this)
		{
			// Registration goes ahead only when a push registration id is stored; the server key
			// is sent even when it is empty.
			String regid = AlbaSharedPref.getPref(getActivity()).getPushRegid();
			String matchsvrkey = AlbaSharedPref.getPref(getActivity()).getPushMatchAlbaRegSvrKey();
			if(regid.equals(""))
			{
				 AlbaLog.print("알림 서비스를 등록 할 수 없습니다.\n재 시작 후  다시 설정 해 주세요.");
			}
			else
			{
				 mpushCtrl.setUserReg( matchsvrkey, regid);
			}
		}
	}
	private void startPushMatchAlba()
	{
		synchronized(this)
		{
			String regid = AlbaSharedPref.getPref(getActivity()).getPushRegid();
			String svrkey = AlbaSharedPref.getPref(getActivity()).getPushMatchAlbaRegSvrKey();
			// Only logs when both values are empty; if either one is present, the request is sent
			// with the current match-push on/off preference.
			if(regid.equals("") && svrkey.equals(""))
			{
				AlbaLog.print("알림 서비스를 등록 할 수 없습니다.\n재 시작 후  다시 설정 해 주세요.");
			}
			else
			{
				boolean buseMatch = AlbaSharedPref.getPref(getActivity()).isUsingPushMatchAlba();
				mpushCtrl.setUserReg_MatchAlbaInfo(getActivity(), svrkey, regid, buseMatch);
			}
		}
	}
	
	@Override
	public void onupdateUserRegData(PushRegToDevServerModelData data) {
		// The returned server key must be saved before startPushMatchAlba runs, because that
		// method reads it back from preferences.
		if(data != null && data.isServerKeyOk())
		{
			AlbaLog.print(TAG,"data.strresult :" +data.strresult);
			AlbaSharedPref.getPref(getActivity()).setPushMatchAlbaRegSvrKey(data.strresult);
			startPushMatchAlba();
		}
	}

	@Override
	public void onupdatefailedUserRegData(String sError) {
		
	}

	@Override
	public void onupdateUserReg_MatchAlbaInfo( PushRegToDevServerModelMatchAlbaData data) {
		// Success is only logged; nothing in the list changes.
		AlbaLog.print( "맞춤알바 알람이 설정되었습니다." );
	}

	@Override
	public void onupdateFailedUserReg_MatchAlbaInfo(String sError) {
		
	}

	@Override
	public void onupdateUserReg_ResumeSendStateInfo(
			PushRegToDevServerModelResumeSendStateData model) {
		
	}

	@Override
	public void onupdatefailedUserReg_ResumeSendStateInfo(String sError) {
		
	}

	@Override
	public void onMatchAlbaPayProductionResultListCompleted(
			MatchAlbaModelPayProductListData data) {
		
	}

	@Override
	public void onMatchAlbaPayProductionResultListFailed(String sError) {
		
	}
}
