/*
 * Callback contract passing one boolean flag through isEmailRsumeSendAlba.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IEmailResumeApplyEditListener {
	public void isEmailRsumeSendAlba(boolean isEmailEditable);
}
