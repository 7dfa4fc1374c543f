/*
 * Callback contract delivering one boolean editable flag through isRsumeSendAlba.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IResumeEditableAlbaMainListener {
	public void isRsumeSendAlba(boolean isRsumeEditable);
}
