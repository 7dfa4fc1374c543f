/*
 * Heading row that carries a title. isSection is its only check that returns true.
 */
package kr.co.draralia.m.model.employalba;

public class EmployAlbaModelSectionData implements EmployAlbaModelBaseData {
	public String title = "";

	public EmployAlbaModelSectionData(final String title) {
		super();
		// Stores the title as given, null included.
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
