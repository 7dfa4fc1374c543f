/*
 * Lets the user pick a work location on a grid in three levels: sido, then gugun, then dong.
 * onCreate loads sido entries into the list it shares with EmployLocManager. Each grid tap,
 * handled by setLocDepthItemClick, either reloads that same list for the next level or stores the
 * final choice in EmployLocManager and AlbaSharedPref and finishes. The current level lives in
 * EmployLocManager._depth, which both the grid handler and the header buttons read and set. The
 * header buttons jump back to an earlier level, while back navigation returns RESULT_OK with an
 * "isback" extra instead.
 */
package kr.co.draralia.m.fragtab.employinfo;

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

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.common.JobItemLocationValue;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.global.AlbaSharedPref;
import kr.co.draralia.m.log.AlbaLog;

public class EmployLocationSelectActivity extends SherlockFragmentActivity {
	private static final String TAG = "EmployLocationSelectActivity";

	// 지역 정보
	EmployLocManager mManager = null;
	// 지역 정보 아이템
	ArrayList<EntryJobItem> mLocCollection;

	// 완료 버튼
	private Button mSelectCompleteBtn = null;

	private TextView mSidoBtn;
	private TextView mGugunBtn;
	private TextView mDongBtn = null;

	private LocGridAdapter mLocAdapter = null;
	
	private String mStrSido = "";
	private String mStrGugun = "";
	private String mStrDong = "";

	private String mbtnStrSido = "";
	private String mbtnStrGugun = "";
	private String mbtnStrDong = "";

	private GridView gridview =null;

	private HashMap<Integer, LocData> mDong = new HashMap<Integer, LocData>();
	
	private int mDongSelectIndex = 0;
	
	// 근무지역을 최대 다섯개까지
	private int mMatchSize = 0;

	/**
	 * Pairs an index with a dong name; values of this type are what mDong holds, and clear()
	 * empties it.
	 */
	class LocData {
		public LocData(int i, String d) {
			index = i;
			dong = d;
		}

		public int index;
		public String dong;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home: 
			// 뒤로가기
			EmployInfoMainFragment.gscreenControll = true;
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
		getSupportActionBar().setTitle("지역 설정");

		getIntent();

		gridview = (GridView)findViewById(R.id.gridview); 
		mManager = EmployLocManager.getInstance(EmployLocationSelectActivity.this);
		// mLocCollection is the same list object that EmployLocManager refills, so later
		// setLocationItems calls change what the adapter shows without handing it a new list.
		mLocCollection = EmployLocManager.getLocationItems();
		
		init();

		// The complete button starts hidden.
		setCompleteButtonVisibility(View.GONE);
		clear();
		// Loads the top level with an all-empty value at depth 0, matching the placeholder texts
		// set on the gugun and dong headers.
		mManager.setLocationItems(JobItemKind.LOCATION.SIDO, new JobItemLocationValue("", "","",""), false);
		EmployLocManager.setDepth(0);
		mGugunBtn.setText("구/군");
		mDongBtn.setText("읍/면/동");
		setDepthBtnColor(0);
		
