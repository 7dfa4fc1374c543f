/*
 * Wraps the resume list response. Its result array fills resultList, which stays null if result is
 * absent.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResumeModelRegListData {
    @SerializedName("result")
	public List<ResumeModelRegData> resultList;	

	public ResumeModelRegListData(){}

	public void print(){}
}
