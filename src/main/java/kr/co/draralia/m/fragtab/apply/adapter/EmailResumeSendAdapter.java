/*
 * Shows a list that mixes section header rows with email application entry rows, inflating a new
 * row layout for each position and filling it from the model at that position. Selection state is
 * kept in a boolean array indexed by list position. setItemSize creates the array and setChecked
 * toggles one slot, copying the result into the entry's bchecked flag. getApplyPossibleCheck and
 * getChecked read the array, and setCheckInit clears it. setItemSize must be called before any of
 * these and before any delete-mode getView, because the array is null until then.
 */
package kr.co.draralia.m.fragtab.apply.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.ResumeModelSendBaseData;
import kr.co.draralia.m.model.resume.ResumeModelSendSectionData;
import kr.co.draralia.m.model.resume.email.EmailModelSendData;

public class EmailResumeSendAdapter extends ArrayAdapter<ResumeModelSendBaseData>{
	private static final String TAG = "EmailResumeSendAdapter";
	private ArrayList<ResumeModelSendBaseData> mitems;
	private LayoutInflater mvi;
	public boolean mbDeleteMode = false;
	/**
	 * One slot per list position, with header rows included, so its length should equal the item
	 * list size. It stays null until setItemSize is called.
	 */
	private boolean[] isCheckedConfrim;
	/**
	 * Only the three-argument constructor sets this, and delete-mode binding posts to it, so an
	 * adapter built with two arguments has no handler to post to.
	 */
	private Handler mcheckedChangeHandler= null;
	Context mcontext = null;

