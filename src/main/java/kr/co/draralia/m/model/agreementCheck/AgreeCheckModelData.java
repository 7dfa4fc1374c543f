/*
 * Gson target for the version reply. A key that is absent keeps the empty default.
 */
package kr.co.draralia.m.model.agreementCheck;

import com.google.gson.annotations.SerializedName;

public class AgreeCheckModelData {
	@SerializedName("version")
	public String version = "";
	
	public AgreeCheckModelData() {}
	
	public void print(){
	}
}
