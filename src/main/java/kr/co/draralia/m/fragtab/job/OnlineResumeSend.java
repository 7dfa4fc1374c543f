/*
 * Drives the screen for applying to one job posting with a saved resume, either as an online
 * application or by email, chosen by the "applyinfo" intent extra. onCreate reads the posting
 * details from the intent and requests the user's basic info. When that arrives,
 * onSimpleInfodataCompleted adds the company and user rows and requests the resume list.
 * onResumeRegListCompleted then adds the remaining rows. Picking a resume stores its id and title.
 * OnSend asks for confirmation, and OnTwoButtonDialogLeft builds the request for ResumeController.
 * The result callbacks end the screen with a "SENDSTATE" extra on success, or show a toast for
 * each error code.
 */
package kr.co.draralia.m.fragtab.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.commonui.TwoButtonAlertDialog;
import kr.co.draralia.m.commonui.WaitDialog;
import kr.co.draralia.m.controller.ResumeController;
import kr.co.draralia.m.controller.UserController;
import kr.co.draralia.m.fragtab.job.list.item.EntryOnlineResumeItem;
import kr.co.draralia.m.fragtab.job.list.item.OnlineResumeSendAdapter;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.job.JobModelOnlineSendParameterData;
import kr.co.draralia.m.model.resume.ResumeModel;
import kr.co.draralia.m.model.resume.ResumeModelOnlineSendResultData;
import kr.co.draralia.m.model.resume.ResumeModelRegData;
import kr.co.draralia.m.model.resume.ResumeModelRegListData;
import kr.co.draralia.m.model.user.UserModel;
import kr.co.draralia.m.model.user.UserModelLoginData;
import kr.co.draralia.m.model.user.UserModelSimpleInfoData;
import kr.co.draralia.m.utils.NetWorkStatus;

