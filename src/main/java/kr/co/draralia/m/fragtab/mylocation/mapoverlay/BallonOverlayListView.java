/*
 * Map-attached panel listing several posts that share one location. It has a title showing the
 * count, a close button and a clickable list. Callers clear it with setDataClear, append rows with
 * setData and then call setListData, which sets the title and makes the adapter redraw. Tapping a
 * row checks connectivity and opens JobMoreInfoActivity with that row's adid.
 */
package kr.co.draralia.m.fragtab.mylocation.mapoverlay;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.AlertConfirm;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.fragtab.mylocation.mapoverlay.adapter.MapOnTabListModel;
import kr.co.draralia.m.fragtab.mylocation.mapoverlay.adapter.MapOnTapListDataAdapter;
import kr.co.draralia.m.utils.NetWorkStatus;

public class BallonOverlayListView  extends LinearLayout implements AdapterView.OnItemClickListener {
	/**
	 * Reference density: values passed to DPFromPixel are treated as sized for a 1.5 density
	 * screen.
	 */
	private static final float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;
	
	private static final String TAG = "BallonOverlayListView";
	LayoutInflater mInflater;
	Context mcontext = null;     
	/**
	 * The adapter is given this same list, so setData and setDataClear change what the ListView
	 * shows once notifyDataSetChanged runs.
	 */
	ArrayList<MapOnTabListModel> mitems = new ArrayList<MapOnTabListModel>();
	
	LinearLayout layout = null;
	LinearLayout root = null;
	
	private ListView mlist = null;
	private ImageButton mclosebtn = null;
	private TextView	mtitle = null;
	
	private MapOnTapListDataAdapter mlistAdapter = null; 
	
	public BallonOverlayListView(Context context) {
		super(context);
		
		mcontext = context;
		
		root = this;
		
		init();
	}
	/**
	 * Rescales a value from the 1.5 reference density to the device's density, truncating to int.
	 * For example, 30 at density 3.0 gives 30 / 1.5 * 3 = 60, and at 1.5 it stays 30.
	 */
	public int DPFromPixel(int pixel)
	{
	    float scale = mcontext.getResources().getDisplayMetrics().density;
	    return (int)(pixel/ DEFAULT_HDIP_DENSITY_SCALE*scale);
	}

	private void init() {
		
		// Adds 20 px of bottom padding below the inflated panel.
		this.setPadding(0,0,0,20);
		
		layout = new LinearLayout(mcontext);
		layout.setVisibility(View.VISIBLE);
		
	    LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View v = inflater.inflate(R.layout.map_ballon_list_layout, (ViewGroup) findViewById(R.id.ballon_list));
	    
	    mtitle = (TextView) v.findViewById(R.id.title);
	    mlist = (ListView)v.findViewById(R.id.listview);
	    mclosebtn = (ImageButton)v.findViewById(R.id.close_btn);
	 
	    // Closing only hides the panel; the rows stay in mitems until setDataClear runs.
	    mclosebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.setVisibility(View.GONE);
				root.setVisibility(View.GONE);
			}
		});
	    mlistAdapter = new MapOnTapListDataAdapter(mcontext, mitems);
	    mlist.setAdapter(mlistAdapter);
	    mlist.setOnItemClickListener(this);
		this.addView(v);
	}
	
	
	
	/**
	 * A null item, or a length of 0 or 1, adds nothing, so single-item locations never fill the
	 * list. Otherwise the panel is made visible and one row is appended from the item's work
	 * field, title, adid and logo.
	 */
	public void setData(AlbaOverlayItem item , int length){
		if(item == null || length == 0 || length == 1){
			return;
		}
		root.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);
		
		mitems.add(new MapOnTabListModel(item.data.getWorkcommn(), item.data.getTitle(), item.data.stradid  , item.data.logo));
	}
	
	/**
	 * For length 3, the title reads "현위치 공고 (3건)" with the count in red. Call this after the
	 * setData calls so the adapter redraws the rows just added.
	 */
	public void setListData(int length){
		
		String gunNum = " ("+length+"건)";
		mtitle.setText(Html.fromHtml("<b>현위치 공고"+"<font color=\"#ee2930\">"+gunNum+"</font></b>"));
		
	    mlistAdapter.notifyDataSetChanged();
	}
	
	public void setDataClear(){
		if(mitems != null){
			mitems.clear();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		
		synchronized (this) {
			int nNetWork = NetWorkStatus.isConnect(mcontext);
	        
			if(nNetWork == NetWorkStatus.NETWORK_NONE){
	        	AlertConfirm.ShowAlertNetwork(mcontext);
	        }
			else
			{
		        // position indexes mitems directly, which relies on the adapter showing rows in
		        // mitems order.
		        if (mitems.size() > 0) 
		        {
		        	String adid = mitems.get(position).mAdid;    
		        	
		        	Intent intent = new Intent(mcontext, JobMoreInfoActivity.class);
					intent.putExtra("adid",adid);
					mcontext.startActivity(intent);
		        }
			}
		}		
		
	}

	 
}
