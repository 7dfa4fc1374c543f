/*
 * Holds the overlay items drawn on the map at the current position, all sharing one marker centred
 * on its point. addOverlay and removeAll change the backing list and then call populate(), so the
 * base class reads size() and createItem again. Draw calls are forwarded without shadows, and
 * onBalloonTap shows a toast with the tapped index.
 */
package kr.co.draralia.m.fragtab.mylocation.mapoverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class CurrentPosItemizedOverlay extends ItemizedOverlay<OverlayItem>
{
	private ArrayList<OverlayItem> moverlays = new ArrayList<OverlayItem>();
	private Context toastContext;

	public CurrentPosItemizedOverlay(Drawable defaultMarker, MapView mapView)
	{
		// boundCenter sets the marker's bounds so that its centre sits on the item's map point.
		super(boundCenter(defaultMarker));
		this.toastContext = mapView.getContext();
	}
	
	public void addOverlay(OverlayItem overlay)
	{
		moverlays.add(overlay);
		// populate() must follow every change to the list, or the base overlay keeps using its old
		// item count.
		populate();
	}
	
	public void removeAll()
	{
		moverlays.clear();
		populate();
	}
	
	@Override
	protected OverlayItem createItem(int i)
	{
		return (moverlays.get(i));
	}

	public int size()
	{
		return (moverlays.size());
	}

	protected boolean onBalloonTap(int index) {
		// The context comes from the MapView given to the constructor.
		Toast.makeText(toastContext, "onBalloonTap for overlay index " + index, Toast.LENGTH_LONG).show();
		return true;
	}

	// shadows are never drawn
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The shadow and non-shadow passes are both forwarded with false.
		super.draw(canvas, mapView, false);
	}
}
