/*
 * Holds one row of the map list: company name, title, ad id and a logo value, all set once by the
 * constructor.
 */
package kr.co.draralia.m.fragtab.mylocation.mapoverlay.adapter;

public class MapOnTabListModel
{
	public String mCompany;
	public String mTitle;
	public String mAdid;
	public String mLogo;

	public  MapOnTabListModel(String company, String title, String adid, String logo) {
		mCompany = company;
		mTitle = title;
		mAdid = adid;
		mLogo = logo;
	}
}
