/*
 * A recommended job row with the same JSON fields, derived strings and local flags as
 * MyLocationAlbaModelData. isRecommend is its only true flag, so a list can tell it apart from
 * ordinary postings.
 */
package kr.co.draralia.m.model.mylocation;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

public class MyLocationAlbaModelRecommend implements MyLocationAlbaModelBaseData{
	 /**
	  * Keys absent from the JSON keep these empty defaults.
	  */
	 @SerializedName("adid")	public String stradid = "";
	 @SerializedName("workcomnm")	public String strworkcomnm = "";
 	 @SerializedName("title")	public String strtitle = "";
	 @SerializedName("phone")	public String strphone ="";
	 @SerializedName("area")	public String strarea = "";
	 @SerializedName("pay")	public String strpay = "";
	 @SerializedName("paycd")	public String strpaycd = "";
	 @SerializedName("terms")	public String strterms = "";
	 @SerializedName("mapx")	public String strmapx = "";
	 @SerializedName("mapy")	public String strmapy = "";
	 @SerializedName("productcds")	public String strproductcds = "";
	 @SerializedName("mobileorder")	public String strmobileorder = "";
	 @SerializedName("logo")	public String logo = "";
	 public boolean bchecked = false;
	 public boolean bread = false;
	 public String getterm() {
		// Same format as the ordinary posting: area, then paycd and pay separated by a space, then
		// terms, joined by space-bar-space, e.g. A | X 9000 | T.
		return strarea + " | " + strpaycd + " " + strpay + " | " + strterms;
	 }	 
	 
	 public String getTitle() 
	 {
		// Html.fromHtml removes tags and resolves entities before the text is returned.
		return Html.fromHtml(strtitle).toString();
	 }	
	 
	 public String getWorkcommn() 
	 {
		return Html.fromHtml(strworkcomnm).toString();
	 }

	@Override
	public boolean isAd() {
		return false;
	}

	@Override
	public boolean isfooter() {
		return false;
	}

	@Override
	public boolean isSection() {
		return false;
	}

	@Override
	public boolean isModelData() {
		return false;
	}

	@Override
	public boolean isRecommend() {
		return true;
	}	
	
	@Override
	public boolean isEmptyData() {
		return false;
	}	
}
