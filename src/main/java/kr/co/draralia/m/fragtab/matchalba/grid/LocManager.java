/*
 * Holds the location picker's state in static fields, plus one shared list of location entries
 * that BaseData.getJobLocationItems2 fills. One instance is created on the first getInstance call,
 * and its context is the one every later setLocationItems call uses. The static setters record the
 * current depth and the chosen province, district and dong names, so other screens can read them
 * after the picker closes.
 */
package kr.co.draralia.m.fragtab.matchalba.grid;

import android.content.Context;

import java.util.ArrayList;

import kr.co.draralia.m.common.BaseData;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.common.JobItemLocationValue;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;

public class LocManager {
    private static final String TAG = "LocManager";
    static Context _context = null;
    private static LocManager _instance = null;
    /**
     * getLocationItems hands out this same list object, so callers that hold it see each reload in
     * place.
     */
    private static ArrayList<EntryJobItem> _items = new ArrayList<EntryJobItem>();
    
    
    public static  int _depth = 0;
    public static String _sido = "";
    public static String _gugun ="";
    public static String _searchDong = "";
    public static ArrayList<String> _dong = null;
    public static String _employDong = "";
    public static String _sejongwhole ="";
    public static int _count = 0;
    static ArrayList<EntryJobItem> mitem = new ArrayList<EntryJobItem>();


    public static LocManager getInstance(Context c) {
        if (_instance == null) {
        	_instance = new LocManager(c);
        }
        return _instance;
    }

    public LocManager(Context c) {
        _context = c;
    }

    public void setLocationItems(JobItemKind.LOCATION loc_kind, JobItemLocationValue loc_value, boolean islocName) {
        // Clearing first makes the loader append into an empty list rather than after the previous
        // level's entries.
        _items.clear();
        BaseData.getJobLocationItems2(_context, loc_kind, LocManager._items, loc_value, islocName);
    }

    public static ArrayList<EntryJobItem> getLocationItems() {
    	return _items;
    }
    
    public static void setDepth(int depth){
    	_depth = depth;
    }
    
    public static void setSido(String sido){
    	_sido = sido;
    }
    
    public static void setGuGun(String gugun){
    	_gugun = gugun;
    }
    
    public static void setDong(ArrayList<String> dong){
    	_dong = dong;
    }
    
    public static void setEmployLocDong(String dong){
    	_employDong = dong;
    }
    
    public static void setInitDong(){
    	// Clears the list that was passed to setDong, so any caller still holding that list sees
    	// it empty too.
    	if(_dong != null && _dong.size() > 0){
    		_dong.clear();
    	}
    }
    
    public static void setDongSearch(String dong){
    	_searchDong = dong;
    }
    
    public static void setSejongSiWhole(String sejongSi){
    	_sejongwhole = sejongSi;
    }
    

}
