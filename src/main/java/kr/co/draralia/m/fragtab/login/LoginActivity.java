/*
 * Login and logout screen where one button either logs the user in or out, chosen by the stored
 * login flag, and the result is written to AlbaSharedPref before the activity finishes with
 * RESULT_OK. onCreate wires the views, builds a UserModel and UserController pair, registers
 * itself as the model's listener, and lets loginLayout fill the fields from stored values. goLogin
 * checks the network and input, shows a wait dialog and hands the request to the controller;
 * onLoginCompleted or onLoginFailed then closes the dialog. setLoginResult persists a successful
 * login or a logout, and when a different user logs in it wipes per-user local data and raises the
 * gbuserchaned flags on the list screens. The touch handlers, the idCheck flag and two text
 * watchers decide when the clear buttons beside each field are shown.
 */
package kr.co.draralia.m.fragtab.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.WaitDialog;
import kr.co.draralia.m.controller.UserController;
import kr.co.draralia.m.db.MatchAlbaSettingDataBaseHandler;
import kr.co.draralia.m.db.PhoneCallDataBaseHandler;
import kr.co.draralia.m.db.ScrapDataBaseHandler;
import kr.co.draralia.m.fragtab.apply.EmailResumeSendListFragment;
import kr.co.draralia.m.fragtab.apply.PhoneCallListFragment;
import kr.co.draralia.m.fragtab.apply.ResumeSendListFragment;
import kr.co.draralia.m.fragtab.apply.edit.EmailResumeSendListActivity;
import kr.co.draralia.m.fragtab.apply.edit.PhoneCallListActivity;
import kr.co.draralia.m.fragtab.apply.edit.ResumeSendListActivity;
import kr.co.draralia.m.fragtab.matchalba.MatchAlbaResultListActivity;
import kr.co.draralia.m.fragtab.scrap.ScrapListActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.user.UserModel;
import kr.co.draralia.m.model.user.UserModelLoginData.LOGIN_RESULT;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

public class LoginActivity extends Activity implements UserModel.OnUserListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener{
 
	/**
	 * Button labels only; onClick picks login or logout from the stored login flag, not from this
	 * text.
	 */
	final String LOGIN = "로그인";
	final String LOGOUT = "로그아웃";
	
	TextView mtvTop = null;
	TextView mtvBottom = null;
	EditText muserId = null;
	EditText muserPw = null;
	/**
	 * Each clear button sits inside a container layout, and onClick treats a tap on either the
	 * container or the button as the same clear action.
	 */
	private LinearLayout mIdDeleteLinear = null;
	private LinearLayout mPassWordDelteLinear = null;
	private Button mIdDeleteBtn = null;
	private Button mPassWordDeleteBtn = null;
	
	UserModel mloginModel = null;
	UserController mloginController = null;
	Button mbtnLogin = null;
	CheckBox mckAutologin = null;
	
	private static final String TAG = "LoginActivity";
	
