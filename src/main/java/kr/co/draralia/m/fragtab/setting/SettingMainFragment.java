/*
 * Builds the settings tab as a list of push and app-version rows, stores row toggles in shared
 * preferences, and registers push settings with a development server through a model/controller
 * pair whose listener callbacks return here. Turning on customised part-time push takes two
 * requests: startPushReg gets a server key, then onupdateUserRegData stores it and calls
 * startPushMatchAlba. The resume-status toggle needs one request. While a request is pending the
 * list is disabled, and the success or failure callback enables it again. Each resume runs a
 * version check until one reports an update, and the result is saved as an update key and shown by
 * the adapter.
 */
package kr.co.draralia.m.fragtab.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.JobItemAlertDialog;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.controller.PushRegToDevServerController;
import kr.co.draralia.m.controller.VersionController;
import kr.co.draralia.m.fragtab.login.LoginActivity;
import kr.co.draralia.m.fragtab.setting.list.item.EntrySettingItem;
import kr.co.draralia.m.fragtab.setting.list.item.SettingListAdapter;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.push.PushRegToDevServerModel;
import kr.co.draralia.m.model.push.PushRegToDevServerModelData;
import kr.co.draralia.m.model.push.PushRegToDevServerModelMatchAlbaData;
import kr.co.draralia.m.model.push.PushRegToDevServerModelResumeSendStateData;
import kr.co.draralia.m.model.version.VersionModel;
import kr.co.draralia.m.utils.NetWorkStatus;

