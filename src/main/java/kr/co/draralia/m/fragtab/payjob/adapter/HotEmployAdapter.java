/*
 * Feeds a list whose rows are either a placeholder row or one of three paged grid carousels of job
 * ads: eight cells per page, six per page in three columns, or five per page in one column.
 * setGrid builds a GridViewDataManager for each carousel kind, holding its item list, page count,
 * last selected pager position and a set of dot indicator views. setGrid must be called for a kind
 * before getView draws a row of that kind, since the managers are read without a null check. Each
 * row hosts a JazzyViewPager whose PagerAdapter cuts the manager's items into one GridView per
 * page, and whose page listener moves the dot highlight. Tapping a cell opens JobMoreInfoActivity
 * for its adid, or a web page when the adid is empty.
 */
package kr.co.draralia.m.fragtab.payjob.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.JazzyViewPager;
import kr.co.draralia.m.fragtab.AlbaInfoSlidingTabFragment;
import kr.co.draralia.m.fragtab.job.JobMoreInfoActivity;
import kr.co.draralia.m.model.payjob.HotAgentRecruitAlbaModelData;
import kr.co.draralia.m.model.payjob.HotAlbaModelBaseData;
import kr.co.draralia.m.model.payjob.HotBoxRecruitAlbaModelData;
import kr.co.draralia.m.model.payjob.HotEmptyAlbaModelData;
import kr.co.draralia.m.model.payjob.HotGrandRecruitAlbaModelData;
import kr.co.draralia.m.utils.ImageCashe.ImageRepository;
import kr.co.draralia.m.utils.ResolutionUtil;

/**
 * Each row kind has its own layout and holder class. Holder and manager fields are shared by every
 * row, so each getView call reassigns the holder field before using it.
 */
public class HotEmployAdapter extends ArrayAdapter<HotAlbaModelBaseData> {

	private Context mcontext = null;
	/**
	 * Screen width in pixels from the default display, read once here and used to size params.
	 */
	private int mPageSize = 0;

	private ArrayList<HotAlbaModelBaseData> mitems = null;
	private HotEmployAdapter hotEmployObj = null;
	/**
	 * These holder fields keep only the holder of the last row, page or cell bound and carry
	 * nothing between calls.
	 */
	private ViewHolder holder = null;
	private ThreeXTwoViewHolder mThreexTwoholder = null;
	private OneXFiveViewHolder mOnexFiveholder = null;
	private GridViewHolder gridholder = null;
	private ViewPagerChildHolder mviewPagerChildHold = null;
	private ThreeXTwoViewPagerChildHolder mThreeXTwoviewPagerChildHold = null;
	private OneXFiveViewPagerChildHolder mOneXFiveviewPagerChildHold = null;
	private LayoutInflater mInflater;
	private ViewGroup.LayoutParams params;
	/**
	 * One manager per carousel kind, created by setGrid and cleared by objectDestory. Pager
	 * adapters and page listeners read these fields when they run, so a later setGrid changes what
	 * newly built pages show.
	 */
	private GridViewDataManager mThreeXTwoDataManager;
	private GridViewDataManager mTwoXFourDataManager;
	private GridViewDataManager mOneXFiveDataManager = null;
	/**
	 * Fragment whose outer pager the cell touch listeners reach through getViewPager().
	 */
	private AlbaInfoSlidingTabFragment mobj;

