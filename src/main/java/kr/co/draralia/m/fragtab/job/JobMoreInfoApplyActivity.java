/*
 * Shows the details of one job posting whose id comes in the "adid" extra, and lets the user open
 * the full details, see a map, call the employer, send a resume or toggle a scrap. onCreate wires
 * the scrap, resume and job model/controller pairs, hides the content and starts the detail
 * request, showing a wait dialog through a Handler. When onJobDetailInfoCompleted arrives, it
 * drops deleted postings, flags closed ones, reveals the views and fills them in setData. The
 * resume-count callbacks and the detail callbacks share mbjobinfocomplete to decide when the
 * dialog may be hidden. Scrap toggles update mblastScarapChecked, and userfinish compares it with
 * the opening state to tell the caller whether scraps changed.
 */
package kr.co.draralia.m.fragtab.job;

import android.app.Activity;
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
import com.google.analytics.tracking.android.Tracker;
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
import kr.co.draralia.m.fragtab.resume.ResumeRegViewActivity;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.job.JobModel;
import kr.co.draralia.m.model.job.JobModelCollectionDetailData;
import kr.co.draralia.m.model.job.JobModelListData;
import kr.co.draralia.m.model.phonecall.PhoneCallModel;
import kr.co.draralia.m.model.resume.ResumeModel;
import kr.co.draralia.m.model.scrap.ScrapModel;
import kr.co.draralia.m.navigation.JobMoreNavigationBar;
import kr.co.draralia.m.utils.DateUtils;
import kr.co.draralia.m.utils.NetWorkStatus;

/**
 * Implements the job detail, resume registration, click and navigation bar listener interfaces, so
 * model callbacks and UI events all land on this one activity instance.
 */
