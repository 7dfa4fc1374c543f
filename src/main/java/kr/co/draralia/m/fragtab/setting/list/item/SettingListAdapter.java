/*
 * Renders a settings list in which each EntrySettingItem's Pos chooses a row builder in getView:
 * section headers, login status, auto-login, two push toggles, the app version with an update
 * button, and a notice header. Every build reads the row's contents fresh from AlbaSharedPref. The
 * toggle rows copy the stored value into the item's checked field, so callers can read it back.
 * The version row shows updateverName, which should be assigned before the list draws. Pressing
 * update sends a page view to three trackers, then opens the store page and ends the process.
 */
package kr.co.draralia.m.fragtab.setting.list.item;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.utils.AlbaInfo;

public class SettingListAdapter extends ArrayAdapter<EntrySettingItem>{

	/**
	 * Same list handed to the superclass; getView reads rows from it by position.
	 */
	private ArrayList<EntrySettingItem> mitems;
	private Context mcontext;
	private LayoutInflater mvi;
	private static final String TAG = "SettingListAdapter";
	private String mpage = "맞춤알바";
	Activity activity;
	/**
	 * Latest version name shown in the version row; it is empty until a caller sets it, so the
	 * text then ends right after the latest-version label.
	 */
	public String updateverName ="";
	
