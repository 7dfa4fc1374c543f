/*
 * Gson target that holds only the result string of the resume-state registration reply.
 */
package kr.co.draralia.m.model.push;

import com.google.gson.annotations.SerializedName;

public class PushRegToDevServerModelResumeSendStateData {
	@SerializedName("result")
	public String strresult = "";
	

	public void print() {
		
	}
}
