/*
 * Gson target for a registration reply; keys missing from the JSON keep their empty-string
 * defaults.
 */
package kr.co.draralia.m.model.feigendad.feigendadreg;

import com.google.gson.annotations.SerializedName;

public class FeigendAdRegModelData {
	@SerializedName("result")
	public String 		result		= 	"";
	@SerializedName("errorMsg")
	public String		errorMsg	= 	"";	
}
