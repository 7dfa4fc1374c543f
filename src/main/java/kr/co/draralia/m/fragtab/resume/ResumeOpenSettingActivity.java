/*
 * Builds a screen where the user picks which contact details of a resume are made public, for how
 * many days, during which call hours, and whether a safe-number service is used. onCreate inflates
 * a fixed sequence of rows into a parent LinearLayout, wraps most of them in data objects kept in
 * mitems, and asks the controller for the user's current contact info. When the model reports that
 * info, the activity walks mitems to bind section titles, the four contact checkboxes, the period
 * radio group and the call-time buttons, and registers itself as their listener. Each choice lands
 * in an msend* string field ("Y"/"N", a day count or an HHMI key). OK checks that a phone or
 * landline is chosen, shows a loader through the handler, and submits the object built by
 * getSendData; on "SUCCESS" the activity finishes with RESULT_OK.
 */
package kr.co.draralia.m.fragtab.resume;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.JobItemAlertDialog;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.controller.ResumeOpenController;
import kr.co.draralia.m.fragtab.resume.reg.regopen.ResumRegopenCheckboxData;
import kr.co.draralia.m.fragtab.resume.reg.regopen.ResumRegopenSectionData;
import kr.co.draralia.m.fragtab.resume.reg.regopen.ResumeRegopenBaseData;
import kr.co.draralia.m.fragtab.resume.reg.regopen.ResumeRegopenPhonePossibleData;
import kr.co.draralia.m.fragtab.resume.reg.regopen.ResumeRegopenRadioData;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.regopen.ResumeModelOpenListData;
import kr.co.draralia.m.model.resume.regopen.ResumeModelOpenSendResultData;
import kr.co.draralia.m.model.resume.regopen.ResumeOpenModel;
import kr.co.draralia.m.model.resume.regopen.ResumeOpenModelInfoData;
import kr.co.draralia.m.model.resume.regopen.ResumeOpenSendDataSetting;