	public HotEmployAdapter(Context context, ArrayList<HotAlbaModelBaseData> items, AlbaInfoSlidingTabFragment obj) {
		// Resource id 0 is passed because getView inflates every row itself rather than letting
		// ArrayAdapter inflate one.
		super(context, 0, items);
		this.mcontext = context;
		this.mitems = items;
		this.mobj = obj;
		mInflater = (LayoutInflater) this.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Display display = ((WindowManager)mcontext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mPageSize = display.getWidth();
		params = new ViewGroup.LayoutParams( mPageSize, ViewGroup.LayoutParams.MATCH_PARENT );
		hotEmployObj  = this;

	}

	/**
	 * state is the number of items per page and picks the carousel: 5, 6 or 8; any other value
	 * does nothing. The page count is the integer quotient, so 17 items with state 8 give 2 pages
	 * and the 17th item is never shown, while 7 items give 0 pages. Calling again replaces the
	 * manager and its dots.
	 */
	public void setGrid(ArrayList<HotAlbaModelBaseData> granditems, int state) {
		switch (state) {
		case 5:
			mOneXFiveDataManager = new GridViewDataManager(granditems.size()/state, granditems);	break;
		case 6:
			mThreeXTwoDataManager = new GridViewDataManager(granditems.size()/state, granditems);	break;
		case 8:
			mTwoXFourDataManager = new GridViewDataManager(granditems.size()/state, granditems);	break;
		default: 	break;
		}
	}

	/**
	 * Drops all three managers and then asks the list to rebind; setGrid has to run again before a
	 * carousel row of any kind is drawn.
	 */
	public void objectDestory() {
		if (mTwoXFourDataManager != null) {
			mTwoXFourDataManager = null;
		}
		if (mThreeXTwoDataManager != null) {
			mThreeXTwoDataManager = null;
		}
		if (mOneXFiveDataManager != null) {
			mOneXFiveDataManager = null;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A convertView is reused only when its id equals the layout resource id set when it was
		// inflated, which records which of the three layouts it came from; any other view leads to
		// a fresh inflate.
		View v = convertView;
		HotAlbaModelBaseData bi = mitems.get(position);	

		if (bi.isGroupGridTwoXFour()) {	

			if (v != null && v.getId() == R.layout.hot_employ_grand_layout) {
				holder = (ViewHolder) v.getTag();
			} else {

				v = mInflater.inflate(R.layout.hot_employ_grand_layout, null);
				holder = new ViewHolder();
				holder.mJazzy = (JazzyViewPager) v.findViewById(R.id.hsview);
				// The listener stores the raw pager position, which can be large, and maps it to a
				// dot with position % page count. With 2 pages, position 61 highlights dot 1.
				holder.mJazzy.setOnPageChangeListener(new JazzyViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						mTwoXFourDataManager.setCurPage(position);
						mTwoXFourDataManager.setDotImg(position % mTwoXFourDataManager.getGirdViewMaxSize());
					}

					@Override
					public void onPageScrolled(int position, float positionOffest, int positionOffsetPixels) {	}
					@Override
					public void onPageScrollStateChanged(int state) {  }
				});
				holder.mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
				holder.mJazzy.setAdapter(new TowXFourMainAdapter(mcontext));
				holder.mJazzy.setPageMargin(ResolutionUtil.DPFromPixel(20, mcontext));
				// start far from page 0 so the pager can be swiped both ways endlessly
				if (mTwoXFourDataManager.getGirdViewMaxSize() <= 1) {
					holder.mJazzy.setCurrentItem(0);
				}
				else {
					// The start position is a multiple of the page count, so position % pageCount
					// is 0 and the first page and first dot show. With 2 pages the pager opens at
					// 60.
					holder.mJazzy.setCurrentItem(mTwoXFourDataManager.getGirdViewMaxSize()*30);
				}
				holder.mDotLayout = (LinearLayout) v.findViewById(R.id.dotLayout);

				v.setTag(holder);
				// Tags the row with its layout id so a later getView can tell that this
				// convertView is a 2x4 row.
				v.setId(R.layout.hot_employ_grand_layout);
			}

			// Dots are re-added on every bind, even for a reused row, because the dot views belong
			// to the manager, and a newer setGrid may have made a new set.
			holder.mDotLayout.removeAllViews();
			for (int i = 0; i < mTwoXFourDataManager.getGirdViewMaxSize(); i++) {
				// A View can have only one parent, so a dot still attached to another row's dot
				// layout is detached first; addView would throw IllegalStateException otherwise.
				if ( mTwoXFourDataManager.mDotImg[i].getParent() != null ) {
					((ViewGroup)mTwoXFourDataManager.mDotImg[i].getParent()).removeView(mTwoXFourDataManager.mDotImg[i]);
				}
				holder.mDotLayout.addView(mTwoXFourDataManager.mDotImg[i]);
			}

		} else if (bi.isGroupGridThreeXTwo()) {

			// Reuse check for the six-per-page row, keyed on its own layout id.
			if (v != null && v.getId() == R.layout.hot_employ_threextwo_layout) {
				mThreexTwoholder = (ThreeXTwoViewHolder) v.getTag();
			} else {
				v = mInflater.inflate(R.layout.hot_employ_threextwo_layout, null);
				mThreexTwoholder = new ThreeXTwoViewHolder();
				mThreexTwoholder.mJazzy= (JazzyViewPager) v.findViewById(R.id.hsview);
				mThreexTwoholder.mJazzy.setOnPageChangeListener(new JazzyViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						mThreeXTwoDataManager.setCurPage(position);
						mThreeXTwoDataManager.setDotImg(position % mThreeXTwoDataManager.getGirdViewMaxSize());
					}

					@Override
					public void onPageScrolled(int position, float positionOffest, int positionOffsetPixels) {	}
					@Override
					public void onPageScrollStateChanged(int state) { }
				});
				mThreexTwoholder.mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
				mThreexTwoholder.mJazzy.setAdapter(new ThreeXTwoMainAdapter(mcontext));
				mThreexTwoholder.mJazzy.setPageMargin(ResolutionUtil.DPFromPixel(20, mcontext));
				// Same start rule as the 2x4 row. With 3 pages the pager opens at 90, and 90 % 3
				// gives page 0.
				if (mThreeXTwoDataManager.getGirdViewMaxSize() <= 1) {
					mThreexTwoholder.mJazzy.setCurrentItem(0);
				} else {
					mThreexTwoholder.mJazzy.setCurrentItem(mThreeXTwoDataManager.getGirdViewMaxSize()*30);
				}
				mThreexTwoholder.mDotLayout = (LinearLayout) v.findViewById(R.id.dotLayout);

				v.setTag(mThreexTwoholder);
				v.setId(R.layout.hot_employ_threextwo_layout);

			}

