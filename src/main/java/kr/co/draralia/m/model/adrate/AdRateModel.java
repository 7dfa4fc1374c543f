/*
 * Parses a JSON ad-rate payload with Gson into AdRateModelData and reports the outcome to
 * registered listeners. Each method synchronizes on the listeners list, so registration, dispatch
 * and the stored error message share one lock. Callbacks run on the caller's thread while that
 * lock is held. updateData answers with onAdRateCompleted carrying the parsed data, or with
 * onAdRateFailed carrying a short reason.
 */
package kr.co.draralia.m.model.adrate;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;

public class AdRateModel 
{
    /**
     * Null until updateFailed sets it. Parse failures inside updateData do not change it.
     */
    private String errorMsg = null;

	/**
	 * Holds the registered listeners and also serves as the monitor for every method in this
	 * class.
	 */
	private final List<AdRateListener> listeners = new ArrayList<AdRateListener>();

    /**
     * This locks on the listeners lock, the same lock updateFailed writes under, so the two share
     * a lock for errorMsg.
     */
    public final String getErrorMsg() {
        synchronized (listeners) 
        {
            return errorMsg;
        }
    }

    public final void updateFailed(final String sError) {
        synchronized (listeners) 
        {
            errorMsg = sError;                
            // Listeners are notified in the order they were added.
            for(final AdRateListener listener : listeners)
                listener.onAdRateFailed(sError);
        }
    }

    public final void updateData(final String updatedata) {
        synchronized (listeners) 
        {
        	AdRateModelData data;
        	
        	try{
	        	Gson gson = new Gson();
		    	// Gson returns null for null or empty input rather than throwing, which is why the
		    	// null check below is needed. Keys missing from the JSON keep the field defaults.
		    	data = gson.fromJson(updatedata, AdRateModelData.class);
        	}
        	catch(JsonSyntaxException ee) 
        	{
        		// Malformed JSON sends "Json error" to each listener, and the raw text is handed
        		// to the logger.
        		AlbaLog.print("==================== < 버전 정보 가져오기 성공 (json error)===================");
        		AlbaLog.print(updatedata);
        		for(final AdRateListener listener : listeners)
        			listener.onAdRateFailed("Json error");
        		
        		return;
        	}
        	catch(Exception ee)
        	{
        		// Any other failure during parsing is reported as the fixed string "Exception",
        		// and the original message is not kept.
        		AlbaLog.print("==================== < 버전 정보 가져오기 성공 (error)===================");
        		for(final AdRateListener listener : listeners)
        			listener.onAdRateFailed("Exception");
        		
        		return;
        	}
        	
        	// This branch is reached for null or empty input and reports "data null".
        	if(data == null)
        	{
        		AlbaLog.print("==================== < 버전 정보 가져오기 성공 (data null)===================");
        		for(final AdRateListener listener : listeners)
        			listener.onAdRateFailed("data null");
        		
        		return;
        	}
        	AlbaLog.print("==================== < 버전 정보 가져오기 성공 ===================");
            for(final AdRateListener listener : listeners)
                listener.onAdRateCompleted(data);            
        }
    }

    public final void addListener(final AdRateListener listener) {
        synchronized (listeners) 
        {
            // Duplicates are allowed, so a listener added twice is notified twice. removeListener
            // drops only the first occurrence.
            listeners.add(listener);
        }
    }

    public final void removeListener(final AdRateListener listener) {
        synchronized (listeners) 
        {
            listeners.remove(listener);
        }
    }

	public interface AdRateListener 
	{
		abstract public void onAdRateCompleted(AdRateModelData model);
		abstract public void onAdRateFailed(String errorMsg);
	}
}
