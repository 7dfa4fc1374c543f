/*
 * Adapts a list of MapOnTabListModel rows into list rows showing company and title. Row size is
 * set in code rather than by the layout: 360 wide, and 93 tall when the list has exactly two items
 * or 63 tall otherwise. These sizes are given for an hdpi screen and DPFromPixel scales them to
 * the device. The company text is red for rows whose logo string is not empty.
 */
package kr.co.draralia.m.fragtab.mylocation.mapoverlay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;

public class MapOnTapListDataAdapter extends ArrayAdapter<MapOnTabListModel> 
{
	Context mcontext = null;
	private LayoutInflater mvi;
	private ArrayList<MapOnTabListModel> mitems;
	
	public MapOnTapListDataAdapter(Context context, ArrayList<MapOnTabListModel> items)
	{
		super(context, 0, items);
		this.mcontext = context;
		// The list is kept here as well as passed to super, so getView and the two-item check read
		// this same list.
		this.mitems = items;
		mvi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private static final float DEFAULT_HDIP_DENSITY_SCALE = 1.5f; 
	

	
	// scales a size given for an hdpi screen to the device density
	public int DPFromPixel(int pixel) 
	{
	    float scale = mcontext.getResources().getDisplayMetrics().density;
	    // The value is divided by 1.5 and then multiplied by the density, and the result is cut
	    // off toward zero. Example: 360 at density 2.0 gives 360/1.5 = 240, times 2 = 480; 93 at
	    // density 3.0 gives 62 × 3 = 186.
	    return (int)((pixel / DEFAULT_HDIP_DENSITY_SCALE) * (scale ));
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int rowid = R.layout.location_listview;
		View child;
		
		// Recycled rows are reused as they are, so every field below is set again on each call.
		if (convertView == null) {
			convertView = mvi.inflate(rowid, parent,false);
		}
		
		LinearLayout customLinear = (LinearLayout)convertView.findViewById(R.id.location_custom_linear);
		
		// Exactly two items give each row the taller height; any other count, even one, gives the
		// shorter height.
		if (mitems.size() == 2) {
			AbsListView.LayoutParams rootparam = new AbsListView.LayoutParams(DPFromPixel(360), DPFromPixel(93));
			customLinear.setLayoutParams(rootparam);
		}else {
			AbsListView.LayoutParams rootparam = new AbsListView.LayoutParams(DPFromPixel(360), DPFromPixel(63));
			customLinear.setLayoutParams(rootparam);
		}
		
		
		
		
		child = convertView.findViewById(R.id.company);
		TextView txt = (TextView) child;
		txt.setText( (mitems.get(position)).mCompany);
		
		child = convertView.findViewById(R.id.noti_title);
		TextView edit = (TextView ) child;
		edit.setText((mitems.get(position)).mTitle);
		
		// mLogo must not be null, because equals is called on it directly.
		if (!(mitems.get(position)).mLogo.equals("")) {
			txt.setTextColor(Color.RED);
		}else {
			txt.setTextColor(-0xec8130);
		}
		
		return convertView;
	}
}
