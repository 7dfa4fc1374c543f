/*
 * Gson target for one element of a posting's "job" array, holding its jkname.
 */
package kr.co.draralia.m.model.job;

import com.google.gson.annotations.SerializedName;

import kr.co.draralia.m.log.AlbaLog;

public class JobModelJobKindData {
	
		@SerializedName("jkname")
		public String		strjkname	= "";
		
		public void print() {
			AlbaLog.print("jkname", strjkname);
		}
}
