/*
 * Wraps an ActionBarSherlock ActionBar so a screen can fill it with one inflated layout: the
 * constructor switches the bar to custom-view mode, and setCustomView installs the layout.
 */
package kr.co.draralia.m.commonui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;

public class ActionBarManager {
	ActionBar actionBar = null;
	Context context = null;
	
	View actionBarView = null;

	private LayoutInflater inflater;

	public ActionBarManager(ActionBar actionBar, Context context){
		this.actionBar = actionBar;
		this.context = context;
		// Passing only this flag turns off the title and home icon, so the bar shows nothing until
		// setCustomView runs.
		this.actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setCustomView( int res ){		
		actionBarView = inflater.inflate(res, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		actionBar.setCustomView(actionBarView, params);		
	}
	
	public View getActionBarView()
	{
		// Null until setCustomView runs; each call replaces it with the newest inflated view.
		return actionBarView;
	}

}
