/*
 * The trailing row of the list; isfooter is its only true flag, and it carries one toggle for
 * showing a wait state.
 */
package kr.co.draralia.m.model.mylocation;

public class MyLocationAlbaModelFooterData implements MyLocationAlbaModelBaseData {
	public boolean bShowWait = false;
	
	public boolean isfooter(){
		return true;
	}	
	
	/**
	 * Only stores the flag; the row takes no other action when it changes.
	 */
	public void showfooterWait(boolean bshow){
		bShowWait = bshow;
	}
	
	@Override
	public boolean isSection() {
		return false;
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
