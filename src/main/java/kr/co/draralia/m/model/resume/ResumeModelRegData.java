/*
 * One resume row read from JSON, placed in the resume list next to ResumeModelRegSectionData
 * headers through ResumeModelRegBaseData.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

public class ResumeModelRegData implements ResumeModelRegBaseData{
    @SerializedName("adid")
	public String stradid = ""; //광고명	(일회성)
    @SerializedName("title")
	public String strtitle = "";//이력서 제목 	(MyResume)
    @SerializedName("task")
	public String strtask = ""; //희망직종
    @SerializedName("worktype")
	public String strworktype = "";//희망근무형태	
    @SerializedName("term")
	public String strterm = "";//희망근무기간	
    @SerializedName("week")
	public String strweek = "";//희망요일	
    @SerializedName("time")
	public String strtime = "";//희망시간	
    @SerializedName("edate")
	public String stredate = "";//수정일	
    @SerializedName("openyn")
	public String stropenyn = ""; //이력서 공개여부	

	/**
	 * App-side selection and current-resume flags that start false on each new object and have no
	 * serialized key names.
	 */
	public boolean bChecked = false;
	public boolean bCurrent = false;

	public ResumeModelRegData(){}

	public void print(){}
	
	@Override
	public boolean isSection() {
		return false;
	}
}
