/*
 * Row with no fields whose only true type test is isEmptyData. Code that checks the type tests can
 * therefore treat it as an empty marker without reading any data.
 */
package kr.co.draralia.m.model.payjob;

public class HotEmptyAlbaModelData implements HotAlbaModelBaseData {

	@Override
	public boolean isEmptyData() {
		return true;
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
		return false;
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
