/*
 * Keeps the outcome of a location lookup in static fields, so that other screens can read what the
 * location activity stored after it finishes. The stored values are the received Location, a state
 * code, a refresh flag and a pair of fallback coordinates. The object from getInstance holds no
 * state of its own: every field is static, so a call through the instance and a call through the
 * class reach the same values.
 */
package kr.co.draralia.m.fragtab.mylocation;

import android.location.Location;

public class GoogleMapController {

	private static GoogleMapController mgoolgeController = null;
	//구글맵 상태:0
	public static int gstate = 1000;
	public static boolean gisRefresh = false;	
	//GPS, NETWORK 반응이 없을때를 거쳤는지 체크
	public static int gpsRefreshState = 0;
	
	public static Location mlocation = null;	
	//강제 위치정보
	public static double mlatitude;
	public static double mlongitude;
	
	
	public static GoogleMapController getInstance() {
		if (mgoolgeController == null) {
			mgoolgeController = new GoogleMapController();
		}
		return mgoolgeController;
	}
	
	public static void setLocation(Location location)
    {
		mlocation = location;   	
    }
	
	public static Location getLocation()
	{
		return mlocation;
	}
  
    public static int getGpsState()
    {
    		return gstate;
    }
    
    public static void setGpsState(int state)
    {
    		gstate = state;
    }
    
    public static void setRefresh(boolean isCheck)
    {
    		gisRefresh = isCheck;
    }
    
    public static boolean getRefresh()
    {
    		return gisRefresh;
    }
    
    public static void setGpsRefresh(int state)
    {
    		gpsRefreshState = state;
    }
    
    public static int getGpsRefresh()
    {
    		return gpsRefreshState;
    }
      
  
    /**
     * Only the activity's fixed-coordinate case calls this. That case leaves mlocation unchanged,
     * so these doubles, not mlocation, carry the state-2 result.
     */
    public static void setDefaultLocaction(double latitude, double longitude)
    {
    		mlatitude = latitude;
    		mlongitude = longitude;   
    		
    }
    
    public static double getLatitude()
    {
    		return mlatitude;  	
    }
    
    public static double getLongtitude()
    {
    		return mlongitude;
    }
    
    public void init()
    {
    		mlocation = null;
    }  
    
}
