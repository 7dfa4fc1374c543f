/*
 * Header row for the sent-resume list, built with a title. isItem and isChecked both return false,
 * so it never counts as a selected entry.
 */
package kr.co.draralia.m.model.resume;

public class ResumeModelSendSectionData implements ResumeModelSendBaseData{

	public String title = "";

	public ResumeModelSendSectionData(String _title){
		title = _title;
	}

	public boolean isSection() {
		return true;
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	public boolean isfooter(){
		return false;
	}

	public void showfooterWait(boolean _show){
		
	}

	@Override
	public boolean isItem() {
		return false;
	}
}
