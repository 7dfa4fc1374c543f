/*
 * One career entry of a resume detail, filled by Gson from the keys term, comnm, job and type;
 * each field starts as an empty string.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

public class ResumeModelRegCareerData{
    @SerializedName("term")
	public String strterm = ""; //경력 근무날짜 (2008~2010)
    @SerializedName("comnm")
	public String strcomnm = ""; //경력 회사명
    @SerializedName("job")
	public String strjob = ""; // 경력 직종
    @SerializedName("type")
	public String strtype = "";//경력 근무형태	

	public ResumeModelRegCareerData(){};

	public void print(){}
}
