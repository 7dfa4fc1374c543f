/*
 * Declares one callback that receives an integer position.
 */
package kr.co.draralia.m.fragtab.apply;

public interface IApplySubMenuPosListener {
	public void getPosition(int pos);
}
