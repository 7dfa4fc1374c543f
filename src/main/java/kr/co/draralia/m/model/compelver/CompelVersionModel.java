/*
 * Decodes a JSON reply with a flag and a message and passes the outcome to the registered
 * listeners. updateFailed stores a caller-supplied error for getErrorMsg and forwards it.
 * updateData parses the body with Gson and reports either the flag reduced to a boolean plus the
 * message, or a short failure reason. All methods share one lock on the listener list, and
 * callbacks run on the caller's thread while that lock is held.
 */
package kr.co.draralia.m.model.compelver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;

public class CompelVersionModel {
	/**
	 * Its monitor also guards merrorMsg. Duplicate listeners are notified once per registration.
	 * Changing the list from inside a callback breaks the running iteration.
	 */
	private final List<CompelVersionListener> mlisteners = new ArrayList<CompelVersionListener>();
	private String merrorMsg = null;
	
	
	/**
	 * Locks on mlisteners, the same lock updateFailed holds while it writes merrorMsg.
	 */
	public final String getErrorMsg(){
		synchronized(mlisteners){
			return merrorMsg;
		}
	}
	
	/**
	 * Only this method writes merrorMsg. A parse failure in updateData leaves the previous value
	 * in place.
	 */
	public final void updateFailed(String sError){
		synchronized(mlisteners){
			merrorMsg = sError;
			for(CompelVersionListener listener: mlisteners){
				listener.onCompelVersionCheckFailed(sError);
			}
		}
	}
	
	
	public final void updateData(String updatedata){
		synchronized(mlisteners){
			Gson gson = null;
			CompelVersionModelData data = null;
			try {
				gson = new Gson();
				// Null or empty input yields null, which is handled below, rather than an
				// exception.
				data = gson.fromJson(updatedata, CompelVersionModelData.class);
			} catch (JsonSyntaxException e) {
				AlbaLog.print("==================== < 버전 정보 가져오기 성공 (json error)===================");
				AlbaLog.print(updatedata);
				for(CompelVersionListener listener: mlisteners){
					listener.onCompelVersionCheckFailed("Json error");
				}
				return;
			} catch (Exception e) {
				AlbaLog.print("==================== < 버전 정보 가져오기 성공 (error)===================");
				for(CompelVersionListener listener: mlisteners){
					listener.onCompelVersionCheckFailed("Exception");
				}
				return;
			} 
			if(data == null){
				AlbaLog.print("==================== < 버전 정보 가져오기 성공 (data null)===================");
				for(CompelVersionListener listener: mlisteners){
					listener.onCompelVersionCheckFailed("data null");
				}
				return;
			}
			
			AlbaLog.print("==================== < 버전 정보 가져오기 성공 ===================");
			for(CompelVersionListener listener: mlisteners){
				// isUpdate maps the flag to a boolean, and getmsg never returns null. For example,
				// {"flag":"Y","msg":"m"} gives true and "m", while an empty object {} gives false
				// and "".
				listener.onCompelVersionCheckCompleted(data.isUpdate(), data.getmsg());
			}
		}
		
	}
	
	public final void addListener(CompelVersionListener listener){
		synchronized(mlisteners){
			mlisteners.add(listener);
		}
	}
	
	public final void removeListener(CompelVersionListener listener){
		synchronized(mlisteners){
			mlisteners.remove(listener);
		}
	}
	
	
	public interface CompelVersionListener{
		public void onCompelVersionCheckCompleted(boolean isUpdate, String msg);
		public void onCompelVersionCheckFailed(String sError);
	}
}
