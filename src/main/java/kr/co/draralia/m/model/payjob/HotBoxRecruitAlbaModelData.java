/*
 * One box-recruit entry from the "PRODUCT_65" array, built by Gson. Only isBoxRecruit answers
 * true, so list code can pick this row out from a HotAlbaModelBaseData reference. The title and
 * company-name getters strip HTML, while the area and term getters return the raw fields.
 */
package kr.co.draralia.m.model.payjob;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

public class HotBoxRecruitAlbaModelData implements HotAlbaModelBaseData {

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

	public boolean bchecked = false;

	@Override
	public boolean isEmptyData() {
		return false;
	}

	@Override
	public boolean isGrandRecruit() {
		return false;
	}

	@Override
	public boolean isBoxRecruit() {
		return true;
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

	/**
	 * fromHtml turns tags into spans and toString keeps just the text, so "<b>Bakery</b> help"
	 * becomes "Bakery help".
	 */
	public String getTitle() {
		// removes html format charecters from title with [b]bold[/b] etc
		return Html.fromHtml(title).toString();
	}

	/**
	 * Strips HTML from the company name in the same way as getTitle.
	 */
	public String getWorkcommn() {
		return Html.fromHtml(workcomnm).toString();
	}

	/**
	 * Returns the address as Gson set it, with no tag processing.
	 */
	public String getWorkArea() {
		return addr;
	}

	public String getterm() {
		return term;

	}
}
