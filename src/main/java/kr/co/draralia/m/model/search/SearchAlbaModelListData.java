/*
 * SearchAlbaModel.updateData parses a whole search response into this, with the count and page
 * kept as strings.
 */
package kr.co.draralia.m.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchAlbaModelListData {
   // 총건수
   @SerializedName("totalcnt")
   public String strtotalcnt;

   // page
   @SerializedName("page")
   public String strpage;

   // 검색 리스트
  @SerializedName("result")
   public List<SearchAlbaModelData> searchlist;


  public void print()
   {
   }

}
