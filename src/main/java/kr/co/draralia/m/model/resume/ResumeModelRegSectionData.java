/*
 * Header row for the resume list, built in code with a title, an open flag and an adid; isSection
 * returns true for it.
 */
package kr.co.draralia.m.model.resume;

public class ResumeModelRegSectionData implements ResumeModelRegBaseData{
	public String title = "";
	public String adid = "";
	public boolean bOpen = false;

	public ResumeModelRegSectionData(String _title, boolean _open, String _adid){
		title = _title;
		bOpen = _open;
		adid = _adid;
	}

	@Override
	public boolean isSection() {
		return true;
	}
}
