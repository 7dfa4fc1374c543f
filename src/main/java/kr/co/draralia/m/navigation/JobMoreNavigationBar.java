/*
 * Binds a navigation bar to views already inflated in an Activity: a back area, a checkbox used as
 * a scrap toggle, and a title. The back area's clicks and the checkbox's state changes are
 * forwarded to registered listeners. The constructor looks the views up with findViewById and
 * casts the context to Activity. It must therefore get an Activity whose content view contains
 * those ids, or the casts or later calls fail. init sets the starting toggle state.
 */
package kr.co.draralia.m.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.R;

public class JobMoreNavigationBar implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	
	public interface JobMoreOnNavigationBarListener
	{
		void onClickNavigationBarLeftButton();
		void onClickNavigationBarRightButton(boolean onoff);
	}
	
	
	/**
	 * Constants for the buttontype argument of the button-text setters.
	 */
	public class ButtonType
	{
		public static final int BACK 		= 1;
		public static final int NONE = 0;
		
		
	}

	/** 이벤트 리스너 */
	private final List<JobMoreOnNavigationBarListener> mlisteners = new ArrayList<JobMoreOnNavigationBarListener>();		
	
	
	CheckBox mbtnRight = null;
	LinearLayout mback = null;
	TextView mtitle = null;
	
	/**
	 * Mirrors the checkbox state. It is set by init and by every checked change.
	 */
	private boolean mScrapOnOff;
	
	
	public JobMoreNavigationBar(Context context) {
		Activity activity = (Activity)context;
		mback  = (LinearLayout) activity.findViewById(R.id.navi_back);
		mbtnRight = (CheckBox) activity.findViewById(R.id.navigation_btn_right);
		mtitle = (TextView) activity.findViewById(R.id.navigation_title);

		// This anonymous listener is the one attached to the checkbox. The class's own
		// onCheckedChanged below is never registered, so it receives nothing.
		mbtnRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mScrapOnOff = isChecked;
				int scrapImg = R.drawable.btn_scrapoff;
				if (!isChecked) {
					scrapImg = R.drawable.btn_scrapoff;
				} else {
					scrapImg = R.drawable.btn_scrapon;
				}
				mbtnRight.setBackgroundResource(scrapImg);
				// Runs for programmatic changes too, so a setChecked call in init that changes the
				// state also notifies listeners.
				onClickRight(mScrapOnOff);
			}
		});

		mback.setOnClickListener(this);

	}

	/**
	 * CompoundButton only fires its listener when the state actually changes. For example,
	 * init(false) on an unchecked box updates neither the background nor the listeners.
	 */
	public void init(boolean onOff){
		mScrapOnOff = onOff;
		mbtnRight.setChecked(mScrapOnOff);
	}

    
    public final void addListener(JobMoreOnNavigationBarListener listener) {
        synchronized (mlisteners) {
            mlisteners.add(listener);
        }
    }
    
    public final void removeListener(JobMoreOnNavigationBarListener listener) {
        synchronized (mlisteners) {
            mlisteners.remove(listener);
        }
    }
    
    
    /**
     * Locks both the bar instance and the list. Listeners run on the UI thread that delivered the
     * click.
     */
    private synchronized void onClickLeft() {
        synchronized (mlisteners) {
            for( JobMoreOnNavigationBarListener listener : mlisteners) {
                listener.onClickNavigationBarLeftButton();
            }            
        }
    }
    private synchronized void onClickRight(boolean onoff) {
        synchronized (mlisteners) {
            for( JobMoreOnNavigationBarListener listener : mlisteners) {
                listener.onClickNavigationBarRightButton(onoff);
            }            
        }
    }	
	
    
	@Override
	public void onClick(View v) {
		// Only mback is registered with this handler, so other views never reach here.
		if(v == mback)
		{
			onClickLeft();
		}
	}
	
	
	public void setLeftButtonVisibility(int visibility)
	{
		mback.setVisibility(visibility);
	}
	public void setRightButtonVisibility(int visibility)
	{
		mbtnRight.setVisibility(visibility);
	}
	
	public void setLeftButtonText(String text, int buttontype)
	{
		
	}
	
	public void setRightButtonText(String text, int buttontype)
	{
		
	}
	
	
	public void setTitle(String text)
	{
		mtitle.setText(text);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
}
