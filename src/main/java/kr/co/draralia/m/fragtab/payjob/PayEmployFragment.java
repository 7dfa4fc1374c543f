/*
 * Shows featured job listings grouped into grids. onCreateView connects an adapter to the shared
 * row list, builds a model and controller with this fragment as the model's listener, and starts a
 * fetch unless no network is detected. When the fetch completes, each non-empty category is padded
 * with blank entries to fill its grid and handed to the adapter with its cell count. Each such
 * category is also represented by one group marker row, and a failure shows a toast.
 * setParentFragment must be called before the view is created, because both the adapter and the
 * touch handler use that parent.
 */
package kr.co.draralia.m.fragtab.payjob;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.controller.HotAlbaController;
import kr.co.draralia.m.fragtab.AlbaInfoSlidingTabFragment;
import kr.co.draralia.m.fragtab.payjob.adapter.HotEmployAdapter;
import kr.co.draralia.m.model.payjob.HotAgentRecruitAlbaModelData;
import kr.co.draralia.m.model.payjob.HotAlbaModel;
import kr.co.draralia.m.model.payjob.HotAlbaModelBaseData;
import kr.co.draralia.m.model.payjob.HotAlbaModelListData;
import kr.co.draralia.m.model.payjob.HotBoxRecruitAlbaModelData;
import kr.co.draralia.m.model.payjob.HotGrandRecruitAlbaModelData;
import kr.co.draralia.m.model.payjob.HotGroupGridModelData;
import kr.co.draralia.m.model.payjob.HotGroupGridOneXFiveModelData;
import kr.co.draralia.m.model.payjob.HotGroupGridThreeXTwoModelData;
import kr.co.draralia.m.utils.NetWorkStatus;

public class PayEmployFragment extends SherlockFragment implements HotAlbaModel.HotAlbaListener, OnItemClickListener {
	
	/**
	 * Row list behind the adapter. It holds one group marker per non-empty category, while the
	 * entries themselves sit in the three grid lists below.
	 */
	private ArrayList<HotAlbaModelBaseData> mitems = new ArrayList<HotAlbaModelBaseData>();
	/**
	 * Grid lists, padded to multiples of 8, 6 and 5 entries in that order.
	 */
	private ArrayList<HotAlbaModelBaseData> mTwoXFourItems = new ArrayList<HotAlbaModelBaseData>();
	private ArrayList<HotAlbaModelBaseData> mThreeXTwoItems = new ArrayList<HotAlbaModelBaseData>();	
	private ArrayList<HotAlbaModelBaseData> mOneXFiveItems = new ArrayList<HotAlbaModelBaseData>();
	
	private HotAlbaModel mmodel = null;
	private HotAlbaController mhotAlbaCtrl = null;
	private AlbaInfoSlidingTabFragment mobj = null;	
	private ListView list = null;
	
