/*
 * One job row decoded by Gson from the "result" array. It answers true to isModelData only and
 * adds display helpers built from its raw fields.
 */
package kr.co.draralia.m.model.employalba;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

public class EmployAlbaModelData implements EmployAlbaModelBaseData {
	/**
	 * Not annotated, yet Gson still fills it from a JSON key spelled exactly like the field name.
	 * Otherwise it keeps "".
	 */
	public String strIdx = "";
	@SerializedName("adid")
	public String stradid = "";
	
	@SerializedName("addr")
	public String straddr = "";
	
	@SerializedName("title")
	public String strtitle = "";
	
	@SerializedName("workcomnm")
	public String strworkcomnm = "";
	
	@SerializedName("paycd")
	public String strpaycd = "";
	
	@SerializedName("pay")
	public String strpay = "";
	
	@SerializedName("term")
	public String strterms = "";
	
	@SerializedName("productcds")
	public String strproductcds = "";
	
	@SerializedName("mobileorder")
	public String strmobileorder = "";
	
	@SerializedName("logo")
	public String logo = "";
	
	/**
	 * Default to false. Gson reads them only from keys named exactly like the fields.
	 */
	public boolean bchecked = false;
	public boolean bread = false;
	@Override
	public boolean isAd() {
		return false;
	}
	////////////Custom/////////////
	@Override
	public boolean isfooter() {
		return false;
	}
	
	@Override
	public boolean isSection() {
		return false;
	}
	//////////////Model//////////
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
	
	public String getTitle(){
		// Html.fromHtml turns markup and entities into plain text, so "A &amp; B" becomes "A & B".
		return Html.fromHtml(strtitle).toString() ;
	}
	public String getWorkcommn(){
		return Html.fromHtml(strworkcomnm).toString() ;
	}
	public String getterm(){
		// Joins raw values without escaping. For example, "X", "P", "9" and "T" give "X | P 9 |
		// T".
		return straddr+" | "+strpaycd+" "+strpay +" | "+ strterms;
	}
	
	public void print(){
	}
}
