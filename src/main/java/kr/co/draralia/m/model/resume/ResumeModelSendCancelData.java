/*
 * Holds the result text of a send cancel and maps it to RESULT.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

public class ResumeModelSendCancelData{
	public static enum RESULT {NONE, ERR1, ERR2, SUCCESS};

    @SerializedName("result")
	public String strresult = "";

	/**
	 * Matches exactly and case-sensitively: err1, err2 and success map to their own values. Any
	 * other text, including the empty default, maps to NONE.
	 */
	public RESULT getResult(){
		RESULT result = RESULT.NONE;

		if(strresult.equals("err1")){
			result = RESULT.ERR1;
		}else if(strresult.equals("err2")){
			result = RESULT.ERR2;
		}else if(strresult.equals("success")){
			result = RESULT.SUCCESS;
		}else{
			result = RESULT.NONE;
		}

		return result;
	}
	public void print(){}
}
