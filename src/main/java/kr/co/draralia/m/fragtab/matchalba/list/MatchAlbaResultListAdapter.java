/*
 * Turns a mixed list of result items into row views: a footer with a progress spinner, section
 * headers, a paid-ad pager row, and regular job rows. getView picks a layout from the item's flags
 * and reuses convertView only when its id equals the layout resource id it was tagged with. The
 * pager row reads from the inner PayProductionDataManager, which setGrid builds and which holds
 * the ad items, the current page and the dot indicators. OneXOneMainAdapter pages through those
 * items one per page, and a tap opens JobMoreInfoActivity with that item's adid. Scrap checkbox
 * taps flip the item's checked flag and pass the item to the caller's Handler as message 1010, so
 * setGrid must run before any pay-production row is bound.
 */
package kr.co.draralia.m.fragtab.matchalba.list;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.JazzyViewPager;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelPayProductionData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultBaseData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultFooterData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultItemData;
import kr.co.draralia.m.model.matchalba.MatchAlbaModelResultSectionData;
import kr.co.draralia.m.utils.ImageCashe.ImageRepository;
import kr.co.draralia.m.utils.ResolutionUtil;

import net.daum.adam.publisher.AdView;

/**
 * Binds each position by calling its own getView, so the layout resource passed to the superclass
 * is never used for inflation.
 */
public class MatchAlbaResultListAdapter extends ArrayAdapter<MatchAlbaModelResultBaseData>{
	private static final String TAG = "MatchAlbaResultListAdapter";
	/**
	 * Receives a posted checkRunable whenever a scrap checkbox is tapped; that runnable then sends
	 * the item back through this same handler as a Message.
	 */
	private Handler mcheckedChangeHandler = null;
	Context mcontext = null;
	
	/**
	 * Stays null until setGrid is called; binding a pay-production row or paging the ad pager
	 * before then dereferences it.
	 */
	private PayProductionDataManager mDataManager = null;
	
	// 광고 부분
	private OneXOneViewHolder mOnexOneholder = null;
	private OneXOneViewPagerChildHolder mOneXOneviewPagerChildHold = null;
	
	// 유료 광고 
	private GridViewHolder gridholder = null;
	
	/**
	 * The same list object that is handed to the ArrayAdapter superclass, so changes made through
	 * either reference are seen by getView.
	 */
	private ArrayList<MatchAlbaModelResultBaseData> mitems;
	private LayoutInflater mvi;
	
