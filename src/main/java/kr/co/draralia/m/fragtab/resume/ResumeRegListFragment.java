/*
 * Drives a screen that either shows a login form or, once the shared preferences report a login,
 * lists the user's registered resumes with a count. A tap on the login button runs goLogin, which
 * checks the network and both fields, then asks UserController to log in. The result comes back
 * through onLoginCompleted, which saves the credentials in setLoginResult and redraws through
 * loginLayout and setLayout. setLayout then fetches the counter and the list through
 * ResumeController, and the ResumeModel callbacks fill the shared item list. Closing a resume goes
 * through a confirmation dialog, ResumeOpenController and a reload of the list.
 */
package kr.co.draralia.m.fragtab.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.TwoButtonAlertDialog;
import kr.co.draralia.m.controller.ResumeController;
import kr.co.draralia.m.controller.ResumeOpenController;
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
import kr.co.draralia.m.fragtab.resume.reg.list.item.ResumeRegAdapter;
import kr.co.draralia.m.fragtab.scrap.ScrapListActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.ResumeModel;
import kr.co.draralia.m.model.resume.ResumeModelRegBaseData;
import kr.co.draralia.m.model.resume.ResumeModelRegData;
import kr.co.draralia.m.model.resume.ResumeModelRegListData;
import kr.co.draralia.m.model.resume.ResumeModelRegSectionData;
import kr.co.draralia.m.model.resume.regopen.ResumeModelCloseResultData;
import kr.co.draralia.m.model.resume.regopen.ResumeOpenModel;
import kr.co.draralia.m.model.user.UserModel;
import kr.co.draralia.m.model.user.UserModelLoginData;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

/**
 * Acts as the listener for every model, dialog and widget it creates, so all callbacks below run
 * against this one instance's fields.
 */
public class ResumeRegListFragment extends SherlockFragment implements ResumeModel.ResumeRegListener , TwoButtonAlertDialog.TwoButtonDialogListener , ResumeOpenModel.OnUserResumeCloseListener,  AdapterView.OnItemClickListener , UserModel.OnUserListener , TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener , View.OnClickListener 
{
	
	public static final String TAG = "ResumeRegListFragment";
	public static boolean gbuserchaned  = false;
	private View mView;
	private ListView mlist;
	TwoButtonAlertDialog mtwobtnDialog;
	boolean  gbLogin = false;
	String loginuser = "";
	/**
	 * Holds the rows the adapter draws: section headers and resume entries, in alternating order.
	 * The code only clears or appends to this list in place, then notifies the adapter it was
	 * handed to.
	 */
	ArrayList<ResumeModelRegBaseData> mitems = new ArrayList<ResumeModelRegBaseData>();
	Activity mactivity = null;
	ResumeModel mresumeModel = null;
	ResumeController mresumeController =  null;
	ResumeRegAdapter madapter = null;
	ResumeOpenModel mresumeOpenModel = null;
	ResumeOpenController mresumeOpenController = null;
	TextView countertv = null;
	/**
	 * Button labels that loginLayout swaps between, so the one login button also acts as logout.
	 */
	final String LOGIN = "로그인";
	final String LOGOUT = "로그아웃";
	TextView mtvTop = null;
	TextView mtvBottom = null;
	EditText   muserId = null;
	EditText  muserPw = null;
	private LinearLayout mIdDeleteLinear = null;
	private LinearLayout mPassWordDelteLinear = null;
	private Button mIdDeleteBtn = null;
	private Button mPassWordDeleteBtn = null;
	
	UserModel mloginModel = null;
	UserController mloginController = null;
	Button mbtnLogin = null;
	CheckBox mckAutologin = null;
	
	/**
	 * Set when the id field is touched. The id TextWatcher only toggles the clear button while
	 * this is true.
	 */
	private boolean idCheck = false ;
	boolean passCheck = false;
	LinearLayout mloginlayout = null;
	RelativeLayout mapplylayout = null;
	
