/*
 * Gson target for the reply, plus accessors that reduce the raw strings to safe values.
 */
package kr.co.draralia.m.model.compelver;

import com.google.gson.annotations.SerializedName;

public class CompelVersionModelData {
	@SerializedName("flag")
	public String strflag = "";
	
	@SerializedName("msg")
	public String strmsg = "";
	
	
	
	
	public CompelVersionModelData() {}
	
	/**
	 * Only an exact "Y" gives true. "N", "y", null, or any other value gives false.
	 */
	public boolean isUpdate(){
		boolean bupdate = false;
		if(strflag != null){
			if(strflag.equals("Y")){
				bupdate = true;
			}else if(strflag.equals("N")){
				bupdate = false;
			}
		}
		return bupdate;
	}
	
	/**
	 * A null message is replaced with "" in the field itself, so later reads of strmsg also see
	 * the empty string.
	 */
	public String getmsg(){
		if(strmsg == null){
			strmsg = "";
		}
		return strmsg;
	}
		
		public void print(){
		}
}