	public MatchAlbaResultListAdapter(Context context, ArrayList<MatchAlbaModelResultBaseData> items, Handler handler)
	{
		// Passes resource 0 because getView inflates every row itself and never relies on the
		// ArrayAdapter default view.
		super(context, 0, items);
		mcontext = context;
		this.mitems = items;
		this.mcheckedChangeHandler = handler;
		
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Builds a new manager from the given items, including a fresh set of dot ImageViews,
	 * replacing any earlier manager and its dots.
	 */
	public void setGrid(ArrayList<MatchAlbaModelResultBaseData> granditems)
	{
		mDataManager = new PayProductionDataManager(granditems.size(),granditems);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		View vs = convertView;
		// The checks run in order footer, section, pay production, then plain item, and the first
		// true flag decides the layout.
		MatchAlbaModelResultBaseData bi = mitems.get(position);
		
		if(bi.isfooter()&&true)
		{
			MatchAlbaModelResultFooterData fi = (MatchAlbaModelResultFooterData)bi;
			// Footer rows are inflated fresh on every call and ignore convertView, so no holder or
			// id tag is set on them.
			v = mvi.inflate(R.layout.list_footer_item, null);
			ProgressBar footerProgressbar = (ProgressBar)v.findViewById(R.id.footer_progressBar);
			if(fi.bShowWait)
			{
				footerProgressbar.setVisibility(View.VISIBLE);
				
			}
			else
			{
				footerProgressbar.setVisibility(View.GONE);
			}
			AlbaLog.print("=============== adapter show Footerview =================");
			
		}
		else if (bi.isSection()&&true)
		{
			MatchAlbaModelResultSectionData si = (MatchAlbaModelResultSectionData)bi;
			
			// Layout resource ids double as view ids here, so a recycled view is reused only when
			// it was built from the same layout.
			if (vs != null && vs.getId() == R.layout.scrap_list_item_section)
				sectionHolder = (SectionHolder)vs.getTag();
			else
			{
				vs = mvi.inflate(R.layout.scrap_list_item_section, null);
				
				sectionHolder = new SectionHolder();
				sectionHolder.tv = (TextView)vs.findViewById(R.id.date_textView);				
				vs.setTag(sectionHolder);
				vs.setId(R.layout.scrap_list_item_section);				
			}
			
			sectionHolder.tv.setText(si.title);

			// Section headers drop any click and long-click handling so they do not react to taps.
			vs.setOnClickListener(null);
			vs.setOnLongClickListener(null);
			vs.setLongClickable(false);
			
			v = vs;
		}
		else
		{
			if(bi.isPayProductionData()&&true)
			{				
				// The page-change listener, pager adapter and start page are set only when the
				// layout is first inflated, so a recycled pager row keeps its current page.
				if ((v != null) && (v.getId() == R.layout.match_employ_pay_onexone_layout))
				{
					mOnexOneholder = (OneXOneViewHolder) v.getTag();
				}
				else
				{
					v = mvi.inflate(R.layout.match_employ_pay_onexone_layout, null);
					
					mOnexOneholder = new OneXOneViewHolder();
					mOnexOneholder.mJazzy = (JazzyViewPager) v.findViewById(R.id.hsview);
					mOnexOneholder.mJazzy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
					{						
						public void onPageSelected(int position) 
						{							
							// The stored page number is later reduced modulo the item count by the
							// item click handler to find which ad was tapped.
							mDataManager.setCurPage(position);
							// Pager positions grow without bound, so the position is folded into
							// the dot range; with 4 items, page 122 lights dot 122 % 4 = 2.
							mDataManager.setDotImg(position % mDataManager.getGirdViewMaxSize());
						}
						
						public void onPageScrolled(int positon, float positionOffest,
								int positionOffsetPixels) {
						}
						
						public void onPageScrollStateChanged(int arg0) {
						}
					});
					mOnexOneholder.mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
					// With 4 items the pager starts at 4 * 30 = 120, and 120 % 4 = 0, so the first
					// item and the first dot line up.
					mOnexOneholder.mJazzy.setAdapter(new OneXOneMainAdapter(mcontext));
					mOnexOneholder.mJazzy.setPageMargin(0);
					
					// start in the middle of the virtually endless pager
					if(mDataManager.getGirdViewMaxSize()<=1)
						mOnexOneholder.mJazzy.setCurrentItem(0);
					else
						mOnexOneholder.mJazzy.setCurrentItem((mDataManager.getGirdViewMaxSize()*30));	
					
					mOnexOneholder.mDotLayout = (LinearLayout) v.findViewById(R.id.dotLayout);
					
					v.setTag(mOnexOneholder);
					v.setId(R.layout.match_employ_pay_onexone_layout);
				}
				
				// The manager owns one shared set of dot views, so they are cleared and re-added
				// to this row's layout on every bind.
				mOnexOneholder.mDotLayout.removeAllViews();
				for(int i = 0;i<mDataManager.getGirdViewMaxSize();++i)
				{
					// An Android View can have only one parent, so each dot is detached from any
					// earlier row before addView, which would otherwise throw.
					if(mDataManager.mDotImg[i].getParent()!=null)
					{
						((ViewGroup)mDataManager.mDotImg[i].getParent()).removeView(mDataManager.mDotImg[i]);
					}
					
					mOnexOneholder.mDotLayout.addView(mDataManager.mDotImg[i]);
				}				
			}
			else
			{
				// Any item that is not a footer, section or pay-production item must be a
				// MatchAlbaModelResultItemData, or this cast throws ClassCastException.
				MatchAlbaModelResultItemData mi = (MatchAlbaModelResultItemData)bi;
							
				if(vs != null && vs.getId() == R.layout.match_result_list_item_entry)
					holder = (ViewHolder)vs.getTag();
				else
				{
					vs = mvi.inflate(R.layout.match_result_list_item_entry, null);
					
					holder = new ViewHolder();
					holder.tvcomnm = (TextView)vs.findViewById(R.id.workcomnm_textview);
					holder.tvtitle = (TextView)vs.findViewById(R.id.title_textview);
					holder.tvImg = (ImageView) vs.findViewById(R.id.title_imgview);
					holder.tvterm = (TextView)vs.findViewById(R.id.term_textview);
					holder.mbackground = (RelativeLayout)vs.findViewById(R.id.relativeLayout1);
					
					holder.ckscrap = (CheckBox)vs.findViewById(R.id.scrap_checkbox);
					
					vs.setTag(holder);
					vs.setId(R.layout.match_result_list_item_entry);				
				}
				
				// The checkbox state comes from the item on each bind, so a recycled row shows the
				// flag of its new item.
				holder.ckscrap.setChecked(mi.bchecked);
							
				holder.tvcomnm.setText(mi.getWorkcommn());			
				holder.tvtitle.setText(mi.getTitle());
				holder.tvterm.setText(mi.getterm());
				
				// The substring checks run in order and only the first match styles the row; for
				// example, a code string containing both 228 and 235 gets the 228 styling.
				if(mi.strproductcds.contains("228"))
				{
					holder.mbackground.setBackgroundResource(R.drawable.mplus_listview_selector);
					holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
					holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
					holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
					holder.tvImg.setVisibility(View.GONE);
				}
				else if(mi.strproductcds.contains("233"))
				{
					holder.mbackground.setBackgroundResource(R.drawable.mplus_listview_selector);
					holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
					holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_bold);
					holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
					holder.tvImg.setVisibility(View.VISIBLE); // 유료 상품시 
				}
				else if(mi.strproductcds.contains("234"))
				{
					holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
					holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
					holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_bold);
					holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
					holder.tvImg.setVisibility(View.GONE);
					
				}
				else if(mi.strproductcds.contains("235"))
				{
					holder.tvImg.setVisibility(View.VISIBLE); // 유료 상품시 
					
					holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
					holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
					holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
					holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
					
				}
				else
				{
					holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
					holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
					holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
					holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
					holder.tvImg.setVisibility(View.GONE);

				}
				// Read or unread styling applies only to rows whose codes contain none of the four
				// substrings, and it overrides the styles set in the final else branch.
				if(!(mi.strproductcds.contains("228")||mi.strproductcds.contains("233")||mi.strproductcds.contains("234")||mi.strproductcds.contains("235"))&&true)
				{
					if(mi.bread)
					{
						holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top_read);
						holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle_read);
						holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom_read);
						holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
					}
					else
					{
						holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
						holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
						holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
						holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
					}
				}
								
				holder.ckscrap.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						// The listener captures this row's item, so the toggle lands on the item
						// that was bound when the listener was set, even after the view is
						// recycled.
						mi.bchecked = mi.bchecked ? false : true ;						
						
						checkRunable ckrunable = new checkRunable(mi);
						
						// Posting defers the message until the handler's looper runs the runnable,
						// instead of sending it inside the click callback.
						mcheckedChangeHandler.post(ckrunable);
					}
				});
				
				v = vs;
			}
		}
		
		return v;
	}
		
	//=============== 광고 viewholder 세팅 시작===============
	
	public class SectionHolder
	{
		public TextView tv;
	}
	
	public class ViewHolder 
	{
		public TextView tvcomnm;		
		public TextView tvtitle;
		public ImageView tvImg;
		public TextView tvterm;		
		public CheckBox ckscrap;
		public RelativeLayout mbackground;		
	}
	
	// 유료광고 HOLDER
	public class GridViewHolder
	{
		public LinearLayout gridParent;
		public ImageView grandLogo;
		public TextView tvcomnm;
		public TextView tvtitle;
		public TextView tvterm;
		public ImageView tvImg;
	}
	
	public class DaumADHolder
	{
		public AdView adView;
		
	}
	
	/**
	 * Shared by every bind of their row type; each getView call overwrites them before using them.
	 */
	SectionHolder sectionHolder = null;
	ViewHolder holder = null;
	DaumADHolder daumHolder = null;

	// 유료 광고 Holder
	public class OneXOneViewHolder
	{
		public LinearLayout gridParentView;
		public LinearLayout mDotLayout;
		public JazzyViewPager mJazzy = null;
	}
	
	//viewpager child gridview holder
	public class OneXOneViewPagerChildHolder
	{
		public GridView mgridview;
	}
	
	/**
	 * Holds the ad items that feed the pager, one dot ImageView per item, and the last selected
	 * pager position.
	 */
	class PayProductionDataManager
	{
		public ImageView[] mDotImg = null;
		private int mGridViewMaxSize = 0;
		private ArrayList<MatchAlbaModelResultBaseData> mGridItems = null;
		private int mCurrentPageNo = 0;
				
		public PayProductionDataManager(int maxSize,ArrayList<MatchAlbaModelResultBaseData> GridItems)
		{
			mGridViewMaxSize = maxSize;
			mGridItems = GridItems;
			
			// Every dot shares this one LayoutParams object, with width and height both passed
			// through ResolutionUtil.DPFromPixel from 21.
			LinearLayout.LayoutParams dotSizeParams = new LinearLayout.LayoutParams(ResolutionUtil.DPFromPixel(21, mcontext)
					, ResolutionUtil.DPFromPixel(21, mcontext));
			
			// The array length equals maxSize, so a dot index is valid only from 0 to maxSize - 1.
			mDotImg = new ImageView[mGridViewMaxSize];
			for(int i = 0;i<mGridViewMaxSize;++i)
			{
				mDotImg[i] = new ImageView(mcontext);
				mDotImg[i].setPadding(0, 0, ResolutionUtil.DPFromPixel(8, mcontext), 0);
				mDotImg[i].setLayoutParams(dotSizeParams);
				mDotImg[i].setImageResource(R.drawable.subtitle_dot_01);
			}
			
			// Marks the first dot as selected, matching the item shown at the pager's starting
			// page.
			setDotImg(0);
		}
		
		public void setCurPage(int pos)
		{
			mCurrentPageNo = pos;
		}
		
		public int getCurPage()
		{
			return mCurrentPageNo;
		}
		
		public int getGirdViewMaxSize()
		{
			return mGridViewMaxSize;
		}
		
		public ArrayList<MatchAlbaModelResultBaseData> getGridItems()
		{
			return mGridItems;
		}
		
		/**
		 * Only the dot at pos gets subtitle_dot_01 and all others get subtitle_dot_02; with 4 dots
		 * and pos 2, dots 0, 1 and 3 get dot_02.
		 */
		public void setDotImg(int pos)
		{
			for(int i = 0;i<mGridViewMaxSize;++i)
			{
				if(i == pos)
					mDotImg[i].setImageResource(R.drawable.subtitle_dot_01);
				else
					mDotImg[i].setImageResource(R.drawable.subtitle_dot_02);
			}
		}
	}	
	
	/**
	 * Feeds the one-column GridView inside a single pager page; every item it receives must be a
	 * MatchAlbaModelPayProductionData, or getView's cast throws.
	 */
	class OneXOneMultiAdapter extends BaseAdapter
	{
		LayoutInflater mInflater;
			
		ArrayList<MatchAlbaModelResultBaseData> arSrc;
		
		public OneXOneMultiAdapter(Context mContext, ArrayList<MatchAlbaModelResultBaseData> arItem)
		{
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			arSrc = arItem;
		}

		public int getCount() {
			return arSrc.size();
		}

		public Object getItem(int position) {
			return arSrc.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			MatchAlbaModelResultBaseData bi = arSrc.get(position);
			MatchAlbaModelPayProductionData mi = (MatchAlbaModelPayProductionData)bi;			
				
			if (v != null && v.getId() == R.layout.hot_result_list_entry)				
			{
				// Writes the adapter-level gridholder field, so it always refers to the grid row
				// bound last.
				gridholder = (GridViewHolder) v.getTag();				
			} 
				
			else 
			{				
				v = mInflater.inflate(R.layout.hot_result_list_entry, null);
				
				gridholder = new GridViewHolder();

				gridholder.gridParent = (LinearLayout) v.findViewById(R.id.grid_parent);
				gridholder.grandLogo = (ImageView) v.findViewById(R.id.grand_logo);
				gridholder.tvcomnm = (TextView) v.findViewById(R.id.workcomnm_textview);
				gridholder.tvtitle = (TextView) v.findViewById(R.id.title_textview);
				gridholder.tvterm = (TextView) v.findViewById(R.id.term_textview);	

				v.setTag(gridholder);
				v.setId(R.layout.hot_result_list_entry);
			}
			
			// A non-empty logofile triggers two calls, first with an empty path and then with the
			// file; an empty logofile makes only the empty-path call.
			if(!mi.logofile.equals(""))
			{
				
				ImageRepository.INSTANCE.setImageBitmap("", gridholder.grandLogo);
				ImageRepository.INSTANCE.setImageBitmap(mi.logofile, gridholder.grandLogo);
			}
			else
			{
				ImageRepository.INSTANCE.setImageBitmap("", gridholder.grandLogo);
			}
			
			// 회사명		
			gridholder.tvcomnm.setText(mi.getWorkcommn());
			
			// Both title and term are written only when addr is non-empty and are otherwise left
			// showing whatever text the view already holds.
			if( !mi.addr.equals("") )
			{
				gridholder.tvtitle.setText(mi.getTitle());
			}		
			
			if( !mi.addr.equals(""))
			{
				gridholder.tvterm.setText(mi.getterm());
			}
			
			return v;
		}

	}
	
	//=============== 광고 viewholder 끝===============
	

	private class OneXOneMainAdapter extends PagerAdapter
	{
		LayoutInflater mInflater;

		public OneXOneMainAdapter(Context c)
		{
			mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) 
		{
			Log.d("TEST", "instantiateItem position :"+position);
			
			
			int gridMaxSize = mDataManager.getGirdViewMaxSize();
			// Folds the very large virtual position back into the item range; with 4 items,
			// position 121 maps to item 1.
			int pos = position%gridMaxSize;
			View v = null;
			// v has just been set to null, so this branch is never taken and every page gets a
			// newly inflated view and holder.
			if ((v != null) && (v.getId() == R.layout.gridview_layout))
			{
				mOneXOneviewPagerChildHold = (OneXOneViewPagerChildHolder) v.getTag();
			}
			else
			{
				v = mInflater.inflate(R.layout.gridview_layout, null);
				
				mOneXOneviewPagerChildHold = new OneXOneViewPagerChildHolder();
				mOneXOneviewPagerChildHold.mgridview = (GridView) v.findViewById(R.id.gridview);
				mOneXOneviewPagerChildHold.mgridview.setNumColumns(1);
				mOneXOneviewPagerChildHold.mgridview.setHorizontalSpacing(0);
				
				v.setTag(mOneXOneviewPagerChildHold);
				v.setId(R.layout.gridview_layout);
			}
			
			ArrayList<MatchAlbaModelResultBaseData> localData = new  ArrayList<MatchAlbaModelResultBaseData>(); 
			// Each page holds exactly one item, the one at index pos, so this loop runs once.
			int index = pos*1;
			
			for(int j = index;j<(index+1);++j)
			{
				localData.add(mDataManager.getGridItems().get(j));
			}
			
			OneXOneMultiAdapter adapter = new OneXOneMultiAdapter(mcontext, localData);		
			mOneXOneviewPagerChildHold.mgridview.setAdapter(adapter);
			
			mOneXOneviewPagerChildHold.mgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) 
				{
					
					
					// position % 1 is always 0, so the tapped item is the stored current page
					// folded by the item count; page 122 with 4 items selects item 2.
					final int setPop = (position%1)+((mDataManager.getCurPage()%gridMaxSize)*1);
					
					String adid = ((MatchAlbaModelPayProductionData)mDataManager.getGridItems().get(setPop)).adid;
					// Items with an empty adid do nothing when tapped; any other adid starts
					// JobMoreInfoActivity with it as the "adid" extra.
					if(!adid.equals(""))
					{
						Log.d("TEST", "adid :"+adid);
						
						Intent intent = new Intent(mcontext, JobMoreInfoActivity.class);
						intent.putExtra("adid", adid);
						mcontext.startActivity(intent);
					}
				}
			});

			((ViewPager) container).addView(v, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			
			// The page view is itself the key object, which isViewFromObject compares by identity.
			return v;
		}

		/**
		 * Removes exactly the view that instantiateItem added, since the view was returned as the
		 * page key.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			((ViewPager) container).removeView((View) obj);
		}
		

		/**
		 * More than one item makes the pager effectively endless, with each position taken modulo
		 * the item count; one item gives a single page.
		 */
		public int getCount() {
			return (mDataManager.getGirdViewMaxSize()>1)? Integer.MAX_VALUE : 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}
	
	/**
	 * Runs on the handler's thread and sends the toggled item back through the same handler for
	 * the caller to handle.
	 */
	public class checkRunable implements Runnable
	{
		public MatchAlbaModelResultItemData data;
		
		public checkRunable(MatchAlbaModelResultItemData data)
		{
			this.data = data;
		}

		public void run()
		{
			// Message.obtain takes a Message from the shared pool, and the receiver tells this
			// message apart by what = 1010 and reads the item from obj.
			Message msg = Message.obtain();
			msg.what = 1010;
			msg.obj = data;
			mcheckedChangeHandler.sendMessage(msg);
		}
		
	}

}
