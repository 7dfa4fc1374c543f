/*
 * Binds a mixed list of job entries to list rows and shows recommended items as grid cells.
 * getView picks one of three row kinds per item: a footer with an optional progress spinner, a
 * section header with a title, or a job entry whose look depends on its product codes, read state,
 * an optional logo and its distance from mcurrentgt. Recycled rows are recognised by a view id set
 * to their layout resource, and their child views come back through holder tags. Clicking a row's
 * scrap checkbox flips the item's bchecked flag and posts a checkRunable to the handler given at
 * construction, which then sends that handler a message carrying the item.
 */
package kr.co.draralia.m.fragtab.mylocation.list.item;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelBaseData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelFooterData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelRecommend;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelSectionData;
import kr.co.draralia.m.utils.GpsUtils;
import kr.co.draralia.m.utils.ImageCashe.ImageRepository;

import net.daum.adam.publisher.AdView;

public class MyLocationAdapter extends ArrayAdapter<MyLocationAlbaModelBaseData>  {
    
    private static final String TAG = "MyLocationAdapter";
    private LayoutInflater mvi;
    /**
     * Backing list for every row, footers and sections included; the constructor hands the same
     * list to the ArrayAdapter superclass.
     */
    private ArrayList<MyLocationAlbaModelBaseData> mitems;
    /**
     * Recommended items read by GridAdapter cells; also decides isSpaceLineVisibility.
     */
    private ArrayList<MyLocationAlbaModelBaseData> smartMitems;
    /**
     * Receives both the posted checkRunable and the message that runnable then sends.
     */
    private Handler mcheckedChangeHandler = null;
    /**
     * Position that row distances are measured from; while it is null the distance text is blank.
     */
    public GeoPoint mcurrentgt = null;
    
    Context mcontext = null;
    
    Activity mactivity = null;
    
    private int recommendCount = 0;
    
    /**
     * Holders are fields rather than locals, so each getView call overwrites them with the holder
     * of the row it is binding.
     */
    ViewHolder holder = null;
    SectionHolder sectionHolder = null;
    DaumADHolder daumHolder = null;
    
    GridView mgridview;
    
