/*
 * Hosts a four-tab swipeable pager whose pages the inner adapter builds and whose tab strip
 * reports each position change back to this fragment. While building pages, the adapter sets this
 * fragment as the first tab's parent, has the match tab report its edit state here, and makes the
 * location tab the target of the GPS check. getPosition then forwards the position to an outer
 * listener, switches paging for the new tab, and on tab 3 asks the location tab to check GPS.
 * Edit-state changes from the match tab pass straight on to the listener given to
 * setMatchEditListener.
 */
package kr.co.draralia.m.fragtab;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.astuetz.ISlidingPosListener;
import com.astuetz.PagerSlidingTabStrip;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.CustomViewPager;
import kr.co.draralia.m.fragtab.employinfo.EmployInfoMainFragment;
import kr.co.draralia.m.fragtab.listener.IAlbaMainPosListener;
import kr.co.draralia.m.fragtab.listener.IMatchAlbaEditListener;
import kr.co.draralia.m.fragtab.listener.IMatchEditableAlbaMainListener;
import kr.co.draralia.m.fragtab.matchalba.MatchAlbaMainFragment;
import kr.co.draralia.m.fragtab.mylocation.MyLocationMainListFragment;
import kr.co.draralia.m.fragtab.mylocation.listener.IGpsOnOffStateListener;
import kr.co.draralia.m.fragtab.payjob.PayEmployFragment;

public class AlbaInfoSlidingTabFragment extends Fragment implements ISlidingPosListener, IMatchAlbaEditListener {
	public static final String TAG = AlbaInfoSlidingTabFragment.class.getSimpleName();  

    public static final String ARG_NUMBER = "ARG_NUMBER";
    /**
     * Set only when the adapter builds the location page at position 3; it stays null until then,
     * which is why getPosition checks it.
     */
    IGpsOnOffStateListener mgpsOnoffListener = null;
    IAlbaMainPosListener malbaMainPosListener = null;
    /**
     * Receives match-tab edit changes through isMatchAlba, which does not check it for null, so it
     * must be set before the match tab reports.
     */
    IMatchEditableAlbaMainListener mMatchEditListener = null;
    
    public void setAlbaMainPosListener(IAlbaMainPosListener albaMainPosListener){
    	malbaMainPosListener = albaMainPosListener;
    }
    private void setGpsOnOffStateListener(IGpsOnOffStateListener gpsListener){
    	mgpsOnoffListener = gpsListener;
    }
    private void gpsOnOffCheck(){
    	mgpsOnoffListener.gpsOnOffCheck();
    }
    
    private void albaMainPosition(int pos){
    	malbaMainPosListener.albaMainPosition(pos);
    }
    
    public void setMatchEditListener(IMatchEditableAlbaMainListener matchEdit){
    	mMatchEditListener = matchEdit;
    }
    
    private void matchEdit(boolean isEditable){
    	mMatchEditListener.matchEdit(isEditable);
    }
	
    public static AlbaInfoSlidingTabFragment newInstance() {
    	return new AlbaInfoSlidingTabFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the listener fields survive a
        // rotation.
        setRetainInstance(true);
    }
    

    private PagerSlidingTabStrip tabs;
    private CustomViewPager pager;
    private MyPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_frag_main, container, false);
        return createSlidingTab(v);
    }
    
    private View createSlidingTab(View v){
    	 // getArguments() is dereferenced directly, so arguments holding ARG_NUMBER must be set
    	 // before the view is created; newInstance sets none.
    	 int startTabPos = getArguments().getInt(ARG_NUMBER);
         tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
         pager = (CustomViewPager) v.findViewById(R.id.pager);
         adapter = new MyPagerAdapter(getChildFragmentManager());
         pager.setAdapter(adapter);

         // With four pages, a limit of three keeps every page alive once created, so the listeners
         // wired in getItem stay attached while swiping.
         pager.setOffscreenPageLimit(3);
         // Jumps to the requested tab without the scroll animation.
         pager.setCurrentItem(startTabPos, false);
         
         // Give the PagerSlidingTabStrip the ViewPager
         tabs.setViewPager(pager);
         // Report tab position changes to this fragment
         tabs.setSlidingPositionListener(this);
         return v;
    }
    
    public CustomViewPager getViewPager(){
    	return pager;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }
    
    public void onColorClicked(View v) {
        // The clicked view's tag must hold a string Color.parseColor accepts, such as "#FF0000";
        // anything else throws IllegalArgumentException.
        int color = Color.parseColor(v.getTag().toString());
        changeColor(color);
    }
    
    private void changeColor(int newColor) {
        tabs.setIndicatorColor(newColor);
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] TITLES = { "추천채용", "전체채용", "맞춤알바", "현위치알바" };

    	public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position,Object object) {
        	super.destroyItem(container, position, object);
        }

        @Override
        public SherlockFragment getItem(int position) {
        	SherlockFragment fragment = null;
        	switch(position){
        		case 0:  
        			fragment = new PayEmployFragment();
        			((PayEmployFragment) fragment).setParentFragment(AlbaInfoSlidingTabFragment.this);
        			break;
        		case 1: 
        			fragment = new EmployInfoMainFragment();
        			break;
        		case 2: 
        			MatchAlbaMainFragment matchFragment = new MatchAlbaMainFragment();
            	    matchFragment.setMatchAlbaEditListener(AlbaInfoSlidingTabFragment.this);
        			fragment = matchFragment;
        			break;
        		case 3: 
        			MyLocationMainListFragment mylocFragment = new MyLocationMainListFragment();
        			AlbaInfoSlidingTabFragment.this.setGpsOnOffStateListener(mylocFragment);
        			fragment = mylocFragment;
        			break;
        		default :
        			break;
        	}
            return fragment;
        }
    }       
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// support-v4 21 hands a tab's results to this fragment only: pass them on to the tabs.
		if (getChildFragmentManager().getFragments() != null)
			for (Fragment child : getChildFragmentManager().getFragments())
				if (child != null) child.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void getPosition(int pos) {
		
		if(malbaMainPosListener!=null){
			albaMainPosition(pos);
		}
		
		switch(pos){
		// Position 0 calls setPagingEnabled(false), positions 1 to 3 call it with true, and any
		// other position leaves it unchanged.
		case 0: pager.setPagingEnabled(false); break;
		case 1: pager.setPagingEnabled(true); break;
		case 2: pager.setPagingEnabled(true); break;
		case 3: 
			pager.setPagingEnabled(true);
			if(mgpsOnoffListener!=null){
				gpsOnOffCheck();
			}
			break;
		}
	}

	@Override
	public void isMatchAlba(boolean isEditable) {
		matchEdit(isEditable);
	}
	
	
	
}
