/*
 * Stand-in for the Google Maps v1 add-on's MapView. No map tiles are fetched or drawn: it paints a
 * plain background, keeps its overlays, centre and zoom, draws the overlays over the background
 * through a simple linear projection (256 * 2^zoom pixels per 360 degrees, centre in the middle),
 * places child views at their map points and hands a tap to the overlays, topmost first.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	private static final int MIN_ZOOM = 1;
	private static final int MAX_ZOOM = 21;
	private static final int BACKGROUND = 0xFFE8E4D8;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final int touchSlop;
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = MIN_ZOOM;
	private boolean builtInZoomControls;
	private float downX;
	private float downY;

	private final Projection projection = new Projection() {
		@Override
		public Point toPixels(GeoPoint in, Point out) {
			if (out == null)
				out = new Point();
			double ppd = pixelsPerDegree();
			// Latitude and longitude scale linearly here, whereas the real map uses a Mercator
			// projection, so positions away from the centre latitude land elsewhere than on it.
			out.x = (int) Math.round(getWidth() / 2.0 + (in.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * ppd);
			out.y = (int) Math.round(getHeight() / 2.0 - (in.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * ppd);
			return out;
		}

		@Override
		public GeoPoint fromPixels(int x, int y) {
			double ppd = pixelsPerDegree();
			int lat = center.getLatitudeE6() + (int) Math.round((getHeight() / 2.0 - y) / ppd * 1E6);
			int lon = center.getLongitudeE6() + (int) Math.round((x - getWidth() / 2.0) / ppd * 1E6);
			return new GeoPoint(lat, lon);
		}
	};

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The real MapView can only be created inside a MapActivity and throws otherwise; no such
		// check is made here.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private double pixelsPerDegree() {
		return 256.0 * (1 << zoom) / 360.0;
	}

	public void setBuiltInZoomControls(boolean on) {
		Log.i("MapView", "built-in zoom controls " + on + " (not drawn by this stand-in)");
		builtInZoomControls = on;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public Projection getProjection() {
		return projection;
	}

	void setCenter(GeoPoint point) {
		center = point;
		requestLayout();
		invalidate();
	}

	int setZoom(int zoomLevel) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
		requestLayout();
		invalidate();
		return zoom;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		List<Overlay> list = new ArrayList<Overlay>(overlays);
		for (Overlay overlay : list) {
			overlay.draw(canvas, this, true);
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only taps are handled: a drag does not pan the map, unlike the real view.
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
					GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
					List<Overlay> list = new ArrayList<Overlay>(overlays);
					for (int i = list.size() - 1; i >= 0; i--) {
						if (list.get(i).onTap(p, this))
							break;
					}
					invalidate();
				}
				break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point pt = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int x = 0;
			int y = 0;
			int alignment = Gravity.TOP | Gravity.LEFT;
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// The mode field is never read; every child with a point is placed at that map point.
			if (lp instanceof LayoutParams && ((LayoutParams) lp).point != null) {
				projection.toPixels(((LayoutParams) lp).point, pt);
				x = pt.x;
				y = pt.y;
				alignment = ((LayoutParams) lp).alignment;
			}
			int horizontal = alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			if (horizontal == Gravity.CENTER_HORIZONTAL)
				x -= w / 2;
			else if (horizontal == Gravity.RIGHT)
				x -= w;
			int vertical = alignment & Gravity.VERTICAL_GRAVITY_MASK;
			if (vertical == Gravity.CENTER_VERTICAL)
				y -= h / 2;
			else if (vertical == Gravity.BOTTOM)
				y -= h;
			child.layout(x, y, x + w, y + h);
		}
	}

	/** Places a child view on the map: its alignment point sits on the given map point. */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		public static final int MODE_MAP = 0;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public int mode = MODE_MAP;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
