/*
 * A heading row in the mixed list that holds only a title; isSection is its only true flag.
 */
package kr.co.draralia.m.model.mylocation;

public class MyLocationAlbaModelSectionData implements MyLocationAlbaModelBaseData{
	public String title = "";
	public MyLocationAlbaModelSectionData(String title){
		// The passed title replaces the empty default, so passing null leaves title null.
		this.title = title;
	}
	
	@Override
	public boolean isfooter() {
		return false;
	}

	@Override
	public boolean isSection() {
		return true;
	}

	@Override
	public boolean isAd() {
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
