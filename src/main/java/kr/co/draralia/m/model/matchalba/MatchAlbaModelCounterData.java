/*
 * Gson target for the count response; strresult keeps "0" when no result key arrives.
 */
package kr.co.draralia.m.model.matchalba;

import com.google.gson.annotations.SerializedName;

public class MatchAlbaModelCounterData {
    @SerializedName("result")
    public String strresult="0";
//{"result":"0"}

    public void print()
    {
    }
}