		mLocAdapter = new LocGridAdapter(this, mLocCollection);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The handler may have refilled the shared list, so the adapter must redraw
				// afterwards.
				setLocDepthItemClick(position);
				mLocAdapter.notifyDataSetChanged();
				}
		});
		gridview.setAdapter(mLocAdapter);
	}

	private void setLocDepthItemClick(int position) {
		// Depth 0: the tapped entry is a sido; its gugun list replaces the grid and depth moves to
		// 1. Only the sido "세종" is loaded with the isSejongSi flag set.
		if (EmployLocManager._depth == 0) {

			// The title is read before clear(), because clear() empties mLocCollection and the
			// position would no longer be valid afterwards.
			mStrSido = mLocCollection
					.get(position).title.trim();
			clear();
			
			if(mStrSido.equals("세종"))
				mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue(
						"", mStrSido,"",""), true);
			else
				mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue(
						"", mStrSido,"",""), false);
			
			EmployLocManager.setDepth(1);
			
			mSidoBtn.setText(mStrSido);
			setDepthBtnColor(1);
			mGugunBtn.setText("구/군");
			mDongBtn.setText("읍/면/동");

		} else if (EmployLocManager._depth == 1) {
			mStrGugun = mLocCollection
					.get(position).title.trim();
			
			// Index 0 of the gugun list is taken as the whole sido: gugun and dong are stored
			// empty and the screen closes. Any other index loads that gugun's dong entries and
			// moves to depth 2.
			if(position == 0){
				if(mStrSido.equals("세종")){ 
					EmployLocManager.setSido(mStrSido);
					EmployLocManager.setGuGun("");
					EmployLocManager.setEmployLocDong("");
				}
				else{
					mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue(
							"", mStrSido,"",""), false);
					EmployLocManager.setSido(mStrSido);
					EmployLocManager.setGuGun("");
					EmployLocManager.setEmployLocDong("");
				}
				
				// Preferences receive the same three values as the static manager fields, so both
				// stay in step.
				AlbaSharedPref.getPref(getApplicationContext()).setSaveSido(mStrSido);
				AlbaSharedPref.getPref(getApplicationContext()).setSaveGugun("");
				AlbaSharedPref.getPref(getApplicationContext()).setSaveDong("");
				
				
				EmployInfoMainFragment.gscreenControll = false;  
				// No setResult is called here, so the caller receives the default RESULT_CANCELED;
				// only the back path returns RESULT_OK.
				finish();
			}else{
				clear();
				mManager.setLocationItems(JobItemKind.LOCATION.DONG, new JobItemLocationValue(
						"", mStrSido, mStrGugun,""), false);
				EmployLocManager.setDepth(2);
				setDepthBtnColor(2);
				mGugunBtn.setText(mStrGugun);
				mDongBtn.setText("읍/면/동");
			}
			
		} else if (EmployLocManager._depth == 2) {
			// Depth 2: index 0 stores sido and gugun with an empty dong, and any other index
			// stores the tapped dong as well. Both branches end the screen.
			mStrDong = mLocCollection
					.get(position).title.trim();
			
			if(position == 0){
				EmployLocManager.setSido(mStrSido);
				EmployLocManager.setGuGun(mStrGugun);
				EmployLocManager.setEmployLocDong("");
				
				
				AlbaSharedPref.getPref(getApplicationContext()).setSaveSido(mStrSido);
				AlbaSharedPref.getPref(getApplicationContext()).setSaveGugun(mStrGugun);
				AlbaSharedPref.getPref(getApplicationContext()).setSaveDong("");
				
				EmployInfoMainFragment.gscreenControll = false; 
				finish(); 

			}else{  
				// Emptying the shared list before finishing leaves
				// EmployLocManager.getLocationItems empty until the next load.
				clear();
				EmployLocManager.setSido(mStrSido);
				EmployLocManager.setGuGun(mStrGugun);
				EmployLocManager.setEmployLocDong(mStrDong);
				
				
				AlbaSharedPref.getPref(getApplicationContext()).setSaveSido(mStrSido);
				AlbaSharedPref.getPref(getApplicationContext()).setSaveGugun(mStrGugun);
				AlbaSharedPref.getPref(getApplicationContext()).setSaveDong(mStrDong);
				
				EmployInfoMainFragment.gscreenControll = false; 
				finish();
			}
		}
	}

	/**
	 * Empties the lists in place rather than replacing them, so the adapter and EmployLocManager
	 * keep pointing at the same object.
	 */
	private void clear() {
		if (mLocCollection != null) {
			mLocCollection.clear(); 
		}
		if (mDong != null)
			mDong.clear();
	}

	private void init() {

		Intent si = getIntent();
		// matchSize defaults to 0 when the launching intent lacks it; exceedsLocationLimit adds it to
		// a new selection count.
		mMatchSize = si.getIntExtra("matchSize", 0);
		
		AlbaLog.print(TAG, "init()", "mMatchSize :" + mMatchSize);

		mSidoBtn = (TextView) findViewById(R.id.sido_btn);
		mGugunBtn = (TextView) findViewById(R.id.gugun_btn);
		mDongBtn = (TextView) findViewById(R.id.dong_btn);

		mSelectCompleteBtn = (Button) findViewById(R.id.complete_btn);

		// All four views share one listener, which tells them apart by object identity.
		mSidoBtn.setOnClickListener(mClickListener);
		mGugunBtn.setOnClickListener(mClickListener);
		mDongBtn.setOnClickListener(mClickListener);

		// 완료 버튼 리스너
		mSelectCompleteBtn.setOnClickListener(mClickListener);
	}

	/**
	 * Resets all three header texts to white, then highlights the header for the given depth and
	 * gives it the left, center or right background, so only one header looks active. A depth
	 * outside 0..2 leaves all three white with their backgrounds unchanged.
	 */
	private void setDepthBtnColor(int depth) {
		mSidoBtn.setTextColor(Color.WHITE);
		mGugunBtn.setTextColor(Color.WHITE);
		mDongBtn.setTextColor(Color.WHITE);

		switch (depth) {
		case 0:
			mSidoBtn.setTextColor(0xFFFFF500);
			mSidoBtn.setBackgroundResource(R.drawable.bg_mapdepth_left); // 시 (왼쪽)
			mGugunBtn.setBackgroundResource(R.drawable.icn_trans); // 구 (중간)
			mDongBtn.setBackgroundResource(R.drawable.icn_trans); // 동 (오른쪽)
			break;
		case 1:
			mGugunBtn.setTextColor(0xFFFFF500);
			mSidoBtn.setBackgroundResource(R.drawable.icn_trans);
			mGugunBtn.setBackgroundResource(R.drawable.bg_mapdepth_center);
			mDongBtn.setBackgroundResource(R.drawable.icn_trans);
			break;
		case 2:
			mDongBtn.setTextColor(0xFFFFF500);
			mSidoBtn.setBackgroundResource(R.drawable.icn_trans);
			mGugunBtn.setBackgroundResource(R.drawable.icn_trans);
			mDongBtn.setBackgroundResource(R.drawable.bg_mapdepth_right);
			break;
		}
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The sido header reloads the sido list at depth 0 and marks the entry whose title
			// matches the header text. If no title matches, getSelectedLocation returns 0 and the
			// first entry is marked.
			if (v == mSidoBtn) {
				setCompleteButtonVisibility(View.GONE);
				clear();
				mManager.setLocationItems(JobItemKind.LOCATION.SIDO, new JobItemLocationValue(
						"", "","",""), false);
				EmployLocManager.setDepth(0); 

				mGugunBtn.setText("구/군"); 
				mDongBtn.setText("읍/면/동");
				
				mLocAdapter.notifyDataSetChanged();

				// The count check keeps selectedPosition from calling get(0) on an empty list.
				if (mLocAdapter.getCount() > 0) {
					mLocAdapter.selectedPosition(getSelectedLocation(mSidoBtn.getText().toString().trim()));
				} 
				
				setDepthBtnColor(0); 
			} else if (v == mGugunBtn) {
				setCompleteButtonVisibility(View.GONE);

				// mStrSido is set only by a depth-0 grid tap, so the gugun level cannot load
				// before a sido is chosen.
				if (mStrSido.equals("")) {
					PushToast.show(getApplicationContext(), "시를 선택해 주세요");
					return;
				}
				clear();
				
				if(mStrSido.equals("세종")){
					mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue(
							"", mStrSido,"",""), true);
				}
				else{
					mManager.setLocationItems(JobItemKind.LOCATION.GUGUN, new JobItemLocationValue(
							"", mStrSido,"",""), false);
				}
				EmployLocManager.setDepth(1);
				setDepthBtnColor(1);
				
				mLocAdapter.notifyDataSetChanged();
					if (mLocAdapter.getCount() > 0) {
						mLocAdapter.selectedPosition(getSelectedLocation(mGugunBtn.getText().toString().trim()));
					} 
			}
			
			// Runs for every clicked view; the dong header and complete button have no branch
			// above, so tapping them only redraws the grid.
			mLocAdapter.notifyDataSetChanged();
		}
	};

	// 동 기준으로 체크되어 있는 것.
	private ArrayList<String> getSelectedMultiDong(int size) {
		// Collects the titles of checked entries among the first size entries; size must not
		// exceed mLocCollection's size.
		ArrayList<String> dong = new ArrayList<String>();

		for (int i = 0; i < size; i++) {
			if (mLocCollection.get(i).checked)
				dong.add(mLocCollection.get(i).title);
		}
		return dong;
	}

	// 선택된 지역의 위치 가져오기 (없으면 0)
	private int getSelectedLocation(String location) {

		// Searches the manager's list, which is the same object as mLocCollection, by trimmed
		// title; the first match wins.
		ArrayList<EntryJobItem> locationSido = EmployLocManager.getLocationItems();
		int size = locationSido.size();
		int index = 0;
			for(int i =0; i<size; i++){
				if(location.equals(locationSido.get(i).title.trim())){
					index = i; 
					return index;
				}
			}
		return index;
	}
	
	private void setCompleteButtonVisibility(int visible){
		// The argument goes straight to setVisibility, so it must be a View visibility constant.
		mSelectCompleteBtn.setVisibility(visible);
	}

	// 이미 저장된 지역 수와 합쳐 최대 5개를 넘는지 확인
	private boolean exceedsLocationLimit(int size) {
		AlbaLog.print(TAG, "exceedsLocationLimit()", "mMatchSize :" + mMatchSize );
		AlbaLog.print(TAG, "exceedsLocationLimit()", "size :" + size );
		
		// Returns true and shows the limit toast when the total exceeds five. For example,
		// mMatchSize 3 plus size 3 gives 6, so it returns true; 3 plus 2 gives 5, so it returns
		// false.
		boolean ismatch = false;
		if (mMatchSize+size > 5) {
			ismatch = !ismatch;
			PushToast.show(getApplicationContext(), "근무지역은 최대 5개까지 선택하실 수 있습니다.");
		}
		return ismatch;
	}
	
	@Override
	public void onBackPressed() {
		// Takes the same path as the action-bar home button.
		EmployInfoMainFragment.gscreenControll = true; 
		setResultBackData("back");
	}

	private void setResultBackData(String backType) {
		// Reuses the launching intent as the result, so its extras, such as matchSize, travel back
		// together with isback.
		Intent data = getIntent();
		data.putExtra("isback", backType);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Adapter over the shared location list: checked entries get a fixed highlight background, and
	 * the others use gridview_selector.
	 */
	public class LocGridAdapter extends BaseAdapter {
		
		LayoutInflater mInflater;
		private Context mContext;
		ArrayList<EntryJobItem> arSrc;
		public LocGridAdapter(Context c, ArrayList<EntryJobItem> arItem){
			mInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mContext = c;
			this.arSrc = arItem;
			
		}
		public int getCount() {
			return arSrc.size();
		}

		public EntryJobItem getItem(int position) {
			return arSrc.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Only sets the flag; the notifyDataSetChanged at the end of the click listener redraws
		 * the grid to show it.
		 */
		public void selectedPosition(int pos)
		{
			arSrc.get(pos).checked = true;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Recycles convertView, so both branches below must set the background and text color,
			// or a reused cell would keep its old look.
			if(null == convertView)
			convertView = mInflater.inflate(R.layout.loc_grid_custom_view, parent, false);
			TextView txt = (TextView)convertView.findViewById(R.id.message_num);
			LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.loc_linear);
			LinearLayout msg_linear = (LinearLayout)convertView.findViewById(R.id.message_linear);
			txt.setText(arSrc.get(position).title);
			if(arSrc.get(position).checked == false){
				msg_linear.setBackgroundResource(R.drawable.gridview_selector);
				txt.setTextColor(Color.BLACK);
			}
			else { 
				msg_linear.setBackgroundColor(0xffffeb7f); 
				txt.setTextColor(Color.BLACK);
			}
			return convertView;
		}

		  
	}
	 
}
