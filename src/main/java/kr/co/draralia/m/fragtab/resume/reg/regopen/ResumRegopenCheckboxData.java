/*
 * Holds a checkbox entry's pair of layouts, attaching the child to the root as soon as it is
 * built, and reports kind 1.
 */
package kr.co.draralia.m.fragtab.resume.reg.regopen;

import android.widget.LinearLayout;

public class ResumRegopenCheckboxData implements ResumeRegopenBaseData{
	private LinearLayout root;
	private LinearLayout child;

	public ResumRegopenCheckboxData(LinearLayout dataRoot, LinearLayout dataChild)
	{
		this.root = dataRoot;
		this.child = dataChild;
		// The child must not already have a parent, because addView rejects that.
		this.root.addView(dataChild);
	}
	
	public LinearLayout getChildLayout()
	{
		return this.child;
	}
	
	public int childState()
	{
		return 1;
	}
}
