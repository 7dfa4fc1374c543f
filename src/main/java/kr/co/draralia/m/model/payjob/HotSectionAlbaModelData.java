/*
 * Row carrying no data for which isSection is the only type test returning true. Code iterating
 * HotAlbaModelBaseData rows can recognise it from that test alone.
 */
package kr.co.draralia.m.model.payjob;

public class HotSectionAlbaModelData implements HotAlbaModelBaseData {

	@Override
	public boolean isEmptyData() {
		return false;
	}

	@Override
	public boolean isGrandRecruit() {
		return false;
	}

	@Override
	public boolean isBoxRecruit() {
		return false;
	}

	@Override
	public boolean isAgentRecruit() {
		return false;
	}

	@Override
	public boolean isSection() {
		return true;
	}

	@Override
	public boolean isGroupGridTwoXFour() {
		return false;
	}

	@Override
	public boolean isGroupGridThreeXTwo() {
		return false;
	}

	@Override
	public boolean isGroupGridOneXFive() {
		return false;
	}

}
