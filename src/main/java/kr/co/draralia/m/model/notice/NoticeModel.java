/*
 * Turns JSON strings for the notice list, a single notice and a new-notice lookup into objects
 * with Gson, and reports each outcome to every registered NoticeListener. Callers pass a response
 * body to updateData, updateDetailData or updatefindNewNoticeData, or pass an error text to
 * updateFailed or updatefindNewNoticeDataFailed. List and detail results are kept in fields that
 * getData and getDetailData return. The lookup result goes straight to onFindNoticeCompleted and
 * is not stored. Registration and every notification pass lock the listener list, so callbacks run
 * on the caller's thread while that lock is held.
 */
package kr.co.draralia.m.model.notice;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;

public class NoticeModel extends Model {

	/**
	 * Holds the last parsed list. It becomes null when the input parses to null, and keeps its old
	 * value when Gson throws. It is volatile because writers lock mlisteners while getData locks
	 * this.
	 */
	private volatile NoticeModelListData mdata = null;

	/**
	 * Follows the same rules as mdata, for the single-notice response.
	 */
	private volatile NoticeModelDetailData mDetailData = null;

	/**
	 * Callbacks run inside synchronized(mlisteners). A listener must not add or remove listeners
	 * from within a callback, because changing the ArrayList during the for-each makes the
	 * iterator throw ConcurrentModificationException.
	 */
	public static interface NoticeListener {
		public void onNoticeCompleted(NoticeModel model);

		/**
		 * Receives either the caller's own error text or one of the fixed strings "Json error" or
		 * "Exception" set by the parse methods.
		 */
		public void onNoticeFailed(String Error);
		
		/**
		 * idx is the "result" value of the lookup response, passed on without being stored.
		 */
		public void onFindNoticeCompleted(String idx);
		
		public void onFindNoticeFailed(String Error);

	}

	private final List<NoticeListener> mlisteners = new ArrayList<NoticeListener>();

	/**
	 * Passes sError unchanged to onNoticeFailed and leaves mdata and mDetailData untouched, so
	 * getData still returns the previous list.
	 */
	public final void updateFailed(String sError){

		synchronized(mlisteners){
	        AlbaLog.print("==================== < 검색 결과 가져오기 실패  ===================");
	        
	        AlbaLog.print(sError);
	        
	        AlbaLog.print("==================== < 검색 결과 가져오기 실패  ===================");

	        for(final NoticeListener listener:mlisteners){
	        	listener.onNoticeFailed(sError);
	        }
			
		}
	}
	
	/**
	 * Locks this, which is a different monitor from the one the update methods hold.
	 */
	public final NoticeModelListData getData(){
		
		synchronized(this){
			
			return mdata;
		}
	}

	public final NoticeModelDetailData getDetailData(){

		synchronized(this){

			return mDetailData;
		}
	}

	/**
	 * Malformed JSON calls onNoticeFailed("Json error") and leaves mdata unchanged. A null input,
	 * for which Gson returns null, sets mdata to null and calls onNoticeFailed("Exception"). Any
	 * other input calls onNoticeCompleted(this), after which getData returns the new list.
	 */
	public final void updateData(String updatedata){

		synchronized(mlisteners){
	        
		     try{
			
		            Gson gson = new Gson();
		            
                    // The assignment happens before the null check, so a null parse result
                    // replaces the previous list.
                    mdata = gson.fromJson(updatedata, NoticeModelListData.class);
		     }
		     catch(JsonSyntaxException e){

         	        AlbaLog.print("==================== < 검색 결과 가져오기 성공(json error) ===================");
	        
	   	            AlbaLog.print(updatedata);

		            for(final NoticeListener listener:mlisteners){
			        listener.onNoticeFailed("Json error");
		            }
		            
		            return;
		     }
		     catch(Exception e){
			
        	        AlbaLog.print("==================== < 검색 결과 가져오기 성공 (error) ===================");

		            for(final NoticeListener listener:mlisteners){
			        listener.onNoticeFailed("Exception");
		            }
		            
		            return;		            
		     }		     
		     
		     if(mdata == null){
	                AlbaLog.print("==================== < 검색 결과 가져오기 실패(data null)  ===================");

		            for(final NoticeListener listener:mlisteners){
			        listener.onNoticeFailed("Exception");
		            }
		            
		            return;
		     }

		     // Passes the model rather than the parsed list; listeners reach the data through
		     // getData.
		     for(final NoticeListener listener:mlisteners){
		         listener.onNoticeCompleted(this);
		     }
			
		}
	}

