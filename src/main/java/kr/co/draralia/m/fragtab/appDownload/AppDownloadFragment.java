/*
 * Shows a list of downloadable apps that is filled asynchronously: a tab click asks
 * AppDownloadInfoController for the chosen category, and the model the controller was built with
 * calls back onAppDownloadInfoCompleted or onAppDownloadInfoListFailed. mitems is the list shared
 * by the adapter, the bottom install and update counts, and the bulk install and update dialogs.
 * Each entry passes through AppDownloadUtil.divideAppType to set its install or update type. That
 * type is recomputed for every entry in onResume, and for one package whenever a package-install
 * broadcast arrives. Tab changes and bulk actions are refused with an alert while any app is
 * downloading.
 */
package kr.co.draralia.m.fragtab.appDownload;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.WaitDialog;
import kr.co.draralia.m.controller.AppDownloadInfoController;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.appDownloadInfo.AppDownloadInfoModel;
import kr.co.draralia.m.model.appDownloadInfo.AppDownloadInfoModelListData;
import kr.co.draralia.m.tab.more.appDownload.AppDownloadInfoAdapter;
import kr.co.draralia.m.tab.more.appDownload.AppDownloadListData;
import kr.co.draralia.m.tab.more.appDownload.AppDownloadUtil;

public class AppDownloadFragment extends SherlockFragment implements AppDownloadInfoModel.AppDownloadInfoListener , View.OnClickListener{

	public static final String APPDOWNLOAD_GOOGLE_ANALYTICS_ID = "UA-00000000-0";
	Button tab_all;
	Button tab_alba;
	Button tab_etc;
	Button all_install_btn;
	Button all_update_btn;
	Button all_install_icon_count;
	Button all_update_icon_count;
	/**
	 * These are constant values, so they can serve as case labels in selectToptab.
	 */
	private final int Tab_ALL = 0;
	private final int Tab_ALBA = 1;
	private final int Tab_ETC = 2;
	View mView;
	public static final String TAG = "AppDownloadFragment";
	Context mcontext = null;
	AppDownloadInfoAdapter madapter;
	AppDownloadInfoController appDownloadInfoController = null;
	AppDownloadInfoModel appDownloadInfoModel = null;
	/**
	 * Backing list handed to the adapter in onCreateView; the load callback fills it and onResume
	 * reclassifies it in place.
	 */
	ArrayList<AppDownloadListData> mitems = new ArrayList<AppDownloadListData>();
	ListView mlist = null;
	private InstallBroadcastReceiver mInstallBroadcastReceiver;

	public static AppDownloadFragment newInstance() {
		return new AppDownloadFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.app_download_fragment, container, false);
		//웹에서 접근된 경우라면 해당 플레그를 켜기 위함.
		Uri data = getActivity().getIntent().getData();
		// A URI on the launching intent is taken as a launch from the web, and AppDownloadUtil is
		// flagged to match.
		if(data!=null){
			AppDownloadUtil.getInstance(getActivity()).setIsLaunchWeb(true);
		}
		mcontext = getActivity();
		mlist = (ListView)mView.findViewById(R.id.listview);
		tab_all = (Button) mView.findViewById(R.id.top_select_tab_all);
		tab_alba = (Button) mView.findViewById(R.id.top_select_tab_alba);
		tab_etc = (Button) mView.findViewById(R.id.top_select_tab_etc);
		all_install_btn = (Button) mView.findViewById(R.id.all_install_btn);
		all_update_btn = (Button) mView.findViewById(R.id.all_update_btn);
		all_install_icon_count = (Button) mView.findViewById(R.id.all_install_icon_count);
		all_update_icon_count = (Button) mView.findViewById(R.id.all_update_icon_count);
		
		tab_all.setOnClickListener(this);
		tab_alba.setOnClickListener(this);
		tab_etc.setOnClickListener(this);
		all_install_btn.setOnClickListener(this);
		all_update_btn.setOnClickListener(this);
		
		// The listener is added before selectToptab sends the first request, so that request's
		// result reaches this fragment.
		appDownloadInfoModel = new AppDownloadInfoModel();
		appDownloadInfoModel.addListener(this);
		appDownloadInfoController = new AppDownloadInfoController(appDownloadInfoModel);
		madapter = new AppDownloadInfoAdapter(getActivity(), mitems);
		
		//전체 탭을 기본적으로 selected 시킨다.
		selectToptab(Tab_ALL);
		mlist.setAdapter(madapter);
		startWaitCursor();
		
