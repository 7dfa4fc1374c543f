/*
 * Callback contract passing one boolean flag through the isMatchAlba method.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IMatchAlbaEditListener {
	public void isMatchAlba(boolean isMatch);
}
