/*
 * Parses a registration response into FeigendAdRegModelData and reports success or failure to
 * every registered FeigendAdRegListener, while holding the listener list's monitor. updateFailed
 * also records its message for later retrieval through getErrorMsg.
 */
package kr.co.draralia.m.model.feigendad.feigendadreg;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;

public class FeigendAdRegModel {
	/**
	 * Set only by updateFailed. It stays null until then, and parse failures inside updateData
	 * leave it unchanged.
	 */
	private String merrorMsg 	= 	null; 	// 에러메시지

	private final List<FeigendAdRegListener>	mlisteners	= new ArrayList<FeigendAdRegListener>();
	
	// 에러 메시지를 구한다.
	public final synchronized String getErrorMsg() {
		return merrorMsg;
	}
	
	// 리스너 - 실패 갱신
	public final void updateFailed(String sError) {
		synchronized (mlisteners) {
			merrorMsg = sError;

			for (FeigendAdRegListener listener : mlisteners) {
				listener.onFeigendRegFailed(sError);
			}
		}
	}

	// 리스너 - 성공 갱신 메소드
	public final void updateData(String updatedata) {
		synchronized (mlisteners) {
			FeigendAdRegModelData data;

			try {
				Gson gson = new Gson();
				// The failure codes sent are "Json error" for malformed text, "Exception" for any
				// other parse error and "data null" when Gson yields null, as it does for a null
				// or empty string.
				data = gson.fromJson(updatedata, FeigendAdRegModelData.class);
			} catch (JsonSyntaxException err) {
				AlbaLog.print(updatedata);			
				
				for (FeigendAdRegListener listener : mlisteners) {
					listener.onFeigendRegFailed("Json error");
				}
				
				return;				
			} catch (Exception err) {
				
				for (FeigendAdRegListener listener : mlisteners) {
					listener.onFeigendRegFailed("Exception");
				}
				
				return;				
			}

			if (data == null) {
				for (FeigendAdRegListener listener : mlisteners) {
					listener.onFeigendRegFailed("data null");
				}
				
				return;
			}
			
			// Success depends only on parsing. The result and errorMsg fields of the data are not
			// inspected here, so listeners must check them.
			for(FeigendAdRegListener listener : mlisteners) {
				listener.onFeigendRegCompleted(data);
			}
		}		
	}	
	
	//-----------------------------------------------------------------------------
	/**
	 * 리스너를 추가한다.
	 */
	public final void addListener(FeigendAdRegListener listener) {
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}
	
	/**
	 * 리스너를 제거한다.
	 */
	public final void removeListener(FeigendAdRegListener listener) {
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}	
	
	/**
	 * 사용자 리스너
	 */
	public interface FeigendAdRegListener {
		public void onFeigendRegCompleted(FeigendAdRegModelData data);
		public void onFeigendRegFailed(String code);		
	}
}
