/*
 * Opens the job detail screen from a widget: it reads the idx, count, adid and widget extras,
 * prepares the local databases, hands the same values to JobMoreInfoActivity and finishes at once.
 * Database creation and the two old-data cleanups each catch their own exception, so a failed step
 * is logged and the launch continues.
 */
package kr.co.draralia.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

import kr.co.draralia.m.db.PhoneCallDataBaseHandler;
import kr.co.draralia.m.db.ScrapDataBaseHandler;
import kr.co.draralia.m.db.ZoneDataBaseHelper;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.log.AlbaLog;

public class JobAlbaMoreInfoWidgetLauncher extends Activity {
	boolean isWidget=false;
	private String mwidgetidx="";
	private String mwidgetCount ="";
	private String madid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intentTabPos  = getIntent();
		isWidget = intentTabPos.getBooleanExtra("widget",false);
		// getStringExtra returns null for an absent extra, so the empty defaults become null and
		// are forwarded as null.
		mwidgetidx = intentTabPos.getStringExtra("idx");
		mwidgetCount = intentTabPos.getStringExtra("count");
		madid = intentTabPos.getStringExtra("adid");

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
		
		Intent intent = new Intent(getApplicationContext(),JobMoreInfoActivity.class);
		// With CLEAR_TOP an existing JobMoreInfoActivity in the task is reused, and the screens
		// above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("adid", madid);
		intent.putExtra("widget", isWidget);
		intent.putExtra("idx", mwidgetidx);
		intent.putExtra("count", mwidgetCount);

		startActivity(intent);
		finish();
		
	}
}
