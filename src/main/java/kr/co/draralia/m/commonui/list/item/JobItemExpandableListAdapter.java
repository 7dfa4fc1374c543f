/*
 * Adapts a list of group titles and a parallel list of child lists to an ExpandableListView. Index
 * g of mgroups names the group whose children are mitems.get(g), so both lists must have the same
 * length. Row views are reused when the list hands one back, and only the title, checkbox and
 * arrow are refreshed on each call. Checkbox state is read from EntryJobItemExpand.state, and the
 * adapter never writes it back.
 */
package kr.co.draralia.m.commonui.list.item;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.log.AlbaLog;

/**
 * Shows a list of group titles, each with a list of checkable child items.
 */
public class JobItemExpandableListAdapter extends BaseExpandableListAdapter {

	private static final String TAG = "JobItemExpandableListAdapter";
	private ArrayList<String> mgroups;
	private ArrayList<ArrayList<EntryJobItemExpand>> mitems;
	private LayoutInflater minflater;
	private boolean mHideCheckBox = false;
	/**
	 * Keeps the caller's lists by reference, so later changes to them appear on the next redraw; a
	 * null list fails at the size log here.
	 */
	public JobItemExpandableListAdapter(Context context,
			ArrayList<String> groups,
			ArrayList<ArrayList<EntryJobItemExpand>> items,boolean bHideCheckBox) {
		mgroups = groups;
		AlbaLog.print(TAG,"JobItemExpandableListAdapter()","mgroups.size() :"+mgroups.size());
		mitems = items;
		AlbaLog.print(TAG,"JobItemExpandableListAdapter()","mitems.size() :"+mitems.size());
		minflater = LayoutInflater.from(context);
		mHideCheckBox= bHideCheckBox;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return mitems.get(groupPosition).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id: for example, group 2, child 5 gives 2*1024+5 = 2053.
		// Ids stay distinct only while each group has fewer than 1024 children.
		return (long) (groupPosition * 1024 + childPosition); // Max 1024 children per group
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v;
		if (convertView != null)
			v = convertView;
		else
			v = minflater.inflate(
					R.layout.jobitem_expend_list_item_entry, parent,false);
		EntryJobItemExpand c = (EntryJobItemExpand) getChild(groupPosition, childPosition);
		TextView vtitle = (TextView) v.findViewById(R.id.childname);
		if (vtitle != null) {
			vtitle.setText(c.getTitle());
		}
		// check1 is looked up without a null check, so the child layout must contain it.
		CheckBox cb = (CheckBox) v.findViewById(R.id.check1);
		cb.setChecked(c.getState());
		
		// A true bHideCheckBox hides the checkbox. INVISIBLE keeps its space, so titles stay lined up.
		if(mHideCheckBox) {
			cb.setVisibility(View.INVISIBLE);			
		}else {
			cb.setVisibility(View.VISIBLE);
		}
		return v;
	}

	public int getChildrenCount(int groupPosition) {
		return mitems.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return mgroups.get(groupPosition);
	}

	public int getGroupCount() {
		return mgroups.size();
	}

	public long getGroupId(int groupPosition) {
		return (long) (groupPosition * 1024); // To be consistent with getChildId
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parentView) {
		View v;
		if (convertView != null)
			v = convertView;
		else
			v = minflater.inflate(R.layout.jobitem_expend_list_item_section,
					parentView, false);
		String gt = (String) getGroup(groupPosition);
		TextView vtitle = (TextView) v.findViewById(R.id.childname);
		if (gt != null) {
			vtitle.setText(gt);
		}
		ImageView iv = (ImageView) v.findViewById(R.id.row_icon);
		// When the group is expanded, the title is rebuilt as bold red HTML, which replaces the
		// plain text set above. When it is collapsed, the plain text stays and its colour is set
		// to black.
		if (isExpanded) {
			vtitle.setText(
					Html.fromHtml("<b><font color=\"#ee2930\">"+gt+"</font></b>"));
			iv.setBackgroundResource(R.drawable.btn_arrowup_yellow);
		} else {
			vtitle.setTextColor(Color.parseColor("#000000"));
			iv.setBackgroundResource(R.drawable.btn_arrowdown_gray);
		}
			
		return v;
	}

	/**
	 * Ids are derived only from positions, so they stay stable only while the lists are not
	 * reordered.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void onGroupCollapsed(int groupPosition) {
	}

	public void onGroupExpanded(int groupPosition) {
	}
}
