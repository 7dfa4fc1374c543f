/*
 * Shows a three-tab pager of job-application lists (online, email, phone) when the stored
 * preferences say the user is logged in, and a login form otherwise. A login starts from the
 * button, the keyboard Done action or the Enter key, passes through goLogin's checks, and goes to
 * UserController. The outcome comes back through the UserModel listener callbacks, which save
 * credentials through setLoginResult, wipe local data when a different user logs in, and swap the
 * visible layout. Child tab fragments report edit state to this fragment, which passes it on to
 * listeners the host registers. Every view field is bound in onCreateView, so it must run before
 * onResume and the other handlers use them.
 */
package kr.co.draralia.m.fragtab.apply;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.astuetz.ISlidingPosListener;
import com.astuetz.PagerSlidingTabStrip;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.controller.UserController;
import kr.co.draralia.m.db.MatchAlbaSettingDataBaseHandler;
import kr.co.draralia.m.db.PhoneCallDataBaseHandler;
import kr.co.draralia.m.db.ScrapDataBaseHandler;
import kr.co.draralia.m.fragtab.apply.edit.EmailResumeSendListActivity;
import kr.co.draralia.m.fragtab.apply.edit.PhoneCallListActivity;
import kr.co.draralia.m.fragtab.apply.edit.ResumeSendListActivity;
import kr.co.draralia.m.fragtab.listener.IActionBarIconClickListener;
import kr.co.draralia.m.fragtab.listener.IActionBarIconClickPosListener;
import kr.co.draralia.m.fragtab.listener.IEmailResumeApplyEditListener;
import kr.co.draralia.m.fragtab.listener.IEmailResumeEditableAlbaMainListener;
import kr.co.draralia.m.fragtab.listener.IPhoneApplyEditListener;
import kr.co.draralia.m.fragtab.listener.IPhoneCallEditableAlbaMainListener;
import kr.co.draralia.m.fragtab.listener.IResumeApplyEditListener;
import kr.co.draralia.m.fragtab.listener.IResumeEditableAlbaMainListener;
import kr.co.draralia.m.fragtab.matchalba.MatchAlbaResultListActivity;
import kr.co.draralia.m.fragtab.scrap.ScrapListActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.user.UserModel;
import kr.co.draralia.m.model.user.UserModelLoginData;
import kr.co.draralia.m.utils.NetWorkStatus;
import kr.co.draralia.m.utils.StringUtils;

