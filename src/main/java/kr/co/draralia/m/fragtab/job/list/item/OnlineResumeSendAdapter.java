/*
 * Builds each row of the online resume-send list, picking a layout from the entry's pos kind:
 * company header, applicant contact details, a resume section with selectable resume rows, a
 * message box for the hiring officer, email notes, and a footer send button. Resume selection is
 * single-choice and lives in isCheckedConfrim, indexed by list position, so setItemSize must run
 * before any resume row is rendered or toggled. Text typed in the officer box passes through
 * mWatcher, which caps it at 200 EUC-KR bytes and stores it in sendMsg. The footer button hands
 * sendMsg to the parent's OnSend.
 */
package kr.co.draralia.m.fragtab.job.list.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.io.IOException;
import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.fragtab.job.OnlineResumeSend;
import kr.co.draralia.m.fragtab.resume.ResumeRegViewActivity;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.ResumeModelRegData;
import kr.co.draralia.m.model.user.UserModelSimpleInfoData;
import kr.co.draralia.m.utils.NetWorkStatus;

public class OnlineResumeSendAdapter extends ArrayAdapter<EntryOnlineResumeItem> {

	private static final String TAG = "OnlineResumeSendAdapter";
	/**
	 * Receives message 1010 when doUpdateUI runs.
	 */
	private Handler mcheckedChangeHandler = null;
	private ArrayList<EntryOnlineResumeItem>	mitems;
	private LayoutInflater 						mvi;
	private OnlineResumeSendAdapter 			madapter;
	private OnlineResumeSend					mparent =null;
	private Context								mcontext=null;
	private String								mstrcomnm="";
	private String								mstrtitle="";
	/**
	 * Set to true when the message box is tapped while it is focusable.
	 */
	private boolean								check=false;
	private String								mapply;
	private Activity							activity;
	ViewWrapper									wrapper;