	/**
	 * While true, txtWatcher toggles the ID clear button as text changes; it is set by touching
	 * the ID field and by the startup checks at the end of onCreate.
	 */
	private boolean idCheck = false;
	boolean passCheck = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.login);
		
		mtvTop = (TextView)findViewById(R.id.top_textview);
		mtvBottom = (TextView)findViewById(R.id.bottom_textview);
		muserId = (EditText)findViewById(R.id.user_id_editText);
		muserPw = (EditText)findViewById(R.id.user_pw_editText);
		mbtnLogin = (Button)findViewById(R.id.login_button);
		mckAutologin = (CheckBox)findViewById(R.id.autologin_checkBox);
		mIdDeleteLinear = (LinearLayout)findViewById(R.id.delete_id_btn_lenear);
		mIdDeleteBtn = (Button)findViewById(R.id.delete_id_btn);
		mPassWordDelteLinear = (LinearLayout)findViewById(R.id.delete_password_btn_lenear);
		mPassWordDeleteBtn = (Button)findViewById(R.id.delete_password_btn);
		
		// The watchers are attached before loginLayout fills the fields, so its setText calls
		// already pass through them; the startup block at the end of onCreate then sets the final
		// visibility.
		muserId.addTextChangedListener(txtWatcher);
		muserPw.addTextChangedListener(passWatcher);
		
		// On touch-down the field takes focus, shows its clear button only if the trimmed text is
		// non-empty, hides the other field's button, and enables idCheck; returning false lets the
		// EditText still place the cursor and open the keyboard.
		muserId.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					muserId.requestFocus();
					muserId.setFocusable(true);
					
					AlbaLog.print(TAG, "", "onTouch");
					if (muserId.getText().toString().trim().length() != 0) 
						mIdDeleteLinear.setVisibility(View.VISIBLE);
					mPassWordDelteLinear.setVisibility(View.GONE);
					idCheck = true;
				}
				return false;
			}
		});

		muserPw.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					muserPw.requestFocus();
					muserPw.setFocusable(true);
					
					
					AlbaLog.print(TAG, "", "onTouch");
					if (muserPw.getText().toString().trim().length() != 0) 
						mPassWordDelteLinear.setVisibility(View.VISIBLE);
					mIdDeleteLinear.setVisibility(View.GONE);
					passCheck = true;
				}
				return false;
			}
		});

		// The Done action on the keyboard is routed to onEditorAction, and setting IME_ACTION_DONE
		// makes the keyboard offer that key for the password field.
		mbtnLogin.setOnClickListener(this);
		muserPw.setOnEditorActionListener(this);
		muserPw.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		mIdDeleteLinear.setOnClickListener(this);
		mIdDeleteBtn.setOnClickListener(this);
		mPassWordDelteLinear.setOnClickListener(this);
		mPassWordDeleteBtn.setOnClickListener(this);

		
		// Registering as the model's listener is what routes onLoginCompleted and onLoginFailed
		// back to this activity, so it must happen before any goLogin call.
		mloginModel = new UserModel();
		mloginController = new UserController(mloginModel);
		mloginModel.addListener(this);
		

		// The boolean extra "setting" switches the header texts: true shows a settings-style title
		// with an empty second line, otherwise the texts say login is required and can be changed
		// in settings; the hints are the same either way.
		if (getIntent().getBooleanExtra("setting", false)) {
			muserId.setHint("아이디");
			muserPw.setHint("비밀번호");
			mtvTop.setText("알바천국 개인회원 ");
			mtvBottom.setText("");
		} else {
			muserId.setHint("아이디");
			muserPw.setHint("비밀번호");
			mtvTop.setText("개인회원 로그인이 필요한 서비스입니다.");
			mtvBottom.setText("설정 메뉴에서 로그인 정보를 수정 할 수 있습니다.");
		}

		//ID: Enter moves focus to the password field
		muserId.setOnKeyListener(new OnKeyListener() {
			
			// Returning true consumes Enter so it only moves focus instead of reaching the field.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // If the event is a key-down event on the "enter" button
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
		          // Perform action on Enter key press
		        	muserPw.requestFocus();
		          return true;
		        }
				return false;
			}
		});
		
		//Password: Enter starts the login
		muserPw.setOnKeyListener(new OnKeyListener() {
			
			// A hardware Enter on the password field logs in directly with the current field text,
			// the same path as the keyboard Done action.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // If the event is a key-down event on the "enter" button
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
		          // Perform action on Enter key press
		        	 goLogin(muserId.getText().toString(), muserPw.getText().toString());
		          return true;
		        }
				return false;
			}
		});

		
		AlbaLog.print(TAG, "", "AlbaSharedPref.getPref(this).isLogin() Login :"+AlbaSharedPref.getPref(this).isLogin());
		
		// bfocus is true, so focus lands on the password field whenever an ID is already stored.
		loginLayout(AlbaSharedPref.getPref(this).isLogin(), true);
		

		// Attached after loginLayout calls setChecked, so restoring the stored auto-login value
		// does not write it straight back through onCheckedChanged.
		mckAutologin.setOnCheckedChangeListener(this);
		
		// Lengths are measured after loginLayout has filled the fields from preferences, so they
		// reflect the stored ID and password, not user input.
		int userLeng = muserId.getText().toString().trim().length();
		int userPassLeng = muserPw.getText().toString().trim().length();
		AlbaLog.print(TAG, "", "userLeng:"+userLeng);
		AlbaLog.print(TAG, "", "userPassLeng:"+userPassLeng);
		
		if(!AlbaSharedPref.getPref(this).isLogin()) {
			//로그아웃되있을때 아이디가 저장되있으면 x버튼 보이게 하고 아이디가 없으면 안보이게 처리
			if(AlbaSharedPref.getPref(this).getUserID().length() > 0) {
				
				// Example: a stored ID of "abc" has already been copied into the field, so
				// userLeng is 3, the ID clear button is hidden and idCheck is false until the
				// field is touched.
				if (userLeng == 0) {
					idCheck = true;
					mIdDeleteLinear.setVisibility(View.VISIBLE);
				}else {
					idCheck = false;
					mIdDeleteLinear.setVisibility(View.GONE);
				}
			} else {
				if (userLeng == 0) {
					idCheck = true;
					mIdDeleteLinear.setVisibility(View.GONE);
				}	else {
					idCheck = false;
					mIdDeleteLinear.setVisibility(View.VISIBLE);
				}
			}
			
			//로그아웃이고 패스워드가 저장되있으면 비어있으면 안보이게 있으면 보이게
			if(userPassLeng == 0) {
				// When logged out, loginLayout always empties the password field, so this branch
				// hides the password clear button.
				passCheck = true;
				mPassWordDelteLinear.setVisibility(View.GONE);	
			} else {
				passCheck = false;
				mPassWordDelteLinear.setVisibility(View.VISIBLE);
			}
		} else {
			//아이디 삭제버튼 보이지 않게
			mIdDeleteLinear.setVisibility(View.GONE);
			//로그인일때 패스워드 보이게 처리 
			if(userPassLeng == 0) {
				// When logged in, the stored password was restored into the field, so the clear
				// button shows whenever that stored password is non-empty.
				passCheck = true;
				mPassWordDelteLinear.setVisibility(View.GONE);
			} else {
				passCheck = false;
				mPassWordDelteLinear.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onPause() {
		// Hides the soft keyboard when leaving the screen; getCurrentFocus can return null when no
		// view has focus, hence the check.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		View focused = getCurrentFocus();
		if (focused != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(),0);
		}
		
		super.onPause();
	}

	/**
	 * Syncs the checkbox and fields with stored state: logged in shows the logout label with
	 * stored ID and password, logged out shows the login label with the stored ID and an empty
	 * password so it must be retyped; bfocus then focuses password if an ID exists, else the ID
	 * field.
	 */
	public void loginLayout(boolean loginok, boolean bfocus) {
		AlbaLog.print(TAG, "", "loginok :"+loginok);
		AlbaLog.print(TAG, "", "bfocus"+bfocus);
		
		String sid = AlbaSharedPref.getPref(this).getUserID();
		AlbaLog.print(TAG, "", "sid :"+sid);
		String spw = AlbaSharedPref.getPref(this).getUserPW();
		// Only asterisks or an empty string reach the log, never the stored password itself.
		AlbaLog.print(TAG, "", "spw :"+((spw != null && spw.length() > 0) ? "****" : ""));
		boolean bAutoLogin = AlbaSharedPref.getPref(this).isAutoLogin();
		AlbaLog.print(TAG, "", "bAutoLogin :"+bAutoLogin);
		
		mckAutologin.setChecked(bAutoLogin);
		
		if (loginok) { //로그인 상태일때 
			mbtnLogin.setText(LOGOUT);
			muserId.setText(sid);
			muserPw.setText(spw);
		} else {
			mbtnLogin.setText(LOGIN);
			muserId.setText(sid);
			muserPw.setText("");
		}

		
		if (bfocus) {
			if (sid.length() > 0) {
				muserPw.requestFocus();
			} else {
				muserId.requestFocus();
			}
		}
	}

	public void onClickNavigationBarLeftButton() {
		
	}

	public void onClickNavigationBarRightButton() {
		
	}

	/**
	 * Only IME_ACTION_DONE is handled: the keyboard is hidden and the login starts; any other
	 * action returns false so the default editor behaviour still runs.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
	    if (actionId == EditorInfo.IME_ACTION_DONE) {
	    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(muserPw.getWindowToken(),0);
	    	
	    	goLogin(muserId.getText().toString(), muserPw.getText().toString());
	    	
	    	handled = true;
	    }
	    return handled;
	}

	public void onClick(View v) {
		AlbaLog.print(TAG, "onClick()", "onClick()");
		// The network check comes first for both directions; only after it passes does the stored
		// login flag choose between logging out here and calling goLogin.
		if (v == mbtnLogin) {
			synchronized (v) {
				int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
				if(nNetWork == NetWorkStatus.NETWORK_NONE) { // not connected
					AlertConfirm.ShowAlertNetwork(LoginActivity.this);
				} else {
					AlbaLog.print(TAG, "onClick", "AlbaSharedPref.getPref(this).isLogin() :"+AlbaSharedPref.getPref(this).isLogin());
					// Logout path: setLoginResult(false, "") clears the stored password, key and
					// auto-login, then the screen closes with RESULT_OK without any server call.
					if ( AlbaSharedPref.getPref(this).isLogin() ) {
						
						PushToast.show(LoginActivity.this, "로그아웃되었습니다.");
						setLoginResult(false, "");
						setResult(RESULT_OK);
						finish();
					} else {
						goLogin(muserId.getText().toString(), muserPw.getText().toString());
					}
				}
			}
		}else if (v == mIdDeleteLinear || v == mIdDeleteBtn) {
			// Emptying the field fires its watcher, which hides the clear button again (for the ID
			// field only while idCheck is true).
			muserId.setText("");
			muserId.requestFocus();
			
		} else if (v == mPassWordDelteLinear || v == mPassWordDeleteBtn) {
			muserPw.setText("");
			muserPw.requestFocus();
		}
	}

	/**
	 * Writes the choice immediately on every toggle, whatever the login outcome; a successful
	 * login writes it again and a logout forces it to false.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AlbaSharedPref.getPref(this).setAutoLogin(isChecked);
	}
	
	/**
	 * Checks run in order of network, blank ID, blank password, and each failure shows an alert
	 * and returns before the wait dialog opens, so the dialog only needs closing once a request
	 * has actually been sent.
	 */
	private void goLogin(String id, String pw) {
		int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
		if(nNetWork == NetWorkStatus.NETWORK_NONE) { // not connected
			AlertConfirm.ShowAlertNetwork(LoginActivity.this);
		} else {
			if (StringUtils.isEmptyOrBlank(id)) {
				AlertConfirm.ShowAlertEmptyID(LoginActivity.this);
				muserId.requestFocus();
				return;
			}

			if (StringUtils.isEmptyOrBlank(pw)) {
				AlertConfirm.ShowAlertEmptyPW(LoginActivity.this);
				muserPw.requestFocus();
				return;
			}

			// The wait dialog stays up until onLoginCompleted or onLoginFailed calls
			// stopWaitCursor.
			startWaitCursor();
			mloginController.login(id, pw, LoginActivity.this);
		}
	}
	
	private void startWaitCursor() {
		WaitDialog.show(LoginActivity.this, null);
	}

	private void stopWaitCursor() {
		WaitDialog.hide(LoginActivity.this);
	}

	/**
	 * For a login, compares the stored current user with the typed ID: empty stored value means no
	 * earlier user, so flags are cleared and nothing is wiped; a different value wipes per-user
	 * data; the same value leaves data and flags untouched. Example: stored "a", typed "b" wipes;
	 * typed "a" keeps everything.
	 */
	public void setLoginResult(boolean loginok, String loginkey) {
		AlbaLog.print(TAG, "", "loginok :"+loginok);
		if (loginok) { //로그인 상태일때 
			String sCurrentUser = AlbaSharedPref.getPref(this).getCurrentUserID();
			AlbaLog.print(TAG, "", "sCurrentUser :"+sCurrentUser);
			// Comparison uses the exact field text, so "a" and "a " count as different users.
			if(!sCurrentUser.equals("")) {
				if(!sCurrentUser.equals(muserId.getText().toString())) {
					AlbaLog.print(TAG, "", "data init()");
					
					
					// Each database wipe has its own try block so a failure in one does not stop
					// the others or the preference resets below.
					ScrapDataBaseHandler scrapdbhandler = new ScrapDataBaseHandler(this);
					try {
						scrapdbhandler.deleteAllScrapData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					PhoneCallDataBaseHandler phoneCalldbhandler = new PhoneCallDataBaseHandler(this);
					try {
						phoneCalldbhandler.deleteAllPhoneCallData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					MatchAlbaSettingDataBaseHandler matchalbadbhandler = new MatchAlbaSettingDataBaseHandler(this);
					try {
						matchalbadbhandler.deleteAllMatchAlbaSettingData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Promotion, push registration, open-resume and match-alert settings belong to
					// the previous user and are reset alongside the local databases.
					AlbaSharedPref.getPref(this).setPromotionIdx("");
					AlbaSharedPref.getPref(this).setPromotionRepeat(true);
					
					AlbaSharedPref.getPref(this).setPushRegid("");
					
					AlbaSharedPref.getPref(this).setUsingOpenResumeStatus(false);
					
					AlbaSharedPref.getPref(this).setPushMatchAlbaRegSvrKey("");
					AlbaSharedPref.getPref(this).setUsingPushMatchAlba(false);
					
					// These static flags tell each list screen that the user changed; they are
					// raised only on a user switch and cleared only on a first login.
					ScrapListActivity.gbuserchaned = true;
					PhoneCallListActivity.gbuserchaned = true;
					PhoneCallListFragment.gbuserchaned = true;
					ResumeSendListActivity.gbuserchaned = true;
					ResumeSendListFragment.gbuserchaned = true;
					EmailResumeSendListActivity.gbuserchaned = true;
					EmailResumeSendListFragment.gbuserchaned = true;
					MatchAlbaResultListActivity.gbuserchaned = true;
				}
			} else {
				// First login with no earlier user: nothing to discard, so every list screen is
				// told the user has not changed.
				ScrapListActivity.gbuserchaned = false;
				PhoneCallListFragment.gbuserchaned = false;
				PhoneCallListActivity.gbuserchaned = false;
				ResumeSendListActivity.gbuserchaned = false;
				ResumeSendListFragment.gbuserchaned = false;
				EmailResumeSendListActivity.gbuserchaned = false;
				EmailResumeSendListFragment.gbuserchaned = false;
				MatchAlbaResultListActivity.gbuserchaned = false;
			}
			
			AlbaLog.print(TAG, "", "loginkey :"+loginkey);
			AlbaLog.print(TAG, "", "ScrapListActivity.gbuserchaned :"+ScrapListActivity.gbuserchaned);
			AlbaLog.print(TAG, "", "muserId.getText().toString() :"+muserId.getText().toString());
			
			// The typed ID becomes both the current user and the saved login ID, and the typed
			// password, checkbox state and login key are saved; onLoginCompleted passes "1" as the
			// key.
			AlbaSharedPref.getPref(this).setCurrentUserID(muserId.getText().toString());
			AlbaSharedPref.getPref(this).setUserID(muserId.getText().toString());
			AlbaSharedPref.getPref(this).setUserPW(muserPw.getText().toString());
			AlbaSharedPref.getPref(this).setAutoLogin(mckAutologin.isChecked());
			AlbaSharedPref.getPref(this).setLoginKey(loginkey);
			
		} else { // 로그아웃 상테일때
			// Logout keeps the ID so the field is prefilled next time, and keeps the current user
			// ID so the next login can detect a user switch; password, key, auto-login and
			// open-resume status are cleared.
			AlbaLog.print(TAG, "", "loginkey22 :"+loginkey);
			AlbaLog.print(TAG, "", "muserId.getText().toString()222 :"+muserId.getText().toString());
			
			//CurrentUserID는 로그아웃에도 있어야 함
			
			AlbaSharedPref.getPref(this).setUserID(muserId.getText().toString());
			AlbaSharedPref.getPref(this).setUserPW("");
			AlbaSharedPref.getPref(this).setAutoLogin(false);
			AlbaSharedPref.getPref(this).setLoginKey("");
			AlbaSharedPref.getPref(this).setUsingOpenResumeStatus(false);
		}
	}

	/**
	 * Login result callback from the registered model listener.
	 */
	public void onLoginCompleted(LOGIN_RESULT ret) {
		
		// The dialog closes first, so it is dismissed for every result.
		stopWaitCursor();
		
		if (ret == LOGIN_RESULT.LOGIN_SUCCESS) {
			
			setLoginResult(true, "1");
			AlbaLog.print(TAG, "onLoginCompleted", "login success");
			setResult(RESULT_OK);
			
			PushToast.show(LoginActivity.this, "로그인되었습니다.");
			finish();
			
		} else {
			// On any non-success result the screen stays open with the password field and stored
			// password and key cleared, so a retry needs the password again.
			muserPw.setText("");
			AlbaSharedPref.getPref(this).setLoginKey("");
			AlbaSharedPref.getPref(this).setUserPW("");
			
			// NOT_SUPPORT_USER and SERVICE_STOP get their own alerts; every other non-success
			// result gets the generic authentication alert.
			if (ret == LOGIN_RESULT.NOT_SUPPORT_USER) {
				AlertConfirm.ShowAlertAuthPersonalFailed(LoginActivity.this);
			} else if(ret == LOGIN_RESULT.SERVICE_STOP){
				AlertConfirm.ShowAlertServiceStopFailed(LoginActivity.this);
			}else {
				AlertConfirm.ShowAlertAuthFailed(LoginActivity.this);
			}
		}
	}

	/**
	 * The error text is not shown; the stored password and key are cleared but, unlike
	 * onLoginCompleted, the password field keeps its text.
	 */
	public void onLoginFailed(String sError) {
		stopWaitCursor();
		
		AlbaSharedPref.getPref(this).setLoginKey("");
		AlbaSharedPref.getPref(this).setUserPW("");
		
		AlertConfirm.ShowAlertAuthFailed(LoginActivity.this);
	}

	public void onSimpleInfodataCompleted(UserModel model) {
		
	}

	public void onSimpleInfodataFailed(String sError) {
		
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
	}

	/**
	 * Back also returns RESULT_OK, so callers cannot tell back, login and logout apart by result
	 * code alone and must read the stored login state.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
	
	//아이디, 비밀번호 글자수에 따라 아이디 삭제, 비밀번호 삭제 버튼 보이게 처리 리스너
	private TextWatcher txtWatcher = new TextWatcher() {
		
		// Uses the untrimmed length, unlike the touch handler: a field holding "  " has length 2
		// here and shows the button, while the touch handler trims it to 0 and leaves the button
		// as it was.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if (idCheck && muserId.isFocusable()) {
				String txt = muserId.getText().toString();
				int len = txt.length();
			
				if (len == 0) 
					mIdDeleteLinear.setVisibility(View.GONE);
				else 
					mIdDeleteLinear.setVisibility(View.VISIBLE);
			}
		}
		
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) { }
		
		public void afterTextChanged(Editable arg0) { }
	};
	
	/**
	 * No idCheck-style gate: every change to a focusable password field, including setText from
	 * loginLayout, the clear button and failed logins, shows or hides the button by text length.
	 */
	private TextWatcher passWatcher = new TextWatcher() {
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if (muserPw.isFocusable()) {
				String txt = muserPw.getText().toString();
				int len = txt.length();
			
				if (len == 0) {
					mPassWordDelteLinear.setVisibility(View.GONE);
				}
				else {
					mPassWordDelteLinear.setVisibility(View.VISIBLE);
				}
			}
			
		}
		
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) { }
		
		public void afterTextChanged(Editable arg0) { }
	};
}