public class ApplySlidingTabFragment extends SherlockFragment implements ISlidingPosListener, IActionBarIconClickListener ,UserModel.OnUserListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener
    ,IResumeApplyEditListener,IEmailResumeApplyEditListener,IPhoneApplyEditListener
{
	/**
	 * Log tag passed to AlbaLog.print by every log call in this class.
	 */
	public final static String TAG=ApplySlidingTabFragment.class.getSimpleName();
	public final static String SUB_ARG_NUMBER = "SUB_ARG_NUMBER";
	private MyPagerAdapter adapter;
	private ViewPager pager;
    private final Handler handler = new Handler();
    private PagerSlidingTabStrip tabs;
    private Drawable oldBackground = null;
    private int currentColor = 0xFF666666;
    
    
    /**
     * Button captions: loginLayout shows LOGOUT while logged in and LOGIN otherwise, and onClick
     * picks its action from the stored login state, not from this text.
     */
    final String LOGIN = "로그인";
    final String LOGOUT = "로그아웃";
    
    TextView mtvTop = null;
    TextView mtvBottom =null;
    EditText muserId =null;
    EditText muserPw =null;
    private LinearLayout mIdDeleteLinear = null;
    private LinearLayout mPassWordDelteLinear = null;
    private Button mIdDeleteBtn = null;
    private Button mPassWordDeleteBtn = null;
    UserModel mloginModel =null;
    UserController mloginController =null;
    Button mbtnLogin =null;
    CheckBox mckAutologin =null;
    /**
     * Set true when the id field is touched or when setup finds it empty; txtWatcher toggles the
     * id clear button only while this is true.
     */
    private boolean idCheck = false; 
    /**
     * Set in the same places as idCheck, but for the password field.
     */
    boolean passCheck = false;
    /**
     * Exactly one of these two layouts is visible after setLayout runs: the login form or the
     * apply pager.
     */
    LinearLayout mloginlayout = null;
    LinearLayout mapplylayout = null;
    
    IResumeEditableAlbaMainListener mResumeSendEditListener  = null;
    /**
     * Static, so it is shared by every instance; getPosition reads it when the phone tab is
     * selected, and login() and logout() both reset it to false.
     */
    public static boolean gbuserchaned = false;
    
    IEmailResumeEditableAlbaMainListener mEmailResumeSendEditListener = null;
    IPhoneCallEditableAlbaMainListener mPhoneCallEditListener  = null;
    
    /**
     * resumeSendEdit calls this listener with no null check, so the host must set it before the
     * online tab reports an edit change.
     */
    public void setResumeSendEditListener(IResumeEditableAlbaMainListener edit){
    	mResumeSendEditListener = edit;
    }

    private void resumeSendEdit(boolean _isEditable){
    	mResumeSendEditListener.isRsumeSendAlba(_isEditable);
    }
    
    /**
     * Same contract as the resume listener, but for the email tab: set before the email tab
     * reports, since resumeEmailSendEdit calls it directly.
     */
    public void setEmailResumeSendEditListener(IEmailResumeEditableAlbaMainListener edit){
    	mEmailResumeSendEditListener = edit;
    }
    
    private void resumeEmailSendEdit(boolean _isEditable){
    	mEmailResumeSendEditListener.isEmailRsumeSendAlba( _isEditable);
    }
    
    /**
     * Same contract again for the phone tab, used by phoneCallEdit.
     */
    public void setPhoneCallEditListener(IPhoneCallEditableAlbaMainListener edit){
    	mPhoneCallEditListener = edit;
    }
    
    private void phoneCallEdit(boolean _isEditable){
    	mPhoneCallEditListener.phoneCallEdit(_isEditable);
    }

    public static ApplySlidingTabFragment newInstance() {
    	return new ApplySlidingTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as mloginModel and the
        // listeners survive while the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Checked on every resume, so a login or logout made on another screen while this one was
    	// paused shows up here.
    	setLayout();
    }
    
    /**
     * Hides both layouts first and then shows one, so the result never depends on what was visible
     * before.
     */
    private void setLayout(){
    	mloginlayout.setVisibility(View.GONE);
    	mapplylayout.setVisibility(View.GONE);
    	if (AlbaSharedPref.getPref(getActivity()).isLogin()) 
    		mapplylayout.setVisibility(View.VISIBLE);
    	else 
    		mloginlayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.tab_apply_frag_main, container, false);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // With three pages and a limit of three, every page stays alive once built, so getItem is
        // not called again for a page still held.
        pager.setOffscreenPageLimit(3);
        
        tabs.setViewPager(pager);
        // Tab selections come back through getPosition.
        tabs.setSlidingPositionListener(this);
        mloginlayout = (LinearLayout) view.findViewById(R.id.login_layout);
        mapplylayout = (LinearLayout) view.findViewById(R.id.apply_layout);
        
        mtvTop =(TextView)view.findViewById(R.id.top_textview);
        mtvBottom=(TextView)view.findViewById(R.id.bottom_textview);
        
        muserId = (EditText)view.findViewById(R.id.user_id_editText);
        muserPw=(EditText)view.findViewById(R.id.user_pw_editText);
        mbtnLogin=(Button)view.findViewById(R.id.login_button);
        mckAutologin=(CheckBox)view.findViewById(R.id.autologin_checkBox);
        mIdDeleteLinear = (LinearLayout)view.findViewById(R.id.delete_id_btn_lenear);
        mIdDeleteBtn=(Button)view.findViewById(R.id.delete_id_btn);
    	mPassWordDelteLinear = (LinearLayout)view.findViewById(R.id.delete_password_btn_lenear);
    	mPassWordDeleteBtn=(Button)view.findViewById(R.id.delete_password_btn);
    	// The watchers show or hide each field's clear button as its text changes.
    	muserId.addTextChangedListener(txtWatcher);
    	muserPw.addTextChangedListener(passWatcher);
    	
        // On press, focuses the id field, shows its clear button if the text is non-blank and
        // hides the password's; returning false lets the EditText still handle the touch itself.
        muserId.setOnTouchListener(new View.OnTouchListener() {

    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			if(event.getAction() == MotionEvent.ACTION_DOWN){
    				muserId.requestFocus();
    				muserId.setFocusable(true);
    				AlbaLog.print(TAG,"","onTouch");
    				if(muserId.getText().toString().trim().length() != 0) 
    					mIdDeleteLinear.setVisibility(View.VISIBLE);
    				
    				mPassWordDelteLinear.setVisibility(View.GONE);
    				idCheck = true; 
    			}
    			return false;
    		}});
        
        // Mirror of the id touch listener for the password field.
        muserPw.setOnTouchListener(new View.OnTouchListener() {

    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			if(event.getAction() == MotionEvent.ACTION_DOWN){
    				muserPw.requestFocus();
    				muserPw.setFocusable(true);
    				AlbaLog.print(TAG,"","onTouch");
    				if(muserPw.getText().toString().trim().length() != 0) 
    					mPassWordDelteLinear.setVisibility(View.VISIBLE);
    				
    				mIdDeleteLinear.setVisibility(View.GONE);
    				passCheck = true;
    			}
    			return false;
    		}
        	
        });
        
        mbtnLogin.setOnClickListener(this);
        muserPw.setOnEditorActionListener(this);
        muserPw.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mIdDeleteLinear.setOnClickListener(this);
        mIdDeleteBtn.setOnClickListener(this);
        mPassWordDelteLinear.setOnClickListener(this);
        mPassWordDeleteBtn.setOnClickListener(this);
        // This fragment listens on the model, so the controller's login outcome arrives in
        // onLoginCompleted or onLoginFailed.
        mloginModel=new UserModel();
        mloginController=new UserController(mloginModel);
        mloginModel.addListener(this);
       
                
        // The hosting activity's intent extra "setting" picks the header text; when it is absent
        // the value is false.
        boolean setting=getActivity().getIntent().getBooleanExtra("setting",false);
        
        if(setting){
        	muserId.setHint("아이디");
            muserPw.setHint("비밀번호");
    		mtvTop.setText("알바천국 개인회원 ");
    		mtvBottom.setText("");
    	}else{
    		muserId.setHint("아이디");
            muserPw.setHint("비밀번호");
    		mtvTop.setText("개인회원 로그인이 필요한 서비스입니다.");
    		mtvBottom.setText("설정 메뉴에서 로그인 정보를 수정 할 수 있습니다.");
    	}
        
		// Enter on the id field moves focus to the password field; returning true consumes the
		// key.
		muserId.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				
				if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER ) {
					muserPw.requestFocus();
					result = true;
				}
				
				return result;
			}});
		
		// Enter on the password field submits directly; unlike the button path, no loader is shown
		// first.
		muserPw.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				
				if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					goLogin(muserId.getText().toString(),muserPw.getText().toString());
					result = true;
				}
				
				return result;
			}});
		
		// Fills the fields from stored credentials, sets focus, and ends with setLayout.
		loginLayout(AlbaSharedPref.getPref(this.getActivity()).isLogin() , true);
		
		// Attached after loginLayout, so its first setChecked does not reach onCheckedChanged.
		mckAutologin.setOnCheckedChangeListener(this);
        
		// Measured after loginLayout filled the fields. For example, logged out with stored id
		// "abc": userLeng is 3, so idCheck becomes false and the id clear button is hidden.
		final  int userLeng     = this.muserId.getText().toString().trim().length();                //아이디입력창 입력 내용 길이
		final  int userPassLeng = this.muserPw.getText().toString().trim().length();                            //비밀번호 입력창 입력 내용 길이
		
		if(AlbaSharedPref.getPref(this.getActivity()).isLogin() == false ){
    		// A stored id made only of spaces gives a non-zero stored length but a trimmed field
    		// length of 0, which takes the branch that shows the clear button.
    		if(AlbaSharedPref.getPref(this.getActivity()).getUserID().length() > 0){
    			if(userLeng == 0){
    				this.idCheck = true;
    				this.mIdDeleteLinear.setVisibility(View.VISIBLE);
    			}else {
    				this.idCheck = false;
    				this.mIdDeleteLinear.setVisibility(View.GONE);
    			}
    		}else{
    			if(userLeng == 0){
    				this.idCheck = true;
    				this.mIdDeleteLinear.setVisibility(View.GONE);
    			}else {
    				this.idCheck = false;
    				this.mIdDeleteLinear.setVisibility(View.VISIBLE);
    			}
    		}
    	} else {
    		this.mIdDeleteLinear.setVisibility(View.GONE);
    	}
		
		// 비밀번호
		if(AlbaSharedPref.getPref(this.getActivity()).isLogin() == false ){
			// Both login states take the same steps: the password clear button shows only when the
			// field has non-blank text.
			if(userPassLeng == 0){
				this.passCheck = true;
				this.mPassWordDelteLinear.setVisibility(View.GONE);
			}else {
				this.passCheck = false;
				this.mPassWordDelteLinear.setVisibility(View.VISIBLE);
			}
		}else {
			if(userPassLeng == 0){
				this.passCheck = true;
				this.mPassWordDelteLinear.setVisibility(View.GONE);
			}else {
				this.passCheck = false;
				this.mPassWordDelteLinear.setVisibility(View.VISIBLE);
			}
		}
        return view;
    } 

    
    /**
     * When logged in, restores both the stored id and password; when logged out, restores only the
     * id and empties the password. With focus requested, the cursor goes to the password if an id
     * is known and to the id otherwise.
     */
    public void loginLayout(boolean loginok , boolean bfocus) {
	   
    	AlbaLog.print(TAG,"","loginok :"+loginok);
    	AlbaLog.print(TAG,"","bfocus"+bfocus);
		String sid=AlbaSharedPref.getPref(this.getActivity()).getUserID();
		AlbaLog.print(TAG,"","sid :"+sid);
		String spw=AlbaSharedPref.getPref(this.getActivity()).getUserPW();
		boolean bAutoLogin = AlbaSharedPref.getPref(this.getActivity()).isAutoLogin();
		AlbaLog.print(TAG,"","bAutoLogin :"+bAutoLogin);
		// Syncs the checkbox with the stored auto-login flag every time the form is rebuilt.
		mckAutologin.setChecked(bAutoLogin);
		if (loginok) {
			mbtnLogin.setText(LOGOUT);
			muserId.setText(sid);
			muserPw.setText(spw);
		}else {
			mbtnLogin.setText(LOGIN);
			muserId.setText(sid);
			muserPw.setText("");
		}
		if (bfocus) {
			if (sid.length() > 0){
				muserPw.requestFocus();
			}else{
				muserId.requestFocus();
			}
		}
		setLayout();
    }
    
    /**
     * Checks in order: network, blank id, blank password. Each failure hides the loader the button
     * path may have shown, shows an alert and stops. Only when all checks pass does it call the
     * controller, whose result the listener callbacks handle; they also hide the loader.
     */
    private void goLogin(String id, String pw)
    {
		int nNetWork = NetWorkStatus.isConnect(this.getActivity());
		if( nNetWork == NetWorkStatus.NETWORK_NONE )
		{
			hideLoader();
			AlertConfirm.ShowAlertNetwork(this.getActivity());
		}
		else
		{
			if( StringUtils.isEmptyOrBlank(id) )
			{
				hideLoader();
				AlertConfirm.ShowAlertEmptyID(this.getActivity());
				muserId.requestFocus();
			}
			else if( StringUtils.isEmptyOrBlank(pw) )
			{
				hideLoader();
				AlertConfirm.ShowAlertEmptyPW(this.getActivity());
				muserPw.requestFocus();
			}
			else
			{
				mloginController.login(id, pw,this.getActivity());
			}
			
		}
    }
    
   //APPLY 서브 메뉴 시트..
    private IApplySubMenuPosListener mapplySubPosition = null;
    /**
     * Passes the tab position to the sub-menu listener only if one has been registered.
     */
    private void getSlidingPosition(int pos){
    	if(mapplySubPosition!=null){
    		mapplySubPosition.getPosition(pos);
    	}
    }
    
    public void setSubSlideSubPositionListener(IApplySubMenuPosListener poslistener){
    	mapplySubPosition=poslistener;
    }
   
    private void changeColor(int newColor) {
        tabs.setIndicatorColor(newColor);
    }

    /**
     * The view's tag must hold a colour string Color.parseColor accepts, such as "#RRGGBB" or
     * "#AARRGGBB"; any other string throws IllegalArgumentException.
     */
    public void onColorClicked(View v) {    	
        int color = Color.parseColor(v.getTag().toString());
        changeColor(color);
    }
    
    /**
     * Page order follows TITLES: 0 is online, 1 is email, 2 is phone, matching the cases in
     * getItem.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] TITLES = { "온라인지원" ,"이메일지원", "전화지원" };

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Each newly built child gets this fragment as its edit listener. The email and phone tabs
         * both register for action-bar clicks, but that field holds one listener, so the one built
         * last receives them.
         */
        @Override
        public SherlockFragment getItem(int position) {	
        	SherlockFragment fragment =null;
        	
        	switch (position) {
        		case 0: 
            	{
            		ResumeSendListFragment resumeFragment = new ResumeSendListFragment();
            		fragment =resumeFragment;
            		resumeFragment.setResumeSendEditListener(ApplySlidingTabFragment.this);
                
            		return resumeFragment;
            	}
        		case 1 :
            	{
            		EmailResumeSendListFragment emailFragment  = new EmailResumeSendListFragment();
            		fragment =emailFragment;
            		emailFragment.setResumeSendEditListener(ApplySlidingTabFragment.this);
            		setFragmentListEditListener(emailFragment);
                
            		return emailFragment;
            	}
        		case 2 :
            	{
            		PhoneCallListFragment phoneFragment  = new PhoneCallListFragment();
            		fragment =phoneFragment;
            		phoneFragment.setPhoneCallEditListener(ApplySlidingTabFragment.this);
            		setFragmentListEditListener(phoneFragment);
                
            		return phoneFragment;
            	}
            	// Positions outside 0 to 2 return the still-null fragment; getCount keeps pager
            	// positions inside that range.
            	default : return fragment;
        	}
        }
    }
    
    /**
     * Called by the tab strip on selection. It records the position and forwards it, then on the
     * phone tab (index 2) calls logout() or login() depending on gbuserchaned; either one clears
     * the flag.
     */
    @Override
    public void getPosition(int pos) {
    	mpos =pos;
        getSlidingPosition(pos);
        switch (pos) {
        	case 2:
        	{	
        		if (gbuserchaned) {
        			logout();
             	}else {
             		login();
             	}
        		break;
            }
            default : break;
        }
    }
	
	/**
	 * Holds a single target: each setFragmentListEditListener call replaces the previous one.
	 */
	private IActionBarIconClickPosListener mframentIconClickPosListener = null;
	public void setFragmentListEditListener(IActionBarIconClickPosListener poslistener){
		mframentIconClickPosListener = poslistener;
	}
	
	/**
	 * Called with no null check, so it relies on the email or phone tab having been built first.
	 */
	private void actionbarIconClickPos(int pos){
		mframentIconClickPosListener.actionbarIconClickPos(pos);
	}

    /**
     * gbLogin is refreshed from preferences by login() and forced to false by logout().
     */
    boolean gbLogin = false;
    int mpos = 0;
    private void login(){
     	gbLogin = AlbaSharedPref.getPref(this.getActivity()).isLogin();
     	gbuserchaned = false;
    }
    private void logout(){
     	gbuserchaned = false;
     	gbLogin = false;
    }
    
	@Override
	public void actionBarClick() {
		// The action-bar click always reaches the registered tab fragment with position 2.
		actionbarIconClickPos(2);
	}
    
    /**
     * On success, compares the previously stored current user with the typed id. A different,
     * non-empty previous user wipes per-user local data and flags every list screen. No previous
     * user clears those flags. The same user leaves them as they are. The typed credentials are
     * then saved. On failure, the id is kept while the password, auto-login, key and open-resume
     * status are cleared.
     */
    public void setLoginResult ( boolean loginok, String loginkey )
    {
    	AlbaLog.print(TAG,"","loginok :"+loginok);
    	if( loginok == true )
    	{
    		String sCurrentUser = AlbaSharedPref.getPref(this.getActivity()).getCurrentUserID();
    		
    		// An empty stored current user means no earlier login was recorded, so there is no old
    		// data to wipe.
    		if( !sCurrentUser.equals("") )
    		{
    			// Compares against the untrimmed field text. For example, stored "userA" and typed
    			// "userB" wipe the data, while typing "userA" again keeps it.
    			if( !sCurrentUser.equals(this.muserId.getText().toString()) )
        		{
    				ScrapDataBaseHandler scrapdbhandler= new ScrapDataBaseHandler(this.getActivity());
    				// Each table is cleared in its own try, so a failure in one still lets the
    				// others be cleared.
    				try{
        				scrapdbhandler.deleteAllScrapData();
    				}catch (Exception e) {
    					e.printStackTrace();
    				}
    				PhoneCallDataBaseHandler phoneCalldbhandler= new PhoneCallDataBaseHandler(this.getActivity());
    				try{
    					phoneCalldbhandler.deleteAllPhoneCallData();
    				}catch (Exception e) {
    					e.printStackTrace();
    				}
    				MatchAlbaSettingDataBaseHandler matchalbadbhandler= new MatchAlbaSettingDataBaseHandler(this.getActivity());
    				try{
    					matchalbadbhandler.deleteAllMatchAlbaSettingData();
    				}catch (Exception e) {
    					e.printStackTrace();
    				}
    				
    				// Resets the promotion, push registration and match-alert settings that
    				// belonged to the previous user.
    				AlbaSharedPref.getPref(this.getActivity()).setPromotionIdx("");
    				AlbaSharedPref.getPref(this.getActivity()).setPromotionRepeat(true);
    				AlbaSharedPref.getPref(this.getActivity()).setPushRegid("");
    				AlbaSharedPref.getPref(this.getActivity()).setUsingOpenResumeStatus(false);
    				AlbaSharedPref.getPref(this.getActivity()).setPushMatchAlbaRegSvrKey("");
    				AlbaSharedPref.getPref(this.getActivity()).setUsingPushMatchAlba(false);
    				
    				// Raises the static change flag on each list activity and fragment, so each
    				// can tell that the signed-in user changed.
    				ScrapListActivity.gbuserchaned = true;
    				PhoneCallListActivity.gbuserchaned = true;
    				PhoneCallListFragment.gbuserchaned = true;
    				ResumeSendListActivity.gbuserchaned = true;
    				ResumeSendListFragment.gbuserchaned =true;
    				EmailResumeSendListActivity.gbuserchaned = true;
    				EmailResumeSendListFragment.gbuserchaned = true;
    				MatchAlbaResultListActivity.gbuserchaned = true;
        		}
    		}
    		else
    		{
    			ScrapListActivity.gbuserchaned = false;
    			PhoneCallListFragment.gbuserchaned = false;
    			PhoneCallListActivity.gbuserchaned = false;
    			ResumeSendListActivity.gbuserchaned = false;
    			ResumeSendListFragment.gbuserchaned =false;
    			EmailResumeSendListActivity.gbuserchaned = false;
    			EmailResumeSendListFragment.gbuserchaned = false;
    			MatchAlbaResultListActivity.gbuserchaned = false;
    		}
    		
    		// Stored so the next successful login can tell whether the user changed.
    		AlbaSharedPref.getPref(this.getActivity()).setCurrentUserID(this.muserId.getText().toString());
    		
    		AlbaSharedPref.getPref(this.getActivity()).setUserID(this.muserId.getText().toString());
    		AlbaSharedPref.getPref(this.getActivity()).setUserPW(this.muserPw.getText().toString());
        	AlbaSharedPref.getPref(this.getActivity()).setAutoLogin(this.mckAutologin.isChecked());
        	AlbaSharedPref.getPref(this.getActivity()).setLoginKey(loginkey);
    	}
    	else
    	{
        	AlbaSharedPref.getPref(this.getActivity()).setUserID(this.muserId.getText().toString());
        	AlbaSharedPref.getPref(this.getActivity()).setUserPW("");
        	AlbaSharedPref.getPref(this.getActivity()).setAutoLogin(false);
        	AlbaSharedPref.getPref(this.getActivity()).setLoginKey("");
        	AlbaSharedPref.getPref(this.getActivity()).setUsingOpenResumeStatus(false);
    	}
    }
    
	@Override
	public void onClick(View v) {
		// The one button logs out when the preferences say logged in, and otherwise starts a
		// login.
		if( v == this.mbtnLogin ){
				synchronized (v) {		
				int nNetWork = NetWorkStatus.isConnect(this.getActivity());
				if( nNetWork == NetWorkStatus.NETWORK_NONE ){
					AlertConfirm.ShowAlertNetwork(this.getActivity());
				} else {
					AlbaLog.print(TAG,"onClick","AlbaSharedPref.getPref(this).isLogin() :"+AlbaSharedPref.getPref(this.getActivity()).isLogin());
					if(AlbaSharedPref.getPref(this.getActivity()).isLogin() == true ){
						PushToast.show(this.getActivity(), "로그아웃되었습니다.");
						// Logout clears the stored password, auto-login, key and open-resume
						// status, but keeps the id.
						setLoginResult(false, "");
						
						// The fields are about to be refilled by loginLayout(false, true), with
						// the password always empty, so both lengths are fixed at 0. For example,
						// with stored id "abc", idCheck becomes true and the id clear button
						// shows, while the password clear button hides.
						final  int userLeng     = 0;              // 아이디입력창 입력 내용 길이
						final  int userPassLeng = 0;              // 비밀번호 입력창 입력 내용 길이
						if(AlbaSharedPref.getPref(this.getActivity()).getUserID().length() > 0){
			    			if(userLeng == 0){
			    				this.idCheck = true;
			    				this.mIdDeleteLinear.setVisibility(View.VISIBLE);
			    			}else {
			    				this.idCheck = false;
			    				this.mIdDeleteLinear.setVisibility(View.GONE);
			    			}
			    		}else{
			    			if(userLeng == 0){
			    				this.idCheck = true;
			    				this.mIdDeleteLinear.setVisibility(View.GONE);
			    			}else {
			    				this.idCheck = false;
			    				this.mIdDeleteLinear.setVisibility(View.VISIBLE);
			    			}
			    		}
						// 비밀번호
						if(userPassLeng == 0){
							this.passCheck = true;
							this.mPassWordDelteLinear.setVisibility(View.GONE);
						}else {
							this.passCheck = false;
							this.mPassWordDelteLinear.setVisibility(View.VISIBLE);
						}
						
						loginLayout(false, true);
					} else {
						// The loader shown here is hidden by goLogin's early-failure paths or by
						// the login callbacks.
						showLoader("");
						goLogin(this.muserId.getText().toString(),this.muserPw.getText().toString());
					}
				}
			}
		} else if(v == this.mIdDeleteLinear || v ==mIdDeleteBtn) {
			this.muserId.setText("");
			muserId.requestFocus();
		} else if(v == this.mPassWordDelteLinear || v ==mPassWordDeleteBtn) {
			this.muserPw.setText("");
			muserPw.requestFocus();
		}

	}
	
	/**
	 * One loader dialog is reused across showLoader calls; it is dismissed and dropped when the
	 * view is destroyed, so it does not outlive the fragment's view.
	 */
	Dialog dialog = null;

	@Override
	public void onDestroyView() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		super.onDestroyView();
	}

	/**
	 * Posts to the UI thread, so callers on other threads can use it. The dialog is created once,
	 * then its content is reset and it is shown each time.
	 */
	public void showLoader(final String msg) {

		this.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (dialog == null) {

					dialog = new Dialog( ApplySlidingTabFragment.this.getActivity(), R.style.my_dialog_theme);
				}

				dialog.setContentView(R.layout.dialog_main);
				dialog.setCancelable(true);

				dialog.show();

			}
		});

	}

	/**
	 * Dismisses only a showing dialog and keeps the instance for the next showLoader call.
	 */
	protected void hideLoader() {

		ApplySlidingTabFragment.this.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {

					dialog.dismiss();

				}
			}
		});
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Writes to preferences at once, whatever the login outcome; setLoginResult later writes
		// the checkbox value on success or false on failure.
		AlbaSharedPref.getPref(this.getActivity()).setAutoLogin(isChecked);
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	
		boolean result = false;
		
		// Only the Done action is consumed: the keyboard is hidden, then the same checks and login
		// as the Enter key run. Other actions return false for default handling.
		if( actionId == EditorInfo.IME_ACTION_DONE )
		{
			// hide keyboard
			InputMethodManager imm = (InputMethodManager)ApplySlidingTabFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(muserPw.getWindowToken(), 0);

			goLogin( this.muserId.getText().toString(), this.muserPw.getText().toString() );
			result = true;
		}
		
		return result;
	}

	/**
	 * On success, saves the result with key "1", shows a toast, refills the form, and notifies the
	 * adapter so the pager refreshes. On any other result, the password field and the stored key
	 * and password are cleared, and the alert matches the result code.
	 */
	@Override
	public void onLoginCompleted(UserModelLoginData.LOGIN_RESULT ret) {
		this.hideLoader();
		if (ret == UserModelLoginData.LOGIN_RESULT.LOGIN_SUCCESS) {
			this.setLoginResult(true, "1");
			PushToast.show(this.getActivity(), "로그인되었습니다.");
			loginLayout(true , true );
			adapter.notifyDataSetChanged();
		} else {
			this.muserPw.setText("");
			AlbaSharedPref.getPref(this.getActivity()).setLoginKey("");
			AlbaSharedPref.getPref(this.getActivity()).setUserPW("");
        	
			if (ret == UserModelLoginData.LOGIN_RESULT.NOT_SUPPORT_USER) {
				AlertConfirm.ShowAlertAuthPersonalFailed(this.getActivity());
			}else if( ret == UserModelLoginData.LOGIN_RESULT.SERVICE_STOP ){
				AlertConfirm.ShowAlertServiceStopFailed(this.getActivity());
			}else {
			    AlertConfirm.ShowAlertAuthFailed(this.getActivity());
			}
			
		}
	}

	/**
	 * Same cleanup as a rejected login, with the generic authentication alert; the typed id stays
	 * in the field.
	 */
	@Override
	public void onLoginFailed(String sError) {
		this.hideLoader();
		AlbaSharedPref.getPref(this.getActivity()).setLoginKey("");
		AlbaSharedPref.getPref(this.getActivity()).setUserPW("");
		AlertConfirm.ShowAlertAuthFailed(this.getActivity());
	}

	/**
	 * Required by UserModel.OnUserListener; this fragment takes no action on simple info results.
	 */
	@Override
	public void onSimpleInfodataCompleted(UserModel model) {
		
	}

	/**
	 * Required by the same listener interface; nothing to undo here for a failed simple info
	 * request.
	 */
	@Override
	public void onSimpleInfodataFailed(String sError) {
		
	}

	/**
	 * Acts only while idCheck is set and the field is focusable. It uses the untrimmed length, so
	 * text of only spaces shows the clear button here, while the touch handler trims and would
	 * not.
	 */
	private TextWatcher txtWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			 if (idCheck) {   
			    	if(muserId.isFocusable()){
    					final String txt = muserId.getText().toString();
    					final int len = txt.length();
    					if(len==0){
    						mIdDeleteLinear.setVisibility(View.GONE);
    					}else{
    						mIdDeleteLinear.setVisibility(View.VISIBLE);
    					}
    				}
			 }
			 
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	};
	
	/**
	 * Unlike the id watcher, this one does not read passCheck; it needs only a focusable field and
	 * checks the untrimmed length.
	 */
	private TextWatcher passWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if (muserPw.isFocusable()) {
				final String txt = muserPw.getText().toString();
				final int len = txt.length();
				if(len==0){
					mPassWordDelteLinear.setVisibility(View.GONE);
				}else{
					mPassWordDelteLinear.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	};

	/**
	 * Each of the three interface methods passes a child tab's edit state straight to the matching
	 * host listener set through its setter.
	 */
	@Override
	public void isRsumeSendAlba(boolean isEditable) {
		resumeSendEdit(isEditable);
	}

	@Override
	public void isEmailRsumeSendAlba(boolean isEditable) {
		resumeEmailSendEdit(isEditable);
	}

	@Override
	public void isPhoneSendAlba(boolean isEditable){
		phoneCallEdit(isEditable);
	}
	

}
