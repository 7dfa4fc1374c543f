package kr.co.draralia.m.model.employalba;

/**
 * Common row type for the job list. Each implementation answers these six checks, so one list can
 * hold ads, headings, footers, empty markers and job rows and still tell them apart.
 */
public interface EmployAlbaModelBaseData {
	public boolean isAd();
	////////////Custom/////////////
	public boolean isfooter();
	public boolean isSection();
	//////////////Model//////////
	public boolean isModelData();
	public boolean isRecommend();
	public boolean isEmptyData();
}
