/*
 * Callback contract reporting the end of a login as one boolean.
 */
package kr.co.draralia.m.fragtab.listener;

public interface ILoginCompleteListener {
	public void loginComplete(boolean isLogin);	
}
