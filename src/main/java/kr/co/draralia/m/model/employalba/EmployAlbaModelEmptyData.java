package kr.co.draralia.m.model.employalba;

/**
 * Placeholder row for a list with nothing to show. isEmptyData is its only check that returns
 * true.
 */
public class EmployAlbaModelEmptyData implements EmployAlbaModelBaseData {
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
		return true;
	}
}
