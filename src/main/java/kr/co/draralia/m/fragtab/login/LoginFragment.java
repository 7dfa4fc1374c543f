/*
 * Drives a login screen that signs a member in or out and keeps the ID, password, auto-login flag
 * and login key in AlbaSharedPref. onCreateView wires the fields and a UserModel/UserController
 * pair, then fills the form from preferences through loginLayout. A login request goes through
 * goLogin to the controller, and the result comes back through onLoginCompleted or onLoginFailed
 * on this fragment as the model's listener. setLoginResult stores or clears credentials, and on a
 * login as a different member it wipes local databases and raises static change flags on several
 * list screens. A pair of clear controls beside each field is shown or hidden from touch, text
 * watchers and the login state.
 */
package kr.co.draralia.m.fragtab.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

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
import kr.co.draralia.m.fragtab.listener.ILoginCompleteListener;
import kr.co.draralia.m.fragtab.matchalba.MatchAlbaResultListActivity;
import kr.co.draralia.m.fragtab.scrap.ScrapListActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.user.UserModel;
import kr.co.draralia.m.model.user.UserModelLoginData.LOGIN_RESULT;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

/**
 * Acts as the model's login listener, the password field's editor-action listener, the auto-login
 * checkbox listener and the click handler for the login button and both clear controls.
 */
