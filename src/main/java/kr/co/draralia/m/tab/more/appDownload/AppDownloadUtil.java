/*
 * Turns a list of downloadable apps into install states and drives their downloads. Each entry is
 * classified by comparing its server versionCode with the installed package's versionCode. Bulk
 * install/update dialogs hand the list to loops that start one AppDownloadTask per entry. Each
 * task streams the APK into an AlbaAppDownLoad folder on external storage and writes a sidecar
 * "_versionCode.txt" file. It then opens the package installer, and on finishing it reclassifies
 * its entry and refreshes the adapter. The static context and the errorMessage field are shared
 * between the UI-thread methods and the background task.
 */
package kr.co.draralia.m.tab.more.appDownload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.appDownloadInfo.AppDownloadInfoModelData;

public class AppDownloadUtil {

	private static final String TAG = "AppDownloadUtil";

	/**
	 * Static and replaced on every getInstance call, so dialogs, resource lookups and
	 * startActivity all use the most recently passed context.
	 */
	private static Context mcontext;
	/**
	 * Static, so the setter on any instance changes what getAppName returns for all of them.
	 */
	private static boolean isLaunchWeb;

	public static AppDownloadUtil instance = null;

	/**
	 * Written by a task's doInBackground when an IOException occurs, then shown in that task's
	 * DOWNLOAD_ERROR dialog in onPostExecute.
	 */
	private String errorMessage;

	public boolean isLaunchWeb() {
		return isLaunchWeb;
	}

	public void setIsLaunchWeb(boolean isLaunchWeb) {
		AppDownloadUtil.isLaunchWeb = isLaunchWeb;
	}

	private PackageManager mPackageManager;

	public AppDownloadUtil(Context context) {
		mcontext = context;
		mPackageManager = context.getPackageManager();
	}

	/**
	 * Creates the single instance lazily; later calls only swap the context, while mPackageManager
	 * keeps the one taken from the first context.
	 */
	public static AppDownloadUtil getInstance(Context context) {
		mcontext = context;
		if (instance == null) {
			instance = new AppDownloadUtil(context);
		}
		return instance;
	}

	/**
	 * Looks up the "app_name" string resource by name in the current package; when isLaunchWeb is
	 * set, a fixed label is returned instead.
	 */
	public String getAppName() {
		Resources appR = mcontext.getResources();
		String appName = appR.getText(appR.getIdentifier("app_name", "string", mcontext.getPackageName())).toString();
		return isLaunchWeb ? "모바일웹" : appName;
	}

	/** 설치 가능 앱 수 */
	public int getAllInstallCount(List<AppDownloadListData> list) {
		// Counts every entry whose type is anything other than LAUNCH; for types [DOWNLOAD,
		// LAUNCH, UPDATE] the result is 2. The list must not be null.
		int result = 0;
		for (int i = 0, len = list.size(); i < len; i++) {
			AppDownloadListData data = list.get(i);
			if (data.appType != AppDownloadListData.LAUNCH) { // 설치되어 있고 최신 버전이 아닐때
				result++;
			}
		}
		return result;
	}

	/** 다운로드 중인 앱이 있나? */
	public boolean isDownloadingApp(List<AppDownloadListData> list) {
		// Stops at the first entry flagged as downloading; each entry needs a non-null
		// appDownloadInfo, which divideAppType(model) always creates.
		for (int i = 0, len = list.size(); i < len; i++) {
			AppDownloadListData data = list.get(i);
			if (data.appDownloadInfo.isDownloading) {
				return true;
			}
		}
		return false;
	}

