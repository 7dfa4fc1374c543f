/*
 * Footer row at the end of the job list. isfooter is its only check that returns true, and
 * bShowWait carries whether a waiting indicator is wanted.
 */
package kr.co.draralia.m.model.employalba;

public class EmployAlbaModelFooterData implements EmployAlbaModelBaseData{
	public boolean bShowWait = false;
	
	public EmployAlbaModelFooterData() {
		super();
	}
	
	/**
	 * Only sets the flag. Whoever draws the footer must read bShowWait and redraw for the change
	 * to show.
	 */
	public void showfooterWait(boolean bshow){
		bShowWait = bshow;
	}
	
	@Override
	public boolean isAd() {
		return false;
	}
	////////////Custom/////////////
	@Override
	public boolean isfooter() {
		return true;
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
