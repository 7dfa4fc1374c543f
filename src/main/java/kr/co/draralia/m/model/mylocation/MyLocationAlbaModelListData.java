/*
 * Gson target for one location search response, mapping jobspay and jobs to two posting lists,
 * plus a total count and a page kept as strings.
 */
package kr.co.draralia.m.model.mylocation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyLocationAlbaModelListData {
	@SerializedName("jobspay")
	public List<MyLocationAlbaModelData> jobRecommendlist;
	@SerializedName("jobs")
	public List<MyLocationAlbaModelData> joblist;	
	/**
	 * With no default, strtotalcnt stays null when the key is missing, while strpage falls back to
	 * an empty string.
	 */
	@SerializedName("totalcnt")
	public String strtotalcnt;
	@SerializedName("page")
	public String strpage = "";
	 
	 public void print() {

	 }
}
