/*
 * Opens the main screen from a widget. It optionally logs a page view, prepares the local
 * databases, then forwards the tab and mode extras to AlbaMain and finishes. The database steps
 * each catch their own exception, so a failed step is logged and the launch goes on.
 */
package kr.co.draralia.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.db.PhoneCallDataBaseHandler;
import kr.co.draralia.m.db.ScrapDataBaseHandler;
import kr.co.draralia.m.db.ZoneDataBaseHelper;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;

public class WidgetLauncher extends Activity {

	private int mTabPos=0;
	private int mMainWidgetPos=0;
	boolean msearchWidget=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intentTabPos  = getIntent();
		boolean isWidgetAction = intentTabPos.getBooleanExtra("matchWidgetAction", false);
		boolean isMatchAlbaSet = intentTabPos.getBooleanExtra("widget_matchSet", false);

		/* 위젯에서 서브페이지 액세스 카운트 하기 위함 */
		if(isWidgetAction){
			// The page-view log runs only for launches that set matchWidgetAction.
			CyviRioLog.sendViewPageLog(this, this, SendViewPage.setPageViewSetting("W.2","검색"));
		}

		ZoneDataBaseHelper zonedbhandler = new ZoneDataBaseHelper(this);
		try {
			zonedbhandler.createDataBase();
		} catch (IOException e) {
			AlbaLog.print("#2. 데이타 베이스 생성 실패(create database failed)");
			e.printStackTrace();
		}
		
		AlbaLog.print("#2.1. 스크랩 데이터 제거(-90)");
		ScrapDataBaseHandler scrapdbhandler = new ScrapDataBaseHandler(this);
		try{
			scrapdbhandler.deleteOldScrapData();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		AlbaLog.print("#2.2. 전화 지원  데이터 제거(-90)");
		PhoneCallDataBaseHandler phoneCalldbhandler = new PhoneCallDataBaseHandler(this);
		try{
			phoneCalldbhandler.deleteOldPhoneCallData();
		}catch(Exception e){
			e.printStackTrace();
		}

		// Absent extras fall back to tab 0, main position 0 and no search.
		mTabPos = intentTabPos.getIntExtra("tabpos", 0);
		msearchWidget = intentTabPos.getBooleanExtra("search", false);
		mMainWidgetPos = intentTabPos.getIntExtra("mainPos", 0);

		Intent intent = new Intent(getApplicationContext(),AlbaMain.class);
		// With CLEAR_TOP an existing AlbaMain in the task is brought back, with the screens above
		// it closed, and receives these extras.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tabpos", mTabPos);
		intent.putExtra("mainPos", mMainWidgetPos);
		intent.putExtra("search", msearchWidget);
		// The match-setting flag read at the start is passed through unchanged.
		intent.putExtra("widget_matchSet", isMatchAlbaSet);
		startActivity(intent);
		finish();

	}

}
