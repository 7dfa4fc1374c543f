/*
 * Header row in a scrap list that carries only a title; it is never checked, is not an item, and
 * getAdidList skips it.
 */
package kr.co.draralia.m.model.scrap;

public class ScrapModelSectionData implements ScrapModelBaseData
{
	public String title = "";
	
	public ScrapModelSectionData(String stitle)
	{
		title = stitle;
	}

	@Override
	public boolean isSection() {
		return true;
	}

	@Override
	public boolean isChecked() {
		return false;
	}
	
	@Override
	public boolean isitem() {
		return false;
	}
}
