/*
 * Builds the navigation drawer's rows from a list of AlbaMain.DrawerData. Each getView call
 * inflates drawer_list_item and sets the top line, count badge, hidden state and selection styling
 * from the item at that position. The constructor keeps the caller's list, so editing that list
 * and notifying the adapter changes the drawer.
 */
package kr.co.draralia.m;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AlbaMainAdapter extends ArrayAdapter<AlbaMain.DrawerData>{
	private ArrayList<AlbaMain.DrawerData> mitems = null;
	private LayoutInflater mvi = null;
	Context mcontext = null;
			
	public AlbaMainAdapter(Context _context, ArrayList<AlbaMain.DrawerData> _items) {
		 super(_context, 0, _items);
		 this.mcontext = _context;
		 this.mitems = _items;
		 this.mvi = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbaMain.DrawerData item = this.mitems.get(position); 
		
		// A fresh row is inflated on every call instead of reusing convertView, so no state
		// carries over between positions.
		convertView = mvi.inflate(R.layout.drawer_list_item, null);
	
		
		TextView line = (TextView)convertView.findViewById(R.id.line);
		TextView view = (TextView)convertView.findViewById(R.id.line2);
		TextView title = (TextView)convertView.findViewById(R.id.drawer_title);
		TextView count = (TextView)convertView.findViewById(R.id.drawer_count);
		FrameLayout counterParent = (FrameLayout)convertView.findViewById(R.id.drawer_count_parent);
		RelativeLayout itemParent = (RelativeLayout)convertView.findViewById(R.id.drawer_item_parent);
		
		// Only the first row shows the line view above it.
		if(position==0){
			line.setVisibility(View.VISIBLE);
		}else{
			line.setVisibility(View.GONE);
		}
		
		// mCount must not be null; an empty string hides the badge frame, and any other text is
		// shown in it.
		if(item.mCount.equals("")){
			counterParent.setVisibility(View.GONE);
		}else{
			counterParent.setVisibility(View.VISIBLE);
			count.setText(item.mCount);
		}
		
		if(item.misHidden){
			itemParent.setVisibility(View.GONE);
		}else{
			itemParent.setVisibility(View.VISIBLE);
		}
		
		// Selected rows get the highlight background and a bold black title through HTML; other
		// rows get plain black text on white.
		if(item.isSelect){
			itemParent.setBackgroundColor(0xffffeb7f);
			title.setText(Html.fromHtml("<b><font color=\"#000000\">"+item.mtitle+"</font></b>"));
		}else{
			title.setTextColor(Color.BLACK);
			title.setText(item.mtitle);
			itemParent.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

}