public class LoginFragment extends SherlockFragment implements UserModel.OnUserListener,
															   TextView.OnEditorActionListener,
															   CompoundButton.OnCheckedChangeListener,
															   View.OnClickListener {

	public static final String TAG = "LoginFragment";
	
	/**
	 * Labels swapped onto the login button by loginLayout: LOGIN when signed out, LOGOUT when
	 * signed in.
	 */
	final String LOGIN = "로그인";
    final String LOGOUT = "로그아웃";
	
	TextView mtvTop = null;
	TextView mtvBottom = null;
	EditText muserId = null;
	EditText muserPw = null;
	
    /**
     * Clear controls: each field has a LinearLayout wrapper and a Button inside it, and onClick
     * treats both the same.
     */
    private LinearLayout mIdDeleteLinear = null;
    private LinearLayout mPassWordDelteLinear = null;
    private Button mIdDeleteBtn = null;
    private Button mPassWordDeleteBtn = null;
    UserModel mloginModel = null;
    UserController mloginController = null;
    Button mbtnLogin = null;
    CheckBox mckAutologin = null;

    private View mView;
    /**
     * idCheck gates txtWatcher, so typing toggles the ID clear control only after the ID field was
     * touched or the setup code set it; passCheck is assigned in the same places, but passWatcher
     * checks only focusability.
     */
    private boolean idCheck = false;
    boolean passCheck =false;
    
    /**
     * Called directly by loginComplete with no null check, so it must be set before a login
     * succeeds.
     */
    ILoginCompleteListener mloginComplete = null;
    
	public static LoginFragment newInstance() {
		return new LoginFragment();
	}
	
	public void setLoginCompleteListener(ILoginCompleteListener logincomplete) {
		mloginComplete = logincomplete;
	}
	
	public void loginComplete(boolean islogin) {
		mloginComplete.loginComplete(islogin);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because a fragment's returned view is attached by the framework.
		mView = inflater.inflate(R.layout.login, container, false);
        

		mtvTop = (TextView) mView.findViewById(R.id.top_textview);
		mtvBottom = (TextView) mView.findViewById(R.id.bottom_textview);
		muserId = (EditText) mView.findViewById(R.id.user_id_editText);
		muserPw = (EditText) mView.findViewById(R.id.user_pw_editText);
		mbtnLogin = (Button) mView.findViewById(R.id.login_button);
		mckAutologin = (CheckBox) mView.findViewById(R.id.autologin_checkBox);
		mIdDeleteLinear = (LinearLayout) mView.findViewById(R.id.delete_id_btn_lenear);
		mIdDeleteBtn = (Button) mView.findViewById(R.id.delete_id_btn);
		mPassWordDelteLinear = (LinearLayout) mView.findViewById(R.id.delete_password_btn_lenear);
		mPassWordDeleteBtn = (Button) mView.findViewById(R.id.delete_password_btn);
        // The watchers are added before loginLayout sets text further down, so they also fire on
        // those programmatic setText calls.
        muserId.addTextChangedListener(txtWatcher);
		muserPw.addTextChangedListener(passWatcher);
        muserId.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled, and returning false lets the EditText still place
                // the cursor and open the keyboard.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                	muserId.requestFocus();
                	muserId.setFocusable(true);
                	AlbaLog.print("LoginFragment", "", "onTouch");
                    // Shows this field's clear control only when the trimmed text is non-empty,
                    // and always hides the other field's, so at most one is visible after a tap.
                    if(muserId.getText().toString().trim().length() != 0) mIdDeleteLinear.setVisibility(View.VISIBLE);
                    mPassWordDelteLinear.setVisibility(View.GONE);
                    idCheck = true;
                }
                return false;
            }
        });
        muserPw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                	muserPw.requestFocus();
                	muserPw.setFocusable(true);
                	AlbaLog.print("LoginFragment", "", "onTouch");
                    // Mirror of the ID handler: shows the password clear control only for
                    // non-blank text and hides the ID one.
                    if(muserPw.getText().toString().trim().length() != 0) mPassWordDelteLinear.setVisibility(View.VISIBLE);
                    mIdDeleteLinear.setVisibility(View.GONE);
                    passCheck = true;
                }
                return false;
            }
        });
		mbtnLogin.setOnClickListener(this);
		muserPw.setOnEditorActionListener(this);
		// The DONE action lets the keyboard's action key reach onEditorAction and submit the form.
		muserPw.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mIdDeleteLinear.setOnClickListener(this);
		mIdDeleteBtn.setOnClickListener(this);
		mPassWordDelteLinear.setOnClickListener(this);
		mPassWordDeleteBtn.setOnClickListener(this);
        
		// The controller drives the model, and registering this fragment as the model's listener
		// routes login results back to onLoginCompleted and onLoginFailed.
		mloginModel = new UserModel();
		mloginController = new UserController(mloginModel);
		mloginModel.addListener(this);

		
		// A "setting" intent extra set to true picks the header texts used when opened from
		// settings; without it, the default false picks the login-required texts.
		if (getActivity().getIntent().getBooleanExtra("setting", false)) {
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

		muserId.setOnKeyListener(new View.OnKeyListener() {
				
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean retValue = false;
				
				// Only key-down is acted on, so one Enter press moves focus once and the key-up is
				// not consumed.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						muserPw.requestFocus();
						retValue = true;
					}
				}
				return retValue;
			}
		});

	
		// Enter on the password field submits directly without showLoader, and goLogin still runs
		// its network and empty-field checks.
		muserPw.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean retValue = false;
				
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						goLogin(muserId.getText().toString(), muserPw.getText().toString());
						retValue = true;
					}
				}
				return retValue;
			}
		});
		
		AlbaLog.print("LoginFragment", "", "AlbaSharedPref.getPref(this).isLogin() Login :" + AlbaSharedPref.getPref(getActivity()).isLogin());
		// Fills the fields from preferences before the lengths below are read, so userLeng and
		// userPassLeng reflect stored values, not an empty layout.
		loginLayout(AlbaSharedPref.getPref(getActivity()).isLogin(), true);
		
		// Attached after loginLayout has set the box from preferences, so that initial setChecked
		// does not write back through onCheckedChanged.
		mckAutologin.setOnCheckedChangeListener(this);
		
		int userLeng = muserId.getText().toString().trim().length();
		int userPassLeng = muserPw.getText().toString().trim().length();
		AlbaLog.print("LoginFragment", "", "userLeng:" + userLeng);
		AlbaLog.print("LoginFragment", "", "userPassLeng:" + userPassLeng);
		
		// Sets the clear controls after loginLayout. Example: signed out with saved ID "abc" gives
		// userLeng 3, so idCheck becomes false and the ID clear control is hidden. With no saved
		// ID, userLeng is 0, so idCheck becomes true and it is also hidden. Signed in, the ID
		// control is always hidden, and the password one shows only if a stored password filled
		// the field.
		if(!AlbaSharedPref.getPref(getActivity()).isLogin()) {
			if(AlbaSharedPref.getPref(getActivity()).getUserID().length() > 0) {
				if(userLeng == 0) {
					idCheck = true;
					mIdDeleteLinear.setVisibility(View.VISIBLE);
				} else {
					idCheck = false;
					mIdDeleteLinear.setVisibility(View.GONE);
				}
			} else {
				if(userLeng == 0) {
					idCheck = true;
					mIdDeleteLinear.setVisibility(View.GONE);
				} else {
					idCheck = false;
					mIdDeleteLinear.setVisibility(View.VISIBLE);
				}
			}
			
			if(userPassLeng == 0) {
				passCheck = true;
				mPassWordDelteLinear.setVisibility(View.GONE);
			}	else {
				passCheck = false;
				mPassWordDelteLinear.setVisibility(View.VISIBLE);
			}
		} else {
			mIdDeleteLinear.setVisibility(View.GONE);
			if(userPassLeng == 0) {
				passCheck = true;
				mPassWordDelteLinear.setVisibility(View.GONE);
			}	else {
				passCheck = false;
				mPassWordDelteLinear.setVisibility(View.VISIBLE);
			}
		}
		
		return mView;
	}


	@Override
	public void onPause() {
		//키보드 숨긴다.
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getActivity().getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		super.onPause();
	}


	/**
	 * Syncs the form to preferences: loginok chooses the button label and whether the stored
	 * password is shown, and bfocus asks it to move focus to the next field to fill.
	 */
	public void loginLayout(boolean loginok, boolean bfocus) {

		AlbaLog.print("LoginFragment", "", "loginok :" + loginok);
		AlbaLog.print("LoginFragment", "", "bfocus" + bfocus);
		
		String sid = AlbaSharedPref.getPref(getActivity()).getUserID();
		AlbaLog.print("LoginFragment", "", "sid :" + sid);
		
		String spw = AlbaSharedPref.getPref(getActivity()).getUserPW();
		
		boolean bAutoLogin = AlbaSharedPref.getPref(getActivity()).isAutoLogin();
		
		AlbaLog.print("LoginFragment", "", "bAutoLogin :" + bAutoLogin);
		
		// Once the checkbox listener is attached, this also runs onCheckedChanged, which writes
		// the same value back to preferences.
		mckAutologin.setChecked(bAutoLogin);
		
		// Signed in shows the stored ID and password; signed out keeps the stored ID but empties
		// the password field.
		if (loginok) {
	        
			//이전 로그인 정보는 화면에 보여질 수 있음
			//아니면 아이디까지만 보여주면 될 듯
			mbtnLogin.setText(LOGOUT);
			muserId.setText(sid);
			muserPw.setText(spw);
		} else {
		    
			mbtnLogin.setText(LOGIN);
			muserId.setText(sid);
			muserPw.setText("");			
		}
		
		if (bfocus) {
		    
			// A saved ID means only the password is left to type, so focus goes there; otherwise
			// it goes to the ID field.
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

	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    
		boolean bret = false;
		
		// Hides the keyboard before submitting so it is not left open behind any alert goLogin
		// shows; returning true marks the action as consumed.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(muserPw.getWindowToken(), 0);
			
			goLogin(muserId.getText().toString(), muserPw.getText().toString());
			
			bret = true;
		}
		return bret;
	}

	/**
	 * Created lazily on first use and reused after that, so hideLoader can dismiss the instance
	 * that showLoader showed.
	 */
	Dialog dialog = null;
	public void showLoader(final String msg) {
	    
		// Posted to the UI thread so it can be called from any thread. The content view is set
		// again on each call, and the dialog can be cancelled with back.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				if (dialog == null) {
					dialog = new Dialog(getActivity(), R.style.my_dialog_theme);
				}
				
				dialog.setContentView(R.layout.dialog_main);
				dialog.setCancelable(true);
				dialog.show();
			}
		});
	}

	protected void hideLoader() {
		
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			    
				// Dismisses only a dialog that exists and is showing, so calling this when nothing
				// was shown does nothing.
				if (dialog != null && dialog.isShowing()) 
					dialog.dismiss();
			}
		});
	}
	
	
    @Override
    public void onClick(View v) {
        AlbaLog.print("LoginFragment", "onClick()", "onClick()");
        
        if(v == mbtnLogin) {
            synchronized (v) {
                    
                // The network check runs first for both login and logout, so with no network
                // neither happens and only the network alert is shown.
                int nNetWork = NetWorkStatus.isConnect(getActivity());

                if (nNetWork == NetWorkStatus.NETWORK_NONE) {
                    
                    AlertConfirm.ShowAlertNetwork(getActivity());
                    
                } else {
                    
                        //로그인 버튼 로그인/로그아웃
                        AlbaLog.print("LoginFragment", "onClick", "AlbaSharedPref.getPref(this).isLogin() :" + AlbaSharedPref.getPref(getActivity()).isLogin());
                        // Signed-in state turns this into a logout: setLoginResult(false) clears
                        // the password, key and auto-login but keeps the typed ID.
                        if (AlbaSharedPref.getPref(getActivity()).isLogin()) {
                            
                            PushToast.show(getActivity(), "로그아웃되었습니다.");
                            
                            setLoginResult(false, "");

                            // Both lengths are fixed at 0, so only the empty-field branches run: a
                            // saved ID shows the ID clear control with idCheck true, no saved ID
                            // hides it, and the password clear control is always hidden.
                            int userLeng = 0;
                            int userPassLeng = 0;
                            
                            if(AlbaSharedPref.getPref(getActivity()).getUserID().length() > 0) {
                                if(userLeng == 0) {
                                    idCheck = true;
                                    mIdDeleteLinear.setVisibility(View.VISIBLE);
                                } else {
                                    idCheck = false;
                                    mIdDeleteLinear.setVisibility(View.GONE);
                                }
                            } else {
                                if(userLeng == 0) {
                                    idCheck = true;
                                    mIdDeleteLinear.setVisibility(View.GONE);
                                } else {
                                    idCheck = false;
                                    mIdDeleteLinear.setVisibility(View.VISIBLE);
                                }
                            }
                            
                            if(userPassLeng == 0) {
                                passCheck = true;
                                mPassWordDelteLinear.setVisibility(View.GONE);
                            } else {
                                passCheck = false;
                                mPassWordDelteLinear.setVisibility(View.VISIBLE);
                            }
                            
                            // Redraws the form as signed out with the kept ID, and moves focus to
                            // the password if that ID is non-empty.
                            loginLayout(false, true);
                            
                        } else {
                            
                            // The loader is shown first; goLogin hides it on each failed check,
                            // and otherwise it stays up until onLoginCompleted or onLoginFailed
                            // hides it.
                            showLoader("");
                            goLogin(muserId.getText().toString(), muserPw.getText().toString());
                            
                        }
                    }
                }      
            }else if(v == mIdDeleteLinear || v == mIdDeleteBtn){
                // Clearing the text also runs txtWatcher, which hides the ID clear control when
                // idCheck is set.
                muserId.setText("");
                muserId.requestFocus();
            }else if(v == mPassWordDelteLinear || v == mPassWordDeleteBtn){
                 muserPw.setText("");
                 muserPw.requestFocus();
         }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the auto-login preference on every toggle, before any login result.
        AlbaSharedPref.getPref(getActivity()).setAutoLogin(isChecked);
    }

    private void goLogin(String id, String pw) {

        // Checks run in order: network, then ID, then password. Each failure hides the loader,
        // shows one alert and, for the empty fields, focuses the one to fix, so the controller is
        // called only when all three pass.
        int nNetWork = NetWorkStatus.isConnect(getActivity());
        
        if (nNetWork == NetWorkStatus.NETWORK_NONE ) {
            hideLoader();
            AlertConfirm.ShowAlertNetwork(getActivity());
        } else {
            
            if (StringUtils.isEmptyOrBlank(id)){
                hideLoader();
                AlertConfirm.ShowAlertEmptyID(getActivity());
                muserId.requestFocus();
            } else if (StringUtils.isEmptyOrBlank(pw)) {
                hideLoader();
                AlertConfirm.ShowAlertEmptyPW(getActivity());
                muserPw.requestFocus();
            } else {
                mloginController.login(id, pw, getActivity());
            }
        }
    }

    private void startWaitCursor() {
        WaitDialog.show(getActivity(), null);
    }

    private void stopWaitCursor() {
        WaitDialog.hide(getActivity());
    }

	
	    /**
	     * loginok true stores the member's session, and false keeps only the typed ID. Field text
	     * is read at call time, so this must run before loginLayout rewrites the fields from
	     * preferences.
	     */
	    public void setLoginResult(boolean loginok, String loginkey) {
        
        AlbaLog.print("LoginFragment", "", "loginok :" + loginok);
        
        if (loginok) {
            
            String sCurrentUser = AlbaSharedPref.getPref(getActivity()).getCurrentUserID();
            AlbaLog.print("LoginFragment", "", "sCurrentUser :" + sCurrentUser);
            
            // The stored current user ID is compared with the typed one. Example: "kim" stored and
            // "lee" typed wipes the local data below; "kim" both times leaves data and flags
            // untouched; an empty stored ID counts as a first login and sets every flag to false.
            if (!sCurrentUser.equals("")) {//기존회원으로 로그인 성공
                
                if (!sCurrentUser.equals(muserId.getText().toString())) {// 다른 회원으로 로그인한 경우 기존 DB delete
                    
                    AlbaLog.print("LoginFragment", "", "data init()");
                    
                    ScrapDataBaseHandler scrapdbhandler = new ScrapDataBaseHandler(getActivity());
                    // Each delete has its own try, so a failure in one table still lets the others
                    // and the preference resets below run.
                    try {
                        scrapdbhandler.deleteAllScrapData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    PhoneCallDataBaseHandler phoneCalldbhandler = new PhoneCallDataBaseHandler(getActivity());
                    try {
                        phoneCalldbhandler.deleteAllPhoneCallData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    MatchAlbaSettingDataBaseHandler matchalbadbhandler = new MatchAlbaSettingDataBaseHandler(getActivity());
                    try {
                        matchalbadbhandler.deleteAllMatchAlbaSettingData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // Preferences tied to the previous member are reset: promotion state, push
                    // registration ID and open-resume status.
                    AlbaSharedPref.getPref(getActivity()).setPromotionIdx("");
                    AlbaSharedPref.getPref(getActivity()).setPromotionRepeat(true);
                    AlbaSharedPref.getPref(getActivity()).setPushRegid("");
                    AlbaSharedPref.getPref(getActivity()).setUsingOpenResumeStatus(false);

                    // 다른 아이디로 로그인시 맞춤알바 푸쉬등록 정보도 초기화
                    AlbaSharedPref.getPref(getActivity()).setPushMatchAlbaRegSvrKey("");
                    AlbaSharedPref.getPref(getActivity()).setUsingPushMatchAlba(false);

                    // flag 초기화
                    ScrapListActivity.gbuserchaned = true;
                    PhoneCallListActivity.gbuserchaned = true;
                    PhoneCallListFragment.gbuserchaned = true;
                    ResumeSendListActivity.gbuserchaned = true;
                    ResumeSendListFragment.gbuserchaned = true;
                    EmailResumeSendListActivity.gbuserchaned = true;
                    EmailResumeSendListFragment.gbuserchaned = true;
                    MatchAlbaResultListActivity.gbuserchaned = true;
                }
            } else {//처음 로그인 한 경우
                ScrapListActivity.gbuserchaned = false;
                PhoneCallListFragment.gbuserchaned = false;
                PhoneCallListActivity.gbuserchaned = false;
                ResumeSendListActivity.gbuserchaned = false;
                ResumeSendListFragment.gbuserchaned = false;
                EmailResumeSendListActivity.gbuserchaned = false;
                EmailResumeSendListFragment.gbuserchaned = false;
                MatchAlbaResultListActivity.gbuserchaned = false;
            }
            
            AlbaLog.print("LoginFragment", "", "loginkey :" + loginkey);
            AlbaLog.print("LoginFragment", "", "ScrapListActivity.gbuserchaned :" + ScrapListActivity.gbuserchaned);
            AlbaLog.print("LoginFragment", "", "muserId.getText().toString() :" + muserId.getText().toString());
            // Saves the typed ID as both the current user and the remembered ID, along with the
            // password, the checkbox state and the given login key.
            AlbaSharedPref.getPref(getActivity()).setCurrentUserID(muserId.getText().toString());
            AlbaSharedPref.getPref(getActivity()).setUserID(muserId.getText().toString());
            AlbaSharedPref.getPref(getActivity()).setUserPW(muserPw.getText().toString());
            AlbaSharedPref.getPref(getActivity()).setAutoLogin(mckAutologin.isChecked());
            
            AlbaSharedPref.getPref(getActivity()).setLoginKey(loginkey);
            
        } else {
            AlbaLog.print("LoginFragment", "", "loginkey22 :" + loginkey);
            AlbaLog.print("LoginFragment", "", "muserId.getText().toString()222 :" + muserId.getText().toString());
            // On logout the typed ID is kept for the next visit, and the password, auto-login and
            // login key are cleared.
            AlbaSharedPref.getPref(getActivity()).setUserID(muserId.getText().toString());
            AlbaSharedPref.getPref(getActivity()).setUserPW("");
            AlbaSharedPref.getPref(getActivity()).setAutoLogin(false);
            
            AlbaSharedPref.getPref(getActivity()).setLoginKey("");
            AlbaSharedPref.getPref(getActivity()).setUsingOpenResumeStatus(false);
        }
    }

	
    @Override
    public void onLoginCompleted(LOGIN_RESULT ret) {
        
        // The loader is hidden before either branch, so success and every failure result both
        // close it.
        hideLoader();
        if (ret == LOGIN_RESULT.LOGIN_SUCCESS) {
            
            // The listener runs before setLoginResult, so anything it reads from preferences
            // synchronously still holds the values from before this login.
            loginComplete(true);
            
            // 로그인 성공하면 비밀번호 저장 및 자동로그인 설정에 따라서 로그인 유지해야
            setLoginResult(true, "1");
        

            PushToast.show(getActivity(), "로그인되었습니다.");
            // userPassLeng is fixed at 0, so the first branch always runs: passCheck becomes true
            // and the password clear control is hidden.
            int userPassLeng = 0;
    
            mIdDeleteLinear.setVisibility(View.GONE);
            
            if(userPassLeng == 0) {
                passCheck = true;
                mPassWordDelteLinear.setVisibility(View.GONE);
            } else {
                passCheck = false;
                mPassWordDelteLinear.setVisibility(View.VISIBLE);
            }
            
            // Redraws from the preferences just saved, so the fields show the credentials that
            // were accepted, and focus goes to the password because the ID is non-empty.
            loginLayout(true, true);
            
        } else {
            //아이디패스워드실패
            
            muserPw.setText("");
            
            // On any failed result the password and login key are cleared, while the stored user
            // ID stays as it was.
            AlbaSharedPref.getPref(getActivity()).setLoginKey("");
            AlbaSharedPref.getPref(getActivity()).setUserPW("");
            
            // The alert is chosen by result: NOT_SUPPORT_USER and SERVICE_STOP have their own
            // alerts, and every other result gets the generic authentication failure alert.
            if (ret == LOGIN_RESULT.NOT_SUPPORT_USER) {
                AlertConfirm.ShowAlertAuthPersonalFailed(getActivity());
            } else if (ret == LOGIN_RESULT.SERVICE_STOP) {
                AlertConfirm.ShowAlertServiceStopFailed(getActivity());
            } else {
                AlertConfirm.ShowAlertAuthFailed(getActivity());
            }
        }
    }


    @Override
    public void onLoginFailed(final String sError) {
        // Closes both kinds of wait indicator, since either may be up. sError is not shown, and
        // the same clearing as a failed result is applied.
        stopWaitCursor();
        hideLoader();
    
        AlbaSharedPref.getPref(getActivity()).setLoginKey("");
        AlbaSharedPref.getPref(getActivity()).setUserPW("");
    
        //로그인에 실패했지만 로컬에 저장된 아이디와 현재 아이디가 다를 수 있음.
        //무조건 인증실패만 처리하면 됨.
        AlertConfirm.ShowAlertAuthFailed(getActivity());
        
    }


    @Override
    public void onSimpleInfodataCompleted(UserModel model) {
        
    }


    @Override
    public void onSimpleInfodataFailed(String sError) {
        
    }
    
    /**
     * Toggles the ID clear control from the field's full text, not the changed range, so clearing
     * to an empty field hides it and any character shows it.
     */
    private TextWatcher txtWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(idCheck && muserId.isFocusable()) {
                String txt = muserId.getText().toString();
                int len = txt.length();
                if(len == 0) {
                    mIdDeleteLinear.setVisibility(View.GONE);
                } else {
                    mIdDeleteLinear.setVisibility(View.VISIBLE);
                }
            }
        }
    
    };
    
    /**
     * Unlike the ID watcher, this one checks only focusability, so it also reacts to the
     * programmatic setText calls in loginLayout and onLoginCompleted.
     */
    private TextWatcher passWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(muserPw.isFocusable()) {
                String txt = muserPw.getText().toString();
                int len = txt.length();
                if(len == 0) {
                    mPassWordDelteLinear.setVisibility(View.GONE);
                } else {
                    mPassWordDelteLinear.setVisibility(View.VISIBLE);
                }
            }
        }
        
    };


	/**
	 * Returns true only for a BACK key-down, so a caller that passes key events here treats that
	 * press as consumed; every other key, and the BACK key-up, return false.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
		return false;
	}
    
    
}
