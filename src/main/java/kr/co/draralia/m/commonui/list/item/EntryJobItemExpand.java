/*
 * Holds one child row of the expandable job list: its group name, title, key and checked state;
 * JobItemExpandableListAdapter reads the title and state through the getters to draw a row.
 */
package kr.co.draralia.m.commonui.list.item;

public class EntryJobItemExpand {
	 	public String group = "";
	    public String title = "";
	    public String key = "";
	    public boolean state = false;
	 
	    public EntryJobItemExpand(String group, String title, String key, boolean state) {
	    	this.group = group;
	    	this.title = title;
	        this.key = key;
	        this.state = state;
	    }
	 
	    public String getTitle() {
	        return title;
	    }
	 
	    public String getKey() {
	        return key;
	    }
	 
	    public boolean getState() {
	        return state;
	    }
}
