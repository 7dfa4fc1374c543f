/*
 * Turns two kinds of job-posting responses into data objects and notifies one shared list of
 * JobDetailInfoListener objects. updateJobDetailInfo parses into JobModelListData and
 * updateJobInfoCollectionDetail into JobModelCollectionDetailData. Each has a matching Failed
 * method that passes the error string to AlbaLog.print and forwards it. Because both streams share
 * the listener list, every listener receives callbacks for both and must implement all four
 * methods. Each update holds the list's monitor for parsing and for every callback.
 */
package kr.co.draralia.m.model.job;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;

public class JobModel extends Model {
	/**
	 * Duplicates are allowed and removeListener removes one occurrence. Listeners must not change
	 * this list from inside a callback, because iteration runs over it directly and would throw
	 * ConcurrentModificationException.
	 */
	private final List<JobDetailInfoListener>	mlisteners	= new ArrayList<JobDetailInfoListener>();
	private static final String TAG="JobModel";
	/**
	 * 리스너 - 실패 갱신
	 */
	public final void updateJobDetailInfoFailed(String sError) {
		// The error text is printed between two banner lines before any listener is told.
		synchronized (mlisteners) {
			AlbaLog.print("==================== < 공고 상세 정보  가져오기 실패 ===================");
			AlbaLog.print(sError);
			AlbaLog.print("==================== 공고 상세 정보 가져오기 실패 >  ===================");
			
			for (JobDetailInfoListener listener : mlisteners) {
				listener.onJobDetailInfoFailed(sError);
			}
		}
	}
	/**
	 * 리스너를 추가한다.
	 */
	public final void addListener(JobDetailInfoListener listener) {
		synchronized (mlisteners) {
			mlisteners.add(listener);
		}
	}
	
	/**
	 * 리스너를 제거한다.
	 */
	public final void removeListener(JobDetailInfoListener listener) {
		synchronized (mlisteners) {
			mlisteners.remove(listener);
		}
	}	

	public final void updateJobDetailInfo(String updatedata) {
		synchronized (mlisteners) {
			JobModelListData data;

			try {
				Gson gson = new Gson();
				// Gson returns null for null or empty input, which is reported below as "data
				// null". Malformed JSON yields "Json error" and any other exception yields
				// "Exception". Fields absent from the JSON keep their empty-string defaults, while
				// list fields stay null.
				data = gson.fromJson(updatedata, JobModelListData.class);
			} catch (JsonSyntaxException err) {
				AlbaLog.print(TAG, "updateJobDetailInfo()", "json error");
				
				AlbaLog.print("==================== < 공고 상세 정보  가져오기 성공 (json error)===================");
				AlbaLog.print(updatedata);
				
				for (JobDetailInfoListener listener : mlisteners) {
					listener.onJobDetailInfoFailed("Json error");
				}
				
				return;
			} catch (Exception err) {
				AlbaLog.print(TAG, "updateJobDetailInfo()", "error");
				
				AlbaLog.print("==================== < 공고 상세 정보  가져오기 성공 (error)===================");
				
				for (JobDetailInfoListener listener : mlisteners) {
					listener.onJobDetailInfoFailed("Exception");
				}
				
				return;				
			}

			if (data == null) {
				for (JobDetailInfoListener listener : mlisteners) {
					listener.onJobDetailInfoFailed("data null");
				}
				
				return;
			}
			
			for(JobDetailInfoListener listener : mlisteners) {
				listener.onJobDetailInfoCompleted(data);
			}
		}		
	}	
	
	public final void updateJobInfoCollectionDetailFailed(String sError) {
		synchronized (mlisteners) {
			AlbaLog.print("==================== < 상세 모집 내용  가져오기 실패 ===================");
			AlbaLog.print(sError);
			AlbaLog.print("==================== 상세 모집 내용  가져오기 실패 >  ===================");
			
			for (JobDetailInfoListener listener : mlisteners) {
				listener.onJobInfoCollectionDetailFailed(sError);
			}
		}
	}	
	
	public final void  updateJobInfoCollectionDetail(String updatedata) {
		synchronized (mlisteners) {
			JobModelCollectionDetailData data;
			
			try {
				Gson gson = new Gson();
				// Uses the same failure codes as updateJobDetailInfo but delivers them through
				// onJobInfoCollectionDetailFailed, so a listener can tell which request failed.
				data = gson.fromJson(updatedata, JobModelCollectionDetailData.class);
			} catch (JsonSyntaxException err) {
				AlbaLog.print("==================== < 상세 모집 내용 가져오기 성공 (json error)===================");
				AlbaLog.print(updatedata);
				
				for (JobDetailInfoListener listener : mlisteners) {
					listener.onJobInfoCollectionDetailFailed("Json error");
				}
				
				return;
			} catch (Exception err) {
				AlbaLog.print("==================== < 상세 모집 내용 가져오기 성공 (error)===================");
				
				for (JobDetailInfoListener listener : mlisteners) {
					listener.onJobInfoCollectionDetailFailed("Exception");
				}
				
				return;				
			}
			
			if (data == null) {
				for (JobDetailInfoListener listener : mlisteners) {
					listener.onJobInfoCollectionDetailFailed("data null");
				}
				
				return;
			}
			
			for(JobDetailInfoListener listener : mlisteners) {
				listener.onJobInfoCollectionDetailCompleted(data);
			}
		}		
	}	
	
	/**
	 * 사용자 리스너
	 */
	public interface JobDetailInfoListener {
		public void onJobDetailInfoCompleted(JobModelListData data);
		public void onJobDetailInfoFailed(String error);
		
		public void onJobInfoCollectionDetailCompleted(JobModelCollectionDetailData data);
		public void onJobInfoCollectionDetailFailed(String error);
	}
}
