/*
 * Turns three kinds of registration responses into listener callbacks, and loads saved match
 * settings into a parameter object. Each update method parses JSON text into its own result type
 * and calls the matching success callback on every listener. On failure it calls the matching
 * failure callback with "Json error" or "Exception" instead. Each failed method logs an error
 * passed in by the caller and forwards it unchanged. All six notifying methods lock the listener
 * list, so their notifications never interleave, while getMatchAlbaSettingData locks only the
 * model.
 */
package kr.co.draralia.m.model.push;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.db.MatchAlbaSettingDataBaseHandler;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;

public class PushRegToDevServerModel extends Model {
    
    /**
     * Sets nothing itself. It hands mpar to a fresh MatchAlbaSettingDataBaseHandler built from the
     * caller's Context, so whatever mpar holds afterwards comes from that handler.
     */
    public final void getMatchAlbaSettingData(Context context, PushRegToDevServerModelMatchAlbaParameter mpar){
		synchronized (this) {
			MatchAlbaSettingDataBaseHandler dbhandler = new MatchAlbaSettingDataBaseHandler(context);
			dbhandler.getMatchAlbaSettingData(mpar);		
		}
    }
    
    
    
    
    /**
     * The other two update methods share this outcome mapping. Malformed JSON gives "Json error",
     * and any other exception or a null result, as Gson returns for empty input, gives
     * "Exception". Only a parsed object reaches onupdateUserRegData.
     */
    public final void updateUserRegData(String updatedata) 
	{
		synchronized (mlisteners) 
		{
			PushRegToDevServerModelData data = null;
			try
			{
				Gson gson = new Gson();				
				data = gson.fromJson(updatedata, PushRegToDevServerModelData.class);
			}
			catch (JsonSyntaxException e)
			{
				AlbaLog.print("==================== < 알림 등록 가져오기 성공 (json error) ===================");
				AlbaLog.print(updatedata);
				for (final PushRegToDevServerListener listener : mlisteners) {
					listener.onupdatefailedUserRegData("Json error");
				}
				return;
			}
			catch (Exception e)
			{
				AlbaLog.print("==================== < 알림 등록 가져오기 성공 (error) ===================");				
				for (final PushRegToDevServerListener listener : mlisteners) {
					listener.onupdatefailedUserRegData("Exception");
				}
				return;
			}
			
			if (data == null) 
			{
				AlbaLog.print("==================== < 알림 등록 가져오기 성공 (data null) ===================");				
				for (final PushRegToDevServerListener listener : mlisteners) {
					listener.onupdatefailedUserRegData("Exception");
				}
				return;
			}			
			
			
			for (final PushRegToDevServerListener listener : mlisteners) {					
				// The parsed object is passed as is; listeners can call isServerKeyOk on it to see
				// whether the result is usable.
				listener.onupdateUserRegData(data);
			}
		}
	}
    
    /**
     * Unlike the parse paths, this method forwards whatever message the caller passes, unchanged,
     * after logging it.
     */
    public final void updatefailedUserRegData(String sError) {
		synchronized (mlisteners) {
			AlbaLog.print("==================== < 알림 등록 가져오기 실패  ===================");
			AlbaLog.print(sError);
			AlbaLog.print("====================  알림 등록 가져오기 실패  > ===================");			
			for (final PushRegToDevServerListener listener : mlisteners) {
				listener.onupdatefailedUserRegData(sError);
			}
		}
	}
    