	public static ResumeRegListFragment newInstance() 
	{
		return  new ResumeRegListFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		mView = inflater.inflate(R.layout.resume_reg_main_fragment, container, false);
		countertv  = (TextView)mView.findViewById(R.id.counter_textView);
		
		mlist = (ListView)mView.findViewById(R.id.listview);
		
		// Only records the saved login state into gbLogin and loginuser; the visible layout is
		// chosen later in onResume through loginLayout.
		login();
		
		// Each model is created before its controller and gets this fragment as listener, so
		// replies from the controller requests reach the callbacks below.
		mresumeModel = new ResumeModel();
		mresumeModel.addResumeRegListener(this);
		mresumeController = new ResumeController(mresumeModel);
		
		
		mresumeOpenModel = new ResumeOpenModel();
		mresumeOpenController = new ResumeOpenController(mresumeOpenModel);
		
		mresumeOpenModel.addCloseSendDataListener(this);
		
		// The adapter gets this fragment as well as the list, presumably so its rows can call
		// resumeOpenSetting or resumeCloseSetting.
		madapter = new ResumeRegAdapter(this, getActivity(), mitems);
		mlist.setAdapter(madapter);
		mlist.setOnItemClickListener(this);
		
		mloginlayout = (LinearLayout)mView.findViewById(R.id.login_layout);
		mapplylayout = (RelativeLayout)mView.findViewById(R.id.apply_layout);
		
		mtvTop = (TextView)mView.findViewById(R.id.top_textview);
		mtvBottom =(TextView)mView.findViewById(R.id.bottom_textview);
		
		muserId =(EditText)mView.findViewById(R.id.user_id_editText);
		muserPw =(EditText)mView.findViewById(R.id.user_pw_editText);
		
		mbtnLogin = (Button)mView.findViewById(R.id.login_button);
		mckAutologin = (CheckBox)mView.findViewById(R.id.autologin_checkBox);
		mIdDeleteLinear = (LinearLayout)mView.findViewById(R.id.delete_id_btn_lenear);
		mIdDeleteBtn = (Button)mView.findViewById(R.id.delete_id_btn);
		mPassWordDelteLinear = (LinearLayout)mView.findViewById(R.id.delete_password_btn_lenear);
		mPassWordDeleteBtn = (Button)mView.findViewById(R.id.delete_password_btn);
		muserId.addTextChangedListener(txtWatcher);
		muserPw.addTextChangedListener(passWatcher);
		
		// Touching a field moves focus to it, shows its clear button only if it has text, hides
		// the other field's clear button, and arms that field's watcher flag. Returning false lets
		// the EditText still handle the touch normally.
		muserId.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					muserId.requestFocus();
					muserId.setFocusable(true);
					
					AlbaLog.print(TAG,"","onTouch");
					if(muserId.getText().toString().trim().length() != 0)
					{
						mIdDeleteLinear.setVisibility(View.VISIBLE);
					}
					mPassWordDelteLinear.setVisibility(View.GONE);
					idCheck = true;
				}
				
