/*
 * Lists downloadable apps under three category tabs and lets the user download, install, update or
 * launch them, either one at a time through each row's button or all at once. Selecting a tab
 * clears the list and asks AppDownloadInfoController for that category. The model then calls
 * onAppDownloadInfoCompleted or onAppDownloadInfoListFailed, which fill mitems, hide the wait
 * dialog and refresh the install and update counts. AppDownloadUtil classifies each item into an
 * app type; that classification is refreshed on resume and whenever a package-added broadcast
 * names a listed package. Tab switches and bulk actions are refused while any item is still
 * downloading.
 */
package kr.co.draralia.m.tab.more.appDownload;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.WaitDialog;
import kr.co.draralia.m.controller.AppDownloadInfoController;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.appDownloadInfo.AppDownloadInfoModel;
import kr.co.draralia.m.model.appDownloadInfo.AppDownloadInfoModelListData;

public class AppDownloadActivity extends ListActivity implements AppDownloadInfoModel.AppDownloadInfoListener, View.OnClickListener{

	
	private static final String TAG = "AlbaHoneyMobileService";
	
	public final static String APPDOWNLOAD_GOOGLE_ANALYTICS_ID = "UA-00000000-0";
	
	Button tab_all;
	Button tab_alba;
	Button tab_etc;
	
	/**
	 * Tab identifiers passed to selectToptab; they pick only which button is selected and which
	 * category code is requested.
	 */
	private final int Tab_ALL = 0;
	private final int Tab_ALBA = 1;
	private final int Tab_ETC = 2; 
	
	Button all_install_btn;
	Button all_update_btn;
	
	Button all_install_icon_count;
	Button all_update_icon_count;

	Context mcontext = null;
	
	AppDownloadInfoController appDownloadInfoController = null;
	AppDownloadInfoModel appDownloadInfoModel 			= null;
	
	AppDownloadInfoAdapter  madapter;
	/**
	 * Backing list shared with madapter; server results, classification refreshes and the count
	 * buttons all work on this same list.
	 */
	ArrayList<AppDownloadListData> mitems				= new ArrayList<AppDownloadListData>();
	
