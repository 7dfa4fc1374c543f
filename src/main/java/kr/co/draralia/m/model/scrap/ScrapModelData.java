/*
 * One scrapped posting as a list row, filled by Gson from the annotated JSON keys; every string
 * starts empty, so keys missing from the JSON leave "" rather than null.
 */
package kr.co.draralia.m.model.scrap;

import com.google.gson.annotations.SerializedName;

public class ScrapModelData implements ScrapModelBaseData
{
	@SerializedName("adid")
	public String stradid = "";
	
	@SerializedName("workcomnm")
	public String strworkcomnm = "";
	
	@SerializedName("title")
	public String strtitle = "";
	
	@SerializedName("position")
	public String strposition = "";
	
	@SerializedName("paycd")
	public String strpaycd = "";
	
	@SerializedName("pay")
	public String strpay = "";
	
	@SerializedName("jobstate")
	public String strjobstate = "";
	
	@SerializedName("regtime")
	public String strregtime = "";

	/**
	 * These three fields have no annotation, so Gson maps them by their own field names.
	 */
	public String idx = "";
	public boolean bchecked = false;
	public boolean bread = false;

	@Override
	public boolean isSection() {
		return false;
	}

	@Override
	public boolean isChecked() {
		return bchecked;
	}
	
	@Override
	public boolean isitem() {
		return true;
	}

	//스크랩 저장관련  START
	public String getScrapAdidReg(){
		return stradid+"$"+strregtime;
	}
	//스크랩 저장관련  END
	
	public void print()
	{
	}
}
