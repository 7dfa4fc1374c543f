/*
 * Parses a version-check JSON response with Gson and tells each registered listener whether an
 * update is flagged, together with the server message. The update methods hold the listener-list
 * lock while parsing and while calling back. A caller that is told a request failed passes the
 * error text to updateFailed. A caller that got a response passes the raw text to updateData.
 */
package kr.co.draralia.m.model.version;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;

public class VersionModel extends Model {
	
	public interface VersionListener {
		void onVersionCheckCompleted(boolean isUpdate, String msg);
		void onVersionCheckFailed(String s_errstr);
	}
	
	
	/**
	 * Written only by updateFailed; parse failures in updateData report to listeners without
	 * setting it.
	 */
	private String merrorMsg = null;		
	/** 이벤트 리스너 */
	private final List<VersionListener> mlisteners = new ArrayList<VersionListener>();
	
	
	public VersionModel()
	{
		
	}
	
	public final String getErrorMsg() {
		synchronized (this) {
			return merrorMsg;
		}
	}	
	/**
	 * Stores the error before notifying, so getErrorMsg returns it inside onVersionCheckFailed.
	 */
	public final void updateFailed(String sError) {
		synchronized (mlisteners) {
			merrorMsg = sError;
			for( VersionListener listener : mlisteners) {
				listener.onVersionCheckFailed(sError);
			}
		}
	}
	
	
	
	/**
	 * Exactly one callback per listener: the parse exception cases, a null parse result, or a
	 * completion with isUpdate and getmsg.
	 */
	public final void updateData(String updatedata) {
		synchronized (mlisteners) {
			VersionModelData versiondata;
			try
			{
				Gson gson = new Gson();
				versiondata = gson.fromJson(updatedata, VersionModelData.class);
			}
			catch(JsonSyntaxException e)
			{
				AlbaLog.print("==================== < 버전 정보 가져오기 성공 (json error)===================");
				AlbaLog.print(updatedata);
				for( VersionListener listener : mlisteners) {
					listener.onVersionCheckFailed("Json error");
				}
				return;
			}
			catch(Exception e)
			{
				AlbaLog.print("==================== < 버전 정보 가져오기 성공 (error)===================");
				for( VersionListener listener : mlisteners) {
					listener.onVersionCheckFailed("Exception");
				}
				return;
			}
			
			// Gson may return null without throwing, which is reported as "data null" instead of a
			// completion.
			if(versiondata == null)
			{
				AlbaLog.print("==================== < 버전 정보 가져오기 성공 (data null)===================");
				for( VersionListener listener : mlisteners) {
					listener.onVersionCheckFailed("data null");
				}
				return;
			}
			AlbaLog.print("==================== < 버전 정보 가져오기 성공 ===================");
			for( VersionListener listener : mlisteners) {
				// getmsg never returns null, so listeners always receive a non-null message.
				listener.onVersionCheckCompleted(versiondata.isUpdate(), versiondata.getmsg());
			}
		}
		
	}
		
	
    public final void addListener(VersionListener listener) {
        synchronized (mlisteners) {
            mlisteners.add(listener);
        }
    }
    public final void removeListener(VersionListener listener) {
        synchronized (mlisteners) {
            mlisteners.remove(listener);
        }
    }
}