public class SettingMainFragment extends SherlockFragment implements
		AdapterView.OnItemClickListener, PushRegToDevServerModel.PushRegToDevServerListener, VersionModel.VersionListener, JobItemAlertDialog.JobItemListener, ISettingUIController  {

	public final static String TAG = "SettingMainFragment";

	View mView;

	Button mbtnLogin;
	SettingListAdapter madapter;

	VersionModel		mversionModel		= null;
	VersionController	mversionController	= null;
    /**
     * Starts true and is cleared only when a version check reports an update, so later resumes
     * skip the network check; nothing in this class sets it back to true.
     */
    boolean     mbrepeatUpdateCheck = true;
	
	static public SettingMainFragment newInstance() {
		return new SettingMainFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.setting_main_fragment, container,false);
		mlistview = (ListView) mView.findViewById(R.id.listview);
		
		// A new push model and controller are made each time the view is created, and this
		// fragment is registered as the listener that receives every push result callback.
		mpushModel = new PushRegToDevServerModel();
		mpushModel.addListener(this);
		mpushCtrl = new PushRegToDevServerController(mpushModel);

		// mitems is a field that outlives the view, so it is cleared first; otherwise a second
		// onCreateView would append duplicate rows. Rows go in at positions 0 to 4 in this order,
		// and onItemClick indexes mitems by the tapped position, so the order must match the
		// adapter rows.
		mitems.clear();
		mitems.add(new EntrySettingItem(EntrySettingItem.Pos.PUSH_SECTION));
		mitems.add(new EntrySettingItem(EntrySettingItem.Pos.PUSH_MATCH));
		mitems.add(new EntrySettingItem(EntrySettingItem.Pos.PUSH_RESUME));

		mitems.add(new EntrySettingItem(EntrySettingItem.Pos.APP_SECTION));
		mitems.add(new EntrySettingItem(EntrySettingItem.Pos.APP_VER));

		madapter = new SettingListAdapter(getActivity(), getActivity(), mitems);
		mlistview.setItemsCanFocus(false);
		mlistview.setChoiceMode( ListView.CHOICE_MODE_SINGLE );
		mlistview.setClickable(true);
		mlistview.setOnItemClickListener(this);
		mlistview.setAdapter(madapter);
		
		return mView;
	}

	@Override
	public void onResume() {				
		super.onResume();
		synchronized( this ) {
			AlbaLog.print2("setting #2");
	        // Checks only while no update has been found yet.
	        if( mbrepeatUpdateCheck == true ){
	            startVersionCheck();
	        }
	        
			// Redraws every row on each resume.
			madapter.notifyDataSetChanged();
			madapter.notifyDataSetInvalidated();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Request code 2 is the one onClickLogin passes to startActivityForResult.
			if (requestCode == 2) { 
				AlbaLog.print(TAG, "onAlbaActivityResult()",
						"resultCode :" + resultCode);
				madapter.notifyDataSetChanged();
				setAutoLogin(AlbaSharedPref.getPref(getActivity()).isAutoLogin());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// The network state is read once before the switch; offline, every server-backed case
		// shows the network alert and breaks before changing anything.
		int nNetWork = NetWorkStatus.isConnect(getActivity());
		
		// The list position is used directly as the index into mitems.
		EntrySettingItem ei = mitems.get(pos);
		switch (ei.pos) {

		case LOGIN_LOGIN:
			if( nNetWork == NetWorkStatus.NETWORK_NONE )
			{
				AlertConfirm.ShowAlertNetwork(getActivity());
				break;
			}
			onClickLogin();
			madapter.notifyDataSetChanged();
			break;
		//자동로그인
		case LOGIN_AUTOLOGIN:
			// The tap is ignored unless the user is logged in.
			if (AlbaSharedPref.getPref(getActivity()).isLogin() == true) {
				ei.checked = !ei.checked;
				AlbaSharedPref.getPref(getActivity()).setAutoLogin(ei.checked);
				madapter.notifyDataSetChanged();				
			}
			break;
			
		//PUSH_MATCH
		case PUSH_MATCH:
			
			if( nNetWork == NetWorkStatus.NETWORK_NONE )
			{
				AlertConfirm.ShowAlertNetwork(getActivity());
				break;
			}

			// The toggle is saved before the server responds; if registration later fails, the
			// failure callbacks reset the preference to false. For example, toggling on then
			// failing to get a server key leaves the preference false. Turning the row off also
			// runs startPushReg, so the off state reaches the server too.
			ei.checked = !ei.checked;
			AlbaSharedPref.getPref(getActivity()).setUsingPushMatchAlba(ei.checked);
			
			startPushReg();
			
			madapter.notifyDataSetChanged();				
						
			break;
		//PUSH_RESUME
		case PUSH_RESUME:
			if( nNetWork == NetWorkStatus.NETWORK_NONE )
			{
				AlertConfirm.ShowAlertNetwork(getActivity());
				break;
			}

			// Only logged-in users can change this row; startPushResumeStatus checks login again
			// before sending.
			if (AlbaSharedPref.getPref(getActivity()).isLogin() == true) {
				
				ei.checked = !ei.checked;
				
				boolean buseResumeCheck = ei.checked;
				
				AlbaSharedPref.getPref(getActivity()).setUsingOpenResumeStatus(ei.checked);

				startPushResumeStatus();
				
				madapter.notifyDataSetChanged();				
			}
			break;
		default:
			break;
		}
	}

	JobItemAlertDialog mdlg = null;
	ListView mlistview = null;
	/**
	 * The page setting starts with key "0" until a first-page choice is made in the dialog.
	 */
	EntryJobItem mPageSetting = new EntryJobItem("채용정보", "0", false);	
	ArrayList<EntrySettingItem> mitems = new ArrayList<EntrySettingItem>();
	
	public void jobItemdialog(JobItemKind.CATEGORY type, EntryJobItem item, String defaultKey) {
		
		// While a dialog is already showing, another call does nothing, so dialogs never stack.
		if( mdlg != null && mdlg.isShowing() ) {
			//do nothing...
		}
		else 
		{
			mdlg = new JobItemAlertDialog(getActivity());
			// The passed key becomes the dialog's tag; onJobItemComplete saves a choice only when
			// the tag it gets is "sort".
			mdlg.mtag = defaultKey;
			mdlg.setIcon(R.drawable.expander_ic_maximized);
			mdlg.addListener(this);
			mdlg.setTitle(JobItemKind.getCategoryTitle(type));
			mdlg.setUseAllCheck(false);
			
			String lastSavePage = AlbaSharedPref.getPref(getActivity()).getSaveContentViewIdx();
			
			//if nothing saved, default to "1"
			if( lastSavePage.equals("") )
				lastSavePage = "1";
			mdlg.setDefaultKey(lastSavePage);
			mdlg.setJobItemKindCategory(type);
			mdlg.setItems(type);
			mdlg.createListSelectDialog();
			mdlg.show();
		}
	}

	// 로그인 버튼 클릭 시 
	private void onClickLogin() {
		synchronized (this) {
			Intent intent = new Intent(this.getActivity(), LoginActivity.class);	
			intent.putExtra("setting", true);
			// Started through the activity with request code 2, and the "setting" extra set to
			// true.
			getActivity().startActivityForResult(intent, 2);
		}
	}

	// 자동로그인 변경
	private void setAutoLogin(boolean bChecked) {
		synchronized (this) {

			mitems.get(EntrySettingItem.Pos.LOGIN_AUTOLOGIN.getInt()).checked = bChecked;
			madapter.notifyDataSetChanged();
			madapter.notifyDataSetInvalidated();
		}
	}

	private void startVersionCheck() {

		synchronized( this ) {
		
			int nNetWork = NetWorkStatus.isConnect(getActivity());
			
			if( nNetWork != NetWorkStatus.NETWORK_NONE )
			{
				// The version model and controller are created once, on the first online check,
				// and reused on later resumes.
				if( mversionModel == null && mversionController == null  )
				{
					mversionModel      = new VersionModel();
					mversionModel.addListener( this );
					
					mversionController = new VersionController( mversionModel );
				}
				
				// Offline, no request is made and the stored update key keeps its old value.
				mversionController.getVersion( getActivity() );
			}
		}

	}
	    
	@Override
	public void onVersionCheckCompleted(boolean bUpdate, String vername) {
		synchronized( this ) {

			// An update sets the key to "1" and stops further checks; with no update the key is
			// cleared. In both cases the adapter shows the returned version name.
			if(bUpdate == true ){

	    	final String update = "1";
			AlbaSharedPref.getPref(getActivity()).setUpdateKey(update);
			mbrepeatUpdateCheck = false;
			//업데이트 표시
			madapter.updateverName = vername;
			madapter.notifyDataSetChanged();
			madapter.notifyDataSetInvalidated();

			}else{

				madapter.updateverName = vername;
				madapter.notifyDataSetChanged();
				madapter.notifyDataSetInvalidated();

		    	final String update = "";
				AlbaSharedPref.getPref(getActivity()).setUpdateKey(update);
			}
		}
	}

	@Override
	public void onVersionCheckFailed(String sError) {
		// On failure the update key is cleared but mbrepeatUpdateCheck is left as it is, so the
		// next resume tries again.
		synchronized( this ) {

			final String update = "";
			AlbaSharedPref.getPref(getActivity()).setUpdateKey(update);
			
			madapter.notifyDataSetChanged();
			madapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Disabling the list blocks more taps while a push request is pending; each push result
	 * callback calls this with true.
	 */
	private void enableListview( boolean benabled )
	{
		mlistview.setEnabled(benabled);
	}
	
	//P U S H   S E T T I N G
	PushRegToDevServerModel		mpushModel 	= null;
	PushRegToDevServerController mpushCtrl = null;

	//맞춤알바의 PUSH 설정
	private void startPushReg() {
		synchronized( this ) {
			String regid = AlbaSharedPref.getPref(getActivity()).getPushRegid();	
			String matchsvrkey = AlbaSharedPref.getPref(getActivity()).getPushMatchAlbaRegSvrKey();
			
			// With no device registration id nothing is sent, the list stays enabled and the
			// toggled preference stays saved.
			if( regid.equals("") == false )
			{
				enableListview(false);
				mpushCtrl.setUserReg(matchsvrkey, regid);
			}
		}
	}

	//맞춤 알바의 Server Key Update
	private void startPushMatchAlba() {

		synchronized( this ) {
			String regid = AlbaSharedPref.getPref(getActivity()).getPushRegid();	
			String svrkey = AlbaSharedPref.getPref(getActivity()).getPushMatchAlbaRegSvrKey();	
			
			// Sends when either the registration id or the server key is non-empty, and passes the
			// current toggle state so that turning off also updates the server.
			if( regid.equals("") == false || svrkey.equals("") == false)
			{
				enableListview(false);
				boolean buseMatch = AlbaSharedPref.getPref(getActivity()).isUsingPushMatchAlba();
				mpushCtrl.setUserReg_MatchAlbaInfo(getActivity(), svrkey, regid, buseMatch);
			}
		}

	}

	//입사지원 이력서 상태 업데이트
	private void startPushResumeStatus() {

		synchronized( this ) {
			String regid = AlbaSharedPref.getPref(getActivity()).getPushRegid();	
			String userid = AlbaSharedPref.getPref(getActivity()).getUserID();	
			boolean buseSendResume = AlbaSharedPref.getPref(getActivity()).isUsingOpenResumeStatus();
			boolean bisLogin = AlbaSharedPref.getPref(getActivity()).isLogin();
			
			// Needs both a registration id and a login; otherwise nothing is sent and the toggled
			// preference stays.
			if( regid.equals("") == false && bisLogin == true )
			{
				enableListview(false);
				mpushCtrl.setUserReg_ResumeSendStateInfo(userid, regid, buseSendResume);
			}
		}

	}

	@Override
	public void onupdateUserRegData(PushRegToDevServerModelData data) {
		//ok then... next progress...
		if( data != null && data.isServerKeyOk() == true )
		{
			AlbaSharedPref.getPref(getActivity()).setPushMatchAlbaRegSvrKey(data.strresult);
			startPushMatchAlba();
		}else{
			//if another error... push is off!
			enableListview(true);
			AlbaSharedPref.getPref(getActivity()).setUsingPushMatchAlba(false);	
		}
	}

	@Override
	public void onupdatefailedUserRegData(String sError) {
		//failed get server key
		enableListview(true);
		AlbaSharedPref.getPref(getActivity()).setUsingPushMatchAlba(false);	
	}

	@Override
	public void onupdateUserReg_MatchAlbaInfo(PushRegToDevServerModelMatchAlbaData data) {
		enableListview(true);
		
		boolean buseMatch = AlbaSharedPref.getPref(getActivity()).isUsingPushMatchAlba();
		
		// A toast is shown only when the feature was turned on; turning it off finishes without a
		// message.
		if( buseMatch == true )
			PushToast.show(getActivity(), "맞춤알바 알람이 설정되었습니다.");
	}

	@Override
	public void onupdateFailedUserReg_MatchAlbaInfo(String sError) {
		enableListview(true);
		AlbaSharedPref.getPref(getActivity()).setUsingPushMatchAlba(false);	
	}

	@Override
	public void onupdateUserReg_ResumeSendStateInfo(
			PushRegToDevServerModelResumeSendStateData model) {
		enableListview(true);
		boolean buseSendResume = AlbaSharedPref.getPref(getActivity()).isUsingOpenResumeStatus();
		if( buseSendResume == true )
			PushToast.show(getActivity(), "입사지원 이력서 열람 알림이 설정되었습니다.");
	}

	@Override
	public void onupdatefailedUserReg_ResumeSendStateInfo(String sError) {
		//failed!
		AlbaSharedPref.getPref(getActivity()).setUsingOpenResumeStatus(false);	
		enableListview(true);
	}
	
	@Override
	public void onLocationItemComplete(JobItemKind.LOCATION type, EntryJobItem item,
			boolean isChecked, String tag) {
		// Location selections are not handled by this screen and throw if delivered.
		throw new UnsupportedOperationException();
	}

	// 첫페이지 선택 시 callback - 선택된 항목의 key 값을 저장
	@Override
	public void onJobItemComplete(JobItemKind.CATEGORY category, EntryJobItem item, boolean isChecked, String tag) {

		
		// The dialog is dismissed first, so it closes even when the choice is not saved.
		if( mdlg != null && mdlg.isShowing() ){
			mdlg.dismiss();
		}
		
		// Only a non-null item under the "sort" tag is saved; its key becomes the stored
		// first-page index that jobItemdialog preselects next time.
		if( item != null && tag.equals("sort")) {
			
			//save to show page
			mPageSetting.attach(item);
			
			AlbaLog.print(TAG, "onJobItemComplete", "item.title :" + item.title);
			AlbaLog.print(TAG, "onJobItemComplete", "item.key :" + item.key);
			AlbaSharedPref.getPref(getActivity()).setSaveContentViewIdx(item.key);
			
			String[] data = { "첫페이지설정 - 채용정보", "첫페이지설정 - 맞춤알바", "첫페이지설정 - 현위치알바" };
			
			madapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Multi-select results, cancellations and title changes are ignored on this screen.
	 */
	@Override
	public void onMultiJobItemComplete(JobItemKind.CATEGORY category,
			ArrayList<EntryJobItem> item, boolean isChecked, String tag) {
	}

	@Override
	public void onJobItemCancel() {
	}

	@Override
	public void setTitle(String string) {
		
	}
	
}
