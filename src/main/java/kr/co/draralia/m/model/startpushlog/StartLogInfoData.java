/*
 * Gson target for the start log reply, which StartLogModel.updateDateInfo fills.
 */
package kr.co.draralia.m.model.startpushlog;

import com.google.gson.annotations.SerializedName;

public class StartLogInfoData {

    @SerializedName("result")
    public String strResult = "";

}
