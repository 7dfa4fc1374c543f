/*
 * Callback contract passing one boolean flag through the isPhoneSendAlba method.
 */
package kr.co.draralia.m.fragtab.listener;

public interface IPhoneApplyEditListener {
	public void isPhoneSendAlba(boolean isPhoneSend);
}
