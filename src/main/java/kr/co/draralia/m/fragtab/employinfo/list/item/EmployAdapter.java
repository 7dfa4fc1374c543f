/*
 * Builds the rows of a job list whose items are of mixed kinds. Row 0 always becomes a two-column
 * grid that shows the second list, smartMitems, through the nested GridAdapter. Each later
 * position becomes an empty row, a footer, a section header or a job entry, chosen by the item's
 * own flags. Job entries take their background and text styles from product codes in strproductcds
 * and from the read flag. Their scrap checkbox flips bchecked and hands the item to the Handler
 * passed in, which receives it as message 1010. Holders are cached on views by tag, and each
 * view's id is set to its layout resource so reuse can tell which layout a recycled view holds.
 */
package kr.co.draralia.m.fragtab.employinfo.list.item;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.fragtab.employinfo.EmployInfoMainFragment;
import kr.co.draralia.m.model.employalba.EmployAlbaModelBaseData;
import kr.co.draralia.m.model.employalba.EmployAlbaModelData;
import kr.co.draralia.m.model.employalba.EmployAlbaModelEmptyData;
import kr.co.draralia.m.model.employalba.EmployAlbaModelFooterData;
import kr.co.draralia.m.model.employalba.EmployAlbaModelRecommend;
import kr.co.draralia.m.model.employalba.EmployAlbaModelSectionData;
import kr.co.draralia.m.utils.ImageCashe.ImageRepository;
import kr.co.draralia.m.utils.ResolutionUtil;

import net.daum.adam.publisher.AdView;

public class EmployAdapter extends ArrayAdapter<EmployAlbaModelBaseData> implements AdapterView.OnItemClickListener {

	/**
	 * The same list handed to ArrayAdapter, so the positions getView reads match the count the
	 * base class reports.
	 */
	private ArrayList<EmployAlbaModelBaseData> mitems;
	/**
	 * Items for the grid in row 0. GridAdapter casts each one to EmployAlbaModelRecommend, and
	 * whether the list is empty decides if the grid's separator lines show.
	 */
	private ArrayList<EmployAlbaModelBaseData> smartMitems;
	private LayoutInflater mvi;
	/**
	 * Receives both the posted checkRunable and, when that runs, the message it sends. It must be
	 * non-null before any scrap checkbox is clicked.
	 */
	private Handler mcheckedChangeHandler  = null;
	GridView mgridview;

	Context mcontext = null;

	/**
	 * Null when the four-argument constructor is used. Otherwise it becomes the click listener of
	 * the grid in row 0.
	 */
	EmployInfoMainFragment mfragObj = null;


