/*
 * Turns a list of EntryMoreInfoItem objects into list rows: getView takes the item at the
 * position, and getMoreSectionView inflates a section row and fills its title, icon and badge from
 * that item.
 */
package kr.co.draralia.m.tab.more.list.item;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;

public class MoreListAdapter extends ArrayAdapter<EntryMoreInfoItem> {
	private ArrayList<EntryMoreInfoItem> mitems;
	private Context mcontext;
	private LayoutInflater mvi;
	
	/**
	 * Resource id 0 goes to the super constructor because getView builds every row itself.
	 */
	public MoreListAdapter(Context context, Activity activity,	ArrayList<EntryMoreInfoItem> items) {
		super(context, 0, items);
		mitems = items;
		mcontext = context;
		mvi = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private View getMoreSectionView(EntryMoreInfoItem ei) {
		View v = null;
		// Inflated with no parent, so each call builds a new view and convertView is not reused.
		v = mvi.inflate(R.layout.setting_list_notice_item_section, null);

		ImageView iconImg = (ImageView) v.findViewById(R.id.iconimage);
		ImageView img = (ImageView) v.findViewById(R.id.notice_new_imageview);
		TextView title = (TextView) v.findViewById(R.id.textView2);
		title.setText(ei.title);
		iconImg.setBackgroundResource(ei.res);
		// GONE rather than INVISIBLE, so an unchecked row reserves no space for the badge.
		if(ei.checked)
			img.setVisibility(View.VISIBLE);
		else
			img.setVisibility(View.GONE);
		return v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final EntryMoreInfoItem 	ei = mitems.get(position);	        	        
	
		// Every Pos value takes the same path; a null pos makes this switch throw
		// NullPointerException.
		switch(ei.pos) {
			case SEARCH:
			case SETTING:
			case AGREEMENT:
			case APP_DOWNLOAD:
			case LOCATION_ERROR:
			case NOTI:
				v 	= getMoreSectionView(ei);		
				break;
	        }
		return v;
	}
	
}
