/*
 * Gives callers one place to count, page, add, delete and check stored phone-call entries, and
 * pushes the count to registered listeners. Each method builds a fresh PhoneCallDataBaseHandler
 * from the Context given at construction and returns the handler's result directly. Methods that
 * need both the model lock and the listener lock take this before mlisteners, so new code needing
 * both should keep that order.
 */
package kr.co.draralia.m.model.phonecall;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.db.PhoneCallDataBaseHandler;
import kr.co.draralia.m.db.page.ListPage;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;
import kr.co.draralia.m.model.job.JobModelListData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;

public class PhoneCallModel extends Model {
	
	private PhoneCallModelData mdata = null;
	private String merrorMsg = null;
	/**
	 * Kept for the life of the model; every database call below builds its handler from it.
	 */
	private Context mcontext;
	
	public PhoneCallModel(Context context) {
		super();
		mcontext = context;
	}
	
	public final PhoneCallModelData getData() {
		synchronized (this) {
			return mdata;
		}
	}
	
	public final String getErrorMsg() {
		synchronized (this) {
			return merrorMsg;
		}
	}
	
	
	
	//phone call 갯수 리턴
	public final void phoneCallCounter() {
		// The count is read and all listeners are notified while both locks are held, so a
		// listener must not add or remove listeners from inside the callback, since that would
		// change the list during iteration.
		synchronized (this) {
			synchronized (mlisteners) {
				PhoneCallDataBaseHandler dbhandler = new PhoneCallDataBaseHandler(mcontext);
				int counter = dbhandler.getPhoneCallCount();
				AlbaLog.print("========================= < phoneCallCounter(" + Integer.toString(counter) + ")========================");
				for (final PhoneCallCounterListener listener : mlisteners) {
					// The count is sent as decimal text, so 3 stored calls reach listeners as "3".
					listener.onPhoneCallCounterCompleted(Integer.toString(counter));
				}
			}
		}
	}
	
	/**
	 * Gives the same count as phoneCallCounter but returns it instead of notifying listeners, and
	 * takes only the model lock.
	 */
	public int getCountersync(){
		synchronized (this) {
			PhoneCallDataBaseHandler dbhandler = new PhoneCallDataBaseHandler(mcontext);
			return dbhandler.getPhoneCallCount();
		}
	}
	
	
	public boolean islastidx(String idx){
		synchronized (this) {
			PhoneCallDataBaseHandler dbhandler = new PhoneCallDataBaseHandler(mcontext);
			return dbhandler.islastidx(idx);
		}
	}
    
	/**
	 * The caller's list and previous page go straight to the handler, and the ListPage it returns
	 * is passed back unchanged.
	 */
	public ListPage getPhoneCallDisplayList(List<PhoneCallModelBaseData> list, ListPage oldlistpage) {
 		synchronized (this) {
			synchronized (mlisteners) {
				PhoneCallDataBaseHandler dbhandler = new PhoneCallDataBaseHandler(mcontext);
				return dbhandler.getPhoneCallDisplayList(list, oldlistpage);
			}
		}	
	}
	
	
	
	//db에 저장
	public boolean addPhoneCallData(final PhoneCallModelData data) 
	{
		synchronized (this) {
			PhoneCallDataBaseHandler dbhandler = new PhoneCallDataBaseHandler(mcontext);
			return dbhandler.addPhoneCallData(data);
		}
	}
	
	public boolean addPhoneCallData(final MyLocationAlbaModelData data) 
	{
		synchronized (this) {
			PhoneCallDataBaseHandler dbhandler = new PhoneCallDataBaseHandler(mcontext);
			return dbhandler.addPhoneCallData(data);
		}
	}	
	
	//Job Data 저장
	public boolean addPhoneCallData(final JobModelListData data) 
	{
		synchronized (this) {
			PhoneCallDataBaseHandler dbhandler = new PhoneCallDataBaseHandler(mcontext);
			return dbhandler.addPhoneCallData(data);
		}
	}
	
	public boolean deletePhoneCallData(List<PhoneCallModelBaseData> deletelist){
		synchronized (this) {
			PhoneCallDataBaseHandler dbhandler = new PhoneCallDataBaseHandler(mcontext);
			return dbhandler.deletePhoneCallData(deletelist);
		}
	}	
	
    
	
     
	public interface PhoneCallCounterListener
	{
		void onPhoneCallCounterCompleted(String count);
	}
    
	
	
	private final List<PhoneCallCounterListener> mlisteners = new ArrayList<PhoneCallCounterListener>();
	
	public final void addListener(final PhoneCallCounterListener listener) 
	{
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}

	public final void removeListener(final PhoneCallCounterListener listener) 
	{
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}
	
	
}
