/*
 * Lets a user report a job ad for false information. onCreate builds the registration model and
 * controller, loads the report reasons from the server unless the shared BaseData list already
 * holds them, and reads the company title and ad id from the intent. initView wires the inputs,
 * byte limits and buttons. setLoginCheck then shows either the login button or the submit buttons,
 * and for a logged-in user it fills in name, phone and email from the server. A submit click goes
 * through requestFocusPos, which checks the form and then calls requestFeigendAdReg; a loader
 * dialog stays up until onFeigendRegCompleted or onFeigendRegFailed hides it.
 */
package kr.co.draralia.m.fragtab.job;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.BaseData;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.list.item.FeigendAdDataManager;
import kr.co.draralia.m.controller.FeigendAdRegController;
import kr.co.draralia.m.controller.FeigendAdverTiseReasonController;
import kr.co.draralia.m.controller.UserController;
import kr.co.draralia.m.fragtab.login.LoginActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.feigendad.FeigendAdverModelListData;
import kr.co.draralia.m.model.feigendad.FeigendAdverTiseReasonModel;
import kr.co.draralia.m.model.feigendad.FeigendAdverTiseReasonModel.FeigendAdverTiseListener;
import kr.co.draralia.m.model.feigendad.feigendadreg.FeigendAdRegModel;
import kr.co.draralia.m.model.feigendad.feigendadreg.FeigendAdRegModel.FeigendAdRegListener;
import kr.co.draralia.m.model.feigendad.feigendadreg.FeigendAdRegModelData;
import kr.co.draralia.m.model.user.UserModel;
import kr.co.draralia.m.model.user.UserModel.OnUserListener;
import kr.co.draralia.m.model.user.UserModelLoginData.LOGIN_RESULT;
import kr.co.draralia.m.model.user.UserModelSimpleInfoData;
import kr.co.draralia.m.utils.ResolutionUtil;

