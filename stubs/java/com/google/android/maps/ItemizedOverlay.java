/*
 * Stand-in for the Google Maps v1 add-on's ItemizedOverlay: a list of items read from the
 * subclass (size() and createItem(i)) each time populate() is called. Each item's marker (or the
 * default marker) is drawn at its point, and a tap on a marker reaches onTap(index).
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	/** Side in pixels given to a marker that has no size of its own. */
	private static final int UNSIZED_MARKER = 32;

	private final Drawable defaultMarker;
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Bounds the marker so that its centre sits on the item's point. */
	protected static Drawable boundCenter(Drawable marker) {
		int w = width(marker);
		int h = height(marker);
		marker.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return marker;
	}

	/** Bounds the marker so that the middle of its bottom edge sits on the item's point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = width(marker);
		int h = height(marker);
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	private static int width(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		return w > 0 ? w : UNSIZED_MARKER;
	}

	private static int height(Drawable marker) {
		int h = marker.getIntrinsicHeight();
		return h > 0 ? h : UNSIZED_MARKER;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		int n = size();
		for (int i = 0; i < n; i++) {
			items.add(createItem(i));
		}
	}

	/** Called with the index of a tapped item; returns whether the tap was handled. */
	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow)
			return;
		Projection projection = mapView.getProjection();
		Point pt = new Point();
		for (Item item : new ArrayList<Item>(items)) {
			Drawable marker = markerOf(item);
			projection.toPixels(item.getPoint(), pt);
			canvas.save();
			canvas.translate(pt.x, pt.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(p, null);
		Point pt = new Point();
		// The last item is drawn on top, so it is hit first.
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			projection.toPixels(item.getPoint(), pt);
			if (markerOf(item).getBounds().contains(tap.x - pt.x, tap.y - pt.y))
				return onTap(i);
		}
		return false;
	}

	private Drawable markerOf(Item item) {
		Drawable marker = item.getMarker(0);
		return marker != null ? marker : defaultMarker;
	}
}
