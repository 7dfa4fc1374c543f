/*
 * Holds one selectable list entry: a display title, a key and check flags, which the list adapters
 * read to fill rows. Items can be copied from another item with attach, reset with init, and
 * written to the log with print.
 */
package kr.co.draralia.m.commonui.list.item;

import kr.co.draralia.m.log.AlbaLog;

public class EntryJobItem {
	public String title = "";
	public String key = "";
	public String other = "";
	/**
	 * Chooses the row layout in JobItemMultiSelAdapter, which parses it as an int; the default "0"
	 * selects the dialog row.
	 */
	public String layoutType = "0";
	
	public boolean bAllchecked = false;
	public boolean checked = false;
	public boolean allcheck = false;
	
	public EntryJobItem(String title,String key, String layoutType,boolean allcheck,boolean check) {
		this.title = title;
		this.key = key;
		
		this.allcheck = allcheck;
		this.checked = check;
		this.layoutType = layoutType;
	}
	
	public EntryJobItem(String title,String key, boolean check) {
		this.title = title;
		this.key = key;		
		this.checked = check;
	}
	
	public void setAllChecked(boolean state){
		bAllchecked = state;
	}

	/**
	 * Copies every field except other and allcheck, so those two keep their earlier values.
	 */
	public void attach(EntryJobItem item){
		this.title = item.title;
		this.key = item.key;
		this.checked = item.checked;
		this.bAllchecked = item.bAllchecked;
		this.layoutType = item.layoutType;
		print();
	}
	
	/**
	 * allcheck is not reset here.
	 */
	public void init() {
		this.title ="";
		this.key = "";
		this.other = "";
		this.checked = false;
		this.bAllchecked = false;
		this.layoutType = "0";
	}
	
	public void print() {
		AlbaLog.print("title", title);
		AlbaLog.print("key", key);
		AlbaLog.print("other", other);
		AlbaLog.print("checked", Boolean.toString(checked));
	}
}