	public EmployAdapter(Context context, 
			ArrayList<EmployAlbaModelBaseData> items,
			ArrayList<EmployAlbaModelBaseData> smartitems,
			Handler handler) {
		// Resource id 0 is passed because getView inflates every row itself.
		super(context, 0, items);
		mcontext = context;
		mitems = items;
		smartMitems = smartitems;
		mcheckedChangeHandler = handler;
		mvi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public EmployAdapter(Context context,
			ArrayList<EmployAlbaModelBaseData> items,
			ArrayList<EmployAlbaModelBaseData> smartitems,
			Handler handler,
			EmployInfoMainFragment fragObj) {
		super(context, 0, items);
		mcontext = context;
		mitems = items;
		mfragObj = fragObj;
		smartMitems = smartitems;
		mcheckedChangeHandler = handler;
		mvi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private int recommendCount = 0;

	/**
	 * True only when the grid has at least one item. Row 0 then shows its top line, bottom line
	 * and spacer; otherwise all three are GONE.
	 */
	private boolean isSpaceLineVisibility() {
		boolean isline = false;
		if(smartMitems.size() > 0) {
			isline = true;
		} 
		return isline;
	}

	public void setRecommendCount(int size) {
		recommendCount = size;
	}

	@Override
	public int getViewTypeCount() {
		// getView builds five kinds of row: grid, empty, footer, section and job entry.
		return (5);
	}

	/**
	 * Shared by all getView calls and reassigned on each one, so they hold only the holder of the
	 * row built last.
	 */
	ViewHolder holder = null;
	SectionHolder sectionHolder = null;
	DaumADHolder daumHolder = null;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		View sectionView = convertView;
		View result = null;
		EmployAlbaModelBaseData item = mitems.get(position);
		// Position 0 is taken as the grid row without checking the item there, and its layout is
		// inflated afresh on every call rather than reusing convertView.
		if(position == 0){//첫번째면
			itemView = mvi.inflate(R.layout.gridview_in_listview, null);

			mgridview = (GridView)itemView.findViewById(R.id.gridview);
			TextView topline = (TextView) itemView.findViewById(R.id.girdview_top_line);
			TextView belowline = (TextView) itemView.findViewById(R.id.girdview_below_line);
			TextView space = (TextView) itemView.findViewById(R.id.girdview_below_space);

			if(isSpaceLineVisibility()) {
				topline.setVisibility(View.VISIBLE);
				belowline.setVisibility(View.VISIBLE);
				space.setVisibility(View.VISIBLE);
			} else {
				topline.setVisibility(View.GONE);
				belowline.setVisibility(View.GONE);
				space.setVisibility(View.GONE);
			}

			// The GridAdapter constructor makes itself the grid's click listener, and the next
			// line replaces it with the fragment, so this order must stay. With the four-argument
			// constructor mfragObj is null, and the grid ends up with no click listener.
			mgridview.setAdapter(new GridAdapter(mcontext, smartMitems, mgridview));

			mgridview.setOnItemClickListener(mfragObj);

			// Height is the number of full two-column rows times what ResolutionUtil.DPFromPixel
			// returns for 174. For example, 6 items give 3 rows, while 5 items give 2 because
			// integer division drops the remainder.
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (smartMitems.size() / 2) * ResolutionUtil.DPFromPixel(174, mcontext) );
			mgridview.setLayoutParams(tvParams);                                                                                                //smartMitems.size()를 나누기 2하는 이유 grid column(열)이 2이니까

			result = itemView;
			//빈값이면
		}else if(item.isEmptyData()){
			EmployAlbaModelEmptyData emptyData = (EmployAlbaModelEmptyData) item;
			itemView = mvi.inflate(R.layout.empty_list_row,null);
			result = itemView;

			//푸터면
		}else if(item.isfooter()){
			EmployAlbaModelFooterData emfooterData = (EmployAlbaModelFooterData) item;
			itemView = mvi.inflate(R.layout.list_footer_item,null);
			result = itemView;
			//섹션이면
		}else if (item.isSection()) {
			EmployAlbaModelSectionData si = (EmployAlbaModelSectionData)item;
			// The id check is needed because a recycled view may come from any layout. Only a view
			// stamped with this section layout's id by setId below carries a SectionHolder tag.
			if (sectionView == null || sectionView.getId() != R.layout.scrap_list_item_section) {
				sectionView = mvi.inflate(R.layout.scrap_list_item_section, null);
				sectionHolder = new SectionHolder();
				sectionHolder.tv = (TextView) sectionView.findViewById(R.id.date_textView);
				sectionView.setTag(sectionHolder);
				sectionView.setId(R.layout.scrap_list_item_section);
			} else {
				sectionHolder = (SectionHolder) sectionView.getTag();
			}
			sectionHolder.tv.setText(si.title);
			// Removes any click and long-click listener the view held and turns long clicks off.
			sectionView.setOnClickListener(null);
			sectionView.setOnLongClickListener(null);
			sectionView.setLongClickable(false);

			result = sectionView;
		} else{
			final EmployAlbaModelData mi = (EmployAlbaModelData)item;
			// As with sections, a view is reused only if setId marked it with the entry layout's
			// id; any other recycled view is replaced by a fresh inflate.
			if (itemView == null || itemView.getId() != R.layout.employ_main_list_item_entry) {
				itemView = mvi.inflate(R.layout.employ_main_list_item_entry, null);
				holder = new ViewHolder();
				holder.tvcomnm = (TextView) itemView.findViewById(R.id.workcomnm_textview);
				holder.tvtitle = (TextView) itemView.findViewById(R.id.title_textview);
				holder.tvImg = (ImageView) itemView.findViewById(R.id.title_imgview);
				holder.tvterm = (TextView) itemView.findViewById(R.id.term_textview);
				holder.recommendview = (ImageView)itemView.findViewById(R.id.recomend_img);
				holder.recommendiconview = (ImageView)itemView.findViewById(R.id.recommend_icon_img);
				holder.mbackground = (RelativeLayout)itemView.findViewById(R.id.relativeLayout1);
				holder.ckscrap = (CheckBox)itemView.findViewById(R.id.scrap_checkbox);

				itemView.setTag(holder);
				itemView.setId(R.layout.employ_main_list_item_entry);
			} else {
				holder = (ViewHolder) itemView.getTag();
			}
			String companyNm = "";
			// A non-empty logo shows both recommend images, loads the logo into recommendview
			// through ImageRepository and prepends one space to the company name. An empty logo
			// hides both images and leaves the name unchanged.
			if(!mi.logo.equals("")){
				holder.recommendview.setVisibility(View.VISIBLE);
				holder.recommendiconview.setVisibility(View.VISIBLE);
				companyNm = " "; 
				ImageRepository.INSTANCE.setImageBitmap(mi.logo, holder.recommendview);
			}else{
				holder.recommendview.setVisibility(View.GONE);
				holder.recommendiconview.setVisibility(View.GONE);
			}

			// 프리미엄 백그라운드 색 처리
			if(mi.strproductcds.contains("228")){
				holder.mbackground.setBackgroundResource(R.drawable.mplus_listview_selector);
				holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
				holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
				holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
				holder.tvImg.setVisibility(View.GONE);
			}else if(mi.strproductcds.contains("233")){
				holder.mbackground.setBackgroundResource(R.drawable.mplus_listview_selector);
				holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
				holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_bold);
				holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
				holder.tvImg.setVisibility(View.VISIBLE);
			}else if(mi.strproductcds.contains("234")){
				holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
				holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
				holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_bold);
				holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
				holder.tvImg.setVisibility(View.GONE);
			}else if(mi.strproductcds.contains("235")){
				holder.tvImg.setVisibility(View.VISIBLE);
				holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
				holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
				holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
				holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
			}else{
				holder.mbackground.setBackgroundResource(R.drawable.listview_selector);
				holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
				holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
				holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
				holder.tvImg.setVisibility(View.GONE);
			}	

