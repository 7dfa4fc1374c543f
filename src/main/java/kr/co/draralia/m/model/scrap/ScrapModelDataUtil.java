/*
 * Builds one string key from the scrap items in a mixed row list.
 */
package kr.co.draralia.m.model.scrap;

import java.util.List;

import kr.co.draralia.m.log.AlbaLog;

public class ScrapModelDataUtil
{
	private final static String TAG = "ScrapModelDataUtil";
	
	// 섹션이 아닌 항목의 "adid$regtime" 을 뒤에서부터 "|" 로 이어 붙인다.
	public static String getAdidList(List<ScrapModelBaseData> list)
	{
		String retc = "";
		if( list == null )
			return  retc;
		
		AlbaLog.print(TAG,"","list.size() :" + list.size() );
		// Walks from the last index down, so rows [section, A, B] yield "B$rb|A$ra|" with a
		// trailing "|"; a null or empty list gives "".
		for( int i  = (list.size()-1) ; i >= 0 ; i-- )
		{
			AlbaLog.print(TAG,"","i :" + i );
			if( list.get(i).isSection() == true){;}
			else
			{
				AlbaLog.print(TAG,"","i22 :" + i );
				// Every non-section row must be a ScrapModelData, or this cast throws
				// ClassCastException.
				retc += ((ScrapModelData)list.get(i)).getScrapAdidReg() + "|";
			}
		}
		
		return retc;
	}
}
