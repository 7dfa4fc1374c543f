/*
 * Holds the data for one row of the more-tab list, which MoreListAdapter draws as an icon, a title
 * and an optional badge.
 */
package kr.co.draralia.m.tab.more.list.item;

public class EntryMoreInfoItem {

	
	public enum Pos {
		SEARCH(0), SETTING(1), 			// 검색, 설정
		AGREEMENT(2), APP_DOWNLOAD(3), 	// 이용동의
		LOCATION_ERROR(4), NOTI(5); 	// 공지사항
		
		private final int pos;      
		Pos(int pos) { 
			this.pos = pos; 
		}       
		public int getInt() { 
			return pos; 
		}        
	}
	/**
	 * When true, MoreListAdapter shows the badge image; otherwise it hides it.
	 */
	public boolean checked = false;
	public String title = "";  
	public Pos pos;
	public int res;
    
	public EntryMoreInfoItem(Pos pos, String title, int res) {	        
		this.pos = pos;
		this.title = title;
		this.res = res;
	}
}
