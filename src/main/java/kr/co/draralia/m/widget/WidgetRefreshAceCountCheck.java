/*
 * Works as an invisible hop: logging depends on a boolean extra, and the activity finishes inside
 * onCreate either way.
 */
package kr.co.draralia.m.widget;

import android.app.Activity;
import android.os.Bundle;

import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.log.CyviRioLog;

/**
 * 위젯 새로고침 클릭 시 ACE 카운터 로그를 보내고 바로 종료하는 Activity.
 */
public class WidgetRefreshAceCountCheck extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Defaults to false, so an intent without this extra finishes without sending a log.
		boolean isWidgetRefreshAction = getIntent().getBooleanExtra("matchWidgetAction", false);
		
		if(isWidgetRefreshAction)
		{
			CyviRioLog.sendViewPageLog(WidgetRefreshAceCountCheck.this, this, SendViewPage.setPageViewSetting("W.3", "새로고침"));
		}
		finish();
	}
}