			holder.tvcomnm.setText(companyNm + mi.getWorkcommn());
			holder.tvtitle.setText(mi.getTitle());
			holder.tvterm.setText(mi.getterm());	      				

			// For rows with none of the four codes, the read flag overrides the styles set above:
			// read rows get the greyed _read styles, unread rows the normal ones.
			if(!mi.strproductcds.contains("228") &&
					!mi.strproductcds.contains("233") && 
					!mi.strproductcds.contains("234") && 
					!mi.strproductcds.contains("235")){
				if(mi.bread){
					//읽음 회색 처리 
					holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top_read);
					holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle_read);
					holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom_read);
					holder.mbackground.setBackgroundResource(R.drawable.listview_selector);	
				}else{
					holder.tvcomnm.setTextAppearance(mcontext, R.style.row_item_top2);
					holder.tvtitle.setTextAppearance(mcontext, R.style.row_item_middle);
					holder.tvterm.setTextAppearance(mcontext, R.style.row_item_bottom);
					holder.mbackground.setBackgroundResource(R.drawable.listview_selector);	
				}	
			}		

			// The state is set before the new listener is attached, and a click listener does not
			// fire on setChecked, so binding never counts as a toggle.
			holder.ckscrap.setChecked(mi.bchecked);
			holder.ckscrap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is flipped on the model at once, then the runnable is posted. When
					// it runs, it sends the same item to the handler again as message 1010.
					mi.bchecked = !mi.bchecked;
					checkRunable ckrunable = new checkRunable(mi);
					mcheckedChangeHandler.post(ckrunable);
				}
			});
			result = itemView;
		} 
		return result;
	}


	public class ViewHolder {
		public TextView tvcomnm;
		public TextView tvtitle;
		public TextView tvterm;
		public ImageView tvImg;
		public ImageView recommendview;
		public RelativeLayout mbackground;
		public CheckBox ckscrap;
		public ImageView recommendiconview;
	}

	/**
	 * Carries one item from a checkbox click to the handler. run wraps the item in a pooled
	 * Message with what set to 1010.
	 */
	public class checkRunable implements Runnable{

		public EmployAlbaModelData data = null;

		public checkRunable(EmployAlbaModelData data){
			this.data = data;
		}

		@Override
		public void run() {
			Message msg = Message.obtain();
			msg.what = 1010;
			msg.obj = data;
			EmployAdapter.this.mcheckedChangeHandler.sendMessage(msg);
		}
	}

	public class SectionHolder{
		public TextView tv;
	}

	public class DaumADHolder{
		public AdView adView;
	}

	/**
	 * Fills the grid in row 0 from the outer smartMitems.
	 */
	class GridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
		private Context mContext;
		int mGalleryItemBackground;
		ArrayList<EmployAlbaModelBaseData> mdata;
		LayoutInflater mInflater;
		GridView mgridview;

		public GridAdapter(Context c, ArrayList<EmployAlbaModelBaseData> data, GridView g) {
			mContext = c;
			mdata = data;
			mgridview = g;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Sets itself as the grid's click listener here; EmployAdapter.getView replaces it
			// right after construction.
			mgridview.setOnItemClickListener(this);
		}

		public int getCount() {
			return mdata.size();
		}

		/**
		 * Returns the index itself, not the item; getItemId does the same.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads from the outer smartMitems, the same list passed in as data. Every item must
			// be an EmployAlbaModelRecommend, or the cast throws ClassCastException.
			EmployAlbaModelBaseData bi = smartMitems.get(position);
			EmployAlbaModelRecommend fi = (EmployAlbaModelRecommend)bi;
			View v = convertView;
			// The layout is chosen only when there is no view to reuse: btnicon3 for an empty
			// item, btnicon2 otherwise. A recycled view is used with whichever of the two it was
			// built from.
			if (v == null) {
				if(fi.isEmpty){
					v = mInflater.inflate(R.layout.btnicon3, parent, false);
				}else{
					v = mInflater.inflate(R.layout.btnicon2, parent, false);
				}
			}
			// Only non-empty items are bound; an empty cell shows its layout without data.
			if(!fi.isEmpty){
				ImageView recommendview = (ImageView)v.findViewById(R.id.recomend_img);
				// A cell with an empty logo has its image cleared, so a recycled view does not keep
				// the image it already had.
				if(!fi.logo.equals("")) {
					ImageRepository.INSTANCE.setImageBitmap(fi.logo, recommendview);
				} else {
					ImageRepository.INSTANCE.setImageBitmap("", recommendview);
				}
				TextView brand_worknm = (TextView)v.findViewById(R.id.brand_worknm);
				brand_worknm.setText(fi.strworkcomnm);

				TextView brand_title = (TextView)v.findViewById(R.id.brand_title);
				brand_title.setText(fi.strtitle);
			}
			return v;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	}
}
