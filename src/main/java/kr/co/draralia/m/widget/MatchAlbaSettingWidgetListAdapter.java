/*
 * Feeds a ListView on the widget-setting screen with four kinds of rows from one list: title rows,
 * spacer rows, content rows for one saved match condition, and a footer. getView picks the layout
 * from each item's flags. It builds a content row by inflating one sub-row per area, job kind,
 * period, weekday and time value, then collapses or expands them through the item's
 * mlistItemOnOffCheck flag. Check state lives in two arrays indexed by list position,
 * isCheckedConfrim and mstrIdx, which setItemSize creates; it must run before setChecked, the
 * check queries, or getView in edit mode. Title clicks go to the MatchWidgetSetting passed in, and
 * edit and delete clicks go to the hosting activity.
 */
package kr.co.draralia.m.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.fragtab.matchalba.MatchAlbaMainFragment;
import kr.co.draralia.m.fragtab.matchalba.MatchAlbaSettingMainActivity;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListBaseData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListSpaceData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListTitleData;

/**
 * Items are handed to ArrayAdapter through super, so getCount follows the same list that mitems
 * points to.
 */
public class MatchAlbaSettingWidgetListAdapter extends ArrayAdapter<MatchAlbaSettingModelListBaseData> {
	
	private static final String TAG = "MatchAlbaSettingListAdapter";
	
	private LayoutInflater mvi = null;
	private Context  mcontext = null;
	private ArrayList<MatchAlbaSettingModelListBaseData> mitems = null;
	/**
	 * Read by getView each time a row is built; changing it through enableEditMode or directly
	 * shows only after the list redraws its rows.
	 */
	public boolean mbEditMode = false;
	private Handler mcheckedChangeHandler = null;
	/**
	 * One flag per list position, including title, spacer and footer positions, which setChecked
	 * leaves false. Null until setItemSize runs.
	 */
	private boolean[] isCheckedConfrim;
	private ArrayList<String> mstrIdxList;
	/**
	 * Parallel to isCheckedConfrim: holds the item's stridx while its flag is set, "" after it is
	 * cleared, and null for positions not touched since setItemSize.
	 */
	private String[] mstrIdx = null;
	private MatchAlbaMainFragment mfragObj = null;
	private MatchWidgetSetting mwidgetObj = null;
	private boolean iswidgetSetting = false;
	
	//notifies the handler that the checked state changed
	private Runnable doUpdateUI = new Runnable() {
		@Override
		public void run() {
			Message msg = Message.obtain();
			// getView posts this once for each edit-mode content row it builds, so a handler gets
			// one message with what 1010 per rendered row.
			msg.what = 1010;
			mcheckedChangeHandler.sendMessage(msg);
		}
	};
	
