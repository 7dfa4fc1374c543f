/*
 * Wraps the local scrap database for the rest of the app: each query or write builds a fresh
 * ScrapDataBaseHandler from the stored Context and runs under the instance lock, so these calls
 * from different threads run one at a time. Two listener lists, each guarded by its own monitor,
 * receive pushed results. Counter listeners get the current scrap count as text. Sync listeners
 * learn whether a downloaded JSON scrap list was parsed and stored; updateScrapSyncData turns that
 * JSON into ScrapModelListData and writes its items through the handler before notifying them.
 */
package kr.co.draralia.m.model.scrap;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.draralia.m.db.ScrapDataBaseHandler;
import kr.co.draralia.m.db.page.ListPage;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;
import kr.co.draralia.m.model.employalba.EmployAlbaModelData;
import kr.co.draralia.m.model.job.JobModelListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultItemData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;
import kr.co.draralia.m.model.search.SearchAlbaModelData;

public class ScrapModel extends Model
{
	private static final String TAG = "ScrapModel";

	/**
	 * Counter payload handed out by getCounterData, read under the instance lock.
	 */
	private ScrapModelCounterData mdata = null;
	/**
	 * Guarded by synchronizing on the list itself, and callbacks run while that lock is held, so a
	 * listener must not add or remove counter listeners from inside its callback or the for-each
	 * loop would fail on the change.
	 */
	private final List<ScrapCounterListener> mlisteners = new ArrayList<ScrapCounterListener>();
	private final List<ScrapSyncListener> msynclisteners = new ArrayList<ScrapSyncListener>();
	/**
	 * Kept for the model's lifetime and passed to every new ScrapDataBaseHandler.
	 */
	Context mcontext;

	public ScrapModel(Context context)
	{
		mcontext = context;
	}

	final public void addListener(ScrapCounterListener listener)
	{
		synchronized(mlisteners)
		{
			mlisteners.add(listener);
		}
	}

	final public void removeListener(ScrapCounterListener listener)
	{
		synchronized(mlisteners)
		{
			mlisteners.remove(listener);
		}
	}
	
	final public void addSyncListener(ScrapSyncListener listener)
	{
		synchronized(msynclisteners)
		{
			msynclisteners.add(listener);
		}
	}

	final public void removeSyncListener(ScrapSyncListener listener)
	{
		synchronized(msynclisteners)
		{
			msynclisteners.remove(listener);
		}
	}

	final public ScrapModelCounterData getCounterData()
	{
		synchronized(this)
		{
			return mdata;
		}
	}
	
