/*
 * Holds a result code and a message. getResult returns E00 only for the exact text E00, and ERR
 * for anything else, including the empty default.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

public class ResumeModelSendExistsData {
	public static enum RESULT {E00, ERR};

	@SerializedName("result")
	public String strresult = "";
	@SerializedName("msg")
	public String strmsg = "";

	public ResumeModelSendExistsData(){}

	public void print(){}

	public String getMessage(){
		return strmsg;
	}

	public RESULT getResult(){
		if(strresult.equals("E00")){
			return RESULT.E00;
		}else{
			return RESULT.ERR;
		}
	}
}
