/*
 * Holds one row of an online-resume entry screen: pos tags the kind of row, item carries an
 * untyped payload, and itemidx and size are stored as given.
 */
package kr.co.draralia.m.fragtab.job.list.item;

public class EntryOnlineResumeItem {
	public enum Pos{
		COMPANY(0), USERINFO(1), RESUME_SECTION(2), RESUME_ITEM(3), FOOTER(4),
		EMAIL_DES1(5), EMAIL_DES2(6),
		OFFICIER_SEND_MESSAGE(7),OFFICIER_SEND_SECTION(8), 
		;
		private final int pos;
		Pos(int pos){this.pos = pos;}
		public int getInt(){return pos;}
	}
	
	public Pos pos;
	public int itemidx;
	public Object item;
	public int size;
	
	public EntryOnlineResumeItem(Pos pos, int itemidx, Object item, int size) {
		this.pos = pos;
		this.itemidx = itemidx;
		this.item = item;
		this.size = size;
	}	
}
