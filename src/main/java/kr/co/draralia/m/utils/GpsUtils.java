/*
 * Converts coordinates between degrees and the microdegree integers that GeoPoint stores, and
 * measures the distance between two GeoPoints with Location.distanceBetween, either as raw meters
 * or as a short label.
 */
package kr.co.draralia.m.utils;

import android.location.Location;

import com.google.android.maps.GeoPoint;

import java.text.DecimalFormat;

import kr.co.draralia.m.log.AlbaLog;

public class GpsUtils {
	
	private static final String TAG = "GpsUtils";

	public static GeoPoint getGeoPoint(double latitude, double longitude){
		// The int cast truncates toward zero and drops digits past the sixth decimal; 127.5
		// degrees becomes 127500000.
		final int lat = (int)( latitude * 1E6);
		final int lng = (int)( longitude * 1E6);
		
		AlbaLog.print(TAG, "getGeoPoint()", "lng :" + longitude);
		AlbaLog.print(TAG, "getGeoPoint()", "longitudeE6 :" + lng);
		
		return new GeoPoint(lat, lng);
	}
		
	public static String distanceBetween(GeoPoint center, GeoPoint point) {
		float result[] = new float[1];
	
		// GeoPoint fields are divided by 1E6 to get back degrees; the distance in meters lands in
		// result[0].
		Location.distanceBetween(center.getLatitudeE6() / 1E6,
		center.getLongitudeE6() / 1E6, point.getLatitudeE6() / 1E6,
		point.getLongitudeE6() / 1E6, result);
	
		String strDist = null;
	
		DecimalFormat dFormat = new DecimalFormat("#.#");
		// From 1000 m up, the label is in kilometres with at most one decimal, so 1534 m gives
		// "1.5km" and 2000 m gives "2km"; below that it shows whole meters, so 87.3 m gives "87m".
		if (result[0] >= 1000) {
		    float km = result[0] / 1000;
		    strDist = String.valueOf(dFormat.format(km)) + "km" ;
		} else {
			DecimalFormat dFormatM = new DecimalFormat("#");
			strDist = String.valueOf(dFormatM.format(result[0])) + "m";
		}
	
		return strDist;
	}
	
	public static float distanceBetween2(GeoPoint center, GeoPoint point) {
		float result[] = new float[1];
	
		Location.distanceBetween(center.getLatitudeE6() / 1E6,
		center.getLongitudeE6() / 1E6, point.getLatitudeE6() / 1E6,
		point.getLongitudeE6() / 1E6, result);

		return result[0];
	}
	
	public static GeoPoint getGeoPoint(final String latitude, final String longitude) {
		// Throws NumberFormatException for text that is not a number.
		Double lat = Double.parseDouble(latitude) * 1E6;
		Double lng = Double.parseDouble(longitude) * 1E6;
		return new GeoPoint(lat.intValue(), lng.intValue());
	}
	
	public static GeoPoint getGeoPoint(Location location){
		
		GeoPoint geoPoint = null;
		// A null location yields a null GeoPoint.
		if(location == null){
			return geoPoint;
		}
		else{
			final Double lat = location.getLatitude() * 1E6;
			final Double lng = location.getLongitude() * 1E6;
			geoPoint = new GeoPoint(lat.intValue(), lng.intValue());
		}
		return geoPoint;
	}
}
