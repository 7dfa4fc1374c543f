/*
 * One sent-resume row from JSON, listed alongside ResumeModelSendSectionData headers through
 * ResumeModelSendBaseData. isItem returns true, and isChecked mirrors bchecked.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

public class ResumeModelSendData implements ResumeModelSendBaseData{
    @SerializedName("idx")
	public String stridx = "";
    @SerializedName("jobadid")
	public String strjobadid = "";
    @SerializedName("addr")
	public String straddr = "";
    @SerializedName("jtitle")
	public String strjtitle = "";
    @SerializedName("comnm")
	public String strcomnm = "";
    @SerializedName("paycd")
	public String strpaycd = "";
    @SerializedName("pay")
	public String strpay = "";
    @SerializedName("regdt")
	public String strregdt = "";
    @SerializedName("readyn")
	public String strreadyn = "";
    @SerializedName("page")
	public String strpage = "";
    @SerializedName("term")
	public String strterm = "";
    @SerializedName("adid")
	public String stradid = "";

	/**
	 * Set by the app rather than by server keys. bchecked drives isChecked, so toggling it changes
	 * what list code sees as selected.
	 */
	public boolean bchecked = false;
	public boolean bread = false;

	public ResumeModelSendData(){}

	public void print(){}

	/**
	 * Not declared in ResumeModelSendBaseData; it is a plain method that returns false.
	 */
	public boolean isSection() {
		return false;
	}

	@Override
	public boolean isChecked() {
		return bchecked;
	}

	@Override
	public boolean isItem() {
		return true;
	}
}
