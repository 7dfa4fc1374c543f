/*
 * Receives C2DM push broadcasts. A registration result stores the new registration ID in shared
 * preferences and in a file on external storage, then sends a start-log request. A pushed message
 * is shown as a toast and posted as one of AlbaNotification's two notifications, chosen by words
 * in its text. The StartLogModel listener callbacks are empty, so the start-log outcome is not
 * acted on.
 */
package kr.co.draralia.m.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.controller.StartLogDataCotroller;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.global.Config;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.startpushlog.StartLogModel;
import kr.co.draralia.m.notification.AlbaNotification;
import kr.co.draralia.m.utils.AlbaInfo;

public class PushReceiver extends BroadcastReceiver implements StartLogModel.OnStartLogListener{
	
	private static final String TAG = "PushReceiver";
	/**
	 * Recreated on every registration result by startLogCheck.
	 */
	StartLogDataCotroller mstartLogController = null;
	StartLogModel mstartLogModel = null;
	
	private void startLogCheck(Context context){
		AlbaLog.print(TAG, "PushReceiver startLogCheck()", "startLogCheck....");

		mstartLogModel = new StartLogModel();
		mstartLogModel.addListener(this);
		mstartLogController = new StartLogDataCotroller(mstartLogModel);

		// Reads the ID back from preferences, so after a failed registration the previously stored
		// ID, if any, is what gets reported.
		mstartLogController.getStartLogInfo(
				AlbaSharedPref.getPref(context).getPushRegid(),
				AlbaInfo.getAndroidVersion(context),
				AlbaInfo.getVersionName(context));
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 등록 결과를 받음
		if (intent.getAction().equals(
				"com.google.android.c2dm.intent.REGISTRATION")) {

			handleRegistration(context, intent);
		}
		// 푸시 메시지를 받음
		else if (intent.getAction().equals(
				"com.google.android.c2dm.intent.RECEIVE")) {

			AlbaLog.print(TAG, "onReceive()",
					"msg :" + intent.getStringExtra("msg"));
			
			handleMessage(context, intent);
		}

	}

	private void handleRegistration(Context context, Intent intent) {

		String registration_id = intent.getStringExtra("registration_id");

		// 등록에 성공한 경우 registration_id 를 저장한다
		if ((intent.getStringExtra("error") == null)
				&& (intent.getStringExtra("unregistered") == null)
				&& (registration_id != null)) {

			// The file is written before the preference; errors in the file write are swallowed,
			// so the preference is still set.
			setSaveRegidInExternalStorage(registration_id);
			AlbaSharedPref.getPref(context).setPushRegid(registration_id);
			
			AlbaLog.print("==================== SET PUSH REGID ============================");
			AlbaLog.print("ORI:",registration_id);
			AlbaLog.print("PREF:",AlbaSharedPref.getPref(context).getPushRegid());
			AlbaLog.print("==================== SET PUSH REGID ============================");
			
		}
		
		
		startLogCheck(context);
		
	}
	
	private void setSaveRegidInExternalStorage(String regid) {
		
		File file = new File(Config.SAVE_REGID_IN_EXTERNALSTORAGE_PATH);
		
		if(!file.exists()) {
			file.mkdirs();
		}
		
		// The file name is appended directly to the configured path, so that path must end with a
		// separator for the file to land inside the directory made above. An existing file is
		// overwritten, not appended to.
		File regidFile = new File(Config.SAVE_REGID_IN_EXTERNALSTORAGE_PATH + "regid.txt");
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(regidFile);
			fos.write(regid.getBytes());
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		
	}

	private void handleMessage(Context context, Intent intent) {
	
		// A push without "msg" is ignored.
		final String msg = intent.getStringExtra("msg");
		if (msg == null) {
			return;
		}
		PushToast.show(context, msg);
		
		
		
		// Order matters: a message containing both 열람 and 알바 gets only the first notification, and
		// one containing neither is toasted but posts nothing.
		if(msg.indexOf("열람") != -1){
			AlbaNotification.registerSendResume(context,intent.getStringExtra("msg"));
		}else if(msg.indexOf("알바") != -1){
			AlbaNotification.registerMatchAlba(context,intent.getStringExtra("msg"));
		}

		
	}

	@Override
	public void updateStartLogInfo(StartLogModel model) {
	}

	@Override
	public void updateStartLogFailed(String sError) {
		
	}

}
