/*
 * Shows each EntryJobItem as a dialog row with only its title visible, for picking a single entry.
 * It uses the same row layout as JomItemAdapter.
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

public class JomItemOneSelectAdapter extends ArrayAdapter<EntryJobItem> {
	private ArrayList<EntryJobItem> mitems;
	private LayoutInflater mvi;
	
	public JomItemOneSelectAdapter(Context context, ArrayList<EntryJobItem> items) {
		super(context, 0, items);
		mitems = items;
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = mvi.inflate(R.layout.alertdialog_custom_item_entry,null);			
		}
		EntryJobItem i = mitems.get(position);
		TextView tv = (TextView)v.findViewById(R.id.jobitem_textView);
		tv.setText(i.title);
		
		CheckBox btn = (CheckBox)v.findViewById(R.id.jobitem_radioButton);
		// The checkbox is hidden but keeps its place in the row. Its checked state is still
		// updated, so anything that reads the view sees the item's value.
		btn.setVisibility(View.INVISIBLE);
		
		btn.setChecked(mitems.get(position).checked);
		
		return v;
	}
}
