/*
 * Shows phone call history as date section rows mixed with call entry rows, inflating a new layout
 * for each position. Selection lives on each PhoneCallModelData's own bchecked flag, not in a
 * separate array. In delete mode the entry checkbox is bound to that flag, and each change writes
 * the flag back and posts a runnable that sends message 1010 to the handler given at construction.
 */
package kr.co.draralia.m.fragtab.apply.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.model.phonecall.PhoneCallModelBaseData;
import kr.co.draralia.m.model.phonecall.PhoneCallModelData;
import kr.co.draralia.m.model.phonecall.PhoneCallModelSectionData;

public class PhoneCall_Adapter extends ArrayAdapter<PhoneCallModelBaseData> {

	private ArrayList<PhoneCallModelBaseData> mitems;
	private LayoutInflater mvi;
	public boolean mbDeleteMode = false;

	/**
	 * Required by the only constructor. Every checkbox change in delete mode posts to it.
	 */
	private Handler mcheckedChangeHandler= null;
	Context mcontext = null;

	private Runnable doUpdateUI = new Runnable(){
		public void run(){
			Message msg = Message.obtain();
			msg.what = 1010; 
			mcheckedChangeHandler.sendMessage(msg);
		}
	};

	public PhoneCall_Adapter(Context context,ArrayList<PhoneCallModelBaseData> items,Handler handler) {
		super(context,0,items);
		mitems = items;
		mcheckedChangeHandler = handler;
		mcontext = context;		
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void enableDeleteMode(boolean bDel){
		mbDeleteMode = bDel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		final PhoneCallModelBaseData pi = mitems.get(position);

		if(pi != null){

			// Section is tested before item. A row that is neither leaves v as convertView, which
			// is then returned.
			if (pi.isSection()){
				final PhoneCallModelSectionData si =(PhoneCallModelSectionData)pi;

				v =  mvi.inflate(R.layout.phone_call_list_item_section, null);

				final TextView tv = (TextView) v.findViewById(R.id.date_textView);				
				// Replaces every hyphen in the title, so "a-b-c" is shown as "a/b/c".
				tv.setText(si.title.replaceAll("-", "/"));

				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);

			}else if(pi.isitem()){
				final PhoneCallModelData ei =(PhoneCallModelData)pi;

				v =  mvi.inflate(R.layout.phone_call_list_item_entry, null);

				final LinearLayout lidel = (LinearLayout) v.findViewById(R.id.list_item_entry_delcheck_linearlayout);

				final TextView tv_workcomnm = (TextView) v.findViewById(R.id.workcomnm_textview);
				final TextView tv_title = (TextView) v.findViewById(R.id.title_textview);
				final TextView tv_titlebottom = (TextView) v.findViewById(R.id.title_bottom);

				tv_workcomnm.setText(ei.strworkcomnm);
				tv_title.setText(ei.strtitle);

				// Pay code and pay are joined with no space between them, so position "P", paycd
				// "A", pay "B" and state "S" give "P | AB | S".
				tv_titlebottom.setText(ei.strposition+" | "+ei.strpaycd+ei.strpay+" | "+ei.strjobstate);	

				if(ei.bread){
					tv_workcomnm.setTextAppearance(mcontext, R.style.row_item_top_read);
					tv_title.setTextAppearance(mcontext, R.style.row_item_middle_read);
					tv_titlebottom.setTextAppearance(mcontext, R.style.row_item_bottom_read);
				}




				// Outside delete mode the checkbox area is hidden, and no listener is attached.
				if(mbDeleteMode){
					lidel.setVisibility(View.VISIBLE);
					
					final CheckBox checkbox = (CheckBox)v.findViewById(R.id.del_checkBox);
					checkbox.setTag(new Integer(position));

					if(checkbox != null ){
						// The listener is attached before setChecked. If the restored state
						// differs from the inflated default, setChecked fires it, which writes the
						// same value back and posts another update.
						checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() { 

							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){

								// Storing the state on the model lets it survive re-inflation,
								// because every getView call builds a new checkbox.
								ei.bchecked = isChecked;

								mcheckedChangeHandler.post(doUpdateUI);
							}
						});

						checkbox.setChecked(ei.isChecked());
					}



				}else{
					lidel.setVisibility(View.GONE);
				}

			}

		}

		return v;
	}

}
