/*
 * Gson target for the service check reply.
 */
package kr.co.draralia.m.model.service;

import com.google.gson.annotations.SerializedName;

public class ServiceCheckModelData {

    private static final int USE_STATE = 0;
    private static final int UN_USE_STATE = 1;
    private static final int DB_CHECK_STATE = 2;

    @SerializedName("result")
    public String strresult="";

    public void print()
    {
    }

    // 서비스 사용 가능 여부 확인
    public int isServiceEnable()
    {
        // Maps "Y" to 0 and "N" to 1; any other value, such as lowercase "y", maps to 2.
        return strresult.equals("Y")?USE_STATE:strresult.equals("N")? UN_USE_STATE:DB_CHECK_STATE;
    }

}
