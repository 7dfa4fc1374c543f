/*
 * Binds one list row's action button and progress bar to an AppDownloadListData. update labels the
 * button by the item's app type, loads progress and size from its AppDownloadInfo, hands the
 * button and bar to that info object, and shows either the button or the bar depending on whether
 * a download is running. A click then dispatches on the type recorded by the last update, so
 * update must run before the row is clickable.
 */
package kr.co.draralia.m.tab.more.appDownload;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;

import kr.co.draralia.m.R;

public class AppDownloadButton implements View.OnClickListener{
	private static final String TAG = "AppDownloadButton";
	
	private int appButtonType;
	private Button button;
	private ProgressBar progressBar;
	private AppDownloadListData data;
	private Context context;
	public AppDownloadInfo info;
	private ArrayAdapter<AppDownloadListData> adapter;
	
	public AppDownloadButton(Context context, View v, ArrayAdapter<AppDownloadListData> adapter){

		this.context = context;
		this.adapter = adapter;
		
		button = (Button)v.findViewById(R.id.function_btn);
		progressBar = (ProgressBar)v.findViewById(R.id.download_progress);
		
		
	}
	
	public ArrayAdapter<AppDownloadListData> getAdapter() {
		return adapter;
	}
	
	/**
	 * Swaps in the progress bar held by the given AppDownloadInfo; later calls to update and
	 * setVisibleDownloadProgress use that bar.
	 */
	public void clear(AppDownloadInfo appDownloadInfo){

		progressBar = null;
		progressBar = appDownloadInfo.getProgressBar(context);
		
	}
	
	public void update(AppDownloadListData appDownloadListData){
		
		data = appDownloadListData;
		
		// The type is saved here, so onClick acts on the state the label showed.
		appButtonType = data.appType;
		info          = data.appDownloadInfo;

		
		switch (appButtonType) {
			case AppDownloadListData.DOWNLOAD: // 다운로드
				button.setText("다운로드");
				break;
			case AppDownloadListData.INSTALL: // 설치
				button.setText("설치하기");
				
				break;
			case AppDownloadListData.UPDATE: // 업데이트
				button.setText("업데이트");
				break;
			case AppDownloadListData.LAUNCH: // 실행
				button.setText("실행");
				break;
			default:
				break;
		}
		
		button.setOnClickListener(this);
		progressBar.setProgress(info.getProgress());
		// The maximum is the file size, so progress values are in the same units as that size.
		progressBar.setMax(info.getFileSize());
		
		// Handing the views to the info object lets an ongoing download move this bar and restore
		// this button without going through the adapter.
		appDownloadListData.appDownloadInfo.setButton(button);
		appDownloadListData.appDownloadInfo.setProgressBar(progressBar);

		setVisibleDownloadProgress(info.isDownloading);
	
	}
	
	public void setVisibleDownloadProgress(boolean isDownloading){
		
		// Exactly one of the two views is shown at a time.
		if(isDownloading){
			button.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}else{
			button.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.function_btn:
			
			switch (appButtonType) {
			case AppDownloadListData.DOWNLOAD :
			// Download and update share one path; the utility decides from the item what to fetch.
			case AppDownloadListData.UPDATE :
				AppDownloadUtil.getInstance(context).downloadSelectedApp(data, adapter);
				break;
			case AppDownloadListData.INSTALL :
				// Install uses the item's download link to locate the saved APK.
				AppDownloadUtil.getInstance(context).installSavedDownloadApk(data.downloadLink);
				break;
			case AppDownloadListData.LAUNCH :
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(data.packageName);
				context.startActivity(intent);
				
				break;

			default:
				break;
			}
			
			break;

		default:
			break;
		}
		
		
	}
}
