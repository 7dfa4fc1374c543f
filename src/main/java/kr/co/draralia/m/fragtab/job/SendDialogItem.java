/*
 * Holds one entry of an apply-or-contact choice list as a value plus its Item kind, and getString
 * turns the pair into the text shown for the entry.
 */
package kr.co.draralia.m.fragtab.job;

public class SendDialogItem {

	public enum Item {
		  ONLINE(0)/*온라인지원*/, HP(1)/*전화걸기(휴대폰)*/, TEL(2)/*전화걸기(일반전화)*/, EMAIL(3)/*이메일지원*/, HOME(4)/*홈페이지지원*/,
		  HP_APPLY(5)/*모바일 지원*/, TEL_APPLY(6)/*전화지원*/
		  ;
		  
		  
		  public final int pos;
		  Item(int pos){this.pos = pos;}
		  public int getInt(){return pos;}	
	}
	
	public String strval;
	public Item pos;
	public SendDialogItem(String val, Item pos) {
		strval = val;
		this.pos = pos;
	}
	
	public boolean isempty() {
		return strval.equals("");
	}
	
	public String getString() {
		switch(pos) {
		case ONLINE:
			return "온라인지원";
		case HP:
			// The phone kinds wrap the number in the label, so HP with "010" gives "전화걸기(010)",
			// while the two apply kinds show the value unchanged.
			return "전화걸기(" + strval + ")";
		case TEL:
			return "전화걸기(" + strval + ")";
		case EMAIL:
			return "이메일지원";
		case HOME:
			return "홈페이지지원";
		case HP_APPLY:
			return strval;
		case TEL_APPLY:
			return strval;				
		default:
			return "";
		}
	}
}
