/*
 * Gson target for one element of a posting's "subway" array, holding its line value.
 */
package kr.co.draralia.m.model.job;

import com.google.gson.annotations.SerializedName;

import kr.co.draralia.m.log.AlbaLog;

public class JobModelSubwayData {
	
		@SerializedName("line")
		public String		strline	= "";
		
		public void print() {
			AlbaLog.print("line", strline);
		}
}