		//패키지 설치 브로드 캐스트 받기 위한 설정
		if(mInstallBroadcastReceiver == null){
			mInstallBroadcastReceiver = new InstallBroadcastReceiver();
			IntentFilter filter = new IntentFilter("android.intent.action.INSTALL_PACKAGE");
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addDataScheme("package");
			getActivity().registerReceiver( mInstallBroadcastReceiver,filter);
		}
	
		return mView;
	}

	//로딩바 시작
	private void startWaitCursor(){
		WaitDialog.show(mcontext, null);
	}
	
	//로딩바 종료
	private void stopWaitCursor(){
		WaitDialog.hide(mcontext);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mitems!=null){
			int len = mitems.size();
			// On every resume, each entry is replaced by the value divideAppType returns, so
			// installs or updates made while paused show up in the rows and the bottom counts.
			for(int i = 0; i < len; i++){
				mitems.set(i, AppDownloadUtil.getInstance(getActivity()).divideAppType(mitems.get(i)));
			}			

			madapter.notifyDataSetChanged();
			updateBottomButtonCount();	
		}
	}
	
	@Override
	public void onDestroy() {
		// Unregisters the receiver from onCreateView before the fragment is torn down.
		getActivity().unregisterReceiver(mInstallBroadcastReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onAppDownloadInfoCompleted(AppDownloadInfoModelListData mdmodel) {
		AlbaLog.print(TAG, "onAppDownloadInfoCompleted", "AppDownloadInfoModelListData :" + mdmodel.applist);
		//받아온 앱 데이터의 설치, 업데이트 타입을 셋팅하자.
		if(mdmodel.applist != null){
			int len = mdmodel.applist.size();
			for(int i = 0; i < len; i++) {
				// add(i, ...) inserts, so the fetched items take positions 0 to len-1 in applist
				// order, ahead of anything already in mitems.
				mitems.add(i, AppDownloadUtil.getInstance(getActivity()).divideAppType(mdmodel.applist.get(i)));
			}		
		}
		stopWaitCursor();
		//로딩이 끝나면 갱신 해준다.
		updateBottomButtonCount();	
		AlbaLog.print(TAG, "onAppDownloadInfoCompleted", "stopWaitCursor ");
		madapter.notifyDataSetChanged();
		
	}

	@Override
	public void onAppDownloadInfoListFailed(String sError) {
		AlbaLog.print(TAG, "onAppDownloadInfoListFailed", "sError :" + sError);
		stopWaitCursor();
	}

	private void updateBottomButtonCount() {
		// The counts are written as button text, and onClick reads that text back, skipping a bulk
		// action while its count reads "0".
		int allInstallCount =  AppDownloadUtil.getInstance(getActivity()).getAllInstallCount(mitems);
		int allUpdateCount =  AppDownloadUtil.getInstance(getActivity()).getAllUpdateCount(mitems);
		all_install_icon_count.setText(allInstallCount+"");
		all_update_icon_count.setText(allUpdateCount+"");
	}

	private void selectToptab(int selectTab) {
		AlbaLog.print(TAG, "selectToptab", "selectTab :" + selectTab);
		// While any entry is downloading, only an alert is shown, and the selected tab and the
		// list stay as they were.
		if(AppDownloadUtil.getInstance(getActivity()).isDownloadingApp(mitems)){
			//다운로드중인 경우
			setConfirmAlertDialog("\uc5b4\ud50c\ub9ac\ucf00\uc774\uc158\uc744 \ub2e4\uc6b4\ub85c\ub4dc \uc911\uc785\ub2c8\ub2e4. \ub2e4\uc6b4\ub85c\ub4dc \uc885\ub8cc \ud6c4 \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694");
		} else {
			//로딩바 렌더
			startWaitCursor();
			switch (selectTab) {
				case Tab_ALL:
					tab_all.setSelected(true);
					tab_alba.setSelected(false);
					tab_etc.setSelected(false);
					// Each tab clears the adapter and requests its own category code: an empty
					// string for all, and "S01" and "S99" for the other two; the result arrives in
					// onAppDownloadInfoCompleted.
					madapter.clear();
					appDownloadInfoController.requestAppDownloadInfo(getActivity(),"", getActivity().getPackageName());
					AlbaLog.print(TAG, "selectToptab", "end ");
					break;
				case Tab_ALBA:
					tab_all.setSelected(false);
					tab_alba.setSelected(true);
					tab_etc.setSelected(false);
					madapter.clear();
					appDownloadInfoController.requestAppDownloadInfo(getActivity(),"S01", getActivity().getPackageName());
					break;
				case Tab_ETC:
					tab_all.setSelected(false);
					tab_alba.setSelected(false);
					tab_etc.setSelected(true);
					madapter.clear();
					appDownloadInfoController.requestAppDownloadInfo(getActivity(),"S99", getActivity().getPackageName());
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.top_select_tab_all:
				selectToptab(Tab_ALL);
				break;
			case R.id.top_select_tab_alba:
				selectToptab(Tab_ALBA);
				break;
			case R.id.top_select_tab_etc:
				selectToptab(Tab_ETC);
				break;
			case R.id.all_install_btn:
				//모두 설치를 누를 때 다이얼로그 설치 알럿이 나와서 설치 할 것인지 물어보고 설치하도록 한다.
				if(!all_install_icon_count.getText().equals("0")){
					// Same download check as in selectToptab: the bulk dialog opens only when no
					// entry is downloading.
					if(AppDownloadUtil.getInstance(getActivity()).isDownloadingApp(mitems)){
						//다운로드중인 경우
						setConfirmAlertDialog("\uc5b4\ud50c\ub9ac\ucf00\uc774\uc158\uc744 \ub2e4\uc6b4\ub85c\ub4dc \uc911\uc785\ub2c8\ub2e4. \ub2e4\uc6b4\ub85c\ub4dc \uc885\ub8cc \ud6c4 \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694");
					} else {
						String installArertMessage = "\ubaa8\ub450 \uc124\uce58 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
						// Scrolls to the last row before the confirmation dialog opens.
						mlist.setSelection(madapter.getCount()-1);
						AppDownloadUtil.getInstance(mcontext).setAllInstallDialog(mitems, madapter, installArertMessage);
					}
				}
				break;
			case R.id.all_update_btn:
				//모두 업데이트를 누를 때 다이얼로그 업데이트 알럿이 나와서 업데이트 할 것인지 물어보고 업데이트하도록 한다.
				if(!all_update_icon_count.getText().equals("0")){
					if(AppDownloadUtil.getInstance(getActivity()).isDownloadingApp(mitems)){
						//다운로드중인 경우
						setConfirmAlertDialog("\uc5b4\ud50c\ub9ac\ucf00\uc774\uc158\uc744 \ub2e4\uc6b4\ub85c\ub4dc \uc911\uc785\ub2c8\ub2e4. \ub2e4\uc6b4\ub85c\ub4dc \uc885\ub8cc \ud6c4 \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694");
					} else {
						String updateArertMessage = "\ubaa8\ub450 \uc5c5\ub370\uc774\ud2b8 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
						mlist.setSelection(madapter.getCount()-1);
						AppDownloadUtil.getInstance(mcontext).setAllUpdateDialog(mitems, madapter, updateArertMessage);
					}
				}
				break;
		}
	}
	
	//다운로드중인 파일이 있는 경우, 얼럿
	private void setConfirmAlertDialog(String message){
		// A single neutral button just cancels the dialog, and the title is left empty.
		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
		builder.setTitle("")
		.setMessage(message)
		.setNeutralButton("\ud655\uc778", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
				 dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	//브로드캐스트 수신 클래스
	private class InstallBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String[] params = new String[1];
			// Package broadcasts carry a "package:" URI whose scheme-specific part is the package
			// name, which becomes the task's only parameter.
			params[0] = intent.getData().getEncodedSchemeSpecificPart();
			new UpdateAsyncTask().execute(params);
		}
	}
	
	//동일한 패키지 스트링에 대해서 설치, 업데이트 버튼 타입을 갱신시켜주기 위한 비동기 태스크
	private class UpdateAsyncTask extends AsyncTask<String, Void, Void>{

		/**
		 * Filled in onPreExecute, which runs before doInBackground, so the background loop never
		 * iterates mitems itself while the UI thread may change it.
		 */
		private ArrayList<AppDownloadListData> snapshot;

		@Override
		protected void onPreExecute() {
			snapshot = new ArrayList<AppDownloadListData>(mitems);
		}

		@Override
		protected Void doInBackground(String... params) {
			String packageName = params[0];
			// A copy of mitems taken on the UI thread is read here; only the first
			// item with a matching package name is updated.
			for (AppDownloadListData arrayData : snapshot) {
				if(packageName.equals(arrayData.packageName)){
					AppDownloadUtil.getInstance(getActivity()).divideAppType(arrayData);
					break;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread, where the adapter can be told its data changed.
			madapter.notifyDataSetChanged();
		}
		
	}

}
