/*
 * One grand-recruit entry from the "PRODUCT_64" array, read by Gson. Only isGrandRecruit reports
 * true. Unlike the box and agent entries, it has no bchecked field and no term getter. getTitle
 * and getWorkcommn strip HTML, while getWorkArea returns addr as received.
 */
package kr.co.draralia.m.model.payjob;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

public class HotGrandRecruitAlbaModelData implements HotAlbaModelBaseData {

	@SerializedName("adid")
	public String adid = "";

	@SerializedName("addr")
	public String addr = "";

	@SerializedName("title")
	public String title = "";

	@SerializedName("workcomnm")
	public String workcomnm = "";

	@SerializedName("logofile")
	public String logofile = "";

	@SerializedName("paycd")
	public String paycd = "";

	@SerializedName("pay")
	public String pay = "";

	@SerializedName("term")
	public String term = "";

	@SerializedName("productcds")
	public String productcds = "";


	/**
	 * Returns addr exactly as Gson set it; no HTML processing is applied.
	 */
	public String getWorkArea() {
		return addr;
	}

	/**
	 * Html.fromHtml followed by toString keeps only the visible text, so "<b>Hotel</b> desk"
	 * becomes "Hotel desk".
	 */
	public String getTitle() {
		// removes html format charecters from title with [b]bold[/b] etc
		return Html.fromHtml(title).toString();
	}

	/**
	 * Applies the same tag stripping to the company name.
	 */
	public String getWorkcommn() {
		return Html.fromHtml(workcomnm).toString();
	}


	@Override
	public boolean isEmptyData() {
		return false;
	}


	@Override
	public boolean isGrandRecruit() {
		return true;
	}

	@Override
	public boolean isBoxRecruit() {
		return false;
	}

	@Override
	public boolean isAgentRecruit() {
		return false;
	}

	@Override
	public boolean isSection() {
		return false;
	}

	@Override
	public boolean isGroupGridTwoXFour() {
		return false;
	}

	@Override
	public boolean isGroupGridThreeXTwo() {
		return false;
	}

	@Override
	public boolean isGroupGridOneXFive() {
		return false;
	}

}