	/**
	 * getView posts this runnable rather than running it, so the message with what = 1010 is sent
	 * from the handler's queue after the current bind has returned.
	 */
	private Runnable doUpdateUI = new Runnable(){
		public void run(){
			Message msg = Message.obtain();
			msg.what = 1010; 
			mcheckedChangeHandler.sendMessage(msg);
		}
	};
	public EmailResumeSendAdapter(Context context, ArrayList<ResumeModelSendBaseData> items) {
		super(context, 0, items);
		mitems = items;
		mcontext = context;
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public EmailResumeSendAdapter(Context context, ArrayList<ResumeModelSendBaseData> items, Handler handler) {
		super(context, 0, items);
		mitems = items;
		mcheckedChangeHandler = handler;
		mcontext = context;
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void enableDeleteMode(boolean bDel){
		mbDeleteMode = bDel;
	}

	/**
	 * Replaces any earlier array with a new all-false one, which drops previous selections. Pass
	 * the full row count: two headers and three entries need 5.
	 */
	public void setItemSize(int length){
		isCheckedConfrim = new boolean[length];

		AlbaLog.print(TAG, "ResumeSendAdapter()", "length" + length);
		AlbaLog.print(TAG, "ResumeSendAdapter()", "isCheckedConfrim.length" + isCheckedConfrim.length);
	}

	/**
	 * A slot that is true becomes false, and a false slot becomes true. For entry rows the new
	 * value is also written to the model's bchecked. A header position flips only the array. A
	 * position at or past the array length throws.
	 */
	public void setChecked(int position){
		AlbaLog.print(TAG, "setChecked()", "position :" + position);
		if(isCheckedConfrim[position]){
			isCheckedConfrim[position] = false;
		}else{
			isCheckedConfrim[position] = true;
		}

		final ResumeModelSendBaseData data = mitems.get(position);

		if(data.isItem()){
			final EmailModelSendData ei = (EmailModelSendData)data;	
		
			 if(isCheckedConfrim[position]){
				 ei.bchecked = isCheckedConfrim[position];
			 }else if(!isCheckedConfrim[position]){
				 ei.bchecked = isCheckedConfrim[position];
			 }
			
		}
	}

	/**
	 * Stops at the first true slot. An array of [false, true, false] returns true at index 1, and
	 * an all-false or zero-length array returns false.
	 */
	public boolean getApplyPossibleCheck(){

		boolean bool = false;
		int tempSize = isCheckedConfrim.length;
		ArrayList<Integer> mArrayList = new ArrayList<Integer>();

		for(int b = 0; b < tempSize;b++){
			if(isCheckedConfrim[b]){
				bool = true;
				break;
			}
		}

		return bool;
	}

	/**
	 * Clears only the array, so bchecked flags already written to the models keep their values.
	 * Before setItemSize it does nothing.
	 */
	public void setCheckInit(){	

		if(isCheckedConfrim != null){
			for(int i = 0;i < isCheckedConfrim.length;i++){
				isCheckedConfrim[i] = false;
			}
		}
	}

	/**
	 * Counts the true slots, so [true, false, true] gives 2. Header positions toggled through
	 * setChecked are counted too.
	 */
	public int getChecked(){
		int tempSize = isCheckedConfrim.length;
		ArrayList<Integer> mArrayList = new ArrayList<Integer>();

		for(int b = 0; b < tempSize ; b++){
			if(isCheckedConfrim[b]){
				mArrayList.add(b);
			}
		}

		return mArrayList.size();
	}

	/**
	 * Inflates a fresh layout on every call instead of reusing convertView. If the item at
	 * position is null, convertView is returned unchanged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		final ResumeModelSendBaseData i = mitems.get(position);

		if(i != null){
			if(i.isItem() == true){

				final EmailModelSendData ei = (EmailModelSendData)i;

				v = mvi.inflate(R.layout.resume_send_list_item_entry, null);

				final LinearLayout root_linear = (LinearLayout)v.findViewById(R.id.root_resume_linear);
				final LinearLayout lidel = (LinearLayout)v.findViewById(R.id.list_item_entry_delcheck_linearlayout);
				
				final LinearLayout linear4 = (LinearLayout)v.findViewById(R.id.linearLayout4);
				
				// The cast requires linearLayout4 to sit inside a RelativeLayout in this layout.
				// The 15 is a raw pixel margin.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)linear4.getLayoutParams();
				lp.rightMargin = 15;
				linear4.setLayoutParams(lp);
				
				

				final LinearLayout linear5 = (LinearLayout)v.findViewById(R.id.linearLayout5);
				linear5.setVisibility(View.GONE);
				
	

				final TextView comnm_textview = (TextView)v.findViewById(R.id.comnm_textview);
				final TextView title_textview = (TextView)v.findViewById(R.id.title_textview);
				final TextView title_bottom = (TextView)v.findViewById(R.id.title_bottom);

				comnm_textview.setText(ei.strcomnm);
				title_textview.setText(ei.strjtitle);
				
				AlbaLog.print(TAG, "getView()", "ei.strcomnm :" + ei.strcomnm);		
				AlbaLog.print(TAG, "getView()", "ei.strjtitle :" + ei.strjtitle);

				// Fields are joined with bars and one space, so addr "A", paycd "B", pay "C" and
				// term "D" show as "A | B C | D".
				title_bottom.setText(ei.straddr + " | " + ei.strpaycd + " " +ei.strpay + " | " + ei.strterm);

				// Rows are inflated fresh, so unread rows keep the layout's default text styles
				// and need no reset.
				if(ei.bread){
					comnm_textview.setTextAppearance(mcontext, R.style.row_item_top_read);
					title_textview.setTextAppearance(mcontext, R.style.row_item_middle_read);
					title_bottom.setTextAppearance(mcontext, R.style.row_item_bottom_read);
				}

				AlbaLog.print(TAG, "getView()","mbDeleteMode:"+mbDeleteMode);

				// Outside delete mode the checkbox area is hidden and the row uses the selector
				// background. In delete mode the row turns plain white.
				if(!mbDeleteMode){
					lidel.setVisibility(View.GONE);
					root_linear.setBackgroundResource(R.drawable.listview_selector);
				}else{
					lidel.setVisibility(View.VISIBLE);
					root_linear.setBackgroundColor(Color.WHITE);

					final CheckBox checkbox = (CheckBox)v.findViewById(R.id.del_checkBox);
					checkbox.setTag(new Integer(position));

					if(checkbox != null ){
						// The box can't be clicked or focused, so row taps go to the list's own
						// item handling. The box only shows isCheckedConfrim[position].
						checkbox.setClickable(false);
						checkbox.setFocusable(false);
						AlbaLog.print(TAG, "getView()","isCheckedConfrim["+position+"] :"+ isCheckedConfrim[position]);
						checkbox.setChecked(isCheckedConfrim[position]);
						// Every delete-mode entry bind queues one 1010 message, so a screen of
						// visible entries posts one message per row.
						mcheckedChangeHandler.post(doUpdateUI);


					}
				}

			}else{

				// Any row whose isItem is false is treated as a header and cast to section data.
				final ResumeModelSendSectionData si = (ResumeModelSendSectionData)i;

				v = mvi.inflate(R.layout.resume_send_list_item_section, null);
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);

				final TextView sectionView = (TextView)v.findViewById(R.id.date_textView);
				sectionView.setText(si.title);
			}
		}

		return v;
	}
}
