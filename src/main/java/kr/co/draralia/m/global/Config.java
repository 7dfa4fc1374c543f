package kr.co.draralia.m.global;

import android.os.Environment;

/**
 * App-wide constants.
 */
public class Config {
	/** Name of the prebuilt zone database, both in assets and in the databases folder. */
	public static final String ZONE_DB_NAME = "zone.db";
	/** The app's databases folder, where SQLiteOpenHelper opens ZONE_DB_NAME. Ends with "/". */
	public static final String ZONE_DB_PATH = "/data/data/kr.co.draralia.m/databases/";

	/** Network timeout in ms, the same as AsyncHttpClient's own default. */
	public static final int DEFAULT_TIMEOUT = 10 * 1000;

	/** Folder on external storage that keeps regid.txt. Ends with "/". */
	public static final String SAVE_REGID_IN_EXTERNALSTORAGE_PATH =
			Environment.getExternalStorageDirectory().getAbsolutePath() + "/AlbaPush/";
}