	// 패키지가 설치되었을 때 받을 Receiver
	private InstallBroadcastReceiver mInstallBroadcastReceiver;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_download_activity);
        
        Uri data = getIntent().getData();
		if(data != null) {
			
			// The screen was opened from a URI rather than from inside the app, so the shared
			// utility is told it was launched from the web.
			AppDownloadUtil.getInstance(this).setIsLaunchWeb(true);
		}
		
        mcontext = this;
        
        tab_all  = (Button)findViewById(R.id.top_select_tab_all);
        tab_alba = (Button)findViewById(R.id.top_select_tab_alba);
        tab_etc  = (Button)findViewById(R.id.top_select_tab_etc);
        
        
        all_install_btn  = (Button)findViewById(R.id.all_install_btn);
        all_update_btn   = (Button)findViewById(R.id.all_update_btn);
        
        all_install_icon_count  = (Button)findViewById(R.id.all_install_icon_count);
        all_update_icon_count   = (Button)findViewById(R.id.all_update_icon_count);
        
        
        tab_all.setOnClickListener(this);
        tab_alba.setOnClickListener(this);
        tab_etc.setOnClickListener(this);
        
        all_install_btn.setOnClickListener(this);
        all_update_btn.setOnClickListener(this);
        
        appDownloadInfoModel 		 	 	= new AppDownloadInfoModel();
        appDownloadInfoModel.addListener(this);
        appDownloadInfoController  		= new AppDownloadInfoController(appDownloadInfoModel);        
        madapter		   			 	 			= new AppDownloadInfoAdapter(this, mitems);
        // Issues the first request before the adapter is attached; the results arrive later
        // through onAppDownloadInfoCompleted.
        selectToptab(Tab_ALL);
        setListAdapter(madapter);
        startWaitCursor();
        
        // 패키지 추가를 담당하는 리시버 등록
        mInstallBroadcastReceiver = new InstallBroadcastReceiver();
        IntentFilter installFilter = new IntentFilter(Intent.ACTION_INSTALL_PACKAGE);
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme or it matches
        // none of them.
        installFilter.addDataScheme("package");
        // Registered here and unregistered in onDestroy; the two calls must stay paired over the
        // activity's lifetime.
        registerReceiver(mInstallBroadcastReceiver , installFilter);
        
    }
    
    @Override
	public void onBackPressed() {
    	finish();
	}

	private void startWaitCursor() {
		WaitDialog.show(mcontext, null);
    }

	private void stopWaitCursor() {
		WaitDialog.hide(mcontext);
	}

	@Override
	protected void onResume() {

		super.onResume();
		
		if(mitems != null){
			int len = mitems.size();
			// Each item is replaced by its re-classified copy, so an app installed or updated
			// while the user was away shows the right button and counts on return.
			for(int i = 0 ; i < len ; i++){
				mitems.set(i, AppDownloadUtil.getInstance(this).divideAppType(mitems.get(i)));
			}
			
			madapter.notifyDataSetChanged();
			updateBottomButtonCount();
			

		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mInstallBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void onAppDownloadInfoCompleted(AppDownloadInfoModelListData data) {
	
		AlbaLog.print(TAG, "onAppDownloadInfoCompleted", "AppDownloadInfoModelListData :" + data.applist);
		
		if(data.applist != null){
			int len = data.applist.size();
			for(int i = 0 ; i < len ; i++){
				// Inserting at i, counting from 0, puts the new items at the front in server
				// order: with [x] already present and results [a, b], the list becomes [a, b, x].
				mitems.add(i,AppDownloadUtil.getInstance(this).divideAppType(data.applist.get(i)));
			}
		}
		
		stopWaitCursor();
		updateBottomButtonCount();
		AlbaLog.print(TAG, "onAppDownloadInfoCompleted", "stopWaitCursor ");
	
		madapter.notifyDataSetChanged();
		
	}

	@Override
	public void onAppDownloadInfoListFailed(String sError) {
		AlbaLog.print(TAG, "onAppDownloadInfoListFailed", "sError :" + sError);
		// On failure the list keeps whatever it already held, and the counts are recomputed from
		// it.
		stopWaitCursor();
		updateBottomButtonCount();
		madapter.notifyDataSetChanged();
	}
	
	private void updateBottomButtonCount(){
		
	
		int allInstallCount = AppDownloadUtil.getInstance(this).getAllInstallCount(mitems);
		int allUpdateCount  = AppDownloadUtil.getInstance(this).getAllUpdateCount(mitems);
		
		// The counts are written as text, and onClick compares that text with "0" to decide
		// whether the bulk buttons do anything, so these labels also gate those actions.
		all_install_icon_count.setText(allInstallCount+"");
		all_update_icon_count.setText(allUpdateCount+"");
		
		
		
	}
	
	/**
	 *  탭 버튼을 사용 하기 위한 펑션
	 * @param selectTab
	 */
	private void selectToptab(int selectTab){
		
		AlbaLog.print(TAG, "selectToptab", "selectTab :" + selectTab);

		
		// A tab switch clears the list, so it is refused while any item is downloading, and the
		// current tab stays selected.
		if(AppDownloadUtil.getInstance(this).isDownloadingApp(mitems)){
			setConfirmAlertDialog("어플리케이션을 다운로드 중입니다. 다운로드 종료 후 시도해 주세요");
		}else{
			startWaitCursor();
			
			switch (selectTab) {
			case Tab_ALL:
				tab_all.setSelected(true);
				tab_alba.setSelected(false);
				tab_etc.setSelected(false);
				madapter.clear();
				
				
				// An empty category code is sent for the all tab, and the other tabs send their
				// own codes; the app's own package name is sent with each request.
				appDownloadInfoController.requestAppDownloadInfo(this, "",getPackageName());
				AlbaLog.print(TAG, "selectToptab", "end ");
				
				break;
			case Tab_ALBA:
				tab_all.setSelected(false);
				tab_alba.setSelected(true);
				tab_etc.setSelected(false);
				madapter.clear();
				appDownloadInfoController.requestAppDownloadInfo(this, "S01",getPackageName());
				
				
				break;
			case Tab_ETC:
				tab_all.setSelected(false);
				tab_alba.setSelected(false);
				tab_etc.setSelected(true);
				madapter.clear();
				
				appDownloadInfoController.requestAppDownloadInfo(this, "S99",getPackageName());
				
				break;

			default:
				break;
			}
		}
		
	}

	@Override
	public void onClick(View v) {
	  switch(v.getId()) {
	  case R.id.top_select_tab_all :
		  selectToptab(Tab_ALL);
		  break;
	  case R.id.top_select_tab_alba :
		  selectToptab(Tab_ALBA);
		  break;
	  case R.id.top_select_tab_etc :
		  selectToptab(Tab_ETC);
		  break;
	  case R.id.all_install_btn :
		  
		  if(!all_install_icon_count.getText().equals("0")){
			  
			  if(AppDownloadUtil.getInstance(this).isDownloadingApp(mitems)){
					setConfirmAlertDialog("어플리케이션을 다운로드 중입니다. 다운로드 종료 후 시도해 주세요");
				}else{
					String installArertMessage = "모두 설치 하시겠습니까?";
					// Scrolls to the last row before the confirmation dialog; the non-zero count
					// check above means the list is not empty here.
					getListView().setSelection(madapter.getCount()-1);
					// The dialog receives the list and adapter so the utility can start installs
					// and refresh rows itself.
					AppDownloadUtil.getInstance(mcontext).setAllInstallDialog(mitems,madapter,installArertMessage);
				}
				
		  }
			  
		  break;
		  
	  case R.id.all_update_btn :
		  
		  if(!all_update_icon_count.getText().equals("0")){
			  
			  if(AppDownloadUtil.getInstance(this).isDownloadingApp(mitems)){
					setConfirmAlertDialog("어플리케이션을 다운로드 중입니다. 다운로드 종료 후 시도해 주세요");
				}else{
					String updateArertMessage = "모두 업데이트 하시겠습니까?";
					getListView().setSelection(madapter.getCount()-1);
					AppDownloadUtil.getInstance(mcontext).setAllUpdateDialog(mitems, madapter, updateArertMessage);	
				}
				
		  }
		  
		  break;
		  
      }
		
	}

	/**
	 * 확인 버튼 하나로 메시지를 알려주는 다이얼로그
	 * @param message
	 */
	private void setConfirmAlertDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("")
	           .setMessage(message)
	           .setNeutralButton("확인", new DialogInterface.OnClickListener() {
	            
	        	public void onClick(DialogInterface dialog, int id) {          
	        		
	        		// The single neutral button only dismisses the dialog; no action follows.
	        		dialog.cancel();
	            }
	           });
	    AlertDialog alert = builder.create();
	    
	    
	    alert.show();
	}
	
	// 패키지가 설치되었을 때 받는 Receiver
	private class InstallBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// For a URI such as package:com.example.app, this yields com.example.app.
			String packageName = intent.getData().getEncodedSchemeSpecificPart();
			new UpdateAsyncTask().execute(packageName);
		}
	}
	
	// 패키지가 설치되었을 때 호출된다
	private class UpdateAsyncTask extends AsyncTask<String, Void, Void> {
		
		private String mPackageName;
		
		@Override
		protected Void doInBackground(String... params) {
			// The background step only stores the name; the lookup happens in onPostExecute on the
			// UI thread, where mitems and the adapter may be touched.
			mPackageName = params[0];
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			String packageName = mPackageName;
			// 패키지 이름에 맞는 아이템 찾아서 업데이트 시킨다
			for(AppDownloadListData appListData : mitems){
				if (packageName.equals(appListData.packageName)) {
					// Only the first item with that package is refreshed. The return value is not
					// stored, unlike in onResume, so only changes divideAppType makes to the item
					// itself reach the list.
					AppDownloadUtil.getInstance(AppDownloadActivity.this).divideAppType(appListData);
					break;
				}
			}
			madapter.notifyDataSetChanged();
		}
		
	}
}
