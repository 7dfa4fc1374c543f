/*
 * Gson target for the push registration reply.
 */
package kr.co.draralia.m.model.push;

import com.google.gson.annotations.SerializedName;

public class PushRegToDevServerModelData {
	@SerializedName("result")
	public String strresult = "";
	
	/**
	 * Treats an empty or "-1" result as failure; any other value, such as "1", counts as OK.
	 */
	public boolean isServerKeyOk(){
		if (strresult.equals("") || strresult.equals("-1")){
			return false;
		}
		
		return true;
	}

	

	public void print() {
	
	}
	
}
