/*
 * Fills a dialog list from EntryJobItem objects using two row layouts, chosen for each item by its
 * layoutType. Type "0" shows the title with a check driven by allcheck; any other type shows the
 * title with a check driven by checked.
 */
package kr.co.draralia.m.commonui.list.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;

public class JobItemMultiSelAdapter extends ArrayAdapter<EntryJobItem> {
	private ArrayList<EntryJobItem> mitems;
	private LayoutInflater mvi;
	
	public JobItemMultiSelAdapter(Context context, ArrayList<EntryJobItem> items) {
		super(context, 0, items);
		mitems = items;
		
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * layoutType must parse to 0 or 1 to match the two view types below. Other text either throws
	 * when parsed or gives an out-of-range type that the list cannot recycle.
	 */
	public int getItemViewType(int position) {
		return Integer.parseInt(mitems.get(position).layoutType);
	}
	
	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if (v == null) {
			int res;
			if(mitems.get(position).layoutType.equals("0")) {
				res = R.layout.alertdialog_custom_item_entry;
			}
			else {
				res = R.layout.jobitem_expend_list_item_entry;
			} 
			// Because the view is inflated without a parent, the layout params on the row's root
			// element in the XML are not applied.
			v = mvi.inflate(res,null); 
		}
		
		if(mitems.get(position).layoutType.equals("0")) {
			EntryJobItem i = mitems.get(position);
			TextView tv = (TextView)v.findViewById(R.id.jobitem_textView);
			tv.setText(i.title);
			
			CheckBox radiobtn = (CheckBox)v.findViewById(R.id.jobitem_radioButton);
			if(mitems.get(position).allcheck) {
				radiobtn.setChecked(true);
			}
			else {
				radiobtn.setChecked(false);
			}
		}
		else {
			EntryJobItem i = mitems.get(position);
			TextView tv = (TextView)v.findViewById(R.id.childname);
			tv.setText(i.title);
			
			CheckBox checkbox = (CheckBox)v.findViewById(R.id.check1);
			checkbox.setChecked(mitems.get(position).checked);
		}
		
		return v;
	}
}
