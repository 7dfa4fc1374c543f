/*
 * Keeps a local SQLite store of scrapped job postings in one table and serves it to screens as
 * flat lists, an adid lookup map, paged display lists grouped by date, and keyword searches. Each
 * public method is synchronized on the handler, opens the helper's database itself and closes it
 * in a finally block, so no connection outlives a call. Rows are added one at a time from several
 * posting models, each stamped with the current time, or the table is replaced wholesale from a
 * list. Deletions go by idx, by adid, by age or all at once. Paging state travels in the ListPage
 * that callers pass back on each call.
 */
package kr.co.draralia.m.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kr.co.draralia.m.db.page.ListPage;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.employalba.EmployAlbaModelData;
import kr.co.draralia.m.model.job.JobModelListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultItemData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;
import kr.co.draralia.m.model.scrap.ScrapModelBaseData;
import kr.co.draralia.m.model.scrap.ScrapModelData;
import kr.co.draralia.m.model.scrap.ScrapModelSectionData;
import kr.co.draralia.m.model.search.SearchAlbaModelData;
import kr.co.draralia.m.utils.AlbaDateDiff;
import kr.co.draralia.m.utils.DateUtils;

public class ScrapDataBaseHandler extends SQLiteOpenHelper {
	private static final String TAG = "ScrapDataBaseHandler";
	private static final String DB_NAME = "scrap.db";
	private static final String TB_SCRAP = "tb_scrap";
	/**
	 * Raising this makes the helper call onUpgrade, which drops the table, so every stored scrap
	 * is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Column names in table order. Each COLUMN constant's number indexes this array. It is also
	 * the position a select * cursor returns for that column, because the create statement lists
	 * the columns in this same order.
	 */
	public static String[] COLUMN_NAME = {"adid", "workcomnm", "title", "position", "paycd", "pay", "jobstate", "regtime", "idx"};	

	/**
	 * adid and regtime are not null, so an insert without them makes insertOrThrow raise
	 * SQLException. adid has no unique constraint. idx is assigned by SQLite, and AUTOINCREMENT
	 * keeps it from reusing the idx of a deleted row.
	 */
	private static final String CREATE_QUERY_TABLE_SCRAP = 
			"create table " + TB_SCRAP + " ( " + 
			COLUMN_NAME[COLUMN.ADID.getInt()] + " varchar(10) not null , " + 
			COLUMN_NAME[COLUMN.WORKCOMNM.getInt()] + " varchar(50), " + 
			COLUMN_NAME[COLUMN.TITLE.getInt()] + " varchar(50), " + 
			COLUMN_NAME[COLUMN.POSITION.getInt()] + " varchar(50), " + 
			COLUMN_NAME[COLUMN.PAYCD.getInt()] + " varchar(50), " + 
			COLUMN_NAME[COLUMN.PAY.getInt()] + " varchar(10)," +
			COLUMN_NAME[COLUMN.JOBSTATE.getInt()] + " varchar(10)," +
			COLUMN_NAME[COLUMN.REGTIME.getInt()] + " datetime not null," +
			COLUMN_NAME[COLUMN.IDX.getInt()] + " integer primary key AUTOINCREMENT" + 
			");";
	
	/**
	 * Ties each column to its index. Reordering these constants, COLUMN_NAME or the table without
	 * changing the others makes every cursor read the wrong field.
	 */
	public enum COLUMN {
		ADID(0), WORKCOMNM(1), TITLE(2), POSITION(3), PAYCD(4), PAY(5), JOBSTATE(6), REGTIME(7), IDX(8);
		private final int col;
		private COLUMN(int col) { this.col = col; }
		public int getInt() { return this.col; }
	}

	public ScrapDataBaseHandler(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL(CREATE_QUERY_TABLE_SCRAP);
		} catch (SQLException e) {
			AlbaLog.print(TAG + " onCreate", "error");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops instead of migrating, so any version increase discards every saved scrap before
		// the table is rebuilt.
		try { 
			db.execSQL("DROP TABLE IF EXISTS " + TB_SCRAP);
			onCreate(db);
		} catch (SQLException e) {
			AlbaLog.print(TAG + " onUpgrade", "error");
		}
	}
	
