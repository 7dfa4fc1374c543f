/*
 * Callback contract delivering one boolean editable flag through isEmailRsumeSendAlba.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IEmailResumeEditableAlbaMainListener {
	public void isEmailRsumeSendAlba(boolean isEmailEditable);
}
