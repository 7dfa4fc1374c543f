/*
 * Gson target for a sync response whose "result" array becomes scraplist, which ScrapModel reads
 * directly from the same package.
 */
package kr.co.draralia.m.model.scrap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScrapModelListData 
{
	@SerializedName("result")
	List<ScrapModelData> scraplist;

	public void print()
	{
	}
}
