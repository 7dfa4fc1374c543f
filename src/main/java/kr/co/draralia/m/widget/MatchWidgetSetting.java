/*
 * Acts as the configuration screen for a match widget. It reads the widget id from the launching
 * intent, fills mitems from MatchAlbaSettingController, and asks MatchAlbaController for a count
 * for each data row. Count replies arrive through the MatchAlbaListener callbacks, which write the
 * count into the title row with the same stridx and refresh the adapter. When setWidgetSelect is
 * called for a row, the chosen stridx and its count are saved in the "prefs" SharedPreferences
 * under keys ending in the widget id. The widget is then redrawn through
 * MatchSettingWidgetProvider and RESULT_OK is returned; any other exit leaves RESULT_CANCELED in
 * place.
 */
package kr.co.draralia.m.widget;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.WidgetLauncher;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.controller.MatchAlbaController;
import kr.co.draralia.m.controller.MatchAlbaSettingController;
import kr.co.draralia.m.model.matchalba.MatchAlbaModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelPayProductListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultListData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListBaseData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListTitleData;
import kr.co.draralia.m.utils.AlbaInfo;

public class MatchWidgetSetting extends Activity implements
		MatchAlbaModel.MatchAlbaListener {

	public static final String STATE = "state";

	/**
	 * Stays INVALID_APPWIDGET_ID until assignAppWidgetId reads the launching intent; it becomes
	 * the suffix of every preference key written in setWidgetSelect.
	 */
	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	public int curPos = 0;

	MatchAlbaSettingWidgetListAdapter mListadapter;
	private ListView mlist = null;

	MatchAlbaSettingModel msettingModel = null;
	MatchAlbaSettingController msettingCtrl = null;

	MatchAlbaModel matchalbaModel = null;
	MatchAlbaController matchalbaCtrl = null;

	/**
	 * Rows shared with the adapter; onCreate treats the element right after each data row as that
	 * row's title row, and title rows carry stridx, strcounter and bloading.
	 */
	ArrayList<MatchAlbaSettingModelListBaseData> mitems = new ArrayList<MatchAlbaSettingModelListBaseData>();

	LinearLayout mllexits = null;
	LinearLayout mllempty = null;

	boolean mbEmptyItems = false;

	Button mMatchSetBtn = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set before anything else so that leaving early (back key, the add button, or an invalid
		// widget id) reports cancel and the host drops the pending widget.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.match_main_widget);

		// finish() inside only schedules closing, so onCreate still runs to the end even when the
		// id is invalid.
		assignAppWidgetId();

		mllexits = (LinearLayout) findViewById(R.id.main_list_linearlayout);
		mllempty = (LinearLayout) findViewById(R.id.main_empty_linearlayout);

		mMatchSetBtn = (Button) findViewById(R.id.match_setting_add);

		mMatchSetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent appIntent = new Intent();
				appIntent.putExtra("widget_matchSet", true);
				appIntent.setClass(getApplicationContext(), WidgetLauncher.class);

				startActivity(appIntent);

				// Finishing here leaves RESULT_CANCELED, so the widget being placed is not kept.
				finish();
			}
		});

		mlist = (ListView) findViewById(R.id.match_list);
		mlist.setDivider(null);

		msettingModel = new MatchAlbaSettingModel(getApplicationContext());
		msettingCtrl = new MatchAlbaSettingController(msettingModel);

		msettingCtrl.getMatchAlbaSettingDisplayList(mitems);

		mbEmptyItems = (mitems.size() == 0);
		enableMainLayout(mbEmptyItems);

		mListadapter = new MatchAlbaSettingWidgetListAdapter(
				getApplicationContext(), mitems, MatchWidgetSetting.this);
		mlist.setAdapter(mListadapter);

		// 맞춤 알바 카운트
		matchalbaModel = new MatchAlbaModel();
		matchalbaModel.addListener(MatchWidgetSetting.this);
		matchalbaCtrl = new MatchAlbaController(matchalbaModel);

		// 이거를 실제로 리스트에 해당하는 만큼 카운트 조회

		if (mitems.size() > 0)
			startWaitCursor();

		// Sends one count request per data row and skips footer, title and spacer rows; replies
		// come back through onMatchAlbaCountCompleted or onMatchAlbaCountFailed, which match their
		// tag against title stridx values.
		for (int i = 0; i < mitems.size(); i++) {
			if (!mitems.get(i).isfooter() && !mitems.get(i).isTitle()
					&& !mitems.get(i).isViewSpace()) {

				// Marks the following title row as loading; if that element is missing or is not a
				// title row, the exception is swallowed and the request below is still sent.
				try {
					((MatchAlbaSettingModelListTitleData) mitems.get(i + 1)).bloading = true;
					mListadapter.notifyDataSetChanged();
				} catch (Exception e) {
				}

				matchalbaCtrl.getMatchAlbaCount(getApplicationContext(),
						(MatchAlbaSettingModelData) mitems.get(i));
			}
		}
	}

	// region ▶▷▶▷▶▷ 프로세스 대기창....... ♣♣♣ ◐◑◒◓◒◑◐◑◐◓◒♣♣

	
	public void startWaitCursor() {

		// Posts to mprocessHandler so the dialog is shown on the thread the Handler was created
		// on, the main thread for an activity field.
		synchronized (this) {

			mprocessHandler.sendEmptyMessage(1006);
		}
	}
	
	
	public void stopWaitCursor() {

		synchronized (this) {

			// Called once per count reply while startWaitCursor runs once, so the first reply
			// hides the dialog and later ones find it already dismissed.
			mprocessHandler.sendEmptyMessage(1007);
		}
	}
	

	private Handler mprocessHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1006: {
				// Here this is the Handler, so this lock is on a different object from the one
				// used in startWaitCursor and stopWaitCursor.
				synchronized (this) {

					showLoader("");
				}
			}
				break;

			case 1007: {
				synchronized (this) {
					// 프로세스 해제
					hideLoader();
				}
			}
				break;
			}

		}
	};

	// endregion

	/** make empty layout */
	private void enableMainLayout(boolean bEmpty) {

		if (bEmpty) {
			mllempty.setVisibility(View.VISIBLE);
			mllexits.setVisibility(View.GONE);
		} else {
			mllempty.setVisibility(View.GONE);
			mllexits.setVisibility(View.VISIBLE);
		}

	}

	// 여기서 pos는 리스트뷰의 0부터 시작하는 pos인데...
	public void setWidgetSelect(int pos) {
		
		// An empty version string skips the check; a non-empty, non-numeric one makes parseInt
		// throw.
		if (!AlbaInfo.getAndroidVersion(getApplicationContext()).equals("")) {
			// 안드로이드 버전 11 미만에서는 맞춤 정보 안나오게
			if (Integer.parseInt(AlbaInfo
					.getAndroidVersion(getApplicationContext())) < AlbaInfo.ANROID_VERSION_3_0) {
				PushToast
						.show(getApplicationContext(),
								"안드로이드 낮은 버전은 서비스 준비중에 있습니다.");
				return;
			}
		}

		// pos is shifted by one, and the element there must be a MatchAlbaSettingModelData or the
		// cast throws.
		MatchAlbaSettingModelData mi = (MatchAlbaSettingModelData) mitems
				.get(pos + 1);

		// A row whose count request failed was set to "0" by onMatchAlbaCountFailed, so it is
		// refused here too.
		if (getcounter(mi.stridx) == 0) {
			PushToast.show(getApplicationContext(), "맞춤설정 건수가 0건입니다.");
			return;
		}

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

		// 아이디 저장 (1개당 1개의 아이디를 가지고 있음)
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Keys are suffixed with the widget id, e.g. widget 42 stores "id:42", "midx:42" and
		// "mcount:42", so several widgets keep separate settings.
		editor.putInt("id:" + mAppWidgetId, mAppWidgetId);
		editor.putString("midx:" + mAppWidgetId, mi.stridx);
		editor.putInt("mcount:" + mAppWidgetId, getcounter(mi.stridx));

		// commit() writes synchronously, so the values are stored before the widget update below
		// runs.
		editor.commit();

		// trigger update
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(MatchWidgetSetting.this);
		MatchSettingWidgetProvider.updateWidgetListView(MatchWidgetSetting.this
				, appWidgetManager, mAppWidgetId,
				mi.stridx, getcounter(mi.stridx));
		setResult(RESULT_OK, resultValue);

		finish();
	}

	/** asign widget id on intent */
	private void assignAppWidgetId() {

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
	}

	// region Show Loader

	Dialog dialog = null;
	private String mDialogMsg = "";

	public void showLoader(String msg) {

		mDialogMsg = msg;

		// The dialog is created once and reused; its content view and cancelable flag are set
		// again on every show.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.my_dialog_theme);
		}

		dialog.setContentView(R.layout.dialog_main);
		dialog.setCancelable(true);

		dialog.show();
	}

	protected void hideLoader() {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dropping queued 1006/1007 messages first keeps a late show from opening the dialog on a
		// destroyed activity.
		mprocessHandler.removeCallbacksAndMessages(null);
		hideLoader();
		super.onDestroy();
	}

	// endregion

	// index값으로 카운터값 리턴
	private int getcounter(String sidx) {

		// Linear search over title rows; returns 0 when no title row has this index, and parseInt
		// throws if the stored strcounter is not a number.
		for (int i = 0; i < mitems.size(); i++) {

			if (mitems.get(i).isTitle()) {

				MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData) mitems
						.get(i);

				if (si.stridx.equals(sidx.toString())) {

					return Integer.parseInt(si.strcounter);
				}
			}
		}

		return 0;
	}

	// from matchalbaListener
	@Override
	public void onMatchAlbaCountCompleted(String scount, String tag) {

		for (int i = 0; i < mitems.size(); i++) {

			if (mitems.get(i).isTitle()) {

				MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData) mitems
						.get(i);

				if (si.stridx.equals(tag.toString())) {

					// Only the first title row with a matching stridx is updated, and clearing
					// bloading means the row is no longer marked as loading.
					si.strcounter = scount;
					si.bloading = false;

					break;
				}
			}
		}

		stopWaitCursor();
		mListadapter.notifyDataSetChanged();
	}

	@Override
	public void onMatchAlbaCountFailed(String sError, String tag) {

		for (int i = 0; i < mitems.size(); i++) {

			if (mitems.get(i).isTitle()) {

				MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData) mitems
						.get(i);

				if (si.stridx.equals(tag.toString())) {

					// A failed count is stored as "0", which makes setWidgetSelect reject this
					// row.
					si.strcounter = "0";
					si.bloading = false;

					break;
				}
			}
		}

		stopWaitCursor();
		mListadapter.notifyDataSetChanged();
	}

	/**
	 * The remaining listener callbacks are left empty; this screen only uses count results.
	 */
	@Override
	public void onMatchAlbaResultListCompleted(MatchAlbaModelResultListData data) {
	}

	@Override
	public void onMatchAlbaResultListFailed(String sError) {
	}

	@Override
	public void onMatchAlbaPayProductionResultListCompleted(
			MatchAlbaModelPayProductListData data) {
	}

	@Override
	public void onMatchAlbaPayProductionResultListFailed(String sError) {
	}

}
