/*
 * Gson target for one page of the notice list. No field has an initialiser, so a missing "result"
 * key leaves noticelist null and absent counts stay null.
 */
package kr.co.draralia.m.model.notice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeModelListData {

	@SerializedName("page")
	public String strPage;
	
	@SerializedName("intTotalCount")
	public String strTotalCount;
	
	@SerializedName("result")
	public List<NoticeModelData> noticelist;
	
	public void print(){
	}

}
