/*
 * Map item that pairs a GeoPoint with one job-post model. The title and snippet are fixed
 * placeholders, and the overlays read the model instead. Each override only delegates to
 * OverlayItem.
 */
package kr.co.draralia.m.fragtab.mylocation.mapoverlay;

import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;

public class AlbaOverlayItem extends OverlayItem {
	/**
	 * Package-private so that AlbaItemizedOverlay and BallonOverlayListView read fields such as
	 * stradid directly. It is null if the item was constructed with null.
	 */
	MyLocationAlbaModelData data = null;

	public AlbaOverlayItem(GeoPoint point, MyLocationAlbaModelData item) {
		super(point, "title", "snippet");
		data = item;
	}
	
	public MyLocationAlbaModelData getData(){
		return data;
	}
	
	@Override
	public Drawable getMarker(int stateBitset) {
		return super.getMarker(stateBitset);
	}

	@Override
	public GeoPoint getPoint() {
		return super.getPoint();
	}

	@Override
	public String getSnippet() {
		return super.getSnippet();
	}

	@Override
	public String getTitle() {
		return super.getTitle();
	}

	@Override
	public String routableAddress() {
		return super.routableAddress();
	}

	@Override
	public void setMarker(Drawable marker) {
		super.setMarker(marker);
	}

}
