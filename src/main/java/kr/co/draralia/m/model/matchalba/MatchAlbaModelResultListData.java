/*
 * Gson target for one result page: total count, page number and item list.
 */
package kr.co.draralia.m.model.matchalba;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchAlbaModelResultListData {


    //{"cnt":"0","listCount":"0","page":"1","result":[]}

    @SerializedName("cnt")
    public String strcnt="";

    @SerializedName("page")
    public String strpage="";

    /**
     * Null when the response lacks result. The response also carries listCount, which has no field
     * and is dropped.
     */
    @SerializedName("result")
    public List<MatchAlbaModelResultItemData> resultList;

    public void print()
    {
    }
}
