/*
 * Reports the active connection type by asking ConnectivityManager about each network type in a
 * fixed order, Wi-Fi first, and returning the first one that is both available and connected.
 */
package kr.co.draralia.m.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kr.co.draralia.m.log.AlbaLog;

public class NetWorkStatus {

	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_3G = 2;
	public static final int NETWORK_4G = 3;
	
	public static int connectType(Context context){
		
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// getNetworkInfo returns null for a type the device lacks; the NullPointerException this
		// causes is caught below and reported as NETWORK_NONE.
		NetworkInfo wifi = connMgr.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
		NetworkInfo mobile = connMgr.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
		
		
		// connectType checks only Wi-Fi and mobile, so it never returns NETWORK_4G.
		try {		
			if( wifi.isAvailable() && wifi.isConnected() ) {
				
				AlbaLog.print("network", "wifi");
				return NETWORK_WIFI;
			}
			else
				
				if( mobile.isAvailable() && mobile.isConnected() ) {
					
					AlbaLog.print("network", "3g");
					return NETWORK_3G;
				}
				
		}catch (Exception e) {
			return NETWORK_NONE;
		}
		return NETWORK_NONE;
	}
	
	
	
	/**
	 * Runs the same checks as connectType plus WiMAX, which is the only path to NETWORK_4G; a
	 * device on both Wi-Fi and mobile reports NETWORK_WIFI.
	 */
	public static int isConnect( final Context context ) {
		
		ConnectivityManager connMgr = ( ConnectivityManager )context.getSystemService( Context.CONNECTIVITY_SERVICE );
		
		NetworkInfo wifi = connMgr.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
		NetworkInfo mobile = connMgr.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
		NetworkInfo wimax = connMgr.getNetworkInfo( ConnectivityManager.TYPE_WIMAX );
		
		try {
			if( wifi.isAvailable() 
					&& wifi.isConnected() ) {
				
				AlbaLog.print("network", "wifi");
				return NETWORK_WIFI;
			} else if( mobile.isAvailable() && mobile.isConnected() ) {
				
				AlbaLog.print("network", "3g");
				return NETWORK_3G;
			} else if( wimax.isAvailable() && wimax.isConnected() ) {
				
				AlbaLog.print("network", "4g");
				return NETWORK_4G;
			}
		} catch (Exception e) {
			return NETWORK_NONE;
		}
		return NETWORK_NONE;
	} 
}
