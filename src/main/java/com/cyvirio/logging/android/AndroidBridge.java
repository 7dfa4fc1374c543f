/*
 * Keeps the Activity it was built with, and on each sendLog call fetches an AMZLogEventAPI for it
 * and returns the parameter string that object builds.
 */
package com.cyvirio.logging.android;

import android.app.Activity;

public class AndroidBridge {
  Activity  curActivity=null;
	public AndroidBridge(Activity act){
		curActivity = act;
	}

	
	  public String sendLog() {
	   AMZLogEventAPI amzLog = AMZLogEventAPI.getInstance(curActivity);
   return amzLog.getParameters(curActivity);
	 	}

}
