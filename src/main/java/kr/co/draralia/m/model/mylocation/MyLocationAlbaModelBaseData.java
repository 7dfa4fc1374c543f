/*
 * Kind flags for mixed list rows; every row class here answers true to exactly one.
 */
package kr.co.draralia.m.model.mylocation;

public interface MyLocationAlbaModelBaseData {
	boolean isSection();
	boolean isAd();
	boolean isModelData();
	boolean isRecommend();
	boolean isfooter();
	boolean isEmptyData();
}
