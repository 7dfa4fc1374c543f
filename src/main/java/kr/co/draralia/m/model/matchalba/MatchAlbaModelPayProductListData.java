/*
 * Gson target holding only the ad list under the PRODUCT_63 key, null when that key is missing.
 */
package kr.co.draralia.m.model.matchalba;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchAlbaModelPayProductListData {


    @SerializedName("PRODUCT_63")
    public List<MatchAlbaModelPayProductionData> resultList;
}