	/***
	 * 전체 앱 설치를 확인하는 다이얼로그 보여줌
	 */
	public void setAllInstallDialog(final ArrayList<AppDownloadListData> list, final AppDownloadInfoAdapter madapter, String message) {
		// Appends a network-charge notice on its own line after the caller's message.
		message = message + "\n";
		message = message + "(3G/4G망으로 이용시, 가입한 요금제에 따라 이용료가 발생할 수 있습니다.)";
		final String mMessage = message;
		AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
		builder.setTitle(" 모두 설치하기 ").setMessage(mMessage).setPositiveButton("설치하기", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				setAllInstall(list, madapter);
			}
		}).setNeutralButton("취소하기", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		// With cancel disabled, the back key cannot close the dialog; only the two buttons do.
		alert.setCancelable(false);
		alert.show();
	}

	/** 전체 설치 시작 */
	public void setAllInstall(ArrayList<AppDownloadListData> list, AppDownloadInfoAdapter madapter) {
		// A null list does nothing. DOWNLOAD and UPDATE entries each start their own download
		// task, INSTALL entries open the installer for the already-saved APK, and LAUNCH entries
		// are skipped.
		if (list != null) {
			for (int i = 0, len = list.size(); i < len; i++) {
				AppDownloadListData data = list.get(i);
				switch (data.appType) {
				case AppDownloadListData.DOWNLOAD: // 설치한번도 안했을때
				case AppDownloadListData.UPDATE: // 업데이트가 있을때
					downloadSelectedApp(data, madapter);
					break;
				case AppDownloadListData.INSTALL: // 설치한 파일이 있을때
					String downloadLink = data.downloadLink;
					installSavedDownloadApk(downloadLink);
					break;
				}
			}
		}
	}

	/**
	 * 전체 앱 업데이트를 확인하는 다이얼로그 보여줌
	 */
	public void setAllUpdateDialog(final ArrayList<AppDownloadListData> list, final AppDownloadInfoAdapter madapter, String message) {
		message = message + "\n";
		message = message + "(3G/4G망으로 이용시, 가입한 요금제에 따라 이용료가 발생할 수 있습니다.)";
		final String mMessage = message;
		AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
		builder.setTitle(" 모두 업데이트하기 ").setMessage(mMessage).setPositiveButton("업데이트하기", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				setAllUpdate(list, madapter);
			}
		}).setNeutralButton("취소하기", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.show();
	}

	/** 전체 업데이트 시작 */
	public void setAllUpdate(ArrayList<AppDownloadListData> list, AppDownloadInfoAdapter madapter) {
		// Unlike setAllInstall, only UPDATE entries start a download; DOWNLOAD and INSTALL entries
		// are left alone.
		if (list != null) {
			for (int i = 0, len = list.size(); i < len; i++) {
				AppDownloadListData data = list.get(i);
				switch (data.appType) {
				case AppDownloadListData.UPDATE: // 업데이트가 있을때
					downloadSelectedApp(data, madapter);
					break;
				}
			}
		}
	}

	/** 업데이트 가능 앱 수 */
	public int getAllUpdateCount(List<AppDownloadListData> list) {
		int result = 0;
		for (int i = 0, len = list.size(); i < len; i++) {
			AppDownloadListData data = list.get(i);
			if (data.appType == AppDownloadListData.UPDATE) { // 업데이트가 있을때
				result++;
			}
		}
		return result;
	}

	/**
	 * 다운로드한 파일 삭제
	 **/
	public void deleteSavedDownloadApkFile(String downloadLink) {
		// The saved name is the last "/" segment of the link; a link ending in "files/app.apk"
		// maps to AlbaAppDownLoad/app.apk under external storage. Nothing happens if that file is
		// absent.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		path = path + "/AlbaAppDownLoad/";
		File dir = new File(path);
		String data[] = downloadLink.split("/");
		String apkpath = data[data.length - 1];
		File f = new File(dir, apkpath);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * 다운로드한 파일 가져오기
	 */
	public File getSavedDownloadApkFile(String downloadLink) {
		// Same path rule as deleteSavedDownloadApkFile; the File is returned whether or not it
		// exists.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		path = path + "/AlbaAppDownLoad/";
		File dir = new File(path);
		String data[] = downloadLink.split("/");
		String apkpath = data[data.length - 1];
		return new File(dir, apkpath);
	}

	/**
	 * Reclassifies the given entry in place and returns the same object.
	 */
	public AppDownloadListData divideAppType(AppDownloadListData data) {
		setAppType(data);
		return data;
	}

	/**
	 * Only assigns UPDATE, LAUNCH or DOWNLOAD. For example, server "12" against installed 10 gives
	 * UPDATE, and "10" against 10 gives LAUNCH. A package that is not installed throws
	 * NameNotFoundException, which maps to DOWNLOAD.
	 */
	public void setAppType(AppDownloadListData data) {
		try {
			PackageInfo info = mPackageManager.getPackageInfo(data.packageName, 0);
			AlbaLog.print(TAG, "setAppType()", "data.packageName :" + data.packageName);
			AlbaLog.print(TAG, "setAppType()", "data.versionCode :" + data.versionCode);
			AlbaLog.print(TAG, "setAppType()", "info.versionCode :" + info.versionCode);
			if (Integer.parseInt(data.versionCode) > info.versionCode) {
				data.appType = AppDownloadListData.UPDATE;
			} else {
				data.appType = AppDownloadListData.LAUNCH;
			}
		} catch (PackageManager.NameNotFoundException e) {
			data.appType = AppDownloadListData.DOWNLOAD;
		}
	}

	public AppDownloadListData divideAppType(AppDownloadInfoModelData appDownloadInfoModelData) {

		// Copies the model fields and attaches a fresh AppDownloadInfo so the progress and
		// downloading state start per entry.
		AppDownloadListData data = new AppDownloadListData();

		data.name = appDownloadInfoModelData.name;
		data.detail = appDownloadInfoModelData.detail;
		data.img = appDownloadInfoModelData.img;
		data.packageName = appDownloadInfoModelData.packageName;
		data.versionCode = appDownloadInfoModelData.versionCode;
		data.versionName = appDownloadInfoModelData.versionName;
		data.downloadLink = appDownloadInfoModelData.downloadLink;
		data.publishdt = appDownloadInfoModelData.publishdt;
		data.gbn = appDownloadInfoModelData.gbn;
		data.appDownloadInfo = new AppDownloadInfo();

		setAppType(data);

		return data;
	}

	/**
	 * 저장된 _versionCode.txt 파일에서 versionCode 가져오기
	 */
	public String getVersionCodeFromTxt(AppDownloadListData data) {
		// Drops the last four characters to strip ".apk", so "app.apk" becomes
		// "app_versionCode.txt". That is the sidecar doInBackground writes after a completed
		// download.
		String path[] = data.downloadLink.split("/");
		String apkpath = path[path.length - 1];
		// 확장자제거
		apkpath = apkpath.substring(0, apkpath.length() - 4);
		String versionFilePath = apkpath + "_versionCode.txt";
		String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AlbaAppDownLoad/";
		File file = new File(PATH + versionFilePath);

		// Without a sidecar, the server versionCode stands in for the saved file's version.
		if (!file.exists()) {
			return data.versionCode;
		}

		try {
			FileInputStream fis = new FileInputStream(file);
			// The buffer is sized from available(), and the loop reads until end of stream. The
			// bytes become a String in the platform default charset. Read failures fall through to
			// the server versionCode.
			byte[] fileData = new byte[fis.available()];
			while (fileData.length > 0 && fis.read(fileData) != -1) {
			}
			fis.close();
			AlbaLog.print(TAG,"getVersionCodeFromTxt()", "String(fileData) = " + new String(fileData));
			return new String(fileData);
		} catch (FileNotFoundException e) {
			AlbaLog.print(TAG,"getVersionCodeFromTxt()", "file not found ");
		} catch (IOException e) {
			AlbaLog.print(TAG,"getVersionCodeFromTxt()", "Read Fail");
		}
		return data.versionCode;
	}

	/** 저장된 APK 설치 */
	public void installSavedDownloadApk(String downloadLink) {
		File file = getSavedDownloadApkFile(downloadLink);
		// The APK MIME type on a file URI makes the system offer the package installer for the
		// saved file.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		mcontext.startActivity(intent);
	}

	/** 다운로드 시작 */
	public void downloadSelectedApp(AppDownloadListData data, ArrayAdapter<kr.co.draralia.m.tab.more.appDownload.AppDownloadListData> adapter) {
		// Each call builds a new task, so every selected entry downloads independently and redraws
		// through the same adapter.
		new AppDownloadTask(mcontext, data, adapter).execute();
	}

	/** 다운로드 */
	class AppDownloadTask extends AsyncTask<Integer, Integer, Integer> {

		/**
		 * Result codes passed from doInBackground to onPostExecute.
		 */
		private final int DOWNLOAD_COMPLETE = 0;
		private final int DOWNLOAD_CANCLE = 1;
		private final int DOWNLOAD_ERROR = 2;

		private int downloadState;
		private String downUrl;
		/**
		 * Volatile because the progress-bar click writes it on the UI thread while the background
		 * read loop polls it.
		 */
		private volatile boolean running = true;
		Context context;
		private AppDownloadListData data;
		ArrayAdapter<?> adapter;
		ProgressBar progressBar;
		File saveTempFile;
		File saveTempVersionFile;

		public AppDownloadTask(Context context, AppDownloadListData data, ArrayAdapter<AppDownloadListData> adapter) {
			this.context = context;
			this.downUrl = data.downloadLink;
			this.data = data;
			this.adapter = adapter;
			this.progressBar = data.appDownloadInfo.getProgressBar(context);
			// 프로그레스바를 누르면 다운로드 취소
			this.progressBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					running = false;
					AlbaLog.print(TAG, "downloadSelectedApp", "progressBar.setOnClickListener :onClick");
					data.appDownloadInfo.isDownloading = running;
				}
			});
		}

		@Override
		protected void onPreExecute() {
			// Marks the entry as downloading before the background work starts, so the adapter
			// redraw shows its progress bar at zero.
			data.appDownloadInfo.isDownloading = running;
			adapter.notifyDataSetChanged();
			progressBar.setProgress(0);

			AlbaLog.print(TAG, "AppDownloadTask", "onPreExecute ");
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			data.appDownloadInfo.setProgress(values[0]);

			ProgressBar bar = data.appDownloadInfo.getProgressBar(context);

			if (bar != null) {
				bar.setProgress(data.appDownloadInfo.getProgress());
				bar.invalidate();
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			running = false;

			AlbaLog.print(TAG, "AppDownloadTask", "onPostExecute result = " + result);
			// CANCEL and ERROR both delete the partial APK; only the APK is removed, not a sidecar
			// text file.
			switch (result) {
			case DOWNLOAD_COMPLETE:
				break;
			case DOWNLOAD_CANCLE:
				/** 캔슬을 눌렀을때 .apk 삭제 */
				if (saveTempFile != null && saveTempFile.exists()) {
					saveTempFile.delete();
				}
				break;
			case DOWNLOAD_ERROR:
				/** 에러가 났을때 .apk 삭제 */
				if (saveTempFile != null && saveTempFile.exists()) {
					saveTempFile.delete();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
				builder.setTitle("").setMessage(errorMessage).setNeutralButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				break;
			}
			// After any result, the entry is unmarked and re-queried against the package manager,
			// so the list reflects whatever version is now installed.
			data.appDownloadInfo.isDownloading = running;
			data = divideAppType(data);
			adapter.notifyDataSetChanged();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			AlbaLog.print("AppDownloadUtil", "doInBackground", "doInBackground running =" + running);
			int totalSize;
			int downloadedSize = 0;

			try {
				URL url = new URL(downUrl);
				HttpURLConnection c = (HttpURLConnection) url.openConnection();
				c.setRequestMethod("GET");
				c.connect();

				// The saved file name is the last segment of the URL path, matching the name
				// getSavedDownloadApkFile derives from the link.
				String path[] = url.getPath().split("/");
				String apkpath = path[path.length - 1];

				// The content length becomes the progress maximum; a server that sends no length
				// yields -1.
				totalSize = c.getContentLength();
				progressBar.setMax(totalSize);

				data.appDownloadInfo.setFileSize( totalSize);

				String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AlbaAppDownLoad/";
				File file = new File(PATH);
				if (!file.exists()) {
					file.mkdirs();
				}

				String fileName = apkpath;
				File outputFile = new File(file, fileName);

				saveTempFile = outputFile; // 임시저장용 apk파일

				FileOutputStream fos = new FileOutputStream(outputFile);

				InputStream is = c.getInputStream();

				// Data is copied in 1024-byte chunks, and the cancel flag is checked after each
				// read, before that chunk is written.
				byte[] buffer = new byte[1024];
				int len1 = 0;
				while ((len1 = is.read(buffer)) != -1) {
					if (!running) {
						return DOWNLOAD_CANCLE;
					}
					downloadedSize += len1;
					progressBar.setProgress(downloadedSize);
					fos.write(buffer, 0, len1);
				}
				fos.close();
				is.close();

				// downloadState is assigned only here or in the IOException handler, and the
				// method returns it.
				downloadState = DOWNLOAD_COMPLETE;

				AlbaLog.print(TAG, "doInBackground", "fileName =" + fileName);
				// 확장자 제거
				fileName = fileName.substring(0, fileName.length() - 4);
				String versionFilePath = fileName + "_versionCode.txt";
				AlbaLog.print(TAG, "doInBackground", "versionFilePath =" + versionFilePath);
				AlbaLog.print(TAG, "doInBackground", "file+versionFilePath =" + PATH + versionFilePath);
				File versionNameFile = new File(PATH + versionFilePath);
				try {
					FileOutputStream versionNameFileFos = new FileOutputStream(versionNameFile);
					versionNameFileFos.write(data.versionCode .getBytes());					
					versionNameFileFos.close();

					AlbaLog.print(TAG, "doInBackground", "versionCode File Saved ");

					saveTempVersionFile = versionNameFile; // 임시저장용 txt파일

				} catch (FileNotFoundException e) {
					AlbaLog.print(TAG, "doInBackground", "versionCode File FileNotFoundException ");
					e.printStackTrace();
				} catch (IOException e) {
					AlbaLog.print(TAG, "doInBackground", "versionCode File IOException ");
					e.printStackTrace();
				}

				// The installer is opened straight from the background thread as soon as the file
				// is fully written.
				Intent intent = new Intent(Intent.ACTION_VIEW);

				intent.setDataAndType(Uri.fromFile(outputFile), "application/vnd.android.package-archive");

				mcontext.startActivity(intent);

			} catch (IOException e) {
				AlbaLog.print(TAG, "doInBackground", "IOException e.printStackTrace() = " + e.getMessage());
				errorMessage = e.getMessage();
				downloadState = DOWNLOAD_ERROR;
				e.printStackTrace();
			}
			return downloadState;
		}
	};

}
