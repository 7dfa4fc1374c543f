/*
 * Keeps a local SQLite table of saved job postings, one row per call to an add method, each
 * stamped with the current day and given an auto-increment idx. Three add overloads copy fields
 * from different model types into the same columns. Reads return plain lists or a display list in
 * which date section headers are placed between rows. A ListPage value passed back into the next
 * display call carries the last date seen. Each method that touches the database opens it, closes
 * it in a finally block and locks on the handler instance.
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
import java.util.List;

import kr.co.draralia.m.db.page.ListPage;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.job.JobModelListData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;
import kr.co.draralia.m.model.phonecall.PhoneCallModelBaseData;
import kr.co.draralia.m.model.phonecall.PhoneCallModelData;
import kr.co.draralia.m.model.phonecall.PhoneCallModelSectionData;
import kr.co.draralia.m.utils.AlbaDateDiff;
import kr.co.draralia.m.utils.DateUtils;

public class PhoneCallDataBaseHandler extends SQLiteOpenHelper
{
	/********************************************* 
		데이타 베이스 정의
	 *********************************************/
	private static final String DB_NAME = "phonecall.db"; // 전환 지원 데이타 베이스명
	/**
	 * Raising this number makes onUpgrade run, which drops the table and loses every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TB_PHONECALL = "tb_phonecall"; 
	
	/********************************************* 
	tb_phonecall 테이블 : 전환 리스트 
	 *********************************************/
	public enum COLUMN
	{
		 /**
		  * The numbers are cursor column positions for "select *" and indexes into COLUMN_NAME, so
		  * they must follow the column order of the create statement and of COLUMN_NAME.
		  */
		 ADID		(0)
		,WORKCOMNM	(1)
		,TITLE		(2)
		,POSITION	(3)
		,PAYCD		(4)
		,PAY		(5)
		,JOBSTATE	(6)
		,REGTIME	(7)
		,IDX		(8)
		;
		private final int col;
		COLUMN(int col)
		{
			this.col = col;
		}
		public int getInt()
		{
			return col;
		}
	};
	/**
	 * Column names in the same order as COLUMN; the add methods look names up here by COLUMN
	 * position.
	 */
	public static String[] COLUMN_NAME=
	{
		 "adid"
		,"workcomnm"
		,"title"
		,"position"
		,"paycd"
		,"pay"
		,"jobstate" 
		,"regtime"
		,"idx"
	};	

	// 생성 쿼리
	private static final String CREATE_QUERY_TABLE_PHONECALL ="create table tb_phonecall ( "
		+ "adid varchar(10) not null, "
		+ "workcomnm varchar(50), "
		+ "title varchar(50), "
		+ "position varchar(50), "
		+ "paycd varchar(50), "
		+ "pay varchar(10),"
		+ "jobstate varchar(10),"
		+ "regtime datetime not null,"
		+ "idx integer primary key AUTOINCREMENT);";
	
	public PhoneCallDataBaseHandler(Context context) 
	{
		// The database file is created or opened only on the first getReadableDatabase or
		// getWritableDatabase call, and that call runs onCreate or onUpgrade when needed.
		super(context, DB_NAME, null, DATABASE_VERSION); // 데이타 베이스 생성  콘텍스트, 데이터베이스파일명 , 커서 , 데이터베이스 버전(1)
	}
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// An SQLException from table creation is swallowed without logging.
		try {		
			db.execSQL(CREATE_QUERY_TABLE_PHONECALL);
		}
		catch(SQLException s){}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		try {		
			// The upgrade path keeps no data: the table is dropped and rebuilt empty.
			db.execSQL("DROP TABLE IF EXISTS " + TB_PHONECALL);
			onCreate(db);
		} catch (SQLException s) {}
	}
	/**
	 * adid is declared not null, so count(adid) counts every row; the result is 0 on an empty
	 * table or after an SQLException.
	 */
	public final synchronized int getPhoneCallCount()
	{		
		int nret = 0;
		SQLiteDatabase db = getReadableDatabase();
		try
		{
			StringBuffer buf = new StringBuffer();
			buf.append("select count(adid) from tb_phonecall");
			Cursor cursor = db.rawQuery(new String(buf), null);
			{
				while(cursor.moveToNext()) 
				{
					nret = cursor.getInt(0);
				}
			}
			cursor.close();
		}
		catch (SQLException e) {
			AlbaLog.print("PhoneCallDataBaseHandler getPhoneCallCount", "error");
		} finally {
			db.close();
		}
		return nret;		
	}
	/**
	 * Stops at the first matching row. A null idx becomes the text "null" through String.valueOf,
	 * which matches no integer idx, so the result is false.
	 */
	public final synchronized boolean isexistsidx(String idx)
	{
		boolean bfind = false;
		SQLiteDatabase db = getReadableDatabase();
		try
		{
			StringBuffer buf = new StringBuffer();
			buf.append("select idx from tb_phonecall where idx=?");
			Cursor cursor = db.rawQuery(new String(buf), new String[] { String.valueOf(idx) });
			while(cursor.moveToNext()) 
			{
				bfind = true;
				break;
			}
			cursor.close();
		}
		catch (SQLException e) {
			AlbaLog.print("PhoneCallDataBaseHandler isexistsidx", "error");
		} finally {
			db.close();
		}
		return bfind;
	}
	/**
	 * Descending order puts the highest idx first, and the loop stops after reading it; returns an
	 * empty string for an empty table or on error.
	 */
	public final synchronized String getlastidx()
	{
		String lastidx = "";
		SQLiteDatabase db = getReadableDatabase();
		try
		{
			StringBuffer buf = new StringBuffer();
			buf.append("select idx from tb_phonecall order by idx desc");
			Cursor cursor = db.rawQuery(new String(buf), null);
			while(cursor.moveToNext()) 
			{
				lastidx = Long.toString(cursor.getLong(0)).trim();
				break;
			}
			cursor.close();
		}
		catch (SQLException e) {
			AlbaLog.print("PhoneCallDataBaseHandler getlastidx", "error");
		} finally {
			db.close();
		}
		return lastidx;
	}

	/**
	 * Both checks run under one lock so no insert can slip in between them. With rows idx 3 and 7,
	 * "7" gives true, "3" exists but is not last and gives false, and "5" fails the existence
	 * check.
	 */
	public boolean islastidx(String idx)
	{
		boolean bret = false;		
		synchronized(this) 
		{
			if(isexistsidx(idx) == true)
			{
				if(getlastidx().equals(idx) == true)
				{
					bret = true;
				}
			}
		}
		return bret;
	}
	
	/**
	 * Clears the caller's list before filling it and returns its final size, or 0 for a null list.
	 * adid is a text column, so the descending sort is by string: "9" sorts before "10". After an
	 * SQLException the list keeps whatever rows were read before it.
	 */
	public final synchronized int getPhoneCallList(List<PhoneCallModelData> list)
	{		
		int nret = 0;
		if(list != null)
		{			
			list.clear();
			SQLiteDatabase db = getReadableDatabase();
			try 
			{
				StringBuffer buf = new StringBuffer();
				buf.append("select * from tb_phonecall order by adid desc");				
				Cursor cursor = db.rawQuery(new String(buf), null);
				{
					while(cursor.moveToNext()) 
					{						
						PhoneCallModelData data = new PhoneCallModelData();
						data.stradid = cursor.getString(PhoneCallDataBaseHandler.COLUMN.ADID.getInt()).trim();
						data.strworkcomnm = cursor.getString(PhoneCallDataBaseHandler.COLUMN.WORKCOMNM.getInt()).trim();
						data.strtitle = cursor.getString(PhoneCallDataBaseHandler.COLUMN.TITLE.getInt()).trim();					
						data.strposition = cursor.getString(PhoneCallDataBaseHandler.COLUMN.POSITION.getInt()).trim();
						data.strpaycd = cursor.getString(PhoneCallDataBaseHandler.COLUMN.PAYCD.getInt()).trim();
						data.strpay = cursor.getString(PhoneCallDataBaseHandler.COLUMN.PAY.getInt()).trim();
						data.strjobstate = cursor.getString(PhoneCallDataBaseHandler.COLUMN.JOBSTATE.getInt()).trim();					
						data.strregtime = cursor.getString(PhoneCallDataBaseHandler.COLUMN.REGTIME.getInt()).trim();
						data.idx = cursor.getString(PhoneCallDataBaseHandler.COLUMN.IDX.getInt()).trim();
						list.add(data);
					}
				}															
				cursor.close();
			} catch (SQLException e) {
				AlbaLog.print("PhoneCallDataBaseHandler getPhoneCallList(list)", "error");
			} finally {
				db.close();				
			}					
			nret = list.size();
		}		
		return nret;
	}
	/**
	 * Fills the list with every idx as a decimal string, highest first; this ordering is what
	 * getNextPage indexes into.
	 */
	private final synchronized int getPhoneCallidxList(ArrayList<String> list)
	{		
		int nret = 0;
		if(list != null)
		{			
			list.clear();
			SQLiteDatabase db = getReadableDatabase();
			try 
			{
				StringBuffer buf = new StringBuffer();
				buf.append("select idx from tb_phonecall order by idx desc");				
				Cursor cursor = db.rawQuery(new String(buf), null);
				while(cursor.moveToNext()) 
				{
					list.add(Long.toString(cursor.getLong(0)).trim());				
				}															
				cursor.close();
			} catch (SQLException e) {
				AlbaLog.print("PhoneCallDataBaseHandler getScrapList(list)", "error");
			} finally {
				db.close();				
			}					
			nret = list.size();
		}
		
		return nret;
	}
	/**
	 * Builds the ListPage following oldpage, or returns null when the table is empty or the next
	 * page number is past ListPage.getTotalpage. Positions past the end are clamped to the last
	 * index. For example, with 5 rows and a last position of 9, nlast becomes 4 and bnext is
	 * false.
	 */
	private ListPage getNextPage(ListPage oldpage)
	{
		ListPage page = null;		
		boolean bnext = false; // 더 가져올 필요가 없음 
		ArrayList<String> listadid = new ArrayList<String>();
		
		getPhoneCallidxList(listadid);
		if(listadid.size() > 0)
		{							
			int npage = 0;
			// A null oldpage starts at page 0; otherwise the page number advances by one.
			if(oldpage != null)
			{
				npage = oldpage.page + 1;
			}
			int totalcount = listadid.size();
			int ntotalpage = ListPage.getTotalpage(totalcount);

			if(ntotalpage >= npage)
			{
				int nfirst = ListPage.getFirstPos(npage);
				int nlast = ListPage.getlastPos(npage);
			
				if(nfirst >= listadid.size())
					nfirst = listadid.size() - 1;
				if(nlast >= listadid.size())
				{
					nlast = listadid.size() - 1;						
					bnext = false; // 더 가져올 필요가 없음 
				}
				else
				{						
					// bnext is true only when the page's last position still lies inside the idx
					// list.
					bnext = true; // 가져올 필요가 있음 
				}
				
				String strfirstadid = listadid.get(nfirst);
				String strlastadid = listadid.get(nlast);
				String oldRegdate = "";
				if(oldpage != null)
				{
					oldRegdate = oldpage.oldRegtime;
				}
				// The date carried from the previous page lets the caller continue header grouping
				// across pages.
				page = new ListPage(ntotalpage, npage, strlastadid, strfirstadid, bnext, oldRegdate);
			}				
		}		
		return page;
	}
	/**
	 * Appends to the list without clearing it, reading rows newest idx first. A section header is
	 * added whenever a row's regtime differs from the previous row's. The first row is compared
	 * with page.oldRegtime, so a date headed in an earlier call is not headed again. Rows dated
	 * today, today, then an earlier day give header, item, item, header, item.
	 */
	public final synchronized ListPage getPhoneCallDisplayList(List<PhoneCallModelBaseData> list, ListPage oldpage)
	{		
		ListPage page = null;			
		if(list != null)
		{		
			page = getNextPage(oldpage);
			if(page != null)
			{			
				String strregtime = "";
				String olderdate = page.oldRegtime;
				SQLiteDatabase db = getReadableDatabase();
				try 
				{
					StringBuffer buf = new StringBuffer();
					buf.append("select * from tb_phonecall order by idx desc");
					Cursor cursor = db.rawQuery(new String(buf), null);	
					{
						while(cursor.moveToNext()) 
						{			
							strregtime = cursor.getString(PhoneCallDataBaseHandler.COLUMN.REGTIME.getInt()).trim();
							AlbaLog.print(strregtime);
							// 등록일이 바뀌면 날짜 섹션 헤더를 추가
							if(strregtime.equals(olderdate) == false)
							{
								// Today's date is compared with the row's date. TODAY and
								// YESTERDAY headers use the diff's own label, and any other day
								// uses the raw regtime text. If makeDateDiff returns null, no
								// header is added and olderdate stays unchanged, so the next row
								// is compared against the old date again.
								String nowdate = DateUtils.getDate();									
								AlbaDateDiff diff = AlbaDateDiff.makeDateDiff(nowdate, strregtime);
								if(diff != null)
								{
									if(diff.getdiffDay() == AlbaDateDiff.DAY.TODAY)
									{
										AlbaLog.print("TODAY", nowdate,  diff.getdiffStr());
										PhoneCallModelSectionData sectiondata = new PhoneCallModelSectionData(diff.getdiffStr());
										list.add(sectiondata);												
									}
									else if(diff.getdiffDay() == AlbaDateDiff.DAY.YESTERDAY)
									{
										AlbaLog.print("YESTERDAY", nowdate,  diff.getdiffStr());
										PhoneCallModelSectionData sectiondata = new PhoneCallModelSectionData(diff.getdiffStr());
										list.add(sectiondata);									
									}
									else
									{
										AlbaLog.print("other", nowdate,  strregtime);
										PhoneCallModelSectionData sectiondata = new PhoneCallModelSectionData(strregtime);
										list.add(sectiondata);									
									}
									olderdate = strregtime;
								}
							}
							PhoneCallModelData data = new PhoneCallModelData();
							data.stradid = cursor.getString(PhoneCallDataBaseHandler.COLUMN.ADID.getInt()).trim();
							data.strworkcomnm = cursor.getString(PhoneCallDataBaseHandler.COLUMN.WORKCOMNM.getInt()).trim();
							data.strtitle = cursor.getString(PhoneCallDataBaseHandler.COLUMN.TITLE.getInt()).trim();					
							data.strposition = cursor.getString(PhoneCallDataBaseHandler.COLUMN.POSITION.getInt()).trim();
							data.strpaycd = cursor.getString(PhoneCallDataBaseHandler.COLUMN.PAYCD.getInt()).trim();
							data.strpay = cursor.getString(PhoneCallDataBaseHandler.COLUMN.PAY.getInt()).trim();
							data.strjobstate = cursor.getString(PhoneCallDataBaseHandler.COLUMN.JOBSTATE.getInt()).trim();
							data.strregtime = cursor.getString(PhoneCallDataBaseHandler.COLUMN.REGTIME.getInt()).trim();
							data.idx = cursor.getString(PhoneCallDataBaseHandler.COLUMN.IDX.getInt()).trim();
							list.add(data);															
						}
					}											
					cursor.close();
					// Saved only after a full read without error, so the next call can continue
					// the grouping.
					page.oldRegtime = olderdate;
				} catch (SQLException e) {
					AlbaLog.print("ScrapDataBaseHandler getScrapList(list)", "error");
				} finally {
					db.close();				
				}				
			}							
		}				
		return page;
	}	
	
	/**
	 * Loads all rows, marks those for which DateUtils.datediff(today, regtime) is below -90, and
	 * deletes the marked ones in one transaction. Returns false for an empty table or an
	 * SQLException. Returns true when rows exist, even if none were old enough to delete.
	 */
	public final synchronized boolean deleteOldPhoneCallData() throws Exception
	{		
		List<PhoneCallModelData> list = new ArrayList<PhoneCallModelData>();
		getPhoneCallList(list);	
		boolean bret = true;
		String newdate = DateUtils.getDate();
		for(int i = 0; i < list.size(); i++)
		{
			long nchekday = DateUtils.datediff(newdate, list.get(i).strregtime);				
			if(nchekday < -90)					
			{
				list.get(i).bchecked = true;					
			}
			else
			{
				AlbaLog.print("OLD 전화 지원  삭제 PASS(" + Long.toString(nchekday) + "," + Boolean.toString(nchekday < -90) + ")");
				AlbaLog.print("OLD 전화 지원  삭제 PASS(" + newdate + "," + list.get(i).strregtime + ")");
			}			
		}		
		if(list.size() == 0)
		{
			bret = false;
		}
		else
		{
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try
			{
				for(int i = 0; i < list.size(); i++)
				{
					if(list.get(i).isChecked())
					{
						// idx comes from the integer primary key read back from the table, so it
						// is placed directly in the where clause.
						db.delete(TB_PHONECALL, "idx"+"=" + list.get(i).idx, null);
					}						
				}
				db.setTransactionSuccessful();		
			}
			catch(SQLException s)
			{
				AlbaLog.print("PhoneCallDataBaseHandler deletePhoneCallData(list)", "error");
				bret = false;
			}							
			finally
			{
				db.endTransaction();
				db.close();
			}
		}			
		return bret;
	}
	
	/**
	 * regtime is stored as today's date in yyyy-MM-dd form, with no time part; the display
	 * grouping compares these strings. idx is left out so SQLite assigns the next auto-increment
	 * value. insertOrThrow raises SQLException on failure, for example a null adid breaking the
	 * not-null rule, and the method then returns false with the transaction rolled back.
	 */
	public final synchronized boolean addPhoneCallData(PhoneCallModelData data)
	{				
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		boolean bret = true;
		try
		{
			ContentValues cv = new ContentValues();	
			cv.put(COLUMN_NAME[COLUMN.ADID.getInt()], data.stradid);
			cv.put(COLUMN_NAME[COLUMN.WORKCOMNM.getInt()], data.strworkcomnm);
			cv.put(COLUMN_NAME[COLUMN.TITLE.getInt()], data.strtitle);
			cv.put(COLUMN_NAME[COLUMN.POSITION.getInt()], data.strposition);
			cv.put(COLUMN_NAME[COLUMN.PAYCD.getInt()], data.strpaycd);
			cv.put(COLUMN_NAME[COLUMN.PAY.getInt()], data.strpay);
			cv.put(COLUMN_NAME[COLUMN.JOBSTATE.getInt()], data.strjobstate);
			cv.put(COLUMN_NAME[COLUMN.REGTIME.getInt()], dateformat.format(date));
			db.insertOrThrow(TB_PHONECALL, null, cv);
			db.setTransactionSuccessful();
		}
		catch(SQLException s)
		{
			bret = false;
			AlbaLog.print("PhoneCallDataBaseHandler addPhoneCallData", s.getMessage());
		}
		finally
		{
			db.endTransaction();
			db.close();
		}		
		return bret;
	}
	/**
	 * Same insert, but the area goes into the position column and the terms go into the jobstate
	 * column.
	 */
	public final synchronized boolean addPhoneCallData(MyLocationAlbaModelData data)
	{				
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		boolean bret = true;
		try
		{
			ContentValues cv = new ContentValues();	
			cv.put(COLUMN_NAME[COLUMN.ADID.getInt()], data.stradid);
			cv.put(COLUMN_NAME[COLUMN.WORKCOMNM.getInt()], data.getWorkcommn());
			cv.put(COLUMN_NAME[COLUMN.TITLE.getInt()], data.getTitle());
			cv.put(COLUMN_NAME[COLUMN.POSITION.getInt()], data.strarea);
			cv.put(COLUMN_NAME[COLUMN.PAYCD.getInt()], data.strpaycd);
			cv.put(COLUMN_NAME[COLUMN.PAY.getInt()], data.strpay);
			cv.put(COLUMN_NAME[COLUMN.JOBSTATE.getInt()], data.strterms);
			cv.put(COLUMN_NAME[COLUMN.REGTIME.getInt()], dateformat.format(date));
			db.insertOrThrow(TB_PHONECALL, null, cv);
			db.setTransactionSuccessful();
		}
		catch(SQLException s)
		{
			bret = false;
			AlbaLog.print("PhoneCallDataBaseHandler addPhoneCallData", s.getMessage());
		}
		finally
		{
			db.endTransaction();
			db.close();
		}		
		return bret;
	}
	/**
	 * Same insert, but the scrap address goes into position and the end day goes into jobstate.
	 */
	public final synchronized boolean addPhoneCallData(JobModelListData data)
	{				
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		boolean bret = true;
		try
		{
			ContentValues cv = new ContentValues();	
			cv.put(COLUMN_NAME[COLUMN.ADID.getInt()], data.stradid);
			cv.put(COLUMN_NAME[COLUMN.WORKCOMNM.getInt()], data.strcomnm);
			cv.put(COLUMN_NAME[COLUMN.TITLE.getInt()], data.strtitle);
			cv.put(COLUMN_NAME[COLUMN.POSITION.getInt()], data.strscrapaddr);
			cv.put(COLUMN_NAME[COLUMN.PAYCD.getInt()], data.strpaycd);
			cv.put(COLUMN_NAME[COLUMN.PAY.getInt()], data.strpay);
			cv.put(COLUMN_NAME[COLUMN.JOBSTATE.getInt()], data.strendday);
			cv.put(COLUMN_NAME[COLUMN.REGTIME.getInt()], dateformat.format(date));
			db.insertOrThrow(TB_PHONECALL, null, cv);
			db.setTransactionSuccessful();
		}
		catch(SQLException s)
		{
			bret = false;
			AlbaLog.print("PhoneCallDataBaseHandler addPhoneCallData", s.getMessage());
		}
		finally
		{
			db.endTransaction();
			db.close();
		}		
		return bret;
	}	
	/**
	 * Only entries whose isitem() is true are cast to PhoneCallModelData, so header entries from
	 * the display list are skipped. Checked rows are deleted by idx. All deletes share one
	 * transaction, so an SQLException rolls back the whole batch and the method returns false.
	 */
	public final synchronized boolean deletePhoneCallData(List<PhoneCallModelBaseData> list)
	{
		AlbaLog.print("========================= < 전환 지원  데이타  삭제 ========================");
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();		
		boolean bret = true;
		try
		{
			for(int i = 0; i < list.size(); i++)
			{
				if(list.get(i).isitem() && ((PhoneCallModelData)list.get(i)).isChecked())
				{
					db.delete(TB_PHONECALL, "idx"+"=" + ((PhoneCallModelData)list.get(i)).idx, null);
					AlbaLog.print(((PhoneCallModelData)list.get(i)).stradid);
				}						
			}
			db.setTransactionSuccessful();		
		}
		catch(SQLException s)
		{
			AlbaLog.print("PhoneCallDataBaseHandler deletePhoneCallData(list)", "error");
			bret = false;
		}							
		finally
		{
			db.endTransaction();
			db.close();
		}	
		AlbaLog.print("========================= < 전환 지원  데이타  삭제 ========================");
		return bret;
	}
	/**
	 * A null where clause removes every row. Because idx is AUTOINCREMENT, new rows keep numbering
	 * above the highest idx ever used, not from 1.
	 */
	public final synchronized boolean deleteAllPhoneCallData()
	{
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		boolean bret = true;			
		
		try
		{
			db.delete(TB_PHONECALL, null, null);
			db.setTransactionSuccessful();		
		}
		catch(SQLException s)
		{
			AlbaLog.print("deleteAllPhoneCallData", "error");
			bret = false;
		}							
		finally
		{
			db.endTransaction();
			db.close();			
		}
		return bret;
	}
}
