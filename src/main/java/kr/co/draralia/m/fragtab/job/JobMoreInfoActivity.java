/*
 * Job detail screen ("공고상세"), opened with the extra "adid" from the job lists, the scrap and
 * phone-apply lists, the map balloons and the match widget. It loads the posting through
 * JobController and shows it in the job_moreinfo_apply views (included by job_moreinfo_main).
 * The navigation bar checkbox scraps the job into the local scrap DB, and the result extra
 * "scrapchange" tells the caller that the scrap state changed. The bottom buttons open the
 * workplace map, the full recruitment text, the call dialog and the apply chooser (online or
 * e-mail through OnlineResumeSend, the employer's homepage, or a call); a report button opens
 * FeigendAdverTiseReg. Opened from the phone-apply list ("applycall"), the page views are logged
 * under that list's ids.
 */
package kr.co.draralia.m.fragtab.job;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.WaitDialog;
import kr.co.draralia.m.controller.JobController;
import kr.co.draralia.m.controller.PhoneCallController;
import kr.co.draralia.m.controller.ResumeController;
import kr.co.draralia.m.controller.ScrapController;
import kr.co.draralia.m.fragtab.login.LoginActivity;
import kr.co.draralia.m.fragtab.matchalba.MatchAlbaResultListActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.model.job.JobModel;
import kr.co.draralia.m.model.job.JobModelCollectionDetailData;
import kr.co.draralia.m.model.job.JobModelListData;
import kr.co.draralia.m.model.phonecall.PhoneCallModel;
import kr.co.draralia.m.model.resume.ResumeModel;
import kr.co.draralia.m.model.resume.ResumeModelSendExistsData;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.navigation.JobMoreNavigationBar;
import kr.co.draralia.m.utils.DateUtils;
import kr.co.draralia.m.utils.NetWorkStatus;

/**
 * Every model and navigation-bar callback lands on this one instance, so the fields below carry
 * state between them. The detail reply fills mjobinfodata, which unlocks the buttons and the scrap
 * toggle. An application then passes through startResumeSend, the resume-count reply,
 * checkSupportSend and the send-exists reply before OnlineResumeSend opens.
 */
