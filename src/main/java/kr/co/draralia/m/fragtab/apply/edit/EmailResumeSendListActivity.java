/*
 * Lists the signed-in user's email applications as checkable rows and deletes up to ten selected
 * ones at a time. Loading is a chain through ResumeController: startGetData asks for the total
 * count, the count callback then asks for the list, and the list callback appends rows to mitems
 * under date section headers. Deletion goes from the menu icon or bottom button to delete(), then
 * to a confirmation dialog whose left button sends the cancel request. A successful cancel sets
 * mbDeleteAfter, clears mitems and restarts the load, so the count callback can show the deletion
 * toast. Login state is captured in onCreate and checked again in onResume.
 */
package kr.co.draralia.m.fragtab.apply.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.TwoButtonAlertDialog;
import kr.co.draralia.m.controller.ResumeController;
import kr.co.draralia.m.fragtab.apply.adapter.EmailResumeSendAdapter;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.ResumeModel;
import kr.co.draralia.m.model.resume.ResumeModelSendBaseData;
import kr.co.draralia.m.model.resume.ResumeModelSendCancelData;
import kr.co.draralia.m.model.resume.ResumeModelSendSectionData;
import kr.co.draralia.m.model.resume.email.EmailModelSendListData;
import kr.co.draralia.m.utils.AlbaDateDiff;
import kr.co.draralia.m.utils.DateUtils;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

/**
 * 이메일지원 편집 화면
 * */
