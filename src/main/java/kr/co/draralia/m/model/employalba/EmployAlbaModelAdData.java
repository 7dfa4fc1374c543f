/*
 * Advertisement row for the job list. isAd is its only check that returns true.
 */
package kr.co.draralia.m.model.employalba;

public class EmployAlbaModelAdData implements EmployAlbaModelBaseData {
	/**
	 * Set once by the constructor. Nothing in this class reads it.
	 */
	public int type = 0;
	public EmployAlbaModelAdData(int type) {
		super();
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
