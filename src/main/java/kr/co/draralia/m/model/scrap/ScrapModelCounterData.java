/*
 * Gson-mapped holder for a counter value read from the "str_counter" key.
 */
package kr.co.draralia.m.model.scrap;

import com.google.gson.annotations.SerializedName;

public class ScrapModelCounterData 
{
	@SerializedName("str_counter")
	public String strCounter;
}