public class JobMoreInfoApplyActivity extends SherlockFragmentActivity
									  implements JobModel.JobDetailInfoListener,
									  			 ResumeModel.ResumeRegListener,
									  			 View.OnClickListener,
									  			 JobMoreNavigationBar.JobMoreOnNavigationBarListener{
	public static final String TAG = "JobMoreInfoActivity";
	ScrollView mscrollview = null;
	LinearLayout mbottomll = null;
	/**
	 * Posting id from the "adid" extra, replaced by an empty string when absent; used for the
	 * detail request, the opening scrap check and the collection detail screen.
	 */
	String madid = null;
	/**
	 * Id from the "applyadid" extra, empty when absent; only handed to ResumeRegViewActivity,
	 * separately from madid.
	 */
	String applyadid = null;
	/**
	 * Only "online" and "email" select a tracking branch in the click and scrap handlers; any
	 * other value, including the empty default, sends no page-view log.
	 */
	String monlineApply = null;		/**온라인 접수인지 이메일접수인지 */		
	/**
	 * Scrap state when the screen opened; userfinish compares it with mblastScarapChecked to
	 * decide whether the caller gets a scrapchange flag.
	 */
	boolean mboldScarapChecked = false;
	/**
	 * Scrap state after the latest navigation bar toggle; starts equal to mboldScarapChecked.
	 */
	boolean mblastScarapChecked = false;
	/**
	 * Set when the loaded posting reports isdeadline(); it blocks the call button and, in setData,
	 * hides the contact details unless monlineApply is non-empty.
	 */
	boolean mbdeadlineJob = false;
	JobModel mjobModel = null;
	JobController mjobController = null;
	/**
	 * Posting from the detail request; stays null until onJobDetailInfoCompleted stores it, so the
	 * map, call and scrap paths depend on a finished load.
	 */
	JobModelListData mjobinfodata = null;
	
	
	ResumeModel mresumeModel = null;
	ResumeController mresumeController = null;
	
	ScrapModel mscrapModel = null;
	ScrapController mscrapController = null;
	
	/**
	 * Set by both detail callbacks; the resume-count callbacks send the hide-dialog message only
	 * once this is true.
	 */
	boolean mbjobinfocomplete = false;
	/**
	 * Set when the server reports a positive resume count; nothing in this activity sets it back
	 * to false.
	 */
	boolean mbExistsResumeReg = false;
	boolean mbNextSend = false;
	boolean mbtel = false;
	boolean mbhtel = false;
	/**
	 * False for logged-in users, whose resume count is then requested, and true for guests.
	 */
	boolean msupportSendresume = false;
	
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
	Button mbtn_sentResume = null;
	
	Context mcontext = null;
	/**
	 * Provider code copied from the loaded posting in setData.
	 */
	private String mprovidercd = "";
	/**
	 * Set only for a posting that is not past its deadline and has neither strtel nor strhtel; the
	 * call button then shows a toast instead of the dialog.
	 */
	private boolean isNotExistCallNumber = false;
	
	JobMoreNavigationBar mnavigationBar = null;/** 타이틀 메뉴*/
	private Button mDetailBtn = null;  //상세모집내용 보기
	LinearLayout mactionbar_linearlayout = null;
	/**
	 * Routes wait-dialog show (1006) and hide (1007) requests through the message queue of the
	 * thread that built the activity; startWaitCursor and stopWaitCursor are the only senders, so
	 * model callbacks on any thread can request dialog changes.
	 */
	private Handler mprocessHandler = new Handler() { 
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1006:
				synchronized(this) {
					WaitDialog.show(mcontext,null);
				}
				break;
			case 1007:
				synchronized(this) {
					WaitDialog.hide(mcontext);
				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window feature requests once content has been added.
		requestWindowFeature((long) Window.FEATURE_NO_TITLE);
		setContentView(R.layout.job_moreinfo_apply);

        madid = getIntent().getStringExtra("adid");
        if(madid == null)
        	madid = "";
        
        mscrapModel = new ScrapModel(this);
        mscrapController = new ScrapController(mscrapModel);
        
        // The scrap state is read through the scrap controller before the navigation bar is built,
        // so init can show the initial toggle.
        mboldScarapChecked = mscrapController.isCheck(madid);
        mblastScarapChecked = mboldScarapChecked;
        mcontext = this;
        
        // Screens opened with isCallApply hide the whole resume-send button row; the other buttons
        // stay as they are.
        boolean isCallApply = getIntent().getBooleanExtra("isCallApply",false);
        LinearLayout resumeBtn = (LinearLayout) findViewById(R.id.sent_resume_btn_linearlayout);
        if(isCallApply){
        	resumeBtn.setVisibility(View.GONE);
        }
        
        applyadid = getIntent().getStringExtra("applyadid");
        if(applyadid == null)
        	applyadid = "";
        AlbaLog.print(TAG, "onCreate()", "madid :"+madid);
        AlbaLog.print(TAG, "onCreate()", "madid22 :"+madid);
        
        monlineApply = getIntent().getStringExtra("onlineapply");
        if(monlineApply == null)
        	monlineApply = "";
        
        AlbaLog.print(TAG,"","monlineApply :"+monlineApply);
        
        
        mnavigationBar = new JobMoreNavigationBar(this);
        mnavigationBar.addListener(this);
        mnavigationBar.init(mboldScarapChecked);
        
        mactionbar_linearlayout = (LinearLayout) findViewById(R.id.main_top_linearlayout);
        
        // Content, bottom bar and top bar stay hidden until the detail arrives; setVisiable uses
        // mactionbar_linearlayout without looking it up, so the lookup just above has to come
        // first.
        setVisiable(View.GONE);
        
        // Views are bound here, before any detail callback can reach setData.
        loadCtrl();
        
		AlbaSharedPref.getPref(this); // 사용자 초기화...
        
		String userid = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
    	mresumeModel = new ResumeModel();
		mresumeModel.addResumeRegListener(this);
		mresumeController = new ResumeController(mresumeModel);
		//로그인 되었다면 서버에 이력서등록 체크
        if(AlbaSharedPref.getPref(getApplicationContext()).isLogin() == true){
        	msupportSendresume = false;
			mresumeController.getResumeRegCounter(userid);
        }
        else{
        	msupportSendresume = true;
        }

        // The job listener is registered before getJobDetailInfo is issued, so the completion
        // callback has a receiver.
        mjobModel = new JobModel();
		mjobModel.addListener(this);
		mjobController = new JobController(getApplicationContext(), mjobModel);

		AlbaLog.print(TAG, "onCreate()", "madid :"+madid);
		
		mjobController.getJobDetailInfo(getApplicationContext(), madid);
        // Posts message 1006, so the wait dialog shows until a detail callback, onStop or a
        // resume-count callback posts 1007.
        startWaitCursor();
	}
	
	/**
	 * Looks up the scroll view and bottom bar on first use and caches them, then applies the same
	 * visibility to those two and the top bar.
	 */
	public void setVisiable(int nVisible){
		if(mscrollview == null)
			mscrollview = (ScrollView)findViewById(R.id.data_scrollview);
		if(mbottomll == null)
			mbottomll = (LinearLayout)findViewById(R.id.scrap_main_bottom_linearlayout);
		mscrollview.setVisibility(nVisible);
		mbottomll.setVisibility(nVisible);
		mactionbar_linearlayout.setVisibility(nVisible);
	}
	/**
	 * Both wait-cursor methods only enqueue a message, so the dialog changes on the handler's next
	 * turn rather than at once.
	 */
	public void startWaitCursor(){
		mprocessHandler.sendEmptyMessage(1006);
	}
	
	public void stopWaitCursor(){
		mprocessHandler.sendEmptyMessage(1007);
	}
	/**
	 * Binds every text field and the four buttons from job_moreinfo_apply; all four buttons share
	 * this activity as click listener, and onClick tells them apart by reference.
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
		mbtn_sentResume = (Button)findViewById(R.id.btn_sentResume);
		mbtn_sentResume.setOnClickListener(this);
	}
	/**
	 * Copies the loaded posting into the views; onJobDetailInfoCompleted calls it once, after the
	 * deleted-posting checks.
	 */
	private void setData(JobModelListData mdata){
		mdata.print();
		mnavigationBar.setTitle(mdata.strtitle);
		mcomnm_textview.setText(mdata.getComnm());
		mendday_textview.setText(mdata.strendday);
		mprovidercd = mdata.strprovidercd;
		AlbaLog.print(TAG, "setData()", "mdata.strprovidercd :"+mdata.strprovidercd);
		String strlist = "";
		// Job kind names are joined with no separator, so names A and B show as "AB"; a null list
		// leaves the field empty.
		if(mdata.jobkindlist != null){
			for(int i = 0 ; i < mdata.jobkindlist.size(); i++){
				strlist = strlist + mdata.jobkindlist.get(i).strjkname;
			}
		}
		jkname_textview.setText(strlist);
		maddr_textview.setText(mdata.straddr);
		
		//아르바이트 상세정보_최종수정시간
		String lastdate = mdata.strmobileorder.trim().substring(0,12);
		// The prefix taken from the trimmed strmobileorder is its first 12 characters, which
		// DateUtils.getDateTime formats; a shorter value makes substring throw
		// StringIndexOutOfBoundsException.
		lastdate = DateUtils.getDateTime(lastdate);
		mlastupdate_textview.setText(lastdate);
		
		String worklocation = mdata.strComaddr;
		// A company address of two characters or fewer counts as empty and the posting address is
		// shown instead; for example "" or "-" falls back to straddr, while a longer strComaddr is
		// shown as it is.
		if (worklocation.length() <= 2){
			mcompany_textview.setText(mdata.straddr);					
		}
		else{
			mcompany_textview.setText(worklocation);
		}
		
		strlist = "";
		// Subway lines are joined the same way as the job kinds, with no separator.
		if(mdata.subwaylist != null){
			for(int i = 0 ; i < mdata.subwaylist.size(); i++){
				strlist = strlist + mdata.subwaylist.get(i).strline;
			}
		}
		msubway_textview.setText(strlist);
		muniv_textview.setText(mdata.struniv);
		
		strlist = "";
		// The recruit count gets a " 명" suffix only when it is non-empty; for example "3" shows as
		// "3 명".
		if(!mdata.strrecruit.equals("")){
			strlist = strlist + mdata.strrecruit;
			strlist = strlist + " 명";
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


		/**
		 * 외부공고일 경우의 접수방법 변경 (대체텍스트)
		 * */
		if(mdata.allianceurl.trim().equals(""))
		{
			// An allianceurl that is blank after trimming shows the posting's own apply method;
			// any other value replaces it with the fixed worknet_apply string.
			mapply_textview.setText(mdata.strapply);
		}
		else{
			mapply_textview.setText(getResources().getString(R.string.worknet_apply));
		}
		
		mdoc_textview.setText(mdata.strdoc);
		// Deadline postings keep their contact details only when monlineApply is non-empty;
		// otherwise the manager and phone fields show a closed-posting notice and the email is
		// cleared. Other postings take the else branch, which builds the same contact text.
		if(mbdeadlineJob == true){
			if(!monlineApply.equals("")){
				//기존상태의 모집공고를 유지한다.
				mmanager_textview.setText(mdata.strmanager);
				String str = "";
				if(!mdata.stremail.equals(""))
					str += "("+mdata.stremail+")";
				memail_textview.setText(str);
				
				str = "";
				// Non-empty phone, mobile and fax entries are joined with newlines and no trailing
				// break; for example a phone and a fax only give "Tel.x", a newline, then "Fax.y".
				ArrayList<String> tellist = new ArrayList<String>();
				
				if(!mdata.strtel.equals(""))
					tellist.add("Tel."+mdata.strtel);
				if(!mdata.strhtel.equals(""))
					tellist.add("Tel."+mdata.strhtel);
				if(!mdata.strfax.equals(""))
					tellist.add("Fax."+mdata.strfax);
				for(int i = 0; i < tellist.size(); i++){
					str += tellist.get(i);
					if(i < tellist.size() - 1)
						str+= "\n";
				}
				
				mtel_textview.setText(str);
			}else{
				mmanager_textview.setText("마감된 채용공고입니다.");
				memail_textview.setText("");
				mtel_textview.setText("마감된 채용공고입니다.");
			}
		}
		else{
			//기존상태의 모집공고를 유지한다.
			mmanager_textview.setText(mdata.strmanager);
			String str = "";
			if(!mdata.stremail.equals(""))
				str += "("+mdata.stremail+")";
			memail_textview.setText(str);
			
			str = "";
			ArrayList<String> tellist = new ArrayList<String>();
			
			if(!mdata.strtel.equals(""))
				tellist.add("Tel."+mdata.strtel);
			if(!mdata.strhtel.equals(""))
				tellist.add("Tel."+mdata.strhtel);
			if(!mdata.strfax.equals(""))
				tellist.add("Fax."+mdata.strfax);
			for(int i = 0; i < tellist.size(); i++){
				str += tellist.get(i);
				if(i < tellist.size() - 1)
					str+= "\n";
			}
			
			mtel_textview.setText(str);
		}
		mcomnm1_textview.setText(mdata.strcomnmorg);
		msummary_textview.setText(mdata.strsummary);
		
		String strstaff = "";
		// A staff count of "0" or blank shows nothing; any other value, such as "12", shows as "12
		// 명".
		if(mdata.strstaff.trim().equals("0") || mdata.strstaff.trim().equals("")){
			strstaff = "";
		}
		else{
			strstaff += mdata.strstaff;
			strstaff += " 명";
		}
		mstaff_textview.setText(strstaff);
		mhomepage_textview.setText(mdata.strhomepage);
		
		String strmcorgnm = null;
		if(mdata.allianceurl.trim().equals(""))
		{
			strmcorgnm = mdata.strcomnmorg;
		}
		else {
			strmcorgnm = "고용 노동부";
		}
		mcopyright_textview.setText(Html.fromHtml("본 정보는 <font color=\"#0076e3\""+ "><b>"+strmcorgnm+"</b></font> "+getResources().getString(R.string.copyright)));
	}

	
	/* 이력서등록 관련시작 */
	public void onResumeSendExistsListenerFailed(String error) {
		
	}
	
	/**
	 * Handles the resume count that onCreate requests for logged-in users; parseInt throws
	 * NumberFormatException if scount is not a plain integer, and a count of 0 leaves
	 * mbExistsResumeReg as it was.
	 */
	@Override
	public void onResumeRegCounterCompleted(String scount) {
		
		AlbaLog.print(TAG, "onResumeRegCounterCompleted()", 
				"scount :"+scount);
		
		if(mbjobinfocomplete)
			stopWaitCursor();

		if(Integer.parseInt(scount) > 0)	{
			mbExistsResumeReg = true;
		}
		
		// With mbNextSend set and no resume on the server, shows the empty-resume alert.
		if(mbNextSend == true && mbExistsResumeReg == false){
			AlertConfirm.ShowAlertEmptyResumeRegEx(this);
			return;
		}
	}
	
	@Override
	public void onResumeRegCounterFailed(String sError) {
		// A failed count leaves mbExistsResumeReg unchanged; the dialog is hidden only when the
		// detail load has already completed.
		if(mbjobinfocomplete)
			stopWaitCursor();
	}
	
	@Override
	public void onResumeRegListCompleted(ResumeModel model) {
		
	}
	@Override
	public void onResumeRegListFailed(String sError) {
		
	}
	/* 이력서등록 관련끝 */

	
	@Override
	public void onJobDetailInfoCompleted(JobModelListData data) {
		// The dialog is hidden and completion is flagged before any branch, so later resume-count
		// callbacks may hide the dialog even if the activity finishes below.
		stopWaitCursor();
		mbjobinfocomplete = true;
		mjobinfodata = data;
		// A null result is treated as a deleted posting: a toast, then userfinish, which still
		// returns the scrap-change result.
		if(data == null){
			PushToast.show(this,"삭제된 공고입니다.");
			userfinish();
		}else{
			
			// Deadline postings skip the deletion and phone checks and go straight to display;
			// other postings are dropped when stradid is empty or strjobstate equals the deleted
			// marker.
			if(mjobinfodata.isdeadline())
			{
				mbdeadlineJob = true;
			}else
			{
				//삭제된 광고 
				if(mjobinfodata.stradid.equals("")){
					PushToast.show(this,"삭제된 공고입니다.");
					userfinish();
					return;
				}else if(mjobinfodata.strjobstate.equals("삭제")){
					PushToast.show(this,"삭제된 공고입니다.");
					userfinish();
					return;
				}
				
				// Missing both numbers disables dialing through isNotExistCallNumber but still
				// shows the posting.
				if(mjobinfodata.strtel.equals("") && mjobinfodata.strhtel.equals("")) {
					isNotExistCallNumber = true;
				}
			}
			
			// Reveals the views hidden in onCreate, then fills them.
			setVisiable(View.VISIBLE);
			setData(mjobinfodata);
		}
	}
	@Override
	public void onJobDetailInfoFailed(String sError) {
		// This path calls finish directly rather than userfinish, so no result intent with the
		// scrap flag is set.
		mbjobinfocomplete = true;
		stopWaitCursor();
		PushToast.show(this,"상세정보를 가져올 수 없습니다.");
		finish();
	}
	/**
	 * The collection detail callbacks belong to JobDetailInfoListener and do nothing here.
	 */
	@Override
	public void onJobInfoCollectionDetailCompleted(JobModelCollectionDetailData data){	
	}
	@Override
	public void onJobInfoCollectionDetailFailed(String sError){
	}
	
	 private String applyway = "";
	@Override
	public void onClick(View v) {
		// Network state is read once per click; the detail and map buttons show a network alert on
		// NETWORK_NONE, while the call and resume buttons do not check it.
		int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
		if(v == mDetailBtn){
			//상세모집내용 보기
			if(nNetWork == NetWorkStatus.NETWORK_NONE)
				AlertConfirm.ShowAlertNetwork(this);
			else{
				
				//CyviRio Log 전송부분
				if(monlineApply.equals("online"))
				{
					//Google Analytic Log Send
					Tracker google_tracker = GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0");
		        	// Each tracking branch sends the same page-view setting to the Google
		        	// Analytics tracker, CyviRioLog and NSTrackManager; the online and email
		        	// branches differ only in the first argument to setPageViewSetting.
		        	google_tracker.sendView(SendViewPage.setPageViewSetting("8.1.2.2", "상세모집내용 보기"));
		        	
		        	//CyviRio Log Send
		        	CyviRioLog.sendViewPageLog((Activity) mcontext,mcontext, SendViewPage.setPageViewSetting("8.1.2.2", "상세모집내용 보기"));  //online
		        	
		        	//Nsearch Log Send
		        	NSTrackManager.getInstance().getTracker(mcontext.getApplicationContext(), "00000").
		        	track(SendViewPage.setPageViewSetting("8.1.2.2", "상세모집내용 보기"));
					
				}else if(monlineApply.equals("email"))
				{
					//Google Analytic Log Send
					Tracker google_tracker = GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0");
		        	google_tracker.sendView(SendViewPage.setPageViewSetting("8.2.2.2", "상세모집내용 보기"));
		        	
		        	//CyviRio Log Send
		        	CyviRioLog.sendViewPageLog((Activity) mcontext,mcontext, SendViewPage.setPageViewSetting("8.2.2.2", "상세모집내용 보기"));  //offline
		        	
		        	//Nsearch Log Send
		        	NSTrackManager.getInstance().getTracker(mcontext.getApplicationContext(), "00000").
		        	track(SendViewPage.setPageViewSetting("8.2.2.2", "상세모집내용 보기"));
				}
				// Opens the collection detail screen for the same madid.
				Intent intent = new Intent(this,JobMoreInfoCollectionDetailActivity.class);
				intent.putExtra("adid",madid);
				startActivity(intent);
			}
		}
		else if(v == mbtn_addr){
			//위치
			if(nNetWork == NetWorkStatus.NETWORK_NONE)
				AlertConfirm.ShowAlertNetwork(this);
			else{
				
				//CyviRio Log 전송부분
				if(monlineApply.equals("online"))
				{
					//Google Analytic Log Send
					Tracker google_tracker = GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0");
		        	google_tracker.sendView(SendViewPage.setPageViewSetting("8.1.2.1", "근무위치"));
		        	
		        	//CyviRio Log Send
		        	CyviRioLog.sendViewPageLog((Activity) mcontext,mcontext, SendViewPage.setPageViewSetting("8.1.2.1", "근무위치"));  //online
		        	
		        	//Nsearch Log Send
		        	NSTrackManager.getInstance().getTracker(mcontext.getApplicationContext(), "00000").
		        	track(SendViewPage.setPageViewSetting("8.1.2.1", "근무위치")); 
					
				}else if(monlineApply.equals("email"))
				{
					//Google Analytic Log Send
					Tracker google_tracker = GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0");
		        	google_tracker.sendView(SendViewPage.setPageViewSetting("8.2.2.1", "근무위치"));
		        	
		        	//CyviRio Log Send
		        	CyviRioLog.sendViewPageLog((Activity) mcontext,mcontext, SendViewPage.setPageViewSetting("8.2.2.1", "근무위치"));  //offline
		        	
		        	//Nsearch Log Send
		        	NSTrackManager.getInstance().getTracker(mcontext.getApplicationContext(), "00000").
		        	track(SendViewPage.setPageViewSetting("8.2.2.1", "근무위치")); 
				}
				
				// Relies on mjobinfodata having been loaded; isLocation decides whether strlat and
				// strlon go to CompanyMapActivity, otherwise a toast says the work address could
				// not be located.
				if(mjobinfodata.isLocation()){
					Intent intent = new Intent(this,CompanyMapActivity.class);
					intent.putExtra("lat", mjobinfodata.strlat);
					intent.putExtra("lon", mjobinfodata.strlon);
					startActivity(intent);
				}else{
					PushToast.show(this, "근무지주소가 잘못 입력되었거나 일시적으로 위치를 찾을 수 없습니다.");
				}
			}
		}
		else if(v == mbtn_call){
			//전화걸기
			if(mbdeadlineJob){
				PushToast.show(this, "마감된 공고입니다.");
			}else if(isNotExistCallNumber){
				PushToast.show(this, "공고에 등록된 연락처가 없습니다.");
			}else{
				//전화걸기 버튼 누르면 접수체크 후 전화를 걸어준다.
				send();
			}
		}
		else if(v == mbtn_sentResume){
			//지원이력서(이력서 보내기)
			
			//CyviRio Log 전송부분
			if(monlineApply.equals("online"))
			{
				//Google Analytic Log Send
				Tracker google_tracker = GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0");
	        	google_tracker.sendView(SendViewPage.setPageViewSetting("8.1.2.3", "지원이력서"));
	        	
	        	//CyviRio Log Send
	        	CyviRioLog.sendViewPageLog((Activity) mcontext,mcontext, SendViewPage.setPageViewSetting("8.1.2.3", "지원이력서"));  //online
	        	
	        	//Nsearch Log Send
	        	NSTrackManager.getInstance().getTracker(mcontext.getApplicationContext(), "00000").
	        	track(SendViewPage.setPageViewSetting("8.1.2.3", "지원이력서")); 
				
			}else if(monlineApply.equals("email"))
			{
				//Google Analytic Log Send
				Tracker google_tracker = GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0");
	        	google_tracker.sendView(SendViewPage.setPageViewSetting("8.2.2.3", "지원이력서"));
	        	
	        	//CyviRio Log Send
	        	CyviRioLog.sendViewPageLog((Activity) mcontext,mcontext, SendViewPage.setPageViewSetting("8.2.2.3", "지원이력서"));  //offline
	        	
	        	//Nsearch Log Send
	        	NSTrackManager.getInstance().getTracker(mcontext.getApplicationContext(), "00000").
	        	track(SendViewPage.setPageViewSetting("8.2.2.3", "지원이력서")); 
			}
			// The resume screen gets applyadid, not madid, under the "adid" key.
			Intent intent = new Intent(this,ResumeRegViewActivity.class);
			intent.putExtra("adid",applyadid);	
			startActivity(intent);
		}
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		// Hides the wait dialog whenever the activity stops, for example when the dialer, map or
		// resume screen is opened over it.
		stopWaitCursor();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Empty numbers are ignored; otherwise ACTION_DIAL opens the dialer with the number filled in,
	 * without placing the call, and the posting is recorded through PhoneCallController.
	 */
	private void phoneCall(String phonenum){
		if(!phonenum.equals("")){
			String sparam = "tel:" + phonenum;
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(sparam));
			startActivity(intent);
			
			PhoneCallModel model = new PhoneCallModel(mcontext);
			PhoneCallController controller = new PhoneCallController(model);
			controller.addPhoneCallData(mjobinfodata);
		}
	}

	/**
	 * Starts the server check for resume sending, then shows a dialog with the mobile entry first
	 * and the landline second; the chosen entry's Item code, not its index, decides which number
	 * is dialed.
	 */
	private void send(){
		mjobinfodata.print();
		SendDialogList list = new SendDialogList();

		String user_id = AlbaSharedPref.getPref(getApplicationContext()).getUserID();
		mresumeController.isSupportSendResume(madid, user_id, applyway);
		list.add(new SendDialogItem(mjobinfodata.strhtel,SendDialogItem.Item.HP_APPLY));
		list.add(new SendDialogItem(mjobinfodata.strtel,SendDialogItem.Item.TEL_APPLY));

		new AlertDialog.Builder(this).
	    setTitle("전화걸기").
		setItems(list.getItems(), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Matching on getInt keeps the choice right if the entries are reordered; an empty
				// number reaches phoneCall and does nothing.
				if(list.get(which).pos.getInt() == SendDialogItem.Item.HP_APPLY.getInt())
					phoneCall(mjobinfodata.strhtel);
				else if(list.get(which).pos.getInt() == SendDialogItem.Item.TEL_APPLY.getInt())
					phoneCall(mjobinfodata.strtel);
			}
		}).
		show();
	}
	
	/**
	 * Reuses the launching intent as the result and adds scrapchange=true only when the toggle
	 * state differs from the opening state; for example, adding and then deleting a scrap leaves
	 * both false, so no flag is added.
	 */
	public void userfinish(){
		Intent intent = getIntent();
		if(mboldScarapChecked!=mblastScarapChecked)
			intent.putExtra("scrapchange", true);
		setResult(RESULT_OK,intent);
		finish();
	}

	@Override
	public void onClickNavigationBarLeftButton() {
		userfinish();
	}
	/**
	 * The no-argument right-button handler does nothing; the boolean overload below handles the
	 * scrap toggle.
	 */
	public void onClickNavigationBarRightButton() {
	}
	
	@Override
	public void onBackPressed() 
	{
		userfinish();
		super.onBackPressed();
	}	
	
	@Override
	public void onClickNavigationBarRightButton(boolean onoff) {
		
		// Toggles are ignored until the posting has loaded, and the store check uses the loaded
		// stradid rather than madid.
		if(mjobinfodata != null){
			
			boolean isExists = mscrapController.isCheck(mjobinfodata.stradid);
			// Turning on adds the posting only if the store lacks it but marks the state on in
			// either case; turning off marks it off only when a delete succeeds, so a failed
			// delete leaves the last state true.
			if(onoff == true){
				//기존 데이터가 존재하지 않을때 추가 해야한다.
				if(isExists  == false){

					//CyviRio Log 전송부분
					if(monlineApply.equals("online"))
					{
						//Google Analytic Log Send
						Tracker google_tracker = GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0");
			        	google_tracker.sendView(SendViewPage.setPageViewSetting("", "스크랩버튼(알바상세정보)"));
			        	
			        	//CyviRio Log Send
			        	CyviRioLog.sendViewPageLog((Activity) mcontext,mcontext, SendViewPage.setPageViewSetting("", "스크랩버튼(알바상세정보)"));  //online
			        	
			        	//Nsearch Log Send
			        	NSTrackManager.getInstance().getTracker(mcontext.getApplicationContext(), "00000").
			        	track(SendViewPage.setPageViewSetting("", "스크랩버튼(알바상세정보)")); 
						
					}else if(monlineApply.equals("email"))
					{
						//Google Analytic Log Send
						Tracker google_tracker = GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0");
			        	google_tracker.sendView(SendViewPage.setPageViewSetting("", "스크랩버튼(알바상세정보)"));
			        	
			        	//CyviRio Log Send
			        	CyviRioLog.sendViewPageLog((Activity) mcontext,mcontext, SendViewPage.setPageViewSetting("", "스크랩버튼(알바상세정보)"));  //offline
			        	
			        	//Nsearch Log Send
			        	NSTrackManager.getInstance().getTracker(mcontext.getApplicationContext(), "00000").
			        	track(SendViewPage.setPageViewSetting("", "스크랩버튼(알바상세정보)")); 
					}
					
					
					// The scrap page-view logs above are sent only when a new scrap is actually
					// added.
					mscrapController.addScrapData(mjobinfodata);
					
				}
				mblastScarapChecked = true;
			}else{
				AlbaLog.print("onCheckedChanged delte scrap..............");
				if(isExists == true){

					boolean isdelete = mscrapController.deleteScrapData(mjobinfodata.stradid);
					if(isdelete == true){
						AlbaLog.print("onCheckedChanged delte scrap #1..............");
						mblastScarapChecked = false;
					}
				}
			}
		}
		
	}
}
