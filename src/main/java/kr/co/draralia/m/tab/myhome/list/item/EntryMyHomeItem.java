/*
 * Holds one my-home row: its Pos, a count shown as text that starts at "0", and login and loading
 * flags, with no behavior beyond the enum's fixed int codes.
 */
package kr.co.draralia.m.tab.myhome.list.item;

public class EntryMyHomeItem {

	public enum Pos {
		SCRAP(0), 
		RESUME_SEND(1),
		EMAIL_REG(2),
		PHONE_CALL(3), 
		RESUME_REG(4);
		
		private final int pos;      
		Pos(int pos) { 
			this.pos = pos; 
		}       
		public int getInt() { 
			return pos; 
		}        
	}
	public String count = "0";
	public boolean islogin = false;
	public boolean bloading = false;
	public Pos pos;

	public EntryMyHomeItem(Pos pos) {	        
		this.pos = pos;
	}          
}