/**
* @Class Name : ResumeOpenSettingActivity
*/
public class ResumeOpenSettingActivity extends SherlockFragmentActivity implements RadioGroup.OnCheckedChangeListener,
	CompoundButton.OnCheckedChangeListener, View.OnClickListener, 
	JobItemAlertDialog.JobItemListener, ResumeOpenModel.OnUserResumeIsOpenListener, ResumeOpenModel.OnUserResumeIsOpenSendDataListener{
	
	private static final String TAG = "ResumeOpenSettingActivity";
	Button mOkBtn;
	TextView msecurityServicebtn;
	ImageView msecuritybtnOnff;
	/**
	 * Row kind codes: setResumeView switches on them, and the binding methods compare each item's
	 * childState() against them to find rows of a given kind.
	 */
	private static final int RESUME_SECTION = 0,
			RESUME_CHECK_BAR = 1, 
			RESUME_SECURITY_BAR= 2, 
			RESUME_RADIO_PERIOD_SELECT_BAR= 3, 
			RESUME_PHONE_BAR = 4, 
			RESUME_OPEN_SPACE = 5;
	
	private LayoutInflater mInflater = null;
	private LinearLayout mParentLinear;
	private LinearLayout mChildSection; 
	RadioGroup rd = null;
	/**
	 * Filled by setResumeCheckBarData in the order the check rows appear: slot 0 mobile, 1
	 * landline, 2 email, 3 address. onCheckedChanged maps each slot to its own send flag.
	 */
	private CheckBox[] mCheckBox = new CheckBox[4];
	private TextView[] mCheckBoxText = new TextView[4];
	/**
	 * Row order on screen, and also the order the binding methods count by. The first
	 * RESUME_SECTION gets the contact title, the second the period title and the third the
	 * call-time title. The four RESUME_CHECK_BAR entries fill mCheckBox[0..3]. Reordering this
	 * array changes which label and flag each row receives.
	 */
	private int[] mViewKind = {RESUME_OPEN_SPACE, 
			RESUME_SECTION,
			RESUME_CHECK_BAR,
			RESUME_CHECK_BAR,
			RESUME_CHECK_BAR,
			RESUME_CHECK_BAR,
			RESUME_SECURITY_BAR,
			RESUME_OPEN_SPACE,
			RESUME_SECTION,
			RESUME_RADIO_PERIOD_SELECT_BAR,
			RESUME_OPEN_SPACE,
			RESUME_SECTION,
			RESUME_PHONE_BAR};

	Button mStartTime = null, mEndTime = null;
	Button mCancelBtn = null;
	JobItemAlertDialog mdlg = null;
	private ArrayList<ResumeRegopenBaseData> mitems = new ArrayList<ResumeRegopenBaseData>();
	/**
	 * Default call window. The title ("09:00") is what a button shows, and the key ("0900") is
	 * what setDefaultKey preselects in the picker and what the send fields hold.
	 */
	EntryJobItem mPhoneCallTime = new EntryJobItem("09:00","0900", false);
	EntryJobItem mPhoneCallEndTime = new EntryJobItem("18:00","1800", false);
	ResumeOpenModel mresumeOpenModel = null;
	ResumeOpenController mresumeOpenController = null;
	/**
	 * The ad id from the launching intent, used only for the fetch request. The id that is sent
	 * back comes from the server reply and is stored in receiveadid.
	 */
	private String madid="";
	String receiveadid = "", mopenyn = "", mtel = "", mhtel = "", mhtelcertyn = "", memail = "", maddr = "";
	/**
	 * Values submitted if the user changes nothing: a 15-day period, every contact flag "N", no
	 * safe number, and calls from 0900 to 1800.
	 */
	String msendOpenyn = "", msendOpenday = "15", msendTelyn = "N", msendHtelyn  = "N", msendMailyn  = "N", msendAddryn  = "N",
			msendHoomepageyn = "N", msendSafecallyn = "N", msendVnum ="", msendCallstarthhmi= "0900", msendCallendhhmi = "1800";
	boolean issecurityFlag = false;
	
	/**
	 * A Handler built with no looper argument binds to the thread that creates it. This field is
	 * initialised while the activity is constructed on the main thread, so messages 1006 and 1007
	 * from start/stopWaitCursor are handled there.
	 */
	private Handler mprocessHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1006: // show loader
				synchronized (this) {
					showLoader("resumeopen");
				}
				break;
			case 1007: // hide loader
				synchronized (this) {
					hideLoader();
				}
				break;
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * init must run before the row loop, because setResumeView needs the mInflater and
	 * mParentLinear that init assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_open_setting);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getSupportActionBar().setTitle("이력서 공개설정");
		init();
		
		// Rows are created in mViewKind order. The non-data rows (space and security) are added to
		// mParentLinear right here; the others are given to wrapper objects together with the
		// parent.
		for (int i = 0; i < mViewKind.length; i++)
			setResumeView(mViewKind[i]);
	}
	
	/**
	 * A missing "adid" extra becomes "". Both model listeners are registered before the fetch is
	 * started, so the completion and failure callbacks reach this activity.
	 */
	private void init() 
	{
		Intent i = getIntent();
		madid = i.getStringExtra("adid");
		if (madid == null) madid = "";
		
		mresumeOpenModel = new ResumeOpenModel();
		mresumeOpenController = new ResumeOpenController(mresumeOpenModel);
		mresumeOpenModel.addListener(this);
		mresumeOpenModel.addSendDataListener(this);
		
		String userid = AlbaSharedPref.getPref(this).getUserID();
		mresumeOpenController.getUserResumeSettingInfo(madid,userid);		
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mParentLinear = (LinearLayout) findViewById(R.id.parent_linear); 
		mOkBtn = (Button) findViewById(R.id.btn_ok);
		mCancelBtn = (Button) findViewById(R.id.btn_cancel);
		mOkBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
	}
	
	/**
	 * mChildSection is scratch storage: after the loop in onCreate it holds only the last inflated
	 * row. Each row stays reachable through its wrapper in mitems or through the security view
	 * fields.
	 */
	private void setResumeView(int kindview) {
		switch (kindview) {
		case RESUME_CHECK_BAR:
			mChildSection = (LinearLayout) mInflater.inflate(R.layout.resume_open_check, null); 
			ResumRegopenCheckboxData checkbox = new ResumRegopenCheckboxData(mParentLinear, mChildSection);	
			mitems.add(checkbox);
			break;
			
		case RESUME_SECTION:
			mChildSection = (LinearLayout) mInflater.inflate(R.layout.resume_open_section, null); 
			ResumRegopenSectionData section = new ResumRegopenSectionData(mParentLinear, mChildSection);
			mitems.add(section);
			break;
			
		case RESUME_PHONE_BAR:
			mChildSection = (LinearLayout) mInflater.inflate(R.layout.resume_open_time_setting, null); 
			ResumeRegopenPhonePossibleData time = new ResumeRegopenPhonePossibleData(mParentLinear, mChildSection);
			mitems.add(time);
			break;
			
		case RESUME_OPEN_SPACE:
			mChildSection = (LinearLayout) mInflater.inflate(R.layout.resume_open_space, null); 
			mParentLinear.addView(mChildSection);
			break;
			
		case RESUME_SECURITY_BAR:
			mChildSection = (LinearLayout) mInflater.inflate(R.layout.resume_open_sequrity, null); 
			msecuritybtnOnff = (ImageView) mChildSection.findViewById(R.id.security_onoff);
			msecurityServicebtn = (TextView) mChildSection.findViewById(R.id.sequrity_service_btn); 
			msecuritybtnOnff.setOnClickListener(this);
			msecurityServicebtn.setOnClickListener(this);
			mParentLinear.addView(mChildSection);
			break;
			
		case RESUME_RADIO_PERIOD_SELECT_BAR:
			mChildSection = (LinearLayout) mInflater.inflate(R.layout.resume_open_radiobar, null);
			ResumeRegopenRadioData data = new ResumeRegopenRadioData(mParentLinear, mChildSection);
	        mitems.add(data);
			break;
		}
	}
	
	/**
	 * nCount numbers the section rows in order of appearance to choose their titles; a fourth
	 * section would get no text. childState() is read from the field mitems while the entry is
	 * cast from the argument, so every caller has to pass mitems itself, as
	 * onResumeOpenInfodataCompleted does.
	 */
	private void setSectionData(ArrayList<ResumeRegopenBaseData> mitem)
	{
		int nCount = 0;
		for ( int i = 0 ; i < mitem.size(); i++){
			if ( mitems.get(i).childState() == RESUME_SECTION ) {
				ResumRegopenSectionData data = (ResumRegopenSectionData)mitem.get(i);
				TextView txt = (TextView)data.getChildLayout().findViewById(R.id.resume_setting_title);
				TextView subtxt = (TextView)data.getChildLayout().findViewById(R.id.resume_setting_subtitle);
				if ( nCount == 0 ) {
					txt.setText("연락처 공개 설정");
					subtxt.setText("(휴대폰 유선전화 중 하나는 필수 선택)");
		        }
				else if ( nCount == 1 ) {
					txt.setText("공개 기간");
					subtxt.setText("(공개기간이 지난 후 자동으로 비공개 처리)");
		        }
				else if ( nCount == 2 ) {
					txt.setText("통화가능 시간");
		        }
				nCount++;
			}
		}
	}
	
	/**
	 * A checkbox is clickable only when its value is non-empty and not "-". Mobile numbers also
	 * need at least 9 characters and landlines at least 7, so "010-1234" (8 chars) leaves the
	 * mobile box unclickable. Email and address have no length check. The value text is shown
	 * either way.
	 */
	private void setResumeCheckBarData(ArrayList<ResumeRegopenBaseData> mitem, String htel, String tel, String email, String addr)
	{
		int nCount = 0;
		for ( int i = 0 ; i < mitem.size(); i++){
			if ( mitems.get(i).childState() == RESUME_CHECK_BAR ) {
				ResumRegopenCheckboxData data = (ResumRegopenCheckboxData)mitem.get(i);
				mCheckBox[nCount] = (CheckBox)data.getChildLayout().findViewById(R.id.resume_check);
				mCheckBoxText[nCount] = (TextView)data.getChildLayout().findViewById(R.id.resume_check_text);
				mCheckBox[nCount].setOnCheckedChangeListener(this);
				TextView txt = (TextView)data.getChildLayout().findViewById(R.id.resume_number_kind);
				if ( nCount == 0 ) {
					if ( htel.equals("") || htel.equals("-") || htel.length()  < 9)
						mCheckBox[nCount].setClickable(false);
					else
						mCheckBox[nCount].setClickable(true);
					txt.setText(htel);
					mCheckBoxText[nCount].setText("휴대폰  ");
		        }
				else if ( nCount == 1 ) {
					if ( tel.equals("") || tel.equals("-") || tel.length() < 7  )
						mCheckBox[nCount].setClickable(false);
					else
						mCheckBox[nCount].setClickable(true);
					
					txt.setText(tel);
					mCheckBoxText[nCount].setText("유선전화");
		        }
				else if ( nCount == 2 ) {
					if ( email.equals("") || email.equals("-") )
						mCheckBox[nCount].setClickable(false);
					else
						mCheckBox[nCount].setClickable(true);
					
					txt.setText(email);
					mCheckBoxText[nCount].setText("이메일  ");
		        }
				else if ( nCount == 3 ) {
					if ( addr.equals("") || addr.equals("-") )
						mCheckBox[nCount].setClickable(false);
					else
						mCheckBox[nCount].setClickable(true);
					
					txt.setText(addr);
					mCheckBoxText[nCount].setText("주소      ");
		        }
				nCount++;
			}
		}
	}
	
	/**
	 * rd is reassigned for every radio row, so with more than one such row it would keep the last.
	 * mViewKind has exactly one.
	 */
	private void setResumeRadioBarData(ArrayList<ResumeRegopenBaseData> mitem)
	{
		for ( int i = 0 ; i < mitem.size(); i++){
			if ( mitems.get(i).childState() == RESUME_RADIO_PERIOD_SELECT_BAR ) {
				ResumeRegopenRadioData data = (ResumeRegopenRadioData)mitem.get(i);
				rd = (RadioGroup)data.getChildLayout().findViewById(R.id.radiogroup1);
				rd.setOnCheckedChangeListener(this);
			}
		}
	}

	/**
	 * Like the radio row, the start and end buttons come from the last phone row. Until this runs
	 * they are null, so onClick cannot match them.
	 */
	private void setResumeTimeBarData(ArrayList<ResumeRegopenBaseData> mitem)
	{
		for ( int i = 0 ; i < mitem.size(); i++){
			if ( mitems.get(i).childState() == RESUME_PHONE_BAR ) {
				ResumeRegopenPhonePossibleData data = (ResumeRegopenPhonePossibleData)mitem.get(i);
				mStartTime = (Button)data.getChildLayout().findViewById(R.id.start_time);
				mEndTime = (Button)data.getChildLayout().findViewById(R.id.end_time);
				
				mStartTime.setOnClickListener(this);
				mEndTime.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * Converts each box's state to the "Y"/"N" flag that getSendData sends. Calling setChecked
	 * with the state the box already has does not fire the listener again, because CompoundButton
	 * notifies only on an actual change, so there is no recursion.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if ( buttonView == mCheckBox[0]) {
			mCheckBox[0].setChecked(isChecked);
			if ( mCheckBox[0].isChecked() )
				msendHtelyn = "Y";
			else
				msendHtelyn = "N";
		}
		else if ( buttonView == mCheckBox[1]) {
			mCheckBox[1].setChecked(isChecked);
			if ( mCheckBox[1].isChecked() )
				msendTelyn = "Y";
			else
				msendTelyn = "N";
		}
		else if (buttonView == mCheckBox[2]) {
			mCheckBox[2].setChecked(isChecked);
			if ( mCheckBox[2].isChecked() )
				msendMailyn = "Y";
			else
				msendMailyn = "N";
		}
		else if (buttonView == mCheckBox[3]) {
			mCheckBox[3].setChecked(isChecked);
			if ( mCheckBox[3].isChecked() )
				msendAddryn = "Y";
			else
				msendAddryn = "N";
		}
	}
	
	/**
	 * Maps the selected radio id to the day count that is sent. Any other id leaves msendOpenday
	 * at its previous value, which starts at "15".
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio1:
			msendOpenday = "15"; 
			break;
		case R.id.radio2: 
			msendOpenday = "30"; 
			break;
		case R.id.radio3: 
			msendOpenday = "60"; 
			break;
		}
	}

	/**
	 * One Dialog instance is created lazily and reused by every showLoader call; hideLoader only
	 * dismisses it.
	 */
	Dialog dialog = null;
	private String mDialogMsg = "";
	
	/**
	 * The content view is set again on every show, so the reused dialog always shows the
	 * dialog_main layout.
	 */
	public void showLoader(String msg) {
		mDialogMsg = msg;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ( dialog == null)
					dialog = new Dialog(ResumeOpenSettingActivity.this, R.style.my_dialog_theme);
				dialog.setContentView(R.layout.dialog_main);
				dialog.setCancelable(true);
				dialog.show();
			}
		});
	}

	protected void hideLoader() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ( dialog != null && dialog.isShowing() )
					dialog.dismiss();
			}
		});
	}
	
	/**
	 * Posting to mprocessHandler instead of calling showLoader directly lets model callbacks call
	 * this from any thread. showLoader then goes through runOnUiThread as well.
	 */
	public void startWaitCursor() {
		synchronized (this) {
			mprocessHandler.sendEmptyMessage(1006);
		}
	}

	public void stopWaitCursor() {
		synchronized (this) {
			mprocessHandler.sendEmptyMessage(1007);
		}
	}

	/**
	 * Views are matched by identity against the fields bound during setup.
	 */
	@Override
	public void onClick(View v) {
		if ( v == mStartTime ) {
			jobItemdialog(JobItemKind.CATEGORY.REG_TIME, mPhoneCallTime, "sort");
		}
		else if ( v == mEndTime ) {
			jobItemdialog(JobItemKind.CATEGORY.REG_TIME, mPhoneCallEndTime, "reg_end_sort");
		}
		else if ( v == mOkBtn ) 
		{
			// 유선전화와 휴대폰 중 하나는 공개해야 함
			if ( ( msendTelyn.equals("N") && msendHtelyn.equals("N") ) ) 
			{
				oneBtnAlertDialog("알림","이력서 공개 시,유선전화와 휴대폰 중 한 개는 반드시 공개하셔야 합니다.");
			}
			else {
				// The loader stays visible until onResumeOpenInfoSendDataCompleted calls
				// stopWaitCursor.
				startWaitCursor();
				mresumeOpenController.saveUserResumeOpenSetting(getSendData());
			}
		}
		else if ( v == mCancelBtn ) 
		{
			finish();
		}
		else if ( v == msecuritybtnOnff  )
		{
			// msendSafecallyn starts at "N", so the first tap switches it to "Y" and shows
			// setting_on. Each later tap flips both the flag and the image.
			if ( msendSafecallyn.equals("N") ) {
				msendSafecallyn = "Y";
				msecuritybtnOnff.setBackgroundResource(R.drawable.setting_on);
			}
			else {
				msendSafecallyn = "N";
				msecuritybtnOnff.setBackgroundResource(R.drawable.setting_off);
			}
		}
		else if ( v == msecurityServicebtn  )
		{
			oneBtnAlertDialog("안심번호 서비스란?", "회원의 개인정보 보호를 위해 실제 연락처를 노출하지 않고도 통화 가능하도록 휴대폰, 유선전화 등의 연락처에 가상의 전화번호를 부여하는 서비스 입니다.");
		}
	}
	
	/**
	 * The confirm button's listener does nothing. AlertDialog dismisses itself when its positive
	 * button is pressed, so that alone closes the dialog.
	 */
	private void oneBtnAlertDialog( String titleMsg , String strMsg )
    {
        new AlertDialog.Builder(ResumeOpenSettingActivity.this)
            .setTitle( titleMsg )
            .setMessage( strMsg )
            .setPositiveButton("확인",    new DialogInterface.OnClickListener()                                   
            {
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                	
                }
            })  
            .show(); 
	}
	
	/**
	 * Takes a snapshot of the current choices when OK is pressed. The id, open flag and numbers
	 * come from the last server reply, while homepage and vnum are always sent as "N" and "". The
	 * user id is read again from shared preferences.
	 */
	private ResumeOpenSendDataSetting getSendData()
	{
		String userid = AlbaSharedPref.getPref(this).getUserID();
		
		ResumeOpenSendDataSetting sendData = new ResumeOpenSendDataSetting();
		
		sendData.madid = receiveadid; 
		sendData.muserid = userid; 
		sendData .mopenyn = mopenyn;
		sendData.mopenday = msendOpenday;
		sendData.mtelyn = msendTelyn;
		sendData.mhtelyn = msendHtelyn;
		sendData.mmailyn = msendMailyn;
		sendData.maddryn = msendAddryn;
		sendData.mhoomepageyn = "N";
		sendData.msafecallyn = msendSafecallyn;
		sendData.mtel = mtel; 
		sendData.mhtel = mhtel;
		sendData.mvnum = ""; 
		sendData.mcallstarthhmi = msendCallstarthhmi;	
		sendData.mcallendhhmi = msendCallendhhmi;
		
		return sendData;
	}
	
	/**
	 * A new picker is built only when none exists or the previous one is no longer showing, so
	 * quick repeated taps do not stack dialogs. The tag travels back through onJobItemComplete and
	 * tells which button opened the picker.
	 */
	public void jobItemdialog( JobItemKind.CATEGORY category , EntryJobItem item, String tag)
   	{
   		if ( mdlg == null || mdlg.isShowing() == false  ) 
   		{
   			mdlg = new JobItemAlertDialog(ResumeOpenSettingActivity.this);
   			mdlg.mtag = tag;
   			mdlg.addListener(this);
   			mdlg.setTitle(JobItemKind.getCategoryTitle(category));
   			mdlg.setUseAllCheck(false);
   			mdlg.setDefaultKey(item.key);
   			mdlg.setJobItemKindCategory(category);
   			mdlg.setItems(category);
   			mdlg.create();
   			mdlg.show();
   		}
   	}
	
	@Override
	public void onLocationItemComplete(JobItemKind.LOCATION location, EntryJobItem item, boolean allChecked, String tag) {
	}

	/**
	 * Tag "sort" updates the start time and "reg_end_sort" the end time. The button shows
	 * item.title, and item.key (an HHMI string) goes into the send field. A null item changes
	 * nothing.
	 */
	@Override
	public void onJobItemComplete(JobItemKind.CATEGORY category, EntryJobItem item, boolean allChecked, String tag) {
		if( item != null )
		{
			if( tag.equals("sort") )
			{
				mPhoneCallTime.attach(item);
				AlbaLog.print(TAG, "onJobItemComplete","item.title :" + item.title);
				AlbaLog.print(TAG, "onJobItemComplete","item.key :" + item.key);
				mStartTime.setText(item.title);
				msendCallstarthhmi = item.key;
			}
			else if( tag.equals("reg_end_sort") )
			{
				mPhoneCallEndTime.attach(item);
				AlbaLog.print(TAG, "onJobItemComplete","item.title :" + item.title);
				AlbaLog.print(TAG, "onJobItemComplete","item.key :" + item.key);
				mEndTime.setText(item.title);
				msendCallendhhmi = item.key;
			}
		}
	}
	@Override
	public void onJobItemCancel() {
	}
	
	/**
	 * The loop leaves item pointing at the last entry of resultList, so only the last record's
	 * values are used. Binding runs only here, which means the checkboxes, radio group and time
	 * buttons get their listeners only after the info arrives.
	 */
	@Override
	public void onResumeOpenInfodataCompleted(ResumeOpenModel model) {
		ResumeModelOpenListData list = model.getSimpleInfoData();
		ResumeOpenModelInfoData item = null;
		
		if( list != null )
		{
			for(int i=0; i < list.resultList.size(); i++)
				item = list.resultList.get(i);
			if( item == null )
				return;
			
			memail = item.struseremail;
			receiveadid = item.stradid;
			mopenyn = item.stropenyn;
			mtel = item.strusertel; 
			mhtel = item.struserhtel;
			maddr = item.struseraddr;
			mhtelcertyn = item.strhtelcertyn;
			
			setSectionData(mitems);
			setResumeCheckBarData(mitems,mhtel,mtel, memail, maddr);
			setResumeRadioBarData(mitems);
			setResumeTimeBarData(mitems);
			
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()","memail :"+memail);
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()","receiveadid :"+receiveadid);
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()","mopenyn :"+mopenyn);
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()","mtel :"+mtel);
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()","mhtel :"+mhtel);
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()","maddr :"+maddr);
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()","mhtelcertyn :"+mhtelcertyn);
		}
	}
	@Override
	public void onResumeOpeInfodataFailed(String sError) {
			PushToast.show(getApplicationContext(), "네트워크 오류. 다시 시도해 주세요");
	}
	@Override
	public void onResumeOpenInfoSendDataCompleted(ResumeOpenModel model) {
		stopWaitCursor();
		ResumeModelOpenSendResultData strResult = model.getResultData();
	
		AlbaLog.print(TAG, "onSimpleInfodataCompleted()","strResult :"+strResult);
		if ( strResult != null && strResult.strresult.equals("SUCCESS"))
		{
			PushToast.show(getApplicationContext(), "이력서 공개가 완료되었습니다."); 
			setResult(RESULT_OK);
			finish();
		}
	}
	@Override
	public void onResumeOpeInfoSendDataFailed(String sError) {
		stopWaitCursor();
		PushToast.show(getApplicationContext(), "네트워크 오류. 다시 시도해 주세요");
	}
	
	@Override
	public void onMultiJobItemComplete(JobItemKind.CATEGORY category,
			ArrayList<EntryJobItem> item, boolean allChecked, String tag) {
	}

}