public class OnlineResumeSend extends SherlockFragmentActivity 
								  implements ResumeModel.ResumeRegListener,ResumeModel.OnlineSendResumeResultListener,
								  			 UserModel.OnUserListener,TwoButtonAlertDialog.TwoButtonDialogListener,
									AdapterView.OnItemClickListener,ResumeModel.EmailSendResumeResultListener
{
	private static final String TAG = "OnlineResumeSend";
	
	private ListView mlist;
	/**
	 * Backing rows for the list, shared with the adapter, which receives this same list in
	 * onCreate. Adapter positions therefore index straight into it, and onItemClick and
	 * checkChanged rely on that.
	 */
	private ArrayList<EntryOnlineResumeItem> mitems = new ArrayList<EntryOnlineResumeItem>();
	OnlineResumeSendAdapter madapter = null;
	Context mcontext = null;
	TwoButtonAlertDialog mtwobtnDialog;
	
	//기본정보 Model,Controller 생성
	UserModel muserModel = null;
	UserController muserController =null;
	//이력서 Model,Controller 생성
	ResumeModel mresumeModel = null;
	ResumeController mresumeController = null;
	
	//값전달용
	String mapplyway = "";
	//파라미터 전달용
	String madid = "";
	String mstrcomnm = "";
	String mstrtitle = "";
	String mstrcuserid = "";
	String mstrpublishduration = "";
	String mstrworkaddress = "";
	
	//이력서.
	String mresume_adid = "";//선택된 이력서광고일련번호
	/**
	 * mresume_adid and mresume_title stay empty until a resume row is selected. OnSend treats an
	 * empty value in either one as "nothing selected".
	 */
	String mresume_title = "";//선택된 이력서제목
	/**
	 * Unused by the shown code.
	 */
	String mresume_comment= "";
	
	//기본정보
	String muserid = "";		
	/**
	 * These user fields are empty until onSimpleInfodataCompleted fills them from the server's
	 * basic-info data. They are only read when the send parameters are built.
	 */
	String museremail = "";
	String mprovidercd = "";
	String msex = "";
	String mmanagerName = "";
	String mmanagerEmail = "";
	String mendDay = "";
	String mbirthyear = "";
	/**
	 * Read from the intent only in email mode. Otherwise it stays "", so the EMAIL_DES1 row check
	 * in onResumeRegListCompleted is false.
	 */
	String memailopt = "";
	String muserName = "";
	String mhtelcertyn ="";
	String mregdt="";
	String mrealchkyn="";
	/**
	 * Message to the hiring contact, captured by OnSend and sent as strcomment once the user
	 * confirms.
	 */
	String mofficerMsg = "";
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Only the home (up) button is handled. Other items fall through to the superclass.
		switch(item.getItemId())
		{
        case android.R.id.home:
        	
        	// Leaving while a request is pending must remove the wait dialog, or it would stay on
        	// screen.
        	stopWaitCursor();
        	
        	Intent intent = getIntent();
    		// Result code is always RESULT_OK here, so the caller tells a cancel from a sent
    		// application by the SENDSTATE extra.
    		intent.putExtra("SENDSTATE", false);
    		setResult(RESULT_OK, intent);
    		finish();
                
	    	break;
		}
		return super.onOptionsItemSelected(item);
    }
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_resume_send);
		
		mcontext = this;
		mapplyway = getIntent().getStringExtra("applyinfo");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true); 
        getSupportActionBar().setDisplayShowHomeEnabled(false);
		// Opaque white (ARGB) action bar background.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getSupportActionBar().setTitle(mapplyway);
		AlbaLog.print(TAG,"onCreate()","mapplyway :"+mapplyway);
		
		// Posting details passed in by the caller. They are kept as-is and copied into the send
		// parameters later, so any missing extra reaches the request as null.
		madid =getIntent().getStringExtra("adid");
		AlbaLog.print(TAG,"onCreate()","madid :"+madid);
		mstrcomnm = getIntent().getStringExtra("comnm");
		mstrtitle = getIntent().getStringExtra("title");
		mstrcuserid = getIntent().getStringExtra("cuserid");
		mstrpublishduration = 	getIntent().getStringExtra("publishduration");
		mstrworkaddress = getIntent().getStringExtra("workaddress");
		mprovidercd = getIntent().getStringExtra("providercd");
		mmanagerName = getIntent().getStringExtra("manager");
		mmanagerEmail = getIntent().getStringExtra("manager_email");
		mendDay = getIntent().getStringExtra("endday");
		
		// 구글부분(선언 및 화면뷰)
		if(mapplyway.equals("온라인지원"))
		{
			GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("D.1.5.1","온라인지원(채용정보)"));
			CyviRioLog.sendViewPageLog((Activity)mcontext, mcontext, SendViewPage.setPageViewSetting("D.1.5.1","온라인지원(채용정보)"));
			NSTrackManager.getInstance().getTracker(getApplicationContext(), "00000").track(SendViewPage.setPageViewSetting("D.1.5.1","온라인지원(채용정보)"));
		}
		else if(mapplyway.equals("이메일지원"))
		{
			GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("D.1.5.2","이메일지원"));
			CyviRioLog.sendViewPageLog((Activity)mcontext, mcontext, SendViewPage.setPageViewSetting("D.1.5.2","이메일지원"));
			NSTrackManager.getInstance().getTracker(getApplicationContext(), "00000").track(SendViewPage.setPageViewSetting("D.1.5.2","이메일지원"));
			memailopt=getIntent().getStringExtra("emailopt");
		}
		
		mlist = (ListView)findViewById(R.id.listview);
		mlist.setOnItemClickListener(this);
		mlist.setDivider(null);
		
		// The adapter gets CheckedChangeHandler so its radio buttons can post message 1010 back,
		// which runs checkChanged.
		madapter = new OnlineResumeSendAdapter(this,this,mitems,mstrcomnm,mstrtitle,CheckedChangeHandler,mapplyway);
		
		mlist.setAdapter(madapter);
		
		//기본정보 init()
		muserModel = new UserModel();
		muserController = new UserController(muserModel);
		muserModel.addListener(this);
		
    	//이력서 init()
        mresumeModel = new ResumeModel();
        //온라인지원 잘됫을때 리스너
        if(mapplyway.equals("온라인지원"))
        {
        	 mresumeModel.addSendResumeResultListener(this);
        }
        else if(mapplyway.equals("이메일지원"))
        {
        	mresumeModel.addSendEmailResumeResultListener(this);
        }
       
        //이력서 리스트 받아올때 리스너
        mresumeModel.addResumeRegListener(this);
         // Controllers wrap the models whose listeners were added above, so the models can report
         // results to this activity.
         mresumeController = new ResumeController(mresumeModel);
         muserid = AlbaSharedPref.getPref(this).getUserID();
         
        // Starts the load chain. The resume list is requested only after user info arrives, which
        // keeps the company and user rows first in the list.
        muserController.getUserInfo(muserid);
        statWaitCursor();
		
	}
	
	/**
	 * Shows the wait dialog by posting message 1006 instead of calling WaitDialog directly. Any
	 * thread can request it, and the dialog work runs on the Handler's looper thread.
	 */
	private void statWaitCursor(){
		mprocessHandler.sendEmptyMessage(1006);
	}

	 /**
	  * Posts 1007 to hide the wait dialog. Every result and failure callback plus both exit paths
	  * call it.
	  */
	 private  void stopWaitCursor(){
		 mprocessHandler.sendEmptyMessage(1007);
	 }
	/**
	 * Bound at construction to the looper of the thread creating the activity. Codes other than
	 * 1006 and 1007 are ignored.
	 */
	private Handler mprocessHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg){
			switch(msg.what){
			case 1006:
				synchronized (this) {
					WaitDialog.show(mcontext, null);
				}
				break;
			case 1007:
				synchronized (this) {
					WaitDialog.hide(mcontext);
				}
				break;
			}
		};
	};
	/*
	 * 라디오버튼 체크됫을때 핸들러.
	 *  
	 */
    public Handler CheckedChangeHandler = new Handler() 
    {
        @Override
        public void handleMessage(Message msg) 
        {
        	switch(msg.what)
        	{
        	// Only code 1010 is acted on; other codes are dropped.
        	case 1010:
        		
        		checkChanged();
        	
        		break;
    		default: break;
            }
        }
    }; 
    
    /**
     * Enforces single selection among resume rows. The first resume row with both bChecked and
     * bCurrent set becomes the selection. Its id and title are copied into mresume_adid and
     * mresume_title, and bChecked is cleared on every other resume row. Example: resumes at
     * positions 3, 4 and 5, with 4 checked and current: the id and title come from 4, and rows 3
     * and 5 are unchecked. If no row matches, the stored selection is kept, but the list is still
     * refreshed.
     */
    public void checkChanged()
    {
    	synchronized(this)
    	{
    		for(int i=0;i<mitems.size();i++)
    		{
    			if(mitems.get(i).pos == EntryOnlineResumeItem.Pos.RESUME_ITEM)
    			{
    				// pos == RESUME_ITEM guarantees item holds a ResumeModelRegData, as rows of
    				// that kind are only built from resume results.
    				ResumeModelRegData ritem = (ResumeModelRegData)mitems.get(i).item;
    				
    				if(ritem.bChecked == true && ritem.bCurrent==true)
    				{
    					//선택된 잇템의 정보로 이력서광고일련번호,이력서제목,
    					mresume_adid = ritem.stradid;
    					mresume_title = ritem.strtitle;
    					
    					//이력서가 여러개 선택 불가이므로 나머지는 다 fasle한다.
    					int nsel = i;
    					for(int j=0;j<mitems.size();j++)
    	    			{
    						if(j==nsel) continue;
    	    				if(mitems.get(j).pos == EntryOnlineResumeItem.Pos.RESUME_ITEM)
    	    				{
    	    					ResumeModelRegData ritem1 = (ResumeModelRegData)mitems.get(j).item;
    	    					ritem1.bChecked = false;
    	    				}
    	    			}
    					
    					// Stops after the first match, so a later row that is also checked and
    					// current is never selected.
    					break;
    				}
    			}
    		}
    		
    		AlbaLog.print("checkChanged #1");
    		// Redraws rows so the cleared radio buttons show as unchecked.
    		madapter.notifyDataSetChanged();
    		madapter.notifyDataSetInvalidated();
    	}	
    }
    /*
   	팝업창 띠움.
   	*/
   	public void OnSend(String officerSendMsg)
   	{
   		// Stored before the network check, so the message is kept even when sending is refused.
   		mofficerMsg = officerSendMsg;
   		
   		//맨 처음에 네트워크 체크한다.
        synchronized(this) 
         {
        	// 0 from NetWorkStatus.isConnect is treated as "no usable connection".
        	int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
     		if(nNetWork==NetWorkStatus.NETWORK_NONE)//인터넷에 접속하기 위한 상태가 아니라면?
     		{
     			//접속 할 수 없습니다. 알람창 띄운다.
     			AlertConfirm.ShowAlertNetwork(this);
     			
     			return;
     		}
     		
     		if( !mresume_adid.equals("") && !mresume_title.equals("") )
   	        {
   	             //여기서 리스너달고
   	        	if(mapplyway.equals("이메일지원"))
   	        	{
   	        		 mtwobtnDialog = new TwoButtonAlertDialog(this);
   	     			 mtwobtnDialog.setTitle("이메일지원");
   	     			 mtwobtnDialog.setMessage("이메일지원 하시겠습니까?");
   	     			 mtwobtnDialog.setCancelable(true);
   	        		 mtwobtnDialog.addListener(this);
   	        		 // The third create argument is the tag that OnTwoButtonDialogLeft compares
   	        		 // against the mode before sending.
   	        		 mtwobtnDialog.create("예", "아니요", "이메일지원");
   	        		 // 2. 다이얼로그를 보여준다. 
   	        		 mtwobtnDialog.show();
   	        	}
   	        	else
   	        	{
   	        		mtwobtnDialog = new TwoButtonAlertDialog(this);
   	     			mtwobtnDialog.setTitle("온라인지원");
   	     			mtwobtnDialog.setMessage("온라인지원 하시겠습니까?");
   	     			mtwobtnDialog.setCancelable(true);
   	        		mtwobtnDialog.addListener(this);
   	        		mtwobtnDialog.create("예", "아니요", "온라인지원");
   	        		// 2. 다이얼로그를 보여준다. 
   	        		mtwobtnDialog.show();
   	        	}
   	   	    }
   	   	    else
   	   	    {
   	   	    	PushToast.show(this, "이력서를 선택해 주세요.");
   	   	    }
         }
   	}
   	    
   	@Override
   	public void onResumeRegCounterCompleted(String scount) 
   	{
   		
   	}

   	@Override
   	public void onResumeRegCounterFailed(String sError) 
   	{
   		
   	}
   	
   	/**
   	 * Second stage of loading, reached only through onSimpleInfodataCompleted. Rows are appended
   	 * after COMPANY and USERINFO in this order: RESUME_SECTION, EMAIL_DES1 if memailopt is "1",
   	 * one RESUME_ITEM per resume, EMAIL_DES2 in email mode, then OFFICIER_SEND_SECTION,
   	 * OFFICIER_SEND_MESSAGE and FOOTER. Example: email mode, memailopt "1", two resumes gives
   	 * 2+1+1+2+1+3 = 10 rows. Online mode with two resumes gives 8. A null list adds nothing,
   	 * leaving only the first two rows.
   	 */
   	@Override
   	public void onResumeRegListCompleted(ResumeModel model) 
   	{
   		stopWaitCursor();
   		
   		ResumeModelRegListData list = model.getRegListData();
   		
   		if(list != null)
   		{
   			mitems.add(new EntryOnlineResumeItem(EntryOnlineResumeItem.Pos.RESUME_SECTION,-1,null,0));
   			
   			if(memailopt.equals("1"))
   			{
   				mitems.add(new EntryOnlineResumeItem(EntryOnlineResumeItem.Pos.EMAIL_DES1,-1,null,0));
   			}
   			
   		   for(int i=0;i<list.resultList.size();i++)
  		   {
  			  ResumeModelRegData item = list.resultList.get(i);    			  
  			  // Each resume row carries the total resume count as its last argument, unlike the
  			  // other rows, which pass 0.
  			  mitems.add(new EntryOnlineResumeItem(EntryOnlineResumeItem.Pos.RESUME_ITEM,-1,item,list.resultList.size()));
  		   }
   		   
   		   if(mapplyway.equals("이메일지원"))
   		   {
    		   mitems.add(new EntryOnlineResumeItem(EntryOnlineResumeItem.Pos.EMAIL_DES2,-1,null,0));
   		   }
   		   
   		   mitems.add(new EntryOnlineResumeItem(EntryOnlineResumeItem.Pos.OFFICIER_SEND_SECTION,-1,null,0));
   		   mitems.add(new EntryOnlineResumeItem(EntryOnlineResumeItem.Pos.OFFICIER_SEND_MESSAGE,-1,null,0));
   		   mitems.add(new EntryOnlineResumeItem(EntryOnlineResumeItem.Pos.FOOTER,-1,null,0));
   		   
   		   // The adapter is told the new row count before the refresh.
   		   madapter.setItemSize(mitems.size());
   		   madapter.notifyDataSetChanged();
   		}
   		
   	}
   	

   	@Override
   	public void onResumeRegListFailed(String sError) 
   	{
   		stopWaitCursor();
   		PushToast.show(this, "이력서 목록을 불러오지 못했습니다.");
   		
   	}
   
    @Override
    public void onOnlineSendResumeResultCompleted(ResumeModelOnlineSendResultData.RESULT result) {
		stopWaitCursor();
		
		AlbaLog.print(TAG,"onOnlineSendResumeResultCompleted()","result :"+result);
		
		// Only SUCCESS closes the screen. Every error code shows a toast and keeps the screen open
		// so the user can change the resume and try again.
		if(result == ResumeModelOnlineSendResultData.RESULT.SUCCESS) {
			AlbaLog.print(TAG,"onOnlineSendResumeResultCompleted()","result :"+result);
			// The caller's own intent is returned with SENDSTATE true, marking the application as
			// sent.
			Intent intent = getIntent();
			intent.putExtra("SENDSTATE", true);
			setResult(RESULT_OK, intent);
			finish();
		}
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR1) PushToast.show(this, "선택된 이력서 없음");
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR2) PushToast.show(this, "이력서 제목이 없음");
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR3) PushToast.show(this, "급여 항목에 문자가 있음");
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR5) PushToast.show(this, "마감된 공고입니다.");
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR4) {
			AlbaLog.print(TAG,"onOnlineSendResumeResultCompleted()","result :"+result);
			PushToast.show(this, "이미 지원한 공고입니다."); 
		}
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR6) {
			PushToast.show(this, "예시구인 사이트 [정보수정]메뉴를 통해 실명인증 완료 후 지원해 주십시오.");
		}
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR7) {
			PushToast.show(this, "예시구인 사이트 [정보수정]메뉴를 통해 휴대폰인증 완료 후 지원해 주십시오.");
		}
	}
	

	@Override
    public void onOnlineSendResumeResultFailed(String error) {
		// Transport-level failure, as opposed to the coded results above. The toast is shown and
		// the screen is closed without setting a result here.
		stopWaitCursor();
		
		PushToast.show(this, "온라인 지원 실패 하였습니다.");
		finish();

	}

	@Override
	public void onLoginCompleted(UserModelLoginData.LOGIN_RESULT ret) 
	{
		
	}

	@Override
	public void onLoginFailed(String sError) 
	{
		
	}
	/**
	 * First stage of loading. It copies the applicant's details into fields for later use in the
	 * send parameters, then adds the COMPANY and USERINFO rows. Only then does it request the
	 * resume list, so onResumeRegListCompleted always appends after these two rows. If the info
	 * data is null, nothing is added and the resume list is never requested.
	 */
	@Override
	public void onSimpleInfodataCompleted(UserModel model) 
	{
		// Hides the dialog shown in onCreate, even though a second request follows.
		stopWaitCursor();
		if(model.getSimpleInfoData()!=null)
		{
			UserModelSimpleInfoData msimpleinfodata = model.getSimpleInfoData();					
			museremail = msimpleinfodata.struseremail;
			msex = msimpleinfodata.strusergender;
			mbirthyear = msimpleinfodata.struserbirthyear;
			muserName = msimpleinfodata.strusername;
			mhtelcertyn = msimpleinfodata.strhtelcertyn;
			mregdt = msimpleinfodata.strregdt;
			mrealchkyn = msimpleinfodata.strrealchkyn;
			
			AlbaLog.print(TAG,"onSimpleInfodataCompleted()","mbirthyear :"+mbirthyear);
			AlbaLog.print(TAG,"onSimpleInfodataCompleted()","msex :"+msex);
			AlbaLog.print(TAG,"onSimpleInfodataCompleted()","muserName :"+muserName);
			AlbaLog.print(TAG,"onSimpleInfodataCompleted()","mhtelcertyn :"+mhtelcertyn);
			AlbaLog.print(TAG,"onSimpleInfodataCompleted()","mregdt :"+mregdt);
			AlbaLog.print(TAG,"onSimpleInfodataCompleted()","mrealchkyn :"+mrealchkyn);
		
			
			mitems.add(new EntryOnlineResumeItem(EntryOnlineResumeItem.Pos.COMPANY,-1,null,0));
			mitems.add(new EntryOnlineResumeItem(EntryOnlineResumeItem.Pos.USERINFO,-1,model.getSimpleInfoData(),0));
			
			// The user id is read again from preferences rather than from muserid. Both come from
			// the same getUserID call.
			String suerid = AlbaSharedPref.getPref(this).getUserID();
			mresumeController.getResumeRegList(suerid);
		}
		
	}
	@Override
	public void onSimpleInfodataFailed(String sError) 
	{
		stopWaitCursor();
		PushToast.show(this, "기본정보를 불러오지 못했습니다.");
		
	}

	@Override
	public void OnTwoButtonDialogLeft(String tag,String userparams)
	{
		synchronized(this)
		{
			int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
			if(nNetWork == NetWorkStatus.NETWORK_NONE)//인터넷에 접속하기 위한 상태가 아니라면?
			
			{
				//접속 할 수 없습니다. 알람창 띄운다.
				AlertConfirm.ShowAlertNetwork(this);
			}
			else
			{
			//만약 이메일지원이면,
			if(mapplyway.equals("이메일지원"))
			{
				if( tag.equals("이메일지원"))
				{
					JobModelOnlineSendParameterData param = 
							new JobModelOnlineSendParameterData();
		
					param.stradid=madid;
					param.strworkcomnm = mstrcomnm;
					param.strpuserid = muserid;
					param.strtitle = mstrtitle;
					param.strrtitle = mresume_title;
					param.strresume_adid = mresume_adid;	//이력서광고일련번호
					param.strusremail = museremail;
					param.strBirthday = mbirthyear;
					param.strmanageName = mmanagerName;
					param.strmanagerEmail = mmanagerEmail;
					param.strProviderCode = mprovidercd;
					param.strEndDay = mendDay;
					param.strpublishduration = mstrpublishduration;
					param.strworkaddress = mstrworkaddress;
					param.strGender = msex;
					param.strcomment = mofficerMsg;
					param.strApplyname = muserName;
					param.strHtelcertyn = mhtelcertyn;
					param.strRegdt = mregdt;
					param.strRealchkyn = mrealchkyn;
					
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","madid:"+madid);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mstrcomnm:"+mstrcomnm);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","muserid:"+muserid);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mstrtitle:"+mstrtitle);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mresume_title:"+mresume_title);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mresume_adid:"+mresume_adid);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","museremail:"+museremail);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mmanagerName:"+mmanagerName);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mmanagerEmail:"+mmanagerEmail);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mprovidercd:"+mprovidercd);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mendDay:"+mendDay);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mstrpublishduration:"+mstrpublishduration);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mstrworkaddress:"+mstrworkaddress);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","msex:"+msex);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","strcomment:"+param.strcomment);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","strHtelcertyn:"+param.strHtelcertyn);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","strRegdt:"+param.strRegdt);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","strRealchkyn:"+param.strRealchkyn);
					/*
					 * Controller 에 sendEmailResume() 호출
					*/
					mresumeController.sendEmailResume(param,getApplicationContext());
				}
				
			}
			else
			{
				if( tag.equals("온라인지원"))
				{
					JobModelOnlineSendParameterData param = 
							new JobModelOnlineSendParameterData();
		
					param.stradid=madid;
					param.strworkcomnm = mstrcomnm;
					param.strpuserid = muserid;
					param.strcuserid = mstrcuserid;
					
					param.strtitle = mstrtitle;
					param.strrtitle = mresume_title;
					param.strcomment = mofficerMsg; 
					param.strresume_adid = mresume_adid;	//이력서광고일련번호
					param.strpublishduration = mstrpublishduration;
					param.strworkaddress = mstrworkaddress;
					param.strHtelcertyn = mhtelcertyn;
					param.strRegdt = mregdt;
					param.strRealchkyn = mrealchkyn;
					
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","madid2:"+madid);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","mstrcomnm2:"+mstrcomnm);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","muserid2:"+muserid);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","strHtelcertyn:"+param.strHtelcertyn);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","strRegdt:"+param.strRegdt);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","strRealchkyn:"+param.strRealchkyn);
					AlbaLog.print(TAG,"OnTwoButtonDialogLeft()","strcomment:"+param.strcomment);
					
					/*
					 * Controller 에 sendResume() 호출
					*/
					mresumeController.sendResume(param,getApplicationContext());
				}
			}
			}
		}
	}

	@Override
	public void OnTwoButtonDialogRight(String tag, String userparams) 
	{
		// 닫기 눌리웠을떄 아무일도 하지 않는다.
		
	}

	@Override
	public void OnTwoButtonDialogonCancel(String tag, String userparams) 
	{
		
	}

	@Override
	public void onBackPressed()
	{
		// Same exit contract as the home button: RESULT_OK with SENDSTATE false.
		stopWaitCursor();
		
		Intent intent = getIntent();
		intent.putExtra("SENDSTATE", false);
		setResult(RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}
	/**
	 * Email-mode counterpart of onOnlineSendResumeResultCompleted, with the same mapping from
	 * result codes to toasts and the same SENDSTATE true exit on success.
	 */
	@Override
	public void onEmailSendResumeResultCompleted(ResumeModelOnlineSendResultData.RESULT result) 
	{
		stopWaitCursor();
		
		if(result == ResumeModelOnlineSendResultData.RESULT.SUCCESS) {
			AlbaLog.print(TAG,"onEmailSendResumeResultCompleted()","result :"+result);
			Intent intent = getIntent();
			intent.putExtra("SENDSTATE", true);
			setResult(RESULT_OK, intent);
			finish();
		}
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR1) PushToast.show(this, "선택된 이력서 없음");
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR2) PushToast.show(this, "이력서 제목이 없음");
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR3) PushToast.show(this, "급여 항목에 문자가 있음");
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR5) PushToast.show(this, "마감된 공고입니다.");
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR4) {
			AlbaLog.print(TAG,"onOnlineSendResumeResultCompleted()","result :"+result);
			PushToast.show(this, "이미 지원한 공고입니다.");
		}
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR6) {
			PushToast.show(this, "예시구인 사이트 [정보수정]메뉴를 통해 실명인증 완료 후 지원해 주십시오.");
		}
		else if(result == ResumeModelOnlineSendResultData.RESULT.ERR7) {
			PushToast.show(this, "예시구인 사이트 [정보수정]메뉴를 통해 휴대폰인증 완료 후 지원해 주십시오.");
		}
		
	}

	@Override
	public void onEmailSendResumeResultFailed(String error) 
	{
		stopWaitCursor();
		
		PushToast.show(this, "이메일 지원이 실패 하였습니다.");
		// Closes the screen after a failed email send, without setting a result here.
		finish();
	}

	/**
	 * Tap handler for list rows. Only resume rows react. The adapter marks the tapped position,
	 * and its check array, indexed by list position, decides whether that resume becomes the
	 * stored selection used by OnSend.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) 
	{
		if(mitems.get(position).pos == EntryOnlineResumeItem.Pos.RESUME_ITEM)
		{
			madapter.setChecked(position);
			boolean[] check = madapter.getCheckResume();
			ResumeModelRegData ritem = (ResumeModelRegData)mitems.get(position).item;
			
			if(check[position])
			{
				//선택된 잇템의 정보로 이력서광고일련번호,이력서제목,
				mresume_adid = ritem.stradid;
				mresume_title = ritem.strtitle;
			}
			madapter.notifyDataSetChanged();
		}
	}
}
