/*
 * Collects SendDialogItems for a choice dialog; add drops any item whose value is empty, so each
 * index in getItems names the same item that get returns for that index.
 */
package kr.co.draralia.m.fragtab.job;

import java.util.ArrayList;

public class SendDialogList {

	ArrayList<SendDialogItem>ilist = new ArrayList<SendDialogItem>();

	public void add(SendDialogItem item) {
		if (!item.isempty()) {
			ilist.add(item);
		}
	}

	public SendDialogItem get(int pos) {
		return ilist.get(pos);
	}

	public final String[] getItems() {
		String []items = new String[ilist.size()];
		for (int i = 0; i < ilist.size(); i ++) {
			items[i] = ilist.get(i).getString();
		}
		return items;
	}
}