    /**
     * The context is cast to Activity unconditionally, so any other Context throws
     * ClassCastException; resource id 0 is passed because getView inflates its own layouts.
     */
    public MyLocationAdapter(Context context, ArrayList<MyLocationAlbaModelBaseData> items,
    		ArrayList<MyLocationAlbaModelBaseData> smartitems, Handler handler) {
    	
        super(context, 0, items);
        this.mcontext = context;
        this.mactivity = (Activity) context;
        mitems = items;
        smartMitems = smartitems;
        mcheckedChangeHandler = handler;
        mvi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    
    /**
     * True only when at least one recommended item exists.
     */
    private boolean isSpaceLineVisibility() {
    	boolean isline = false;
    	if (smartMitems.size() > 0) {
    		isline  = true;
    		
    	}
    	return isline;
    }
    public void setRecommendCount(int size) {
    	recommendCount = size;
    }
    
    @Override
    public int getCount() {
    	
    	// Counts footer and section entries too, since they sit in mitems alongside job rows.
    	return mitems.size();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View v = convertView;
    	
    	MyLocationAlbaModelBaseData bi = mitems.get(position);
    	
    	/** FOOTER 가 보여지는 경우 */
    	if(bi.isfooter()) {
       		
    		// Footer rows are inflated anew on every call and never reuse convertView; no holder
    		// tag or marker id is set on them here.
    		MyLocationAlbaModelFooterData fi = (MyLocationAlbaModelFooterData)bi;
    		v = mvi.inflate(R.layout.list_footer_item, null);
    		ProgressBar footerProgressbar = (ProgressBar) v.findViewById(R.id.footer_progressBar);
    		// bShowWait true shows the spinner; false uses GONE so it takes no space in the row.
    		if (fi.bShowWait) {
    			footerProgressbar.setVisibility(View.VISIBLE);
    		}
    		else {
    			footerProgressbar.setVisibility(View.GONE);
    		}
    		
    		AlbaLog.print("=============== adapter show Footerview =================");
    	}
    	else if(bi.isSection()) {
    		
    		MyLocationAlbaModelSectionData si = (MyLocationAlbaModelSectionData)bi;
    		
    		// The view id doubles as a row-kind marker, set to the layout resource after
    		// inflation, so a recycled footer or entry row fails this check and a fresh section
    		// view is inflated.
    		if (v != null && v.getId() == R.layout.scrap_list_item_section)
    		{
    			sectionHolder = (SectionHolder) v.getTag();
    		} else {
    			v = mvi.inflate(R.layout.scrap_list_item_section, null);
    			sectionHolder = new SectionHolder();
    			sectionHolder.tv = (TextView)v.findViewById(R.id.date_textView);
    			v.setTag(sectionHolder);
    			v.setId(R.layout.scrap_list_item_section);
    		}
    		
    		sectionHolder.tv.setText(si.title);
    		// Header rows are made inert to clicks and long clicks.
    		v.setOnClickListener(null);
    		v.setOnLongClickListener(null);
    		v.setLongClickable(false);
    	} else {
    		
            MyLocationAlbaModelData mi = (MyLocationAlbaModelData)bi;
            
            // Same marker check as for sections: only a view previously inflated from the entry
            // layout is reused with its ViewHolder.
            if (v != null && v.getId() == R.layout.mylocation_main_list_item_entry)
            {
            	holder = (ViewHolder)v.getTag();
            } else {
            	v = mvi.inflate(R.layout.mylocation_main_list_item_entry, null);
            	holder = new ViewHolder();
            	holder.tvcomnm = (TextView)v.findViewById(R.id.workcomnm_textview);
            	holder.tvtitle = (TextView)v.findViewById(R.id.title_textview);
            	holder.tvImg = (ImageView)v.findViewById(R.id.title_imgview);
            	holder.tvterm = (TextView)v.findViewById(R.id.term_textview);
            	holder.tvdistance = (TextView)v.findViewById(R.id.distince_textview);
            	holder.recommendview =(ImageView)v.findViewById(R.id.recomend_img); //추천 로고 
            	holder.recommendiconview = (ImageView)v.findViewById(R.id.recommend_icon_img);  //추천 아이콘. 
            	holder.mbackground = (RelativeLayout)v.findViewById(R.id.relativeLayout1);
            	holder.ckscrap = (CheckBox)v.findViewById(R.id.scrap_checkbox);
            	v.setTag(holder);
            	v.setId(R.layout.mylocation_main_list_item_entry);
            }
            
            // Adds one leading space before the company name when a logo is shown, e.g. a logo
            // present gives " " + name, none gives the bare name.
            String _space = "";
            
            // A non-empty logo shows both the recommend logo, loaded through ImageRepository, and
            // its icon; otherwise both are GONE so a recycled row drops a previous item's logo.
            if(!mi.logo.equals("")) {
            	
            	holder.recommendview.setVisibility(View.VISIBLE);
            	holder.recommendiconview.setVisibility(View.VISIBLE);
            	_space = " ";
            	ImageRepository.INSTANCE.setImageBitmap(mi.logo, holder.recommendview);
    			
            } else {
            	
            	holder.recommendview.setVisibility(View.GONE);
            	holder.recommendiconview.setVisibility(View.GONE);
            	_space = "";
            }
            
          //mPlus  
            if( mi.strproductcds.contains("228") )
          	{
                holder.mbackground.setBackgroundResource(R.drawable.mplus_listview_selector);
                holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
                holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
                holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
                holder.tvImg.setVisibility(View.GONE);
          	}
            else if( mi.strproductcds.contains("233") )
          	{
            	holder.mbackground.setBackgroundResource(R.drawable.mplus_listview_selector);
            	holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
            	holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_bold);
            	holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
            	holder.tvImg.setVisibility(View.VISIBLE);
          	}
            else if( mi.strproductcds.contains("234") )
          	{
                holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
                holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
                holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_bold);
                holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
                holder.tvImg.setVisibility(View.GONE);
          	}
            else if( mi.strproductcds.contains("235") )
          	{
            	holder.tvImg.setVisibility(View.VISIBLE);
            	holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
            	holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
            	holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
            	holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
          	}
            //NORMAL
            else {
            	holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
                holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
                holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
                holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
                holder.tvImg.setVisibility(View.GONE);
            }
            
            holder.tvcomnm.setText(_space + mi.getWorkcommn());
            holder.tvtitle.setText(mi.getTitle());
            holder.tvterm.setText(mi.getterm());
            
            // Read-state styling applies only to rows matching none of the four codes and
            // overrides the styles set above; read rows get the _read styles, unread rows the
            // plain ones.
            if( !mi.strproductcds.contains("228") && !mi.strproductcds.contains("233") && !mi.strproductcds.contains("234") && !mi.strproductcds.contains("235"))
            {
            	//읽었다면 텍스트 색상 변경.
            	if( mi.bread ) {
	            	holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top_read);
	            	holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle_read);
	            	holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom_read);
	            	holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
            	}
            	else {
	            	holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
	            	holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
	            	holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
	            	holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
            	}
            }
            
            
            // Without a current position the distance is cleared rather than left over from a
            // recycled row.
            if(mcurrentgt == null) {
            	
            	holder.tvdistance.setText("");
            	
            } else {
            	
            	// Coordinates are passed y before x; GpsUtils formats the distance string, which
            	// is shown after the 약 prefix.
            	GeoPoint gt1 = GpsUtils.getGeoPoint(mi.strmapy, mi.strmapx);
            	
            	String sdist = GpsUtils.distanceBetween(gt1, mcurrentgt);
            	
            	holder.tvdistance.setText("약" + sdist);
            }
            
            // setChecked runs before the listener is replaced, and the listener reacts to clicks
            // rather than check changes, so binding a recycled row never fires a toggle.
            holder.ckscrap.setChecked(mi.bchecked);
            
            // A new listener per bind captures this row's item, so a recycled checkbox toggles the
            // item it now shows.
            holder.ckscrap.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) { 
    				// The model flag flips at once; the handler is told through a posted runnable,
    				// so the message is sent from the handler's own thread.
    				mi.bchecked = !mi.bchecked;
    				
    				checkRunable ckrunable = new checkRunable(mi);
    				mcheckedChangeHandler.post(ckrunable);
    			}
    		});
    	}
    	
    	return v;
    }
    
    
 	 /**
 	  * Its count comes from the list given to the constructor, but cells read the outer
 	  * smartMitems at the same position, so that list must be at least as long as data, and each
 	  * such item must be a MyLocationAlbaModelRecommend or the cast throws.
 	  */
 	 class GridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
 	        /**
 	         * The mgridview field declared in this class shadows the outer adapter's, so only the
 	         * inner field is set; the adapter registers itself as the grid's click listener, whose
 	         * handler does nothing.
 	         */
 	        public GridAdapter(Context c, ArrayList<MyLocationAlbaModelBaseData> data, GridView g) {
 	            mContext = c;
 	            mdata = data;
 	            mgridview = g;
 	            mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 	            mgridview.setOnItemClickListener(this);
 	        }
 	        ArrayList<MyLocationAlbaModelBaseData> mdata;
 	        public int getCount() {
 	            return mdata.size();
 	        }

 	        /**
 	         * Returns the position itself, boxed, not the item.
 	         */
 	        public Object getItem(int position) {
 	            return position;
 	        }

 	        public long getItemId(int position) {
 	            return position;
 	        }
 	        
 	       public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	       	
 	       }
 	       
 	       GridView mgridview;
 	       LayoutInflater mInflater;
 	        
 	        public View getView(int position, View convertView, ViewGroup parent) {
 	        	
 	        	MyLocationAlbaModelBaseData bi = smartMitems.get(position);
 	        	
 	        	MyLocationAlbaModelRecommend fi = (MyLocationAlbaModelRecommend)bi;
 	        	
 	            // Cells reuse convertView without a holder and look up the title view on every
 	            // bind; inflating with parent and false applies the grid's layout params without
 	            // attaching the view.
 	            if (convertView == null) {
 	            	convertView = mInflater.inflate(R.layout.btnicon2, parent, false);
 	            }

 	            TextView recruitImg = (TextView)convertView.findViewById(R.id.brand_title);
 	            recruitImg.setText(fi.strtitle);
 	            
 	            return convertView;
 	        }
 	        private Context mContext;
 	        int mGalleryItemBackground;
 	    }
    
    /**
     * Runs on mcheckedChangeHandler's thread and forwards the toggled item as a message with what
     * 1010 and the item as obj; Message.obtain takes the message from the shared pool.
     */
    public class checkRunable implements Runnable {
    	public checkRunable(MyLocationAlbaModelData data) {
    		this.data = data;
    	}
    	public MyLocationAlbaModelData data;

    	public void run() {
    		Message msg = Message.obtain();
    		msg.what = 1010;
    		msg.obj = this.data;
    		mcheckedChangeHandler.sendMessage(msg);
    	}
    }
    

    
    /**
     * Child views of one entry row, stored as the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
    	public TextView tvcomnm;
    	public TextView tvdistance;
    	public TextView tvtitle;
    	public ImageView tvImg;
    	public TextView tvterm;
    	public ImageView recommendview;
    	public ImageView recommendiconview;
    	public RelativeLayout mbackground;
    	public CheckBox ckscrap;
    	
    }
    
    /**
     * Holds the title view of a section header row.
     */
    public class SectionHolder {
    	public TextView tv;
    }
    
    /**
     * Wraps one AdView.
     */
    public class DaumADHolder {
    	public AdView adView;
    }
}
