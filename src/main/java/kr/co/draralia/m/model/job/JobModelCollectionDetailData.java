/*
 * Gson target holding the single "result" string of a collection-detail reply, with a print helper
 * for AlbaLog.
 */
package kr.co.draralia.m.model.job;

import com.google.gson.annotations.SerializedName;

import kr.co.draralia.m.log.AlbaLog;

public class JobModelCollectionDetailData {		
		@SerializedName("result")
		public String		strresult	= "";
		
		public void print() {
			AlbaLog.print("result", strresult);
		}
}
