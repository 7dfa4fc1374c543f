/*
 * Plain record for one row of the list: text fields held as strings, appType choosing the row's
 * button action, and an AppDownloadInfo holding its download progress and bound widgets.
 */
package kr.co.draralia.m.tab.more.appDownload;

/**
 * 각각의 아이템이 들어갈 클래스 
 */
public class AppDownloadListData {
	public String name = "";
	public String detail = "";
	public String img = "";
	public String packageName = "";
	public String versionCode = "";
	public String versionName = "";
	public String downloadLink = "";
	public String publishdt = "";
	public String gbn = "";
	public int appType = DOWNLOAD;

	/**
	 * Not created here; the adapter dereferences it, so it must be set before a row binds.
	 */
	public AppDownloadInfo appDownloadInfo;
	
	/**
	 * Values for appType. The adapter handles every value except DOWNLOADING.
	 */
	public static final int DOWNLOAD = 0;
	public static final int DOWNLOADING = 1;
	public static final int INSTALL = 2;
	public static final int UPDATE = 3;
	public static final int LAUNCH = 4;
	
	
	public void print() {
	}
	
}
