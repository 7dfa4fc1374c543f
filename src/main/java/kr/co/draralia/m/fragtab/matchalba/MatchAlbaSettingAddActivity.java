/*
 * Lets the user create or edit one matching-job search setting: up to five work locations plus job
 * kind, work period, weekdays, work hours, gender and age. onCreate loads the stored setting for
 * the "idx" extra through the controller into mmatchalbaSetting. detachSetting then spreads it
 * into the location rows, the per-category EntryJobItem list and the cached title and key strings.
 * Choices come back through the dialog listener callbacks and onActivityResult, which update that
 * state and redraw with settingDisplay or changeTextColor. Saving runs attachSetting to copy the
 * screen state back into mmatchalbaSetting, then adds or updates it and finishes with RESULT_OK.
 */
package kr.co.draralia.m.fragtab.matchalba;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.BaseData;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.common.JobItemLocationValue;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.JobItemAlertDialog;
import kr.co.draralia.m.commonui.JobItemExpandableListActivity;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.controller.MatchAlbaSettingController;
import kr.co.draralia.m.fragtab.matchalba.grid.LocManager;
import kr.co.draralia.m.fragtab.matchalba.grid.MatchLocationSelectActivity;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.utils.DateUtils;

/**
 * Acts both as the click listener for every option row, reset icon and location remove button, and
 * as the listener for the option dialogs it opens.
 */
public class MatchAlbaSettingAddActivity extends SherlockFragmentActivity implements View.OnClickListener,JobItemAlertDialog.JobItemListener {

	private static final String TAG = "MatchAlbaSettingAddActivity";
	// 다이얼로그
	JobItemAlertDialog mdlg = null;

	MatchAlbaSettingModel mmatchAlbaSettingModel = null;
	MatchAlbaSettingController mmatchAlbaSettingController = null;
	/**
	 * Working copy of the setting: filled from storage in onCreate and fully rewritten by
	 * attachSetting right before it is saved.
	 */
	MatchAlbaSettingModelData mmatchalbaSetting = new MatchAlbaSettingModelData();

	/**
	 * One entry per location row, in row order; each entry's tag equals the random tag put on its
	 * row view and remove button.
	 */
	ArrayList<JobItemLocationValue> mlocationList = new ArrayList<JobItemLocationValue>();
	/**
	 * Indexed by JobItemKind.CATEGORY.getInt(); onCreate fills it with blank entries so every
	 * category index exists before anything reads it.
	 */
	ArrayList<EntryJobItem> mjobOptionitemList = new ArrayList<EntryJobItem>();

	/**
	 * Empty means a new setting is being added; otherwise the save button updates the stored
	 * setting with this idx.
	 */
	String midx = "";
	/**
	 * Number of location rows in the layout, kept in step with mlocationList and capped at 5 by
	 * addLocationLayout.
	 */
	int mlocationCnt = 0;

	Button mbtninit = null;

	RelativeLayout mbtnJobkind = null;
	RelativeLayout mbtndayofYear = null;
	RelativeLayout mbtndayofWeek = null;
	RelativeLayout mbtndayofTime = null;
	RelativeLayout mbtnGender = null;
	RelativeLayout mbtnAge = null;

	TextView mtvJobkind = null;
	TextView mtvdayofYear = null;
	TextView mtvdayofWeek = null;
	TextView mtvdayofTime = null;
	TextView mtvGender = null;
	TextView mtvAge = null;

	RelativeLayout mLocationSel = null;

	private ImageView mjobkind_init, mdayofyear_init, mdayofweek_init, mdayoftime_init, mgender_init, mage_init;

	Context mcontext;

	/**
	 * Display title and comma-joined key cache for the multi-select categories; attachSetting
	 * saves these key strings, not the list entries' keys, for period, weekday and time.
	 */
	String dayofyearmultitle = "";
	String dayofyearmultikey = "";

	String dayofweekmultitle = "";
	String dayofweekrmultikey = "";

	String dayoftimemultitle = "";
	String dayoftimemultikey = "";