public class EmailResumeSendListActivity extends SherlockFragmentActivity implements View.OnClickListener, TwoButtonAlertDialog.TwoButtonDialogListener
, ResumeModel.EmailSendListener, ResumeModel.EmailSendResumeCancelListener, AdapterView.OnItemClickListener
{
	private static final String TAG = "EmailResumeSendListActivity";
	
	/**
	 * Public and static so other code can flag a user change; when it is set, onResume compares
	 * the stored user ID with loginuser, and logout() clears it.
	 */
	public static boolean gbuserchaned = false;	//사용자 로그인여부를 판단하기위한 변수
	/**
	 * Captured by login() in onCreate; once false, onResume treats the screen as logged out even
	 * if the preference says logged in.
	 */
	boolean   gbLogin = false;		//최초 액티비티가 생성되었을때의 페이지 접근 권한룰 설정해주기 위한 변수
	String    loginuser = "";		//최초 액티비티가 생성되었을떄의 사용자 ID
	
	Activity  mactivity = null;
	private TextView mEmailApply = null;
	
	LinearLayout mheaderLinearlayout = null;
	LinearLayout mselectallLinearlayout = null;
	LinearLayout mbottomDeleLinearlayout = null;
	Button mbtnSendCancel = null;
	Button mbtnCancel = null;
	
	/**
	 * Set only by a successful cancel and read by the next count callback, which shows the
	 * deletion toast once and resets it.
	 */
	boolean mbDeleteAfter = false;		//지원리스트를 보여주는 화면에서 삭제해줬을경우 판단이나 리스트를 보여주기위해 나타냄
	boolean mbDeleteMode = true;		//삭제모드 상태값
	boolean mbNonClick = false;
	
	EmailResumeSendAdapter adapter = null;
	/**
	 * Upper bound on checked rows; onItemClick takes back the check that would make it 11.
	 */
	private static final int APPLY_CANCEL_MAX = 10;
	
	TwoButtonAlertDialog mtwobtnDialog = null;
	/**
	 * Serves as both the dialog title and its tag; the dialog callbacks act only when the tag
	 * matches.
	 */
	final static String APPLY_CANCEL_DIALOG = "이메일지원";
	
	TextView mtvcounter = null;		//총 건수
	TextView mgun = null;
	
	/**
	 * Date of the last section header added, so consecutive rows with the same date share one
	 * header.
	 */
	String moldRegtime = "";		//날짜별 구분자 생성을위해
	int mTotalCount = 0;
	
	ResumeModel mresumeModel = null;
	ResumeController mresumeController = null;
	
	/**
	 * Holds section headers and application rows mixed in display order; it is given to the
	 * adapter in onCreate, and the whole list is passed to the cancel request.
	 */
	ArrayList<ResumeModelSendBaseData> mitems = new ArrayList<ResumeModelSendBaseData>();
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The icon0 item starts the same delete flow as the bottom button.
		getSupportMenuInflater().inflate(R.menu.email_edit_menu, menu);
		
		MenuItem icon0 = menu.findItem(R.id.icon0);
		icon0.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				delete();
				return false;
			}
		});
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up navigation clears the login flags and closes, the same as back.
		case android.R.id.home:
			logout();
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_send_main);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle("지원현황 편집");
		
		mEmailApply = (TextView) findViewById(R.id.apply_select);
		mEmailApply.setText("이메일지원");
		
		mheaderLinearlayout = (LinearLayout) findViewById(R.id.main_header_linearlayout);
		mbottomDeleLinearlayout = (LinearLayout) findViewById(R.id.main_bottom_linearlayout);
		mlist = (ListView)findViewById(R.id.listview);
		
		// Takes the login snapshot before the first onResume compares against it.
		login();	//로그인 정보 저장
		// The adapter gets CheckedChangeHandler so that check changes come back through
		// uncheckedDeleteAll.
		adapter = new EmailResumeSendAdapter(this, mitems, CheckedChangeHandler);
		mlist.setOnItemClickListener(this);
		mlist.setAdapter(adapter);
		
		mtvcounter = (TextView)findViewById(R.id.counter_textView);
		mgun = (TextView)findViewById(R.id.gun_textView);
		
		// Listeners are registered before startGetData so the first count callback has a receiver.
		mresumeModel = new ResumeModel();
		mresumeModel.addResumeEmailSendListener(this);		//이메일지원현황 목록
		mresumeModel.addSendEmailResumeCancelListener(this);	//이메일지원취소
		mresumeController = new ResumeController(mresumeModel);
		
		mbtnSendCancel = (Button)findViewById(R.id.send_cancel);
		mbtnSendCancel.setText("삭제");
		mbtnSendCancel.setOnClickListener(this);
		mbtnCancel = (Button)findViewById(R.id.cancel);
		mbtnCancel.setOnClickListener(this);
		
		// Checkboxes start enabled, but the delete button stays off until a row is checked.
		enabledDeleteLayout(mbDeleteMode);		//항목 체크박스를 활성화한다.
		enabledDeleteButton(false);
		
		startGetData();
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Each path that calls logout() only clears the flags; the rows are redrawn only when the
		// preference and the snapshot agree the user is logged in and, if gbuserchaned is set, the
		// user ID is unchanged.
		if(AlbaSharedPref.getPref(getApplicationContext()).isLogin() == false){		//로그아웃 처리
			logout();
			
		}else{
			if(gbLogin == false){
				logout();
			}else{
				if(gbuserchaned){		
					if(loginuser.equals(AlbaSharedPref.getPref(getApplicationContext()).getUserID()) == false)
						logout();				
					else{
						adapter.notifyDataSetChanged();
					}
				}else{
					adapter.notifyDataSetChanged();
				}
			}
		}
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		AlbaLog.print(TAG, "onPause()", "onPause()");
		
	}
	
	private void startGetData()
	{
		// Shows the loading text and hides the unit label until the count arrives.
		initlist(true);
		mTotalCount = 0;
		
		String userid = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
		// Only the count is requested here; the list request is chained from
		// onResumeEmailSendCounterCompleted.
		mresumeController.getEmailSendCounter(userid);
	}
	
	private void initlist(boolean bcountinit)
	{
		mgun.setVisibility(View.GONE);
		mtvcounter.setText("로딩중...");
	}
	
	
	
	private void setCounterTitle(String counter)
	{
		mtvcounter.setText(StringUtils.formatStrToStrCount(counter));
		mgun.setVisibility(View.VISIBLE);
	}
	
	private void enabledDeleteLayout(boolean b)		//체크박스 활성화
	{
		mbDeleteMode = true;
		// Clears every check and invalidates the list, so both entering and leaving delete mode
		// start with nothing selected.
		adapter.setCheckInit();
		adapter.enableDeleteMode(b);
		adapter.notifyDataSetInvalidated();
	}
	
	private void enabledDeleteButton(boolean benable)		//버튼 활성화
	{
		mbtnSendCancel.setEnabled(benable);
	}
	
	private void login()	//로그인 정보 저장
	{
		gbLogin = AlbaSharedPref.getPref(getApplicationContext()).isLogin();
		
		if(gbLogin)		loginuser = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
	}
	
	private void refresh()
	{
		enabledDeleteLayout(false);
		mTotalCount = 0;
		
		// Empties the rows and resets the count, for when the server returns an empty list.
		mitems.clear();
		adapter.clear();
		
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
	}
	
	private void delete()		//지원목록 취소
	{
		int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
		
		// A result of 0 is treated as no connection, and nothing else happens.
		if (nNetWork == NetWorkStatus.NETWORK_NONE) {		//네트워크 미접속시 처리
			AlertConfirm.ShowAlertNetwork(getApplicationContext());
			return;
		}
		// The dialog opens only if at least one row is checked; otherwise the call does nothing.
		if(adapter.getApplyPossibleCheck())
		{
			String msg = "선택한 공고를 삭제하시겠습니까?";
			mtwobtnDialog = new TwoButtonAlertDialog(this);
			mtwobtnDialog.setTitle(APPLY_CANCEL_DIALOG);
			mtwobtnDialog.setMessage(msg);
			mtwobtnDialog.setCancelable(true);
			mtwobtnDialog.addListener(this);		//선택한 지원 항목에 클릭하면 dialog 생성안내
			// The tag given here is the one the OnTwoButtonDialog callbacks compare against.
			mtwobtnDialog.create("예", "아니요", APPLY_CANCEL_DIALOG);
			mtwobtnDialog.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		 // Checks the network, then delete() checks it again before opening the dialog.
		 if(v == mbtnSendCancel)
		{
			int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
			
			if (nNetWork == NetWorkStatus.NETWORK_NONE) {		//네트워크 미접속시 처리
				AlertConfirm.ShowAlertNetwork(getApplicationContext());
				return;
			}else{
				delete();
			}
			
		}else if(v == mbtnCancel)
		{
			// The Cancel button clears all checks.
			enabledDeleteLayout(false);
		} 
	}
	
	
	public void uncheckedDeleteAll()
	{
		boolean bfindcheck = adapter.getApplyPossibleCheck();
		
		AlbaLog.print(TAG, "uncheckedDeleteAll()", "bfindcheck :" + bfindcheck);
		
		// The delete button is enabled exactly when at least one row is checked.
		enabledDeleteButton(bfindcheck);
	}
	public Handler CheckedChangeHandler = new Handler()		//체크 상태 변경 시 삭제 버튼 활성화 갱신
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			// 1010 is the only message acted on; it comes through the handler given to the
			// adapter.
			case 1010:
			{
				uncheckedDeleteAll();
			}
			break;
			
			default:
				break;
			}
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		int pos = position;
		
		// For example, with 10 rows checked, tapping an 11th makes getChecked() return 11, which
		// is over the limit, so the alert opens.
		adapter.setChecked(position);
		
		if(adapter.getChecked() > APPLY_CANCEL_MAX){
			
			new AlertDialog.Builder(EmailResumeSendListActivity.this)
			.setTitle("알림")
	        .setMessage("한 번에 "+APPLY_CANCEL_MAX+"개까지 삭제가 가능합니다.")
	        .setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Calling setChecked again on the same position takes back the check that went
					// over the limit, whether the alert is dismissed or confirmed.
					adapter.setChecked(pos);
					adapter.notifyDataSetChanged();
				}
			})
	        .setPositiveButton("확인", new DialogInterface.OnClickListener() {

	            public void onClick(DialogInterface dialog, int whichButton) {

	            	adapter.setChecked(pos);
	            	adapter.notifyDataSetChanged();
	                
	            }
	        })
	        .show();
			
		}
		
		adapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onBackPressed()
	{
		logout();
		finish();
	}
	
	private void logout()
	{
		// Only the in-memory flags are cleared; stored preferences are not touched.
		gbuserchaned = false;
		gbLogin = false;
	}
	
	@Override
	public void OnTwoButtonDialogLeft(String tag, String userparams) {
		
		// The left button is the "예" choice created in delete().
		if(tag.equals(APPLY_CANCEL_DIALOG))
		{
			int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
			
			if (nNetWork == NetWorkStatus.NETWORK_NONE) {		//네트워크 미접속시 처리
				AlertConfirm.ShowAlertNetwork(getApplicationContext());
				return;
			}
			
			String userid = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
			// Sends the whole mixed list; the reply arrives in onEmailSendResumeCancelCompleted.
			mresumeController.sendResumeEmailCancel(mitems, userid);
			
		}
	}

	@Override
	public void OnTwoButtonDialogRight(String tag, String userparams) {
		
		if(tag.equals(APPLY_CANCEL_DIALOG))
		{
		}
		
	}

	@Override
	public void OnTwoButtonDialogonCancel(String tag, String userparams) {
		if(tag.equals(APPLY_CANCEL_DIALOG))
		{
		}
	}
	

	ListView mlist = null;
	
	/*------------------------------------------------------------------------------
	 * callback
	 ------------------------------------------------------------------------------*/
	@Override
	public void onResumeEmailSendCounterCompleted(String scount) {
		
		// Integer.parseInt throws NumberFormatException if the count text is not a number.
		mTotalCount = Integer.parseInt(scount);
		setCounterTitle(StringUtils.formatStrToStrCount(scount));
		
		AlbaLog.print(TAG, "onResumeEmailSendCounterCompleted()", "mTotalCount :" + mTotalCount);
		
		if(mbDeleteAfter)
		{
			mbDeleteAfter = false;
			PushToast.show(getApplicationContext(), "공고가 삭제 되었습니다.");
			
			// With nothing left, the list request is skipped; the rows were already cleared by the
			// cancel callback.
			if(mTotalCount == 0){
				logout();
				adapter.notifyDataSetChanged();
				return;
			}
		}
		// Also resets the flag on ordinary loads before requesting the list.
		mbDeleteAfter = false;
		String userid = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
		mresumeController.getEmailSendList(userid);
	}

	@Override
	public void onResumeEmailSendCounterFailed(String error) {
		mtvcounter.setText("");
		PushToast.show(getApplicationContext(), error);
		
	}

	@Override
	public void onResumeEmailSendListCompleted(ResumeModel model) {
		EmailModelSendListData list = model.getSendEmailListData();
		
		AlbaLog.print(TAG, "onResumeEmailSendListCompleted()" , "list.resultList.size() :" + list.resultList.size());
		
		// A header is added whenever a row's date differs from moldRegtime. For example, rows
		// dated today, today, then an older day give: today's label, row, row, the older date as
		// header, row.
		if(list.resultList.size() != 0){
			
			for(int i = 0; i < list.resultList.size(); i++){
				
				String regtime = DateUtils.getDate(list.resultList.get(i).strregdt.trim());
				AlbaLog.print(TAG, "onResumeEmailSendListCompleted()", "regtime :" + regtime);
				
				AlbaLog.print(regtime);
				
				if(regtime.equals(moldRegtime)== false){
					String newdate = DateUtils.getDate();
					
					AlbaDateDiff diff = AlbaDateDiff.makeDateDiff(newdate, regtime);
					
					// If no diff can be made, no header is added and moldRegtime keeps its old
					// value, so the next row with the same date tries again.
					if(diff != null){
						if(diff.getdiffDay() == AlbaDateDiff.DAY.TODAY){//오늘
							ResumeModelSendSectionData section = new ResumeModelSendSectionData(diff.getdiffStr());
							mitems.add(section);
						}else if(diff.getdiffDay() == AlbaDateDiff.DAY.YESTERDAY){//어제
							ResumeModelSendSectionData section = new ResumeModelSendSectionData(diff.getdiffStr());
							mitems.add(section);
							
						}else{	//그 외 날짜
							ResumeModelSendSectionData section = new ResumeModelSendSectionData(regtime);
							mitems.add(section);
						}
						moldRegtime = regtime;
					}
				}
				mitems.add(list.resultList.get(i));
			}
			// The adapter is told the new row count after all rows are appended.
			adapter.setItemSize(mitems.size());
			adapter.notifyDataSetChanged();
			
		}else{
			// An empty result clears the list and turns off the checkboxes.
			refresh();
		}
	}

	@Override
	public void onResumeEmailSendListFailed(String error) {
		PushToast.show(getApplicationContext(), error);
		
	}

	@Override
	public void onEmailSendResumeCancelCompleted(ResumeModelSendCancelData.RESULT result) {
		
		if(result == ResumeModelSendCancelData.RESULT.SUCCESS)
		{
			// Clearing the rows first stops the reload from appending after the deleted entries.
			mbDeleteAfter = true;
			moldRegtime = "";
			if(mitems != null){
				mitems.clear();
			}
			
			startGetData();
		}else if(result == ResumeModelSendCancelData.RESULT.ERR1)
		{
			PushToast.show(getApplicationContext(), "공고 삭제에 실패했습니다.");
		}else if(result == ResumeModelSendCancelData.RESULT.ERR2)
		{
			PushToast.show(getApplicationContext(), "공고 삭제에 실패했습니다.");
		}
	}

	@Override
	public void onEmailSendResumeCancelFailed(String error) {
		// Shows the error text as returned.
		PushToast.show(getApplicationContext(), error);
	}
	
}
