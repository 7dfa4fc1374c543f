/*
 * Lets the user pick a work area in three grid levels: province or city, then district, then up to
 * five dongs. Each grid tap goes to setLocDepthItemClick, which reloads LocManager's shared list
 * for the next level in place. The adapter, mLocCollection and LocManager all point at that one
 * list, so notifyDataSetChanged is enough to redraw. LocManager._depth decides how a tap is read,
 * and the three header buttons step back to an earlier level. The result returns through
 * setResultBackData, while the chosen names stay in LocManager's static fields.
 */
package kr.co.draralia.m.fragtab.matchalba.grid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.common.JobItemLocationValue;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;

public class MatchLocationSelectActivity extends SherlockFragmentActivity {
	private final static String TAG = "MatchLocationSelectActivity";
	LocManager mManager = null;
	private Button mSelectCompleteBtn = null;
	private TextView mDongBtn =null;
	private TextView mGugunBtn;
	private TextView mSidoBtn;
	
	private LocGridAdapter mLocAdapter = null;
	private String mStrSido = "";
	private String mStrGugun = "";
	
	private String mStrDong = "";
	
	private String mbtnStrSido = "";
	private String mbtnStrGugun = "";
	private String mbtnStrDong = "";
	
	private GridView gridview = null;
	
	/**
	 * This is the same list object as LocManager's items and the adapter's source, so clear() and
	 * every setLocationItems call change what the grid shows.
	 */
	ArrayList<EntryJobItem> mLocCollection;
	/**
	 * Holds the checked dongs keyed by grid position, so toggling the same cell removes its entry;
	 * it is emptied whenever the list reloads.
	 */
	private HashMap<Integer, LocData> mDong = new HashMap<Integer, LocData>();
	private int mDongSelectIndex = 0;
	

