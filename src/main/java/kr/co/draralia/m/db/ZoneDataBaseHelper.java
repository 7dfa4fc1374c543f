package kr.co.draralia.m.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.global.Config;
import kr.co.draralia.m.log.AlbaLog;

/**
 * Read-only access to a prebuilt zone database shipped in assets and copied to the app's databases folder
 * on first use.
 */
public class ZoneDataBaseHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	private static final String TAG = "ZoneDataBaseHelper";

	private final Context mcontext;

	public ZoneDataBaseHelper(Context context) {
		super(context, Config.ZONE_DB_NAME, null, DATABASE_VERSION);
		this.mcontext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public final synchronized void createDataBase() throws IOException {
		// Only file existence is checked; the asset is copied to a temporary file and renamed into
		// place, so an interrupted copy is not taken as a finished database.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			//database already exist
			AlbaLog.print("db", "dbexist");
		} else {

			//The database folder is made so that the copy can be renamed into the default system path;
			//no empty database is created there first, so only a finished copy passes checkDataBase.
			mcontext.getDatabasePath(Config.ZONE_DB_NAME).getParentFile().mkdirs();

			try {

				copyDataBase();

			} catch (IOException e) {

				mcontext.deleteDatabase(Config.ZONE_DB_NAME);
				// Turns the IOException into an Error, which callers catching Exception will not
				// catch.
				throw new Error("Error copying database");

			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private synchronized boolean checkDataBase(){

		File dbFile = mcontext.getDatabasePath(Config.ZONE_DB_NAME);
		return dbFile.exists();
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transfering bytestream.
	 * */
	private synchronized void copyDataBase() throws IOException{
		AlbaLog.print("db", "copyDataBase");
		//Open your local db as the input stream
		InputStream myInput = mcontext.getAssets().open(Config.ZONE_DB_NAME);

		// Path to the just created empty db
		String outFileName = mcontext.getDatabasePath(Config.ZONE_DB_NAME).getPath();

		//Open a temporary file next to the db as the output stream
		File tmpFile = new File(outFileName + ".tmp");
		OutputStream myOutput = new FileOutputStream(tmpFile);

		//transfer bytes from the inputfile to the outputfile
		int length;
		byte[] buffer = new byte[1024];
		// read() returns -1 at end of stream; a 0-byte read also stops the loop.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
			// Logs every 1024-byte chunk, e.g. a 2 MB asset produces about 2000 log lines.
			AlbaLog.print("db", "length" + length);
		}

		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

		if (!tmpFile.renameTo(new File(outFileName))) {
			throw new IOException("Error renaming database");
		}

	}

	/**
	 * Empty on purpose: the schema comes from the copied asset file, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Empty, so a higher DATABASE_VERSION changes nothing; a new asset is only copied when the
	 * file is absent.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	/**
	 * Adds every sido name to items.
	 * @param items
	 */
	public final synchronized void getSido(ArrayList<EntryJobItem> items) {

		SQLiteDatabase db = this.getReadableDatabase();
		try {

			// Column 1 is sido aliased as full_name; results come back in idx order.
			String str = "select idx, sido  full_name from tb_sido order by idx asc";
			AlbaLog.print("db query", str);
			Cursor cursor = db.rawQuery(str, null);

			EntryJobItem item=null;
			String zone_name=null;
			while (cursor.moveToNext()) {

				zone_name = cursor.getString(1).trim();

			    item = new EntryJobItem(zone_name, zone_name, false);
			    items.add(item);


			}
			cursor.close();
		} catch (SQLException e) {
			// On error the list is emptied, including items the caller placed there before the
			// call.
			items.clear();
			AlbaLog.print("db error", e.getMessage());

		}finally {
			db.close();
		}

	}

	/**
	 * Adds an "all regions" entry followed by every sido name to items.
	 * @param items
	 */
	public final synchronized void getSidoWithAll(ArrayList<EntryJobItem> items) {
		AlbaLog.print(TAG, "getSidoWithAll()", "items.size()22:" +items.size());
		// The "all regions" entry is added first so it stays at index 0; a query error clears it
		// together with the rows.
		items.add(new EntryJobItem("전지역", "전지역", false));
		SQLiteDatabase db = this.getReadableDatabase();
		try {

			String str = "select idx, sido  full_name from tb_sido order by idx asc";
			AlbaLog.print("db query", str);
			Cursor cursor = db.rawQuery(str, null);
			AlbaLog.print(TAG, "getSidoWithAll", "cursor.getCount() :" + cursor.getCount());

			EntryJobItem item=null;
			String zone_name=null;
			while (cursor.moveToNext()) {

				zone_name = cursor.getString(1).trim();
				AlbaLog.print(TAG, "getSidoWithAll", "sido :" + zone_name);
				item = new EntryJobItem(zone_name, zone_name, false);
				items.add(item);


			}
			cursor.close();
		} catch (SQLException e) {
			items.clear();
			AlbaLog.print("db error", e.getMessage());

		}finally {
			db.close();
		}

	}



	/**
	 * Adds an "all" entry followed by the gu names of the given sido to items.
	 * @param items
	 */
	public final synchronized void getGugun(ArrayList<EntryJobItem> items, String sido,boolean islocName) {
		// The leading "all" entry differs by islocName; unlike the sido methods, a query error
		// keeps the partial list.
		if(islocName){
			items.add(new EntryJobItem("세종시전체", "세종시전체", false));
		}else{	
			items.add(new EntryJobItem("전체", "전체", false));
		}
		SQLiteDatabase db = this.getReadableDatabase();
		try {

			String str = "select idx, sido, gu from tb_gu  where sido=? order by gu asc";
			AlbaLog.print("db query", str);
			// The sido is passed as a bound argument; a null sido becomes the string "null"
			// through String.valueOf and matches no row.
			Cursor cursor = db.rawQuery(str, new String[] { String.valueOf(sido) });

			Integer val = null;
			String sido_name=null;
			String gugun_name=null;
			while (cursor.moveToNext()) {
				val = cursor.getInt(0);
				sido_name = cursor.getString(1).trim();
				gugun_name = cursor.getString(2).trim();

			    EntryJobItem item = new EntryJobItem(gugun_name, gugun_name, false);
			    items.add(item);
			    AlbaLog.print("dbsample", "idx=" + val + ", sido=" + sido_name + ", gu=" + gugun_name);

			}
			cursor.close();
		} catch (SQLException e) {
			AlbaLog.print("db error", e.getMessage());

		}finally {
			db.close();
		}

	}
	/**
	 * Same query as getGugun but without a leading "all" entry.
	 */
	public final synchronized void getGugunEmploy(ArrayList<EntryJobItem> items, String sido,boolean islocName) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		try {

			String str = "select idx, sido, gu from tb_gu  where sido=? order by gu asc";
			AlbaLog.print("db query", str);
			Cursor cursor = db.rawQuery(str, new String[] { String.valueOf(sido) });

			Integer val = null;
			String sido_name=null;
			String gugun_name=null;
			while (cursor.moveToNext()) {
				val = cursor.getInt(0);
				sido_name = cursor.getString(1).trim();
				gugun_name = cursor.getString(2).trim();

			    EntryJobItem item = new EntryJobItem(gugun_name, gugun_name, false);
			    items.add(item);
			    AlbaLog.print("dbsample", "idx=" + val + ", sido=" + sido_name + ", gu=" + gugun_name);

			}
			cursor.close();
		} catch (SQLException e) {
			AlbaLog.print("db error", e.getMessage());

		}finally {
			db.close();
		}

	}
	/**
	 * Adds an "all" entry followed by the dong names of the given sido and gu to items.
	 * @param items
	 */
	public final synchronized void getDong(ArrayList<EntryJobItem> items, String sido, String gugun) {
		// Rows are filtered by both sido and gu, so a gu name shared by two sido is told apart.
		items.add(new EntryJobItem("전체", "전체", false));
		SQLiteDatabase db = this.getReadableDatabase();
		try {

			String str = "select idx, sido, gu , dong from tb_dong  where sido=?" + " and gu=?" + " order by  dong asc";

			AlbaLog.print("db query", str);
			Cursor cursor = db.rawQuery(str, new String[] { String.valueOf(sido), String.valueOf(gugun) });

			String dong_name=null;
			while (cursor.moveToNext()) {
				dong_name = cursor.getString(3).trim();

			    EntryJobItem item = new EntryJobItem(dong_name, dong_name, false);
			    items.add(item);

			}
			cursor.close();
		} catch (SQLException e) {
			AlbaLog.print("db error", e.getMessage());

		}finally {
			db.close();
		}

	}


	/**
	 * Only logs each tb_job row and returns nothing.
	 */
	public final synchronized void getJob() {
		String TABLE_NAME = "tb_job";

		String[] columns = {"idx", "job_code", "job_name"};


	    SQLiteDatabase db = this.getReadableDatabase();
		try {

			Cursor cursor = db.query(TABLE_NAME, columns, null, null,null, null, "idx desc");

			while (cursor.moveToNext()) {
			        Integer val = cursor.getInt(0);
			        String str2 = cursor.getString(1);
			        String str3 = cursor.getString(2);
			        AlbaLog.print("dbsample", "idx=" + val + ", job_code=" + str2 + ", job_name=" + str3);
			}
			cursor.close();
		} catch (SQLException e) {
			AlbaLog.print("db", "getSample");
		}finally {
			db.close();
		}
	}

	/**
	 * Only logs each tb_jobsub row and returns nothing.
	 */
	public final synchronized void getJobsub() {

		String TABLE_NAME = "tb_jobsub";

		String[] columns = {"idx", "job_code", "jobsub_code", "jobsub_name"};


	    SQLiteDatabase db = this.getReadableDatabase();
		try {

			Cursor cursor = db.query(TABLE_NAME, columns, null, null,null, null, "idx desc");

			while (cursor.moveToNext()) {

			        Integer val = cursor.getInt(0);
			        String str2 = cursor.getString(1);
			        String str3 = cursor.getString(2);
			        String str4 = cursor.getString(3);
			        AlbaLog.print("dbsample", "idx=" + val + ", job_code=" + str2 + ", jobsub_code=" + str3 + ", jobsub_name=" +str4);
			}
			cursor.close();
		} catch (SQLException e) {
			AlbaLog.print("db", "getSample");
		}finally {
			db.close();
		}

	}


}
