/*
 * Holds the result text of an online resume send, read by Gson from the key result, and turns it
 * into a RESULT value through getResult.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

import kr.co.draralia.m.log.AlbaLog;

public class ResumeModelOnlineSendResultData {
    public static enum RESULT {NONE, ERR1, ERR2, ERR3, ERR4, ERR5, ERR6, ERR7, SUCCESS};

    private static final String TAG = "ResumeModelOnlineSendResultData";

    @SerializedName("result")
    public String strresult = "";

    /**
     * Passes the raw text to AlbaLog.print, then matches it exactly and case-sensitively against
     * err1 to err7 and success. Any other text, including the empty default, gives NONE; for
     * example "ERR1" in upper case yields NONE.
     */
    public RESULT getResult(){
        AlbaLog.print(TAG, "getResult()", "strresult:" + strresult);

        RESULT result = RESULT.NONE;

        if(strresult.equals("err1")){
            result = RESULT.ERR1;
        }else if(strresult.equals("err2")){
            result = RESULT.ERR2;
        }else if(strresult.equals("err3")){
            result = RESULT.ERR3;
        }else if(strresult.equals("err4")){
            result = RESULT.ERR4;
        }else if(strresult.equals("err5")){
            result = RESULT.ERR5;
        }else if(strresult.equals("success")){
            result = RESULT.SUCCESS;
        }else if(strresult.equals("err6")){
            result = RESULT.ERR6;
        }else if(strresult.equals("err7")){
            result = RESULT.ERR7;
        }else{
            result = RESULT.NONE;
        }

        return result;
    }

    public void print(){

    }
}
