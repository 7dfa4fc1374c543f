/*
 * One notice row of the list response, filled by Gson from "idx", "title" and "date". As a list
 * row it reports isItem true and isFooter false.
 */
package kr.co.draralia.m.model.notice;

import com.google.gson.annotations.SerializedName;

public class NoticeModelData implements NoticeModelBaseData {

	@SerializedName("idx")
	public String strIdx = "";
	
	@SerializedName("title")
	public String strTitle = "";
	
	@SerializedName("date")
	public String strDate = "";
	
	
	public void print(){
	}


	@Override
	public boolean isItem() {
		return true;
	}

	@Override
	public boolean isFooter() {
		return false;
	}

	/**
	 * Item rows have no wait indicator, so the flag is ignored.
	 */
	@Override
	public void showfooterWait(boolean bshow) {}
}
