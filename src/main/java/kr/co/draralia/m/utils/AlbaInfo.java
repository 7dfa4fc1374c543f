/*
 * Reads facts about the running app and the device: the app's PackageInfo (version name and code,
 * target SDK, uid) from the package manager, and the device's API level, release text and model
 * from Build. Every method that needs PackageInfo goes through getPackageInfo, which looks up this
 * app's own package with no extra flags.
 */
package kr.co.draralia.m.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import kr.co.draralia.m.log.AlbaLog;

public class AlbaInfo {

	private static final String TAG = "AlbaInfo";
	/**
	 * Platform API level for each release name, matched against targetSdkVersion in getTargetName.
	 */
	public static final int ANROID_VERSION_1_1 = 2;
	public static final int ANROID_VERSION_1_5 = 3;
	public static final int ANROID_VERSION_1_6 = 4;
	public static final int ANROID_VERSION_2_0 = 5;
	public static final int ANROID_VERSION_2_0_1 = 6;
	public static final int ANROID_VERSION_2_1 = 7;
	public static final int ANROID_VERSION_2_2 = 8;
	public static final int ANROID_VERSION_2_3 = 9;
	public static final int ANROID_VERSION_2_3_3 = 10;
	public static final int ANROID_VERSION_2_3_4 = 10;
	public static final int ANROID_VERSION_3_0 = 11;
	public static final int ANROID_VERSION_3_1 = 12;
	public static final int ANROID_VERSION_3_2 = 13;
	public static final int ANROID_VERSION_4_0_x = 14;
	
	/**
	 * Returns null when the package manager cannot find this app's package name; the exception is
	 * only printed.
	 */
	private static PackageInfo getPackageInfo(Context context){
		
		PackageInfo packageInfo = null;
		try{
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} 
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;		
	}
	
	
	// 앱 버전이름 읽기
	public static String getVersionName(Context context) {
		// Stays empty when PackageInfo is null.
		String versionName = "";
		PackageInfo packageInfo  = getPackageInfo(context);
		if(packageInfo != null){
			versionName = packageInfo.versionName;
		}

		return versionName;
	}	

	public static String getPackageName(Context context) {
		String packageName = "";
		packageName = context.getPackageName();
		return packageName;
	}	
	
	// 앱 버전코드 읽기
	public static int getVersionCode(Context context) {
		// Stays 0 when PackageInfo is null.
		int versionCode = 0;
		PackageInfo packageInfo  = getPackageInfo(context);
		if(packageInfo != null){
			versionCode = packageInfo.versionCode;
		}
		return versionCode;
	}	
	
	public static String getTargetName(Context context){
		
		PackageInfo packageInfo  = getPackageInfo(context);
		
		String sdkVersion = "";
		
		// Maps the target level to its release name, so 14 becomes "4.0"; a level with no case,
		// such as 15 or higher, returns the empty string.
		int nTarget = packageInfo.applicationInfo.targetSdkVersion;
		switch (nTarget) {
			case ANROID_VERSION_1_1:  			sdkVersion = "1.1";   break;
			case ANROID_VERSION_1_5:  			sdkVersion = "1.5";   break;
			case ANROID_VERSION_1_6:   			sdkVersion = "1.6";   break;		
			case ANROID_VERSION_2_0:   			sdkVersion = "2.0";   break;
			case ANROID_VERSION_2_0_1: 			sdkVersion = "2.0.1"; break;
			case ANROID_VERSION_2_1:  			sdkVersion = "2.1";   break;
			case ANROID_VERSION_2_2:   			sdkVersion = "2.2";   break;
			case ANROID_VERSION_2_3:   			sdkVersion = "2.3";   break;
			case ANROID_VERSION_2_3_3: 			sdkVersion = "2.3.3"; break;
			case ANROID_VERSION_3_0:   			sdkVersion = "3.0";   break;
			case ANROID_VERSION_3_1:   			sdkVersion = "3.1";   break;
			case ANROID_VERSION_3_2:			sdkVersion = "3.2";	  break;
			case ANROID_VERSION_4_0_x:			sdkVersion = "4.0";	  break;
		}
		return sdkVersion;
	}
	
	// 안드로이드 버전 읽기
	public static String getAndroidVersion(Context context){
		
		// Returns the API level as a decimal string, so 14 becomes "14", and logs it first.
		int version = Build.VERSION.SDK_INT;
		AlbaLog.print(TAG, "getAndroidVersion()", "version :" + version);
		
		return "" + version;
	}
	
	// app 이 플랫폼을 지원하는지 체크  
	public static boolean supportPlatform(Context context){
		
		boolean support = false;
		
		PackageInfo packageInfo = getPackageInfo(context);
		
		// True when the device's API level is at least the app's target level: with target 14, a
		// device at 10 gives false and one at 14 or above gives true.
		int nTarget = packageInfo.applicationInfo.targetSdkVersion;
		
		int version = android.os.Build.VERSION.SDK_INT;
		if(version >= nTarget ) {
			support = true;
		}
		
		return support;
	}
	
	public static String getUID(Context context){
		PackageInfo packageInfo = getPackageInfo(context);
		
		// The Linux user id the platform gave this app, as a decimal string.
		return String.valueOf(packageInfo.applicationInfo.uid);
	}
	
	public static String getAndroidRelease(Context context){
		
		// User-visible release text, unlike the numeric level from getAndroidVersion.
		return Build.VERSION.RELEASE;
	}
	
	public static String getModel(){
		return Build.MODEL;
	}
}
