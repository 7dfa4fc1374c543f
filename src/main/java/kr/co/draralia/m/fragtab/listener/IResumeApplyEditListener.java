/*
 * Callback contract passing one boolean flag through the isRsumeSendAlba method.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IResumeApplyEditListener {
	public void isRsumeSendAlba(boolean isRsumeEditable);
}