	/**
	 * Counts the areas already chosen, read from the "matchSize" extra (0 when absent);
	 * exceedsLocationLimit adds new selections to it to enforce the limit of five.
	 */
	private int mMatchSize = 0;
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		
	    return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
            case android.R.id.home:
                // The home arrow finishes with "back", the same result as the system back key.
                setResultBackData("back");
                break;
        }
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loc_grid_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle("근무지역 설정");
        
        
		getIntent();

		gridview = (GridView) findViewById(R.id.gridview);
		mManager = LocManager.getInstance(MatchLocationSelectActivity.this);
		// The grid starts with whatever entries and depth LocManager already holds; nothing here
		// loads the province list.
		mLocCollection = LocManager.getLocationItems();

		init();
		
		setDepthBtnColor(0);
		
		mLocAdapter = new LocGridAdapter(MatchLocationSelectActivity.this, mLocCollection);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				setLocDepthItemClick(position);
				mLocAdapter.notifyDataSetChanged();
			}
		});
		gridview.setAdapter(mLocAdapter);
	}

	/**
	 * Reads a tap by the current depth: at 0 it loads districts, at 1 it either accepts the whole
	 * province or loads dongs, and at 2 it toggles a dong's selection. The caller redraws the grid
	 * afterwards.
	 */
	private void setLocDepthItemClick(int position){
		if(LocManager._depth == 0){//시/도
			GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("4.1.1.1.1", "근무지역설정 시/도"));
			CyviRioLog.sendViewPageLog(MatchLocationSelectActivity.this, MatchLocationSelectActivity.this, SendViewPage.setPageViewSetting("4.1.1.1.1", "근무지역설정 시/도"));
			NSTrackManager.getInstance().getTracker(getApplicationContext(),"00000").track(SendViewPage.setPageViewSetting("4.1.1.1.1", "근무지역설정 시/도"));
			
			mStrSido = mLocCollection.get(position).title.trim();
			// The clear must come before the reload, because the collection is the very list being
			// refilled.
			clear();
			// Sejong is loaded with the location-name flag set to true; every other province
			// passes false.
			if(mStrSido.equals("세종")){
				mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue("", mStrSido, "", ""), true);
			}else{
				mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue("", mStrSido, "", ""), false);
			}
			
			LocManager.setDepth(1);
			
			mSidoBtn.setText(mStrSido);
			setDepthBtnColor(1);
		
			mGugunBtn.setText("구/군");
			mDongBtn.setText("읍/면/동");
			
		}else if(LocManager._depth == 1){//구/군
			
			GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("4.1.1.1.2", "근무지역설정 시/구/군"));
			CyviRioLog.sendViewPageLog(MatchLocationSelectActivity.this, MatchLocationSelectActivity.this, SendViewPage.setPageViewSetting("4.1.1.1.2", "근무지역설정 시/구/군"));
			NSTrackManager.getInstance().getTracker(getApplicationContext(),"00000").track(SendViewPage.setPageViewSetting("4.1.1.1.2", "근무지역설정 시/구/군"));
			
			mStrGugun = mLocCollection.get(position).title.trim();
			// The first district entry counts as one area covering the whole province. If there is
			// room for it, the picker closes at once with "noback"; if not, only the toast from
			// exceedsLocationLimit appears and nothing changes.
			if(position == 0){
				boolean isSizeCheck = exceedsLocationLimit(1);
				if(!isSizeCheck){
					mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue("", mStrSido, "", ""), false);
					LocManager.setSido(mStrSido);
					LocManager.setGuGun(mStrGugun);
					setResultBackData("noback");
				}
			}else{
				clear();
				// Shows the complete button, because only the dong level
				// finishes through it.
				setCompleteButtonVisibility(View.VISIBLE);

				// Sejong is recorded in LocManager's separate field; any other province resets
				// that field to empty.
				if(mStrSido.equals("세종")){
					LocManager.setSejongSiWhole("세종시");
				}else{
					LocManager.setSejongSiWhole("");
				}

				mManager.setLocationItems(JobItemKind.LOCATION.DONG, new JobItemLocationValue("", mStrSido, mStrGugun, ""), false);
				LocManager.setDepth(2);
					
				setDepthBtnColor(2);
					
				mGugunBtn.setText(mStrGugun);
				mDongBtn.setText("읍/면/동");
			}
		}else if(LocManager._depth == 2){//읍/면/동 멀티 최대 5개까지

			 GoogleAnalytics.getInstance(getApplicationContext()).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("4.1.1.1.3", "근무지역설정 읍/면/동"));
			 CyviRioLog.sendViewPageLog(MatchLocationSelectActivity.this, MatchLocationSelectActivity.this, SendViewPage.setPageViewSetting("4.1.1.1.3", "근무지역설정 읍/면/동"));
			 NSTrackManager.getInstance().getTracker(getApplicationContext(),"00000").track(SendViewPage.setPageViewSetting("4.1.1.1.3", "근무지역설정 읍/면/동"));
			
			// The first dong entry stands for the whole district and is stored as a single "전체"
			// dong.
			if(position == 0){
				boolean isSizeCheck = exceedsLocationLimit(1);
				if(!isSizeCheck){
					mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue("", mStrSido, "", ""), false);
					LocManager.setSido(mStrSido);
					LocManager.setGuGun(mStrGugun);
					ArrayList<String> dong = new ArrayList<String>();
					dong.add("전체");
					LocManager.setDong(dong);
					setResultBackData("noback");
				}
			}else{
				// Toggles the cell and mirrors the change in mDong, then counts every checked
				// cell; if the total would pass five, the new check is undone. Example: with
				// mMatchSize 2 and three dongs checked, a fourth gives 2 + 4 = 6 > 5, so it is
				// unchecked again. An uncheck always stays unchecked.
				if(mLocCollection.get(position).checked){
					mLocCollection.get(position).checked = false;
					mDong.remove(position);
				}else{
					mLocCollection.get(position).checked = true;
					mDong.put(position,new LocData(mDongSelectIndex,mLocCollection.get(position).title));
				}
				
				ArrayList<String> dongcollect = getSelectedMultiDong(mLocCollection.size());
				
				boolean isSizeCheck = exceedsLocationLimit(dongcollect.size());
				if(isSizeCheck){
					mLocCollection.get(position).checked = false;
					mDong.remove(position);
				}
			}
		}
	}
		
	private void clear(){
		if(mLocCollection != null){
			mLocCollection.clear();
		}
		if(mDong != null){
			mDong.clear();
		}
	}
	
	/**
	 * Reads the match size and wires the three level buttons and the complete button to one shared
	 * listener.
	 */
	private void init() {
		mMatchSize = getIntent().getIntExtra("matchSize", 0);
		AlbaLog.print(TAG, "init()", "mMatchSize :" +mMatchSize);
		
		mSidoBtn = (TextView)findViewById(R.id.sido_btn);
		mGugunBtn = (TextView)findViewById(R.id.gugun_btn);
		mDongBtn = (TextView)findViewById(R.id.dong_btn);
		mSelectCompleteBtn = (Button) findViewById(R.id.complete_btn);

		
		mSidoBtn.setOnClickListener(mClickListener);
		mGugunBtn.setOnClickListener(mClickListener);
		mDongBtn.setOnClickListener(mClickListener);
		mSelectCompleteBtn.setOnClickListener(mClickListener);
	}
	
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Going back to the province level hides the complete button, reloads
			// the provinces and re-marks the one whose name is on the province button.
			if(v == mSidoBtn){
				setCompleteButtonVisibility(View.GONE);
				clear();
				mManager.setLocationItems(JobItemKind.LOCATION.SIDO, new JobItemLocationValue("", "", "", ""),false);
				LocManager.setDepth(0);
				mGugunBtn.setText("구/군");
				mDongBtn.setText("읍/면/동");
				mLocAdapter.notifyDataSetChanged();
				if(mLocAdapter.getCount() > 0){
					// getSelectedLocation returns 0 when no title matches, so an unmatched label
					// marks the first entry.
					mLocAdapter.selectedPosition(getSelectedLocation(mSidoBtn.getText().toString().trim()));
				}
				setDepthBtnColor(0);
			}else if(v== mGugunBtn){
				setCompleteButtonVisibility(View.GONE);
				// The district level needs a province chosen by a grid tap first; mStrSido stays
				// empty until that tap.
				if(mStrSido.equals("")){
					PushToast.show(getApplicationContext(), "시를 선택해 주세요");
					return;
				}
				clear();
					
				if(mStrSido.equals("세종")){
					mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue("", mStrSido, "", ""),true);
				}else{
					mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue("", mStrSido, "", ""),false);
				}
				LocManager.setDepth(1);
				setDepthBtnColor(1);
				mLocAdapter.notifyDataSetChanged();
				if(mLocAdapter.getCount() > 0){
					mLocAdapter.selectedPosition(getSelectedLocation(mGugunBtn.getText().toString().trim()));
				}
			}else if(v == mSelectCompleteBtn){
				// Province and district are stored before the dong check, so they are written even
				// when no dong is chosen and the method returns early.
				LocManager.setSido(mStrSido);
				LocManager.setGuGun(mStrGugun);
				ArrayList<String> dongcollect =  getSelectedMultiDong(mLocCollection.size());
				
				if(dongcollect.size() == 0){
					PushToast.show(getApplicationContext(), "동을 선택해 주세요.");
					return;
				}
				
				boolean isSizeCheck = exceedsLocationLimit(dongcollect.size());
				if(!isSizeCheck){
					// For one to five dongs this stores a count equal to the list size; the limit
					// check above keeps that size at most five minus mMatchSize.
					if(dongcollect.size() == 5){
						LocManager._count = 5;
					}else if(dongcollect.size() == 4){
						LocManager._count = 4;
					}else if(dongcollect.size() == 3){
						LocManager._count = 3;
					}else if(dongcollect.size() == 2){
						LocManager._count = 2;
					}else if(dongcollect.size() == 1){
						LocManager._count = 1;
					}
					LocManager.setDong(dongcollect);
					setResultBackData("noback");
				}
				
				
				
			}
			// Runs after every branch except the early returns for a missing province or dong.
			mLocAdapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * Resets all three labels to white, then highlights the label and background of the given
	 * level; any other value leaves all three white and keeps their old backgrounds.
	 */
	private void setDepthBtnColor(int depth){
		mSidoBtn.setTextColor(Color.WHITE);
		mGugunBtn.setTextColor(Color.WHITE);
		mDongBtn.setTextColor(Color.WHITE);
		switch (depth) {
			case 0:
				mSidoBtn.setTextColor(-2816);
				mSidoBtn.setBackgroundResource(R.drawable.bg_mapdepth_left);
				mGugunBtn.setBackgroundResource(R.drawable.icn_trans);
				mDongBtn.setBackgroundResource(R.drawable.icn_trans);
				break;
			case 1:
				mGugunBtn.setTextColor(-2816);
				mSidoBtn.setBackgroundResource(R.drawable.icn_trans);
				mGugunBtn.setBackgroundResource(R.drawable.bg_mapdepth_center);
				mDongBtn.setBackgroundResource(R.drawable.icn_trans);
				break;
			case 2:
				mDongBtn.setTextColor(-2816);
				mSidoBtn.setBackgroundResource(R.drawable.icn_trans);
				mDongBtn.setBackgroundResource(R.drawable.bg_mapdepth_right);
				mGugunBtn.setBackgroundResource(R.drawable.icn_trans);
				break;

			default:
				break;
		}
	}
	
	/**
	 * Collects the titles of checked entries among the first size items, in list order; passing
	 * mLocCollection.size() scans the whole list.
	 */
	private ArrayList<String> getSelectedMultiDong(int size){
		ArrayList<String> dong = new ArrayList<String>();
		for(int i =0; i< size; i++){
			if(mLocCollection.get(i).checked){
				dong.add(mLocCollection.get(i).title);
			}
		}
		
		return dong;
	}

	/**
	 * Compares trimmed titles with the given name and returns the first matching index, or 0 when
	 * nothing matches or the list is empty.
	 */
	private int getSelectedLocation(String location){
		int index = 0;
		ArrayList<EntryJobItem> locationSido = LocManager.getLocationItems();
		int size = locationSido.size();
		for(int i = 0 ; i< size; i++){
			if(location.equals(locationSido.get(i).title.trim())){
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * The value goes straight to setVisibility, so callers pass View visibility constants.
	 */
	private void setCompleteButtonVisibility(int visible){
		mSelectCompleteBtn.setVisibility(visible);
	}
	
	public class LocGridAdapter extends BaseAdapter {
		
		LayoutInflater mInflater;
		private Context mContext;
		ArrayList<EntryJobItem> arSrc;
		
		public LocGridAdapter(Context c, ArrayList<EntryJobItem> arItem) {
			mInflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = c;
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
		
		/**
		 * Only sets the checked flag; the listener's final notifyDataSetChanged redraws it.
		 */
		public void selectedPosition(int pos){
			arSrc.get(pos).checked = true;
		}

		/**
		 * Reuses the recycled view when one is given. Checked entries get a fixed background color
		 * and unchecked ones the selector drawable, with black text in both cases.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.loc_grid_custom_view, parent, false);
			}

			TextView txt = (TextView) convertView
					.findViewById(R.id.message_num);
			LinearLayout layout = (LinearLayout) convertView
					.findViewById(R.id.loc_linear);
			LinearLayout msg_linear = (LinearLayout) convertView.findViewById(R.id.message_linear);

			txt.setText(arSrc.get(position).title);
			 
            if(!arSrc.get(position).checked){
                msg_linear.setBackgroundResource(R.drawable.gridview_selector);
                txt.setTextColor(Color.BLACK);
            }else{
                msg_linear.setBackgroundColor(-5249);
                txt.setTextColor(Color.BLACK);
            }
			return convertView;
		}
	}
	
	/**
	 * Shows a toast and returns true when mMatchSize plus the new count would exceed five. For
	 * example, 3 earlier areas plus 3 new gives 6, so true; 3 plus 2 gives 5, so false.
	 */
	private boolean exceedsLocationLimit(int size){
		AlbaLog.print(TAG, "exceedsLocationLimit()", "mMatchSize :" +mMatchSize);
		AlbaLog.print(TAG, "exceedsLocationLimit()", "size :" +size);
		if(mMatchSize + size > 5){
			PushToast.show(getApplicationContext(), "근무지역은 최대 5개까지 선택하실 수 있습니다.");
			return true;
		}
		return false;
	}
	
	@Override
    public void onBackPressed() {
		setResultBackData("back");
    }
	
	/**
	 * Always finishes with RESULT_OK on the launching intent, carrying "back" when the user left
	 * and "noback" when a selection was made; the chosen names stay in LocManager, not in the
	 * intent.
	 */
	private void setResultBackData(String backType){
		Intent data = getIntent();
		data.putExtra("isback", backType);
		setResult(RESULT_OK, data);
		finish();
	}
	
	/**
	 * The value stored in mDong for each checked dong: a selection index and the dong's title.
	 */
	class LocData{
		public int index;
		public String dong;
		
		public LocData(int index, String dong){
			this.index = index;
			this.dong = dong;
		}
	}
}
