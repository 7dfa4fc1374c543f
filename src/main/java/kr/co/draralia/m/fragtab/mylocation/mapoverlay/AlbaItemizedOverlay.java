/*
 * Holds the job-post markers for the map and opens a post's detail screen when its single-item
 * balloon is tapped. Markers live in one list that backs createItem and size, and every add or
 * clear calls populate so the base overlay re-reads them. On a balloon tap, the code checks
 * connectivity first. With a connection it logs a detail page view to three trackers, then starts
 * JobMoreInfoActivity with the tapped item's adid.
 */
package kr.co.draralia.m.fragtab.mylocation.mapoverlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.maps.MapView;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.utils.NetWorkStatus;

public class AlbaItemizedOverlay extends BalloonItemizedOverlay<AlbaOverlayItem> {
	/**
	 * This is the only item store, so an index into it is the same index the base overlay passes
	 * to onTap and onBalloonTap.
	 */
	private ArrayList<AlbaOverlayItem> moverlays = new ArrayList<AlbaOverlayItem>();
	private Context mcontext;     
	
	private Activity mactivity ;


	/**
	 * The Activity is stored twice: as the base overlay's context for logging and the wait dialog,
	 * and here for starting activities. boundCenterBottom anchors the marker's bottom centre on
	 * the item's point.
	 */
	public AlbaItemizedOverlay(Drawable defaultMarker, MapView mapView, Activity context) {
		super(boundCenterBottom(defaultMarker), mapView);
		super.setContext(context);
		
		this.mcontext = context;
		this.mactivity = context;
	}

	public void addOverlay(AlbaOverlayItem overlay) {		    
	    moverlays.add(overlay);
	    // populate must follow every change to moverlays so the overlay re-reads size() and
	    // createItem; without it the drawn markers would not match the list.
	    populate();
	}
	
	/**
	 * With a null drawable the item keeps the overlay's default marker.
	 */
	public void addOverlay(AlbaOverlayItem overlay, Drawable drawable) {
		if(drawable != null){
			overlay.setMarker(boundCenterBottom(drawable));
		}
		
		this.addOverlay(overlay);
	}
	
	
	@Override
	public boolean isBalloonShow(){
		return  super.isBalloonShow();
	}
	

	/**
	 * The balloon is hidden before clearing so that no visible balloon refers to an index that no
	 * longer exists.
	 */
	public void removeAll() {
		hideBalloon();
	    moverlays.clear();
	    populate();
	}

	@Override
	protected AlbaOverlayItem createItem(int i) {
		return moverlays.get(i);
	}

	@Override
	public int size() {
		return moverlays.size();
	}
	
	
	@Override
	protected boolean onBalloonTap(int index) {
		synchronized (this) {
			int nNetWork = NetWorkStatus.isConnect(mcontext);
	        // Without a network only an alert is shown, yet true is still returned, so the tap
	        // counts as handled either way.
	        if(nNetWork == NetWorkStatus.NETWORK_NONE){
	        	AlertConfirm.ShowAlertNetwork(mcontext);
	        }else{
 
	        	// 공고상세 GA로그 정의
	        	GoogleAnalytics ga = GoogleAnalytics.getInstance(mcontext);
	        	Tracker gTracker = ga.getTracker("UA-00000000-0");
	        	gTracker.sendView(SendViewPage.setPageViewSetting("D.1", "공고상세"));
	        	 
	        	
	        	// 공고상세 에이스카운터로그 정의
	            CyviRioLog.sendViewPageLog(mactivity, mcontext, SendViewPage.setPageViewSetting("D.1", "공고상세"));
	            
	            
	            // 공고상세 enliple로그 정의
	            NSTrackManager.getInstance()
	                          .getTracker(mcontext, "00000")
	            			  .track(SendViewPage.setPageViewSetting("D.1", "공고상세"));
	            
	            // index comes from the touch listener the base overlay set up in onTap, so it
	            // matches the position in moverlays.
	            String adid = moverlays.get(index).data.stradid;
	        	Intent intent = new Intent(mcontext, JobMoreInfoActivity.class);
				intent.putExtra("adid",adid);
				mcontext.startActivity(intent);
	        }
	        return true;
		}
	}
	
	
	
}
