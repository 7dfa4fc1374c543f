/*
 * Binds each AppDownloadListData to a row inflated from app_download_list_item and reuses rows
 * through a view holder kept in the view's tag. On every bind, the row's ProgressBar and Button
 * are stored into the item's AppDownloadInfo, so that object points at the widgets last used for
 * its item. The isDownloading flag decides whether the row shows the progress bar or the action
 * button. The button's label and background follow appType. A click opens the store page for the
 * download, install and update types, or launches the installed app for the launch type.
 */
package kr.co.draralia.m.tab.more.appDownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.utils.ImageCashe.ImageRepository;

/**
 * 다운로드 정보를 listview에 담기 위한 adapter
 */
public class AppDownloadInfoAdapter extends ArrayAdapter<AppDownloadListData> {
	
	private LayoutInflater mvi;
	private ArrayList<AppDownloadListData> mitems;
	private ArrayAdapter<AppDownloadListData> adapter = this;
	private Context context;
	private static final String TAG = "AppDownloadInfoAdapter";

	public AppDownloadInfoAdapter(Context context, 
    		ArrayList<AppDownloadListData> items) {
		super(context, 0, items);
		
        mitems = items;
        this.context = context;
        mvi = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int layoutID = R.layout.app_download_list_item;
		View v = convertView;
		
		AppDownloadViewHolder holder;
		// The item is read before the inflate-or-reuse branch because both paths and the click
		// listener below need it.
		final AppDownloadListData data = mitems.get(position);
		AlbaLog.print(TAG, "getView", "position=" + position);
		
		if (v == null) {
			v = mvi.inflate(layoutID, parent, false);
			holder = new AppDownloadViewHolder();
			holder.name = (TextView) v.findViewById(R.id.name_tv);
			holder.detail = (TextView) v.findViewById(R.id.detail_tv);
			holder.versionAndDate = (TextView) v.findViewById(R.id.version_and_date_tv);
			holder.img = (ImageView) v.findViewById(R.id.app_icon_img);
			holder.button = (Button) v.findViewById(R.id.function_btn);
			holder.progressBar = (ProgressBar) v.findViewById(R.id.download_progress);
			// This is set only when a row is first inflated, so a recycled row keeps the value of
			// the item it was built for; the rest of getView reads data.appDownloadInfo directly.
			holder.appDownloadInfo = data.appDownloadInfo;
			v.setTag(holder);
		} else {
			holder = (AppDownloadViewHolder) v.getTag();
		}
		
		// The bar's max is the file size, so progress is counted in the same units as fileSize;
		// for example, progress 512 with fileSize 1024 shows the bar half full.
		holder.progressBar.setProgress(
				data.appDownloadInfo.getProgress());
		holder.progressBar.setMax(
				data.appDownloadInfo.getFileSize());
		
		// The widgets are stored again on every bind because a recycled row may have belonged to a
		// different item before, and updates must go to the item now shown.
		data.appDownloadInfo.setProgressBar(holder.progressBar);

		final AppDownloadViewHolder appDownloadViewHolder = holder;
		
		// Each bind installs a fresh listener that replaces the old one, so a click acts on the
		// item now at this position, not on the one the row first showed.
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlbaLog.print(TAG, "button onClick", "data.name :" + data.name);
				AlbaLog.print(TAG, "button onClick", "appDownloadViewHolder.button.getText().toString() :" + 
				appDownloadViewHolder.button.getText().toString());
				AlbaLog.print(TAG, "button onClick", "appName :" + 
						AppDownloadUtil.getInstance(context).getAppName());
				switch (data.appType) {
					case AppDownloadListData.DOWNLOAD:
					case AppDownloadListData.INSTALL:
					case AppDownloadListData.UPDATE: {
						// package name을 이용하여 해당 앱으로 이동
						String uri = "market://details?id=" + data.packageName;
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
						break;
					}
					case AppDownloadListData.LAUNCH: {
						// Asks the package manager for the installed app's launcher intent, found
						// by package name.
						Intent intent = 
								context.getPackageManager().getLaunchIntentForPackage(data.packageName);
						context.startActivity(intent);
						break;
					}
				}
				
			}
		});
		
		data.appDownloadInfo.setButton(holder.button);
		holder.name.setText(data.name);
		holder.detail.setText(data.detail);
		holder.versionAndDate.setText("Version " + data.versionName + " / " + data.publishdt);
		ImageRepository.INSTANCE.setImageBitmap(data.img, holder.img);

		// While downloading, the bar takes the button's place; otherwise the button shows and its
		// label and background are chosen from appType.
		if(data.appDownloadInfo.isDownloading) {
			holder.button.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
		} else {
			holder.button.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			switch (data.appType) {
				case AppDownloadListData.DOWNLOAD: {
					holder.button.setText("다운로드");
					// Only the download type uses this background; the install, update and launch
					// types share the selector drawable.
					holder.button.setBackgroundResource(R.drawable.appdownload_download_button_download);
					break;
				}
				case AppDownloadListData.INSTALL: {
					holder.button.setText("설치하기");
					holder.button.setBackgroundResource(R.drawable.appdownload_download_button_selector);
					break;
				}
				case AppDownloadListData.UPDATE: {
					holder.button.setText("업데이트");
					holder.button.setBackgroundResource(R.drawable.appdownload_download_button_selector);
					break;
				}
				case AppDownloadListData.LAUNCH: {
					holder.button.setText("실행");
					holder.button.setBackgroundResource(R.drawable.appdownload_download_button_selector);
					break;
				}
			}
	    }

		return v;
	}
	
	/**
	 * view marker
	 */
	class AppDownloadViewHolder {
		public TextView name;
		public TextView detail;
		public TextView versionAndDate;
		public ImageView img;
		public Button button;
		public ProgressBar progressBar;
		public AppDownloadInfo appDownloadInfo;
	} 
}