	/**
	 * Locks the counter-listener list rather than the instance, reads the count through a new
	 * handler and sends it to each listener as a decimal string, e.g. a count of 7 becomes "7".
	 */
	final public void updateScrapCounter() 
	{
		synchronized(mlisteners)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			int ncount = dbhandler.getScrapCount();
			for( ScrapCounterListener listener : mlisteners )
				listener.onScrapCounterListener(Integer.toString(ncount));
		}
	}

	/**
	 * Gives the same count as updateScrapCounter but returns it straight to the caller under the
	 * instance lock, with no listener calls.
	 */
	final public int getScrapCountersync() 
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.getScrapCount();
		}
	}
	
	public boolean islastidx(String idx)
	{
		synchronized(this)
			{
				ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
				return dbhandler.islastidx(idx);
			}
	}		

	/**
	 * Passes retlist to the handler and returns the handler's int result unchanged.
	 */
	public int getScrapList(List<ScrapModelData> retlist) 
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbHandler = new ScrapDataBaseHandler(mcontext);
			return dbHandler.getScrapList(retlist);
		}
	}

	/**
	 * Paging is left to the handler: retlist and the current ListPage go in, and the ListPage the
	 * handler returns comes back to the caller.
	 */
	public ListPage getScrapDisplayList(List<ScrapModelBaseData> retlist, ListPage listpage)  
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.getScrapDisplayList(retlist, listpage);
		}
	}

	/**
	 * Works like getScrapDisplayList, with query also passed to the handler's search method.
	 */
	public ListPage getScrapSearchDisplayList(List<ScrapModelBaseData> retlist, ListPage listpage, String query)
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.getScrapSearchList(retlist, listpage, query);
		}
	}
	
	/**
	 * Returns nothing itself; any result is whatever the handler puts into hmParam.
	 */
	public void getScrapAdidList(HashMap<String, String> hmParam) 
	{
			synchronized(this) 
			{
				ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
				dbhandler.getScrapAdidList(hmParam);
			}
		
	}
	
	public boolean isCheck(String sidx)
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.isCheck(sidx);
		}
	}
	
	/**
	 * Each addScrapData overload forwards its own record type to the handler overload for that
	 * type and returns its success flag, so a new source type needs a matching handler method.
	 */
	public boolean addScrapData(ScrapModelData _data)
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.addScrapData(_data);
		}
	}
   
	public boolean addScrapData(MatchAlbaModelResultItemData _data)
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.addScrapData(_data);
		}
	}
	
	public boolean addScrapData(MyLocationAlbaModelData _data)
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.addScrapData(_data);
		}
	}

	public boolean addScrapData(JobModelListData _data)
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.addScrapData(_data);
		}
	}

	public boolean addScrapData(SearchAlbaModelData _data)
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.addScrapData(_data);
		}
	}

	public boolean addScrapData(EmployAlbaModelData _data)
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.addScrapData(_data);
		}
	}

	public boolean deleteAllScrapData()
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.deleteAllScrapData();
		}
	}
	
	/**
	 * Takes the same ScrapModelBaseData row type that the display lists use, so the list can hold
	 * section headers as well as items.
	 */
	public boolean deleteScrapData(List<ScrapModelBaseData> listscrap)
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.deleteScrapData(listscrap);
		}
	}
	
	public boolean deleteScrapData(String sidx)
	{
		synchronized(this)
		{
			ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
			return dbhandler.deleteScrapData(sidx);
		}
	}
	
	/**
	 * Takes the sync-listener lock while iterating the sync listeners, so a concurrent
	 * addSyncListener waits until this loop ends.
	 */
	final public void updateScrapSyncFailed(String sError)
	{
		synchronized(msynclisteners)
		{
			AlbaLog.print("==================== < 스크랩 싱크 가져오기 실패  ===================");
			AlbaLog.print(sError);
			AlbaLog.print("==================== < 스크랩 싱크 가져오기 실패  ===================");
			for( ScrapSyncListener listener : msynclisteners )
				listener.onScrapSyncListenerFailed(sError);
		}
	}
	
	/**
	 * Runs entirely under the sync-listener lock, including the database write, not under the
	 * instance lock the other database methods use. Each path notifies every sync listener once:
	 * completed only when parsing gives non-null data and the handler reports a successful insert,
	 * failed in every other case.
	 */
	final public void updateScrapSyncData(String updatedata)
	{
		synchronized(msynclisteners)
		{

			ScrapModelListData data = null;
			try 
			{
				Gson gson = new Gson();
				// The top-level "result" array becomes data.scraplist; Gson returns null for a
				// null input, which then takes the data null branch below.
				data = gson.fromJson(updatedata, ScrapModelListData.class);
			}
			catch(com.google.gson.JsonSyntaxException e)
			{
				AlbaLog.print("==================== < 스크랩 싱크 가져오기 성공(json error)  ===================");
				AlbaLog.print(updatedata);
				AlbaLog.print(TAG, "", "updateScrapSyncData :json error");
				// 데이터 에러로 봐야 한다.
				for( ScrapSyncListener listener : msynclisteners )
					listener.onScrapSyncListenerFailed("Json error");
				// Returns early so the null check below is never reached after a parse error.
				return;
			}
			catch(Exception e)
			{
				// 데이터 에러로 봐야 한다.
				AlbaLog.print("==================== < 스크랩 싱크 가져오기 성공(error)  ===================");
				AlbaLog.print(TAG, "", "updateScrapSyncData :error");
				for( ScrapSyncListener listener : msynclisteners )
					listener.onScrapSyncListenerFailed("Exception");
				return ;
			}

			if( data != null )
			{
					ScrapDataBaseHandler dbhandler = new ScrapDataBaseHandler(mcontext);
					// scraplist itself is null when the JSON has no "result" key, and that value
					// is passed to the handler as is.
					boolean bRet = dbhandler.addScrapData(data.scraplist);
					AlbaLog.print(TAG, "", "updateScrapSyncData :bRet :" + bRet);
					if(bRet )
					{
						AlbaLog.print("==================== < 스크랩 싱크 가져오기 성공(DB 등록 성공)  ===================");
						for( ScrapSyncListener listener : msynclisteners )
							listener.onScrapSyncListenerCompleted(this);
					}
					else
					{
						AlbaLog.print("==================== < 스크랩 싱크 가져오기 성공(DB 등록 실패)  ===================");
						for( ScrapSyncListener listener : msynclisteners )
							listener.onScrapSyncListenerFailed("db add failed");
					}

			}
			else
			{
				// 데이터 에러로 봐야 한다.
				AlbaLog.print("==================== < 스크랩 싱크 가져오기 성공(data null)  ===================");
				AlbaLog.print(TAG, "", "updateScrapSyncData :data :" + data);
				for( ScrapSyncListener listener : msynclisteners )
					listener.onScrapSyncListenerFailed("data null");
			}
		}
	}

	/**
	 * Receives the scrap count as text from updateScrapCounter.
	 */
	public interface ScrapCounterListener 
	{
		void onScrapCounterListener(String strCounter);
	}
	
	/**
	 * updateScrapSyncFailed calls only the failure method on each listener.
	 */
	public interface ScrapSyncListener 
	{
		void onScrapSyncListenerCompleted(ScrapModel that);
		void onScrapSyncListenerFailed(String err);
	}
}
