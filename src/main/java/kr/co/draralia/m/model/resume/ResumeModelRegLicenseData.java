/*
 * One licence entry of a resume detail, holding only its name, which is empty by default.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

public class ResumeModelRegLicenseData{
    @SerializedName("name")
	public String strname = ""; //자격증

	public ResumeModelRegLicenseData(){}
	public void print(){}
}
