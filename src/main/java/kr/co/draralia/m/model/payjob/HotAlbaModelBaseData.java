/*
 * Type tests for rows of the recommended-job list; each implementation in this package returns
 * true from exactly one of them.
 */
package kr.co.draralia.m.model.payjob;

/**
 * 추천공고 목록 항목 기본 인터페이스
 */
public interface HotAlbaModelBaseData {
	public boolean isEmptyData();
	public boolean isGrandRecruit();
	public boolean isBoxRecruit();
	public boolean isAgentRecruit();
	public boolean isSection();
	public boolean isGroupGridTwoXFour();
	public boolean isGroupGridThreeXTwo();
	public boolean isGroupGridOneXFive();
}
