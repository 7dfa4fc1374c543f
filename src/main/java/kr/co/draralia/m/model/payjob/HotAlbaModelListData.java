/*
 * Gson target for the recommended-job response, with one list per product key; a key missing from
 * the JSON leaves its list null.
 */
package kr.co.draralia.m.model.payjob;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotAlbaModelListData {
	
	@SerializedName("PRODUCT_64")
	public List<HotGrandRecruitAlbaModelData> GrandRecruit;
	
	@SerializedName("PRODUCT_65")
	public List<HotBoxRecruitAlbaModelData> BoxRecruit;
	
	@SerializedName("PRODUCT_62")
	public List<HotAgentRecruitAlbaModelData> AgentRecruit;
}
