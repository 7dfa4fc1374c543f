/*
 * Shows each EntryJobItem as a dialog row with its title and a checkbox that mirrors its checked
 * flag. The adapter shares the caller's list with its ArrayAdapter base.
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

public class JomItemAdapter extends ArrayAdapter<EntryJobItem> {
	private ArrayList<EntryJobItem> mitems;
	private LayoutInflater mvi;
	
	public JomItemAdapter(Context context, ArrayList<EntryJobItem> items) {
		super(context, 0, items);
		mitems = items;
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// A reused view is kept as it is, since every row uses this one layout; only the text
			// and check state are overwritten.
			v = mvi.inflate(R.layout.alertdialog_custom_item_entry,null);			
		}
		EntryJobItem i = mitems.get(position);
		TextView tv = (TextView)v.findViewById(R.id.jobitem_textView);
		tv.setText(i.title);
		
		CheckBox btn = (CheckBox)v.findViewById(R.id.jobitem_radioButton);
		btn.setChecked(mitems.get(position).checked);
		
		return v;
	}
}
