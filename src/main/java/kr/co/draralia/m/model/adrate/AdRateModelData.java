/*
 * Gson target for the ad-rate JSON, holding one string for each of the keys naver, cauly and daum,
 * each defaulting to empty.
 */
package kr.co.draralia.m.model.adrate;

import com.google.gson.annotations.SerializedName;

public class AdRateModelData {
	
	@SerializedName("naver")
	public String naver = "";
	
	@SerializedName("cauly")
	public String cauly = "";
	
	@SerializedName("daum")
	public String daum = "";
	
	public AdRateModelData() {
		
	}
	
	public void print() {
	}
}