	public MatchAlbaSettingWidgetListAdapter(Context context,ArrayList<MatchAlbaSettingModelListBaseData> items,MatchWidgetSetting obj) 
	{
		// getView is overridden and inflates its own layouts, so the resource id 0 is not used for
		// list rows.
		super(context, 0, items);
		
		mitems = items;
		mcontext = context;
		mwidgetObj = obj;
		iswidgetSetting = true;
		mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	/**
	 * Replaces both arrays, so any earlier check state is lost. length must cover every list
	 * position, because getView and setChecked index by position, not by content item.
	 */
	public void setItemSize(int length) {
		isCheckedConfrim = new boolean[length];
		mstrIdx = new String[length];
		
		AlbaLog.print(TAG, "MatchAlbaSettingListAdapter()", "length" + length);
		AlbaLog.print(TAG, "MatchAlbaSettingListAdapter()", "isCheckedConfrim.length" + isCheckedConfrim.length);
	}
	
	/**
	 * Toggles the check at a list position. Example: the first call at position 2 sets
	 * isCheckedConfrim[2] to true and copies the item's stridx into mstrIdx[2]; a second call sets
	 * the flag back to false and mstrIdx[2] to "".
	 */
	public void setChecked(int position){
		AlbaLog.print(TAG, "setChecked()", "position :" + position);
		MatchAlbaSettingModelData ei;
		MatchAlbaSettingModelListBaseData data = mitems.get(position);
		if(!data.isSection() && !data.isfooter() && !data.isTitle() && !data.isViewSpace()) {
			ei = (MatchAlbaSettingModelData)data;
		}else{
			return;
		}
		
		// Title, spacer, section and footer positions have already returned above, so only content
		// items reach the toggle.
		if(((isCheckedConfrim[position]))){
			ei.bchecked = isCheckedConfrim[position];
			isCheckedConfrim[position] = false;
			mstrIdx[position] = "";
		} else if(!((isCheckedConfrim[position]))) {
			ei.bchecked = isCheckedConfrim[position];
			mstrIdx[position] = ei.stridx;
			isCheckedConfrim[position] = true;
		}
	}
	
	/**
	 * Returns the array field itself, so later setChecked or setCheckInit calls change what the
	 * caller holds. An entry can be a stridx, "" or null.
	 */
	public String[] getMatchStrIdx(){
		return mstrIdx;
	}
	
	/**
	 * Returns true as soon as one position is flagged, since the loop stops at the first hit; an
	 * all-false array gives false.
	 */
	public boolean getApplyPossibleCheck() {
		boolean ret = false;
		int tempSize = isCheckedConfrim.length;
		
		ArrayList<Integer> mArrayList = new ArrayList<Integer>();
		
		for(int b = 0;b < tempSize;b++){
			if(isCheckedConfrim[b]){
				ret = true;
				break;
			}
		
		}
		
		return ret;
	}

	/**
	 * The flags are cleared and each mstrIdx entry is set to "". Each item's bchecked keeps its
	 * old value.
	 */
	public void setCheckInit() {
		if(isCheckedConfrim != null){
			for(int i=0;i<isCheckedConfrim.length;i++){
				isCheckedConfrim[i] = false;
				mstrIdx[i] = "";
			}
		}
	}
	
	/**
	 * Counts flagged positions by collecting them the same way getChecked does and returning the
	 * list size. Throws a NullPointerException if setItemSize was never called.
	 */
	public int getCheckSize(){
		
		int tempSize = isCheckedConfrim.length;
		ArrayList<Integer> mArrayList = new ArrayList<Integer>();
		
		for(int b = 0;b < tempSize;b++){
			if(isCheckedConfrim[b]){
				mArrayList.add(b);
			}
		
		}
		
		return mArrayList.size();
	}
	
	/**
	 * Returns flagged list positions in ascending order; for example, flags {false, true, false,
	 * true} give [1, 3]. These are list positions that include title and spacer rows, not indexes
	 * among content items.
	 */
	public ArrayList<Integer> getChecked(){
		
		int tempSize = isCheckedConfrim.length;
		ArrayList<Integer> mArrayList = new ArrayList<Integer>();
		
		for(int b = 0;b < tempSize;b++){
			if(isCheckedConfrim[b]){
				mArrayList.add(b);
			}
		
		}
		
		return mArrayList;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must refresh the list for the checkbox and
	 * the more image to switch.
	 */
	public void enableEditMode(boolean bEdit) {
		mbEditMode = bEdit;	
	}
	
	private int getitemcount() {
		int n = 0;
		for (int i = 0; i < mitems.size(); i++)
			if(!mitems.get(i).isfooter() && !mitems.get(i).isSection() && !mitems.get(i).isTitle() && !mitems.get(i).isViewSpace()){
				n++;
			}
		
		return n;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is returned only when the item is null; every other branch inflates a new
		// view in its place.
		View v = convertView;
		MatchAlbaSettingModelListBaseData mbi = mitems.get(position);
		
		
		if(mbi != null){
			if(mbi.isTitle()){
				int pos = position;
				MatchAlbaSettingModelListTitleData data = (MatchAlbaSettingModelListTitleData) mbi;
				v = mvi.inflate(R.layout.match_main_widget_list_item_title, null);
				
				String count = "";
				// Title numbers are tied to fixed positions: 1 gives "1", 4 gives "2", 7 gives
				// "3". Any other position leaves count empty, so the label ends with the trailing
				// space.
				if(position == 1){
					count = "1";
				}else if(position == 4){
					count = "2";
				}else if(position == 7){
					count = "3";
				}
				
				TextView mycnt = (TextView)v.findViewById(R.id.mymatch_count);
				
				mycnt.setText("맞춤알바 " + count);
				
				
				LinearLayout match_select = (LinearLayout)v.findViewById(R.id.match_select);
				match_select.setOnClickListener(
						new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								// setWidgetSelect receives the title's list position, not its
								// label number; for example, the second title passes 4.
								mwidgetObj.setWidgetSelect(pos);
								
							}
						
						
						});
				
			}
			//View space
			else if(mbi.isViewSpace()){
				MatchAlbaSettingModelListSpaceData data = (MatchAlbaSettingModelListSpaceData) mbi;
				v = mvi.inflate(R.layout.match_main_widget_list_item_space, null);
			
				
			}
			//내용 
			else if(mbi.isfooter() == false){
				final MatchAlbaSettingModelData mi = (MatchAlbaSettingModelData) mbi;
				
				v = mvi.inflate(R.layout.match_main_list_widget_item_entry, null );
				
				LinearLayout editll = (LinearLayout)v.findViewById(R.id.edit_linearLayout);
				LinearLayout local_list = (LinearLayout)v.findViewById(R.id.local_list);
				LinearLayout jobkind_list = (LinearLayout)v.findViewById(R.id.jobkind_list);
				LinearLayout dayofyear_list = (LinearLayout)v.findViewById(R.id.dayofyear_list);
				LinearLayout dayofweek_list = (LinearLayout)v.findViewById(R.id.dayofweek_list);
				LinearLayout dayoftime_list = (LinearLayout)v.findViewById(R.id.dayoftime_list);
				
				
				//지역 데이터
				mi.getLocation();
				final int areaCount = mi.getAreaCount();
				// Each category's first value gets a header row. Its other values go in rows whose
				// local_etc container is stored at index i-1, so these arrays hold count-1
				// entries. Example: areaCount 3 gives rows 0, 1 and 2, with rows 1 and 2 kept at
				// indexes 0 and 1.
				LinearLayout[] local_etc_parent = new LinearLayout[areaCount-1];
				//근무 직종
				mi.getKinds();
				int jobkindCount = mi.getJobKindCount(); 
				LinearLayout[] jobkind_etc_parent = new LinearLayout[jobkindCount-1];
				//근무 기간
				mi.getdayofyear();
				int getdayOfyearCount = mi.getDayOfYearCount(); 
				LinearLayout[] getdayOfYear_etc_parent = new LinearLayout[getdayOfyearCount-1];
				//근무 요일
				mi.getdayofweek();
				final int getdayOfWeekCount = mi.getDayOfWeekCount(); 
				LinearLayout[] getdayOfWeek_etc_parent = new LinearLayout[getdayOfWeekCount-1];
				//근무 시간
				mi.getdayoftime();
				final int getdayOfTimeCount = mi.getDayOfTimeCount(); 
				LinearLayout[] getdayOfTime_etc_parent = new LinearLayout[getdayOfTimeCount-1];
				
				LinearLayout down_arrow_parent = null;
				
				LinearLayout jobkind_parent = (LinearLayout)v.findViewById(R.id.jobkinds_parent);
				LinearLayout etc_parent = (LinearLayout)v.findViewById(R.id.etc_parent);
				
				//지역 
				for(int i=0;i<areaCount;i++){
					View widget_row = null;
					if(i == 0){
						// Only the first area row keeps its down_arrow, which is the control that
						// expands the item.
						widget_row = mvi.inflate(R.layout.widget_list_item_entry, null );
						down_arrow_parent = (LinearLayout)widget_row.findViewById(R.id.down_arrow);
					}else{
						widget_row = mvi.inflate(R.layout.widget_list_item_entry2, null );
						local_etc_parent[i-1] = (LinearLayout)widget_row.findViewById(R.id.local_etc);
					}
					TextView local_widget_conent = (TextView)widget_row.findViewById(R.id.widget_item_content);
					local_widget_conent.setText(mi.areaName.get(i));
					local_list.addView(widget_row);
				}
				
				// Expanding clears the flag and shows the hidden rows in this view directly,
				// without notifyDataSetChanged. The cleared flag then keeps the item expanded
				// whenever the row is rebuilt.
				down_arrow_parent.setOnClickListener(
				new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						
						mi.mlistItemOnOffCheck = false;
						
						//down arrow going to not visible...
						v.setVisibility(TextView.GONE);
						
						for(int i=0;i<areaCount-1;i++){
							local_etc_parent[i].setVisibility(TextView.VISIBLE);
						}
						
						for(int i=0;i<jobkindCount-1;i++){
							jobkind_etc_parent[i].setVisibility(TextView.VISIBLE);
						}
						
						for(int i=0;i<getdayOfyearCount-1;i++){
							getdayOfYear_etc_parent[i].setVisibility(TextView.VISIBLE);
						}
						
						for(int i=0;i<getdayOfWeekCount-1;i++){
							getdayOfWeek_etc_parent[i].setVisibility(TextView.VISIBLE);
						}
						
						for(int i=0;i<getdayOfTimeCount-1;i++){
							getdayOfTime_etc_parent[i].setVisibility(TextView.VISIBLE);
						}
						
						etc_parent.setVisibility(TextView.VISIBLE);
						jobkind_parent.setVisibility(TextView.VISIBLE);
						
					}
					
				}
				);
				
				//근무 직종
				for(int i=0;i<jobkindCount;i++){
					View widget_row = null;
					if(i == 0){
						widget_row = mvi.inflate(R.layout.widget_list_item_entry, null );
						TextView title = (TextView)widget_row.findViewById(R.id.widget_item_title);
						title.setText("근무 직종");
					}else{
						widget_row = mvi.inflate(R.layout.widget_list_item_entry2, null );
						jobkind_etc_parent[i-1] = (LinearLayout)widget_row.findViewById(R.id.local_etc);
					}
					TextView jobkind_widget_conent = (TextView)widget_row.findViewById(R.id.widget_item_content);
					jobkind_widget_conent.setText(mi.jobkindName.get(i));
					
					jobkind_list.addView(widget_row);
					
				}
				
				//근무 기간
				for(int i=0;i<getdayOfyearCount;i++){
					View widget_row = null;
					if(i == 0){
						widget_row = mvi.inflate(R.layout.widget_list_item_entry, null );
						TextView title = (TextView)widget_row.findViewById(R.id.widget_item_title);
						title.setText("근무 기간");
					}else{
						widget_row = mvi.inflate(R.layout.widget_list_item_entry2, null );
						getdayOfYear_etc_parent[i-1] = (LinearLayout)widget_row.findViewById(R.id.local_etc);
					}
					TextView jobkind_widget_conent = (TextView)widget_row.findViewById(R.id.widget_item_content);
					jobkind_widget_conent.setText(mi.dayofYearName.get(i));
					
					dayofyear_list.addView(widget_row);
					
				}
				
				//근무 요일
				for(int i=0;i<getdayOfWeekCount;i++){
					View widget_row = null;
					if(i == 0){
						widget_row = mvi.inflate(R.layout.widget_list_item_entry, null );
						TextView title = (TextView)widget_row.findViewById(R.id.widget_item_title);
						title.setText("근무 요일");
					}else{
						widget_row = mvi.inflate(R.layout.widget_list_item_entry2, null );
						getdayOfWeek_etc_parent[i-1] = (LinearLayout)widget_row.findViewById(R.id.local_etc);
					}
					
					TextView jobkind_widget_conent = (TextView)widget_row.findViewById(R.id.widget_item_content);
					jobkind_widget_conent.setText(mi.dayofWeekName.get(i));
					
					dayofweek_list.addView(widget_row);
					
				}
				
				//근무 시간
				for(int i=0;i<getdayOfTimeCount;i++){
					View widget_row = null;
					if(i == 0){
						widget_row = mvi.inflate(R.layout.widget_list_item_entry, null );
						TextView title = (TextView)widget_row.findViewById(R.id.widget_item_title);
						title.setText("근무 시간");
						
						//include up arrow...
						if(mi.dayofTimeName.get(i).equals("미설정")){
							LinearLayout up_arrow = (LinearLayout)widget_row.findViewById(R.id.up_widget_row1_arrow);
							up_arrow.setVisibility(TextView.VISIBLE);
							up_arrow.setOnClickListener(
									new View.OnClickListener(){

										@Override
										public void onClick(View v) {
											// Collapsing sets the flag and calls
											// notifyDataSetChanged, so getView rebuilds the row in
											// its collapsed form instead of this view being
											// edited.
											mi.mlistItemOnOffCheck = true;
											notifyDataSetChanged();
										}
										
									}
									);
						}
						
					}else if(i == (getdayOfTimeCount-1)) {
						widget_row = mvi.inflate(R.layout.widget_list_item_entry2, null );
						getdayOfTime_etc_parent[i-1] = (LinearLayout)widget_row.findViewById(R.id.local_etc);
						
						//include up arrow...
						LinearLayout up_arrow = (LinearLayout)widget_row.findViewById(R.id.up_arrow);
						up_arrow.setVisibility(TextView.VISIBLE);
						up_arrow.setOnClickListener(
								new View.OnClickListener(){

									@Override
									public void onClick(View v) {
										mi.mlistItemOnOffCheck = true;
										notifyDataSetChanged();
									}
									
								}
								);
						
					}else{
						widget_row = mvi.inflate(R.layout.widget_list_item_entry2, null );
						getdayOfTime_etc_parent[i-1] = (LinearLayout)widget_row.findViewById(R.id.local_etc);
					}
					
					TextView jobkind_widget_conent = (TextView)widget_row.findViewById(R.id.widget_item_content);
					jobkind_widget_conent.setText(mi.dayofTimeName.get(i));
					
					dayoftime_list.addView(widget_row);
					
				}
				
				//collapsed shows the down arrow, expanded hides it
				if(mi.mlistItemOnOffCheck){
					for(int i=0;i<areaCount-1;i++){
						local_etc_parent[i].setVisibility(TextView.GONE);
					}
					
					for(int i=0;i<jobkindCount-1;i++){
						jobkind_etc_parent[i].setVisibility(TextView.GONE);
					}
					
					for(int i=0;i<getdayOfyearCount-1;i++){
						getdayOfYear_etc_parent[i].setVisibility(TextView.GONE);
					}
					
					for(int i=0;i<getdayOfWeekCount-1;i++){
						getdayOfWeek_etc_parent[i].setVisibility(TextView.GONE);
					}
					
					for(int i=0;i<getdayOfTimeCount-1;i++){
						getdayOfTime_etc_parent[i].setVisibility(TextView.GONE);
					}
					
					// Besides the extra value rows, the whole jobkinds_parent and etc_parent
					// blocks are hidden when collapsed. The first area row is not hidden in either
					// state.
					etc_parent.setVisibility(TextView.GONE);
					jobkind_parent.setVisibility(TextView.GONE);
					
					down_arrow_parent.setVisibility(TextView.VISIBLE);
					
				}else{
					for(int i=0;i<areaCount-1;i++){
						local_etc_parent[i].setVisibility(TextView.VISIBLE);
					}
					
					for(int i=0;i<jobkindCount-1;i++){
						jobkind_etc_parent[i].setVisibility(TextView.VISIBLE);
					}
					
					for(int i=0;i<getdayOfyearCount-1;i++){
						getdayOfYear_etc_parent[i].setVisibility(TextView.VISIBLE);
					}
					
					for(int i=0;i<getdayOfWeekCount-1;i++){
						getdayOfWeek_etc_parent[i].setVisibility(TextView.VISIBLE);
					}
					
					for(int i=0;i<getdayOfTimeCount-1;i++){
						getdayOfTime_etc_parent[i].setVisibility(TextView.VISIBLE);
					}
					
					etc_parent.setVisibility(TextView.VISIBLE);
					jobkind_parent.setVisibility(TextView.VISIBLE);
					
					down_arrow_parent.setVisibility(TextView.GONE);
				}
				
				
				TextView view = (TextView)v.findViewById(R.id.jobkinds_textview);
				TextView view1 = (TextView)v.findViewById(R.id.dayofyear_textview);
				TextView tvdayofweek = (TextView)v.findViewById(R.id.dayofweek_textview);
				TextView tvdayoftime = (TextView)v.findViewById(R.id.dayoftime_textview);
				
				CheckBox checkbox = (CheckBox)v.findViewById(R.id.modify_checkBox);
				Button btndel = (Button)v.findViewById(R.id.delete_button);
				Button btnedit = (Button)v.findViewById(R.id.edit_button);
				ImageView imgmore = (ImageView)v.findViewById(R.id.more_img);
				
				
				tvdayofweek.setText(mi.getdayofweek());
				tvdayoftime.setText(mi.getdayoftime());
				
				AlbaLog.print(TAG, "", "mi.stridx :" + mi.stridx);
				
				// Both button handlers cast mcontext to MatchAlbaSettingMainActivity, so clicks
				// assume the adapter was built with that activity. The item's stridx names the
				// entry to act on.
				btnedit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((MatchAlbaSettingMainActivity) mcontext).edit(mi.stridx);
					}
				});
				
				btndel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((MatchAlbaSettingMainActivity) mcontext).delete(mi.stridx);
					}
				});
				
				
				// Outside edit mode the more image shows and the checkbox is hidden; editll is
				// hidden in both modes.
				if(!mbEditMode){
					imgmore.setVisibility(LinearLayout.VISIBLE);
					editll.setVisibility(TextView.GONE);
					checkbox.setVisibility(TextView.GONE);
					
				}
				else {
					imgmore.setVisibility(LinearLayout.GONE);
					editll.setVisibility(TextView.GONE);
					checkbox.setVisibility(TextView.VISIBLE);
					
					if (checkbox != null){
						// The checkbox takes no clicks or focus, so taps fall through to the list
						// row. Its shown state changes only through setChecked and the drawable
						// chosen below.
						checkbox.setClickable(false);
						checkbox.setFocusable(false);
						
						// Indexed by list position, so the array from setItemSize must reach this
						// position.
						if(isCheckedConfrim[position]){
							checkbox.setButtonDrawable(R.drawable.btn_checkon);
						}else{
							checkbox.setButtonDrawable(R.drawable.btn_checkoff);
						}	
						
						AlbaLog.print(TAG, "getView()", "isCheckedConfrim[" + position + "] :" + isCheckedConfrim[position]);
						checkbox.setChecked(isCheckedConfrim[position]);
						
						// mcheckedChangeHandler is never assigned in this class, so the update is
						// posted only when a handler is present.
						if (mcheckedChangeHandler != null) {
							mcheckedChangeHandler.post(doUpdateUI);
						}
					}
				}

			}
			else {					
				
				
				// Footer rows reuse the main list's footer layout with the
				// match_setting_add_parent section hidden.
				v = mvi.inflate(R.layout.match_main_list_item_footer, null);
			
				LinearLayout layout = (LinearLayout)v.findViewById(R.id.match_setting_add_parent);
				layout.setVisibility(TextView.GONE);
			}
			
		}
		
		return v;
	}


	

}
