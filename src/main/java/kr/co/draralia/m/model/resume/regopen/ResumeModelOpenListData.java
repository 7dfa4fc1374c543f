/*
 * Gson target that maps the JSON "result" array to a list of entries, one for each ad's open
 * status.
 */
package kr.co.draralia.m.model.resume.regopen;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResumeModelOpenListData {
    @SerializedName("result")
    public List<ResumeOpenModelInfoData> resultList;
}
