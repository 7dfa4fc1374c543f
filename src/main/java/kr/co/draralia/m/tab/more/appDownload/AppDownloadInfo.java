/*
 * Holds the download state for one app row: progress, file size, a state code and a downloading
 * flag. It also keeps the Button and ProgressBar most recently bound to that row, so code that
 * updates a download can reach the row's current widgets.
 */
package kr.co.draralia.m.tab.more.appDownload;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * 어플 다운로드를 위한 각 row에 들어갈 정보 모음
 * : 다운로드 되고 있는지 알기 위한 progress정보
 * : 다운로드 전,중,후 상태를 알려줄 버튼
 */
public class AppDownloadInfo {
	
	private ProgressBar progressBar = null;
	private Button button = null;
	private int progress = 0;
	private int fileSize = 0;
	private int state;
	public boolean isDownloading = false;
	
	public Button getButton() {
		return button;
	}

	public void setButton(Button button) {
		this.button = button;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setDownloadState(int state) {
		this.state = state;
	}
	
	public int getDownloadState() {
		return this.state;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	
	public int getFileSize() {
		return this.fileSize ;
	}
	
	/**
	 * Returns the stored bar if one was set. Otherwise it creates one from the given context and
	 * keeps it, so this method never returns null.
	 */
	public ProgressBar getProgressBar(Context c) {
		if(progressBar == null) {
			progressBar = new ProgressBar(c);
		} 

		return progressBar;
	}
}
