/*
 * Relays the outcome of a location error-log request to registered GeoErrorLogListener objects
 * without parsing it. A non-null response string is passed through unchanged, while updateFailed
 * forwards its error and remembers it for getErrorMsg. Notifications run while holding the
 * listener list's monitor.
 */
package kr.co.draralia.m.model.gpsErrorLog;

import java.util.ArrayList;
import java.util.List;

public class GeoErrorLogModel {
	private String merrorMsg 	= 	null; 	// 에러메시지

	private final List<GeoErrorLogListener>	mlisteners	= new ArrayList<GeoErrorLogListener>();
	
	// 에러 메시지를 구한다.
	public final synchronized String getErrorMsg() {
		// Returns the last updateFailed argument, or null if updateFailed has not been called.
		return merrorMsg;
	}
	
	// 리스너 - 실패 갱신
	public final void updateFailed(String sError) {
       synchronized (mlisteners) {
           merrorMsg = sError;

           for (GeoErrorLogListener listener : mlisteners) {
               listener.onGeoErrorLogFailed(sError);
           }
       }
   }

   /**
    * 리스너 - 성공 갱신 메소드
    */
   public final void updateData(String updatedata) {
       
       synchronized (mlisteners) {
           
           // Only null counts as failure and is reported as "fail"; an empty string still reaches
           // onGeoErrorLogCompleted.
           if (updatedata == null) {
               
               for (GeoErrorLogListener listener : mlisteners) {
                   listener.onGeoErrorLogFailed("fail");
               }
               
               return;
           }
           
           for(GeoErrorLogListener listener : mlisteners) {
               listener.onGeoErrorLogCompleted(updatedata);
           }
       }       
   }
   //-----------------------------------------------------------------------------
	/**
	 * 리스너를 추가한다.
	 */
	public final void addListener(GeoErrorLogListener listener) {
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}
	
	/**
	 * 리스너를 제거한다.
	 */
	public final void removeListener(GeoErrorLogListener listener) {
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}	
	
	/**
	 * 사용자 리스너
	 */
	public interface GeoErrorLogListener {
		public void onGeoErrorLogCompleted(String data);
		public void onGeoErrorLogFailed(String error);		
	}
}