    /**
     * Follows the same steps as updateUserRegData, but parses into
     * PushRegToDevServerModelMatchAlbaData and reports through the match-info callbacks.
     */
    public final void updateUserReg_MatchAlbaInfo(String updatedata)
	{
		synchronized (mlisteners)
		{
			PushRegToDevServerModelMatchAlbaData data = null;
			try
			{
				Gson gson = new Gson();
				data = gson.fromJson(updatedata, PushRegToDevServerModelMatchAlbaData.class);
			}
			catch (JsonSyntaxException e)
			{
				AlbaLog.print("==================== < 맞춤 알바 알림.맞춤 알바 정보 등록 가져오기 성공 (json error) ===================");
				AlbaLog.print(updatedata);
				for (final PushRegToDevServerListener listener : mlisteners) {
					listener.onupdateFailedUserReg_MatchAlbaInfo("Json error");
				}
				return;
			}
			catch (Exception e)
			{
				AlbaLog.print("==================== < 맞춤 알바 알림.맞춤 알바 정보 등록 가져오기 성공 (error) ===================");				
				for (final PushRegToDevServerListener listener : mlisteners) {
					listener.onupdateFailedUserReg_MatchAlbaInfo("Exception");
				}
				return;
			}
			
			if (data == null) 
			{
				AlbaLog.print("==================== < 맞춤 알바 알림.맞춤 알바 정보 등록 가져오기 성공 (data null) ===================");				
				for (final PushRegToDevServerListener listener : mlisteners) {
					listener.onupdateFailedUserReg_MatchAlbaInfo("Exception");
				}
				return;
			}			
			
			
			for (final PushRegToDevServerListener listener : mlisteners) {					
				listener.onupdateUserReg_MatchAlbaInfo(data);
			}
		}
	}
    
    
    /**
     * Logs the caller's message, then forwards it to onupdateFailedUserReg_MatchAlbaInfo on every
     * listener.
     */
    public final void updateFailedUserReg_MatchAlbaInfo(String sError) 
    {
		synchronized (mlisteners) 
		{		
			AlbaLog.print("==================== < 맞춤 알바 알림.맞춤 알바 정보 등록 가져오기 실패  ===================");
			AlbaLog.print(sError);
			AlbaLog.print("====================  맞춤 알바 알림.맞춤 알바 정보 등록 가져오기 실패 > ===================");		
			for (final PushRegToDevServerListener listener : mlisteners) 
			{
				listener.onupdateFailedUserReg_MatchAlbaInfo(sError);
			}
		}
	}
   
    /**
     * Follows the same steps again for the resume-state response, except that the null-result
     * branch notifies listeners without logging first.
     */
    public final void updateUserReg_ResumeSendStateInfo(String updatedata) {
		synchronized (mlisteners) {
			PushRegToDevServerModelResumeSendStateData data = null;
			try
			{
				Gson gson = new Gson();				
				data = gson.fromJson(updatedata, PushRegToDevServerModelResumeSendStateData.class);
			}
			catch (JsonSyntaxException e)
			{
				AlbaLog.print("==================== < 이력서 열람 알림 등록 가져오기 성공(json error)  ===================");
				AlbaLog.print(updatedata);
				for (final PushRegToDevServerListener listener : mlisteners) {
					listener.onupdatefailedUserReg_ResumeSendStateInfo("Json error");
				}
				return;
			}
			catch (Exception e)
			{
				AlbaLog.print("==================== < 이력서 열람 알림 등록 가져오기 성공(error)  ===================");				
				for (final PushRegToDevServerListener listener : mlisteners) {
					listener.onupdatefailedUserReg_ResumeSendStateInfo("Exception");
				}
				return;
			}
			
			if (data == null) 
			{						
				for (final PushRegToDevServerListener listener : mlisteners) {
					listener.onupdatefailedUserReg_ResumeSendStateInfo("Exception");				 
				} 
				return;
			}			
			
			
			for (final PushRegToDevServerListener listener : mlisteners)
			{					
				listener.onupdateUserReg_ResumeSendStateInfo(data);
			}
		}
	}
    
    /**
     * Logs the caller's error, then forwards it to onupdatefailedUserReg_ResumeSendStateInfo.
     */
    public final void updatefailedUserReg_ResumeSendStateInfo(String sError) {
		synchronized (mlisteners) {			
			AlbaLog.print("==================== < 이력서 열람 알림 등록 가져오기 실패  ===================");
			AlbaLog.print(sError);
			AlbaLog.print("====================  이력서 열람 알림 등록 가져오기 실패 > ===================");			
			for (final PushRegToDevServerListener listener : mlisteners) {
				listener.onupdatefailedUserReg_ResumeSendStateInfo(sError);
			}
		}
	}  
       
    
    
    /**
     * Every listener must implement all six callbacks, so an implementer interested in one
     * response still has to supply the other five.
     */
    public interface PushRegToDevServerListener
	{
    	void onupdateUserRegData(PushRegToDevServerModelData data);
    	void onupdatefailedUserRegData(String sError);
    	void onupdateUserReg_MatchAlbaInfo(PushRegToDevServerModelMatchAlbaData data);
    	void onupdateFailedUserReg_MatchAlbaInfo(String Error);
    	void onupdateUserReg_ResumeSendStateInfo(PushRegToDevServerModelResumeSendStateData data);
    	void onupdatefailedUserReg_ResumeSendStateInfo(String Error);
	}
    
	
	/**
	 * All the notifying methods use this list both as the listener store and as their lock.
	 * Callbacks run while the lock is held, so a listener must not add or remove listeners from
	 * within a callback.
	 */
	private final List<PushRegToDevServerListener> mlisteners = new ArrayList<PushRegToDevServerListener>();
	
	public final void addListener(final PushRegToDevServerListener listener) 
	{
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}

	public final void removeListener(final PushRegToDevServerListener listener) 
	{
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}
	
	
}
