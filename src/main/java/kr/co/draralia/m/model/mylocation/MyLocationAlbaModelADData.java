/*
 * An advertisement row in the mixed list; isAd is its only true flag.
 */
package kr.co.draralia.m.model.mylocation;

public class MyLocationAlbaModelADData implements MyLocationAlbaModelBaseData{
// data memeber
	public int type;
	/**
	 * type is stored as given; nothing in this class reads or checks it.
	 */
	public MyLocationAlbaModelADData(int type){
		this.type = type;
	}
	
	@Override
	public boolean isAd() {
		return true;
	}
	
	@Override
	public boolean isfooter() {
		return false;
	}
	
	@Override
	public boolean isSection() {
		return false;
	}
	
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