public class FeigendAdverTiseReg extends SherlockFragmentActivity implements OnClickListener, OnUserListener,
FeigendAdverTiseListener, FeigendAdRegListener, OnCheckedChangeListener  {

	public static final String		TAG	= "FeigendAdverTiseReg";

	private TextView mCompanyTitleView = null;
	private EditText mRegUserView = null;
	private EditText mRegUserPhoneNumView = null;
	private EditText mRegUserEmailView = null;
	private EditText mRegUserCommentView = null;
	private Button mRegSmallView = null;
	private Button mRegLargeView = null;
	private Button mLoginView = null;
	private LinearLayout mRegParent = null;
	private LinearLayout mNotLoginParent = null;
	private LinearLayout mRegReasonView = null;
	private TextView mRegUserNameTitleView = null;
	private TextView mRegUserPhoneNumTitleView = null;
	private TextView mRegReasonTitleView = null;
	private TextView mRegReasonSelView = null;
	private ImageView mRegReasonSelImg = null;
	private CheckBox mAgreementCheckView = null;
	private LinearLayout mAgreemenView = null;




	private	String	mCompanyTitle		= "";
	private String mAdid = "";
	/**
	 * Required fields checked before submitting, with phone at index 0 and name at index 1;
	 * requestFocusPos depends on this order.
	 */
	private ArrayList <ViewFocusAndToast>	mViewList			= new ArrayList <ViewFocusAndToast>();
	private	boolean	misLogin			= false;

	/**
	 * Limits are EUC-KR byte counts that InPutSizeCheck enforces, not character counts.
	 */
	private static final int USER_NAME_INPUT_MAX = 30;
	private static final int USER_PHONENUM_INPUT_MAX = 14;
	private static final int USER_EMAIL_INPUT_MAX = 128;
	private static final int USER_COMMENT_INPUT_MAX = 6000;

	private String museremail = "";
	private String muserName = "";
	private String muserPhoneNumber = "";
	private String muserTelNumber = "";

	private boolean magreementCheck = false;
	
	private UserModel	muserModel		= null;
	private UserController	muserController	= null;

	private FeigendAdverTiseReasonController mFeigendAdController = null;
	private FeigendAdverTiseReasonModel	mFeigendAdModel = null;
	
	private FeigendAdRegController mFeigendAdRegController = null;
	private FeigendAdRegModel mFeigendAdRegModel = null;

	private String[] mRegResonTextArray;
	private String[] mRegResonCodeArray;
	/**
	 * Code of the chosen reason, sent with the report; it stays empty until a reason is picked in
	 * the dialog.
	 */
	private String mRegSelCode = "";
	/**
	 * The text "선택" also marks that no reason is chosen yet; requestFocusPos and
	 * setRegReasonSelCheck compare against it.
	 */
	private String mRegSelText = "선택";
	/**
	 * Set only when the user is logged in at submit time, so a report from a user who is not
	 * logged in is sent with an empty user id.
	 */
	private String mUserid = "";
	/**
	 * Loader dialog shared by showLoader and hideLoader; created on first use and reused after
	 * that.
	 */
	Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feigend_adver_layout);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getSupportActionBar().setTitle("허위정보 신고하기");

		//등록모델 , 콘트롤러 생성
		mFeigendAdRegModel = new FeigendAdRegModel();
		mFeigendAdRegModel.addListener(this);
		mFeigendAdRegController = new FeigendAdRegController(mFeigendAdRegModel);


		
		//허위알바신고 리스트 조회
		if(BaseData.mfeigendAdManager.size() == 0){
			//등록할수 있는 리스트가 없으면 서버에서 불러와서 등록한다.
			mFeigendAdModel = new FeigendAdverTiseReasonModel();
			// The reason arrays are filled only when the list comes back through the listener
			// callback, not by this call, so the reason dialog has no items until then.
			mFeigendAdModel.addListener(this); //onFeAdListCompleted
			mFeigendAdController = new FeigendAdverTiseReasonController(mFeigendAdModel);
			mFeigendAdController.getFeigendAdReasonList();

		}else{
			//등록할수 있는 리스트 텍스트, 코드 를 담는다.
			setRegResonData();
		}

		
		
		//기업명과 공고번호를 받아온다
		Intent intent = getIntent();

		mCompanyTitle = intent.getStringExtra("companyTitle");
		// Passed unchanged to requestFeigendAdReg as the id of the reported ad.
		mAdid = intent.getStringExtra("adid");

		//화면에 표시할 각종 객체들을 초기화 시켜준다.
		initView();
	}


	//등록할수 있는 리스트 텍스트, 코드 를 담는다.
	private void setRegResonData(){
		// Builds two parallel arrays so that a dialog position maps to the same index in both,
		// e.g. picking the third item selects mRegResonTextArray[2] and mRegResonCodeArray[2].
		this.mRegResonTextArray	= new String[ BaseData.mfeigendAdManager.size() ];
		this.mRegResonCodeArray	= new String[ BaseData.mfeigendAdManager.size() ];

		for (int i=0 ; i<BaseData.mfeigendAdManager.size() ; i++) {
		
			this.mRegResonTextArray[i]	= BaseData.mfeigendAdManager.get(i).mText;
			this.mRegResonCodeArray[i]	= BaseData.mfeigendAdManager.get(i).mCode;
			
		}		
	}

	//에디트 입력창의 입력 바이트 수(EUC-KR)를 제한하는 클래스
	class InPutSizeCheck{

		/**
		 * Positions from the latest onTextChanged call, read back in afterTextChanged to remove
		 * that edit when it goes over the limit.
		 */
		private int msize = 0;
		private int mstart = 0;
		private int mbefore = 0;
		private int mcount = 0;
		private TextWatcher mWatcher;
		public void setInputSize(int size,EditText view){

			this.msize = size;

			mWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					InPutSizeCheck.this.mstart = start;
					InPutSizeCheck.this.mbefore = before;
					InPutSizeCheck.this.mcount = count;
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {

					try {
						// Counts bytes in EUC-KR, where a Hangul syllable takes two bytes and an
						// ASCII letter one, so the 30-byte name limit fits 15 Hangul syllables or
						// 30 Latin letters.
						int inputSize = s.toString().getBytes("EUC-KR").length;

						if( inputSize > InPutSizeCheck.this.msize){
							// Over the limit, deletes the inserted span built from the stored start
							// and count values; the deletion is itself a text change, so the
							// watcher runs again and rechecks the new length.
							s.delete(InPutSizeCheck.this.mstart, InPutSizeCheck.this.mstart + InPutSizeCheck.this.mcount);
						} 

					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			};

			view.addTextChangedListener(mWatcher);

		}
	}
	
	/**
	 * Pairs a required input with the toast shown when it is empty; requestFocusPos rereads
	 * mInputStr from the view on every call.
	 */
	class ViewFocusAndToast {
		public EditText mView			= null;		//이벤트가 발생하는 실제 뷰이다
		public String	mToastStr		= "";		//토스트 메세지 내용
		public String	mInputStr		= "";		//입력된 내용
		
		public ViewFocusAndToast(EditText view, String toastStr, String inputStr) {
			super();
			this.mView			= view;
			this.mToastStr		= toastStr;
			this.mInputStr		= inputStr;
		}
	}
	
	
	//액션 바에서 왼쪽에 붙어있는 홈버튼 클릭 리스너
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		
		case android.R.id.home:
			// The home button closes the screen; the call still goes on to the superclass handler.
			this.finish();
			break;
			
		default:
			break;
		} // end of switch

		return super.onOptionsItemSelected(item);
	}
	
	private void initView() {

		mAgreementCheckView = (CheckBox)findViewById(R.id.agreement_checkbox);
		mAgreementCheckView.setOnCheckedChangeListener(this);
		mAgreemenView = (LinearLayout)findViewById(R.id.reg_agreement_view);
		mCompanyTitleView = (TextView)findViewById(R.id.company_title);
		mCompanyTitleView.setText(mCompanyTitle);

		mRegUserView = (EditText)findViewById(R.id.reg_user_name);
		// Each field gets its own InPutSizeCheck instance because the watcher keeps the positions
		// of the latest edit in that instance.
		new InPutSizeCheck().setInputSize(USER_NAME_INPUT_MAX, mRegUserView);

		mRegUserPhoneNumView = (EditText)findViewById(R.id.reg_user_phone);
		new InPutSizeCheck().setInputSize(USER_PHONENUM_INPUT_MAX, mRegUserPhoneNumView);

		mRegUserEmailView = (EditText)findViewById(R.id.reg_user_email);
		new InPutSizeCheck().setInputSize(USER_EMAIL_INPUT_MAX, mRegUserEmailView);

		mRegUserCommentView = (EditText)findViewById(R.id.reg_comment);
		mRegUserCommentView.setMinHeight(ResolutionUtil.DPFromPixel(175, getApplicationContext()));
		new InPutSizeCheck().setInputSize(USER_COMMENT_INPUT_MAX, mRegUserCommentView);

		mRegSmallView = (Button)findViewById(R.id.reg_small_button);
		mRegLargeView = (Button)findViewById(R.id.reg_large_button);
		mLoginView = (Button)findViewById(R.id.login_button);
		mRegParent = (LinearLayout)findViewById(R.id.reg_btn_parent);
		mNotLoginParent = (LinearLayout)findViewById(R.id.not_login_parent);
		mRegReasonView = (LinearLayout)findViewById(R.id.reg_reason);
		mRegReasonView.setOnClickListener(this);
		mRegUserNameTitleView = (TextView)findViewById(R.id.reg_user_name_title);
		mRegUserPhoneNumTitleView = (TextView)findViewById(R.id.reg_user_phone_title);
		mRegReasonTitleView = (TextView)findViewById(R.id.reg_reason_title);
		String requiredMark = "*";
		mRegUserNameTitleView.setText(Html.fromHtml("신고자명 <font color=\"#ee6a00\">" + requiredMark + "</font>" ));
		mRegUserPhoneNumTitleView.setText(Html.fromHtml("휴대폰 <font color=\"#ee6a00\">" + requiredMark + "</font>" ));
		mRegReasonTitleView.setText(Html.fromHtml("신고사유 <font color=\"#ee6a00\">" + requiredMark + "</font>" ));
		mRegReasonSelView = (TextView)findViewById(R.id.reg_reason_sel_text);
		mRegReasonSelImg = (ImageView)findViewById(R.id.reg_reason_sel_img);
		

		// Must run after the views above are looked up, because it changes their visibility and
		// may start the user info request that fills them.
		setLoginCheck();
		// With no reason chosen yet, this only shows the arrow image beside the reason field.
		setRegReasonSelCheck("선택");
		
		mRegSmallView.setOnClickListener(this);
		mRegLargeView.setOnClickListener(this);
		mLoginView.setOnClickListener(this);

		// The captured text is only a starting value; requestFocusPos reads each view again before
		// checking.
		mViewList.add(new ViewFocusAndToast(mRegUserPhoneNumView			, "휴대폰번호를 입력해주세요.", mRegUserPhoneNumView.getText().toString()));
		mViewList.add(new ViewFocusAndToast(mRegUserView		, "신고자명을 입력해주세요", mRegUserView.getText().toString()));
		// On a fresh form with both fields empty and all flags false, this only moves focus to the
		// name field, with no toast and no submission.
		this.requestFocusPos(false,false,false);
	}

	private void setRegReasonSelCheck(final String selText){

		// Tests the field mRegSelText, not the argument; the dialog sets that field before
		// calling, so a picked reason replaces the label and hides the image.
		if(mRegSelText.equals("선택")){

			mRegReasonSelImg.setVisibility(View.VISIBLE);

		}else{

			mRegReasonSelView.setText(selText);
			mRegReasonSelImg.setVisibility(View.GONE);

		}
	}

	private void setLoginCheck(){

		// Both panels are hidden first so that exactly one is visible after the branch, including
		// when this runs again after login.
		mRegParent.setVisibility(View.GONE);
		mNotLoginParent.setVisibility(View.GONE);
		//로그인 유무를 판단
		misLogin = AlbaSharedPref.getPref(getApplicationContext()).isLogin();
		AlbaLog.print(TAG, "initView()", "misLogin : " + misLogin);
		//로그인 되어있을 경우
		if(misLogin){

			//유저 관련 모델 및 컨트롤러 객체생성
			muserModel = new UserModel();
			muserController = new UserController(muserModel);
			muserModel.addListener(this);
			//회원 간편정보 가져오기
			muserController.getUserInfo(AlbaSharedPref.getPref(this).getUserID());
			//등록 버튼 있는 부분 보이기
			mRegParent.setVisibility(View.VISIBLE);
			//체크 걸어주는 부분 숨기기
			mAgreemenView.setVisibility(View.GONE);

		}else{

			//로그인하러 가기 버튼 보이기
			mNotLoginParent.setVisibility(View.VISIBLE);
			//체크 걸어주는 부분 보이기
			mAgreemenView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		if(v == mRegSmallView){
			// The small button passes the checkbox state as isAgreed, so an unchecked box stops
			// submission with the consent toast; the large button passes true and skips that
			// check.
			this.requestFocusPos(true,magreementCheck,true);
		}else if(v == mRegLargeView){
			this.requestFocusPos(true,true,true);
		}else if(v == mLoginView){
			Intent intent	= new	Intent();
			intent.setClass(getApplicationContext(), LoginActivity.class);
			// Request code 0 is matched in onActivityResult to refresh the login state after a
			// successful login.
			startActivityForResult(intent, 0);

		}else if(v == mRegReasonView){
			setRegReasonDialog();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

		super.onActivityResult(requestCode, resultCode, data);
		//로그인 성공 후 결과값을 받아서 로그인 여부 갱신
		if(resultCode == Activity.RESULT_OK && requestCode == 0){

			AlbaLog.print(TAG, "onActivityResult()", "requestCode");
			// Running setLoginCheck again shows the submit buttons and requests the user's info to
			// fill in the fields.
			setLoginCheck();
		} 
	}

	//빈 입력란에 초점을 주고, 입력값과 동의 여부를 확인한 뒤 신고를 등록한다.
	private void	requestFocusPos(boolean isToast,boolean isAgreed,boolean isInit) {

		// Stays 0, the phone field, when every required field is filled.
		int		requestIndex		= 0;
		// Keeps the last empty index, so with both fields empty the name field (index 1) gets
		// focus and its toast; with only the phone empty, the phone field gets them.
		for (int i=0 ; i<mViewList.size() ; i++) {

			mViewList.get(i).mInputStr = mViewList.get(i).mView.getText().toString();
			AlbaLog.print(TAG, "requestFocusPos()", "mViewList.get("+i+").mInputStr :" + mViewList.get(i).mInputStr);
			if(mViewList.get(i).mInputStr.equals("")){
				requestIndex	= i;
				AlbaLog.print(TAG, "requestFocusPos()", "requestIndex :" + requestIndex);
			}
		}

		mViewList.get(requestIndex).mView.requestFocus();

		AlbaLog.print(TAG, "requestFocusPos()", "mViewList.get(requestIndex).mInputStr :" + mViewList.get(requestIndex).mInputStr);
		// The branches are tried in order and at most one runs: a missing field, then a missing
		// reason, then missing consent, then submission.
		if(isToast && mViewList.get(requestIndex).mInputStr.equals("")){

			PushToast.show(getApplicationContext(), mViewList.get(requestIndex).mToastStr);
			
		}
		else  if(!mViewList.get(0).mInputStr.equals("") && !mViewList.get(1).mInputStr.equals("") && mRegSelText.equals("선택")){

			PushToast.show(getApplicationContext(), "신고사유를 선택해주세요.");
			
		}else if(!isAgreed && isInit){

			PushToast.show(getApplicationContext(), "개인정보 수집 및 이용에 동의해 주십시오.");
		
		}else if(isToast && isInit){
			
			//로그인유무에 따라 유저아이디 바꾸기
			if(AlbaSharedPref.getPref(getApplicationContext()).isLogin()){
				mUserid = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
			}
			
			showLoader("");
			//위의 등록조건이 통과되면 허위 정보 등록이 가능하도록 한다.
			mFeigendAdRegController.requestFeigendAdReg(getApplicationContext(),
					mAdid , mRegUserView.getText().toString(), mRegUserPhoneNumView.getText().toString(),
					mRegUserEmailView.getText().toString(), mRegSelCode, mRegUserCommentView.getText().toString(), mUserid);
		}

	}
	private void setRegReasonDialog(){

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("신고사유 선택");
		// The clicked position indexes both parallel arrays, so the selected text and code stay
		// matched.
		ab.setItems(mRegResonTextArray, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				mRegSelCode =mRegResonCodeArray[which];
				mRegSelText =mRegResonTextArray[which];
				setRegReasonSelCheck(mRegSelText);
				dialog.dismiss();
			}
		});
		AlertDialog dialog = ab.create();
		dialog.show();

	}



	@Override
	public void onLoginCompleted(LOGIN_RESULT loginResult) {

	}

	@Override
	public void onLoginFailed(String sError) {

	}

	/**
	 * Called when the user info request from setLoginCheck returns; a null simple info leaves the
	 * fields as they are.
	 */
	@Override
	public void onSimpleInfodataCompleted(UserModel model) {
		if (model.getSimpleInfoData() != null) {

			final UserModelSimpleInfoData		msimpleinfodata		= model.getSimpleInfoData();
			museremail = msimpleinfodata.struseremail;//email
			muserName = msimpleinfodata.strusername;//이름
			muserPhoneNumber = msimpleinfodata.struserphone;//휴대폰번호
			muserTelNumber = msimpleinfodata.strusertel;// 전화번호
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()", "museremail : "+museremail);
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()", "muserName : "+muserName);
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()", "muserPhoneNumber : "+muserPhoneNumber);
			AlbaLog.print(TAG, "onSimpleInfodataCompleted()", "muserTelNumber : "+muserTelNumber);
			mRegUserView.setText(muserName);
			// Uses the landline number when the mobile number is empty.
			if(muserPhoneNumber.equals("")){
				mRegUserPhoneNumView.setText(muserTelNumber);
			}else{
				mRegUserPhoneNumView.setText(muserPhoneNumber);
			}
			mRegUserEmailView.setText(museremail);

		}
	}

	@Override
	public void onSimpleInfodataFailed(String sError) {

	}

	@Override
	public void onFeAdListCompleted(FeigendAdverModelListData data) {
		if(data != null){
			
			// Clears the shared list before refilling it, so loading again does not add the
			// reasons twice.
			if(BaseData.mfeigendAdManager.size() >0){
				BaseData.mfeigendAdManager.clear();
			}
			
			AlbaLog.print(TAG, "onFeAdListCompleted()", "data.feigendlist :" + data.feigendlist);
			if(data.feigendlist != null && data.feigendlist.size() > 0){
				
				for(int i=0 ; i < data.feigendlist.size() ; i++){
					
					BaseData.mfeigendAdManager.add(new FeigendAdDataManager(data.feigendlist.get(i).code, data.feigendlist.get(i).text));
				}
			}
			
			// Rebuilds the arrays even when the server sent no reasons, which leaves them empty.
			this.setRegResonData();
		}
	}

	@Override
	public void onFeAdListFailed(String sError) {
	}


	@Override
	public void onFeigendRegCompleted(FeigendAdRegModelData data) {
		hideLoader();
		AlbaLog.print(TAG, "onFeigendRegCompleted()", "data.errorMsg :" + data.errorMsg);
		AlbaLog.print(TAG, "onFeigendRegCompleted()", "data.result :" + data.result);
		
		
		if(data != null){
			// The server signals success with the string "1"; any other value shows the server's
			// errorMsg, and reason code "99" also moves focus to the comment field.
			if(data.result.equals("1")){
				PushToast.show(getApplicationContext(), "신고접수가 완료되었습니다.");
			}else{
				PushToast.show(getApplicationContext(), data.errorMsg);
				
				//사유 코드가 99이면 코멘트 입력란으로 초점을 옮긴다.
				if(this.mRegSelCode.equals("99")){
					mRegUserCommentView.requestFocus();
				}
			}
		}
	}
	
	@Override
	public void onFeigendRegFailed(String sError) {
		hideLoader();
		PushToast.show(getApplicationContext(), "신고접수에 실패했습니다. 다시 시도해주세요.");
	}

	public void showLoader(String msg)
	{
		// Posts to the UI thread, so it can be called from any thread; the layout is set again on
		// every show of the reused dialog.
		runOnUiThread(new Runnable ()
		{
			public void run ()
			{
				if(dialog == null)
					dialog = new Dialog(FeigendAdverTiseReg.this, R.style.my_dialog_theme);

				dialog.setContentView(R.layout.dialog_main);
				dialog.setCancelable(true);
				dialog.show();
			}
		}) ;
	}
	protected void hideLoader ()
	{
		runOnUiThread(new Runnable ()
		{
			public void run ()
			{
				// The isShowing check means a hide with no visible loader does nothing.
				if(dialog != null && dialog.isShowing()) dialog.dismiss();
			}
		}) ;

	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Read only when the small submit button is pressed.
		magreementCheck = isChecked;

	}

}
