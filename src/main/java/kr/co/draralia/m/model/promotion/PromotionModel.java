/*
 * Turns a promotion response into listener callbacks. updateData parses JSON text into
 * PromotionModelData and sends its four fields to every listener, or sends a failure message
 * instead. updateFailed records and forwards an error passed in by the caller. Both run under the
 * listener lock, so notifications from the two paths never interleave.
 */
package kr.co.draralia.m.model.promotion;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;

public class PromotionModel extends Model {
   
    private volatile String merrorMsg = null;
    
    public final String getErrorMsg() {
		synchronized (this) {
			return merrorMsg;
		}
	} 
       
         
    /**
     * This is the only path that stores the message getErrorMsg returns; parse failures in
     * updateData notify listeners but leave it unchanged.
     */
    public final void updateFailed(String sError) {
		synchronized (mlisteners) {
			// The write happens under the mlisteners lock, while getErrorMsg reads under this; the
			// field is volatile, so the reader still sees the latest message.
			merrorMsg = sError;
			AlbaLog.print("==================== < 프로모션 가져오기 실패 ===================");
			AlbaLog.print(sError);
			AlbaLog.print("==================== 프로모션  가져오기 실패 >  ===================");			
			for (final PromotionListener listener : mlisteners) {
				listener.onPromotionCheckFailed(sError);
			}
		}
	}
 
    
	public final void updateData(String updatedata) 
	{
		synchronized (mlisteners) 
		{
			PromotionModelData data = null;
			try
			{
				Gson gson = new Gson();				
				// Malformed JSON reports "Json error" and any other exception reports "Exception".
				// Either way the method returns before the success loop.
				data = gson.fromJson(updatedata, PromotionModelData.class);
			}
			catch (JsonSyntaxException e)
			{
				AlbaLog.print("==================== < 프로모션 가져오기 성공 (json error)===================");
				AlbaLog.print(updatedata);
				for (final PromotionListener listener : mlisteners) {
					listener.onPromotionCheckFailed("Json error");
				}
				return;
			}
			catch (Exception e)
			{
				AlbaLog.print("==================== < 프로모션 가져오기 성공 (error)===================");
				for (final PromotionListener listener : mlisteners) {
					listener.onPromotionCheckFailed("Exception");
				}
				return;
			}
			
			// Gson returns null rather than throwing for empty input, so this check turns that
			// case into the same "Exception" failure.
			if (data == null) 
			{
				AlbaLog.print("==================== < 프로모션 가져오기 실패(data null)  ===================");				
				for (final PromotionListener listener : mlisteners) {
					listener.onPromotionCheckFailed("Exception");
				}
				return;
			}			
			
			for (final PromotionListener listener : mlisteners) {					
				// Keys missing from the JSON leave their fields at the empty-string default, so
				// listeners can receive "" values.
				listener.onPromotionCheckCompleted(data.stridx, data.strurl, data.strmurl, data.strlinkurl);
			}
		}
	}
       
    
    
    public interface PromotionListener
	{
		void onPromotionCheckCompleted(String idx,String url, String murl, String linkurl);
	
		void onPromotionCheckFailed(String sError);
	}
    
	
	private final List<PromotionListener> mlisteners = new ArrayList<PromotionListener>();
	
	public final void addListener(final PromotionListener listener) 
	{
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}

	public final void removeListener(final PromotionListener listener) 
	{
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}
	
	
}
