/*
 * Declares an ExpandableListView subclass that adds nothing beyond the single Context constructor.
 */
package kr.co.draralia.m.fragtab.employinfo;

import android.content.Context;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {

	public CustomExpandableListView(Context context) {
		super(context);
	}
}