	/**
	 * Job kind keys are comma-separated and their group keys "@"-separated, paired by position
	 * when detachSetting rebuilds the title.
	 */
	String upjongmultikey = "";
	String upjongmultiGroupSubPos = "";
	String upjongmultititle = "";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.match_edit_save_menu, menu);

		MenuItem icon0 = menu.findItem(R.id.icon0);

		// Returning false leaves any further menu handling to run; the activity finishes only when
		// attachSetting passes and the controller reports success, otherwise it stays open with
		// its edits intact.
		icon0.setOnMenuItemClickListener(new com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(com.actionbarsherlock.view.MenuItem item) {

				if (attachSetting()) {
					// 저장버튼 후 storage에 저장
					if (midx.equals("")) {
						// 매치알바설정 추가하기
						if (mmatchAlbaSettingController.addMatchAlbaSetting(mmatchalbaSetting)) {
							AlbaLog.print("add setting");
							setResult(RESULT_OK);
							finish();
						}

					} else {
						// 수정하기
						if (mmatchAlbaSettingController.updateMatchAlbaSetting(mmatchalbaSetting)) {
							AlbaLog.print("update setting");
							AlbaLog.print(TAG, "onClickNavigationBarRightButton()", "alba update");
							setResult(RESULT_OK);
							finish();
						}

					}

				}

				return false;
			}

		});

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// Home only finishes the activity; the item is still passed on to super.
		switch (item.getItemId()) {
		// 언더라인 부분 홈버튼 선택시
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_add);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getSupportActionBar().setTitle("맞춤알바 설정");

		mcontext = this;

		// A missing extra becomes "", which the save path treats as "add new".
		midx = getIntent().getStringExtra("idx");

		if (midx == null)
			midx = "";

		AlbaLog.print("idx", midx);

		mtvJobkind = (TextView) findViewById(R.id.jobkind_textview);
		mtvdayofYear = (TextView) findViewById(R.id.dayofyear_textview);
		mtvdayofWeek = (TextView) findViewById(R.id.dayofweek_textview);
		mtvdayofTime = (TextView) findViewById(R.id.dayoftime_textview);
		mtvGender = (TextView) findViewById(R.id.gender_textview);
		mtvAge = (TextView) findViewById(R.id.age_textview);

		mbtninit = (Button) findViewById(R.id.init_button);

		mbtnJobkind = (RelativeLayout) findViewById(R.id.jobkind_button);
		mbtndayofYear = (RelativeLayout) findViewById(R.id.dayofyear_button);
		mbtndayofWeek = (RelativeLayout) findViewById(R.id.dayofweek_button);
		mbtndayofTime = (RelativeLayout) findViewById(R.id.dayoftime_button);
		mbtnGender = (RelativeLayout) findViewById(R.id.gender_button);
		mbtnAge = (RelativeLayout) findViewById(R.id.age_button);

		mjobkind_init = (ImageView) findViewById(R.id.jobkind_init);
		mdayofyear_init = (ImageView) findViewById(R.id.dayofyear_init);
		mdayofweek_init = (ImageView) findViewById(R.id.dayofweek_init);
		mdayoftime_init = (ImageView) findViewById(R.id.dayoftime_init);
		mgender_init = (ImageView) findViewById(R.id.gender_init);
		mage_init = (ImageView) findViewById(R.id.age_init);

		mjobkind_init.setOnClickListener(this);
		mdayofyear_init.setOnClickListener(this);
		mdayofweek_init.setOnClickListener(this);
		mdayoftime_init.setOnClickListener(this);
		mgender_init.setOnClickListener(this);
		mage_init.setOnClickListener(this);

		mLocationSel = (RelativeLayout) findViewById(R.id.location_select);

		mbtninit.setOnClickListener(this);
		mbtnJobkind.setOnClickListener(this);
		mbtndayofYear.setOnClickListener(this);
		mbtndayofWeek.setOnClickListener(this);
		mbtndayofTime.setOnClickListener(this);
		mbtnGender.setOnClickListener(this);
		mbtnAge.setOnClickListener(this);

		mLocationSel.setOnClickListener(this);

		// The controller must exist before the load below, and detachSetting reads the option list
		// by category index, so the blank entries have to be added before it runs.
		mmatchAlbaSettingModel = new MatchAlbaSettingModel(this);
		mmatchAlbaSettingController = new MatchAlbaSettingController(mmatchAlbaSettingModel);

		// 마지막 디폴드 값으로 빈값 넣어주기

		for (int i = 0; i < JobItemKind.CATEGORY.SORT.getInt(); i++) {
			mjobOptionitemList.add(new EntryJobItem("", "", false));
		}

		// 설정값 업데이트
		mmatchAlbaSettingController.getMatchAlbaSettingInfo(mmatchalbaSetting, midx);
		detachSetting();

	}

	/**
	 * Copies mmatchalbaSetting into the screen. Each non-empty area slot becomes a location row,
	 * and each option's key, all-check flag and title go into mjobOptionitemList and the cached
	 * strings. A single settingDisplay call then redraws. Titles are built with +=, so this
	 * expects them to still be empty, as they are right after onCreate.
	 */
	private void detachSetting() {

		int locationcount = 0;
		// Slots are read in order 1 to 5 and empty area codes are skipped, so rows appear in slot
		// order without gaps.
		if(!mmatchalbaSetting.strareacd1.equals("")) {
			addLocationLayout(mmatchalbaSetting.strareacd1,mmatchalbaSetting.strgugun1,mmatchalbaSetting.strdong1);
			locationcount++;
		}
		if(!mmatchalbaSetting.strareacd2.equals("")){
			addLocationLayout(mmatchalbaSetting.strareacd2,mmatchalbaSetting.strgugun2,mmatchalbaSetting.strdong2);
			locationcount++;
		}
		if(!mmatchalbaSetting.strareacd3.equals("")) {
			addLocationLayout(mmatchalbaSetting.strareacd3,mmatchalbaSetting.strgugun3,mmatchalbaSetting.strdong3);
			locationcount++;
		}
		if(!mmatchalbaSetting.strareacd4.equals("")){
			addLocationLayout(mmatchalbaSetting.strareacd4,mmatchalbaSetting.strgugun4,mmatchalbaSetting.strdong4);
			locationcount++;
		}
		if(!mmatchalbaSetting.strareacd5.equals("")) {
			addLocationLayout(mmatchalbaSetting.strareacd5,mmatchalbaSetting.strgugun5,mmatchalbaSetting.strdong5);
			locationcount++;
		}

		// 업종
		upjongmultikey = mmatchalbaSetting.strjobkind;
		upjongmultiGroupSubPos = mmatchalbaSetting.strjobkindgroup;

		AlbaLog.print(TAG, "detachSetting()", "upjongmultiGroupSubPos:" + upjongmultiGroupSubPos);

		mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).key = mmatchalbaSetting.strjobkind;
		mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).other = mmatchalbaSetting.strjobkindgroup;

		if (!upjongmultikey.equals("")) {

			// Keys and group keys are paired by index: keys "a,b" with groups "x@y" give
			// lookup(x,a) + " / " + lookup(y,b) + " / ", and the substring below drops the final
			// three-character " / ".
			String upjongGroupKey[] = upjongmultiGroupSubPos.split("@");
			String upjongsplit[] = upjongmultikey.split(",");

			for (int i = 0; i < upjongsplit.length; i++) {
				upjongmultititle += BaseData.getJobkeyToScodeVal(upjongGroupKey[i], upjongsplit[i]) + " / ";
			}

			upjongmultititle = upjongmultititle.substring(0, (upjongmultititle.length() - 3));
			AlbaLog.print(TAG, "detachSetting()", "upjongmultititle2 :" + upjongmultititle);

		} else {
			upjongmultititle = "선택";
		}

		dayofyearmultikey = mmatchalbaSetting.strdayofyear;
		// split drops trailing empty strings, so a saved key like "1,3," gives ["1","3"]; an empty
		// key gives [""], so the loop always runs at least once.
		String dayofyearsplit[] = dayofyearmultikey.split(",");
		for (int i = 0; i < dayofyearsplit.length; i++) {
			dayofyearmultitle += BaseData.getDayofYearkeyToVal(dayofyearsplit[i]) + " / ";
		}
		if(dayofyearmultitle.length() == 0)
			dayofyearmultitle = "선택";
		else {
			dayofyearmultitle = dayofyearmultitle.substring(0, (dayofyearmultitle.length() - 3));
			
			if(mmatchalbaSetting.isUsedayofyearNone())
				dayofyearmultitle += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFYEAR) + ")";
			
			// After trimming, the title is empty only when every lookup returned an empty string
			// and no all-check suffix was added; then it falls back to the placeholder.
			if(dayofyearmultitle.equals(""))
				dayofyearmultitle = "선택";
		}

		// Period and weekday all-check flags are copied here, the time flag further down, each
		// before its key.
		mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFYEAR.getInt()).bAllchecked = mmatchalbaSetting.isUsedayofyearNone();
		mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFWEEK.getInt()).bAllchecked = mmatchalbaSetting.isUsedayofweekNone();

		dayofweekrmultikey = mmatchalbaSetting.strdayofweek;

		mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFWEEK.getInt()).key = mmatchalbaSetting.strdayofweek;
		String dayofweeksplit[] = dayofweekrmultikey.split(",");
		for (int i = 0; i < dayofweeksplit.length; i++) {
			dayofweekmultitle += BaseData.getDayofWeekkeyToVal(dayofweeksplit[i]) + " / ";
		}
		if(dayofweekmultitle.length()  == 0)
			dayofweekmultitle = "선택";
		else {
			dayofweekmultitle = dayofweekmultitle.substring(0, (dayofweekmultitle.length() - 3));
			
			if(mmatchalbaSetting.isUsedayofweekNone())
				dayofweekmultitle += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFWEEK) + ")";
			
			if(dayofweekmultitle.equals(""))
				dayofweekmultitle = "선택";
		}

		mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFTIME.getInt()).bAllchecked = mmatchalbaSetting.isUsedayoftimeNone();
		

		dayoftimemultikey = mmatchalbaSetting.strdayoftime;
		mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFTIME.getInt()).key = mmatchalbaSetting.strdayoftime;
		String dayoftimesplit[] = dayoftimemultikey.split(",");
		for (int i = 0; i < dayoftimesplit.length; i++) {
			dayoftimemultitle += BaseData.getDayofTimekeyToVal(dayoftimesplit[i]) + " / ";
		}

		if(dayoftimemultitle.length()  == 0)
			dayoftimemultitle = "선택";
		else {
			dayoftimemultitle = dayoftimemultitle.substring(0, (dayoftimemultitle.length() - 3));

			if(mmatchalbaSetting.isUsedayoftimeNone())
				dayoftimemultitle += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFTIME) + ")";
			
			if(dayoftimemultitle.equals(""))
				dayoftimemultitle = "선택";
		}
		
		// 성별
		mjobOptionitemList.get(JobItemKind.CATEGORY.GENDER.getInt()).key = mmatchalbaSetting.strgender;
		// Gender and age are single-select: the key is stored as is and the title comes from the
		// matching BaseData lookup.
		mjobOptionitemList.get(JobItemKind.CATEGORY.GENDER.getInt()).title = BaseData.getGenderkeyToVal(mmatchalbaSetting.strgender);
		mjobOptionitemList.get(JobItemKind.CATEGORY.GENDER.getInt()).bAllchecked = mmatchalbaSetting.isUsegenderNone();

		// 나이
		mjobOptionitemList.get(JobItemKind.CATEGORY.AGE.getInt()).key = mmatchalbaSetting.strage;
		mjobOptionitemList.get(JobItemKind.CATEGORY.AGE.getInt()).title = BaseData.getAgekeyToVal(mmatchalbaSetting.strage);
		mjobOptionitemList.get(JobItemKind.CATEGORY.AGE.getInt()).bAllchecked = mmatchalbaSetting.isUseageNone();

		settingDisplay();

	}

	/**
	 * Maps the position strings "0" to "7" to fixed eight-digit codes; any other input, including
	 * "", returns an empty string.
	 */
	private String setGroupKey(String groupPos) {


		if (groupPos.equals("0")) {
			return "03000000";
		} else if (groupPos.equals("1")) {
			return "06000000";
		} else if (groupPos.equals("2")) {
			return "04000000";
		} else if (groupPos.equals("3")) {
			return "05000000";
		} else if (groupPos.equals("4")) {
			return "01000000";
		} else if (groupPos.equals("5")) {
			return "07000000";
		} else if (groupPos.equals("6")) {
			return "02000000";
		} else if (groupPos.equals("7")) {
			return "08000000";
		}

		return "";
	}

	/**
	 * Returns false, with the toast from checkLocationEmpty, when no row has a sido. Otherwise it
	 * calls init() on mmatchalbaSetting, rewrites it from screen state and returns true; stridx is
	 * set after init() so the update call targets the same idx.
	 */
	private boolean attachSetting() {

		// 지역 체크
		if (checkLocationEmpty()) {

			mmatchalbaSetting.init();
			
			int nCount = 0;
			mmatchalbaSetting.stridx = midx;

			for (int i = 0; i < mlocationList.size(); i++) {

				
				JobItemLocationValue item = mlocationList.get(i);
				
				AlbaLog.print(TAG, "attachSetting()", "item.isSidoEmpty() :" + item.isSidoEmpty());
				AlbaLog.print(TAG, "attachSetting()", "item.isGugunEmpty() :" + item.isGugunEmpty());
				AlbaLog.print(TAG, "attachSetting()", "item.isDongEmpty() :" + item.isDongEmpty());

				// Rows without a sido are skipped and the rest fill slots 1 to 5 in order: rows
				// [A, empty, B] give slot 1 = A and slot 2 = B, and slots 3 to 5 keep what init()
				// left.
				if (!mlocationList.get(i).isSidoEmpty()) {

					if (nCount == 0) {
						mmatchalbaSetting.strareacd1 = mlocationList.get(i).getSido();
						mmatchalbaSetting.strgugun1 = mlocationList.get(i).getGugun();
						mmatchalbaSetting.strdong1 = mlocationList.get(i).getDong();

						nCount++;

					} 
					else if (nCount == 1) {
						mmatchalbaSetting.strareacd2 = mlocationList.get(i).getSido();
						mmatchalbaSetting.strgugun2 = mlocationList.get(i).getGugun();
						mmatchalbaSetting.strdong2 = mlocationList.get(i).getDong();
						nCount++;
					} 
					else if (nCount == 2) {
						mmatchalbaSetting.strareacd3 = mlocationList.get(i).getSido();
						mmatchalbaSetting.strgugun3 = mlocationList.get(i).getGugun();
						mmatchalbaSetting.strdong3 = mlocationList.get(i).getDong();
						nCount++;
					}
					else if (nCount == 3) {
						mmatchalbaSetting.strareacd4 = mlocationList.get(i).getSido();
						mmatchalbaSetting.strgugun4 = mlocationList.get(i).getGugun();
						mmatchalbaSetting.strdong4 = mlocationList.get(i).getDong();
						nCount++;
					}
					else if (nCount == 4) {
						mmatchalbaSetting.strareacd5 = mlocationList.get(i).getSido();
						mmatchalbaSetting.strgugun5 = mlocationList.get(i).getGugun();
						mmatchalbaSetting.strdong5 = mlocationList.get(i).getDong();
						nCount++;
					}
				}
				
			}

			// 최대 5개

			// 업종
			mmatchalbaSetting.strjobkind = mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).key;
			mmatchalbaSetting.strjobkindgroup = mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).other;

			// dayofyear//
			mmatchalbaSetting.strdayofyear = dayofyearmultikey;
			mmatchalbaSetting.setUsedayofyearNone(mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFYEAR.getInt()).bAllchecked);
			
			// dayofweek//
			mmatchalbaSetting.strdayofweek = dayofweekrmultikey;
			mmatchalbaSetting.setUsedayofweekNone(mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFWEEK.getInt()).bAllchecked);

			// dayoftime//
			mmatchalbaSetting.strdayoftime = dayoftimemultikey;
			mmatchalbaSetting.setUsedayoftimeNone(mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFTIME.getInt()).bAllchecked);
			
			// 성별
			mmatchalbaSetting.strgender = mjobOptionitemList.get(JobItemKind.CATEGORY.GENDER.getInt()).key;
			mmatchalbaSetting.setUsegengerNone(mjobOptionitemList.get(JobItemKind.CATEGORY.GENDER.getInt()).bAllchecked);

			// 나이
			mmatchalbaSetting.strage = mjobOptionitemList.get(JobItemKind.CATEGORY.AGE.getInt()).key;
			mmatchalbaSetting.setUseageNone(mjobOptionitemList.get(JobItemKind.CATEGORY.AGE.getInt()).bAllchecked);

			mmatchalbaSetting.print();

			return true;
		}

		return false;

	}

	/**
	 * Clears a single-select entry only when it has a key; an entry whose key is empty keeps its
	 * all-check flag.
	 */
	private void setGenderAgeInit(EntryJobItem item) {
		if (!item.key.equals("")) {
			item.key = "";
			item.title = "";
			item.bAllchecked = false;
		}
	}

	/**
	 * Returns the placeholder only for an empty title without all-check; an all-checked empty
	 * title stays empty so callers append just the all-check title in parentheses.
	 */
	private String emtpyToDefault(String title, boolean bAllchecked) {
		if (title.equals("") && !bAllchecked)
			title = "선택";

		return title;
	}

	/**
	 * Both branches use the same text style; only the trailing icon differs, an arrow for empty or
	 * placeholder values and the cancel icon otherwise, and that icon doubles as the reset button
	 * handled in onClick.
	 */
	private void changeTextColor(TextView tv, ImageView btn, String val) {
		if (val.equals("") || val.equals("선택")) {
			tv.setTextAppearance(mcontext, R.style.ButtonText_Black3);
			btn.setBackgroundResource(R.drawable.btn_arrow);
		} else {
			tv.setTextAppearance(mcontext, R.style.ButtonText_Black3);
			btn.setBackgroundResource(R.drawable.btn_cacle);
		}

		tv.setText(val);

	}

	/**
	 * Redraws all six option rows: the first four from the cached title strings, gender and age
	 * from their list entries with the all-check title added in parentheses when flagged.
	 */
	private void settingDisplay() {

		changeTextColor(mtvJobkind,mjobkind_init, upjongmultititle);
		changeTextColor(mtvdayofYear,mdayofyear_init, dayofyearmultitle);
		changeTextColor(mtvdayofWeek,mdayofweek_init, dayofweekmultitle);
		changeTextColor(mtvdayofTime,mdayoftime_init, dayoftimemultitle);

		EntryJobItem item = mjobOptionitemList.get(JobItemKind.CATEGORY.GENDER.getInt());
		String stitle = emtpyToDefault(item.title, item.bAllchecked);
		if (item.bAllchecked) {
			stitle += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.GENDER) + ")";
		}

		changeTextColor(mtvGender,mgender_init, stitle);

		item = mjobOptionitemList.get(JobItemKind.CATEGORY.AGE.getInt());

		stitle = emtpyToDefault(item.title, item.bAllchecked);
		if (item.bAllchecked) {
			stitle += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.AGE) + ")";
		}
		
		changeTextColor(mtvAge,mage_init, stitle);

	}

	/**
	 * Resets every option entry and cached string, but leaves the location rows and mlocationList
	 * untouched.
	 */
	private void initOptionItems() {

		for (int i = 0; i < mjobOptionitemList.size(); i++) {
			mjobOptionitemList.get(i).init();
		}
		dayofyearmultitle = "선택";
		dayofyearmultikey = "";

		dayofweekmultitle = "선택";
		dayofweekrmultikey = "";

		dayoftimemultitle = "선택";
		dayoftimemultikey = "";

		upjongmultikey = "";
		upjongmultiGroupSubPos = "";
		upjongmultititle = "선택";

		settingDisplay();

		PushToast.show(this, "선택 입력항목이 초기화 되었습니다.");

	}

	/**
	 * The index both resets that list entry and picks which cached strings to clear; onClick
	 * passes 0 to 3 from the matching reset icons, and any other index only resets the list entry.
	 */
	private void individualItemInit(int index) {

		mjobOptionitemList.get(index).init();

		switch (index) {

		case 0: // 업종
			upjongmultikey = "";
			upjongmultiGroupSubPos = "";
			upjongmultititle = "선택";
			break;

		case 1: // 근무기간
			dayofyearmultitle = "선택";
			dayofyearmultikey = "";

			break;

		case 2: // 근무요일
			dayofweekmultitle = "선택";
			dayofweekrmultikey = "";
			break;

		case 3: // 근무시간
			dayoftimemultitle = "선택";
			dayoftimemultikey = "";

			break;

		}

		settingDisplay();

	}

	/**
	 * The tag is a location-level prefix from getLocationNams followed by a row tag; stripping the
	 * prefix yields the row tag. Picking a sido resets gugun and dong to their placeholder labels,
	 * and picking a gugun resets dong, so a lower level never outlives a change above it. A null
	 * item is ignored.
	 */
	@Override
	public void onLocationItemComplete(JobItemKind.LOCATION type, EntryJobItem item, boolean bAllchecked, String tag) {

		if (item != null) {
			String oriTag = tag;

			if (oriTag.startsWith(JobItemKind.getLocationNams(JobItemKind.LOCATION.SIDO))) {
				String group = oriTag.replace(JobItemKind.getLocationNams(JobItemKind.LOCATION.SIDO), "");
				changeLocationSido(group, item.key);
				changeLocationGugun(group, "구/군");
				changeLocationDong(group, "읍/면/동");
				enableLocationGugun(group, JobItemKind.getLocationNams(JobItemKind.LOCATION.GUGUN) + group, true);
			} else if (oriTag.startsWith(JobItemKind.getLocationNams(JobItemKind.LOCATION.GUGUN))) {
				String group = oriTag.replace(JobItemKind.getLocationNams(JobItemKind.LOCATION.GUGUN), "");
				changeLocationGugun(group, item.key);
				changeLocationDong(group, "읍/면/동");
				enableLocationDong(group, JobItemKind.getLocationNams(JobItemKind.LOCATION.DONG) + group, true);
			} else if (oriTag.startsWith(JobItemKind.getLocationNams(JobItemKind.LOCATION.DONG))) {
				String group = oriTag.replace(JobItemKind.getLocationNams(JobItemKind.LOCATION.DONG), "");
				changeLocationDong(group, item.key);
			}

		}

	}

	/**
	 * A null item means nothing was chosen; a blank entry carrying only the all-check flag is
	 * attached instead. Only period, weekday, time, gender and age are handled here; job kind
	 * comes back through onActivityResult.
	 */
	@Override
	public void onJobItemComplete(JobItemKind.CATEGORY type, EntryJobItem item, boolean bAllchecked, String tag) {

		if (item == null) {
			item = new EntryJobItem("", "", false);
			item.setAllChecked(bAllchecked);
		}

		if (type == JobItemKind.CATEGORY.DAYOFYEAR) {
			mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFYEAR.getInt()).attach(item);
			settingDisplay();
		} else if (type == JobItemKind.CATEGORY.DAYOFWEEK) {
			mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFWEEK.getInt()).attach(item);
			settingDisplay();
		} else if (type == JobItemKind.CATEGORY.DAYOFTIME) {
			mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFTIME.getInt()).attach(item);
			settingDisplay();
		} else if (type == JobItemKind.CATEGORY.GENDER) {
			mjobOptionitemList.get(JobItemKind.CATEGORY.GENDER.getInt()).attach(item);
			settingDisplay();
		} else if (type == JobItemKind.CATEGORY.AGE) {
			mjobOptionitemList.get(JobItemKind.CATEGORY.AGE.getInt()).attach(item);
			settingDisplay();
		}

	}

	@Override
	public void onJobItemCancel() {

	}

	/**
	 * Single-select dialog: the current entry's key is preselected and the category name becomes
	 * the dialog tag passed back to the listener.
	 */
	public void jobItemdialog(JobItemKind.CATEGORY category, EntryJobItem item) {

		if (mdlg == null || !mdlg.isShowing()) {
			mdlg = new JobItemAlertDialog(this);
			mdlg.mtag = JobItemKind.getCategoryName(category);
			mdlg.addListener(this);

			mdlg.setTitle(JobItemKind.getCategoryTitle(category));
			mdlg.setUseAllCheck(true);
			mdlg.setAllCheck(item.bAllchecked);
			mdlg.setDefaultKey(item.key);
			AlbaLog.print(TAG,"jobItemdialog()","item.key:" + item.key);
			mdlg.setAllCheckTitle(JobItemKind.getCategoryCheckAllTitle(category));
			mdlg.setJobItemKindCategory(category);
			mdlg.setItems(category);

			mdlg.create();
			mdlg.show();
		}

	}

	/**
	 * Multi-select dialog preselected from the cached comma-joined key string; categories other
	 * than the three listed get no default key.
	 */
	public void jobMultiItemdialog(JobItemKind.CATEGORY category, EntryJobItem item) {
		if (mdlg == null || !mdlg.isShowing()) {
			mdlg = new JobItemAlertDialog(this);
			mdlg.mtag = JobItemKind.getCategoryName(category);
			mdlg.addListener(this);

			mdlg.setTitle(JobItemKind.getCategoryTitle(category));
			mdlg.setUseAllCheck(true);
			mdlg.setAllCheck(item.bAllchecked);
			
			if (category == JobItemKind.CATEGORY.DAYOFYEAR) {
				mdlg.setMultiDefaultKey(dayofyearmultikey);
			} else if (category == JobItemKind.CATEGORY.DAYOFWEEK) {
				mdlg.setMultiDefaultKey(dayofweekrmultikey);
			} else if (category == JobItemKind.CATEGORY.DAYOFTIME) {
				mdlg.setMultiDefaultKey(dayoftimemultikey);
			}

			mdlg.setAllCheckTitle(JobItemKind.getCategoryCheckAllTitle(category));
			mdlg.setJobItemKindCategory(category);
			mdlg.setItems(category);
			mdlg.createMatchDialog();
			mdlg.show();
		}

	}

	/**
	 * Reads the picker result from the shared LocManager singleton. Gugun "전체" outside the "세종시"
	 * case, or gugun "세종시전체", adds a sido-only row; a first dong of "전체" adds a sido and gugun
	 * row. Anything else adds one row per chosen dong through setMultiDong.
	 */
	private void locationSetting() {
			
		LocManager locmanger = LocManager.getInstance(this.getApplicationContext());
		
		if (!locmanger._sejongwhole.equals("세종시") && locmanger._gugun.equals("전체")) {
			addLocationLayout(locmanger._sido, "", "");
		} else if (locmanger._gugun.equals("세종시전체")) {
			addLocationLayout(locmanger._sido, "", "");
		} else if (locmanger._dong != null && locmanger._dong.size() > 0 && locmanger._dong.get(0).equals("전체")) {
			addLocationLayout(locmanger._sido, locmanger._gugun, "");
		} else {
			setMultiDong();
		}

	}

	/**
	 * Adds _count rows, one per _dong entry, when fewer than four rows exist; with exactly four
	 * rows it adds only when one dong was chosen. addLocationLayout still stops at five, so three
	 * rows plus three dongs add only two. The shared selection is cleared afterwards.
	 */
	private void setMultiDong() {
		LocManager locmanger = LocManager.getInstance(this.getApplicationContext());
		// 현재 선택한 동이 몇개인지 주의
		AlbaLog.print(TAG,"setMultiDong()", "");
		
		if (this.mlocationList.size() == 0) {
			for (int i = 0; i < locmanger._count; i++) {
				addLocationLayout(locmanger._sido, locmanger._gugun, locmanger._dong.get(i));
			}
		} else if (this.mlocationList.size() == 1) {
			for (int i = 0; i < locmanger._count; i++) {
				addLocationLayout(locmanger._sido, locmanger._gugun, locmanger._dong.get(i));
			}
		} else if (this.mlocationList.size() == 2) {
			for (int i = 0; i < locmanger._count; i++) {
				addLocationLayout(locmanger._sido, locmanger._gugun, locmanger._dong.get(i));
			}
		} else if (this.mlocationList.size() == 3) {
			for (int i = 0; i < locmanger._count; i++) {
				addLocationLayout(locmanger._sido, locmanger._gugun, locmanger._dong.get(i));
			}
		} else if (this.mlocationList.size() == 4) {
			if (locmanger._count == 1) {
				addLocationLayout(locmanger._sido, locmanger._gugun, locmanger._dong.get(0));
			}
		}

		// 정적변수 초기화
		setStaticLocationVarInit();
	}

	/**
	 * Clears the singleton's sido, gugun, dong list and whole-region marker so the next picker
	 * visit starts blank; the dong list is reset only when it exists and is non-empty.
	 */
	private void setStaticLocationVarInit() {
		
		LocManager locmanger = LocManager.getInstance(this.getApplicationContext());
		
		locmanger.setSido("");
		locmanger.setGuGun("");
		if (locmanger._dong != null && locmanger._dong.size() > 0)
			locmanger.setInitDong();
		locmanger.setSejongSiWhole("");

	}

	/**
	 * Only RESULT_OK results are handled, and super is called only for them. Request 7 is the job
	 * kind list started by onJobItemExpend, and request 10 is the location picker started from
	 * onClick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			if (requestCode == 7) { // 업직종 선택 finish
				boolean bselect = data.getBooleanExtra("select", false);
				AlbaLog.print(TAG, "onActivityResult()", "bselect() : " + bselect);
				// A false "select" flag clears the job kind key, group keys and title and shows
				// the placeholder.
				if (!bselect) { // 취소
					mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).other = "";
					mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).key = "";
					mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).title = "";

					upjongmultititle = "선택";
					settingDisplay();

					return;
				}

				// 디버그로 결과값 찍어보기
				String sgroupkey = data.getStringExtra("groupkey");
				String skey = data.getStringExtra("subkey");
				String stitle = data.getStringExtra("title");

				// Drops the last three characters, the length of the " / " separator: "A / B / "
				// becomes "A / B".
				stitle = stitle.substring(0, (stitle.length() - 3));

				AlbaLog.print(TAG, "onActivityResult()", "sgroupkey :" + sgroupkey);
				AlbaLog.print(TAG, "onActivityResult()", "skey :" + skey);
				AlbaLog.print(TAG, "onActivityResult()", "stitle :" + stitle);

				upjongmultititle = stitle;

				mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).other = sgroupkey;
				mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).key = skey;
				mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).title = stitle;

				settingDisplay();

			}

			else if (requestCode == 10) // 지역선택 finish
			{

				String getValue = data.getStringExtra("isback");
				
				// "back" means the picker closed without a choice, so only the shared picker state
				// is cleared and no row is added.
				if (getValue.equals("back")) {
					// 정적변수 초기화
					setStaticLocationVarInit();
				} else {
					locationSetting();
				}

			}

			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Opens the job kind list preloaded with the current group keys, kept in the entry's other
	 * field, and sub keys. It records the page view with all three trackers under one page id and
	 * waits for request 7.
	 */
	private void onJobItemExpend() {

		Intent intent = new Intent(this, JobItemExpandableListActivity.class);

		intent.putExtra("groupkey", mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).other);
		intent.putExtra("subkey", mjobOptionitemList.get(JobItemKind.CATEGORY.JOBKIND.getInt()).key);

		// 에이스카운터 로그
		GoogleAnalytics.getInstance(this.getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("4.1.1.2", "업직종"));
		CyviRioLog.sendViewPageLog(this, this, SendViewPage.setPageViewSetting("4.1.1.2", "업직종"));
		NSTrackManager.getInstance().getTracker(this.getApplicationContext(), "00000").track(SendViewPage.setPageViewSetting("4.1.1.2", "업직종"));

		startActivityForResult(intent, 7);

	}

	@Override
	public void onClick(View v) {
		// Runs the whole handler while holding this activity's monitor.
		synchronized (this) { // synchronized block
			
		// This branch has no return, so control continues into the chain below; like job kind and
		// reset-all, it ends at the tag check at the bottom.
		if (v == mLocationSel) {			
			LocManager locmanager = LocManager.getInstance(this.getApplicationContext());
			// Puts the shared picker back at the sido level with a blank value; matchSize tells
			// the picker how many rows already exist.
			locmanager.setLocationItems(JobItemKind.LOCATION.SIDO, new JobItemLocationValue("", "", "",""), false);
			locmanager.setDepth(0);
			
			Intent intent = new Intent();
			intent.putExtra("matchSize", mlocationList.size());
			intent.setClass(getApplicationContext(), MatchLocationSelectActivity.class);
			startActivityForResult(intent, 10);
		}
		
		if (v == mbtnJobkind) {
			// 업직종
			onJobItemExpend();
		} else {

			if (v == mbtninit) {
				// 초기화
				initOptionItems();
			} else {

				// Each option row logs a page view with the three trackers, opens its dialog and
				// returns; period, weekday and time use the multi-select dialog, gender and age
				// the single-select one.
				if (v == mbtndayofYear) {
					// 근무기간
					// 에이스카운터 로그
					GoogleAnalytics.getInstance(this.getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("4.1.1.3", "근무기간"));
					CyviRioLog.sendViewPageLog(this, this, SendViewPage.setPageViewSetting("4.1.1.3", "근무기간"));
					NSTrackManager.getInstance().getTracker(this.getApplicationContext(), "00000").track(SendViewPage.setPageViewSetting("4.1.1.3", "근무기간"));
					

					jobMultiItemdialog(JobItemKind.CATEGORY.DAYOFYEAR, mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFYEAR.getInt()));
					return;

				} else if (v == mbtndayofWeek) {

					// 근무요일
					// 에이스카운터 로그
					GoogleAnalytics.getInstance(this.getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("4.1.1.4", "근무요일"));
					CyviRioLog.sendViewPageLog(this, this, SendViewPage.setPageViewSetting("4.1.1.4", "근무요일"));
					NSTrackManager.getInstance().getTracker(this.getApplicationContext(), "00000").track(SendViewPage.setPageViewSetting("4.1.1.4", "근무요일"));
					
					jobMultiItemdialog(JobItemKind.CATEGORY.DAYOFWEEK, mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFWEEK.getInt()));
					return;

				} else if (v == mbtndayofTime) {

					// 근무시간
					// 에이스카운터 로그
					GoogleAnalytics.getInstance(this.getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("4.1.1.5", "근무시간"));
					CyviRioLog.sendViewPageLog(this, this, SendViewPage.setPageViewSetting("4.1.1.5", "근무시간"));
					NSTrackManager.getInstance().getTracker(this.getApplicationContext(), "00000").track(SendViewPage.setPageViewSetting("4.1.1.5", "근무시간"));
					
					jobMultiItemdialog(JobItemKind.CATEGORY.DAYOFTIME, mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFTIME.getInt()));
					return;

				} else if (v == mbtnGender) {

					// 성별
					// 에이스카운터 로그
					GoogleAnalytics.getInstance(this.getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("4.1.1.6", "성별"));
					CyviRioLog.sendViewPageLog(this, this, SendViewPage.setPageViewSetting("4.1.1.6", "성별"));
					NSTrackManager.getInstance().getTracker(this.getApplicationContext(), "00000").track(SendViewPage.setPageViewSetting("4.1.1.6", "성별"));

					jobItemdialog(JobItemKind.CATEGORY.GENDER, mjobOptionitemList.get(JobItemKind.CATEGORY.GENDER.getInt()));
					return;

				} else if (v == mbtnAge) {

					// 나이
					GoogleAnalytics.getInstance(this.getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("4.1.1.7", "나이"));
					CyviRioLog.sendViewPageLog(this, this, SendViewPage.setPageViewSetting("4.1.1.7", "나이"));
					NSTrackManager.getInstance().getTracker(this.getApplicationContext(), "00000").track(SendViewPage.setPageViewSetting("4.1.1.7", "나이"));

					jobItemdialog(JobItemKind.CATEGORY.AGE, mjobOptionitemList.get(JobItemKind.CATEGORY.AGE.getInt()));
					return;

				} else if(v ==  mjobkind_init) {
					individualItemInit(0);
					return;
				} else if(v ==  mdayofyear_init) {
					individualItemInit(1);
					return;
				} else if(v ==  mdayofweek_init) {
					individualItemInit(2);
					return;
				} else if(v ==  mdayoftime_init) {
					individualItemInit(3);
					return;
				} else if(v ==  mgender_init) {
					//성별
					setGenderAgeInit(mjobOptionitemList.get(JobItemKind.CATEGORY.GENDER.getInt()));
					settingDisplay();
					return;
				} else if(v ==  mage_init) {
					//나이
					setGenderAgeInit(mjobOptionitemList.get(JobItemKind.CATEGORY.AGE.getInt()));
					settingDisplay();
					return;

				} 

			}

			// 지역 삭제 버튼은 지역 태그를 가진다
			String tag = (String) v.getTag();
			AlbaLog.print(TAG, "onClick()", "tag :" + tag);
			if (tag != null) {
				AlbaLog.print(TAG, "onClick()", "tag22 :" + tag);
				removeLocationLayout(tag);
			}
		}

		}
	}

	/**
	 * Returns false silently at five rows, or with a toast when any row lacks a sido; true means
	 * another row may be added.
	 */
	public boolean checkLocation() {
		if (this.mlocationList.size() ==5 ) {
		 	return false;
		}
		
		for (int i = 0; i < mlocationList.size(); i++) {
			if(mlocationList.get(i).isSidoEmpty()){
				PushToast.show(this, "근무지역을 '시/도' 단위까지 선택 후 지역을 추가할 수 있습니다.");
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * True as soon as one row has a sido; an empty list or rows without a sido show the toast and
	 * return false.
	 */
	public boolean checkLocationEmpty() {
		for (int i = 0; i < mlocationList.size(); i++) {
			if(!mlocationList.get(i).isSidoEmpty()){
				return true;
			}
		}
		
		PushToast.show(this, "근무지역을 선택해주세요.");
		return false;
	}

	/*
	 * 선택된 지역을 추가
	 */
	public void addLocationLayout(String strsido, String strgugun, String strdong) {

		// Once five rows exist the call is ignored without feedback.
		if (mlocationCnt == 5) {
			return;
		}

		mlocationCnt++;

		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout locationGroup = (LinearLayout) findViewById(R.id.match_location_linearLayout);

		View v = vi.inflate(R.layout.match_add_item_location, null);

		// The same random tag goes on the row view, its remove button and the new list entry,
		// which is how removal, lookup and location callbacks tie them together.
		String tag = DateUtils.getuuid();
		v.setTag(tag);

		// 삭제
		ImageButton btnrm = (ImageButton) v.findViewById(R.id.remove_location);
		btnrm.setTag(tag);
		btnrm.setOnClickListener(this);

		// 지역명
		TextView loc = (TextView) v.findViewById(R.id.location_name);
		// Empty parts still add their spaces, so a sido-only row shows the sido followed by two
		// spaces.
		loc.setText(strsido + " " + strgugun + " " + strdong);
		mlocationList.add(new JobItemLocationValue(tag, strsido, strgugun, strdong));
		// Inserts at the row count before this call: with two rows, mlocationCnt becomes 3 and the
		// new row goes in at index 2, after them.
		locationGroup.addView(v, mlocationCnt - 1);

	}

	/**
	 * Linear scan of the container's children by tag; untagged children are skipped and null comes
	 * back when nothing matches.
	 */
	private View findLocationGroup(String group) {
		LinearLayout locationGroup = (LinearLayout) findViewById(R.id.match_location_linearLayout);

		for (int i = 0; i < locationGroup.getChildCount(); i++) {
			View vGroup = locationGroup.getChildAt(i);
			String tag = (String) vGroup.getTag();

			if (tag != null) {
				AlbaLog.print(TAG, "findLocationGroup():", "i :" + i);
				if (tag.equals(group)) {
					return vGroup;
				}
			}

		}
		return null;
	}

	/**
	 * Removes the list entry with the same tag, then the row view, then decrements the count,
	 * keeping all three in step.
	 */
	public void removeLocationLayout(String group) {
		AlbaLog.print(TAG, "addLocationLayout():", "group :" + group);
		View v = findLocationGroup(group);
		AlbaLog.print(TAG, "addLocationLayout():", " remove v.getTag() :" + v.getTag());

		if (v != null) {
			LinearLayout locationGroup = (LinearLayout) findViewById(R.id.match_location_linearLayout);
			int j = 0 ;
			for(int i = 0 ; i < mlocationList.size() ; i++) {
				if(group.equals(mlocationList.get(i).tag)) {
					j = i;
					break;
				}
				
			}
			
			mlocationList.remove(j);
			locationGroup.removeView(v);
			mlocationCnt--;

		}
	}

	public void enableLocationSido(String group, String sido, boolean bEnabled) {

		findLocationGroup(group);

	}

	public void enableLocationGugun(String group, String gugun, boolean bEnabled) {
		findLocationGroup(group);
	}

	public void enableLocationDong(String group, String gugun, boolean bEnabled) {
		findLocationGroup(group);
	}

	/**
	 * i reaches size only when no entry's tag matched, which returns null.
	 */
	public JobItemLocationValue getLocation(String group) {
		int i = 0;
		for (i = 0; i < mlocationList.size(); i++) {
			if (group.equals(mlocationList.get(i).tag)) {
				break;
			}
		}

		if (i < mlocationList.size()) {
			return mlocationList.get(i);
		}

		return null;
	}

	/**
	 * Updates only the list entry's sido, not the row's text; nothing happens unless both the row
	 * view and its entry exist.
	 */
	public void changeLocationSido(String group, String sido) {

		View v = findLocationGroup(group);
		if (v != null) {

			JobItemLocationValue loc = getLocation(group);
			if (loc != null) {
				loc.sido = sido;
				loc.print();
			}

		}
	}

	/**
	 * Same lookup as changeLocationSido, for gugun; the row's text is left as it was.
	 */
	public void changeLocationGugun(String group, String gugun) {
		View v = findLocationGroup(group);
		if (v != null) {
			JobItemLocationValue loc = getLocation(group);

			if (loc != null) {
				loc.gugun = gugun;
				loc.print();
			}
		}
	}

	/**
	 * Same lookup as changeLocationSido, for dong; the row's text is left as it was.
	 */
	public void changeLocationDong(String group, String dong) {
		View v = findLocationGroup(group);
		if (v != null) {

			JobItemLocationValue loc = getLocation(group);

			if (loc != null) {
				loc.dong = dong;
				loc.print();
			}

		}
	}
	/**
	 * Back also reports RESULT_OK, so the caller gets the same result code as after a save.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
		
		super.onBackPressed();
	}

	
	/**
	 * A non-empty selection stores the all-check flag and rebuilds the cached title and key: items
	 * (A,1),(B,2) give "A / B" and "1,2,", with the trailing comma later dropped by split in
	 * detachSetting. A set flag appends its suffix to the cached title. An empty selection
	 * restores the placeholder and clears the key, leaving the flag unchanged; only that one text
	 * view is redrawn.
	 */
	@Override
	public void onMultiJobItemComplete(JobItemKind.CATEGORY type, ArrayList<EntryJobItem> item, boolean bAllchecked,
			String tag) {

		AlbaLog.print(TAG, "onMultiJobItemComplete()", "tag :" + tag);
		AlbaLog.print(TAG, "onMultiJobItemComplete()", "category :" + type);
		
		if (type == JobItemKind.CATEGORY.DAYOFYEAR) {
			AlbaLog.print(TAG, "onMultiJobItemComplete()", "item.size() :" + item.size());
			
			if(item.size() != 0) {
				mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFYEAR.getInt()).setAllChecked(bAllchecked);
				// The loop below appends, so title and key are emptied first to rebuild them from
				// scratch.
				if (!dayofyearmultitle.equals("")) {
					dayofyearmultitle = "";
				}

				if (!dayofyearmultikey.equals("")) {
					dayofyearmultikey = "";
				}

				for (int i = 0; i < item.size(); i++) {
					dayofyearmultitle += item.get(i).title + " / ";
					dayofyearmultikey += item.get(i).key + ",";
				}

				AlbaLog.print(TAG, "onMultiJobItemComplete()", "dayofyearmultikey :" + dayofyearmultikey);
				dayofyearmultitle = dayofyearmultitle.substring(0, (dayofyearmultitle.length() - 3));

				AlbaLog.print(TAG, "onMultiJobItemComplete()", "dayofyearmultitle :" + dayofyearmultitle);
				String stitle = emtpyToDefault(dayofyearmultitle, false);
				if (mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFYEAR.getInt()).bAllchecked) {
					stitle += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFYEAR) + ")";
					dayofyearmultitle = stitle;
				}

				changeTextColor(mtvdayofYear, mdayofyear_init, stitle);
			}
			
			else {
				// Nothing was picked: the key is cleared and the placeholder shown, while the
				// entry's all-check flag keeps its previous value.
				dayofyearmultitle = "선택";
				if (!dayofyearmultikey.equals("")) {
					dayofyearmultikey = "";
				}
				
				changeTextColor(mtvdayofYear, mdayofyear_init, dayofyearmultitle);
			}
			

			
		} else if (type == JobItemKind.CATEGORY.DAYOFWEEK) {

			// Same rebuild as the period branch, using the weekday cache strings.
			if(item.size() != 0) {
				
				mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFWEEK.getInt()).setAllChecked(bAllchecked);
				if (!dayofweekmultitle.equals("")) {
					dayofweekmultitle = "";
				}

				if (!dayofweekrmultikey.equals("")) {
					dayofweekrmultikey = "";
				}

				for (int i = 0; i < item.size(); i++) {
					dayofweekmultitle += item.get(i).title + " / ";
					dayofweekrmultikey += item.get(i).key + ",";
				}

				dayofweekmultitle = dayofweekmultitle.substring(0, (dayofweekmultitle.length() - 3));

				AlbaLog.print(TAG, "onMultiJobItemComplete()", "dayofweekmultitle :" + dayofweekmultitle);
				String stitle = emtpyToDefault(dayofweekmultitle, false);
				if (mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFWEEK.getInt()).bAllchecked) {
					stitle += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFWEEK) + ")";
					dayofweekmultitle = stitle;
				}
				changeTextColor(mtvdayofWeek, mdayofweek_init, stitle);
			} else {
				if (!dayofweekrmultikey.equals("")) {
					dayofweekrmultikey = "";
				}
				dayofweekmultitle = "선택";
				changeTextColor(mtvdayofWeek, mdayofweek_init, dayofweekmultitle);			
			}
			
		} else if (type == JobItemKind.CATEGORY.DAYOFTIME) {

			// Same rebuild as the period branch, using the work-time cache strings.
			if(item.size() != 0) {
				mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFTIME.getInt()).setAllChecked(bAllchecked);
				if (!dayoftimemultitle.equals("")) {
					dayoftimemultitle = "";
				}

				if (!dayoftimemultikey.equals("")) {
					dayoftimemultikey = "";
				}

				for (int i = 0; i < item.size(); i++) {
					dayoftimemultitle += item.get(i).title + " / ";
					dayoftimemultikey += item.get(i).key + ",";
				}

				dayoftimemultitle = dayoftimemultitle.substring(0, (dayoftimemultitle.length() - 3));

				AlbaLog.print(TAG, "onMultiJobItemComplete()", "dayoftimemultitle :" + dayoftimemultitle);
				String stitle = emtpyToDefault(dayoftimemultitle, false);
				if (mjobOptionitemList.get(JobItemKind.CATEGORY.DAYOFTIME.getInt()).bAllchecked) {
					stitle += "(" + JobItemKind.getCategoryCheckAllTitle(JobItemKind.CATEGORY.DAYOFTIME) + ")";
					dayoftimemultitle = stitle;
				}
				
				changeTextColor(mtvdayofTime, mdayoftime_init, stitle);
			} else {
				if (!dayoftimemultikey.equals("")) {
					dayoftimemultikey = "";
				}
				dayoftimemultitle = "선택";
				
				changeTextColor(mtvdayofTime, mdayoftime_init, dayoftimemultitle);	
			}



		} 

	}

}
