/*
 * Holds a section entry's pair of layouts, attaching the child to the root as soon as it is built,
 * and reports kind 0.
 */
package kr.co.draralia.m.fragtab.resume.reg.regopen;

import android.widget.LinearLayout;

public class ResumRegopenSectionData implements ResumeRegopenBaseData{
	private LinearLayout root;
	private LinearLayout child;

	public ResumRegopenSectionData(LinearLayout dataRoot, LinearLayout dataChild)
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
		return 0;
	}
}