			mThreexTwoholder.mDotLayout.removeAllViews();
			// Same dot transfer as the 2x4 row, using this carousel's dot views.
			for (int i=0; i < mThreeXTwoDataManager.getGirdViewMaxSize(); i++) {
				if ( mThreeXTwoDataManager.mDotImg[i].getParent() != null ) {
					((ViewGroup)mThreeXTwoDataManager.mDotImg[i].getParent()).removeView(mThreeXTwoDataManager.mDotImg[i]);
				}
				mThreexTwoholder.mDotLayout.addView(mThreeXTwoDataManager.mDotImg[i]);
			}

		} else if (bi.isGroupGridOneXFive()) {

			// Reuse check for the five-per-page row, keyed on its own layout id.
			if (v != null && v.getId() == R.layout.hot_employ_onexfive_layout) {
				mOnexFiveholder = (OneXFiveViewHolder) v.getTag();
			} else {

				v = mInflater.inflate(R.layout.hot_employ_onexfive_layout, null);
				mOnexFiveholder = new OneXFiveViewHolder();

				mOnexFiveholder.mJazzy = (JazzyViewPager) v.findViewById(R.id.hsview);
				mOnexFiveholder.mJazzy.setOnPageChangeListener(new JazzyViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						mOneXFiveDataManager.setCurPage(position);
						mOneXFiveDataManager.setDotImg(position % mOneXFiveDataManager.getGirdViewMaxSize());
					}

					@Override
					public void onPageScrolled(int position, float positionOffest, int positionOffsetPixels) {	}
					@Override
					public void onPageScrollStateChanged(int state) {  }
				});
				mOnexFiveholder.mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
				mOnexFiveholder.mJazzy.setAdapter(new OneXFiveMainAdapter(mcontext));
				mOnexFiveholder.mJazzy.setPageMargin(ResolutionUtil.DPFromPixel(20, mcontext));
				// Same start rule. With 4 pages the pager opens at 120.
				if (mOneXFiveDataManager.getGirdViewMaxSize() <= 1) {
					mOnexFiveholder.mJazzy.setCurrentItem(0);
				}
				else {
					mOnexFiveholder.mJazzy.setCurrentItem(mOneXFiveDataManager.getGirdViewMaxSize()*30);
				}
				mOnexFiveholder.mDotLayout = (LinearLayout) v.findViewById(R.id.dotLayout);

				v.setTag(mOnexFiveholder);
				v.setId(R.layout.hot_employ_onexfive_layout);
			}

			mOnexFiveholder.mDotLayout.removeAllViews();
			// Same dot transfer as the 2x4 row, using this carousel's dot views.
			for (int i = 0; i < mOneXFiveDataManager.getGirdViewMaxSize(); i++) {
				if ( mOneXFiveDataManager.mDotImg[i].getParent() != null ) {
					((ViewGroup)mOneXFiveDataManager.mDotImg[i].getParent()).removeView(mOneXFiveDataManager.mDotImg[i]);
				}
				mOnexFiveholder.mDotLayout.addView(mOneXFiveDataManager.mDotImg[i]);
			}
		} else {
			// Any item that is none of the three grid kinds is cast to HotEmptyAlbaModelData, so
			// an item of another type throws ClassCastException. This row is inflated fresh on
			// every call and shows its list position as text.
			HotEmptyAlbaModelData data = (HotEmptyAlbaModelData) bi;
			v = mInflater.inflate(R.layout.empty_list_row2, null);
			TextView txt = (TextView)v.findViewById(R.id.empty_num);
			txt.setText("" + position);
		}

		return v;
	}


	/**
	 * Holds the pager and the dot container of a 2x4 row; stored as that row's tag.
	 */
	public class ViewHolder { 
		public JazzyViewPager mJazzy = null;
		public LinearLayout gridParentView;
		public LinearLayout mDotLayout;
	}

	public class ThreeXTwoViewHolder {
		public JazzyViewPager mJazzy = null;
		public LinearLayout gridParentView;
		public LinearLayout mDotLayout;
	}

	public class OneXFiveViewHolder {
		public JazzyViewPager mJazzy = null;
		public LinearLayout gridParentView;
		public LinearLayout mDotLayout;
	}


	/**
	 * Page holders, one class per carousel kind, each keeping the GridView of a single pager page.
	 */
	public class ViewPagerChildHolder {
		public GridView mgridview;
	}

	public class ThreeXTwoViewPagerChildHolder {
		public GridView mgridview;		
	}

	public class OneXFiveViewPagerChildHolder {
		public GridView mgridview;		
	}


	/**
	 * Cell holder shared by all three cell adapters; tvterm is filled only by the one-column
	 * adapter.
	 */
	public class GridViewHolder {
		public LinearLayout gridParent;
		public ImageView grandLogo;
		public TextView tvcomnm;
		public TextView tvtitle;
		public TextView tvterm;
		public ImageView tvImg;
		public TextView tvgoodguide;
		public LinearLayout tvgoodguideParent; 
		public LinearLayout mDataParent; 
	}

	/**
	 * Serves eight-item pages from mTwoXFourDataManager. A new page view, cell adapter and click
	 * listener are built each time the pager instantiates a position.
	 */
	private class TowXFourMainAdapter extends PagerAdapter {
		LayoutInflater mInflater = null;

		public TowXFourMainAdapter(Context context) {
			this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			final int gridMaxSize = mTwoXFourDataManager.getGirdViewMaxSize();
			// The pager position can run far past the page count, so it is folded into a page
			// index: position 61 with 2 pages gives page 1.
			final int pos = position % gridMaxSize;
			View v = null;

			if (v != null && v.getId() == R.layout.gridview_layout) {
				mviewPagerChildHold = (ViewPagerChildHolder) v.getTag();
			} else {
				// The column count for this page comes from gridview_layout itself, since only the
				// other two page adapters call setNumColumns.
				v = mInflater.inflate(R.layout.gridview_layout, null);
				mviewPagerChildHold = new ViewPagerChildHolder();
				mviewPagerChildHold.mgridview = (GridView)v.findViewById(R.id.gridview);
				v.setTag(mviewPagerChildHold);
				v.setId(R.layout.gridview_layout);
			}

			ArrayList<HotAlbaModelBaseData> localData = new ArrayList<HotAlbaModelBaseData>();
			// Page pos covers items pos*8 to pos*8+7, so page 1 holds items 8 to 15. setGrid's
			// integer division guarantees that every counted page has all eight items.
			for(int i= pos*8; i < pos*8 + 8; i++) {
				localData.add(mTwoXFourDataManager.getGridItems().get(i));
			}

			MultiAdapter adapter = new MultiAdapter(mcontext, localData);
			mviewPagerChildHold.mgridview.setAdapter(adapter);
			mviewPagerChildHold.mgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The item index is built from the manager's current pager position rather
					// than the captured pos. With current position 61, 2 pages and cell 3, setPop
					// is 3 + 1*8 = 11.
					int setPop = (position % 8) + (mTwoXFourDataManager.getCurPage() % gridMaxSize) * 8;
					// Items in this carousel must be HotGrandRecruitAlbaModelData, or the cast
					// throws.
					String adid = ((HotGrandRecruitAlbaModelData)mTwoXFourDataManager.getGridItems().get(setPop)).adid;						

					// An empty adid marks a guide slot and opens a fixed web page through
					// ACTION_VIEW. Any other adid opens JobMoreInfoActivity with the adid as the
					// "adid" extra.
					if (adid.equals("")) {
						Uri uri = Uri.parse("http://m.jobsite.example/serviceguide/GoodsGuide.asp?prcd=64");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mcontext.startActivity(intent);
					} else {
						Intent intent = new Intent(mcontext, JobMoreInfoActivity.class);
						intent.putExtra("adid", adid);
						mcontext.startActivity(intent);
					}
				}
			});
			((ViewPager) container).addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return v;
		}

		/**
		 * Removes a page the pager no longer keeps; a later visit rebuilds it in instantiateItem.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			((ViewPager) container).removeView((View) obj);
		}

		@Override
		public int getCount() {
			// With more than one page the count is Integer.MAX_VALUE, so the pager keeps scrolling
			// and the modulo wraps it through the pages. One page gives a single page with no
			// wrap; zero pages gives an empty pager.
			return (mTwoXFourDataManager.getGirdViewMaxSize() > 1 ? Integer.MAX_VALUE : mTwoXFourDataManager.getGirdViewMaxSize() );
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Each page view is its own key object, so identity comparison is enough.
			return view == obj;
		}
	}

	/**
	 * Same paging as the 2x4 adapter, with six items per page in three columns, read from
	 * mThreeXTwoDataManager.
	 */
	private class ThreeXTwoMainAdapter extends PagerAdapter {
		LayoutInflater mInflater = null;

		public ThreeXTwoMainAdapter(Context context) {
			this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			final int gridMaxSize = mThreeXTwoDataManager.getGirdViewMaxSize();
			final int pos = position % gridMaxSize;
			View v = null;

			if (v != null && v.getId() == R.layout.gridview_layout) {
				mThreeXTwoviewPagerChildHold = (ThreeXTwoViewPagerChildHolder) v.getTag();
			} else {
				v = mInflater.inflate(R.layout.gridview_layout, null);
				mThreeXTwoviewPagerChildHold = new ThreeXTwoViewPagerChildHolder();
				mThreeXTwoviewPagerChildHold.mgridview = (GridView)v.findViewById(R.id.gridview);	
				mThreeXTwoviewPagerChildHold.mgridview.setNumColumns(3);
				v.setTag(mThreeXTwoviewPagerChildHold);
				v.setId(R.layout.gridview_layout);
			}

			ArrayList<HotAlbaModelBaseData> localData = new ArrayList<HotAlbaModelBaseData>();
			// Page pos holds items pos*6 to pos*6+5, so page 2 holds items 12 to 17.
			for(int i= pos*6; i < pos*6 + 6; i++) {
				localData.add(mThreeXTwoDataManager.getGridItems().get(i));
			}

			ThreeXTwoMultiAdapter adapter = new ThreeXTwoMultiAdapter(mcontext, localData);
			mThreeXTwoviewPagerChildHold.mgridview.setAdapter(adapter);
			mThreeXTwoviewPagerChildHold.mgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// With current position 92, 3 pages and cell 4: 92 % 3 = 2, so setPop = 4 +
					// 2*6 = 16.
					int setPop = (position % 6) + (mThreeXTwoDataManager.getCurPage() % gridMaxSize) * 6;
					// Items in this carousel must be HotBoxRecruitAlbaModelData, or the cast
					// throws.
					String adid = ((HotBoxRecruitAlbaModelData)mThreeXTwoDataManager.getGridItems().get(setPop)).adid;						

					if (adid.equals("")) {
						Uri uri = Uri.parse("http://m.jobsite.example/serviceguide/GoodsGuide.asp?prcd=65");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mcontext.startActivity(intent);
					} else {
						Intent intent = new Intent(mcontext, JobMoreInfoActivity.class);
						intent.putExtra("adid", adid);
						mcontext.startActivity(intent);
					}
				}
			});

			((ViewPager) container).addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			((ViewPager) container).removeView((View) obj);
		}

		@Override
		public int getCount() {
			// Unlike the 2x4 adapter, a page count of 1 or less always reports one page.
			return (mThreeXTwoDataManager.getGirdViewMaxSize() > 1 ? Integer.MAX_VALUE : 1);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}

	/**
	 * Cell adapter for one 2x4 page. Its list holds only the eight items sliced for that page, so
	 * cell positions run from 0 to 7.
	 */
	class MultiAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		ArrayList<HotAlbaModelBaseData> arSrc;


		public MultiAdapter(Context context, ArrayList<HotAlbaModelBaseData> arItem) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.arSrc = arItem;			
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

		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			HotAlbaModelBaseData bi = arSrc.get(position);

			// Every item must be HotGrandRecruitAlbaModelData, because it is cast before the view
			// is built.
			HotGrandRecruitAlbaModelData mi = (HotGrandRecruitAlbaModelData) bi;
			if (v != null && v.getId() == R.layout.hot_result_grand_grid_entry) {
				gridholder = (GridViewHolder) v.getTag();
			} else {
				v = mInflater.inflate(R.layout.hot_result_grand_grid_entry, null);
				gridholder = new GridViewHolder();
				gridholder.gridParent= (LinearLayout) v.findViewById(R.id.grid_parent);
				gridholder.grandLogo= (ImageView)v.findViewById(R.id.grand_logo);
				gridholder.tvcomnm = (TextView)v.findViewById(R.id.workcomnm_textview);
				gridholder.tvtitle = (TextView)v.findViewById(R.id.title_textview);
				gridholder.tvImg = (ImageView)v.findViewById(R.id.title_imgview);
				gridholder.tvgoodguide = (TextView)v.findViewById(R.id.goodguide_textview);
				// On a press, the fragment's outer pager gets setPagingEnabled(false) and is
				// handed the same ACTION_DOWN through onInterceptTouchEvent and onTouchEvent.
				// Returning false leaves the event unconsumed, so the GridView still handles it
				// and item clicks still fire.
				gridholder.gridParent.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							mobj.getViewPager().setPagingEnabled(false);
							mobj.getViewPager().onInterceptTouchEvent(event);
							mobj.getViewPager().onTouchEvent(event);
						} 
						return false;
					}
				});
				v.setTag(gridholder);
				v.setId(R.layout.hot_result_grand_grid_entry);
			}


			// Visibility is set in both branches because a reused cell may have shown the other
			// kind of item before.
			if (mi.adid.equals("")) {
				gridholder.tvcomnm.setVisibility(View.GONE);
				gridholder.tvtitle.setVisibility(View.GONE);
				gridholder.tvgoodguide.setVisibility(View.VISIBLE);
			} else {
				gridholder.tvcomnm.setVisibility(View.VISIBLE);
				gridholder.tvtitle.setVisibility(View.VISIBLE);
				gridholder.tvgoodguide.setVisibility(View.GONE);
				if (!mi.logofile.equals("")) {
					// ImageRepository is called for the same view with the empty key first and
					// then with logofile, in that order.
					ImageRepository.INSTANCE.setImageBitmap("", gridholder.grandLogo);
					ImageRepository.INSTANCE.setImageBitmap(mi.logofile, gridholder.grandLogo); 
					// When productcds contains 209, the logo runs the alpha_ani animation loaded
					// from resources.
					if (mi.productcds.contains("209")) {
						Animation anim = AnimationUtils.loadAnimation(mcontext, R.anim.alpha_ani);
						gridholder.grandLogo.setAnimation(anim);
					}
				} else {
					ImageRepository.INSTANCE.setImageBitmap("", gridholder.grandLogo);
					gridholder.grandLogo.clearAnimation();
				}
				gridholder.tvcomnm.setText(mi.getWorkcommn());
				if (!mi.getTitle().equals("")) {
					gridholder.tvtitle.setText(mi.getTitle());
				}
			}
			return v; 
		}
	}

	/**
	 * Holds one carousel's item list, page count, last raw pager position and one dot view per
	 * page. The dots are created once here and moved between rows by getView.
	 */
	class GridViewDataManager { 

		/**
		 * Public so getView can add these same dot views to whichever row shows this carousel.
		 */
		public ImageView[] mDotImg = null;

		private int mGridViewMaxSize = 0;
		private ArrayList<HotAlbaModelBaseData> mGridItems = null;
		/**
		 * Holds the raw pager position from onPageSelected, not a page index, so readers fold it
		 * with % page count. It stays 0 until the first page event.
		 */
		private int mCurrentPageNo = 0; 

		public GridViewDataManager(int maxSize, ArrayList<HotAlbaModelBaseData> gridItems) {

			mGridViewMaxSize = maxSize;
			mGridItems = gridItems;

			// One params object, sized with ResolutionUtil.DPFromPixel(21), is shared by every
			// dot. The DPFromPixel(8) right padding spaces the dots apart.
			LinearLayout.LayoutParams dotSizeParams = new LinearLayout.LayoutParams(
					ResolutionUtil.DPFromPixel(21, mcontext), ResolutionUtil.DPFromPixel(21, mcontext));

			// A page count of 0 gives an empty array, so no dots are shown.
			mDotImg = new ImageView[mGridViewMaxSize];
			for (int i=0; i < mGridViewMaxSize; i++) {
				mDotImg[i] = new ImageView(mcontext);
				mDotImg[i].setPadding(0, 0, ResolutionUtil.DPFromPixel(8, mcontext), 0);
				mDotImg[i].setLayoutParams(dotSizeParams);
				mDotImg[i].setImageResource(R.drawable.subtitle_dot_01);
			}

			// Marks dot 0 as selected so a new carousel starts on its first dot, in step with the
			// pager's start position.
			setDotImg(0);
		}

		public void setCurPage(int pos) {
			this.mCurrentPageNo = pos;
		}

		public int getCurPage() {
			return this.mCurrentPageNo;
		}

		public int getGirdViewMaxSize() {
			return mGridViewMaxSize;

		}

		public ArrayList<HotAlbaModelBaseData> getGridItems() {
			return mGridItems;
		}	

		/**
		 * pos is a page index from 0 to pageCount-1; a pos outside that range leaves every dot
		 * unselected.
		 */
		public void setDotImg(int pos) { 
			for (int i=0; i < mGridViewMaxSize; i++) {
				if (i == pos) {
					mDotImg[i].setImageResource(R.drawable.subtitle_dot_01);
				} else {
					mDotImg[i].setImageResource(R.drawable.subtitle_dot_02);
				}
			}
		}		
	}


	/**
	 * Same paging with five items per page in a single column over the bgbox background, read from
	 * mOneXFiveDataManager.
	 */
	private class OneXFiveMainAdapter extends PagerAdapter {
		LayoutInflater mInflater = null;

		public OneXFiveMainAdapter(Context context) {
			this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			final int gridMaxSize = mOneXFiveDataManager.getGirdViewMaxSize();
			final int pos = position % gridMaxSize;
			View v = null;

			if (v != null && v.getId() == R.layout.gridview_layout) { 	
				mOneXFiveviewPagerChildHold = (OneXFiveViewPagerChildHolder) v.getTag();
			} else {
				v = mInflater.inflate(R.layout.gridview_layout, null);
				mOneXFiveviewPagerChildHold = new OneXFiveViewPagerChildHolder();
				mOneXFiveviewPagerChildHold.mgridview = (GridView)v.findViewById(R.id.gridview);
				mOneXFiveviewPagerChildHold.mgridview.setNumColumns(1);
				mOneXFiveviewPagerChildHold.mgridview.setBackgroundResource(R.drawable.bgbox);
				mOneXFiveviewPagerChildHold.mgridview.setHorizontalSpacing(0);

				v.setTag(mOneXFiveviewPagerChildHold);
				v.setId(R.layout.gridview_layout);
			}   

			ArrayList<HotAlbaModelBaseData> localData = new ArrayList<HotAlbaModelBaseData>();
			// Page pos holds items pos*5 to pos*5+4, so page 1 holds items 5 to 9.
			for(int i= pos*5; i < pos*5 + 5; i++) {
				localData.add(mOneXFiveDataManager.getGridItems().get(i));
			}

			OneXFiveMultiAdapter adapter = new OneXFiveMultiAdapter(mcontext, localData);
			mOneXFiveviewPagerChildHold.mgridview.setAdapter(adapter);

			mOneXFiveviewPagerChildHold.mgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// With current position 91, 3 pages and cell 2: 91 % 3 = 1, so setPop = 2 +
					// 1*5 = 7.
					int setPop = (position % 5) + (mOneXFiveDataManager.getCurPage() % gridMaxSize) * 5;
					// Items in this carousel must be HotAgentRecruitAlbaModelData, or the cast
					// throws.
					String adid = ((HotAgentRecruitAlbaModelData)mOneXFiveDataManager.getGridItems().get(setPop)).adid;						

					if (adid.equals("")) {
						Uri uri = Uri.parse("http://m.jobsite.example/serviceguide/GoodsGuide.asp?prcd=62");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mcontext.startActivity(intent);
					} else {
						Intent intent = new Intent(mcontext, JobMoreInfoActivity.class);
						intent.putExtra("adid", adid);
						mcontext.startActivity(intent);
					}
				}
			});
			((ViewPager)container).addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			((ViewPager) container).removeView((View)obj);
		}

		@Override
		public int getCount() {
			// As in the six-per-page adapter, a page count of 1 or less reports one page.
			return (mOneXFiveDataManager.getGirdViewMaxSize() > 1 ? Integer.MAX_VALUE : 1 );
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}

	/**
	 * Cell adapter for a six-item page. It binds like MultiAdapter, but its items are
	 * HotBoxRecruitAlbaModelData and a guide cell also gets its guide text set here.
	 */
	class ThreeXTwoMultiAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		ArrayList<HotAlbaModelBaseData> arSrc;

		public ThreeXTwoMultiAdapter(Context context, ArrayList<HotAlbaModelBaseData> arItem) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.arSrc = arItem;			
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

		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			HotAlbaModelBaseData bi = arSrc.get(position);

			// Every item must be HotBoxRecruitAlbaModelData, because it is cast before the view is
			// built.
			HotBoxRecruitAlbaModelData mi = (HotBoxRecruitAlbaModelData) bi;
			if (v != null && v.getId() == R.layout.hot_result_grand_grid_entry) {
				gridholder = (GridViewHolder) v.getTag();
			} else {
				v = mInflater.inflate(R.layout.hot_result_grand_grid_entry, null);
				gridholder = new GridViewHolder();
				gridholder.gridParent= (LinearLayout) v.findViewById(R.id.grid_parent);
				gridholder.grandLogo= (ImageView)v.findViewById(R.id.grand_logo);
				gridholder.tvcomnm = (TextView)v.findViewById(R.id.workcomnm_textview);
				gridholder.tvtitle = (TextView)v.findViewById(R.id.title_textview);
				gridholder.tvImg = (ImageView)v.findViewById(R.id.title_imgview);
				gridholder.tvgoodguide = (TextView)v.findViewById(R.id.goodguide_textview);
				gridholder.gridParent.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							mobj.getViewPager().setPagingEnabled(false);
							mobj.getViewPager().onInterceptTouchEvent(event);
							mobj.getViewPager().onTouchEvent(event);
						} 
						return false;
					}
				});
				v.setTag(gridholder);
				v.setId(R.layout.hot_result_grand_grid_entry);
			}

			if (mi.adid.equals("")) {
				gridholder.tvcomnm.setVisibility(View.GONE);
				gridholder.tvtitle.setVisibility(View.GONE);
				gridholder.tvgoodguide.setVisibility(View.VISIBLE);
				// Only this adapter and the one-column adapter write guide text in code; the 2x4
				// cells show whatever text their layout holds.
				gridholder.tvgoodguide.setText("상품안내");
			} else {
				gridholder.tvcomnm.setVisibility(View.VISIBLE);
				gridholder.tvtitle.setVisibility(View.VISIBLE);
				gridholder.tvgoodguide.setVisibility(View.GONE);
				if (!mi.logofile.equals("")) {
					ImageRepository.INSTANCE.setImageBitmap("", gridholder.grandLogo);
					ImageRepository.INSTANCE.setImageBitmap(mi.logofile, gridholder.grandLogo); 
					if (mi.productcds.contains("209")) {
						Animation anim = AnimationUtils.loadAnimation(mcontext, R.anim.alpha_ani);
						gridholder.grandLogo.setAnimation(anim);				
					}
				} else {
					ImageRepository.INSTANCE.setImageBitmap("", gridholder.grandLogo);
					gridholder.grandLogo.clearAnimation();
				}
				gridholder.tvcomnm.setText(mi.getWorkcommn());
				if (!mi.getTitle().equals("")) {
					gridholder.tvtitle.setText(mi.getTitle());
				}
			}
			return v; 
		}
	}

	/**
	 * Cell adapter for a five-item page. It uses the list-row layout hot_result_list_entry and
	 * adds a work-area line.
	 */
	class OneXFiveMultiAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		ArrayList<HotAlbaModelBaseData> arSrc;

		public OneXFiveMultiAdapter(Context context, ArrayList<HotAlbaModelBaseData> arItem) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.arSrc = arItem;			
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

		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			HotAlbaModelBaseData bi = arSrc.get(position);

			// Every item must be HotAgentRecruitAlbaModelData, because it is cast before the view
			// is built.
			HotAgentRecruitAlbaModelData mi = (HotAgentRecruitAlbaModelData) bi;
			if (v != null && v.getId() == R.layout.hot_result_list_entry) {
				gridholder = (GridViewHolder) v.getTag();
			} else {
				v = mInflater.inflate(R.layout.hot_result_list_entry, null);
				gridholder = new GridViewHolder();
				gridholder.gridParent= (LinearLayout) v.findViewById(R.id.grid_parent);
				gridholder.grandLogo= (ImageView)v.findViewById(R.id.grand_logo);
				gridholder.tvcomnm = (TextView)v.findViewById(R.id.workcomnm_textview);
				gridholder.tvtitle = (TextView)v.findViewById(R.id.title_textview);
				// tvterm is looked up only in this adapter; the cell holders built by the other
				// two adapters leave it null.
				gridholder.tvterm = (TextView)v.findViewById(R.id.term_textview); 
				gridholder.tvgoodguide = (TextView)v.findViewById(R.id.goodguide_textview);
				gridholder.gridParent.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							mobj.getViewPager().setPagingEnabled(false);
							mobj.getViewPager().onInterceptTouchEvent(event);
							mobj.getViewPager().onTouchEvent(event);
						} 
						return false;
					}
				});
				v.setTag(gridholder);
				v.setId(R.layout.hot_result_list_entry);
			}

			// info_parent is looked up on every bind rather than kept in the holder. A guide row
			// hides it and shows the guide text instead.
			LinearLayout infoParent = (LinearLayout)v.findViewById(R.id.info_parent);
			if (mi.adid.equals("")) {
				infoParent.setVisibility(View.GONE);
				gridholder.tvgoodguide.setVisibility(View.VISIBLE);
				gridholder.tvgoodguide.setText("상품안내 및 신청");
			} else {
				infoParent.setVisibility(View.VISIBLE);
				gridholder.tvgoodguide.setVisibility(View.GONE);
				if (!mi.logofile.equals("")) {
					ImageRepository.INSTANCE.setImageBitmap("", gridholder.grandLogo);
					ImageRepository.INSTANCE.setImageBitmap(mi.logofile, gridholder.grandLogo); 
					if (mi.productcds.contains("209")) {
						Animation anim = AnimationUtils.loadAnimation(mcontext, R.anim.alpha_ani);
						gridholder.grandLogo.setAnimation(anim);
					}
				} else {
					ImageRepository.INSTANCE.setImageBitmap("", gridholder.grandLogo);
					gridholder.grandLogo.clearAnimation();
				}
				gridholder.tvcomnm.setText(mi.getWorkcommn());
				if (!mi.getTitle().equals("")) {
					gridholder.tvtitle.setText(mi.getTitle());
				}
				// The work area goes into tvterm, and only when it is non-empty.
				if (!mi.getWorkArea().equals("")) {
					gridholder.tvterm.setText(mi.getWorkArea());
				}
			}
			return v; 
		}
	}

}
