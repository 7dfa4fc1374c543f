/*
 * Keeps match-alba settings as rows of one local SQLite table and moves them between the table and
 * the settings model, a display list and a push-registration parameter. SQLiteOpenHelper creates
 * the table on first open and, coming from version 1, adds the area 4 and area 5 columns.
 * COLUMN_NAME and the COLUMN enum share one numbering. Writes use the names through ContentValues,
 * and reads use the same numbers as cursor positions under "select *", so table column order,
 * array order and enum numbers must stay aligned. Every data method is synchronized on the handler
 * and opens and closes the database within the call.
 */
package kr.co.draralia.m.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListBaseData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListFooterData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListSpaceData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListTitleData;
import kr.co.draralia.m.model.push.PushRegToDevServerModelMatchAlbaParameter;
import kr.co.draralia.m.utils.DateUtils;

/**
 * 매치알바 설정(Setting)를 위한 DB핸들러<br>
 */
public class MatchAlbaSettingDataBaseHandler extends SQLiteOpenHelper
{ 
	/**
	 * Log tag, used only by the onUpgrade messages.
	 */
	private static final String TAG = "MatchAlbaSettingDataBaseHandler" ;
	/**
	 * File name handed to SQLiteOpenHelper; the schema version stored in this file is compared
	 * with DATABASE_VERSION on open.
	 */
	private final static String DB_NAME = "matchalba_setting.db" ;
	private final static String TB_MATCHALBA_SETTING = "tb_matchalba_setting" ;
	/**
	 * Column order here fixes the positions that the readers use with "select *", so it must match
	 * COLUMN_NAME and COLUMN exactly. Only idx is a key; SQLite gives varchar(10) text affinity
	 * and does not enforce the length. The area 4 and 5 columns come last, in the same place ALTER
	 * TABLE puts them on upgraded databases.
	 */
	private static final String CREATE_QUERY_TABLE_MATCHALBA_ADD =
																	"create table tb_matchalba_setting ( "   
																								      + "idx varchar(10) primary key , "
																								      + 
																								      "areacd1 varchar(10), " +
																								      "gugun1 varchar(10), " +
																								      "dong1 varchar(10), " +
																								      
																								      "areacd2 varchar(10), " +
																								      "gugun2 varchar(10), " +
																								      "dong2 varchar(10), " +
																								      
																								      "areacd3 varchar(10), " +
																								      "gugun3 varchar(10), " +
																								      "dong3 varchar(10), " +
																								      
																								      "jobkind_group varchar(10), " +
																								      "jobkind varchar(10), " + 
																								      
																								      "dayofyear varchar(10), " + 
																								      "dayofyear_none varchar(1), " + 
																								      
																								      "dayofweek varchar(10), " + 
																								      "dayofweek_none varchar(1), " +
																								      
																								      "dayoftime varchar(10), " + 
																								      "dayoftime_none varchar(1), " + 
 
																								      "gender varchar(10), " + 
																								      "gender_none varchar(1), " + 
																								      
																								      "age varchar(10), " + 
																								      "age_none varchar(1), " +
																								      
																								      // 나의 활동지역 추가
																								      "areacd4 varchar(10), " + 
																								      "gugun4 varchar(10), " + 
																								      "dong4 varchar(10), " +
																								      
																								      // 나의 활동지역5 추가
																								      "areacd5 varchar(10), " + 
																								      "gugun5 varchar(10), " + 
																								      "dong5 varchar(10)); " ;

	
    /**
     * The entry at each index is the column whose COLUMN constant has that number, e.g.
     * COLUMN_NAME[22] is "areacd4" for AREACD4(22). There are 28 entries, 0 to 27. Adding a column
     * means appending it here, in the create statement and in the enum at the same position.
     */
    public static String[] COLUMN_NAME = {"idx", 
    		                                                 "areacd1", "gugun1", "dong1",
    		                                                 "areacd2", "gugun2", "dong2",
    		                                                 "areacd3", "gugun3", "dong3",
    		                                                 "jobkind_group", "jobkind",
    		                                                 "dayofyear", "dayofyear_none",
    		                                                 "dayofweek", "dayofweek_none",
    		                                                 "dayoftime", "dayoftime_none",
    		                                           "gender", "gender_none", 
    		                                         "age", "age_none",
		                       // 나의 활동지역 추가
		                       "areacd4", "gugun4", "dong4",
		                       // 나의 활동지역5 추가
		                       "areacd5", "gugun5", "dong5"};
    
	/**
	 * Each constant's number is both an index into COLUMN_NAME for writes and a cursor column
	 * index for reads. Example: DAYOFWEEK_NONE(15) writes to "dayofweek_none" and reads position
	 * 15 of a "select *" row. Renumbering breaks both directions at once.
	 */
	public enum COLUMN {
		IDX(0),
		AREACD1(1),     GUGUN1(2),     DONG1(3),
		AREACD2(4),     GUGUN2(5),     DONG2(6),
		AREACD3(7),     GUGUN3(8),     DONG3(9),
		JOBKIND_GROUP(10),     JOBKIND(11),
		DAYOFYEAR(12),   DAYOFYEAR_NONE(13),
		DAYOFWEEK(14),   DAYOFWEEK_NONE(15),
		DAYOFTIME(16),    DAYOFTIME_NONE(17),
		GENDER(18),   GENDER_NONE(19),
		AGE(20),    AGE_NONE(21),
		// 나의 활동지역 추가
		AREACD4(22),     GUGUN4(23),    DONG4(24),
		// 나의 활동지역5 추가
		AREACD5(25),     GUGUN5(26),    DONG5(27);
		
		
		private final int col;
		
