/*
 * Describes one row of a settings list: Pos picks which row kind the adapter builds, and checked
 * holds that row's toggle or badge state.
 */
package kr.co.draralia.m.fragtab.setting.list.item;

public class EntrySettingItem {
	public boolean checked = false;
	public Pos pos;
	
	public EntrySettingItem(Pos p)
	{
		this.pos = p;
	}
	
	static public enum Pos
	{
		LOGIN_SECTION(0),
		LOGIN_LOGIN(1),
		LOGIN_AUTOLOGIN(2),
		PUSH_SECTION(3),
		PUSH_MATCH(4),
		PUSH_RESUME(5),
		APP_SECTION(6),
		APP_VER(7),
		NOTICE_SECTION(8);
		            
		
		private final int pos;
		 
		Pos(int pos) {
		        this.pos = pos;
		    }
		 
		public int getInt(){
		       return this.pos;
		 }
	}
}
