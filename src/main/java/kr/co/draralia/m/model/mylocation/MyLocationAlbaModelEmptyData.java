/*
 * A placeholder row for an empty result: it holds no fields, and isEmptyData is the only flag it
 * answers true.
 */
package kr.co.draralia.m.model.mylocation;

public class MyLocationAlbaModelEmptyData implements MyLocationAlbaModelBaseData{
	@Override
	public boolean isAd() {
		return false;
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
		return true;
	}
}
