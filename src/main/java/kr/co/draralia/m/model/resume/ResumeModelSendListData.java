/*
 * Wraps the sent-resume list response. The result array fills resultList, which stays null when
 * absent.
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResumeModelSendListData {
    @SerializedName("result")
	public List<ResumeModelSendData> resultList;	

	public ResumeModelSendListData(){}

	public void print(){}
}
