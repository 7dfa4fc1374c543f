/*
 * Turns a JSON reply that holds a version string into listener callbacks. Callers report a
 * transport error through updateFailed, which also stores the message for getErrorMsg, or pass the
 * raw body to updateData. updateData decodes the body with Gson and then calls either
 * onAgreeCheckCompleted with the version or onAgreeCheckFailed with a short reason. Every method
 * locks the listener list, so registration, notification and the stored error never interleave,
 * and callbacks run on the caller's thread while that lock is held.
 */
package kr.co.draralia.m.model.agreementCheck;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;

public class AgreeCheckModel {
	/**
	 * This list's monitor also guards merrorMsg. Adding the same listener twice makes it receive
	 * each event twice. A callback that adds or removes a listener changes the list while it is
	 * being iterated, and ArrayList's iterator rejects that with ConcurrentModificationException.
	 */
	private final List<AgreeCheckListener> mlisteners = new ArrayList<AgreeCheckListener>();
	/**
	 * Stays null until updateFailed runs. Parse failures in updateData never set it.
	 */
	private String merrorMsg = null;
	
	
	/**
	 * Locks on the listener list, the same lock updateFailed holds while writing the field.
	 */
	public final String getErrorMsg(){
		synchronized(mlisteners){
			return merrorMsg;
		}
	}
	
	public final void updateFailed(String sError){
		synchronized(mlisteners){
			merrorMsg = sError;
			for(AgreeCheckListener listener: mlisteners){
				listener.onAgreeCheckFailed(sError);
			}
		}
	}
	
	
	public final void updateData(String updatedata){
		synchronized(mlisteners){
			Gson gson = null;
			AgreeCheckModelData data = null;
			try {
				gson = new Gson();
				// Gson returns null instead of throwing when the input is null or empty, which is
				// the case the null check below handles. A missing "version" key still counts as
				// success and keeps the empty default.
				data = gson.fromJson(updatedata, AgreeCheckModelData.class);
			} catch (JsonSyntaxException e) {
				AlbaLog.print("==================== < 버전 정보 가져오기 성공 (json error)===================");
				AlbaLog.print(updatedata);
				for(AgreeCheckListener listener: mlisteners){
					listener.onAgreeCheckFailed("Json error");
				}
				return;
			} catch (Exception e) {
				AlbaLog.print("==================== < 버전 정보 가져오기 성공 (error)===================");
				for(AgreeCheckListener listener: mlisteners){
					listener.onAgreeCheckFailed("Exception");
				}
				return;
			} 
			if(data == null){
				AlbaLog.print("==================== < 버전 정보 가져오기 성공 (data null)===================");
				for(AgreeCheckListener listener: mlisteners){
					listener.onAgreeCheckFailed("data null");
				}
				return;
			}
			
			AlbaLog.print("==================== < 버전 정보 가져오기 성공 ===================");
			for(AgreeCheckListener listener: mlisteners){
				// The version string may be null when the JSON gives null for it.
				listener.onAgreeCheckCompleted(data.version);
			}
		}
		
	}
	
	public final void addListener(AgreeCheckListener listener){
		synchronized(mlisteners){
			mlisteners.add(listener);
		}
	}
	
	public final void removeListener(AgreeCheckListener listener){
		synchronized(mlisteners){
			mlisteners.remove(listener);
		}
	}
	
	
	public interface AgreeCheckListener{
		public void onAgreeCheckCompleted(String version);
		public void onAgreeCheckFailed(String sError);
	}
}
