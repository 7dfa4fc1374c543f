/*
 * Callback contract passing one boolean edit flag through the matchEdit method.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IMatchEditableAlbaMainListener {
	public void matchEdit(boolean isMatchEdit);
}
