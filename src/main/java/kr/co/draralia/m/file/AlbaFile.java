/*
 * Deletes the local copy of a remote file: the URL is mapped to a file of the same name inside
 * Config.ZONE_DB_PATH, and that file is removed only if it exists.
 */
package kr.co.draralia.m.file;

import android.content.Context;

import java.io.File;

import kr.co.draralia.m.global.Config;
import kr.co.draralia.m.log.AlbaLog;

public class AlbaFile {
	public static String SUCESS = "SUCESS"; 
	private static final String TAG = "AlbaFile";
	private static Context mCtx = null;
	
	public AlbaFile(Context ctx){
		mCtx = ctx;
	}
	
	
	/**
	 * 파일 삭제
	 */
	public void delete(String url) {
		AlbaLog.print(TAG, "delete()", "url:"+url);
		
		AlbaLog.print(TAG, "delete()", "getLocalPath(url):"+getLocalPath(url));
		File file = new File(getLocalPath(url));
		boolean b = file.exists();
		AlbaLog.print(TAG, "delete()", "file.exists():"+b);
		
		if (file.exists() ){
			file.delete();
		}
	}
	
	/**
	 * Keeps only the last path segment, so "a/b/photo.jpg" becomes ZONE_DB_PATH + "/photo.jpg".
	 */
	private String getLocalPath(String url) {
		StringBuffer buf = new StringBuffer();
		buf.append(Config.ZONE_DB_PATH);
		buf.append("/");
		buf.append(new File(url).getName());

		return buf.toString();
	}
	
	
}
