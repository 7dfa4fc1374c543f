/*
 * Holds location-picker state in static fields shared across screens: the current list of location
 * entries, the picker depth, and the chosen sido, gugun and dong. One instance is created on the
 * first getInstance call and refills that shared list for a requested level. Callers read the list
 * through getLocationItems and record selections through the static setters.
 */
package kr.co.draralia.m.fragtab.employinfo;

import android.content.Context;

import java.util.ArrayList;

import kr.co.draralia.m.common.BaseData;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.common.JobItemLocationValue;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;

public class EmployLocManager {

	private static final String TAG = "LocManager";
	static Context _context;
	public static int _depth;
	private static EmployLocManager _instance = null;
	private static ArrayList<EntryJobItem> _items = new ArrayList<EntryJobItem>();
	public static String _sido= "";
	public static String _gugun= "";
	public static String _searchDong= "";
	public static ArrayList<String> _dong= null;
	public static String _employDong= "";
	public static String _sejongwhole= "";
	public static int _count= 0;
	static ArrayList<EntryJobItem> mitem = new ArrayList<EntryJobItem>();
	
	/**
	 * Creates the instance lazily. Later calls return it unchanged and ignore their context, so
	 * _context keeps the first caller's context.
	 */
	public static EmployLocManager getInstance(Context context) {
		if (_instance == null) {
			_instance = new EmployLocManager(context);
		}
		return _instance;
	}
	public EmployLocManager(Context context) {
		_context = context;
	}

	public void setLocationItems(JobItemKind.LOCATION loc, JobItemLocationValue value, boolean isSejongSi) {
        // Empties the shared list first, so entries from the previous level never remain when
        // BaseData.getJobLocationItems2 receives it with the new level and value.
        _items.clear();
		BaseData.getJobLocationItems2(_context, loc, _items, value, isSejongSi);
 
	}
	
	/**
	 * Returns the live static list, not a copy, so any adapter holding it sees every later refill.
	 */
	public static ArrayList<EntryJobItem> getLocationItems() {
		return _items;
	}

	public static void setDepth(int depth) {
		_depth = depth;
	}

	public static void setSido(String sido) {
		_sido = sido;
	}

	public static void setGuGun(String gugun) {
		_gugun = gugun;
	}

	public static void setDong(ArrayList<String> dong) {
		_dong = dong;
	}
	public static void setEmployLocDong(String dong) {
		_employDong = dong;
	}

	public static void setInitDong() {
		if( _dong != null && _dong.size() > 0)
			_dong.clear();
	}

	public static void setDongSearch(String dong) {
		_searchDong = dong;
	}

	public static void setSejongSiWhole(String sejongWhole) {
		_sejongwhole = sejongWhole;
	}

}
