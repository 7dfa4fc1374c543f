/*
 * Stand-in for the navigation-drawer compat library's SherlockActionBarDrawerToggle: the drawer
 * toggle of support-v4's ActionBarDrawerToggle, taken over unchanged. AlbaMain opens and closes the
 * drawer from android.R.id.home in its own onOptionsItemSelected, so nothing is added here.
 */
package com.sherlock.navigationdrawer.compat;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;

public class SherlockActionBarDrawerToggle extends ActionBarDrawerToggle {

	public SherlockActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
			int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
	}
}
