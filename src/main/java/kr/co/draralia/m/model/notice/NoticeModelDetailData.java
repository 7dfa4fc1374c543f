/*
 * Gson target for a single notice; keys missing from the JSON keep their empty-string
 * initialisers, since the class has a default constructor.
 */
package kr.co.draralia.m.model.notice;

import com.google.gson.annotations.SerializedName;

public class NoticeModelDetailData {
	
	@SerializedName("idx")
	public String stridx = "";
	
	@SerializedName("title")
	public String strTitle = "";
	
	@SerializedName("date")
	public String strDate = "";
	
	@SerializedName("contents")
	public String strContents = "";
	
	public void print(){
	}
}
