/*
 * Row type for which every one of the six checks returns false, so only its class can tell it
 * apart from other rows.
 */
package kr.co.draralia.m.model.employalba;

public class EmployAlbaModelPullToRefresh implements EmployAlbaModelBaseData{
	@Override
	public boolean isAd() {
		return false;
	}
	////////////Custom/////////////
	@Override
	public boolean isfooter() {
		return false;
	}
	
	@Override
	public boolean isSection() {
		return false;
	}
	//////////////Model//////////
	@Override
	public boolean isModelData() {
		return false;
	}
	@Override
	public boolean isRecommend() {
		return false;
	}
	@Override
	public boolean isEmptyData() {
		return false;
	}
}