	/**
	 * Counts non-null adid values, which equals the row count because adid is not null. Returns 0
	 * for an empty table or a failed query.
	 */
	public final synchronized int getScrapCount() {
		int ncount = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			String sql = "select count(" + COLUMN_NAME[COLUMN.ADID.getInt()] + ") from " + TB_SCRAP;
			
			Cursor cursor = db.rawQuery(sql, null);
			if(cursor.moveToNext()) {
				ncount = cursor.getInt(0);
			}
			cursor.close();
		} catch (SQLException e) {
			AlbaLog.print(TAG + " getScrapCount", "error");
		} finally {
			db.close();
		}
		
		return ncount;
	}
	
	/**
	 * Reports whether a row with the given idx exists. Only the presence of a first cursor row is
	 * checked.
	 */
	public final synchronized boolean isexistsidx(String sidx) {
		boolean bfind = false;
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			String sql = "select " + COLUMN_NAME[COLUMN.IDX.getInt()] + " from " + TB_SCRAP + " where idx=?";
			Cursor cursor = db.rawQuery(sql, new String[] {sidx});
			
			if(cursor.moveToNext()) {
				bfind = true;
			}
			
			cursor.close();
		} catch (SQLException e) {
			AlbaLog.print(TAG + " isexistsidx", "error");
		} finally {
			db.close();
		}
		
		return bfind;
	}
	
	/**
	 * Returns the highest idx as text, or an empty string when the table has no rows or the query
	 * fails. Only the first row of the descending order is read.
	 */
	public final synchronized String getlastidx() {
		String slastidx = "";
		SQLiteDatabase db = getReadableDatabase();
		
		try {
			String sql = "select " + COLUMN_NAME[COLUMN.IDX.getInt()] + " from " + TB_SCRAP + " order by " + COLUMN_NAME[COLUMN.IDX.getInt()] + " desc";
			Cursor cursor = db.rawQuery(sql, null);
			
			if(cursor.moveToNext()) {
				long idx = cursor.getLong(0);
				slastidx = (Long.toString(idx)).trim();
			}
			
			cursor.close();
		} catch (SQLException e) {
			AlbaLog.print(TAG + " getlastidx", "error");
		} finally {
			db.close();
		}
		
		return slastidx;
	}
	
	/**
	 * True only when sidx names an existing row that also holds the highest idx, compared as text,
	 * so "07" never matches the "7" that getlastidx produces. The monitor is reentrant, so calling
	 * the two synchronized helpers from here does not block, and each opens and closes the
	 * database in turn.
	 */
	public synchronized boolean islastidx(String sidx) {
		boolean bislastidx = false;
		
		if(isexistsidx(sidx) && getlastidx().equals(sidx)) {
			bislastidx = true;
		}

		return bislastidx;
	}
	
	/**
	 * Rebuilds the map so its keys are the trimmed adids of all rows, each mapped to "1", which
	 * gives callers a membership test. Rows sharing an adid collapse to one key. A null map is
	 * ignored without touching the database.
	 */
	public final synchronized void getScrapAdidList(HashMap<String, String> adidList) {
		if(adidList != null) {
			adidList.clear();
			SQLiteDatabase db = getReadableDatabase();
			
			try {
				String sql = "select * from " + TB_SCRAP + " order by " + COLUMN_NAME[COLUMN.ADID.getInt()] + " desc";
				Cursor cursor = db.rawQuery(sql, null);
				
				while(cursor.moveToNext()) {
					String sadid = (cursor.getString(COLUMN.ADID.getInt())).trim();
					
					adidList.put(sadid, "1");
				}
				
				cursor.close();
			} catch (SQLException e) {
				AlbaLog.print(TAG + " getScrapList(list)", "error");
			} finally {
				db.close();
			}
		}
	}
	
	/**
	 * Replaces the list contents with one ScrapModelData per row, ordered by adid descending as
	 * text. Returns the new size. On a query error the list keeps whatever rows were read before
	 * the failure.
	 */
	public final synchronized int getScrapList(List<ScrapModelData> scrapList) {
		if(scrapList != null) {
			scrapList.clear();
			SQLiteDatabase db = getReadableDatabase();
			
			try {
				String sql = "select * from " + TB_SCRAP + " order by " + COLUMN_NAME[COLUMN.ADID.getInt()] + " desc";
				Cursor cursor = db.rawQuery(sql, null);
				
				while(cursor.moveToNext()) {
					ScrapModelData scrapdata = new ScrapModelData();
					scrapdata.stradid = (cursor.getString(COLUMN.ADID.getInt())).trim();
					scrapdata.strworkcomnm = (cursor.getString(COLUMN.WORKCOMNM.getInt())).trim();
					scrapdata.strtitle = (cursor.getString(COLUMN.TITLE.getInt())).trim();
					scrapdata.strposition = (cursor.getString(COLUMN.POSITION.getInt())).trim();
					scrapdata.strpaycd = (cursor.getString(COLUMN.PAYCD.getInt())).trim();
					scrapdata.strpay = (cursor.getString(COLUMN.PAY.getInt())).trim();
					scrapdata.strjobstate = (cursor.getString(COLUMN.JOBSTATE.getInt())).trim();
					scrapdata.strregtime = (cursor.getString(COLUMN.REGTIME.getInt())).trim();
					scrapdata.idx = (cursor.getString(COLUMN.IDX.getInt())).trim();
								
					scrapList.add(scrapdata);
				}
				
				cursor.close();
			} catch (SQLException e) {
				AlbaLog.print(TAG + " getScrapList(list)", "error");
			} finally {
				db.close();
			}
		}
		
		// A null list yields 0 without touching the database.
		return scrapList != null ? scrapList.size() : 0;
	}
	
	/**
	 * Collects every idx, highest first, as decimal strings. getNextPage uses the size and
	 * positions of this list for paging.
	 */
	private final synchronized int getScrapidxList(ArrayList<String> idxList) {
		if(idxList != null) {
			idxList.clear();
			SQLiteDatabase db = getReadableDatabase();
			
			try {
				String sql = "select " + COLUMN_NAME[COLUMN.IDX.getInt()] + " from " + TB_SCRAP + " order by " + COLUMN_NAME[COLUMN.IDX.getInt()] + " desc";
				Cursor cursor = db.rawQuery(sql, null);
				
				while(cursor.moveToNext()) {
					long idx = cursor.getLong(0);
					String sidx = (Long.toString(idx)).trim();
					idxList.add(sidx);
				}
				
				cursor.close();
			} catch (SQLException e) {
				AlbaLog.print(TAG + " getScrapList(list)", "error");
			} finally {
				db.close();
			}
		}
		
		return idxList != null ? idxList.size() : 0;
	}
	
	/**
	 * Works out the next page from the idx list: page 0 when there is no previous page, otherwise
	 * one past it. Returns null when the table is empty or the new page number exceeds
	 * ListPage.getTotalpage of the row count. Both positions are clamped to the last index.
	 */
	private ListPage getNextPage(ListPage oldListPage){
		ListPage listPage = null;
		ArrayList<String> idxList = new ArrayList<String>();
		
		getScrapidxList(idxList);
		
		if(idxList.size() > 0){
			int npage = 0;
			// A first call passes null and gets page 0. Passing that result back asks for page 1,
			// and so on.
			if(oldListPage != null) npage = oldListPage.page + 1;
			
			int total_count = idxList.size();
			int total_page = ListPage.getTotalpage(total_count);
			
			// The comparison is >=, so an npage equal to total_page still yields a page.
			if(total_page >= npage){
				int firstPos = ListPage.getFirstPos(npage);
				int lastPos = ListPage.getlastPos(npage);
				
				// Clamping keeps get() inside the list. With 3 rows and a firstPos of 5, index 2
				// is read.
				if (firstPos >= idxList.size()) {
					firstPos = idxList.size() - 1;
				}
				
				boolean isnext = true;
				// Reaching the end through lastPos clears the next flag. With 3 rows and lastPos
				// 9, lastPos becomes 2 and isnext is false. A lastPos of 1 leaves isnext true.
				if (lastPos >= idxList.size()) {
					lastPos = idxList.size() - 1;
					isnext = false;
				}
						
				// The list is in descending idx order, so the element at firstPos has the larger
				// idx. Both values are idx strings from that list.
				String last_adid = idxList.get(firstPos);
				String first_adid = idxList.get(lastPos);
				String oldRegtime = "";
				// Carries the date of the last section header forward from the previous page.
				if (oldListPage != null) oldRegtime = oldListPage.oldRegtime;
				listPage = new ListPage(total_page, npage, first_adid, last_adid, isnext, oldRegtime);
			}
		}
		
		return listPage;
	}
	
	
	/**
	 * Clears scrap and asks getNextPage for the next page; returns null if there is none or if
	 * scrap is null. It then reads every row, newest regtime first with ties broken by higher idx,
	 * and puts a ScrapModelSectionData before each run of rows sharing a date. The last date seen
	 * is stored back in the returned ListPage.
	 */
	public final synchronized ListPage getScrapDisplayList(List<ScrapModelBaseData> scrap, ListPage oldListPage) {
		if(scrap != null) {
			scrap.clear();
			// This must run before the database is opened here. getNextPage closes the helper's
			// database when it finishes, and the helper hands out the same database object, so
			// opening first would leave a closed handle.
			ListPage listPage = getNextPage(oldListPage);
			if(listPage==null) return null;
			
			String oldRegtime = listPage.oldRegtime;
		    
			SQLiteDatabase db = getReadableDatabase();
		
			try {
				String sql = "select * from " + 
						TB_SCRAP + 
						" order by " + COLUMN_NAME[COLUMN.REGTIME.getInt()] + " desc, " + COLUMN_NAME[COLUMN.IDX.getInt()] + " desc";
				
				Cursor cursor = db.rawQuery(sql, null);
				
				while(cursor.moveToNext()) {
					// regtime is stored as a date, a space and a time, so element 0 is the date
					// alone. A value without a space keeps the whole string.
					String[] strregtime = cursor.getString(COLUMN.REGTIME.getInt()).trim().split(" ");
					// A header is added only when the date changes, so consecutive rows from one
					// day share a header. Starting from the page's oldRegtime lets a new page skip
					// a header already shown for that date.
					if(!strregtime[0].equals(oldRegtime)) {
						// Today's date from DateUtils is compared with the row's date. The TODAY
						// and YESTERDAY cases label the header with the diff's text, and any other
						// case uses the raw date.
						String newdate = DateUtils.getDate();
						AlbaDateDiff diff = AlbaDateDiff.makeDateDiff(newdate, strregtime[0]);
						
						// without a date difference the item is added without a section header
						if(diff != null) {
							if(diff.getdiffDay()==AlbaDateDiff.DAY.TODAY){
								scrap.add(new ScrapModelSectionData(diff.getdiffStr()));
							} else if(diff.getdiffDay()==AlbaDateDiff.DAY.YESTERDAY) {
								scrap.add(new ScrapModelSectionData(diff.getdiffStr()));
							} else {
								// 날짜 추가
								scrap.add(new ScrapModelSectionData(strregtime[0]));
							}
							
							// Updated only when a header was added. A row whose diff is null
							// leaves the previous date in place, so the next row is tested again.
							oldRegtime = strregtime[0];
						}
					}
					
					ScrapModelData scrapdata = new ScrapModelData();
					scrapdata.stradid = (cursor.getString(COLUMN.ADID.getInt())).trim();
					scrapdata.strworkcomnm = (cursor.getString(COLUMN.WORKCOMNM.getInt())).trim();
					scrapdata.strtitle = (cursor.getString(COLUMN.TITLE.getInt())).trim();
					scrapdata.strposition = (cursor.getString(COLUMN.POSITION.getInt())).trim();
					scrapdata.strpaycd = (cursor.getString(COLUMN.PAYCD.getInt())).trim();
					scrapdata.strpay = (cursor.getString(COLUMN.PAY.getInt())).trim();
					scrapdata.strjobstate = (cursor.getString(COLUMN.JOBSTATE.getInt())).trim();
					scrapdata.strregtime = (cursor.getString(COLUMN.REGTIME.getInt())).trim();
					scrapdata.idx = (cursor.getString(COLUMN.IDX.getInt())).trim();
								
					scrap.add(scrapdata);
				}
				cursor.close();
				
				// Saved only when the whole loop completes. After a query error the returned page
				// keeps the date it started with.
				listPage.oldRegtime=oldRegtime;
			} catch (SQLException e) {
				AlbaLog.print(TAG + " getScrapList(list)", "error");
			} finally {
				db.close();
			}
			
			return listPage;
		} else {
			return null;
		}
	}
	
	/**
	 * Uses the same paging as getScrapDisplayList but fills scrap with the rows whose workcomnm or
	 * title contains strkeyword. It adds no section headers and uses no order clause. The page is
	 * still computed from the whole table rather than from the matches, and oldRegtime is passed
	 * back unchanged.
	 */
	public final synchronized ListPage getScrapSearchList(List<ScrapModelBaseData> scrap, ListPage oldListPage, String strkeyword) {
		if(scrap != null) {
			scrap.clear();
			ListPage listPage = getNextPage(oldListPage);
			if(listPage==null) return null;
			
			String oldRegtime = listPage.oldRegtime;
			
			SQLiteDatabase db = getReadableDatabase();
			
			try {
				// 제목과 회사명 같이 검색
				String sql = "SELECT * from " + TB_SCRAP + 
						" where " +
						COLUMN_NAME[COLUMN.WORKCOMNM.getInt()] + " like ? or " +  
						COLUMN_NAME[COLUMN.TITLE.getInt()] + " like ? ";
				// The keyword is bound as a parameter, but any % or _ inside it still acts as a
				// LIKE wildcard. A null keyword becomes the text "null" through string
				// concatenation.
				String pattern = "%" + strkeyword + "%";
				
				Cursor cursor = db.rawQuery(sql, new String[] {pattern, pattern});
				while(cursor.moveToNext()) {
					ScrapModelData scrapdata = new ScrapModelData();
					scrapdata.stradid = (cursor.getString(COLUMN.ADID.getInt())).trim();
					scrapdata.strworkcomnm = (cursor.getString(COLUMN.WORKCOMNM.getInt())).trim();
					scrapdata.strtitle = (cursor.getString(COLUMN.TITLE.getInt())).trim();
					scrapdata.strposition = (cursor.getString(COLUMN.POSITION.getInt())).trim();
					scrapdata.strpaycd = (cursor.getString(COLUMN.PAYCD.getInt())).trim();
					scrapdata.strpay = (cursor.getString(COLUMN.PAY.getInt())).trim();
					scrapdata.strjobstate = (cursor.getString(COLUMN.JOBSTATE.getInt())).trim();
					scrapdata.strregtime = (cursor.getString(COLUMN.REGTIME.getInt())).trim();
					scrapdata.idx = (cursor.getString(COLUMN.IDX.getInt())).trim();
					scrap.add(scrapdata);
				}
				cursor.close();
				
				listPage.oldRegtime=oldRegtime;
			} catch (SQLException e) {
				AlbaLog.print(TAG + " getScrapList(list)", "error");
			} finally {
				db.close();
			}
			
			return listPage;
		}else{
			return null;
		}
	}
	
	/**
	 * True when at least one row has this adid. The add methods do not check this themselves, so
	 * the same adid can be stored more than once.
	 */
	public final synchronized boolean isCheck(String sadid) {
		boolean bcheck = false;
		
		SQLiteDatabase db = getReadableDatabase();
		
		try {
			String sql = "select " + COLUMN_NAME[COLUMN.ADID.getInt()] + " from " + TB_SCRAP + " where adid=?";
			Cursor cursor = db.rawQuery(sql, new String[] {sadid});
			
			if(cursor.moveToNext()) {
				bcheck = true;
			}
			
			cursor.close();
		} catch (SQLException e) {
			AlbaLog.print(TAG + " isCheck error", e.getMessage());
		} finally {
			db.close();
		}
		
		return bcheck;
	}
	
	/**
	 * Replaces the whole table with the given list inside one transaction: all rows are deleted,
	 * then each item is inserted with its own regtime. If any insert throws, endTransaction rolls
	 * back the delete too, so the old rows survive and false is returned. idx is not copied, so
	 * SQLite assigns fresh values.
	 */
	public final synchronized boolean addScrapData(List<ScrapModelData> data) {
		boolean bret = false;
		
		AlbaLog.print("========================= < ?\ufffd\ud06c???\ufffd\ub825 ========================");
		
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		
		try {
			// 1. delete all
			db.delete(TB_SCRAP, null, null);
		
			for(int i = 0; i < data.size(); i++) {
				ScrapModelData sc_data = data.get(i);
				
				AlbaLog.print(sc_data.strworkcomnm);
				
				ContentValues cv = new ContentValues();
				cv.put(COLUMN_NAME[COLUMN.ADID.getInt()], sc_data.stradid);
				cv.put(COLUMN_NAME[COLUMN.WORKCOMNM.getInt()], sc_data.strworkcomnm);	
				cv.put(COLUMN_NAME[COLUMN.TITLE.getInt()], sc_data.strtitle);
				cv.put(COLUMN_NAME[COLUMN.POSITION.getInt()], sc_data.strposition);
				cv.put(COLUMN_NAME[COLUMN.PAYCD.getInt()], sc_data.strpaycd);
				cv.put(COLUMN_NAME[COLUMN.PAY.getInt()], sc_data.strpay);
				cv.put(COLUMN_NAME[COLUMN.JOBSTATE.getInt()], sc_data.strjobstate);
				cv.put(COLUMN_NAME[COLUMN.REGTIME.getInt()], sc_data.strregtime);
				
				db.insertOrThrow(TB_SCRAP, null, cv);
			}
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
			AlbaLog.print(TAG + " addScrapData(list)", e.getMessage());
		} finally {
			db.endTransaction();
			db.close();
		}
		
		return bret;
	}

	/**
	 * Inserts one row stamped with the current local time as yyyy-MM-dd HH:mm:ss. That format puts
	 * the date before the space, which the display list's split relies on, and sorts as text in
	 * time order. Returns false if insertOrThrow fails, for example when stradid is null.
	 */
	public final synchronized boolean addScrapData(ScrapModelData data) {
		boolean bret = false;
		ContentValues cv = null;
		SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date();
		SQLiteDatabase db = this.getWritableDatabase();
		// A single insert inside a transaction; endTransaction without setTransactionSuccessful
		// rolls it back.
		db.beginTransaction();
		
		try {
			cv = new ContentValues();
			cv.put(COLUMN_NAME[COLUMN.ADID.getInt()], data.stradid); 
			cv.put(COLUMN_NAME[COLUMN.WORKCOMNM.getInt()], data.strworkcomnm);
			cv.put(COLUMN_NAME[COLUMN.TITLE.getInt()], data.strtitle);
			cv.put(COLUMN_NAME[COLUMN.POSITION.getInt()], data.strposition);
			cv.put(COLUMN_NAME[COLUMN.PAYCD.getInt()], data.strpaycd);
			cv.put(COLUMN_NAME[COLUMN.PAY.getInt()], data.strpay);
			cv.put(COLUMN_NAME[COLUMN.JOBSTATE.getInt()], data.strjobstate);
			cv.put(COLUMN_NAME[COLUMN.REGTIME.getInt()], dayTime.format(time));
			
			db.insertOrThrow(TB_SCRAP, null, cv);
			
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
			AlbaLog.print(TAG + " addScrapData", "error");
		} finally {
			db.endTransaction();
			db.close();
		}
		
		return bret;
	}
	
	/**
	 * Maps a match result the same way as the ScrapModelData overload, except that the address
	 * field is stored as position and the term field as jobstate.
	 */
	public final synchronized boolean addScrapData(MatchAlbaModelResultItemData data) {
		boolean bret = false;
		ContentValues cv = null;
		SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date();
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		
		try {
			cv = new ContentValues();
			cv.put(COLUMN_NAME[COLUMN.ADID.getInt()], data.stradid);
			cv.put(COLUMN_NAME[COLUMN.WORKCOMNM.getInt()], data.getWorkcommn());
			cv.put(COLUMN_NAME[COLUMN.TITLE.getInt()], data.getTitle());
			cv.put(COLUMN_NAME[COLUMN.POSITION.getInt()], data.straddr);  // 근무지역
			cv.put(COLUMN_NAME[COLUMN.PAYCD.getInt()], data.strpaycd);
			cv.put(COLUMN_NAME[COLUMN.PAY.getInt()], data.strpay);
			cv.put(COLUMN_NAME[COLUMN.JOBSTATE.getInt()], data.strterm);  // 근무기간
			cv.put(COLUMN_NAME[COLUMN.REGTIME.getInt()], dayTime.format(time));
			
			db.insertOrThrow(TB_SCRAP, null, cv);
			
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
			AlbaLog.print(TAG + " addScrapData error", e.getMessage());
		} finally {
			db.endTransaction();
			db.close();
		}
		
		return bret;
	}

	
	/**
	 * Same insert for a location item, with strarea stored as position and strterms as jobstate.
	 */
	public final synchronized boolean addScrapData(MyLocationAlbaModelData data) {
		boolean bret = false;
		ContentValues cv = null;
		SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date();
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		
		try {
			cv = new ContentValues();
			cv.put(COLUMN_NAME[COLUMN.ADID.getInt()], data.stradid);
			cv.put(COLUMN_NAME[COLUMN.WORKCOMNM.getInt()], data.getWorkcommn());
			cv.put(COLUMN_NAME[COLUMN.TITLE.getInt()], data.getTitle());
			cv.put(COLUMN_NAME[COLUMN.POSITION.getInt()], data.strarea);  // 근무지역
			cv.put(COLUMN_NAME[COLUMN.PAYCD.getInt()], data.strpaycd);
			cv.put(COLUMN_NAME[COLUMN.PAY.getInt()], data.strpay);
			cv.put(COLUMN_NAME[COLUMN.JOBSTATE.getInt()], data.strterms);  
			cv.put(COLUMN_NAME[COLUMN.REGTIME.getInt()], dayTime.format(time));
			
			db.insertOrThrow(TB_SCRAP, null, cv);
			
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
			AlbaLog.print(TAG + " addScrapData error", e.getMessage());
		} finally {
			db.endTransaction();
			db.close();
		}
		
		return bret;
	}
	
	/**
	 * Same insert for an employ item, with straddr stored as position and strterms as jobstate.
	 */
	public final synchronized boolean addScrapData(EmployAlbaModelData data) {
		boolean bret = false;
		ContentValues cv = null;
		SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date();
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		
		try {
			cv = new ContentValues();
			cv.put(COLUMN_NAME[COLUMN.ADID.getInt()], data.stradid);
			cv.put(COLUMN_NAME[COLUMN.WORKCOMNM.getInt()], data.getWorkcommn());
			cv.put(COLUMN_NAME[COLUMN.TITLE.getInt()], data.getTitle());
			cv.put(COLUMN_NAME[COLUMN.POSITION.getInt()], data.straddr);  // 근무지역
			cv.put(COLUMN_NAME[COLUMN.PAYCD.getInt()], data.strpaycd);
			cv.put(COLUMN_NAME[COLUMN.PAY.getInt()], data.strpay);
			cv.put(COLUMN_NAME[COLUMN.JOBSTATE.getInt()], data.strterms);  
			cv.put(COLUMN_NAME[COLUMN.REGTIME.getInt()], dayTime.format(time));
			
			db.insertOrThrow(TB_SCRAP, null, cv);
			
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
			AlbaLog.print(TAG + " addScrapData error", e.getMessage());
		} finally {
			db.endTransaction();
			db.close();
		}
		
		return bret;
	}
	
	
	/**
	 * Same insert for a job list item, taking the company name from strcomnm and position from
	 * strscrapaddr.
	 */
	public final synchronized boolean addScrapData(JobModelListData data) {
		boolean bret = false;
		ContentValues cv = null;
		SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date();
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		
		try {
			cv = new ContentValues();
			cv.put(COLUMN_NAME[COLUMN.ADID.getInt()], data.stradid);
			cv.put(COLUMN_NAME[COLUMN.WORKCOMNM.getInt()], data.strcomnm);
			cv.put(COLUMN_NAME[COLUMN.TITLE.getInt()], data.strtitle);
			cv.put(COLUMN_NAME[COLUMN.POSITION.getInt()], data.strscrapaddr);  // 근무지역
			cv.put(COLUMN_NAME[COLUMN.PAYCD.getInt()], data.strpaycd);
			cv.put(COLUMN_NAME[COLUMN.PAY.getInt()], data.strpay);
			cv.put(COLUMN_NAME[COLUMN.JOBSTATE.getInt()], data.strjobstate);  // 근무기간
			cv.put(COLUMN_NAME[COLUMN.REGTIME.getInt()], dayTime.format(time));
			
			db.insertOrThrow(TB_SCRAP, null, cv);
			
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
			AlbaLog.print(TAG + " addScrapData error", e.getMessage());
		} finally {
			db.endTransaction();
			db.close();
		}
		
		return bret;
	}
	/**
	 * Same insert for a search item. Pay code and pay come from the paycd and pay fields, and area
	 * and term come from strarea and strterm. Banner log lines wrap the insert.
	 */
	public final synchronized boolean addScrapData(SearchAlbaModelData data) {
		AlbaLog.print("========================= < ?\ufffd\ud06c???\ufffd\ub825 ========================");
		
		boolean bret = false;
		ContentValues cv = null;
		SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date();
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		
		try {
			cv = new ContentValues();
			cv.put(COLUMN_NAME[COLUMN.ADID.getInt()], data.stradid);
			cv.put(COLUMN_NAME[COLUMN.WORKCOMNM.getInt()], data.getWorkcommn());
			cv.put(COLUMN_NAME[COLUMN.TITLE.getInt()], data.getTitle());
			cv.put(COLUMN_NAME[COLUMN.POSITION.getInt()], data.strarea);  // 근무지역
			cv.put(COLUMN_NAME[COLUMN.PAYCD.getInt()], data.paycd); 
			cv.put(COLUMN_NAME[COLUMN.PAY.getInt()], data.pay); 
			cv.put(COLUMN_NAME[COLUMN.JOBSTATE.getInt()], data.strterm);  // 근무기간
			cv.put(COLUMN_NAME[COLUMN.REGTIME.getInt()], dayTime.format(time));
			
			db.insertOrThrow(TB_SCRAP, null, cv);
			
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
			AlbaLog.print(TAG + " addScrapData error", e.getMessage());
		} finally {
			db.endTransaction();
			db.close();
		}
		
		AlbaLog.print("========================= ?\ufffd\ud06c???\ufffd\ub825 > ========================");
		
		return bret;
	}

	/**
	 * Loads every row through getScrapList and marks those whose DateUtils.datediff against today
	 * is below -90. The marked rows are then deleted by idx in one transaction. Returns false for
	 * an empty table or a failed delete, and true otherwise, even when no row was old enough.
	 */
	public final synchronized boolean deleteOldScrapData() throws Exception {
		boolean bret = false;
		
		List<ScrapModelData> scrapDatalist = new ArrayList<ScrapModelData>();
		// Runs before the writable database is opened, because getScrapList closes the shared
		// database when it returns.
		getScrapList(scrapDatalist);
		
		// 90일
		String newdate = DateUtils.getDate();
		
		for(int i=0; i<scrapDatalist.size(); i++) {
			String olddate = scrapDatalist.get(i).strregtime;
			
			// The full regtime, time part included, is passed to datediff. A row is marked only
			// when the result is -91 or less, so a result of exactly -90 keeps it.
			long diff = DateUtils.datediff(newdate, olddate);
			if(diff < -90) {
				scrapDatalist.get(i).bchecked = true;
			}	
		}
		
		if(scrapDatalist.size() == 0) {
			bret = false; 
		} else {
			SQLiteDatabase db = this.getWritableDatabase();
			db.beginTransaction();
		
			try {
				for(int i=0; i<scrapDatalist.size(); i++) {
					if(scrapDatalist.get(i).isChecked()){
						db.delete(TB_SCRAP, COLUMN_NAME[COLUMN.IDX.getInt()] + "=?", new String[] {scrapDatalist.get(i).idx});
					}
				}
				db.setTransactionSuccessful();
				bret = true; 
			} catch (SQLException e) {
				bret = false;
				AlbaLog.print(TAG + " deleteOldScrapData(list)", "error");
			} finally {
				db.endTransaction();
				db.close();
			}
		}
		
		return bret;
	}
	
	/**
	 * Removes every row in one transaction and logs nothing on failure. Because of AUTOINCREMENT,
	 * idx numbering continues past the cleared rows.
	 */
	public final synchronized boolean deleteAllScrapData() {
		boolean bret = false;
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		
		try {
			db.delete(TB_SCRAP, null, null);
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
		} finally {
			db.endTransaction();
			db.close();
		}
		
		return bret;
	}
	
	/**
	 * Deletes the checked entries of a display list by idx in one transaction. Entries whose
	 * isitem() is false are skipped before the cast; every other entry is cast to ScrapModelData.
	 */
	public final synchronized boolean deleteScrapData(List<ScrapModelBaseData> _list) {
		boolean bret = false;
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		
		try {
			for(int i = 0; i < _list.size(); i++) {
				if(_list.get(i).isitem()){
					if(((ScrapModelData)_list.get(i)).isChecked()){
						db.delete(TB_SCRAP, COLUMN_NAME[COLUMN.IDX.getInt()] + "=?", new String[] {((ScrapModelData)_list.get(i)).idx});
					}
				}
			}
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
			AlbaLog.print(TAG + " deleteScrapData(list) eror", e.getMessage());
		} finally {
			db.endTransaction();
			db.close();
		}
		
		return bret;
	}

	/**
	 * Deletes every row with this adid, so duplicates from repeated inserts all go. Returns true
	 * even when nothing matched.
	 */
	public final synchronized boolean deleteScrapData(String tb_adid) {
		boolean bret = false;
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		
		try {
			db.delete(TB_SCRAP, COLUMN_NAME[COLUMN.ADID.getInt()] + "=?", new String[] {tb_adid});
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
		} finally {
			db.endTransaction();
			db.close();
		}
		
		return bret;
	}
	
}
