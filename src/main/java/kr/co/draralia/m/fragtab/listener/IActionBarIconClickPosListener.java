/*
 * Callback contract reporting an action bar icon click along with an int position.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IActionBarIconClickPosListener {
	public void actionbarIconClickPos(int iPos);
}
