/*
 * Stores a list of widget settings in one four-column SQLite table and reads or clears them again.
 * Each synchronized method opens the database itself and closes it before returning. The COLUMN
 * enum positions are used both as indexes into COLUMN_NAME when writing and as cursor indexes when
 * reading. Reads use select *, so those positions must match the column order in the create
 * statement. Items are saved and read back through the same fields: strworkcomnm in areacd1,
 * strtitle in gugun1 and strterms in dong1.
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
import kr.co.draralia.m.model.employalba.EmployAlbaModelData;
import kr.co.draralia.m.utils.DateUtils;

public class WidgetDBDataBaseHandler extends SQLiteOpenHelper {
	private static final String DB_NAME = "widget_setting.db";
	private static final String TB_WIDGET_SETTING = "tb_widget_setting";
	private static final int DATABASE_VERSION = 1;
	private static final String TAG = "WidgetDBDataBaseHandler";

	/**
	 * Keep this order in step with COLUMN and the create statement: idx, areacd1, gugun1, dong1.
	 */
	public static String[] COLUMN_NAME = { "idx", "areacd1",  "gugun1", "dong1"};
	private static final String CREATE_QUERY_TABLE_WIDGET_SETTING = "create table " + TB_WIDGET_SETTING
		+ " ( idx varchar(10) primary key , areacd1 varchar(10), gugun1 varchar(10), dong1 varchar(10)); ";

	public enum COLUMN{
		IDX(0),
		AREACD1(1),
		GUGUN1(2),
        DONG1(3);

        private final int col;
        COLUMN(int col) {
            this.col = col;
        }

        public int getInt() {
            return col;
        }
    }

    public WidgetDBDataBaseHandler(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called when the database is created for the first time. Creates the setting table.
     *
     * @param db
     *            The database.
     */
    @Override
    public void onCreate(SQLiteDatabase db){
        try{
        	db.execSQL( CREATE_QUERY_TABLE_WIDGET_SETTING );
        }
        catch(SQLException e)
        {
        }
    }
    /**
     * Called when the database needs to be upgraded. Drops the setting table
     * and creates it again.
     *
     * @param db
     *            The database.
     * @param oldVersion
     *            The old database version.
     * @param newVersion
     *            The new database version.
     */

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try{
			// Dropping before recreating means every stored setting is lost on a version change.
			db.execSQL("DROP TABLE IF EXISTS " + TB_WIDGET_SETTING);

            onCreate(db);
        }
        catch(SQLException e)
        {
        }
    }

    /**
     * <pre>
     * -. 일자리 세팅 정보 저장
     * </pre>
     * @param data : EmployAlbaModelData
     * @return boolean
     */
    public final synchronized boolean addMatchAlbaSettingData(final List<EmployAlbaModelData> data){
		// A null list or a failed insert returns false; otherwise, even for an empty list, true.
		boolean bReturn = false;
		if( data != null ){
			int iSize = data.size();
			
    		SQLiteDatabase mDB = this.getWritableDatabase();
    		// All inserts share one transaction. If any insertOrThrow throws,
    		// setTransactionSuccessful is skipped and the whole batch rolls back. For example,
    		// with three items where the second fails, no rows are kept and false is returned.
    		mDB.beginTransaction();
    		try{
    			for( int i = 0; i < iSize; i++ ){
    				
	    			ContentValues values = new ContentValues();
					// The primary key comes from DateUtils.getuuid() for each row. A repeated key
					// makes insertOrThrow throw a constraint SQLException, which rolls back the
					// batch.
					values.put(COLUMN_NAME[COLUMN.IDX.getInt()], DateUtils.getuuid() );
					values.put(COLUMN_NAME[COLUMN.AREACD1.getInt()], data.get(i).strworkcomnm);
					values.put(COLUMN_NAME[COLUMN.GUGUN1.getInt()], data.get(i).strtitle);
					values.put(COLUMN_NAME[COLUMN.DONG1.getInt()], data.get(i).strterms);
	    	        mDB.insertOrThrow(TB_WIDGET_SETTING, null, values);
    			}
            	mDB.setTransactionSuccessful();
            	bReturn = true;
    			AlbaLog.print("=========================addMatchAlba ok  ========================");
    		}catch(SQLException e){
    			AlbaLog.print("=========================addMatchAlba errir  ========================", e.getMessage());
    		} finally {
                mDB.endTransaction();
                // The handle is closed on every call, so the next call reopens it through
                // getWritableDatabase.
                mDB.close();
            }
		}
		return bReturn;
	}

    /**
     * Fills the caller's list in place and returns that same list. A null argument returns null
     * without touching the database. An empty table returns the cleared, empty list.
     */
    public final synchronized List<EmployAlbaModelData> getMatchAlbaSettingDisplayList(List<EmployAlbaModelData> outItems) {
    	List<EmployAlbaModelData> listReturn = null;
    	
		if(outItems !=null){
			outItems.clear();
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
	            // idx is varchar, so descending order compares the key strings as text.
	            cursor  = db.rawQuery("select * from " + TB_WIDGET_SETTING + " order by idx desc", null);
	            int ncount = 0;
	            while (cursor.moveToNext()) {

					EmployAlbaModelData item = new EmployAlbaModelData(); 
			        // trim() throws on a NULL column; that is handled like a query error and the
			        // list is cleared.
			        item.strIdx = cursor.getString(COLUMN.IDX.getInt()).trim();
			        item.strworkcomnm = cursor.getString(COLUMN.AREACD1.getInt()).trim();
			        item.strtitle = cursor.getString(COLUMN.GUGUN1.getInt()).trim();
			        item.strterms= cursor.getString(COLUMN.DONG1.getInt()).trim();
					outItems.add(item);
					ncount++;
			    }
			    cursor.close();
			    
			    listReturn = outItems;
			    
			}catch(RuntimeException e) {
				AlbaLog.print("=========================getMatchAlbaList error  ========================", e.getMessage());
				outItems.clear();
				listReturn = outItems;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		}else{
			listReturn = null;
		}
		return listReturn;
	}
    
    public final synchronized boolean deleteAllMatchAlbaSettingData(){
		boolean bReturn = false;
		SQLiteDatabase mDB = this.getWritableDatabase();
		mDB.beginTransaction();
		try{
			// A null where clause removes every row. The call still returns true when the table
			// was already empty.
			mDB.delete( TB_WIDGET_SETTING, null, null);
			mDB.setTransactionSuccessful();
        	bReturn = true;
		}catch(SQLException e){
			AlbaLog.print("deleteAllMatchAlbaSettingData" , "error");
		} finally {
            mDB.endTransaction();
            mDB.close();
        }

		return bReturn;
	}
}
