/*
 * One entry of the "applist" array. Every value stays a string, version code included, and absent
 * keys keep their empty defaults.
 */
package kr.co.draralia.m.model.appDownloadInfo;

import com.google.gson.annotations.SerializedName;

public class AppDownloadInfoModelData {
	
	@SerializedName("nm")
	public String name = "";
	
	@SerializedName("detail")
	public String detail = "";
	
	@SerializedName("img")
	public String img = "";
	
	@SerializedName("package")
	public String packageName = "";
	
	@SerializedName("code")
	public String versionCode = "";
	
	/**
	 * The JSON "name" key fills versionName. The entry's own name comes from "nm".
	 */
	@SerializedName("name")
	public String versionName = "";
	
	@SerializedName("download")
	public String downloadLink = "";
	
	@SerializedName("publishdt")
	public String publishdt = "";
	
	@SerializedName("gbn")
	public String gbn = "";
	
	
	public void print(){
	}
}
