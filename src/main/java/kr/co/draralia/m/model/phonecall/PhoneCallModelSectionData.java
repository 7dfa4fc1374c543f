/*
 * A header row in the phone-call list. It carries only a title, is never an item and never reports
 * itself as checked.
 */
package kr.co.draralia.m.model.phonecall;

public class PhoneCallModelSectionData implements PhoneCallModelBaseData{ 	
	//setting this
	public String title = ""; 

	public PhoneCallModelSectionData(String strtitle){
		title = strtitle;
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
