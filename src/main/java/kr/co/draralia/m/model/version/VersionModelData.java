/*
 * Gson target for the version-check response, with helpers that turn the flag into a boolean and
 * guard the message against null.
 */
package kr.co.draralia.m.model.version;

import com.google.gson.annotations.SerializedName;

public class VersionModelData{
	

	
	@SerializedName("flag")
	public String strflag = "";
			

	
	@SerializedName("msg")
	public String strmsg = "";
	
	
	
	
	
	public VersionModelData() {

	}
	
	/**
	 * "Y" gives true, and "N", null or any other value such as "y" gives false.
	 */
	public boolean isUpdate()
	{
		boolean ret = false;
		if(strflag != null)
		{
			if(strflag.equals("Y"))
				ret = true;
			else if(strflag.equals("N"))
				ret = false;
		}else
		{
			ret = false;
		}
		
		return ret;
	}
	
	public String getmsg()
	{
		// Replaces a null message with an empty string and stores it, so later calls skip this
		// branch.
		if(strmsg == null)
			strmsg = "";
		
		return strmsg;
	}
	
	public void print()
	{
	}
	
}
