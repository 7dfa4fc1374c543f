/*
 * Callback contract passing one boolean editable flag through the phoneCallEdit method.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IPhoneCallEditableAlbaMainListener {
	public void phoneCallEdit(boolean isPhoneCallEditable);
}
