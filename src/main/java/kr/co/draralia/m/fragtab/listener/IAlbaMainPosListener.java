/*
 * Callback contract passing a single int position through albaMainPosition.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IAlbaMainPosListener {
	public void albaMainPosition(int iPos);
}
