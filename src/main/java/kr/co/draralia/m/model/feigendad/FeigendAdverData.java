/*
 * Holds one code and text pair that Gson fills from a JSON element.
 */
package kr.co.draralia.m.model.feigendad;

import com.google.gson.annotations.SerializedName;

public class FeigendAdverData {
	@SerializedName("code")
	public String   code	=	"";
	@SerializedName("text")
	public String  	text	=	"";
}
