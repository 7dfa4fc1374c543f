/*
 * Callback contract for an action bar icon click that carries no arguments.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IActionBarIconClickListener {
	public void actionBarClick();
}