	public SettingListAdapter(Context context, Activity act, ArrayList<EntrySettingItem> items) {
		// Resource id 0 is passed because getView never relies on ArrayAdapter's default row
		// inflation; every row inflates its own layout.
		super(context, 0, items);
		
		mitems = items;
		mcontext = context;
		activity = act;
		
		// Requires context to be an Activity; any other Context throws ClassCastException here.
		Activity act1 = (Activity) context;
		
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	//로그인  섹션
	private View getLoginSectionView()
	{
		return mvi.inflate(R.layout.setting_list_login_item_section, null);
	}

	//로그인 또는 로그아웃
	private View getLoginItemLoginView()
	{
		// Login state decides which of the two sub-layouts is visible; the other is set to GONE so
		// it takes no space.
		boolean bLogin = AlbaSharedPref.getPref(mcontext).isLogin();
		LinearLayout llogin;
		LinearLayout llogout;

		View v = mvi.inflate(R.layout.setting_list_login_item_login_entry, null);

		llogin = (LinearLayout)v.findViewById(R.id.login_linearLayout);
		llogout = (LinearLayout)v.findViewById(R.id.logout_linearLayout);

		AlbaLog.print(TAG,"getLoginItemLoginView()", "bLogin :" + bLogin);

		// 로그인이면 해당 화면 및 유저아이디 표시해야함
		// 로그아웃이면 해당 화면 표시
		if (bLogin)
		{
			llogin.setVisibility(View.VISIBLE);
			llogout.setVisibility(View.GONE);

			TextView tv = (TextView)v.findViewById(R.id.userid_textView);

			tv.setText(AlbaSharedPref.getPref(mcontext).getUserID());
		}
		else
		{
			llogin.setVisibility(View.GONE);
			llogout.setVisibility(View.VISIBLE);
		}

		return v;
	}
	
	//자동 로그인
	private View getLoginItemAutoLoginView(EntrySettingItem ei)
	{
		boolean bLogin = AlbaSharedPref.getPref(mcontext).isLogin();
		
		View v;
		
		if (bLogin)
		{
			v = mvi.inflate(R.layout.setting_list_login_item_autologin_entry, null);

			CheckBox ckbox = (CheckBox)v.findViewById(R.id.autologin_checkbox);
			
			// Sync the item with the stored auto-login flag so the item and the row agree after
			// each rebuild.
			ei.checked = AlbaSharedPref.getPref(mcontext).isAutoLogin();
			ckbox.setChecked(ei.checked);	
		}
		else
		{
			// Logged-out users get a placeholder layout with no checkbox, and ei.checked is left
			// as it was.
			v = mvi.inflate(R.layout.setting_list_login_item_autologin_empty_entry, null);
		}
		
		return v;
	}

	//푸시 알림 섹션
	private View getPushSectionView()
	{
		return mvi.inflate(R.layout.setting_list_push_item_section, null);
	}
	
	//맞춤알바 모집공고 알람
	private View getPushItemMatchView(EntrySettingItem ei)
	{
		boolean bLogin = AlbaSharedPref.getPref(mcontext).isLogin();
		boolean bmatchalba = AlbaSharedPref.getPref(mcontext).isUsingPushMatchAlba();
		LinearLayout llogin;
		LinearLayout llogout;

		View v = mvi.inflate(R.layout.setting_list_push_item_match_entry, null);

		llogin = (LinearLayout)v.findViewById(R.id.login_linearLayout);
		llogout = (LinearLayout)v.findViewById(R.id.logout_linearLayout);

		if (bLogin)
		{
			llogin.setVisibility(View.VISIBLE);
			llogout.setVisibility(View.GONE);
		}
		else
		{
			llogin.setVisibility(View.GONE);
			llogout.setVisibility(View.VISIBLE);
		}

		CheckBox ckbox = (CheckBox)v.findViewById(R.id.push_match_checkbox);

		// The checkbox shows the stored flag in both login states; only the surrounding layouts
		// differ.
		ei.checked = bmatchalba;
		ckbox.setChecked(ei.checked);
		
		return v;
	}
	
	//이력서 열람 상태 알림
	private View getPushItemResumeSendStateView(EntrySettingItem ei)
	{
		boolean bLogin = AlbaSharedPref.getPref(mcontext).isLogin();
		boolean bresumesendstatus = AlbaSharedPref.getPref(mcontext).isUsingOpenResumeStatus();
		LinearLayout llogin;
		LinearLayout llogout;

		View v = mvi.inflate(R.layout.setting_list_push_item_resume_state_entry, null);

		llogin = (LinearLayout)v.findViewById(R.id.login_linearLayout);
		llogout = (LinearLayout)v.findViewById(R.id.logout_linearLayout);
		CheckBox ckbox1 = (CheckBox)v.findViewById(R.id.push_resume_send_status_checkbox);

		if (bLogin)
		{
			llogin.setVisibility(View.VISIBLE);
			llogout.setVisibility(View.GONE);
			// This first setChecked shows the item's previous value, which the next lines replace
			// with the stored preference.
			ckbox1.setChecked(ei.checked);
			ckbox1.setEnabled(true);

			ei.checked = bresumesendstatus ;
			ckbox1.setChecked(ei.checked);
		}
		else
		{
			llogin.setVisibility(View.GONE);
			llogout.setVisibility(View.VISIBLE);
			
			// When logged out, the checkbox is disabled and cleared, while ei.checked keeps
			// whatever it held before.
			ckbox1.setEnabled(false);
			ckbox1.setChecked(false);
		}

		return v;
	}
	
	//어플리케이션 버전 섹션
	private View getAppVerSectionView()
	{
		return mvi.inflate(R.layout.setting_list_app_item_section, null);
	}
	
	// 초기 화면 설정값 설정 안씀
	private void setInitPageStr(String page)
	{
		// Maps codes "0" to "3" to four labels, for example "2" selects the third; any other code
		// leaves mpage unchanged, and a null page throws NullPointerException.
		if(page.equals("0")){
			mpage = "채용정보";
		}else if(page.equals("1")){
			mpage = "맞춤알바";
		}else if(page.equals("2")){
			mpage = "현위치알바";
		}else if(page.equals("3")){
			mpage = "My알바";
		}
	}
	
	//어플 마켓
	private void gotoMarket()
	{
		try{ 

			Intent marketLaunch = new Intent(Intent.ACTION_VIEW); 
			marketLaunch.setData(Uri.parse("market://details?id=kr.co.draralia.m")); 

			// The process exits right after the store activity starts; if no app handles the URI,
			// the exception is swallowed and the app keeps running.
			mcontext.startActivity(marketLaunch); 

			System.exit(0);

		} catch (ActivityNotFoundException anfe) {}	 
	}
	
	//어플리케이션 버전 내용
	private View getAppVerItemView()
	{
		boolean bupdate = AlbaSharedPref.getPref(mcontext).isUpdate();

		View v = mvi.inflate(R.layout.setting_list_app_item_entry, null);

		TextView tvver = (TextView)v.findViewById(R.id.ver_textView);
		tvver.setText("현재 버전  " + AlbaInfo.getVersionName(mcontext) + " / 최신버전 "+ updateverName);

		//버전 업데이트시 업데이트 버튼 노출
		Button btn = (Button)v.findViewById(R.id.update_btn);

		// The button appears only when the stored update flag is set; otherwise it is removed from
		// the layout.
		if (bupdate)
		{
			btn.setText("업데이트");
			btn.setVisibility(View.VISIBLE);

			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//google tracker
					GoogleAnalytics ga = GoogleAnalytics.getInstance(mcontext);
					Tracker tk = ga.getTracker("UA-00000000-0");

					// The same page-view descriptor is built three times and sent to Google
					// Analytics, CyviRioLog and NSTrackManager.
					tk.sendView(SendViewPage.setPageViewSetting("10.1.1", "업데이트"));

					// activity is assigned from the constructor's act parameter and passed for
					// both arguments.
					CyviRioLog.sendViewPageLog(activity, activity, SendViewPage.setPageViewSetting("10.1.1", "업데이트"));	

					NSTrackManager.getInstance().getTracker(mcontext, "00000").track(SendViewPage.setPageViewSetting("10.1.1", "업데이트"));
					
					// Called last so every tracking call is issued before the process exits.
					gotoMarket();

				}
			});
		}
		else
		{
			btn.setVisibility(View.GONE);
		}
		
		return v;
	}
	private View getNoticeSectionView(EntrySettingItem ei){
		View v = mvi.inflate(R.layout.setting_list_notice_item_section, null);
		ImageView img = (ImageView)v.findViewById(R.id.notice_new_imageview);
		// Unlike the toggle rows, the new-notice badge follows ei.checked as the caller set it,
		// not a stored preference.
		if (ei.checked)
		{
			img.setVisibility(View.VISIBLE);

		}
		else
		{
			img.setVisibility(View.GONE);			
		}
		
		return v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every Pos constant has a case, so the returned view is always newly inflated and
		// convertView is discarded; a null pos throws NullPointerException at the switch.
		View v = convertView;
		EntrySettingItem ei = mitems.get(position);
		

		//아이템 별 view 셋팅
		switch (ei.pos) {
		case LOGIN_SECTION:
			v = getLoginSectionView();
			break;
		case LOGIN_LOGIN:
			v = getLoginItemLoginView();
			break;
		case LOGIN_AUTOLOGIN:
			v = getLoginItemAutoLoginView(ei);
			break;
		case PUSH_SECTION:
			v = getPushSectionView();
			break;
		case PUSH_MATCH:
			v = getPushItemMatchView(ei);
			break;
		case PUSH_RESUME:
			v = getPushItemResumeSendStateView(ei);
			break;
		case APP_SECTION:
			v = getAppVerSectionView();
			break;
		case APP_VER:
			v = getAppVerItemView();
			break;
		case NOTICE_SECTION:
			
			v = getNoticeSectionView(ei);
			
			break;
			
		default:
			break;
		}
		return v;
	}

}
