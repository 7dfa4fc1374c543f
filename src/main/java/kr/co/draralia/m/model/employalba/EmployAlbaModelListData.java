package kr.co.draralia.m.model.employalba;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the job-list reply. Fields keep their defaults when their keys are absent, so
 * joblist, strtotalcnt and jobRecommendlist can stay null while strpage stays "".
 */
public class EmployAlbaModelListData {
	@SerializedName("result")
	public List<EmployAlbaModelData> joblist = null;
	
	@SerializedName("cnt")
	public String strtotalcnt = null;
	
	@SerializedName("page")
	public String strpage = "";
	
	@SerializedName("resultpay")
	public List<EmployAlbaModelRecommend> jobRecommendlist = null;
	
	public void print(){
	}
}