	public HotEmployAdapter mhotListAdapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.pay_employ_layout, container,false);
		
		list = (ListView)view.findViewById(R.id.listview);		
		// Clears every list before the new adapter is built. When the view is recreated,
		// objectDestory is also called on the previous adapter.
		initList(true);
		mhotListAdapter = new HotEmployAdapter(getActivity(), mitems, mobj);				
		list.setAdapter(mhotListAdapter);
		list.setOnItemClickListener(this);
	
		mmodel = new HotAlbaModel();
		mmodel.addListener(this);
		mhotAlbaCtrl = new HotAlbaController(mmodel);
				
		list.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On each press the parent pager has paging enabled and receives the same down
				// event, so it starts tracking the gesture. Returning false leaves the list to
				// handle the touch as usual.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mobj.getViewPager().setPagingEnabled(true);
					mobj.getViewPager().onInterceptTouchEvent(event);
					mobj.getViewPager().onTouchEvent(event);
				}
				return false;
			}});
		
		// The fetch must come after the model and controller exist, since the request goes through
		// mhotAlbaCtrl.
		startgetAlbalist();
		
		return view;		
	}

	@Override
	public void onResume() {
		super.onResume();
	
	}
		
	private void initList(boolean binitcounter){
		
		if(binitcounter){
			if(mTwoXFourItems != null){
				mTwoXFourItems.clear();
			}		
			if(mThreeXTwoItems != null){
				mThreeXTwoItems.clear();
			}			
			if(mOneXFiveItems != null){
				mOneXFiveItems.clear();
			}			
			if(mitems != null){
				mitems.clear();
			}			
			if(mhotListAdapter != null){
				mhotListAdapter.objectDestory();
			}
		}		
	}
	
	public void setParentFragment(AlbaInfoSlidingTabFragment obj) {
		mobj = obj;
	}
	
	public void startgetAlbalist() {
		// The network check runs only while attached to an activity; when detached, the request is
		// sent without it.
		if (getActivity() != null) {
			int nNetWork = NetWorkStatus.isConnect(getActivity());
			if (nNetWork == NetWorkStatus.NETWORK_NONE) {
				return;
			}
		}
		requestSendData();
	}

	private void requestSendData() {
		mhotAlbaCtrl.getHotalbaList(getActivity());
	}
	
	@Override
	public void onHotAlbaListCompleted(HotAlbaModelListData data) {	
		
		if(data != null){
			
			if(data.GrandRecruit != null){
				if(data.GrandRecruit.size() > 0){
					// Padding fills out the 8-cell grid. For example, 13 entries give 13 % 8 = 5,
					// so 3 blanks are added for 16 in all, while 16 entries need none.
					int defaultDataSize = 0;
					if(data.GrandRecruit.size() % 8 != 0){
						 defaultDataSize = 8;
						 defaultDataSize -= (data.GrandRecruit.size() % 8);
					}
					
					mTwoXFourItems.addAll(data.GrandRecruit);
					
					for(int i = 0; i < defaultDataSize; i++){
						HotGrandRecruitAlbaModelData emptyObj = new HotGrandRecruitAlbaModelData();
						mTwoXFourItems.add(emptyObj);
					}
					
					mhotListAdapter.setGrid(mTwoXFourItems, 8);
					
					HotGroupGridModelData groupGrid = new HotGroupGridModelData();
					mitems.add(groupGrid);
				}
			}
			
			if(data.BoxRecruit != null){
				if(data.BoxRecruit.size() > 0){
					int defaultDataSize = 0;
					// Same padding with 6 cells: 4 entries get 2 blanks.
					if(data.BoxRecruit.size() % 6 != 0){
						defaultDataSize = 6;
						defaultDataSize -= (data.BoxRecruit.size() % 6);
					}
					
					mThreeXTwoItems.addAll(data.BoxRecruit);
										
					for(int i = 0; i < defaultDataSize; i++){
						HotBoxRecruitAlbaModelData emptyObj = new HotBoxRecruitAlbaModelData();
						mThreeXTwoItems.add(emptyObj);
					}
					
					mhotListAdapter.setGrid(mThreeXTwoItems, 6);
					
					HotGroupGridThreeXTwoModelData groupGrid = new HotGroupGridThreeXTwoModelData();
					mitems.add(groupGrid);
				}
			}			
			
			if(data.AgentRecruit != null ){
				if(data.AgentRecruit.size() > 0 ){
					int defaultDataSize = 0;
					// Five-cell padding: 7 entries give 7 % 5 = 2, so 3 blanks are added for 10 in
					// all.
					if(data.AgentRecruit.size() % 5 != 0){
						defaultDataSize = 5;
						defaultDataSize -= (data.AgentRecruit.size() % 5);
					}

					mOneXFiveItems.addAll(data.AgentRecruit);
					
					for(int i = 0; i < defaultDataSize; i++){
						HotAgentRecruitAlbaModelData emptyObj = new HotAgentRecruitAlbaModelData();
						mOneXFiveItems.add(emptyObj);
					}
					
					mhotListAdapter.setGrid(mOneXFiveItems, 5);
					
					HotGroupGridOneXFiveModelData groupGrid = new HotGroupGridOneXFiveModelData();
					mitems.add(groupGrid);
				}
				
			}
			                      
			// One refresh follows all three categories. When data is null, nothing is added and no
			// refresh happens.
			mhotListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onHotAlbaListFailed(String sError) {
		// sError is ignored; the toast always shows the same fixed message.
		PushToast.show(getActivity(),"네트워크 통신이 원활하지 않습니다.");		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}	
}
