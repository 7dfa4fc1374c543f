/*
 * Gson target that holds the "result" string of the reply after open settings are sent.
 */
package kr.co.draralia.m.model.resume.regopen;

import com.google.gson.annotations.SerializedName;

public class ResumeModelOpenSendResultData {
    @SerializedName("result")
    public String strresult;
}
