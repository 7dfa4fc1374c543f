/*
 * Shows one workplace pin on a Google map. onCreate reads the "lon" and "lat" string extras from
 * the launching intent and turns them into a GeoPoint with getGeoPoint. It wraps that point in an
 * overlay item drawn with the pin02 drawable and centers the map on it at zoom level 16. The
 * action-bar callbacks, the inner location listener and UpdateOverlay have no behavior, and back
 * simply finishes the activity.
 */
package kr.co.draralia.m.fragtab.job;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.Window;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.IActionBarListener;
import kr.co.draralia.m.fragtab.mylocation.mapoverlay.CurrentPosItemizedOverlay;
import kr.co.draralia.m.navigation.ActionBar;

public class CompanyMapActivity extends MapActivity implements IActionBarListener {

	MapView					mapView;
	Drawable				mdrawable		= null;

	CurrentPosItemizedOverlay	mitemizedOverlayCurrentPos	= null;

	List <Overlay>			mapOverlays;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_map);
		ActionBar actionbar = (ActionBar) this.findViewById(R.id.actionbar);
		actionbar.setTitle("근무지위치");
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setHomeAction(new ActionBar.IntentAction(this, this,	R.drawable.ic_title_home_default, 0, false));
		
		// Both extras must be present and numeric: Double.parseDouble throws on a null or
		// non-numeric string, so onCreate stops before the map is set up.
		final String sLongitude = getIntent().getStringExtra("lon");
		final String sLatitude = getIntent().getStringExtra("lat");
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapOverlays = mapView.getOverlays();
		// The Location object only carries the two parsed coordinates into getGeoPoint; its
		// provider name plays no part.
		Location location = new Location("");
		location.setLatitude(Double.parseDouble(sLatitude));
		location.setLongitude(Double.parseDouble(sLongitude));
		GeoPoint gpCompany = getGeoPoint(location);
		mdrawable = getResources().getDrawable(R.drawable.pin02);
		OverlayItem overlayitem = new OverlayItem(gpCompany, "", "");
		mitemizedOverlayCurrentPos = new CurrentPosItemizedOverlay(mdrawable, mapView);
		mitemizedOverlayCurrentPos.addOverlay(overlayitem);
		mapOverlays.add(mitemizedOverlayCurrentPos);
		MapController mc = mapView.getController();
		mc.animateTo(gpCompany);
		mc.setZoom(16);
		
	}
	
	/**
	 * Converts degrees to the integer microdegrees GeoPoint takes by multiplying by 1E6 and
	 * truncating with intValue, e.g. latitude 37.5 becomes 37500000; a null location yields null.
	 */
	private GeoPoint getGeoPoint(Location location) {

		if (location == null) {

			return null;
		}
		else {
			Double geoLatitude = location.getLatitude() * 1E6;
			Double geoLongitude = location.getLongitude() * 1E6;
			GeoPoint gp = new GeoPoint(geoLatitude.intValue(), geoLongitude.intValue());
			return gp;
		}
	}
	
	class	CompanyLocationListener	implements LocationListener {

		public void onLocationChanged(Location location) {
			UpdateOverlay(location);

		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}
	
	public void UpdateOverlay(Location location) {
	}
	
	protected boolean isRouteDisplayed() {
		// Tells MapActivity that this map shows no route.
		return false;
	}
	
	@Override
	public void actionbarResponse(boolean menu) {
	}

	@Override
	public void actionbarResponse() {
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

}
