/*
 * Gson target that holds the "result" string of a reply to a resume close request.
 */
package kr.co.draralia.m.model.resume.regopen;

import com.google.gson.annotations.SerializedName;

public class ResumeModelCloseResultData {

    @SerializedName("result")
    public String strresult;
}
