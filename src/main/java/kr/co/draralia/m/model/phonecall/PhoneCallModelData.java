/*
 * Holds one stored phone-call entry. Gson fills the JSON-named fields, while the app sets idx and
 * the two flags and reports them through the list interface.
 */
package kr.co.draralia.m.model.phonecall;

import com.google.gson.annotations.SerializedName;

public class PhoneCallModelData implements PhoneCallModelBaseData{
	//get this
	@SerializedName("adid")
	public String stradid = "";
	@SerializedName("workcomnm")
	public String strworkcomnm = "";
	@SerializedName("title")	
	public String strtitle = ""; 
	@SerializedName("position")	
	public String strposition = "";
	@SerializedName("paycd")	
	public String strpaycd = "";
	@SerializedName("pay")	
	public String strpay = "";
	@SerializedName("jobstate")	
	public String strjobstate = "";
	@SerializedName("regtime")	
	public String strregtime = "";
	
	//setting this
	public String idx = ""; 
	public boolean bchecked = false;
	public boolean bread = false; 
	
	@Override
	public boolean isSection() {		
		return false;
	}
	
	@Override
	public boolean isChecked() {		
		return bchecked;
	}	
	
	@Override
	public boolean isitem() {		
		return true;
	}	


}