				return false;
			}
		});
		
		// Mirrors the id field's touch handling for the password field, using passCheck instead of
		// idCheck.
		muserPw.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					muserPw.requestFocus();
					muserPw.setFocusable(true);
					
					AlbaLog.print(TAG,"","onTouch");
					
					if(muserPw.getText().toString().trim().length() != 0)
					{
						mPassWordDelteLinear.setVisibility(View.VISIBLE);
					}
					mIdDeleteLinear.setVisibility(View.GONE) ;
					passCheck = true;
				}
				return false;
			}
		});
		
		// One onClick handles the login button and both clear buttons along with their surrounding
		// layouts, telling them apart by view identity.
		mbtnLogin.setOnClickListener(this);
		muserPw.setOnEditorActionListener(this);
		muserPw.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		mIdDeleteLinear.setOnClickListener(this);
		mIdDeleteBtn.setOnClickListener(this);
		mPassWordDelteLinear.setOnClickListener(this);
		mPassWordDeleteBtn.setOnClickListener(this);
		
		mloginModel = new UserModel();
		mloginController = new UserController(mloginModel);
		mloginModel.addListener(this);
		
		// When the host activity was started with the "setting" extra set to true, the header text
		// differs and the bottom line is blank; both branches use the same hints.
		if(getActivity().getIntent().getBooleanExtra("setting", false))
		{
			muserId.setHint("아이디");
			muserPw.setHint("비밀번호");
			mtvTop.setText("알바천국 개인회원 ");
			mtvBottom.setText("");
		}
		else
		{
			muserId.setHint("아이디");
			muserPw.setHint("비밀번호");
			mtvTop.setText("개인회원 로그인이 필요한 서비스입니다.");
			mtvBottom.setText("설정 메뉴에서 로그인 정보를 수정 할 수 있습니다.");
		}
		// Enter in the id field moves focus to the password field and consumes the key so no
		// newline is inserted.
		muserId.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean brtn = false;
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
				{
					muserPw.requestFocus();
					brtn = true;
				}
				return brtn;
			}
		});
		
		// Enter in the password field submits straight to goLogin, with no loader shown first.
		muserPw.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean brtn = false;
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
				{
					goLogin(muserId.getText().toString(),muserPw.getText().toString());
					
					brtn = true;
				}
				return brtn;
			}
		});
		mckAutologin.setOnCheckedChangeListener(this);
		
		// The fields are freshly inflated here, so these lengths reflect whatever text the views
		// hold at this point, before loginLayout fills them.
		int userLeng = muserId.getText().toString().trim().length();
		int userPassLeng = muserPw.getText().toString().trim().length();
		
		// When logged out, the id clear button follows both the saved id and the field length. For
		// example, a saved id with an empty field sets idCheck and shows the button, while no
		// saved id and an empty field hides it. When logged in, the id clear button is always
		// hidden.
		if(!AlbaSharedPref.getPref(getActivity()).isLogin())
		{
			if(AlbaSharedPref.getPref(getActivity()).getUserID().length() > 0)
			{
				if(userLeng == 0)
				{
					idCheck = true;
					mIdDeleteLinear.setVisibility(View.VISIBLE);
				}
				else
				{
					idCheck = false;
					mIdDeleteLinear.setVisibility(View.GONE);
				}
			}
			else
			{
				if(userLeng == 0)
				{
					idCheck = true;
					mIdDeleteLinear.setVisibility(View.GONE);
				}
				else
				{
					idCheck = false;
					mIdDeleteLinear.setVisibility(View.VISIBLE);
				}
			}
			
			if(userPassLeng == 0)
			{
				passCheck = true;
				mPassWordDelteLinear.setVisibility(View.GONE);
			}
			else
			{
				passCheck = false;
				mPassWordDelteLinear.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			mIdDeleteLinear.setVisibility(View.GONE);
			
			if(userPassLeng == 0)
			{
				passCheck = true;
				mPassWordDelteLinear.setVisibility(View.GONE);
			}
			else
			{
				passCheck = false;
				mPassWordDelteLinear.setVisibility(View.VISIBLE);
			}
		}
		
		return mView;
	}
	
	/**
	 * Hides both layouts first so exactly one of them is visible afterwards.
	 */
	private void setLayout()
	{
		mloginlayout.setVisibility(View.GONE);
		mapplylayout.setVisibility(View.GONE);
		
		if(AlbaSharedPref.getPref(getActivity()).isLogin())
		{
			mapplylayout.setVisibility(View.VISIBLE);
			
			// The list is emptied before the two requests so rows from an earlier load are not
			// appended twice when the list reply arrives.
			initList();
			
			String userid = AlbaSharedPref.getPref(getActivity()).getUserID();
			
			mresumeController.getResumeRegCounter(userid);
			mresumeController.getResumeRegList(userid);
		}
		else
		{
			mloginlayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Refills the fields from the shared preferences on every call. The saved password is shown
	 * only when loginok is true; otherwise the password field is emptied. Setting the checkbox
	 * here fires onCheckedChanged if the state changes, which writes the same value back.
	 */
	public void loginLayout(boolean loginok , boolean bfocus)
	{
		AlbaLog.print(TAG,"","loginok :" + loginok);
		AlbaLog.print(TAG,"","bfocus" + bfocus);
		
		String sid = AlbaSharedPref.getPref(getActivity()).getUserID();
		AlbaLog.print(TAG,"","sid :" + sid);
		String spw = AlbaSharedPref.getPref(getActivity()).getUserPW();
		boolean bAutoLogin = AlbaSharedPref.getPref(getActivity()).isAutoLogin();	
		AlbaLog.print(TAG,"","bAutoLogin :" + bAutoLogin);
		mckAutologin.setChecked(bAutoLogin);
		if(loginok)
		{
			mbtnLogin.setText(LOGOUT);
			muserId.setText(sid);
			muserPw.setText(spw);
		}
		else
		{
			mbtnLogin.setText(LOGIN);
			muserId.setText(sid);
			muserPw.setText("");
		}
		
		// Focus goes to the password field when an id is already saved, otherwise to the id field.
		if(bfocus)
		{
			if(sid.length() > 0)
			{
				muserPw.requestFocus();
			}
			else
			{
				muserId.requestFocus();
			}
		}
		// setLayout reads isLogin from preferences, not loginok, so the visible layout follows the
		// stored state.
		setLayout();
		
	}
	
	/**
	 * Each early exit calls hideLoader so a loader shown by onClick does not stay up. hideLoader
	 * does nothing when no dialog exists or it is not showing, so callers that never showed one
	 * are unaffected.
	 */
	private void goLogin(String id, String pw) 
	{
		int nNetWork = NetWorkStatus.isConnect(getActivity());
		if(nNetWork == NetWorkStatus.NETWORK_NONE)
		{
			hideLoader();
			AlertConfirm.ShowAlertNetwork(getActivity());
		}
		else
		{
			if(StringUtils.isEmptyOrBlank(id))
			{
				hideLoader();
				AlertConfirm.ShowAlertEmptyID(getActivity());
				muserId.requestFocus();
			}
			else
			{
				if(StringUtils.isEmptyOrBlank(pw))
				{
					hideLoader();
					AlertConfirm.ShowAlertEmptyPW(getActivity());
					muserPw.requestFocus();
				}
				else
				{
					// The outcome arrives asynchronously through onLoginCompleted or
					// onLoginFailed, which dismiss the loader.
					mloginController.login(id, pw,getActivity());
				}
			}
		}
	}
	/**
	 * On success, wipes local data only when a previous user id is stored and differs from the
	 * typed id. When no user was stored, the other screens' change flags are cleared; when the
	 * same user logs in again, they are left untouched. Either way, the typed id, password,
	 * auto-login choice and key are then saved. On failure, only the id is kept.
	 */
	public void setLoginResult(boolean loginok , String loginkey)
	{
		AlbaLog.print(TAG,"","loginok :" + loginok);
		if(loginok)
		{
			String sCurrentUser = AlbaSharedPref.getPref(getActivity()).getCurrentUserID();
			AlbaLog.print(TAG,"","sCurrentUser :" + sCurrentUser);
			if(!sCurrentUser.equals(""))
			{
				if(!sCurrentUser.equals(muserId.getText().toString()))
				{
					// 다른 사용자로 로그인한 경우 저장되어 있던 데이터와 설정을 초기화 시킨다.
					
					AlbaLog.print(TAG,"", "data init()");
					// Each table is wiped in its own try block, so a failure in one handler still
					// lets the others and the preference resets run.
					ScrapDataBaseHandler scrapdbhandler= new ScrapDataBaseHandler(getActivity());
					try 
					{
						scrapdbhandler.deleteAllScrapData();	
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					
					PhoneCallDataBaseHandler phoneCalldbhandler = new PhoneCallDataBaseHandler(getActivity());
					
					try 
					{
						phoneCalldbhandler.deleteAllPhoneCallData();	
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					
					MatchAlbaSettingDataBaseHandler matchalbadbhandler = new MatchAlbaSettingDataBaseHandler(getActivity());
					try 
					{
						matchalbadbhandler.deleteAllMatchAlbaSettingData();
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					
					AlbaSharedPref.getPref(getActivity()).setPromotionIdx("");
					AlbaSharedPref.getPref(getActivity()).setPromotionRepeat(true);
					AlbaSharedPref.getPref(getActivity()).setPushRegid("");
					AlbaSharedPref.getPref(getActivity()).setUsingOpenResumeStatus(false);
					AlbaSharedPref.getPref(getActivity()).setPushMatchAlbaRegSvrKey("");
					AlbaSharedPref.getPref(getActivity()).setUsingPushMatchAlba(false);
					
					
					// Raising these static flags tells the other list screens that stored data
					// belongs to a different user.
					ScrapListActivity.gbuserchaned  = true;
					PhoneCallListActivity.gbuserchaned = true;
					PhoneCallListFragment.gbuserchaned = true;
					
					ResumeSendListActivity.gbuserchaned = true;
					ResumeSendListFragment.gbuserchaned = true;
					EmailResumeSendListActivity.gbuserchaned = true;
					EmailResumeSendListFragment.gbuserchaned = true;
					MatchAlbaResultListActivity.gbuserchaned  = true;
					
				}
			}
			else
			{
				ScrapListActivity.gbuserchaned  = false;
				PhoneCallListFragment.gbuserchaned = false;
				PhoneCallListActivity.gbuserchaned = false;
				ResumeSendListActivity.gbuserchaned = false;
				ResumeSendListFragment.gbuserchaned = false;
				EmailResumeSendListActivity.gbuserchaned = false;
				EmailResumeSendListFragment.gbuserchaned = false;
				MatchAlbaResultListActivity.gbuserchaned  = false;
			}
			AlbaLog.print(TAG,"","loginkey :" + loginkey);
			AlbaLog.print(TAG,"","ScrapListActivity.gbuserchaned :" + ScrapListActivity.gbuserchaned);
			AlbaLog.print(TAG,"","muserId.getText().toString() :" + muserId.getText().toString());
			// The current user id is written after the comparison above, so the next login
			// compares against this user.
			AlbaSharedPref.getPref(getActivity()).setCurrentUserID(muserId.getText().toString());
			AlbaSharedPref.getPref(getActivity()).setUserID(muserId.getText().toString());
			AlbaSharedPref.getPref(getActivity()).setUserPW(muserPw.getText().toString());
			AlbaSharedPref.getPref(getActivity()).setAutoLogin(mckAutologin.isChecked());
			AlbaSharedPref.getPref(getActivity()).setLoginKey(loginkey);
		}
		else
		{
			// Failure keeps the typed id for the form but drops the password, auto-login, key and
			// open-resume status.
			AlbaLog.print(TAG,"","loginkey22 :" + loginkey);
			AlbaLog.print(TAG,"","muserId.getText().toString()222 :" + muserId.getText().toString());
			AlbaSharedPref.getPref(getActivity()).setUserID(muserId.getText().toString());
			AlbaSharedPref.getPref(getActivity()).setUserPW("");
			AlbaSharedPref.getPref(getActivity()).setAutoLogin(false);
			AlbaSharedPref.getPref(getActivity()).setLoginKey("");
			AlbaSharedPref.getPref(getActivity()).setUsingOpenResumeStatus(false);
			
		}
	}
	
	/**
	 * Redraws on every return to the screen, which also reloads the resume list when logged in.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		loginLayout(AlbaSharedPref.getPref(getActivity()).isLogin(),true);
	}

	/**
	 * notifyDataSetChanged is called even when the list was already empty, so the view always
	 * matches the list.
	 */
	private void initList()
	{
		if(mitems != null && mitems.size() > 0)
		{
			mitems.clear();
		}
		madapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onResumeRegCounterCompleted(String scount)
	{
		countertv.setText(StringUtils.formatStrToStrCount(scount));
	}

	@Override
	public void onResumeRegCounterFailed(String sError) 
	{
		
	}

	
	/**
	 * Each resume adds two rows: a section header built from its title, open flag and id, then the
	 * resume itself. For example, two resumes A and B give four rows: section A, A, section B, B.
	 * A null list data leaves the rows unchanged.
	 */
	@Override
	public void onResumeRegListCompleted(ResumeModel model) 
	{
		ResumeModelRegListData list = model.getRegListData();
		if(list != null)
		{
			Boolean bopen = false;
			for(int i=0 ; i < list.resultList.size() ; i++)
			{
				ResumeModelRegData item = list.resultList.get(i);
				// Only the exact string "Y" counts as open; any other value, including lowercase,
				// gives false.
				bopen = item.stropenyn.equals("Y") ? true : false;
				
				ResumeModelRegSectionData section = new ResumeModelRegSectionData(item.strtitle,bopen, item.stradid);
				mitems.add(section);
				mitems.add(item);
			}
			madapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onResumeRegListFailed(String sError) 
	{
		
	}
	
	private void login() 
	{
		
		gbLogin = AlbaSharedPref.getPref(getActivity()).isLogin();
		if(gbLogin)
		{
			loginuser = AlbaSharedPref.getPref(getActivity()).getUserID();
		}
	}
	private void logout() 
	{
		gbuserchaned = false;
		gbLogin = false;
	}
	
	/**
	 * Started on the host activity with request code 11, so the result is delivered to the
	 * activity's onActivityResult and not to this fragment.
	 */
	public void resumeOpenSetting(String adid)
	{
		Intent intent = new Intent(getActivity(), ResumeOpenSettingActivity.class);
		AlbaLog.print(TAG,"resumeOpenSetting()","adid :" + adid);
		intent.putExtra("adid", adid);
		getActivity().startActivityForResult(intent, 11);
	}
	
	/**
	 * The resume id is stored before the dialog opens because the dialog callback receives only a
	 * tag, not the id. The tag passed to create is the one OnTwoButtonDialogLeft checks.
	 */
	public void resumeCloseSetting(String adid)
	{
		setAdid(adid);
		mtwobtnDialog = new TwoButtonAlertDialog(getActivity());
		mtwobtnDialog.setTitle("알림");
		mtwobtnDialog.setMessage("비공개 하시겠습니까?");
		mtwobtnDialog.setCancelable(true);
		mtwobtnDialog.addListener(this);
		mtwobtnDialog.create("예","아니요","알림");
		mtwobtnDialog.show();
		
	}

	private void setAdid(String adid)
	{
		madid = adid;
	}
	
	private String getAdid()
	{
		return madid;
	}
	private String madid = "";
	/**
	 * The left button confirms: the stored id is sent to be closed for the saved user. The right
	 * button and cancel do nothing.
	 */
	@Override
	public void OnTwoButtonDialogLeft(String tag,String userparams) 
	{
		if(tag.equals("알림"))
		{
			String userid = AlbaSharedPref.getPref(getActivity()).getUserID();
			mresumeOpenController.closeUserResume(getAdid(), userid);
		}
		
	}

	@Override
	public void OnTwoButtonDialogRight(String tag,String userparams) 
	{
		
	}

	@Override
	public void OnTwoButtonDialogonCancel(String tag,String userparams) 
	{
		
	}

	/**
	 * Only a result string of exactly "SUCCESS" triggers the toast and the reload. Any other
	 * result, or a null result, is silently ignored.
	 */
	@Override
	public void onResumeCloseInfodataCompleted(ResumeOpenModel model) 
	{
		ResumeModelCloseResultData strResult = model.getCloseRegData();
		if(strResult != null)
		{
			if(strResult.strresult.equals("SUCCESS"))
			{
				PushToast.show(getActivity(), "비공개 되었습니다.");
				
				// Clearing before refetching keeps the reloaded rows from being appended after the
				// old ones.
				initList();
				
				String userid = AlbaSharedPref.getPref(getActivity()).getUserID();
				
				mresumeController.getResumeRegCounter(userid);
				mresumeController.getResumeRegList(userid);
			}
		}
		
	}

	@Override
	public void onResumeCloseInfodataFailed(String sError) 
	{
		
	}
	
	/**
	 * Section rows are ignored. Any other row is cast to ResumeModelRegData, which holds because
	 * onResumeRegListCompleted only adds sections and those items. In the four-row example,
	 * tapping position 3 opens resume B.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		if (!mitems.get(position).isSection()) 
		{
			int nNetWork = NetWorkStatus.isConnect(getActivity());
			if(nNetWork == NetWorkStatus.NETWORK_NONE)
			{	
				AlertConfirm.ShowAlertNetwork(getActivity());
			}
			else
			{
				Intent intent = new Intent(getActivity(), ResumeRegViewActivity.class);
				intent.putExtra("adid", ((ResumeModelRegData)mitems.get(position)).stradid);
				intent.putExtra("title", ((ResumeModelRegData)mitems.get(position)).strtitle);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Shows the id clear button whenever the id text is non-empty, but only after the field has
	 * been touched or onCreateView set idCheck. The focusable test also gates it.
	 */
	private TextWatcher txtWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			if(idCheck && muserId.isFocusable())
			{
				String txt = muserId.getText().toString();
				int len = txt.length();
				if(len == 0)
				{
					mIdDeleteLinear.setVisibility(View.GONE);
				}
				else
				{
					mIdDeleteLinear.setVisibility(View.VISIBLE);
				}
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{
			
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
			
		}
	};
	
	/**
	 * Unlike the id watcher, this one ignores passCheck and only tests focusability, so text set
	 * by loginLayout also toggles the password clear button.
	 */
	private TextWatcher passWatcher = new TextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			if(muserPw.isFocusable())
			{
				String txt = muserPw.getText().toString();
				int len = txt.length();
				if(len == 0)
				{
					mPassWordDelteLinear.setVisibility(View.GONE);
				}
				else
				{
					mPassWordDelteLinear.setVisibility(View.VISIBLE);
				}
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{
			
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
			
		}
		
	};

	/**
	 * A single loader dialog is created once and reused across calls.
	 */
	Dialog dialog = null;
	public void showLoader(String msg){
		// Both loader methods post to the UI thread, so they can be called from callbacks that run
		// off it.
		getActivity().runOnUiThread(new Runnable()
		{
			
			@Override
			public void run() {
				// The content view and cancelable flag are applied again on every show, even when
				// the dialog is reused.
				if(dialog == null) dialog = new Dialog(getActivity(), R.style.my_dialog_theme);
				dialog.setContentView(R.layout.dialog_main);
				dialog.setCancelable(true);
				dialog.show();
			}
		});
		
	}
	
	protected void hideLoader() 
	{
		getActivity().runOnUiThread(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				if(dialog != null && dialog.isShowing()) 
				{
					dialog.dismiss();
				}
			}
		});
     }
	
	/**
	 * Auto-login is saved as soon as the box changes, before any login attempt. setLoginResult
	 * saves it again on success and forces it to false on failure.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		AlbaSharedPref.getPref(getActivity()).setAutoLogin(isChecked);
	}
	
	/**
	 * The Done action hides the soft keyboard before submitting, then consumes the event. Other
	 * actions fall through with false.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		boolean brtn = false;
		if(actionId == EditorInfo.IME_ACTION_DONE)
		{
			//키보드 내리기
			InputMethodManager imm  = (InputMethodManager)getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
			imm.hideSoftInputFromWindow( muserPw.getWindowToken(), 0 );
			
			goLogin(muserId.getText().toString(),muserPw.getText().toString());
			brtn = true;
		}
		
		return brtn;
	}
	
	/**
	 * Any result other than success clears the password field, the saved password and the key,
	 * then picks the alert: one for an unsupported user, one for a stopped service, and a general
	 * one for everything else.
	 */
	@Override
	public void onLoginCompleted(UserModelLoginData.LOGIN_RESULT ret) 
	{
		hideLoader();
		
		if(ret == UserModelLoginData.LOGIN_RESULT.LOGIN_SUCCESS)
		{		
			// The key saved on success is the constant "1", not a value taken from the reply.
			setLoginResult(true,"1");
			PushToast.show(getActivity(), "로그인되었습니다.");
			
			// loginLayout calls setLayout, which switches to the resume list and fetches it if the
			// preferences now report a login.
			loginLayout(true,true);
		}
		else
		{ 
			muserPw.setText("");
			AlbaSharedPref.getPref(getActivity()).setLoginKey("");
			AlbaSharedPref.getPref(getActivity()).setUserPW("");
			
			if(ret == UserModelLoginData.LOGIN_RESULT.NOT_SUPPORT_USER)
			{
				AlertConfirm.ShowAlertAuthPersonalFailed(getActivity());
			}
			else if(ret == UserModelLoginData.LOGIN_RESULT.SERVICE_STOP)
			{
				// 서비스 중단인 경우
				AlertConfirm.ShowAlertServiceStopFailed(getActivity());
			}
			else
			{
				AlertConfirm.ShowAlertAuthFailed(getActivity());
			}
		}
	}

	/**
	 * A transport or server error clears the same stored fields as a rejected login but leaves the
	 * typed password in place.
	 */
	@Override
	public void onLoginFailed(String sError) 
	{
		hideLoader();
		AlbaSharedPref.getPref(getActivity()).setLoginKey("");
		AlbaSharedPref.getPref(getActivity()).setUserPW("");
		AlertConfirm.ShowAlertAuthFailed(getActivity());
	}
	
	@Override
	public void onSimpleInfodataCompleted(UserModel model) 
	{
		
	}

	@Override
	public void onSimpleInfodataFailed(String sError) 
	{
		
	}
	
	/**
	 * The login button logs out when the preferences report a login and logs in otherwise. Both
	 * need a network connection; without one, only the network alert is shown.
	 */
	@Override
	public void onClick(View v) 
	{

		if(v == mbtnLogin)
		{
			synchronized(v)
			{
				int nNetWork = NetWorkStatus.isConnect(getActivity());
				if(nNetWork == NetWorkStatus.NETWORK_NONE)
				{
					AlertConfirm.ShowAlertNetwork(getActivity());
				}
				else
				{
					AlbaLog.print(TAG, "onClick", "AlbaSharedPref.getPref(this).isLogin() :" + AlbaSharedPref.getPref(getActivity()).isLogin());
					if(AlbaSharedPref.getPref(getActivity()).isLogin())
					{
						PushToast.show(getActivity(), "로그아웃되었습니다.");
						// The failure path of setLoginResult is what logs out here: it clears the
						// password, key and auto-login, and keeps the id.
						setLoginResult(false,"");
						
						// With both lengths fixed at 0, the id clear button shows only when an id
						// is saved, idCheck is set either way, and the password clear button is
						// hidden.
						int userLeng = 0,userPassLeng = 0;
						
						if(AlbaSharedPref.getPref(getActivity()).getUserID().length() > 0)
						{
							if(userLeng == 0)
							{
								idCheck = true;
								mIdDeleteLinear.setVisibility(View.VISIBLE);
							}
							else
							{
								idCheck = false;
								mIdDeleteLinear.setVisibility(View.GONE);
							}
						}
						else
						{
							if(userLeng == 0)
							{
								idCheck = true;
								mIdDeleteLinear.setVisibility(View.GONE);
							}
							else
							{
								idCheck = false;
								mIdDeleteLinear.setVisibility(View.VISIBLE);
							}
						}
						
						if(userPassLeng == 0)
						{
							passCheck = true;
							mPassWordDelteLinear.setVisibility(View.GONE);
						}
						else
						{
							passCheck = false;
							mPassWordDelteLinear.setVisibility(View.VISIBLE);
						}
						
						// Passing false empties the password field and shows the login button
						// label, and setLayout then picks the layout from the stored state.
						loginLayout(false, true);
					}
					else
					{
						// The loader is shown before validation, so goLogin dismisses it on each
						// early exit.
						showLoader("");
						goLogin(muserId.getText().toString(), muserPw.getText().toString());
					}
				}
			}
		}
		else if(v == mIdDeleteLinear || v == mIdDeleteBtn)
		{
			// Clearing the text fires the watcher, which hides the clear button again once the
			// field is empty and focusable.
			muserId.setText("");
			muserId.requestFocus();
		}
		else if(v == mPassWordDelteLinear || v == mPassWordDeleteBtn)
		{
			muserPw.setText("");
			muserPw.requestFocus();
		}
	}
	
}