public class JobMoreInfoActivity extends SherlockFragmentActivity
								 implements JobModel.JobDetailInfoListener,
								 			ResumeModel.ResumeRegListener,
								 			ResumeModel.ResumeSendExistsListener,
								 			ResumeModel.PhoneCallStaticsSendListener,
								 			View.OnClickListener,
								 			JobMoreNavigationBar.JobMoreOnNavigationBarListener {
	public static final String TAG = "JobMoreInfoActivity";

	/**
	 * Request codes told apart in onActivityResult: the login result resumes a pending
	 * application, and the send result may show a completion toast.
	 */
	private static final int REQUEST_LOGIN = 1;
	private static final int REQUEST_RESUME_SEND = 2;

	/**
	 * These values become mapplyway, are sent to the server by isSupportSendResume and to
	 * OnlineResumeSend as "applyinfo", and start the completion toast, e.g. "온라인지원이 완료되었습니다.".
	 */
	private static final String APPLY_ONLINE = "온라인지원";
	private static final String APPLY_EMAIL = "이메일지원";

	ScrollView mscrollview = null;
	LinearLayout mbottomll = null;
	LinearLayout mactionbar_linearlayout = null;
	/**
	 * Never null after onCreate, because a missing extra becomes "".
	 */
	String madid = null;
	/** Opened from the phone-apply list, which sends the String extra "applycall". */
	boolean mbApplyCall = false;
	/** Opened from the match widget: back returns to that setting's result list. */
	boolean mbwidget = false;
	/**
	 * Passed on to MatchAlbaResultListActivity by userfinish when the screen was opened from the
	 * widget.
	 */
	String mwidgetidx = null;
	String mwidgetcount = null;

	/**
	 * Scrap state when the screen opened and after the last toggle; userfinish reports
	 * "scrapchange" only when they differ, so toggling on and then off again reports nothing.
	 */
	boolean mboldScarapChecked = false;
	boolean mblastScarapChecked = false;
	/**
	 * Must be set before setData runs: it masks a closed job's contacts, and it turns the call and
	 * apply buttons into a toast.
	 */
	boolean mbdeadlineJob = false;
	JobModel mjobModel = null;
	JobController mjobController = null;
	/**
	 * Null until the detail reply arrives; onClick and the scrap toggle return early while it is
	 * null.
	 */
	JobModelListData mjobinfodata = null;

	ResumeModel mresumeModel = null;
	ResumeController mresumeController = null;

	ScrapModel mscrapModel = null;
	ScrapController mscrapController = null;

	/** Set once the resume count of a logged-in user has arrived. */
	boolean mbresumeCounted = false;
	/**
	 * False when the count reply is not a positive number; checkSupportSend then shows the
	 * empty-resume alert instead of asking the server.
	 */
	boolean mbExistsResumeReg = false;
	/** An online or e-mail application waits for the resume count. */
	boolean mbNextSend = false;
	/** "온라인지원" or "이메일지원" while an application is being prepared. */
	String mapplyway = "";
	/**
	 * Set only for an open job that has neither strtel nor strhtel (a fax number alone does not
	 * count); the call button then shows a toast instead of the dialog.
	 */
	private boolean isNotExistCallNumber = false;

	TextView 	mcomnm_textview = null;
	TextView 	mtitle_textview = null;
	TextView 	mendday_textview = null;
	TextView 	jkname_textview = null;
	TextView 	maddr_textview = null;
	TextView 	msubway_textview = null;
	TextView 	muniv_textview = null;
	TextView 	mrecruit_textview = null;
	TextView 	memployment_textview = null;
	TextView 	mcareer_textview = null;
	TextView 	mpay_textview = null;
	TextView 	mwelfare_textvieew = null;
	TextView 	mworkterm_textview = null;
	TextView 	mdaytime_textview = null;
	TextView 	msex_textview = null;
	TextView 	mage_textview = null;
	TextView 	meducation_textview = null;
	TextView 	mpreferred_textview = null;
	TextView 	metc_textview = null;
	TextView 	mapply_textview = null;
	TextView 	mdoc_textview = null;
	TextView 	mmanager_textview = null;
	TextView 	memail_textview = null;
	TextView 	mtel_textview = null;
	TextView 	mcomnm1_textview = null;
	TextView 	msummary_textview = null;
	TextView 	mstaff_textview = null;
	TextView 	mhomepage_textview = null;
	private TextView	mcopyright_textview = null;
	private TextView	mlastupdate_textview = null;
	private TextView	mcompany_textview = null;

	Button mbtn_addr = null;
	Button mbtn_call = null;
	Button mbtn_apply = null;
	Button mbtn_report = null;
	private Button mDetailBtn = null;

	Context mcontext = null;

	JobMoreNavigationBar mnavigationBar = null;

	/**
	 * Messages 1006 and 1007 show and hide the shared wait dialog on the main thread.
	 */
	private Handler mprocessHandler = new Handler() {
		// Start and stop only post messages, so a show and a hide posted one after the other are
		// handled in that order, and listener callbacks never touch the dialog directly.
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1006:
				WaitDialog.show(mcontext, null);
				break;
			case 1007:
				WaitDialog.hide(mcontext);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature((long) Window.FEATURE_NO_TITLE);
		setContentView(R.layout.job_moreinfo_main);
		mcontext = this;

		madid = getIntent().getStringExtra("adid");
		if(madid == null)
			madid = "";
		// Only the presence of the extra matters; its value is never read.
		mbApplyCall = getIntent().getStringExtra("applycall") != null;
		mbwidget = getIntent().getBooleanExtra("widget", false);
		mwidgetidx = getIntent().getStringExtra("idx");
		mwidgetcount = getIntent().getStringExtra("count");
		AlbaLog.print(TAG, "onCreate()", "madid :" + madid);

		// The scrap store must exist before the navigation bar is set up, because the bar's
		// checkbox starts from the stored state.
		mscrapModel = new ScrapModel(this);
		mscrapController = new ScrapController(mscrapModel);

		// The scrap state read here is compared with the last one in userfinish().
		mboldScarapChecked = mscrapController.isCheck(madid);
		mblastScarapChecked = mboldScarapChecked;

		// Toggles of the bar's checkbox come back through onClickNavigationBarRightButton, and the
		// left button goes through userfinish.
		mnavigationBar = new JobMoreNavigationBar(this);
		mnavigationBar.addListener(this);
		mnavigationBar.init(mboldScarapChecked);

		mactionbar_linearlayout = (LinearLayout) findViewById(R.id.main_top_linearlayout);
		// loadCtrl must run before setVisiable, which hides the mbtn_report found there; the whole
		// page stays hidden until the detail reply arrives.
		loadCtrl();
		setVisiable(View.GONE);

		mresumeModel = new ResumeModel();
		mresumeModel.addResumeRegListener(this);
		mresumeModel.addSendExistsListener(this);
		mresumeModel.addPhoneCallStaticsRegListener(this);
		mresumeController = new ResumeController(mresumeModel);
		// Asking for the resume count up front means a later application tap usually skips the
		// wait; the reply sets mbresumeCounted and mbExistsResumeReg.
		if(AlbaSharedPref.getPref(getApplicationContext()).isLogin()) {
			mresumeController.getResumeRegCounter(AlbaSharedPref.getPref(getApplicationContext()).getUserID());
		}

		// The listener is added before any request goes out, so the detail reply cannot be missed.
		mjobModel = new JobModel();
		mjobModel.addListener(this);
		mjobController = new JobController(getApplicationContext(), mjobModel);

		// JobController sends nothing for an empty or out-of-range adid, so such an adid would
		// leave the wait dialog up for good.
		if(!isRequestableAdid(madid)) {
			PushToast.show(this, "상세정보를 가져올 수 없습니다.");
			// finish is called without setResult, so the caller gets RESULT_CANCELED and no
			// "scrapchange"; no wait dialog has been shown yet.
			finish();
			return;
		}
		mjobController.getJobDetailInfo(getApplicationContext(), madid);
		// Either the completed or the failed detail callback hides this dialog again.
		startWaitCursor();
	}

	private boolean isRequestableAdid(String adid) {
		try {
			// For example, "12345" passes; "3000000000" parses as a long but is above
			// Integer.MAX_VALUE and fails; "abc", or a value too large for a long, throws
			// NumberFormatException and fails.
			return !adid.equals("") && Long.parseLong(adid) <= Integer.MAX_VALUE;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Shows or hides the content, the bottom bar, the action-bar row and the report button
	 * together. The first two views are looked up on first use, but mactionbar_linearlayout and
	 * mbtn_report must already be set.
	 */
	public void setVisiable(int nVisible){
		if(mscrollview == null)
			mscrollview = (ScrollView)findViewById(R.id.data_scrollview);
		if(mbottomll == null)
			mbottomll = (LinearLayout)findViewById(R.id.scrap_main_bottom_linearlayout);
		mscrollview.setVisibility(nVisible);
		mbottomll.setVisibility(nVisible);
		mactionbar_linearlayout.setVisibility(nVisible);
		mbtn_report.setVisibility(nVisible);
	}

	public void startWaitCursor(){
		mprocessHandler.sendEmptyMessage(1006);
	}

	public void stopWaitCursor(){
		mprocessHandler.sendEmptyMessage(1007);
	}

	/**
	 * Binds the views and registers this activity as the click listener of the five buttons;
	 * onClick tells the buttons apart by comparing view references.
	 */
	private void loadCtrl(){
		mcomnm_textview = (TextView)findViewById(R.id.comnm_textview);
		mtitle_textview = (TextView)findViewById(R.id.title_textview);
		mendday_textview = (TextView)findViewById(R.id.endday_textview);
		jkname_textview = (TextView)findViewById(R.id.jkname_textview);
		maddr_textview = (TextView)findViewById(R.id.addr_textview);
		msubway_textview = (TextView)findViewById(R.id.subway_textview);
		muniv_textview = (TextView)findViewById(R.id.univ_textview);
		mrecruit_textview = (TextView)findViewById(R.id.recruit_textview);
		memployment_textview = (TextView)findViewById(R.id.employment_textview);
		mcareer_textview = (TextView)findViewById(R.id.career_textview);
		mpay_textview = (TextView)findViewById(R.id.pay_textview);
		mwelfare_textvieew = (TextView)findViewById(R.id.welfare_textvieew);
		mworkterm_textview = (TextView)findViewById(R.id.workterm_textview);
		mdaytime_textview = (TextView)findViewById(R.id.daytime_textview);
		msex_textview = (TextView)findViewById(R.id.sex_textview);
		mage_textview = (TextView)findViewById(R.id.age_textview);
		meducation_textview = (TextView)findViewById(R.id.education_textview);
		mpreferred_textview = (TextView)findViewById(R.id.preferred_textview);
		metc_textview = (TextView)findViewById(R.id.etc_textview);
		mapply_textview = (TextView)findViewById(R.id.apply_textview);
		mdoc_textview = (TextView)findViewById(R.id.doc_textview);
		mmanager_textview = (TextView)findViewById(R.id.manager_textview);
		memail_textview = (TextView)findViewById(R.id.email_textview);
		mtel_textview = (TextView)findViewById(R.id.tel_textview);
		mcomnm1_textview = (TextView)findViewById(R.id.comnm1_textview);
		msummary_textview = (TextView)findViewById(R.id.summary_textview);
		mstaff_textview = (TextView)findViewById(R.id.staff_textview);
		mhomepage_textview = (TextView)findViewById(R.id.homepage_textview);
		mcopyright_textview = (TextView)findViewById(R.id.copyright_textview);
		mlastupdate_textview = (TextView)findViewById(R.id.last_date);
		mcompany_textview = (TextView)findViewById(R.id.addrCompany);

		mDetailBtn = (Button) findViewById(R.id.detail_alba_info);
		mDetailBtn.setOnClickListener(this);
		mbtn_addr = (Button)findViewById(R.id.btn_addr);
		mbtn_addr.setOnClickListener(this);
		mbtn_call = (Button)findViewById(R.id.btn_call);
		mbtn_call.setOnClickListener(this);
		// The resume button of the applied-job screen is the apply button here.
		mbtn_apply = (Button)findViewById(R.id.btn_sentResume);
		mbtn_apply.setText("지원하기");
		mbtn_apply.setOnClickListener(this);
		mbtn_report = (Button)findViewById(R.id.feigend_report_btn);
		mbtn_report.setOnClickListener(this);
	}

	private void setData(JobModelListData mdata){
		mdata.print();
		mnavigationBar.setTitle(mdata.strtitle);
		mcomnm_textview.setText(mdata.getComnm());
		mtitle_textview.setText(mdata.getTitle());
		mendday_textview.setText(mdata.strendday);
		// Job kind names are joined with no separator, and so are the subway lines below.
		String strlist = "";
		if(mdata.jobkindlist != null){
			for(int i = 0 ; i < mdata.jobkindlist.size(); i++){
				strlist = strlist + mdata.jobkindlist.get(i).strjkname;
			}
		}
		jkname_textview.setText(strlist);
		maddr_textview.setText(mdata.straddr);

		// Last modified time: the first 12 characters (yyyyMMddHHmm) of mobileorder.
		String lastdate = mdata.strmobileorder.trim();
		// For example, a 14-character value keeps its first 12 characters for
		// DateUtils.getDateTime, while an 11-character value leaves the field blank.
		if(lastdate.length() >= 12) {
			mlastupdate_textview.setText(DateUtils.getDateTime(lastdate.substring(0,12)));
		} else {
			mlastupdate_textview.setText("");
		}

		String worklocation = mdata.strComaddr;
		// A work location of two characters or fewer, such as "", falls back to the job address.
		if (worklocation.length() <= 2){
			mcompany_textview.setText(mdata.straddr);
		}
		else{
			mcompany_textview.setText(worklocation);
		}

		strlist = "";
		if(mdata.subwaylist != null){
			for(int i = 0 ; i < mdata.subwaylist.size(); i++){
				strlist = strlist + mdata.subwaylist.get(i).strline;
			}
		}
		msubway_textview.setText(strlist);
		muniv_textview.setText(mdata.struniv);

		strlist = "";
		// For example, "3" shows as "3 명", and an empty value leaves the field blank.
		if(!mdata.strrecruit.equals("")){
			strlist = mdata.strrecruit + " 명";
		}
		mrecruit_textview.setText(strlist);
		memployment_textview.setText(mdata.stremployment);
		mcareer_textview.setText(mdata.strcareer);
		mpay_textview.setText(mdata.strpay);
		mwelfare_textvieew.setText(mdata.strwelfare);
		mworkterm_textview.setText(mdata.strworkterm);
		mdaytime_textview.setText(mdata.strdaytime);
		msex_textview.setText(mdata.strsex);
		mage_textview.setText(mdata.strage);
		meducation_textview.setText(mdata.streducation);
		mpreferred_textview.setText(mdata.strpreferred);
		metc_textview.setText(mdata.stretc);

		// An external (alliance) posting shows a fixed text instead of its apply method.
		if(mdata.allianceurl.trim().equals("")) {
			mapply_textview.setText(mdata.strapply);
		} else {
			mapply_textview.setText(getResources().getString(R.string.worknet_apply));
		}
		mdoc_textview.setText(mdata.strdoc);

		// A closed job hides its contacts behind the closed-job notice.
		if(mbdeadlineJob) {
			mmanager_textview.setText("마감된 채용공고입니다.");
			memail_textview.setText("");
			mtel_textview.setText("마감된 채용공고입니다.");
		} else {
			mmanager_textview.setText(mdata.strmanager);
			String str = "";
			if(!mdata.stremail.equals(""))
				str += "("+mdata.stremail+")";
			memail_textview.setText(str);

			// Only non-empty numbers are listed, joined by line breaks with none after the last; a
			// tel and a fax number give "Tel.<tel>\nFax.<fax>".
			ArrayList<String> tellist = new ArrayList<String>();
			if(!mdata.strtel.equals(""))
				tellist.add("Tel."+mdata.strtel);
			if(!mdata.strhtel.equals(""))
				tellist.add("Tel."+mdata.strhtel);
			if(!mdata.strfax.equals(""))
				tellist.add("Fax."+mdata.strfax);
			str = "";
			for(int i = 0; i < tellist.size(); i++){
				str += tellist.get(i);
				if(i < tellist.size() - 1)
					str += "\n";
			}
			mtel_textview.setText(str);
		}
		mcomnm1_textview.setText(mdata.strcomnmorg);
		msummary_textview.setText(mdata.strsummary);

		String strstaff = "";
		// A staff count of "0" or blank shows nothing, while "12" shows as "12 명".
		if(!mdata.strstaff.trim().equals("0") && !mdata.strstaff.trim().equals("")){
			strstaff = mdata.strstaff + " 명";
		}
		mstaff_textview.setText(strstaff);
		mhomepage_textview.setText(mdata.strhomepage);

		String strmcorgnm = mdata.allianceurl.trim().equals("") ? mdata.strcomnmorg : "고용 노동부";
		mcopyright_textview.setText(Html.fromHtml("본 정보는 <font color=\"#0076e3\""+ "><b>"+strmcorgnm+"</b></font> "+getResources().getString(R.string.copyright)));
	}

	@Override
	public void onJobDetailInfoCompleted(JobModelListData data) {
		stopWaitCursor();
		mjobinfodata = data;
		// A closed job skips the deleted check and the missing-number check, so it is shown even
		// without contact numbers; its buttons are blocked through mbdeadlineJob instead.
		if(mjobinfodata.isdeadline()) {
			mbdeadlineJob = true;
		} else {
			if(mjobinfodata.stradid.equals("") || mjobinfodata.strjobstate.equals("삭제")){
				PushToast.show(this,"삭제된 공고입니다.");
				// userfinish is used rather than finish so the caller still learns of a scrap
				// change.
				userfinish();
				return;
			}
			if(mjobinfodata.strtel.equals("") && mjobinfodata.strhtel.equals("")) {
				isNotExistCallNumber = true;
			}
		}
		setVisiable(View.VISIBLE);
		// setData reads mbdeadlineJob, so the flag has to be set above before this call.
		setData(mjobinfodata);
	}

	@Override
	public void onJobDetailInfoFailed(String sError) {
		stopWaitCursor();
		// Like the early exit in onCreate, this finishes without a result, so the caller sees
		// RESULT_CANCELED.
		PushToast.show(this,"상세정보를 가져올 수 없습니다.");
		finish();
	}

	@Override
	public void onJobInfoCollectionDetailCompleted(JobModelCollectionDetailData data){
	}

	@Override
	public void onJobInfoCollectionDetailFailed(String sError){
	}

	/* 이력서 등록 수 */
	@Override
	public void onResumeRegCounterCompleted(String scount) {
		AlbaLog.print(TAG, "onResumeRegCounterCompleted()", "scount :" + scount);
		mbresumeCounted = true;
		try {
			// For example, " 2 " is trimmed to 2 and counts as having a resume, "0" does not, and
			// a null or non-numeric value is caught and counts as none.
			mbExistsResumeReg = Integer.parseInt(scount.trim()) > 0;
		} catch (Exception e) {
			mbExistsResumeReg = false;
		}
		// An application tapped before the count arrived goes on from here.
		if(mbNextSend) {
			mbNextSend = false;
			// The wait dialog from startResumeSend is still up at this point; checkSupportSend
			// either hides it or keeps it up for the server check.
			checkSupportSend();
		}
	}

	@Override
	public void onResumeRegCounterFailed(String sError) {
		// Only a waiting application reacts, and otherwise the failure is silent; mbresumeCounted
		// stays false, so the next tap asks for the count again.
		if(mbNextSend) {
			mbNextSend = false;
			stopWaitCursor();
			PushToast.show(this, "네트워크 통신이 원활하지 않습니다.");
		}
	}

	@Override
	public void onResumeRegListCompleted(ResumeModel model) {
	}

	@Override
	public void onResumeRegListFailed(String sError) {
	}

	/* 지원 가능 여부 */
	@Override
	public void onResumeSendExistsListenerCompleted(ResumeModelSendExistsData.RESULT result, String message) {
		stopWaitCursor();
		// E00 is the only result that opens the send screen, using the way chosen in the dialog;
		// any other result shows the server's message, if there is one.
		if(result == ResumeModelSendExistsData.RESULT.E00) {
			openResumeSend(mapplyway);
		} else if(message != null && !message.equals("")) {
			PushToast.show(this, message);
		}
	}

	@Override
	public void onResumeSendExistsListenerFailed(String sError) {
		stopWaitCursor();
		PushToast.show(this, "네트워크 통신이 원활하지 않습니다.");
	}

	/* 전화지원 통계 */
	@Override
	public void onPhoneCallStaticsSendCompleted(String result) {
		AlbaLog.print(TAG, "onPhoneCallStaticsSendCompleted()", "result :" + result);
	}

	@Override
	public void onPhoneCallStaticsSendFailed(String sError) {
		AlbaLog.print(TAG, "onPhoneCallStaticsSendFailed()", sError);
	}

	@Override
	public void onClick(View v) {
		// Taps before the detail reply are ignored, since every branch reads mjobinfodata.
		if(mjobinfodata == null)
			return;
		// The network state is read once per tap; only the detail and map buttons check it, and
		// the call, apply and report branches go on offline.
		int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
		if(v == mDetailBtn){
			//상세모집내용 보기
			if(nNetWork == NetWorkStatus.NETWORK_NONE) {
				AlertConfirm.ShowAlertNetwork(this);
				return;
			}
			sendViewLog(mbApplyCall ? "8.3.2.4" : "D.1.4", "상세모집내용 보기");
			Intent intent = new Intent(this,JobMoreInfoCollectionDetailActivity.class);
			intent.putExtra("adid",madid);
			startActivity(intent);
		}
		else if(v == mbtn_addr){
			//위치
			if(nNetWork == NetWorkStatus.NETWORK_NONE) {
				AlertConfirm.ShowAlertNetwork(this);
				return;
			}
			sendViewLog(mbApplyCall ? "8.3.2.3" : "D.1.3", "근무위치");
			// CompanyMapActivity parses both coordinates, so it opens only for a job that has them.
			if(mjobinfodata.isLocation()){
				Intent intent = new Intent(this,CompanyMapActivity.class);
				intent.putExtra("lat", mjobinfodata.strlat);
				intent.putExtra("lon", mjobinfodata.strlon);
				startActivity(intent);
			}else{
				PushToast.show(this, "근무지주소가 잘못 입력되었거나 일시적으로 위치를 찾을 수 없습니다.");
			}
		}
		else if(v == mbtn_call){
			//전화걸기
			if(mbdeadlineJob){
				// Deadline is tested before missing numbers, and isNotExistCallNumber is never set
				// for a closed job anyway.
				PushToast.show(this, "마감된 공고입니다.");
			}else if(isNotExistCallNumber){
				PushToast.show(this, "공고에 등록된 연락처가 없습니다.");
			}else{
				sendViewLog(mbApplyCall ? "8.3.2.5.4" : "D.1.5", "전화걸기(채용정보)");
				send();
			}
		}
		else if(v == mbtn_apply){
			//지원하기
			if(mbdeadlineJob){
				PushToast.show(this, "마감된 공고입니다.");
			}else{
				sendViewLog(mbApplyCall ? "8.3.2.5" : "D.1.5", "지원하기");
				apply();
			}
		}
		else if(v == mbtn_report){
			//허위정보 신고
			Intent intent = new Intent(this, FeigendAdverTiseReg.class);
			intent.putExtra("companyTitle", mjobinfodata.getComnm());
			intent.putExtra("adid", madid);
			startActivity(intent);
		}
	}

	/**
	 * Call dialog: one row per phone number of the posting; an empty number gets no row.
	 */
	private void send(){
		final SendDialogList list = new SendDialogList();
		// Rows follow the list order, and a tapped row is resolved through list.get(which) by its
		// item kind, so the number dialled matches the row even when a row is left out.
		list.add(new SendDialogItem(mjobinfodata.strhtel,SendDialogItem.Item.HP_APPLY));
		list.add(new SendDialogItem(mjobinfodata.strtel,SendDialogItem.Item.TEL_APPLY));

		new AlertDialog.Builder(this).
		setTitle("전화걸기").
		setItems(list.getItems(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(list.get(which).pos == SendDialogItem.Item.HP_APPLY)
					phoneCall(mjobinfodata.strhtel);
				else if(list.get(which).pos == SendDialogItem.Item.TEL_APPLY)
					phoneCall(mjobinfodata.strtel);
			}
		}).
		show();
	}

	/**
	 * Apply chooser: online and e-mail application where the posting takes them, the employer's
	 * homepage, and the phone numbers.
	 */
	private void apply(){
		final SendDialogList list = new SendDialogList();
		// The online row depends on isonline(), and the homepage row only appears when
		// strhomepageyn is exactly "Y".
		if(mjobinfodata.isonline())
			list.add(new SendDialogItem(mjobinfodata.stronline, SendDialogItem.Item.ONLINE));
		list.add(new SendDialogItem(mjobinfodata.stremail, SendDialogItem.Item.EMAIL));
		if(mjobinfodata.strhomepageyn.equals("Y"))
			list.add(new SendDialogItem(mjobinfodata.strhomeapplyurl, SendDialogItem.Item.HOME));
		list.add(new SendDialogItem(mjobinfodata.strhtel, SendDialogItem.Item.HP));
		list.add(new SendDialogItem(mjobinfodata.strtel, SendDialogItem.Item.TEL));

		// When no entry yields a row, the toast replaces the dialog.
		if(list.getItems().length == 0){
			PushToast.show(this, "공고에 등록된 연락처가 없습니다.");
			return;
		}

		new AlertDialog.Builder(this).
		setTitle("지원하기").
		setItems(list.getItems(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SendDialogItem item = list.get(which);
				// Online and e-mail rows go through the login and resume checks, the homepage row
				// opens its URL in a viewer, and the phone rows dial directly.
				switch(item.pos) {
				case ONLINE:
					startResumeSend(APPLY_ONLINE);
					break;
				case EMAIL:
					startResumeSend(APPLY_EMAIL);
					break;
				case HOME:
					sendViewLog(mbApplyCall ? "8.3.2.5.3" : "D.1.5.3", "홈페이지지원");
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.strval)));
					break;
				case HP:
				case TEL:
					phoneCall(item.strval);
					break;
				default:
					break;
				}
			}
		}).
		show();
	}

	/**
	 * Online and e-mail applications need a logged-in user with at least one resume, and the
	 * server's consent (ApplicationMultCheck) before OnlineResumeSend opens.
	 */
	private void startResumeSend(String applyway){
		// Stored first, so both the login result and the send-exists reply know which way was
		// chosen.
		mapplyway = applyway;
		if(!AlbaSharedPref.getPref(getApplicationContext()).isLogin()){
			Intent intent = new Intent(this, LoginActivity.class);
			// After a successful login, onActivityResult with REQUEST_LOGIN restarts this method.
			startActivityForResult(intent, REQUEST_LOGIN);
			return;
		}
		if(!mbresumeCounted){
			// onResumeRegCounterCompleted picks the application up again through checkSupportSend,
			// while a failure hides the dialog and clears mbNextSend.
			mbNextSend = true;
			startWaitCursor();
			mresumeController.getResumeRegCounter(AlbaSharedPref.getPref(getApplicationContext()).getUserID());
			return;
		}
		checkSupportSend();
	}

	private void checkSupportSend(){
		if(!mbExistsResumeReg){
			// Hides the wait dialog that the count path may have left up.
			stopWaitCursor();
			AlertConfirm.ShowAlertEmptyResumeRegEx(this);
			return;
		}
		startWaitCursor();
		// The reply arrives in onResumeSendExistsListenerCompleted or in its failed counterpart,
		// and both hide the dialog.
		mresumeController.isSupportSendResume(madid, AlbaSharedPref.getPref(getApplicationContext()).getUserID(), mapplyway);
	}

	private void openResumeSend(String applyway){
		Intent intent = new Intent(this, OnlineResumeSend.class);
		intent.putExtra("applyinfo", applyway);
		// Uses the adid from the reply rather than madid; "publishduration" and "endday" both
		// carry strendday, and only an e-mail application adds "emailopt".
		intent.putExtra("adid", mjobinfodata.stradid);
		intent.putExtra("comnm", mjobinfodata.getComnm());
		intent.putExtra("title", mjobinfodata.getTitle());
		intent.putExtra("cuserid", mjobinfodata.strcuserid);
		intent.putExtra("publishduration", mjobinfodata.strendday);
		intent.putExtra("workaddress", mjobinfodata.straddr);
		intent.putExtra("providercd", mjobinfodata.strprovidercd);
		intent.putExtra("manager", mjobinfodata.strmanager);
		intent.putExtra("manager_email", mjobinfodata.stremail);
		intent.putExtra("endday", mjobinfodata.strendday);
		if(applyway.equals(APPLY_EMAIL))
			intent.putExtra("emailopt", mjobinfodata.stremailattachopt);
		startActivityForResult(intent, REQUEST_RESUME_SEND);
	}

	private void phoneCall(String phonenum){
		// An empty number dials nothing and records no call.
		if(!phonenum.equals("")){
			// ACTION_DIAL opens the dialer with the number filled in, so the user still places the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenum));
			startActivity(intent);

			// Each dial records the posting in the local phone-call list and sends a call
			// statistic for madid; the statistic reply is only logged.
			PhoneCallController controller = new PhoneCallController(new PhoneCallModel(mcontext));
			controller.addPhoneCallData(mjobinfodata);
			mresumeController.getPhoncCallStaticksSend(madid, getApplicationContext());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_LOGIN) {
			// After a login the chosen application goes on once the resume count is known.
			if(AlbaSharedPref.getPref(getApplicationContext()).isLogin() && !mapplyway.equals("")) {
				// Any count from onCreate came before this login, so it is cleared to force a new
				// count for the user now logged in.
				mbresumeCounted = false;
				startResumeSend(mapplyway);
			}
		} else if(requestCode == REQUEST_RESUME_SEND && resultCode == RESULT_OK && data != null) {
			// The toast needs an OK result that carries "SENDSTATE" set to true.
			if(data.getBooleanExtra("SENDSTATE", false))
				PushToast.show(this, mapplyway + "이 완료되었습니다.");
		}
	}

	@Override
	protected void onStop(){
		super.onStop();
		// Leaving the screen, for example for the dialer or the login screen, hides any wait
		// dialog still shown.
		stopWaitCursor();
	}

	public void userfinish(){
		// The starting intent, with its own extras, goes back as result data, plus "scrapchange"
		// when the state differs; opened unscraped and toggled on, it reports true.
		Intent intent = getIntent();
		if(mboldScarapChecked != mblastScarapChecked)
			intent.putExtra("scrapchange", true);
		setResult(RESULT_OK, intent);
		// From the match widget there is no app screen below, so back goes to the setting's results.
		if(mbwidget && mwidgetidx != null && !mwidgetidx.equals("")) {
			Intent result = new Intent(this, MatchAlbaResultListActivity.class);
			result.putExtra("idx", mwidgetidx);
			result.putExtra("count", mwidgetcount);
			startActivity(result);
		}
		finish();
	}

	@Override
	public void onClickNavigationBarLeftButton() {
		userfinish();
	}

	@Override
	public void onBackPressed() {
		userfinish();
	}

	@Override
	public void onClickNavigationBarRightButton(boolean onoff) {
		// Scrap toggles are ignored until the job data has loaded.
		if(mjobinfodata == null)
			return;

		// Uses stradid from the reply, while onCreate read the state with madid.
		boolean isExists = mscrapController.isCheck(mjobinfodata.stradid);
		// Turning on adds a scrap only when none is stored, logs only then, and always records the
		// on state. Turning off records the off state only when a stored scrap was deleted, so an
		// off toggle with nothing stored leaves mblastScarapChecked unchanged.
		if(onoff){
			if(!isExists){
				sendViewLog(mbApplyCall ? "8.3.2.1" : "D.1.1", "스크랩버튼(알바상세정보)");
				mscrapController.addScrapData(mjobinfodata);
			}
			mblastScarapChecked = true;
		}else if(isExists){
			if(mscrapController.deleteScrapData(mjobinfodata.stradid))
				mblastScarapChecked = false;
		}
	}

	private void sendViewLog(String viewid, String name) {
		// The same page string goes to all three trackers.
		String page = SendViewPage.setPageViewSetting(viewid, name);
		GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0").sendView(page);
		CyviRioLog.sendViewPageLog(this, mcontext, page);
		NSTrackManager.getInstance().getTracker(getApplicationContext(), "00000").track(page);
	}
}
