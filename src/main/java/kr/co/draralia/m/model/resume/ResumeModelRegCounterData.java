/*
 * Holds the resume count as text under key result, staying "0" when the key is absent.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

public class ResumeModelRegCounterData {
	@SerializedName("result")
	public String strresult = "0"; //이력서 목록 개수	

	public ResumeModelRegCounterData(){};

	public void print(){}
}