		private COLUMN(int col){this.col = col;}
		
		/**
		 * Returns the shared position used for both the name lookup and the cursor lookup.
		 */
		public int getInt(){return col;}
	}
	
	
	/**
	 * Nothing is opened here; onCreate or onUpgrade runs on the first getReadableDatabase or
	 * getWritableDatabase call in the methods below.
	 */
	public MatchAlbaSettingDataBaseHandler(Context context)
	{
		  super(context, DB_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Runs only when the database file has no schema yet, and creates the single table at the full
	 * version 2 layout. A failure is swallowed. Later calls then hit their own SQLException
	 * handling, which gives an empty list, false or an unchanged model.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{  
		try
		{ 
			db.execSQL(CREATE_QUERY_TABLE_MATCHALBA_ADD) ;   
		} 
		catch(SQLException e)
		{
			// 테이블 생성 오류는 무시
		} 
	} 
	
	/**
	 * onUpgrade only has a step for oldVersion 1, so raising this value also needs a matching
	 * branch there.
	 */
	private static final int DATABASE_VERSION = 2 ;   // version업가능시 변경해야됨
	/**
	 * From version 1, adds the six area 4/5 columns. ALTER TABLE ADD COLUMN appends at the end, so
	 * an upgraded table ends with positions 22 to 27 just like a fresh one. Rows that already
	 * existed get NULL in those columns, which is why every reader checks isNull only for them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{  
		
		AlbaLog.print(TAG, "onUpgrade()", "oldVersion :" + oldVersion) ;
		AlbaLog.print(TAG, "onUpgrade()", "oldVersion :" + newVersion) ;
		
		// 버전 1인 경우 => 업그레이드 처리!
		if(oldVersion == 1) { // 나의 활동지역 추가
			// The six ALTERs share one try. If one throws, the ones after it are skipped and the
			// exception is only printed, and the open still completes.
			try {
				db.execSQL("ALTER TABLE tb_matchalba_setting add COLUMN areacd4 varchar(10);");
				db.execSQL("ALTER TABLE tb_matchalba_setting add COLUMN gugun4 varchar(10);");
				db.execSQL("ALTER TABLE tb_matchalba_setting add COLUMN dong4 varchar(10);");
				
				
				// 나의 활동지역5 추가
				db.execSQL("ALTER TABLE tb_matchalba_setting add COLUMN areacd5 varchar(10);");
				db.execSQL("ALTER TABLE tb_matchalba_setting add COLUMN gugun5 varchar(10);");
				db.execSQL("ALTER TABLE tb_matchalba_setting add COLUMN dong5 varchar(10);");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	} 

	/**
	 * Inserts one row exactly as addMatchAlbaSettingData does, with a freshly generated idx. A
	 * null model returns false without opening the database.
	 */
	private final synchronized boolean addMatchUpgradeAlbaSettingData(MatchAlbaSettingModelData matchAlba)
	{
		boolean bret = false;
		if (matchAlba != null) {
			SQLiteDatabase db = getWritableDatabase();
			// The insert runs in a transaction. endTransaction commits only if
			// setTransactionSuccessful was reached; otherwise it rolls back.
			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				// The key comes from DateUtils.getuuid(), and any stridx on the model is ignored.
				// Because the readers sort by idx descending, list order follows how these
				// generated strings sort.
				cv.put(COLUMN_NAME[ COLUMN.IDX.getInt()], DateUtils.getuuid());
				// A null model field is stored as SQL NULL. Columns 1 to 21 are read later without
				// null checks, so they are expected to be filled.
				cv.put(COLUMN_NAME[ COLUMN.AREACD1.getInt()]  , matchAlba.strareacd1  );  
				cv.put(COLUMN_NAME[ COLUMN.GUGUN1.getInt()]  , matchAlba.strgugun1);  
				cv.put(COLUMN_NAME[ COLUMN.DONG1.getInt()]  , matchAlba.strdong1);  
				
				cv.put(COLUMN_NAME[ COLUMN.AREACD2.getInt()]  , matchAlba.strareacd2  );  
				cv.put(COLUMN_NAME[ COLUMN.GUGUN2.getInt()]  , matchAlba.strgugun2);  
				cv.put(COLUMN_NAME[ COLUMN.DONG2.getInt()]  , matchAlba.strdong2);  
				
				cv.put(COLUMN_NAME[ COLUMN.AREACD3.getInt()]  , matchAlba.strareacd3  );  
				cv.put(COLUMN_NAME[ COLUMN.GUGUN3.getInt()]  , matchAlba.strgugun3);  
				cv.put(COLUMN_NAME[ COLUMN.DONG3.getInt()]  , matchAlba.strdong3);  
				
				
				cv.put(COLUMN_NAME[ COLUMN.JOBKIND_GROUP.getInt()]  , matchAlba.strjobkindgroup);  
				cv.put(COLUMN_NAME[ COLUMN.JOBKIND.getInt()]  , matchAlba.strjobkind);  
				
				cv.put(COLUMN_NAME[ COLUMN.DAYOFYEAR.getInt()]  , matchAlba.strdayofyear);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFYEAR_NONE.getInt()]  , matchAlba.strdayofyear_none);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFWEEK.getInt()]  , matchAlba.strdayofweek);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFWEEK_NONE.getInt()]  , matchAlba.strdayofweek_none);
				cv.put(COLUMN_NAME[ COLUMN.DAYOFTIME.getInt()]  , matchAlba.strdayoftime);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFTIME_NONE.getInt()]  , matchAlba.strdayoftime_none);  
																					           
				cv.put(COLUMN_NAME[ COLUMN.GENDER.getInt()] , matchAlba.strgender);    
				cv.put(COLUMN_NAME[ COLUMN.GENDER_NONE.getInt()] , matchAlba.strgender_none);    
				cv.put(COLUMN_NAME[ COLUMN.AGE.getInt()] , matchAlba.strage);
				cv.put(COLUMN_NAME[ COLUMN.AGE_NONE.getInt()] , matchAlba.strage_none);
				
				// 나의 활동지역 추가
				cv.put(COLUMN_NAME[ COLUMN.AREACD4.getInt()] , matchAlba.strareacd4);
				cv.put(COLUMN_NAME[ COLUMN.GUGUN4.getInt()] , matchAlba.strgugun4);
				cv.put(COLUMN_NAME[ COLUMN.DONG4.getInt()] , matchAlba.strdong4);
				
				// 나의 활동지역5 추가
				cv.put(COLUMN_NAME[ COLUMN.AREACD5.getInt()] , matchAlba.strareacd5);
				cv.put(COLUMN_NAME[ COLUMN.GUGUN5.getInt()] , matchAlba.strgugun5);
				cv.put(COLUMN_NAME[ COLUMN.DONG5.getInt()] , matchAlba.strdong5);

				// insertOrThrow raises SQLException on a constraint failure, such as a duplicate
				// idx, so that case reaches the catch and returns false.
				db.insertOrThrow("tb_matchalba_setting", null, cv);
				db.setTransactionSuccessful();
				AlbaLog.print("=========================addMatchAlba ok  ========================") ;
				
			} catch (SQLException e) {
				AlbaLog.print("=========================addMatchAlba errir  ========================", e.getMessage()) ;
				// Returning here still runs the finally block, which rolls the uncommitted insert
				// back and closes the database.
				return false;
			} finally {
				db.endTransaction();
				db.close();
			}
			// Reached only when the insert committed.
			bret = true;
		}
		return bret;
	}	
	
	/**
	 * 매치알바 제목/내용 데이타를 표시위해 가져옴. 무조건 list에 들어옴(1개도 보여줌)<br>
	 *
	 * @param listMatchData
	 * @return
	 */
	public final synchronized int getMatchAlbaSettingDisplayList(List<MatchAlbaSettingModelListBaseData> listMatchData)
	{
		// Builds a flat list of entries: per row, newest idx first, it adds a space entry, a title
		// carrying the idx, then the data model. After the rows it adds a footer when there are 1
		// to 3 of them. The return value is the list size, not the row count: 2 rows give 2×3+1 =
		// 7, 4 rows give 12 with no footer, 0 rows give 0. A null list returns 0 without opening
		// the database.
		if (listMatchData != null) {
			// Clearing first makes the list hold only this call's result, even when it is reused.
			listMatchData.clear();
			int ncount = 0 ;
			SQLiteDatabase db = getReadableDatabase();
			try {
				// Positional reads below depend on "select *" returning columns in table order.
				Cursor cursor = db.rawQuery("select * from tb_matchalba_setting order by idx desc", null);
				try {
				while (cursor.moveToNext()) {
					MatchAlbaSettingModelData matchAlba = new MatchAlbaSettingModelData();
					// Columns 0 to 21 are read and trimmed with no null check, so each row must
					// have them filled.
					matchAlba.stridx = cursor.getString(COLUMN.IDX.getInt()).trim();
					
					matchAlba.strareacd1 = cursor.getString(COLUMN.AREACD1.getInt()).trim();  
					matchAlba.strgugun1 = cursor.getString(COLUMN.GUGUN1.getInt()).trim();  
					matchAlba.strdong1 = cursor.getString(COLUMN.DONG1.getInt()).trim();  
					
					matchAlba.strareacd2 = cursor.getString(COLUMN.AREACD2.getInt()).trim();  
					matchAlba.strgugun2 = cursor.getString(COLUMN.GUGUN2.getInt()).trim();  
					matchAlba.strdong2 = cursor.getString(COLUMN.DONG2.getInt()).trim();  
					
					matchAlba.strareacd3 = cursor.getString(COLUMN.AREACD3.getInt()).trim();  
					matchAlba.strgugun3 = cursor.getString(COLUMN.GUGUN3.getInt()).trim();  
					matchAlba.strdong3 = cursor.getString(COLUMN.DONG3.getInt()).trim();  
					
					matchAlba.strjobkindgroup = cursor.getString(COLUMN.JOBKIND_GROUP.getInt()).trim();  
					matchAlba.strjobkind = cursor.getString(COLUMN.JOBKIND.getInt()).trim();  
					
					matchAlba.strdayofyear = cursor.getString(COLUMN.DAYOFYEAR.getInt()).trim();  
					matchAlba.strdayofyear_none = cursor.getString(COLUMN.DAYOFYEAR_NONE.getInt()).trim();  
					matchAlba.strdayofweek = cursor.getString(COLUMN.DAYOFWEEK.getInt()).trim();  
					matchAlba.strdayofweek_none = cursor.getString(COLUMN.DAYOFWEEK_NONE.getInt()).trim();  
					
					matchAlba.strdayoftime = cursor.getString(COLUMN.DAYOFTIME.getInt()).trim();  
					matchAlba.strdayoftime_none = cursor.getString(COLUMN.DAYOFTIME_NONE.getInt()).trim();    
																															           
					matchAlba.strgender = cursor.getString(COLUMN.GENDER.getInt()).trim();    
					matchAlba.strgender_none = cursor.getString(COLUMN.GENDER_NONE.getInt()).trim();
					matchAlba.strage = cursor.getString(COLUMN.AGE.getInt()).trim();
					matchAlba.strage_none = cursor.getString(COLUMN.AGE_NONE.getInt()).trim();

					// 나의 활동지역 추가
					if (!cursor.isNull(COLUMN.AREACD4.getInt()))
						matchAlba.strareacd4 = cursor.getString(COLUMN.AREACD4.getInt()).trim();
					if (!cursor.isNull(COLUMN.GUGUN4.getInt()))
						matchAlba.strgugun4 = cursor.getString(COLUMN.GUGUN4.getInt()).trim();
					if (!cursor.isNull(COLUMN.DONG4.getInt()))
						matchAlba.strdong4 = cursor.getString(COLUMN.DONG4.getInt()).trim();

					// 나의 활동지역5 추가
					if (!cursor.isNull(COLUMN.AREACD5.getInt()))
						matchAlba.strareacd5 = cursor.getString(COLUMN.AREACD5.getInt()).trim();
					if (!cursor.isNull(COLUMN.GUGUN5.getInt()))
						matchAlba.strgugun5 = cursor.getString(COLUMN.GUGUN5.getInt()).trim();
					if (!cursor.isNull(COLUMN.DONG5.getInt()))
						matchAlba.strdong5 = cursor.getString(COLUMN.DONG5.getInt()).trim();

					matchAlba.print() ;
					
					// The three-entry group per row is always space, title, data, in that order.
					MatchAlbaSettingModelListBaseData space = new MatchAlbaSettingModelListSpaceData() ;
					listMatchData.add(space);
					
					MatchAlbaSettingModelListTitleData title = new MatchAlbaSettingModelListTitleData(matchAlba.stridx) ;
					listMatchData.add(title);
					
					listMatchData.add(matchAlba);
					
					AlbaLog.print("===getMatchAlbaSettingDisplayList===") ;
					ncount++ ;
				}   
				
				// The footer condition is ncount from 1 to 3. Four or more rows, or an empty
				// table, get no footer.
				if (ncount != 0) {
					// 3개 이하이면 맨 마지막에 footer를 추가
					if (ncount < 4) {
						MatchAlbaSettingModelListBaseData footer = new MatchAlbaSettingModelListFooterData();
						listMatchData.add(footer);
					}
				}
			
				} finally {
					// The inner finally closes the cursor even if reading a row throws, before the
					// outer catch runs.
					cursor.close();
				}
			} catch (SQLException e) {
				// Partial entries added before the error are dropped, so a failure returns size 0.
				AlbaLog.print("=========================getMatchAlbaList error  ========================",
						e.getMessage());
				listMatchData.clear();
			} finally {
				// The database is closed on every path; the next call reopens it through the
				// helper.
				db.close();
			}
			
			return listMatchData.size();

		}
		return 0 ;
	}	
	
	/**
	 * 매치알바 데이타를 가져옴<br>
	 *
	 * @param listMatchData
	 * @return
	 */
	public final synchronized int getMatchAlbaSettingList(List<MatchAlbaSettingModelData> listMatchData)
	{
		// Fills the list with one model per row, newest idx first, and returns the row count. It
		// uses the same field mapping as the display list but adds no space, title or footer
		// entries. A null list returns 0 without opening the database.
		if (listMatchData != null) {
			listMatchData.clear();
			
			SQLiteDatabase db = getReadableDatabase();
			try {
				// The ordering matches getMatchAlbaSettingDisplayList, so index i here is the same
				// row as the i-th data entry there.
				Cursor cursor = db.rawQuery("select * from tb_matchalba_setting order by idx desc", null);
				try {
				while (cursor.moveToNext()) {
					MatchAlbaSettingModelData matchAlba = new MatchAlbaSettingModelData();
					// As in the display list, columns 0 to 21 must be non-null for each row.
					matchAlba.stridx = cursor.getString(COLUMN.IDX.getInt()).trim();
					
					matchAlba.strareacd1 = cursor.getString(COLUMN.AREACD1.getInt()).trim();  
					matchAlba.strgugun1 = cursor.getString(COLUMN.GUGUN1.getInt()).trim();  
					matchAlba.strdong1 = cursor.getString(COLUMN.DONG1.getInt()).trim();  
					
					matchAlba.strareacd2 = cursor.getString(COLUMN.AREACD2.getInt()).trim();  
					matchAlba.strgugun2 = cursor.getString(COLUMN.GUGUN2.getInt()).trim();  
					matchAlba.strdong2 = cursor.getString(COLUMN.DONG2.getInt()).trim();  
					
					matchAlba.strareacd3 = cursor.getString(COLUMN.AREACD3.getInt()).trim();  
					matchAlba.strgugun3 = cursor.getString(COLUMN.GUGUN3.getInt()).trim();  
					matchAlba.strdong3 = cursor.getString(COLUMN.DONG3.getInt()).trim();  
					
					matchAlba.strjobkindgroup = cursor.getString(COLUMN.JOBKIND_GROUP.getInt()).trim();  
					matchAlba.strjobkind = cursor.getString(COLUMN.JOBKIND.getInt()).trim();  
					
					matchAlba.strdayofyear = cursor.getString(COLUMN.DAYOFYEAR.getInt()).trim();  
					matchAlba.strdayofyear_none = cursor.getString(COLUMN.DAYOFYEAR_NONE.getInt()).trim();  
					matchAlba.strdayofweek = cursor.getString(COLUMN.DAYOFWEEK.getInt()).trim();  
					matchAlba.strdayofweek_none = cursor.getString(COLUMN.DAYOFWEEK_NONE.getInt()).trim();  
					
					matchAlba.strdayoftime = cursor.getString(COLUMN.DAYOFTIME.getInt()).trim();  
					matchAlba.strdayoftime_none = cursor.getString(COLUMN.DAYOFTIME_NONE.getInt()).trim();    
																															           
					matchAlba.strgender = cursor.getString(COLUMN.GENDER.getInt()).trim();    
					matchAlba.strgender_none = cursor.getString(COLUMN.GENDER_NONE.getInt()).trim();
					matchAlba.strage = cursor.getString(COLUMN.AGE.getInt()).trim();
					matchAlba.strage_none = cursor.getString(COLUMN.AGE_NONE.getInt()).trim();

					// 나의 활동지역 추가
					if (!cursor.isNull(COLUMN.AREACD4.getInt()))
						matchAlba.strareacd4 = cursor.getString(COLUMN.AREACD4.getInt()).trim();
					if (!cursor.isNull(COLUMN.GUGUN4.getInt()))
						matchAlba.strgugun4 = cursor.getString(COLUMN.GUGUN4.getInt()).trim();
					if (!cursor.isNull(COLUMN.DONG4.getInt()))
						matchAlba.strdong4 = cursor.getString(COLUMN.DONG4.getInt()).trim();

					// 나의 활동지역5 추가
					if (!cursor.isNull(COLUMN.AREACD5.getInt()))
						matchAlba.strareacd5 = cursor.getString(COLUMN.AREACD5.getInt()).trim();
					if (!cursor.isNull(COLUMN.GUGUN5.getInt()))
						matchAlba.strgugun5 = cursor.getString(COLUMN.GUGUN5.getInt()).trim();
					if (!cursor.isNull(COLUMN.DONG5.getInt()))
						matchAlba.strdong5 = cursor.getString(COLUMN.DONG5.getInt()).trim();

					listMatchData.add(matchAlba);
				}   
			
				} finally {
					cursor.close();
				}
			} catch (SQLException e) {
				AlbaLog.print("=========================getMatchAlbaList error  ========================",
						e.getMessage());
				// On error the caller gets an empty list and 0, never a partial result.
				listMatchData.clear();
			} finally {
				db.close();
			}

			return listMatchData.size();
		}
		return 0 ;
	}	
	
	/**
	 * 매치알바 데이타를 가져옴(idx에 해당된 것의 1개 정보를 가져옴)<br>
	 *
	 * @param matchAlba
	 * @param tb_idx
	 */
	public final synchronized void getMatchAlbaSettingData(MatchAlbaSettingModelData matchAlba, final String tb_idx)
	{
		// Overwrites the fields of the caller's model in place with the row whose idx equals
		// tb_idx. Nothing is returned. When no row matches, or a query error is logged, the model
		// keeps whatever it held before. A null model skips the database entirely.
		if (matchAlba != null) { 
			SQLiteDatabase db = getReadableDatabase();
			try {
				// String.valueOf turns a null tb_idx into the text "null", which is bound as an
				// ordinary key value.
				Cursor cursor = db.rawQuery("select * from tb_matchalba_setting where idx=?", new String[] { String.valueOf(tb_idx) });
				try {
				// idx is the primary key, so this loop runs at most once.
				while (cursor.moveToNext()) {
					matchAlba.stridx = cursor.getString(COLUMN.IDX.getInt()).trim();
					
					
					matchAlba.strareacd1 = cursor.getString(COLUMN.AREACD1.getInt()).trim();  
					matchAlba.strgugun1 = cursor.getString(COLUMN.GUGUN1.getInt()).trim();  
					matchAlba.strdong1 = cursor.getString(COLUMN.DONG1.getInt()).trim();  
					
					matchAlba.strareacd2 = cursor.getString(COLUMN.AREACD2.getInt()).trim();  
					matchAlba.strgugun2 = cursor.getString(COLUMN.GUGUN2.getInt()).trim();  
					matchAlba.strdong2 = cursor.getString(COLUMN.DONG2.getInt()).trim();  
					
					matchAlba.strareacd3 = cursor.getString(COLUMN.AREACD3.getInt()).trim();  
					matchAlba.strgugun3 = cursor.getString(COLUMN.GUGUN3.getInt()).trim();  
					matchAlba.strdong3 = cursor.getString(COLUMN.DONG3.getInt()).trim();  
					
					matchAlba.strjobkindgroup = cursor.getString(COLUMN.JOBKIND_GROUP.getInt()).trim();  
					matchAlba.strjobkind = cursor.getString(COLUMN.JOBKIND.getInt()).trim();  
					
					matchAlba.strdayofyear = cursor.getString(COLUMN.DAYOFYEAR.getInt()).trim();  
					matchAlba.strdayofyear_none = cursor.getString(COLUMN.DAYOFYEAR_NONE.getInt()).trim();  
					matchAlba.strdayofweek = cursor.getString(COLUMN.DAYOFWEEK.getInt()).trim();  
					matchAlba.strdayofweek_none = cursor.getString(COLUMN.DAYOFWEEK_NONE.getInt()).trim();    
					matchAlba.strdayoftime = cursor.getString(COLUMN.DAYOFTIME.getInt()).trim();  
					matchAlba.strdayoftime_none = cursor.getString(COLUMN.DAYOFTIME_NONE.getInt()).trim();    
																																				           
					matchAlba.strgender = cursor.getString(COLUMN.GENDER.getInt()).trim();    
					matchAlba.strgender_none = cursor.getString(COLUMN.GENDER_NONE.getInt()).trim();
					matchAlba.strage = cursor.getString(COLUMN.AGE.getInt()).trim();
					matchAlba.strage_none = cursor.getString(COLUMN.AGE_NONE.getInt()).trim();

					// 나의 활동지역 추가
					if (!cursor.isNull(COLUMN.AREACD4.getInt()))
						matchAlba.strareacd4 = cursor.getString(COLUMN.AREACD4.getInt()).trim();
					if (!cursor.isNull(COLUMN.GUGUN4.getInt()))
						matchAlba.strgugun4 = cursor.getString(COLUMN.GUGUN4.getInt()).trim();
					if (!cursor.isNull(COLUMN.DONG4.getInt()))
						matchAlba.strdong4 = cursor.getString(COLUMN.DONG4.getInt()).trim();

					// 나의 활동지역5 추가
					if (!cursor.isNull(COLUMN.AREACD5.getInt()))
						matchAlba.strareacd5 = cursor.getString(COLUMN.AREACD5.getInt()).trim();
					if (!cursor.isNull(COLUMN.GUGUN5.getInt()))
						matchAlba.strgugun5 = cursor.getString(COLUMN.GUGUN5.getInt()).trim();
					if (!cursor.isNull(COLUMN.DONG5.getInt()))
						matchAlba.strdong5 = cursor.getString(COLUMN.DONG5.getInt()).trim();
					
					
					AlbaLog.print("========================= getMatchAlbaSettingData  ========================>") ;
					
					matchAlba.print() ;
					
					
					AlbaLog.print("<=========================getMatchAlbaSettingData  ========================") ;
				}  
			
				} finally {
					cursor.close();
				}
			} catch (SQLException e) {
				AlbaLog.print("=========================getMatchAlbaData error  ========================",
						e.getMessage());
			} finally {
				db.close();
			}
		}
	}	

	/**
	 * 가장 최근(idx 내림차순 첫번째)의 매치알바 설정을 푸시 등록 파라미터에 담음<br>
	 *
	 * @param param
	 */
	public final synchronized void getMatchAlbaSettingData(PushRegToDevServerModelMatchAlbaParameter param)
	{
		// Copies the first row by idx descending into the push-registration parameter, renaming
		// fields on the way: area codes go to strarea*, jobkind to strtask,
		// dayofyear/dayofweek/dayoftime to strterm/strwday/strpart, and each *_none flag to the
		// matching *yn field. An empty table or a query error leaves param unchanged.
		if (param != null) {
			
			AlbaLog.print("========================= get send push data  ========================") ;
			SQLiteDatabase db = getReadableDatabase();
			try {
				Cursor cursor = db.rawQuery("select * from tb_matchalba_setting order by idx desc", null);
				try {
				// An if rather than a loop: only the top row is copied.
				if (cursor.moveToNext()) {
					
					param.strarea1 = cursor.getString(COLUMN.AREACD1.getInt()).trim();  
					param.strgugun1 = cursor.getString(COLUMN.GUGUN1.getInt()).trim();  
					param.strdong1 = cursor.getString(COLUMN.DONG1.getInt()).trim();  
					
					param.strarea2 = cursor.getString(COLUMN.AREACD2.getInt()).trim();  
					param.strgugun2 = cursor.getString(COLUMN.GUGUN2.getInt()).trim();  
					param.strdong2 = cursor.getString(COLUMN.DONG2.getInt()).trim();  
					
					param.strarea3 = cursor.getString(COLUMN.AREACD3.getInt()).trim();  
					param.strgugun3 = cursor.getString(COLUMN.GUGUN3.getInt()).trim();  
					param.strdong3 = cursor.getString(COLUMN.DONG3.getInt()).trim();  
					
					// jobkind_group is not copied into the parameter; only jobkind is.
					param.strtask = cursor.getString(COLUMN.JOBKIND.getInt()).trim();  
					param.strage  = cursor.getString(COLUMN.AGE.getInt()).trim();
					param.strgender = cursor.getString(COLUMN.GENDER.getInt()).trim();    
					
					param.strterm  = cursor.getString(COLUMN.DAYOFYEAR.getInt()).trim();  
					param.strwday = cursor.getString(COLUMN.DAYOFWEEK.getInt()).trim();  
					param.strpart  = cursor.getString(COLUMN.DAYOFTIME.getInt()).trim();  
																	
					// Each flag is paired by name with its value column: GENDER_NONE with
					// strgender, DAYOFYEAR_NONE with strterm, and so on.
					param.strgenderyn  = cursor.getString(COLUMN.GENDER_NONE.getInt()).trim();    
					param.strtermyn = cursor.getString(COLUMN.DAYOFYEAR_NONE.getInt()).trim();    
					param.strwdayyn = cursor.getString(COLUMN.DAYOFWEEK_NONE.getInt()).trim();  
					param.strpartyn = cursor.getString(COLUMN.DAYOFTIME_NONE.getInt()).trim();  
					param.strageyn = cursor.getString(COLUMN.AGE_NONE.getInt()).trim();


					// 나의 활동지역 추가
					if (!cursor.isNull(COLUMN.AREACD4.getInt()))
						param.strarea4 = cursor.getString(COLUMN.AREACD4.getInt()).trim();
					if (!cursor.isNull(COLUMN.GUGUN4.getInt()))
						param.strgugun4 = cursor.getString(COLUMN.GUGUN4.getInt()).trim();
					if (!cursor.isNull(COLUMN.DONG4.getInt()))
						param.strdong4 = cursor.getString(COLUMN.DONG4.getInt()).trim();


					// 나의 활동지역5 추가
					if (!cursor.isNull(COLUMN.AREACD5.getInt()))
						param.strarea5 = cursor.getString(COLUMN.AREACD5.getInt()).trim();
					if (!cursor.isNull(COLUMN.GUGUN5.getInt()))
						param.strgugun5 = cursor.getString(COLUMN.GUGUN5.getInt()).trim();
					if (!cursor.isNull(COLUMN.DONG5.getInt()))
						param.strdong5 = cursor.getString(COLUMN.DONG5.getInt()).trim();
				}
				
				} finally {
					cursor.close();
				}
			} catch (SQLException e) {
				AlbaLog.print("=========================getMatchAlbaData error  ========================",
						e.getMessage());
			} finally {
				db.close();
			}
			
			AlbaLog.print("========================= get send push data  ========================") ;
		}
	}	
	
	/**
	 * 매치알바 데이타를 추가한다. 1개만(MODEL에 담아서전해준)<br>
	 * 
	 * @param matchAlba
	 * @return
	 */
	public final synchronized boolean addMatchAlbaSettingData(MatchAlbaSettingModelData matchAlba)
	{
		// Inserts one new row from the model and returns true only after the insert commits. A
		// null model returns false without opening the database.
		boolean bret = false;
		if (matchAlba != null) {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				// The stored key is always newly generated, so adding the same model twice creates
				// two rows.
				cv.put(COLUMN_NAME[ COLUMN.IDX.getInt()], DateUtils.getuuid());
				// A null model field is written as SQL NULL. The readers trim columns 1 to 21
				// unguarded, so those fields should be set.
				cv.put(COLUMN_NAME[ COLUMN.AREACD1.getInt()]  , matchAlba.strareacd1  );  
				cv.put(COLUMN_NAME[ COLUMN.GUGUN1.getInt()]  , matchAlba.strgugun1);  
				cv.put(COLUMN_NAME[ COLUMN.DONG1.getInt()]  , matchAlba.strdong1);  
				
				cv.put(COLUMN_NAME[ COLUMN.AREACD2.getInt()]  , matchAlba.strareacd2  );  
				cv.put(COLUMN_NAME[ COLUMN.GUGUN2.getInt()]  , matchAlba.strgugun2);  
				cv.put(COLUMN_NAME[ COLUMN.DONG2.getInt()]  , matchAlba.strdong2);  
				
				cv.put(COLUMN_NAME[ COLUMN.AREACD3.getInt()]  , matchAlba.strareacd3  );  
				cv.put(COLUMN_NAME[ COLUMN.GUGUN3.getInt()]  , matchAlba.strgugun3);  
				cv.put(COLUMN_NAME[ COLUMN.DONG3.getInt()]  , matchAlba.strdong3);  
				
				
				cv.put(COLUMN_NAME[ COLUMN.JOBKIND_GROUP.getInt()]  , matchAlba.strjobkindgroup);  
				cv.put(COLUMN_NAME[ COLUMN.JOBKIND.getInt()]  , matchAlba.strjobkind);  
				
				cv.put(COLUMN_NAME[ COLUMN.DAYOFYEAR.getInt()]  , matchAlba.strdayofyear);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFYEAR_NONE.getInt()]  , matchAlba.strdayofyear_none);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFWEEK.getInt()]  , matchAlba.strdayofweek);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFWEEK_NONE.getInt()]  , matchAlba.strdayofweek_none);
				cv.put(COLUMN_NAME[ COLUMN.DAYOFTIME.getInt()]  , matchAlba.strdayoftime);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFTIME_NONE.getInt()]  , matchAlba.strdayoftime_none);  
																					           
				cv.put(COLUMN_NAME[ COLUMN.GENDER.getInt()] , matchAlba.strgender);    
				cv.put(COLUMN_NAME[ COLUMN.GENDER_NONE.getInt()] , matchAlba.strgender_none);    
				cv.put(COLUMN_NAME[ COLUMN.AGE.getInt()] , matchAlba.strage);
				cv.put(COLUMN_NAME[ COLUMN.AGE_NONE.getInt()] , matchAlba.strage_none);

				// 나의 활동지역 추가
				cv.put(COLUMN_NAME[ COLUMN.AREACD4.getInt()] , matchAlba.strareacd4);
				cv.put(COLUMN_NAME[ COLUMN.GUGUN4.getInt()] , matchAlba.strgugun4);
				cv.put(COLUMN_NAME[ COLUMN.DONG4.getInt()] , matchAlba.strdong4);

				// 나의 활동지역5 추가
				cv.put(COLUMN_NAME[ COLUMN.AREACD5.getInt()] , matchAlba.strareacd5);
				cv.put(COLUMN_NAME[ COLUMN.GUGUN5.getInt()] , matchAlba.strgugun5);
				cv.put(COLUMN_NAME[ COLUMN.DONG5.getInt()] , matchAlba.strdong5);


				// A constraint failure throws here, goes to the catch and returns false, with the
				// transaction rolled back in finally.
				db.insertOrThrow("tb_matchalba_setting", null, cv);
				db.setTransactionSuccessful();
				AlbaLog.print("=========================addMatchAlba ok  ========================") ;
				
			} catch (SQLException e) {
				AlbaLog.print("=========================addMatchAlba errir  ========================", e.getMessage()) ;
				// The finally block still runs after this return, ending the uncommitted
				// transaction and closing the database.
				return false;
			} finally {
				db.endTransaction();
				db.close();
			}
			bret = true;
		}
		return bret;
	}
	
	/**
	 * 매치알바 설정(Setting)데이타를 수정한다. 1개만(MODEL에 담아서전해준)<br>
	 * 
	 * @param matchAlba
	 * @return
	 */
	public final synchronized boolean updateMatchAlbaSettingData(MatchAlbaSettingModelData matchAlba)
	{
		// Rewrites every column except idx on the row whose idx equals matchAlba.stridx. The
		// method returns true whenever no SQLException occurs, even if no row matched. A null
		// model returns false without opening the database.
		boolean bret = false;
		if(matchAlba != null)
		{
			SQLiteDatabase db = getWritableDatabase() ;
			db.beginTransaction() ;
			try
			{
				ContentValues cv = new ContentValues() ;
				// Fields set to null on the model overwrite the stored values with NULL, since
				// each column is put unconditionally.
				cv.put(COLUMN_NAME[ COLUMN.AREACD1.getInt()]  , matchAlba.strareacd1  );  
				cv.put(COLUMN_NAME[ COLUMN.GUGUN1.getInt()]  , matchAlba.strgugun1);  
				cv.put(COLUMN_NAME[ COLUMN.DONG1.getInt()]  , matchAlba.strdong1);  
				
				cv.put(COLUMN_NAME[ COLUMN.AREACD2.getInt()]  , matchAlba.strareacd2  );  
				cv.put(COLUMN_NAME[ COLUMN.GUGUN2.getInt()]  , matchAlba.strgugun2);  
				cv.put(COLUMN_NAME[ COLUMN.DONG2.getInt()]  , matchAlba.strdong2);  
				
				cv.put(COLUMN_NAME[ COLUMN.AREACD3.getInt()]  , matchAlba.strareacd3  );  
				cv.put(COLUMN_NAME[ COLUMN.GUGUN3.getInt()]  , matchAlba.strgugun3);  
				cv.put(COLUMN_NAME[ COLUMN.DONG3.getInt()]  , matchAlba.strdong3);  
				
				
				cv.put(COLUMN_NAME[ COLUMN.JOBKIND_GROUP.getInt()]  , matchAlba.strjobkindgroup);  
				cv.put(COLUMN_NAME[ COLUMN.JOBKIND.getInt()]  , matchAlba.strjobkind);  
				
				cv.put(COLUMN_NAME[ COLUMN.DAYOFYEAR.getInt()]  , matchAlba.strdayofyear);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFYEAR_NONE.getInt()]  , matchAlba.strdayofyear_none);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFWEEK.getInt()]  , matchAlba.strdayofweek);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFWEEK_NONE.getInt()]  , matchAlba.strdayofweek_none);
				cv.put(COLUMN_NAME[ COLUMN.DAYOFTIME.getInt()]  , matchAlba.strdayoftime);  
				cv.put(COLUMN_NAME[ COLUMN.DAYOFTIME_NONE.getInt()]  , matchAlba.strdayoftime_none);  
																					           
				cv.put(COLUMN_NAME[ COLUMN.GENDER.getInt()] , matchAlba.strgender);    
				cv.put(COLUMN_NAME[ COLUMN.GENDER_NONE.getInt()] , matchAlba.strgender_none);    
				cv.put(COLUMN_NAME[ COLUMN.AGE.getInt()] , matchAlba.strage);
				cv.put(COLUMN_NAME[ COLUMN.AGE_NONE.getInt()] , matchAlba.strage_none);

				// 나의 활동지역 추가
				cv.put(COLUMN_NAME[ COLUMN.AREACD4.getInt()] , matchAlba.strareacd4);
				cv.put(COLUMN_NAME[ COLUMN.GUGUN4.getInt()] , matchAlba.strgugun4);
				cv.put(COLUMN_NAME[ COLUMN.DONG4.getInt()] , matchAlba.strdong4);
				
				// 나의 활동지역5 추가
				cv.put(COLUMN_NAME[ COLUMN.AREACD5.getInt()] , matchAlba.strareacd5);
				cv.put(COLUMN_NAME[ COLUMN.GUGUN5.getInt()] , matchAlba.strgugun5);
				cv.put(COLUMN_NAME[ COLUMN.DONG5.getInt()] , matchAlba.strdong5);

				// n is the number of rows changed: 1 for a matching idx, 0 for none. A null stridx
				// is bound as the text "null".
				int n = db.update("tb_matchalba_setting", cv, "idx=?", new String[] { String.valueOf(matchAlba.stridx) });
				db.setTransactionSuccessful();
				// Set whether n is 0 or 1, so a true result does not show that a row was found.
				bret = true;
				AlbaLog.print("=========================updateMatchAlbaSettingData ok ("+n+") ========================");
			}
			catch(SQLException e)
			{
				AlbaLog.print("=========================updateMatchAlba errir  ========================", e.getMessage());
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
	 * 모든 매치알바데이타를 삭제한다.<br>
	 * 
	 * @return
	 */
	public final synchronized boolean deleteAllMatchAlbaSettingData()
	{
		// Empties the table inside one transaction. It returns true once the delete commits,
		// including when the table was already empty.
		boolean bret ;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// A null where clause deletes all rows.
			db.delete("tb_matchalba_setting", null, null);
			db.setTransactionSuccessful();
			bret = true;
		} catch (SQLException e) {
			bret = false;
			AlbaLog.print("deleteAllMatchAlbaSettingData", "error");
		} finally {
			db.endTransaction();
			db.close();
		}
		return bret;
	}
	

	/**
	 * 매치알바 데이타를 지운다.<br>
	 * 
	 * @param idx
	 * @return
	 */
	public final synchronized boolean deleteMatchAlbaSettingData(String idx)
	{
		// Starts at true, so deleting an idx that does not exist still returns true; only an
		// SQLException gives false.
		boolean bret = true;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// A null idx is bound as the text "null", which deletes only a row stored with that
			// exact key.
			db.delete("tb_matchalba_setting", "idx=?", new String[] { String.valueOf(idx) });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			bret = false;
			AlbaLog.print("=========================deleteMatchAlba errir  ========================", e.getMessage());
		} finally {
			db.endTransaction();
			db.close();
		}
		return bret;
	}
	
}
