/*
 * One job posting from the location search, filled by Gson from the jobs and jobspay arrays.
 * isModelData is its only true flag, and the getters turn HTML-bearing text and several fields
 * into display strings.
 */
package kr.co.draralia.m.model.mylocation;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

public class MyLocationAlbaModelData implements MyLocationAlbaModelBaseData{
	 /**
	  * Each JSON key absent from the response leaves the empty-string default in place.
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
	 
	 /**
	  * Html.fromHtml strips markup and decodes entities, so a title such as A &amp; B comes back
	  * as A & B.
	  */
	 public String getTitle() 
	 {
		return Html.fromHtml(strtitle).toString();
	 }	
	 
	 public String getWorkcommn() 
	 {
	 	return Html.fromHtml(strworkcomnm).toString();
	 }
	
	 public boolean isfooter(){
		 return false;
	 }
	 public String getterm() {
		// Joins four fields with fixed separators; for example area A, paycd X, pay 9000 and terms
		// T give A | X 9000 | T.
		return strarea + " | " + strpaycd + " " + strpay + " | " + strterms;
	 }	
	 
	 public void print() {

	 }
	@Override
	public boolean isSection() {
		return false;
	}
	@Override
	public boolean isAd() {
		return false;
	}
	@Override
	public boolean isModelData() {
		return true;
	}
	@Override
	public boolean isRecommend() {
		return false;
	}
	@Override
	public boolean isEmptyData() {
		return false;
	}
	 

}
