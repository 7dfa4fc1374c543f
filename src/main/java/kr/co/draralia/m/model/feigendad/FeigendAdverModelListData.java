/*
 * Gson target whose JSON key "Reason" holds a list of FeigendAdverData entries.
 */
package kr.co.draralia.m.model.feigendad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeigendAdverModelListData {
		@SerializedName("Reason")
		public List<FeigendAdverData>	feigendlist;
}
