/*
 * Holds the sent-resume count as text under key result, staying "0" when the key is absent.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

public class ResumeModelSendCounterData {
    @SerializedName("result")
	public String strresult = "0";

	public ResumeModelSendCounterData(){};

	public void print(){}
}
