package kr.co.draralia.m.fragtab.mylocation.mapoverlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.List;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.WaitDialog;
import kr.co.draralia.m.fragtab.mylocation.MyLocationMapActivity;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.utils.ResolutionUtil;

/**
 * Base overlay that shows either a single-item balloon or, when items share a point, a list
 * balloon; onTap hides one before showing the other. Items are always AlbaOverlayItem, whatever
 * Item is.
 */
public abstract class BalloonItemizedOverlay<Item> extends ItemizedOverlay<AlbaOverlayItem> {
	private static final String TAG = "BalloonItemizedOverlay";
	private MapView mapView;

	private Activity mactivity ;

	
 
	
    private BalloonOverlayView mballoonView;
    
    private View mclickRegion;
    private int mviewOffset;
    
    private BallonOverlayListView  mballonListView;
    
    private boolean mbOnTap = false; 
    private boolean mbListOnTap = false; 
    
    final MapController mmc ;
    private GeoPoint mballoonViewGpt = null;
    
    private Context mCtx;
    
    /**
     * setContext must be called before any tap or wait cursor, since onTap and the wait dialog use
     * mCtx.
     */
    public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        super(defaultMarker);
        this.mapView = mapView;
        mviewOffset = 0; 
        mmc = mapView.getController();
    }
    
    public void setContext(Activity context) {
        mCtx = context;
        mactivity = context;
    }
    
    /**
     * Set the offset between the marker and the bottom of the balloon.
     * 
     * @param pixels
     */
    public void setBalloonBottomOffset(int pixels) {
        mviewOffset = pixels;
    }
    
    /**
     * Override this method to handle a "tap" on a balloon. By default, does nothing
     * and returns false.
     * 
     * @param index The index of the item whose balloon is tapped.
     * @return true if you handled the tap, otherwise false.
     */
    protected boolean onBalloonTap(int index) {
        return false;
    }
    
    @Override
    protected AlbaOverlayItem createItem(int i) {
        // Subclasses must override createItem and size. With these defaults the overlay is empty,
        // and onTap would fail on the null item.
        return null;
    }

    protected void moveChangedDistance(GeoPoint gt){
    		
    }
    
    public int size() {
        return 0;
    }
    
    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
    	try {
			// if it's me, then it'll get called and return true
			boolean tapped = super.onTap(p, mapView);
			if (!tapped) {
                hideBalloon();
            }    } catch (Exception e) {
        Log.e(TAG, "onTap hit test failed", e);
    }
    	
        // Always true, so taps never reach overlays below this one. Exceptions thrown during the
        // hit test are logged and swallowed.
        return (true);
    }
    
    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // The shadow pass is skipped, so markers are drawn without shadows.
        if (!shadow) {
            super.draw(canvas, mapView, false);
        }
        // Runs after every draw because balloon bounds are only known after layout. The tap flags
        // limit panning to once per tap.
        onTabOffsetMove();
       
    }
    private void onTabOffsetMove(){
    	if (mballoonView != null && this.mbOnTap) {
            mbOnTap = false;
            
            Rect balloonRect = new Rect();
            int x =0;
            int y =0;
           
            // The top is raised by ResolutionUtil.DPFromPixel(65) so that space above the balloon
            // also counts as needing to be on screen.
            balloonRect.set(mballoonView.getLeft(), mballoonView.getTop() - ResolutionUtil.DPFromPixel(65, mCtx), mballoonView.getRight(), mballoonView.getBottom());
            // For example, a left edge at -20 gives x = 20. Overflow past the right edge subtracts
            // from x, so it pans the other way.
            if (balloonRect.left < 0) {
                x = Math.abs(balloonRect.left);
            } 
            if (balloonRect.top < 0) {
                y = Math.abs(balloonRect.top);
            }
            if (balloonRect.right > mapView.getWidth()) {
                x -= (balloonRect.right - mapView.getWidth());
            }
            
            
            GeoPoint centerGpt = mapView.getMapCenter();
    		Projection p = mapView.getProjection();
    		Point pt = new Point();
    		p.toPixels(centerGpt, pt);

    		// Moving the centre by (-x, -y) shifts the balloon by (+x, +y) on screen.
    		GeoPoint moveGpt = p.fromPixels(pt.x - x , pt.y - y );
    		mmc.animateTo(moveGpt);
        }

    	if (mballonListView != null && this.mbListOnTap) {
            mbListOnTap = false;
            
            Rect balloonRect = new Rect();
            int x =0;
            int y =0;
           
            // The list balloon uses a raw margin of 45 px, not scaled by density.
            balloonRect.set(mballonListView.getLeft(), mballonListView.getTop() - 45, mballonListView.getRight(), mballonListView.getBottom());
            if (balloonRect.left < 0) {
                x = Math.abs(balloonRect.left);
            } 
            if (balloonRect.top < 0) {
                y = Math.abs(balloonRect.top);
            }
            if (balloonRect.right > mapView.getWidth()) {
                x -= (balloonRect.right - mapView.getWidth());
            }
            
            
            GeoPoint centerGpt = mapView.getMapCenter();
    		Projection p = mapView.getProjection();
    		Point pt = new Point();
    		p.toPixels(centerGpt, pt);

    		GeoPoint moveGpt = p.fromPixels(pt.x - x , pt.y - y);
    		mmc.animateTo(moveGpt);
        }
    }
    
    /**
     * Messages run on the looper of the thread that created this overlay: 1006 shows the wait
     * dialog and 1007 hides it. The locks are on the Handler, not on the overlay.
     */
    private Handler mprocessHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1006:
					synchronized (this) {
						WaitDialog.show(mCtx, null);
					}
					break;
				case 1007:
					synchronized (this) {
						WaitDialog.hide(mCtx);
					}
					break;
			}
		}
   };
   
   //Handler : start
	public void startWaitCursor() {
		mprocessHandler.sendEmptyMessage(1006);
	}
	
	//Handler : stop
	public void stopWaitCursor() {
		mprocessHandler.sendEmptyMessage(1007);
	}
	
	
    /**
     * When the user taps this item, set the visibility of the balloon view
     * to VISIBLE.
     */
    protected final boolean onTap(int index) {
    
    	// 핀선택	
		GoogleAnalytics ga = GoogleAnalytics.getInstance(mCtx);
    	Tracker gTracker = ga.getTracker("UA-00000000-0");
    	gTracker.sendView(SendViewPage.setPageViewSetting("5.1.1.1", "핀선택"));
    	
    	// 핀선택 에이스카운터 로그 정의
    	CyviRioLog.sendViewPageLog(mactivity, mCtx, SendViewPage.setPageViewSetting("5.1.1.1", "핀선택"));
    	// 핀선택 enliple로그 정의
        NSTrackManager.getInstance()
                      .getTracker(mCtx, "00000")
        			  .track(SendViewPage.setPageViewSetting("5.1.1.1", "핀선택"));
    	
    	AlbaLog.print("onTap #1");
    	AlbaLog.print("onTap #2");
    	AlbaLog.print("BalloonItemizedOverlay", "", "onTap #3");
    	
        final int thisIndex = index;
        
        // Both balloon types anchor at the tapped item's point.
        mballoonViewGpt = createItem(index).getPoint();
		// 	넘어온 인덱스 에 지오포인트가 같은것이 있으면  , 리스트 형식으로 처리하고 아니면 그냥 이전 처리,
        boolean isCheck = MyLocationMapActivity.geoEqualCompleteData(index);
        AlbaLog.print("BalloonItemizedOverlay", "", "isCheck : "+isCheck);
        
		if( isCheck ){
			boolean isRecycledlist;
			
			if (mballonListView == null) {
				mballonListView = new BallonOverlayListView(this.mapView.getContext());
				isRecycledlist = false;
			} else {
				isRecycledlist = true;
			}
			
			if(mballoonView != null ){
		    	mballoonView.setVisibility(View.GONE);
		    }
			
			mballonListView.setVisibility(View.GONE);
			
			// We need to "hide" any balloons already showing, so we need to know 
	        // about all the other items, so get a reference to the overlay.
	        List<Overlay> mapOverlays = mapView.getOverlays();
	        
	        hideOtherBalloons(mapOverlays);
			
			mballonListView.setDataClear();
			
			// getSamePointIndexes gives item indexes joined by "@". A non-numeric entry throws
			// NumberFormatException, which is not caught here.
			String[] receive = MyLocationMapActivity.getSamePointIndexes(index).trim().split("@");
			
			for(int i=0;i<receive.length; i++){
				int idx = Integer.parseInt(receive[i]);
				// receive.length is passed along so that setData ignores a list with only one
				// entry.
				mballonListView.setData(createItem(idx), receive.length);
			}
			
			mballonListView.setListData(receive.length);
			
			
			MapView.LayoutParams params = new MapView.LayoutParams(
					MapView.LayoutParams.WRAP_CONTENT, 
					MapView.LayoutParams.WRAP_CONTENT, 
					mballoonViewGpt, 
					MapView.LayoutParams.BOTTOM_CENTER);
			// MODE_MAP keeps the view pinned to the geo point as the map moves.
			params.mode = MapView.LayoutParams.MODE_MAP;
			
			
			mballonListView.setVisibility(View.VISIBLE);
            // A recycled view is already a child of mapView, and adding it again would throw, so
            // only its layout params are updated.
            if (isRecycledlist) {
            	mballonListView.setLayoutParams(params);
            } else {
            	mapView.addView(mballonListView, params);
            }
            
            // The next draw consumes this flag to pan the list into view.
            this.mbListOnTap = true;
	        
	        return true;
		}else{
			
		    // First create the balloon view
			boolean isRecycled;
	        if (this.mballoonView == null) {
	            this.mballoonView = new BalloonOverlayView(mapView.getContext(), this.mviewOffset);
	            // Touch handling is attached to the inner layout only.
	            this.mclickRegion = this.mballoonView.findViewById(R.id.balloon_inner_layout);
	            isRecycled = false;
	        } else {
	            isRecycled = true;
	        }
	        
	        // Switching to the single balloon closes the list and clears its data.
	        if(mballonListView != null){
		    	mballonListView.setVisibility(View.GONE);
		    	mballonListView.setDataClear();
		    	
		    }
	 
	        this.mballoonView.setVisibility(View.GONE);
	        
	        // We need to "hide" any balloons already showing, so we need to know 
	        // about all the other items, so get a reference to the overlay.
	        List<Overlay> mapOverlays = mapView.getOverlays();
	        
	        hideOtherBalloons(mapOverlays);
	        
	        this.mballoonView.setData(createItem(index));
	        MapView.LayoutParams params = new MapView.LayoutParams(
	        		MapView.LayoutParams.WRAP_CONTENT, 
	        		MapView.LayoutParams.WRAP_CONTENT, 
	        		mballoonViewGpt, 
	        		MapView.LayoutParams.BOTTOM_CENTER);
	        params.mode = MapView.LayoutParams.MODE_MAP;
	        
	        // The listener is rebound on every tap so that it captures the current index.
	        setBalloonTouchListener(thisIndex);
	       
	        this.mballoonView.setVisibility(View.VISIBLE);
	 
	        if (isRecycled) {
	            this.mballoonView.setLayoutParams(params);
	        } else {
	            mapView.addView(this.mballoonView, params);
	        }
	        
	        this.mbOnTap = true;
		}
		

        return true;
    }
    /**
     * The single balloon is checked first. Otherwise the list's visibility decides the result.
     */
    public boolean isBalloonShow(){
    	if(mballoonView != null && mballoonView.getVisibility() == View.VISIBLE){
    		return true;
    		
    	}
    	if(mballonListView != null){
    		return mballonListView.getVisibility() == View.VISIBLE;
    		
    	}
    	return false;
    	
    }
    
    /**
     * Hides both views whichever one was shown, and clears the list data so stale rows are not
     * shown again.
     */
    public void hideBalloon(){
    	
    	if(mballoonView != null ){
	    	mballoonView.setVisibility(View.GONE);
	    	if(mballonListView != null){
	    		mballonListView.setDataClear();
	    		mballonListView.setVisibility(View.GONE);
	    		
	    	}
	    }
    	if(mballonListView != null){
    		if(mballoonView != null ){
    	    	mballoonView.setVisibility(View.GONE);
    	    }
    		mballonListView.setDataClear();
    		mballonListView.setVisibility(View.GONE);
    		
    	}
    	
    }
	    /**
	     * Hides the balloons of all the other balloon overlays on the map.
	     * 
	     * @param overlays the overlays from the map
	     */
    private void hideOtherBalloons(List<Overlay> overlays) {
        
        // If the given list contains any instances of BalloonItemizedOverlay
        // class then hide the balloons 
        for (Overlay overlay : overlays) {
            // Only other balloon overlays are hidden here. This overlay's own views are handled by
            // onTap.
            if (overlay instanceof BalloonItemizedOverlay<?> && overlay != this) {
                ((BalloonItemizedOverlay<?>) overlay).hideBalloon();
            }
        }
        
    }
    
    /**
     * Allows this overlay to handle a touch event.
     * 
     * @param thisIndex The index of the item that had it's balloon tapped.
     */
    private void setBalloonTouchListener(final int thisIndex) {
         
        try {
            // The runtime class must itself declare onBalloonTap. Otherwise NoSuchMethodException
            // skips setting the listener, and balloon taps go unhandled.
            this.getClass().getDeclaredMethod("onBalloonTap", int.class);
            
            this.mclickRegion.setOnTouchListener(new View.OnTouchListener(){
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    AlbaLog.print("setBalloonTouchListener #1");
                    /*
                     * Need to return true here, otherwise the event will
                     * be passed on to the map
                     */
                    
                    boolean result = true;
                    // DOWN returns true to claim the gesture and UP fires the tap. Every other
                    // action returns false.
                    if (event.getAction() != MotionEvent.ACTION_DOWN) {
                        if(event.getAction() == MotionEvent.ACTION_UP){
                            onBalloonTap(thisIndex);
                        } else {
                            result = false;
                        }
                    }
                    return result;
                }
                
            });

        } catch (SecurityException e){
            Log.e(TAG, "setBalloonTouchListener reflection SecurityException");

        } catch (NoSuchMethodException e){
            // this can happen if the derived class does not implement onBalloonTap
        }
    }    
}
