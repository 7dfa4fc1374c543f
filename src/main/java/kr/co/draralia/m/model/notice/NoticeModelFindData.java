/*
 * Gson target for the new-notice lookup; getidx hands back the "result" value as the notice index.
 */
package kr.co.draralia.m.model.notice;

import com.google.gson.annotations.SerializedName;

public class NoticeModelFindData {

	@SerializedName("result")
	public String strresult = "";


	public String getidx(){
		return strresult;
	}


	public void print(){

	}
}