	/**
	 * Has the same three outcomes as updateData but stores into mDetailData. It reports through
	 * the same onNoticeCompleted and onNoticeFailed callbacks, so the callback alone does not say
	 * whether the list or the detail changed.
	 */
	public final void updateDetailData(String updatedata){

		synchronized(mlisteners){

			try{

				Gson gson = new Gson();

				mDetailData = gson.fromJson(updatedata, NoticeModelDetailData.class);
			}
			catch(JsonSyntaxException e){

				AlbaLog.print("==================== < 검색 결과 가져오기 성공(json error) ===================");

				AlbaLog.print(updatedata);

				for(final NoticeListener listener:mlisteners){
					listener.onNoticeFailed("Json error");
				}

				return;
			}
			catch(Exception e){

				AlbaLog.print("==================== < 검색 결과 가져오기 성공 (error) ===================");

				for(final NoticeListener listener:mlisteners){
					listener.onNoticeFailed("Exception");
				}

				return;
			}

			if(mDetailData == null){
				AlbaLog.print("==================== < 검색 결과 가져오기 실패(data null)  ===================");

				for(final NoticeListener listener:mlisteners){
					listener.onNoticeFailed("Exception");
				}

				return;
			}

			for(final NoticeListener listener:mlisteners){
				listener.onNoticeCompleted(this);
			}

		}
	}

	/**
	 * Reports only through onFindNoticeFailed, so listeners of the list and detail callbacks hear
	 * nothing.
	 */
	public final void updatefindNewNoticeDataFailed(String sError){

		synchronized(mlisteners){
			AlbaLog.print("==================== < 공지 사항 조회 가져오기 실패  ===================");
			
			AlbaLog.print(sError);
			
			AlbaLog.print("==================== < 공지 사항 조회  가져오기 실패  ===================");

			for(final NoticeListener listener:mlisteners){
				listener.onFindNoticeFailed(sError);
				
			}
			
		}
	}

	/**
	 * The parsed object stays local and listeners get only its result string. For example,
	 * {"result":"15"} leads to onFindNoticeCompleted("15"). A body without "result" yields "",
	 * because Gson builds the object through the default constructor and keeps the field
	 * initialiser.
	 */
	public final void updatefindNewNoticeData(String updatedata){

		synchronized(mlisteners){

			NoticeModelFindData parsedata = null;

			try{

				Gson gson = new Gson();

				parsedata = gson.fromJson(updatedata, NoticeModelFindData.class);
			}
			catch(JsonSyntaxException e){
				AlbaLog.print("==================== < 공지 사항 조회 가져오기 성공(json error) ===================");

				AlbaLog.print(updatedata);

				for(final NoticeListener listener:mlisteners){
					listener.onFindNoticeFailed("Json error");
				}

				return;
			}
			catch(Exception e){
				AlbaLog.print("==================== < 공지 사항 조회  가져오기 성공 (error) ===================");

				for(final NoticeListener listener:mlisteners){
					listener.onFindNoticeFailed("Exception");
				}

				return;
			}

			if(parsedata == null){
				AlbaLog.print("==================== < 공지 사항 조회 가져오기 실패(data null)  ===================");

				for(final NoticeListener listener:mlisteners){
					listener.onFindNoticeFailed("Exception");
				}

				return;
			}

			for(final NoticeListener listener:mlisteners){
				listener.onFindNoticeCompleted(parsedata.getidx());
			}

		}
	}


	/**
	 * Duplicates are not checked: a listener added twice is notified twice per update, and
	 * removeListener takes out only its first occurrence.
	 */
	public final void addListener(final NoticeListener listener){
		
		synchronized(mlisteners){
			
			mlisteners.add(listener);
		}
	}
	
	public final void removeListener(final NoticeListener listener){
		
		synchronized(mlisteners){
			
			mlisteners.remove(listener);
		}
	}
}