	@SuppressWarnings("unused")
	private TextWatcher mWatcher = new TextWatcher() {
		// The limit is counted in EUC-KR bytes, where a Hangul syllable takes 2 bytes and ASCII
		// takes 1, so the box holds 200 ASCII characters or 100 syllables; this matches the
		// initial "(0/200)" in byteMsg.
		private final int maxByte=200;
		// These record the span of the latest edit from onTextChanged, so afterTextChanged can
		// remove exactly that insertion.
		private int start=0;
		private int before=0;
		private int count = 0;
		
		
		
		@Override
		public void afterTextChanged(Editable s) {
			try {
				// For example, with 199 bytes present, typing one syllable brings the total to
				// 201, so the inserted range start..start+count is deleted and the text is back at
				// 199.
				if (s.toString().getBytes("EUC-KR").length > maxByte) {
					// drop the text just entered once the EUC-KR byte limit is exceeded
					s.delete(start, start + count);
				}
				// The counter is recomputed after any deletion, so it shows the length of the text
				// that was kept.
				byteMsg = "("
						+ s.toString().getBytes("EUC-KR").length
						+ "/" + maxByte + ")";
				msgbyte.setText(byteMsg);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Keeping the text here lets the footer button and a re-created message row read the
			// latest value.
			sendMsg = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			this.start = start;
			this.before = before;
			this.count = count;
		}

	};
	
	public OnlineResumeSendAdapter(Context context, 
			OnlineResumeSend parent,
			ArrayList<EntryOnlineResumeItem> items,
			String comnm, String title, Handler handler,
			String apply) {
		// Resource id 0 is passed because getView inflates every row itself.
		super(context, 0, items);
		mitems = items;
		mcontext = context;
		mparent = parent;
		mstrcomnm = comnm;
		mstrtitle = title;
		mcheckedChangeHandler = handler;
		madapter = this;
		mapply = apply;
		// The context must be an Activity, otherwise this cast throws ClassCastException; the
		// activity is used by the view-page trackers.
		activity = (Activity)context;
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imm = (InputMethodManager)mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	private View getCompanyView(EntryOnlineResumeItem ei) {
		// Rows are inflated with a null root, so fresh views are created on every call and the
		// root layout params are not applied.
		View v = mvi.inflate(R.layout.online_resume_send_list_item_company,
				null);
		TextView tvcomnm = (TextView) v.findViewById(R.id.comnm_textview);
		TextView tvtitle = (TextView) v.findViewById(R.id.title_textview);
		tvcomnm.setText(mstrcomnm);
		tvtitle.setText(mstrtitle);
		return v;
	}

	private View getUserinfoView(EntryOnlineResumeItem ei) {
		View v = mvi.inflate(R.layout.online_resume_send_list_item_userinfo,
				null);
		TextView tvname = (TextView) v.findViewById(R.id.name_textview);
		TextView tvtel = (TextView) v.findViewById(R.id.tel_textview);
		TextView tvhp = (TextView) v.findViewById(R.id.hp_textview);
		TextView tvemail = (TextView) v.findViewById(R.id.email_textview);
		// If the entry has no item, the text views keep their layout defaults; a non-null item
		// must be a UserModelSimpleInfoData.
		if(ei.item!=null){
			UserModelSimpleInfoData	item = (UserModelSimpleInfoData)ei.item;
			tvname.setText(item.strusername);
			tvtel.setText(item.strusertel);
			tvhp.setText(item.struserphone);
			tvemail.setText(item.struseremail);
		}
		return v;
	}

	private View getResumeSectionView(EntryOnlineResumeItem ei) {
		return mvi
				.inflate(R.layout.online_resume_send_list_item_section, null);
	}

	/**
	 * One flag per list position, not per resume, so header and section rows also occupy slots.
	 */
	private boolean[]	isCheckedConfrim;
	boolean[]	isCheck;
	
	/**
	 * This must be called with the full list size before rows render; calling it again allocates
	 * new arrays and clears every selection.
	 */
	public void setItemSize(int length){
		isCheckedConfrim = new boolean[length];
		isCheck = new boolean[length];
		AlbaLog.print(TAG, "ResumeSendAdapter()", "length" + length);
		AlbaLog.print(TAG, "ResumeSendAdapter()", "isCheckedConfrim.length" 
				+ isCheckedConfrim.length);
	}
	
	/**
	 * Toggles position and clears every other flag. For example, selecting 3 sets only [3];
	 * selecting 4 then clears 3 and sets 4; selecting 4 again leaves nothing selected.
	 */
	public void setChecked(int position){
		AlbaLog.print(TAG, "setChecked()", "position :" + position);
		for(int i=0;i < isCheckedConfrim.length; i++){
			if(i == position){
				if(isCheckedConfrim[position]){
					isCheckedConfrim[position] = false;
				}else{
					isCheckedConfrim[position] = true;
				}
			}else{
				if(isCheckedConfrim[i]){
					isCheckedConfrim[i] = false;
				}
			}
		}

		// The position must hold a RESUME_ITEM entry, because the item is cast to
		// ResumeModelRegData and its bChecked is set to the new flag.
		EntryOnlineResumeItem ei = mitems.get(position);
		ResumeModelRegData item = (ResumeModelRegData)ei.item;
		if(isCheckedConfrim[position]){
			item.bChecked = isCheckedConfrim[position];
		}else if(!isCheckedConfrim[position]){
			item.bChecked = isCheckedConfrim[position];
		}
		
	}
	
	/**
	 * Copies the flags into isCheck and returns that same array every time, so a later call
	 * overwrites what an earlier caller holds.
	 */
	public boolean[] getCheckResume(){
		for(int i=0;i < isCheckedConfrim.length; i++){
			isCheck[i] = isCheckedConfrim[i];
		}
		return isCheck;
	}
	
	private View getResumeItemView(EntryOnlineResumeItem ei, int position) {
		View v = mvi
				.inflate(R.layout.online_resume_send_list_item_resume, null);
		Button btn = (Button)v.findViewById(R.id.btn_reg_view);
		TextView tvtitle = (TextView) v.findViewById(R.id.title_textview);
		TextView tvedate = (TextView) v.findViewById(R.id.title_bottom);
		ResumeModelRegData item = (ResumeModelRegData) ei.item;
		tvtitle.setText(item.strtitle);
		tvedate.setText(item.stredate);
		CheckBox checkbox = (CheckBox) v.findViewById(R.id.resume_checkbox);
		
		// The checkbox cannot be clicked or focused, so its state comes only from isCheckedConfrim
		// on each render.
		checkbox.setTag(new Integer(position));
		checkbox.setClickable(false);
		checkbox.setFocusable(false);

		AlbaLog.print(TAG, "getView()", "position11" + position);
		AlbaLog.print(TAG, "getView()", "position22" + position);
		AlbaLog.print(TAG, "getView()", "isCheckedConfrim[position]" + isCheckedConfrim[position]);
		checkbox.setChecked(isCheckedConfrim[position]);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The apply label picks the page id reported to all three trackers, and it is also
				// forwarded to the viewer.
				if(mapply.equals("온라인지원")){
					GoogleAnalytics.getInstance(mcontext).getTracker("UA-XXXXXXXX-X").sendView(SendViewPage.setPageViewSetting("D.1.5.1.1","이력서보기"));

					CyviRioLog.sendViewPageLog(activity, activity, SendViewPage.setPageViewSetting("D.1.5.1.1","이력서보기") );

					//NS로그
//					이력서 보기  
					NSTrackManager.getInstance().getTracker(activity, "NSTRACK_APP_ID").track(SendViewPage.setPageViewSetting("D.1.5.1.1","이력서보기"));	
				}else{
					GoogleAnalytics.getInstance(mcontext).getTracker("UA-XXXXXXXX-X").sendView(SendViewPage.setPageViewSetting("D.1.5.2.1","이력서보기"));

					CyviRioLog.sendViewPageLog(activity, activity, SendViewPage.setPageViewSetting("D.1.5.2.1","이력서보기") );

//						이력서 보기  
					NSTrackManager.getInstance().getTracker(activity, "NSTRACK_APP_ID").track(SendViewPage.setPageViewSetting("D.1.5.2.1","이력서보기"));	
				}
				// With no connection, a network alert is shown instead of opening the resume
				// viewer.
				int nNetWork = NetWorkStatus.isConnect(mcontext);
				if(nNetWork == NetWorkStatus.NETWORK_NONE){
					AlertConfirm.ShowAlertNetwork(mcontext);
				}else{
					// The viewer receives the resume's adid and title along with the apply label.
					Intent intent = new Intent(mcontext, ResumeRegViewActivity.class);
					intent.putExtra("adid", item.stradid);
					intent.putExtra("title", item.strtitle);
					intent.putExtra("apply", mapply);
					mcontext.startActivity(intent);
				}
			}
		});
		return v;
	}

	private View getFooterView(EntryOnlineResumeItem ei) {
		AlbaLog.print(TAG, "getFooterView()", "getFooterView()");
		View v = mvi.inflate(R.layout.online_resume_send_list_footer, null , false);

		Button btnsend = (Button)v.findViewById(R.id.btn_send);
		btnsend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends whatever the watcher last stored, which is an empty string if the box was
				// never edited.
				mparent.OnSend(sendMsg);
			}
		});
		return v;
	}

	private View getEmailDesView(EntryOnlineResumeItem ei) {
		View v = mvi.inflate(R.layout.email_apply_description_view, null,
				false);
		TextView desView = (TextView) v.findViewById(R.id.email_apply_textview);
		// This is an opaque ARGB color.
		desView.setTextColor(0xFF50590E);
		desView.setText(Html.fromHtml("본 채용은 자사양식으로 지원 가능 한 공고입니다. "
				+ "자사양식 지원을 원하시면 <font><b>PC사이트 접속 " + "후 지원</b></font> 해 주세요."));
		return v;
	}

	private View getEmailDesView2(EntryOnlineResumeItem ei) {
		View v = mvi.inflate(R.layout.email_apply_description_view2, null,
				false);
		TextView desView = (TextView) v
				.findViewById(R.id.email_apply_textview2);
		desView.setText(Html
				.fromHtml("<font><b>수신담당자의 메일 환경에 따라 메일이 도착하지 않을 수 있습니다.</b></font> "
						+ "메일 수신여부를 정확히 확인하시려면 수신담당자 "
						+ "또는 지원하는 회사로 문의하시기 바랍니다."));

		return v;
	}
	private View getOfficerSendMsgSectionView(EntryOnlineResumeItem ei){
		View v = mvi.inflate(R.layout.online_resume_send_list_item_section, null);
		// Reuses the section layout and fills its date_textView with the header label.
		TextView dateView = (TextView) v.findViewById(R.id.date_textView);
		dateView.setText("사장님(인사담당자)께 한마디");
		return v;
	}
	
	private View getOfficerSendMsgView(EntryOnlineResumeItem ei){
		View v = mvi.inflate(R.layout.online_resume_officer_message,null);
		// This field always points to the most recently built message box, so each render of this
		// row replaces it.
		sendMsgEditText = (EditText)v.findViewById(R.id.officer_send_message);
		sendMsgEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The earlier text is restored before the watcher is attached, so the restore does not
        // pass through the byte-limit logic.
        sendMsgEditText.setText(sendMsg);
        
        AlbaLog.print(TAG, "getOfficerSendMsgView()", "sendMsg :" + sendMsg);
		msgbyte = (TextView)v.findViewById(R.id.message_num);
		// Shows the count from the last edit, so it stays in step with the restored text.
		msgbyte.setText(byteMsg);
		sendMsgEditText.addTextChangedListener(mWatcher);
		sendMsgEditText.requestFocus();
		sendMsgEditText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger lift, a focusable box opens the soft keyboard; returning false lets
				// the EditText still handle the touch itself, such as placing the cursor.
				if(event.getAction() == MotionEvent.ACTION_UP) {
					AlbaLog.print(TAG, "getOfficerSendMsgView()", "sendMsgEditText.isFocusable() :" 
							+ sendMsgEditText.isFocusable());
					if(sendMsgEditText.isFocusable()){
						check = true;
						imm.showSoftInput( sendMsgEditText ,0);			
					}
		        }
				return false;
			}
		});
		return v;
	}
	private EditText	sendMsgEditText = null;
	private String		sendMsg = "";
	private String byteMsg = "(0/200)";
	TextView msgbyte = null;
	/**
	 * Posts message 1010 to the handler given to the constructor.
	 */
	private Runnable doUpdateUI = new Runnable() {
		@Override
		public void run() {
			Message	msg = Message.obtain();
			msg.what = 1010;
			mcheckedChangeHandler.sendMessage(msg);
		}
	};
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is overwritten by each listed case, so recycled views are never reused.
		View v = convertView;
		EntryOnlineResumeItem ei = mitems.get(position);
		// A pos kind not listed here returns convertView unchanged, which may be null.
		switch(ei.pos){
		case COMPANY:
			v = getCompanyView(ei);
			break;
		case USERINFO:
			v = getUserinfoView(ei);
			break;
		case RESUME_SECTION:
			v = getResumeSectionView(ei);
			break;
		case RESUME_ITEM:
			v = getResumeItemView(ei, position);
			break;
		case FOOTER:
			v = getFooterView(ei);
			break;
		case EMAIL_DES1:
			v = getEmailDesView(ei);
			break;
		case EMAIL_DES2:
			v = getEmailDesView2(ei);
			break;
		case OFFICIER_SEND_MESSAGE:
			v = getOfficerSendMsgView(ei);
			break;
		case OFFICIER_SEND_SECTION:
			v = getOfficerSendMsgSectionView(ei);
			break;
		}
		return v;
	}
    /**
     * Assigned in the constructor and used to show the soft keyboard for the message box.
     */
    InputMethodManager imm;
}
