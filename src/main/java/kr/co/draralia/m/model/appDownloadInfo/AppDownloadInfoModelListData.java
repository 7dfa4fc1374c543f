/*
 * Top-level shape of the app list reply. Each field stays null when its key is absent.
 */
package kr.co.draralia.m.model.appDownloadInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDownloadInfoModelListData {
	@SerializedName("applist")
	public List<AppDownloadInfoModelData> applist = null;
	
	@SerializedName("result")
	public String result = null;
	
	
	
	public void print(){
	}
}
