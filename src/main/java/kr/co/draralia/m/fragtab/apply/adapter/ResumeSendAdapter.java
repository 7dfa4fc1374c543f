/*
 * Shows a list of resume send records in which header rows carry a title and entry rows show
 * company, job title, an address and pay summary, and a read icon. Each position gets a freshly
 * inflated layout. Selection is tracked in a boolean array indexed by list position. setItemSize
 * allocates the array and setChecked flips one slot and mirrors it into the entry model.
 * getApplyPossibleCheck, getChecked and setCheckInit read or clear the array. The array starts
 * null, so setItemSize has to run before those methods and before delete-mode rows are drawn.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.resume.ResumeModelSendBaseData;
import kr.co.draralia.m.model.resume.ResumeModelSendData;
import kr.co.draralia.m.model.resume.ResumeModelSendSectionData;

public class ResumeSendAdapter extends ArrayAdapter<ResumeModelSendBaseData>{
	private static final String TAG = "ResumeSendAdapter";
	private ArrayList<ResumeModelSendBaseData> mitems;
	private LayoutInflater mvi;
	public boolean mbDeleteMode = false;
	private boolean[] isCheckedConfrim; //Item_list 개수만큼 체크 상태를 담는 배열
	/**
	 * Left null by the two-argument constructor. Drawing delete-mode rows posts to it, so that
	 * mode needs the three-argument constructor.
	 */
	private Handler mcheckedChangeHandler= null;
	Context mcontext = null;
	
	/**
	 * Sends a message with what = 1010 once the handler's queue reaches it, after getView has
	 * finished binding the row.
	 */
	private Runnable doUpdateUI = new Runnable(){
		public void run(){
			Message msg = Message.obtain();
			msg.what = 1010; 
			mcheckedChangeHandler.sendMessage(msg);
		}
	};
	
	public ResumeSendAdapter(Context context, ArrayList<ResumeModelSendBaseData> items) {
		super(context, 0, items);
		mitems = items;
		mcontext = context;
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public ResumeSendAdapter(Context context, ArrayList<ResumeModelSendBaseData> items, Handler handler) {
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
	 * Allocates a new all-false array of the given length, discarding earlier selections.
	 * Positions index it directly, so headers count toward the length: 1 header and 4 entries
	 * means 5.
	 */
	public void setItemSize(int length){
		isCheckedConfrim = new boolean[length];
		
		AlbaLog.print(TAG, "ResumeSendAdapter()", "length" + length);
		AlbaLog.print(TAG, "ResumeSendAdapter()", "isCheckedConfrim.length" + isCheckedConfrim.length);
	}
	
	
	
	/**
	 * For entry rows the toggled value is copied into ResumeModelSendData.bchecked. Header rows
	 * change only the array. An index outside the array throws.
	 */
	public void setChecked(int position){ //클릭한 아이템의 체크 상태를 토글합니다.
		AlbaLog.print(TAG, "setChecked()", "position :" + position);
		  if(isCheckedConfrim[position]){
		      isCheckedConfrim[position] = false;
		  }else{
		      isCheckedConfrim[position] = true;
		  }
		  
		  final ResumeModelSendBaseData data = mitems.get(position);
		 				
		if(data.isItem()){
			final ResumeModelSendData ei = (ResumeModelSendData)data;
			
			 if(isCheckedConfrim[position]){
				 ei.bchecked = isCheckedConfrim[position];
			 }else if(!isCheckedConfrim[position]){
				 ei.bchecked = isCheckedConfrim[position];
			 }
		}
	}
	/**
	 * Returns on the first checked slot found. With no checked slot, or an empty array, it returns
	 * false.
	 */
	public boolean getApplyPossibleCheck(){
		
		boolean bool = false;
		int tempSize = isCheckedConfrim.length; // total item count.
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
	 * Leaves model bchecked flags as they were. It does nothing if setItemSize was never called.
	 */
	public void setCheckInit(){	
		
		if(isCheckedConfrim != null){
		  for(int i = 0;i < isCheckedConfrim.length;i++){
			  isCheckedConfrim[i] = false;
		  }
		}
	}
	
	/**
	 * Returns how many slots are true: [false, true, true] gives 2. Toggled header positions are
	 * included.
	 */
	public int getChecked(){
		int tempSize = isCheckedConfrim.length; // total item count.
		ArrayList<Integer> mArrayList = new ArrayList<Integer>();
		
		for(int b = 0; b < tempSize ; b++){
			if(isCheckedConfrim[b]){
				mArrayList.add(b);
			}
		}
		
		return mArrayList.size();
	}

	/**
	 * convertView is never reused, because each call inflates a new layout. A null item returns
	 * convertView as given.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		final ResumeModelSendBaseData i = mitems.get(position);

		if(i != null){
			if(i.isItem() == true){
				// Item it is!	
				
				final ResumeModelSendData ei = (ResumeModelSendData)i;

				v = mvi.inflate(R.layout.resume_send_list_item_entry, null);

				final LinearLayout root_linear = (LinearLayout)v.findViewById(R.id.root_resume_linear);
				final LinearLayout lidel = (LinearLayout)v.findViewById(R.id.list_item_entry_delcheck_linearlayout);
							
				final TextView comnm_textview = (TextView)v.findViewById(R.id.comnm_textview);
				final TextView title_textview = (TextView)v.findViewById(R.id.title_textview);
				final TextView title_bottom = (TextView)v.findViewById(R.id.title_bottom);
				final ImageView status_textView = (ImageView)v.findViewById(R.id.status_textView);

				comnm_textview.setText(ei.strcomnm);
				title_textview.setText(ei.strjtitle);

				AlbaLog.print(TAG, "getView()", "ei.strcomnm :" + ei.strcomnm);
				AlbaLog.print(TAG, "getView()", "ei.strjtitle :" + ei.strjtitle);
				
				// Example: addr "A", paycd "B", pay "C", term "D" produce "A | B C | D".
				title_bottom.setText(ei.straddr + " | " + ei.strpaycd + " " +ei.strpay + " | " + ei.strterm);

				// Only read rows get the dimmed styles. Rows are new each call, so others keep the
				// layout defaults.
				if(ei.bread){
					comnm_textview.setTextAppearance(mcontext, R.style.row_item_top_read);
					title_textview.setTextAppearance(mcontext, R.style.row_item_middle_read);
					title_bottom.setTextAppearance(mcontext, R.style.row_item_bottom_read);
				}
				
				// Only the exact string "Y" sets the read icon. Any other value keeps the layout's
				// default background on that view.
				if(ei.strreadyn.equals("Y"))
					status_textView.setBackgroundResource(R.drawable.icn_read);

				// Delete mode shows the checkbox area and sets a white background in place of the
				// selector.
				if(!mbDeleteMode){
					lidel.setVisibility(View.GONE);					
					root_linear.setBackgroundResource(R.drawable.listview_selector);
				}else{
					lidel.setVisibility(View.VISIBLE);
					root_linear.setBackgroundColor(Color.WHITE);
					
					final CheckBox checkbox = (CheckBox)v.findViewById(R.id.del_checkBox);
					checkbox.setTag(new Integer(position));
					
					if(checkbox != null ){
						// Not clickable or focusable, so the row itself receives taps. The box
						// just reflects isCheckedConfrim[position].
						checkbox.setClickable(false);
						checkbox.setFocusable(false);
						AlbaLog.print(TAG, "getView()","position11"+position);
						AlbaLog.print(TAG, "getView()","position22"+position);
						AlbaLog.print(TAG, "getView()","isCheckedConfrim[position]"+isCheckedConfrim[position]);
						checkbox.setChecked(isCheckedConfrim[position]);
						// Each delete-mode entry bind posts one update, one per visible entry row.
						mcheckedChangeHandler.post(doUpdateUI);
					}
				}

			}else{				

				// A row whose isItem is false is cast to section data.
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
