/*
 * Gson target for a promotion response; any field whose key is absent keeps its empty-string
 * default.
 */
package kr.co.draralia.m.model.promotion;

import com.google.gson.annotations.SerializedName;

public class PromotionModelData {
	
	@SerializedName("idx")
	public String stridx = "";    
	@SerializedName("url")
	public String strurl = "";
	@SerializedName("murl")
	public String strmurl = "";
	@SerializedName("linkurl")
	public String strlinkurl = ""; 
		
	

	public void print() {
		
	}

}
