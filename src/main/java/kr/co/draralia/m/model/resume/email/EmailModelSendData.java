/*
 * One email-sent row read from JSON. It shares ResumeModelSendBaseData with header rows so both
 * fit one list, and it carries the same keys as ResumeModelSendData except page.
 */
package kr.co.draralia.m.model.resume.email;

import com.google.gson.annotations.SerializedName;

import kr.co.draralia.m.model.resume.ResumeModelSendBaseData;

public class EmailModelSendData implements ResumeModelSendBaseData{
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
    @SerializedName("term")
	public String strterm = "";
    @SerializedName("adid")
	public String stradid = "";

	/**
	 * App-side flags that start false. bchecked is the value isChecked returns.
	 */
	public boolean bchecked = false;
	public boolean bread = false;

	public void print(){}

	public boolean isSection() {
		return false;
	}

	@Override
	public boolean isChecked() {
		return bchecked;
	}

	/**
	 * Returns true so list code handles this row as an entry, not a header.
	 */
	@Override
	public boolean isItem() {
		return true;
	}
}
